/*
 * Compound input that inflates an EditText and a counter. It reads hint and maxLength from the XML
 * attributes, caps input with a LengthFilter, and refreshes the "length/max" counter after every
 * text change through the watcher.
 */
package com.pridenia.gx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;

/**
 * 多行输入框，右下角显示已输入字数/最大字数。布局中可用 android:hint、android:maxLength。
 */
public class FJEditTextCount extends LinearLayout {

    private static final int DEFAULT_MAX = 200;
    private EditText etContent;
    private TextView tvCount;
    private int maxLength = DEFAULT_MAX;

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_edittext_count, this, true);
        etContent = (EditText) findViewById(R.id.et_content);
        tvCount = (TextView) findViewById(R.id.tv_count);

        CharSequence hint = null;
        if (attrs != null) {
            // 属性 id 须升序：hint(0x1010150) < maxLength(0x1010160)
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.maxLength});
            hint = a.getText(0);
            // Falls back to 200 when the attribute is absent. It must be read before the filter
            // and the counter below use it.
            maxLength = a.getInt(1, DEFAULT_MAX);
            a.recycle();
        }
        if (hint != null) {
            etContent.setHint(hint);
        }
        // Filters also apply to setText, so longer text passed in is cut to maxLength.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Fills in the counter before any typing, e.g. "0/200", because the watcher fires only on
        // changes.
        updateCount();
    }

    private void updateCount() {
        // For example, 15 characters with maxLength 200 shows "15/200".
        tvCount.setText(etContent.length() + "/" + maxLength);
    }

    /**
     * Returns the EditText's own Editable, so later edits show through it.
     */
    public Editable getText() {
        return etContent.getText();
    }

    public void setText(String text) {
        etContent.setText(text);
        // Puts the cursor after the new text. Reading the length after setText gives the filtered
        // length.
        etContent.setSelection(etContent.length());
    }
}
