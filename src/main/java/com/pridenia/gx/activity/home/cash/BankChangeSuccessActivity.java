/*
 * Shows a fixed confirmation screen after a submission, with a back arrow and a return button.
 * onCreate sets the layout and then runs initView, initData and initEvent in that order, so the
 * views exist before listeners are attached to them. Either button sends the
 * "action_cash_submit_message" broadcast through the application context and then closes the
 * screen. initData and the Success callback add no behaviour of their own here.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

public class BankChangeSuccessActivity  extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvReturn;

    /**
     * Builds a plain Intent with no extras, because this screen reads no input data.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BankChangeSuccessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_submit_success_gx, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));

        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("提交成功");

        tvReturn = findView(R.id.tv_return);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvReturn.setOnClickListener(this);

    }

    /**点击事件（先广播提交消息，再关闭页面）
     */
    @Override
    public void onClick(View v) {
        // The broadcast goes out before the switch, so it is sent for every click routed here,
        // including ids that fall to the default branch and do not finish the screen.
        Intent intent = new Intent("action_cash_submit_message");
        this.getActivity().getApplicationContext().sendBroadcast(intent);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        // Supplies the shared ErrorCodeTool instance to BaseActivity.
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase response) {
        super.Success(url, requestCode,  response);

    }

    @Override
    public Activity getActivity() {
        return BankChangeSuccessActivity.this;
    }
}
