/*
 * A small centered notice that shows an image resource and a message. The setters store their
 * values and update live views, and onCreateView applies the stored ones. The window wraps its
 * content and has a lighter dim than the full-width dialogs. dismiss is overridden to do nothing
 * when the fragment is not added, and otherwise to allow state loss, so a delayed close does not
 * fail after the host has saved its state.
 */
package com.pridenia.gx.window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;

/**
 * 图片加文字的提示框（如“核销成功”），调用方定时关闭。
 */
public class ImgMessageDialog extends DialogFragment {

    private ImageView ivImg;
    private TextView tvMsg;
    private String msg;
    /**
     * 0 means no image was set; 0 is never a valid Android resource id, so onCreateView skips it.
     */
    private int img;

    public void setMsg(String msg) {
        this.msg = msg;
        if(tvMsg!=null){
            tvMsg.setText(msg);
        }
    }

    public void setImg(int img) {
        this.img = img;
        if(ivImg!=null){
            ivImg.setImageResource(img);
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
        View view = inflater.inflate(R.layout.dialog_img_message, null, false);
        ivImg = (ImageView)view.findViewById(R.id.iv_img);
        if(img != 0){
            ivImg.setImageResource(img);
        }
        tvMsg = (TextView)view.findViewById(R.id.tv_msg);
        // A null msg leaves the text empty.
        tvMsg.setText(msg);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.3f;//灰度
            lp.gravity = Gravity.CENTER; //位置
            // Wrap width, unlike the other dialogs' full width, so the box is only as wide as its
            // image and text.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
    }

    /**
     * 调用方 2 秒后关闭，此时页面可能已关闭或弹框未显示。
     */
    @Override
    public void dismiss() {
        // isAdded is false before show takes effect or after removal, and then there is nothing to
        // close. dismissAllowingStateLoss avoids the exception a plain dismiss raises once the
        // activity has saved its state.
        if(isAdded()){
            dismissAllowingStateLoss();
        }
    }
}
