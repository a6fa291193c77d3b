/*
 * Confirmation screen opened after the cash verification submit succeeds. Both the back arrow and
 * the return button broadcast action_cash_submit_message, finish every activity tracked by
 * ActivityLifecycleManage and start MainActivity, so the user lands on a fresh main screen rather
 * than the earlier verification pages.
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
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.utils.ActivityLifecycleManage;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

/**
 * @describe 提交成功页面
 */

public class CashSubmitSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;

    private LinearLayout llHead;
    private TextView tvTitle;

    private TextView tvReturn;

    /**
     * No extras are passed, and onCreate reads none.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CashSubmitSuccessActivity.class);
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
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        llHead = (LinearLayout) findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("提交成功");

        tvReturn = (TextView) findView(R.id.tv_return);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The broadcast is sent on every click before the switch, through the application context,
        // so a receiver registered for this action hears of the submission while the activities
        // below are closing.
        Intent intent = new Intent("action_cash_submit_message");
        getActivity().getApplicationContext().sendBroadcast(intent);

        switch (v.getId()) {
            case R.id.iv_left:
                // finishAll runs before MainActivity starts so that the verification pages are
                // cleared from the stack; both buttons follow this same path.
                ActivityLifecycleManage.getInstance().finishAll();
                DemoApplication.startActivity(context, MainActivity.class);
                break;
            case R.id.tv_return:
                ActivityLifecycleManage.getInstance().finishAll();
                DemoApplication.startActivity(context, MainActivity.class);
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void Success(String url, int what, EntityBase resultModel) {
        super.Success(url, what, resultModel);
    }
}
