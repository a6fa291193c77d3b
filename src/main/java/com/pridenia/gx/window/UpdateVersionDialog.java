/*
 * Shows a centered, full-screen-height dialog with a version string, a memo text, a close icon and
 * an update button. setVersion and setMemo may be called before or after the view exists. The
 * values are kept in fields that initView writes to the labels, and if the labels already exist, a
 * non-empty value is pushed to them at once. Clicks are forwarded only while a listener is set.
 */
package com.pridenia.gx.window;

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

import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.StringUtil;

public class UpdateVersionDialog extends DialogFragment implements View.OnClickListener {

    public OnItemClick mOnItemClick;
    private boolean hasCancel = true;
    private ImageView ivClose;
    private TextView tvVersion;
    private TextView tvMemo;
    private TextView tvUpdate;
    private String version , memo;

    public interface OnItemClick{
        void updateClick(View view);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    /**
     * An empty or null version is stored but not shown on an existing view, so the label keeps its
     * old text; before inflation, initView writes the stored value whatever it is.
     */
    public void setVersion(String version) {
        this.version = version;
        if(tvVersion!=null && !StringUtil.isEmpty(version)){
            tvVersion.setText(version);
        }
    }

    public void setMemo(String memo) {
        this.memo = memo;
        if(tvMemo!=null && !StringUtil.isEmpty(memo)){
            tvMemo.setText(memo);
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
        View view = inflater.inflate(R.layout.dialog_update_version, null, false);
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
            //一些参数设置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;//灰度
            lp.gravity = Gravity.CENTER; //位置，见Gravity类
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            // Height is the full screen height from DensityUtil rather than WRAP_CONTENT, so the
            // window spans the whole screen vertically, with the 0.5 dim behind it.
            lp.height = DensityUtil.getScreenHeight(getActivity());//高度
            window.setAttributes(lp);
        }
    }

    private void initView(View view) {
        ivClose = (ImageView)view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvVersion = (TextView)view.findViewById(R.id.tv_version);
        tvVersion.setText(version);
        tvMemo = (TextView)view.findViewById(R.id.tv_memo);
        tvMemo.setText(memo);
        tvUpdate = (TextView)view.findViewById(R.id.tv_update);
        tvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, any click dismisses the dialog first, and the update button then
        // also calls updateClick. Without a listener, neither button does anything.
        if(mOnItemClick!=null){
            dismiss();
            switch (v.getId()){
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.tv_update:
                    mOnItemClick.updateClick(v);
                    break;
            }
        }
    }

}
