/*
 * Shows one photo-requirement sheet: a sample image resource, a title and a body text, fixed at
 * construction and bound to the views once in initView. The no-argument constructor supplies the
 * shop-front defaults, and subclasses pass their own three values through the protected
 * constructor. The only button dismisses the dialog. No listener is stored, so setOnItemClick has
 * no effect.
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
 * 门头照说明：示例图加拍摄要求。收银台、室内、营业执照、食品经营许可证的说明只换图片和文字。
 * 调用方设置了 setCancelable(false)，只能点“我知道了”关闭。
 */
public class DoorDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These are final, so an instance always shows the same sheet; other content needs a subclass
     * such as FoodDialog or InDialog.
     */
    private final int image;
    private final String title , content;

    /**
     * 调用方只需实现自身的 onClick(View)，弹框不回调任何方法。
     */
    public interface OnItemClick{
    }

    public void setOnItemClick(OnItemClick onItemClick){
    }

    public DoorDialog() {
        this(R.mipmap.gx_shop_door, "门头照说明", "请拍摄完整的店铺门头，店铺招牌名称清晰可见，门头照需与经营场所一致");
    }

    /**
     * FoodDialog and InDialog call this with their own image resource, title and text.
     */
    protected DoorDialog(int image, String title, String content) {
        this.image = image;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared by every subclass; only the three bound values differ.
        View view = inflater.inflate(R.layout.dialog_photo_explain, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        // The window gets a transparent background, a 0.5 dim, full width and wrapped height,
        // centered.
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
        ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(image);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        view.findViewById(R.id.tv_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_know has this click listener, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.tv_know:
                dismiss();
                break;
        }
    }
}
