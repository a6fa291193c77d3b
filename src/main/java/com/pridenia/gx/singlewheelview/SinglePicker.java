/*
 * Shows a bottom-anchored dialog with one NumberPicker wheel listing each item's toString, plus
 * cancel and confirm buttons. The selected index and the wrapping setting are stored and only
 * applied at the next show call, while the title setters change the views at once. On confirm the
 * list is read again: the wheel's index and the matching item go to the listener, and then the
 * dialog is dismissed.
 */
package com.pridenia.gx.singlewheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridenia.gx.R;

import java.util.List;

/**
 * 底部弹出的单列滚轮选择框, 每项显示 item.toString()。
 * 列表在 show() 时读取, 所以构造后再填充的列表也能显示; 空列表时确定不回调。
 */
public class SinglePicker<T> implements View.OnClickListener {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private List<T> items;
    private Dialog dialog;
    private TextView tvTitle, tvCancel, tvSubmit;
    private NumberPicker npItem;
    private int selectedIndex;
    private boolean cycleDisable;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.items = items;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wheel_single);
        Window window = dialog.getWindow();
        // getWindow can return null, so the full-width, bottom-gravity, transparent-background
        // layout is applied only when a window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        npItem = (NumberPicker) dialog.findViewById(R.id.np_item);
        // Keeps the wheel's inner text field from taking focus, so values are chosen by scrolling
        // only.
        npItem.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextSize(int size) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCancelTextSize(int size) {
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSubmitTextSize(int size) {
        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setCycleDisable(boolean disable) {
        this.cycleDisable = disable;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        int size = items == null ? 0 : items.size();
        // Allocates at least one slot so the wheel always has a range. With an empty or null list
        // the single entry stays blank, and null items also show as blank.
        String[] names = new String[Math.max(size, 1)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            names[i] = item == null ? "" : item.toString();
        }
        // 先清掉旧的显示值, 否则缩小范围时 NumberPicker 会越界
        npItem.setDisplayedValues(null);
        npItem.setMinValue(0);
        npItem.setMaxValue(names.length - 1);
        npItem.setDisplayedValues(names);
        // Clamps the stored index into the list: index 5 with three items selects 2, and a
        // negative index selects 0.
        npItem.setValue(Math.max(0, Math.min(selectedIndex, names.length - 1)));
        npItem.setWrapSelectorWheel(!cycleDisable);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                int index = npItem.getValue();
                // The bounds check skips the callback for the blank entry of an empty list, and
                // also when the list shrank after show. The dialog is dismissed either way.
                if (onItemPickListener != null && items != null && index < items.size()) {
                    onItemPickListener.onItemPicked(index, items.get(index));
                }
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }
}
