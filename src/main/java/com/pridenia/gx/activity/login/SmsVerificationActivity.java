/*
 * Checks a phone number by SMS before a password reset. getVerifyCode posts the number so that a
 * code is sent, and next posts the number together with the typed code for validation. On a
 * successful check, the uuid from the EntityCode reply is passed to ForgetLoginPwdActivity and
 * this screen finishes. Each request carries VERIFY_CODE or CHECK_CODE so that Success, CodeError
 * and Error can route it, and each failure path re-enables the control that was disabled.
 */
package com.pridenia.gx.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityCode;
import com.pridenia.gx.widget.CountButton;

import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.model.Parameter;
import zuo.biao.library.util.StringUtil;

/**
 * 短信验证 界面
 */
public class SmsVerificationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;
    private EditText edtMobile, edtCode;
    private TextView tvNext;
    private CountButton btnGetVerifyCode;

    private HttpModel<EntityBase> verifyCodeHttpModel;
    private final int VERIFY_CODE = 1;
    /**
     * The check reply is parsed as EntityCode so that Success can read the uuid it carries.
     */
    private HttpModel<EntityCode> checkCodeHttpModel;
    private final int CHECK_CODE = 2;

    public static Intent createIntent(Context context) {
        return new Intent(context, SmsVerificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification_gx, this);
        verifyCodeHttpModel = new HttpModel<>(EntityBase.class, context);
        // Both models are built before initEvent wires the buttons that use them.
        checkCodeHttpModel = new HttpModel<>(EntityCode.class, context);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        edtMobile = (EditText) findView(R.id.edt_mobile);
        edtCode = (EditText) findView(R.id.edt_code);
        tvNext = (TextView) findView(R.id.tv_next);
        btnGetVerifyCode = (CountButton) findView(R.id.btn_getVerifyCode);
    }

    @Override
    public void initData() {
    }


    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_next://检验验证码
                next();
                break;
        }
    }


    // 检验
    private void next() {
        // The button is re-enabled at the start so that any early return below leaves it tappable;
        // it is disabled only right before the post.
        tvNext.setClickable(true);
        String mobile = edtMobile.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        }
        // Numbers shorter than 11 characters are rejected before the isPhone check runs.
        if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
            showShortToast(R.string.right_phone);
            return;
        }
        String code = edtCode.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showShortToast(R.string.edit_code);
            return;
        }
        //状态：处理中，避免重复点击
        tvNext.setClickable(false);
        //请求Model
        {
            // This request sends a Parameter list, while getVerifyCode sends the String body built
            // by postGetCode1.
            List<Parameter> request = HttpRequest.postCheckCode(mobile, code);
            checkCodeHttpModel.post(request, HttpRequest.URL_BASE+"/mch/account/v2/validate/vercode", CHECK_CODE, this);
        }
    }

    // 获取验证码
    public void getVerifyCode() {
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        }

        // The same phone checks as in next, but a malformed number shows check_phone instead of
        // right_phone.
        if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
            showShortToast(R.string.check_phone);
            return;
        }

        //状态：处理中，禁止重复执行
        btnGetVerifyCode.setEnable(false);

        //请求Model
        {
            String request = HttpRequest.postGetCode1(mobile);
            verifyCodeHttpModel.post(request, HttpRequest.URL_BASE+"/mch/account/v2/send/vercode", VERIFY_CODE, this);
        }

    }

    //返回处理
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url, requestCode, object);

        switch (requestCode) {
            case VERIFY_CODE:// 获取-验证码
                showShortToast(R.string.send_success);
                // start is called only after the server accepts the send; on failure, CodeError or
                // Error re-enables the button instead.
                btnGetVerifyCode.start();
                break;
            case CHECK_CODE:// 检验验证码
                // The outer getData returns the parsed EntityCode, and the inner one returns its
                // payload, whose uuid goes to the reset screen.
                String uuid=checkCodeHttpModel.getData().getData().getUuid();

                showShortToast(R.string.check_success);
                toActivity(ForgetLoginPwdActivity.createIntent(context,uuid));
                // Finishing removes this screen from the back stack, so Back from the reset screen
                // does not return to it.
                finish();

                break;

            default:
                break;
        }
    }


    @Override
    public void CodeError(String url, int requestCode, EntityBase object) {
        super.CodeError(url, requestCode, object);

        switch (requestCode) {
            case VERIFY_CODE:// 验证码
                //状态：由处理中变为未处理，允许执行
                btnGetVerifyCode.setEnable(true);
                break;
            // A rejected check re-enables the next button so that the user can correct the code
            // and try again.
            case CHECK_CODE:// 检验验证码--Code
                tvNext.setClickable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        switch (requestCode) {
            case VERIFY_CODE:// 验证码
                btnGetVerifyCode.setEnable(true);
                break;
            // A transport failure is handled the same way as a rejected code: the next button
            // becomes tappable again.
            case CHECK_CODE:// 检验验证码--Error
                tvNext.setClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns this screen wherever an Activity is required from it.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
