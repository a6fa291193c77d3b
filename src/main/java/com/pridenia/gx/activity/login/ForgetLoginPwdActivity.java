/*
 * Sets a new login password for the account named by the "uuid" extra. The input is checked
 * locally, then sent as a single PUT whose path contains the uuid. On success a toast is shown and
 * the activity closes; failures are left to BaseActivity, because CodeError and Error are not
 * overridden here.
 */
package com.pridenia.gx.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

/**忘记密码，修改密码*/
public class ForgetLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    // logic
    private EditText edtNewPwd;
    private EditText edtConfirmPwd;
    private TextView tvConfirm;
    /**
     * Read once in onCreate and placed unchanged into the request path.
     */
    private String uuid;

    //request
    private HttpModel<EntityBase> forgetPswHttpModel;

    private final int FORGET_PSW = 1;


    /**
     * The extra key must match the one onCreate reads back.
     */
    public static Intent createIntent(Context context, String uuid) {
        return new Intent(context, ForgetLoginPwdActivity.class)
                .putExtra("uuid", uuid);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_login_pwd_gx, this);

        uuid = getIntent().getStringExtra("uuid");

        forgetPswHttpModel = new HttpModel(EntityBase.class, context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        edtNewPwd = findView(R.id.edt_new_pwd);
        edtConfirmPwd = findView(R.id.edt_confirm_pwd);
        tvConfirm = findView(R.id.tv_confirm);


    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_confirm) {
            save();
        }
    }

    /**
     * The checks run in this order and stop at the first failure with its own toast: new password
     * not empty, no Chinese characters, length 6 to 16, confirmation not empty, the two fields
     * equal.
     */
    private void save() {

        String newPwd = edtNewPwd.getText().toString().trim();
        if (StringUtil.isEmpty(newPwd)) {
            showShortToast(R.string.edit_password);
            return;
        }

        if (StringUtil.isContainChinese(newPwd)) {
            showShortToast(R.string.not_chinese);
            return;
        }

        // Length is measured after trimming and both bounds are inclusive: "abc12" (5) fails,
        // while "abc123" (6) and a 16-character value pass.
        if(newPwd.length() < 6 || newPwd.length() > 16){
            showShortToast(R.string.password_length);
            return;
        }

        String confirmPwd = edtConfirmPwd.getText().toString().trim();
        if (StringUtil.isEmpty(confirmPwd)) {
            showShortToast(R.string.edit_confirm_password);
            return;
        }

        // The confirmation needs no checks of its own: to be equal it must match a value that
        // already passed them.
        if (!newPwd.equals(confirmPwd)){
            showShortToast(R.string.check_password);
            return;
        }
        //添加put请求
        forgetPswHttpModel.put(HttpRequest.postForgetPsw(newPwd),
                HttpRequest.URL_BASE + "/mch/account/v2/accounts/"+uuid+"/password", FORGET_PSW, ForgetLoginPwdActivity.this);



    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * Only FORGET_PSW is handled here. The confirm button is never locked, so each tap that passes
     * the checks sends another PUT.
     */
    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url,requestCode, object);
        switch (requestCode){
            case FORGET_PSW:
                showShortToast(R.string.edit_success);
                finish();
                break;
            default:
                break;
        }


    }



    @Override
    public Activity getActivity() {
        return this;
    }
}
