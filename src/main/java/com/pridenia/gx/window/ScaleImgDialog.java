/*
 * A full-screen dialog that shows one image from imgStr through the overridable loadImage, with
 * pinch zoom and tap to close. setImgStr stores the source and reloads when a view exists, and
 * onDestroyView drops the view reference so later calls only store. The root's touch listener
 * passes each event to a scale detector and, only when no pinch is in progress, to a tap detector,
 * so a pinch is not read as a tap. show is ignored while the fragment is already added.
 */
package com.pridenia.gx.window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;

/**
 * 全屏查看图片（网络地址），双指缩放，单击关闭。
 */
public class ScaleImgDialog extends DialogFragment {

    /**
     * Upper zoom bound; the lower bound in onScale is 1, the unscaled size.
     */
    private static final float MAX_SCALE = 4f;
    protected String imgStr;
    private ImageView ivImg;
    /**
     * Current zoom, shared by the gesture callbacks; initView resets it to 1 so a reused dialog
     * opens unzoomed.
     */
    private float scale = 1f;

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
        if(ivImg!=null){
            loadImage(ivImg);
        }
    }

    /**
     * Called from setImgStr and initView; ScaleQrImgDialog overrides it to draw a QR code instead
     * of loading an address.
     */
    protected void loadImage(ImageView iv) {
        Glide.with(this).load(imgStr).into(iv);
    }

    /**
     * 调用方连续点击时不会重复添加
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if(!isAdded()){
            super.show(manager, tag);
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
        View view = inflater.inflate(R.layout.dialog_scale_img, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // A darker dim and full-screen size than the other dialogs, so the image area covers
            // the whole screen.
            lp.dimAmount = 0.8f;//灰度
            lp.gravity = Gravity.CENTER; //位置
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;//高度
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 弹框复用：关闭后不再向旧视图加载图片
        ivImg = null;
    }

    private void initView(View view) {
        ivImg = (ImageView)view.findViewById(R.id.iv_img);
        // Without this reset, a dialog reopened after zooming would start onScale from the old
        // factor.
        scale = 1f;
        loadImage(ivImg);
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Multiplies the running scale and clamps it to [1, 4]. Example: 1.5 × 2
                        // gives 3; a further × 2 gives 6, clamped to 4; pinching in from 1.2 × 0.5
                        // gives 0.6, clamped to 1.
                        scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        // The view scales around its pivot, by default its center, without
                        // changing the layout.
                        ivImg.setScaleX(scale);
                        ivImg.setScaleY(scale);
                        return true;
                    }
                });
        final GestureDetector tapDetector = new GestureDetector(view.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // onSingleTapConfirmed fires only when no second tap follows within the
                        // double-tap timeout, so closing waits that short delay.
                        dismiss();
                        return true;
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scale detector sees every event first; isInProgress then tells whether a
                // pinch is active.
                scaleDetector.onTouchEvent(event);
                if(!scaleDetector.isInProgress()){
                    tapDetector.onTouchEvent(event);
                }
                // Returning true consumes every event, including the first down, so both detectors
                // receive the whole gesture.
                return true;
            }
        });
    }
}
