/*
 * A centered confirm dialog. Title, optional content, title size and button labels are kept in
 * fields and pushed into the views either at once, if the view exists, or later in initView.
 * Content shows only when non-empty, through applyContent, which both paths share. Every click
 * dismisses first and then forwards cancel or confirm to the listener when one is set. Subclasses
 * can set cancelText and confirmText before the view is built to relabel the buttons.
 */
package com.pridenia.gx.window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenia.gx.R;

import zuo.biao.library.util.StringUtil;

/**
 * 通用确认弹框：标题、可选内容、取消/确定。两个按钮都会关闭弹框。
 */
public class GeneralDialog extends DialogFragment implements View.OnClickListener {

    public OnItemClick mOnItemClick;
    private TextView tvTitle , tvContent , tvCancel , tvConfirm;
    private String title , content;
    /**
     * 0 keeps the layout's size: initView applies only positive values, while setTextSize on a
     * live view applies any value it gets.
     */
    private int textSize = 0;
    /**
     * Protected so subclasses can set them; they are read only in initView, so changes after the
     * view exists are not shown, and null keeps the layout's text.
     */
    protected String cancelText , confirmText;

    public interface OnItemClick{
        void confirmClick(View v);
        void cancelClick(View v);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    public void setTitle(String title) {
        this.title = title;
        if(tvTitle!=null){
            tvTitle.setText(title);
        }
    }

    /**
     * 实例会被复用，内容为空时隐藏内容行。
     */
    public void setContent(String content) {
        this.content = content;
        if(tvContent!=null){
            applyContent();
        }
    }

    /**
     * 标题字号（sp）
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if(tvTitle!=null){
            // Example: setTextSize(18) gives 18 sp, which is then scaled by the user's font-size
            // setting.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_general, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;//灰度
            lp.gravity = Gravity.CENTER; //位置
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
    }

    private void initView(View view) {
        tvTitle = (TextView)view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // A value of 0 or less leaves the size from the layout.
        if(textSize > 0){
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        tvContent = (TextView)view.findViewById(R.id.tv_content);
        // Runs even when content is null, so a reused instance hides the content row when nothing
        // was set.
        applyContent();
        tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = (TextView)view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        if(cancelText != null){
            tvCancel.setText(cancelText);
        }
        if(confirmText != null){
            tvConfirm.setText(confirmText);
        }
    }

    private void applyContent() {
        tvContent.setText(content);
        // Example: null or "" gives GONE, so the title and buttons close up; any non-empty text
        // gives VISIBLE.
        tvContent.setVisibility(StringUtil.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismiss happens on every click, even without a listener; the switch only picks which
        // callback runs.
        dismiss();
        if(mOnItemClick!=null){
            switch (v.getId()){
                case R.id.tv_cancel:
                    mOnItemClick.cancelClick(v);
                    break;
                case R.id.tv_confirm:
                    mOnItemClick.confirmClick(v);
                    break;
            }
        }
    }
}
