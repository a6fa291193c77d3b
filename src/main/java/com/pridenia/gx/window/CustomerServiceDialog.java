/*
 * Shows a centered contact card with a name, a phone number and a QR code image. Each setter
 * stores its value in a field and also updates the widget if the view already exists, so the
 * setters work before or after show; initView copies the stored values into the newly inflated
 * views. Tapping the phone dials it through DataTransform.call when it is non-empty. Save and
 * cancel each dismiss the dialog and then call the OnItemClick listener, if one is set.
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

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.utils.DataTransform;

import zuo.biao.library.util.StringUtil;

/**
 * 客服名片：姓名、电话和客服二维码，“保存”把二维码存到相册（由调用方下载 getImage()）。
 */
public class CustomerServiceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Public, and also assigned through setOnItemClick; it is checked for null before every call.
     */
    public OnItemClick mOnItemClick;
    private TextView tvName , tvPhone;
    private ImageView ivQrCode;
    /**
     * Pending values that outlive the view; initView reads them, so anything set before show still
     * appears.
     */
    private String name , phone , image;

    public interface OnItemClick{
        void cancelClick(View v);
        void saveClick(View v);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    public void setName(String name) {
        this.name = name;
        if(tvName!=null){
            tvName.setText(name);
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
        if(tvPhone!=null){
            tvPhone.setText(phone);
        }
    }

    /**
     * 二维码图片地址
     */
    public void setImage(String image) {
        this.image = image;
        if(ivQrCode!=null){
            // Runs only while a view exists; otherwise initView loads the stored address later.
            // Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this).load(image).into(ivQrCode);
        }
    }

    public String getImage() {
        return image;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, so that the no-title style and the
        // app's dialog theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own size attributes are ignored and initParams
        // sets the window size instead.
        View view = inflater.inflate(R.layout.dialog_customer_service, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart because the dialog's window exists by then.
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;//灰度
            lp.gravity = Gravity.CENTER; //位置
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 弹框复用：关闭后不再向旧视图加载图片
        ivQrCode = null;
    }

    private void initView(View view) {
        tvName = (TextView)view.findViewById(R.id.tv_name);
        tvName.setText(name);
        tvPhone = (TextView)view.findViewById(R.id.tv_phone);
        tvPhone.setText(phone);
        tvPhone.setOnClickListener(this);
        ivQrCode = (ImageView)view.findViewById(R.id.iv_qr_code);
        // image may still be unset here; setImage loads it again once it is called while this view
        // exists.
        Glide.with(this).load(image).into(ivQrCode);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone row leaves the dialog open; save and cancel dismiss first and then notify the
        // listener.
        switch (v.getId()){
            case R.id.tv_phone:
                // A null or empty phone does nothing, so tapping before setPhone makes no dial
                // attempt.
                if(!StringUtil.isEmpty(phone)){
                    DataTransform.call(phone, getActivity());
                }
                break;
            case R.id.tv_save:
                dismiss();
                if(mOnItemClick!=null){
                    mOnItemClick.saveClick(v);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if(mOnItemClick!=null){
                    mOnItemClick.cancelClick(v);
                }
                break;
        }
    }
}
