/*
 * Runs the settings screen, with a back arrow, a pay settings row that only owners or admins see,
 * about-us and feedback rows, and a logout button. Logout sends a request through exitHttpModel
 * tagged with the EXIT code. When that request succeeds, Success removes the push alias, clears
 * the session held by HttpManager, finishes the tracked activities and opens the login screen.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.utils.ActivityLifecycleManage;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;

    private LinearLayout llPaySetting;
    private LinearLayout llAboutUs;
    private LinearLayout llFeedBack;
    private TextView tvExit;

    /**
     * Request code that tags the logout call, so Success can tell its response apart from any
     * other response sent to this activity.
     */
    private final int EXIT = 1;
    private HttpModel<EntityBase> exitHttpModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_gx, this);

        // The model must exist before initEvent wires the exit button, because a click calls put
        // on it.
        exitHttpModel = new HttpModel<>(EntityBase.class, context);
        // The order matters: initView fills the view fields that initData and initEvent then read,
        // so swapping the calls would meet null fields.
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
        tvTitle.setText("设置");
        llPaySetting = findView(R.id.ll_pay_setting);
        llAboutUs = findView(R.id.ll_about_us);
        llFeedBack = findView(R.id.ll_feedback);
        tvExit = findView(R.id.tv_exit);

    }

    @Override
    public void initData() {
        // The row shows only when the role is exactly "owner" or the admin flag is set. Otherwise
        // it is GONE, so it takes no space and cannot be clicked.
        if (HttpManager.getInstance().getRole().equals("owner") || HttpManager.getInstance().getIsAdmin()) {
            llPaySetting.setVisibility(View.VISIBLE);
        } else {
            llPaySetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        llPaySetting.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        tvExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_pay_setting:
                toActivity(PaySettingActivity.createIntent(context));
                break;
            case R.id.ll_about_us:
                toActivity(AboutUsActivity.createIntent(context));
                break;
            case R.id.ll_feedback:
                toActivity(EditFeedBackActivity.createIntent(context));
                break;
            case R.id.tv_exit:
                // This activity is the callback, so the response returns to Success with
                // requestCode EXIT.
                exitHttpModel.put(HttpRequest.postLogout(), HttpRequest.URL_BASE + "/mch/account/v2/logout", EXIT, this);
                break;
            default:
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        super.Success(url, requestCode, result);
        switch (requestCode) {
            case EXIT:
                // This reads the user id while HttpManager still holds it, which is why it runs
                // before clearData. Integer.valueOf throws NumberFormatException if the id is not
                // numeric.
                JPushInterface.deleteAlias(getActivity(), Integer.valueOf(HttpManager.getInstance().getUserId()));
                showShortToast(R.string.exit_success);
                HttpManager.getInstance().clearData();
                // Closing every tracked activity keeps back navigation from reaching logged-in
                // screens. This screen is then finished explicitly and login is started.
                ActivityLifecycleManage.getInstance().finishAll();
                finish();
                toActivity(LoginActivity.createIntent(context));
                break;
            default:
                break;
        }
    }

    /**
     * Hands this activity to base-class and callback code that needs a host Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
