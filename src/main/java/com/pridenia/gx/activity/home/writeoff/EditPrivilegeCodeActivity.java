/*
 * Lets staff type a privilege code by hand and post it to the current store's write-off endpoint,
 * then shows a success image dialog that closes itself after two seconds. onCreate builds the HTTP
 * model before initView, initData and initEvent run, so the model exists before any click can
 * reach it. A tap on the confirm view goes through onClick to next(), which checks the text and
 * sends it. The reply comes back to Success, tagged with the request type PRIVILEGE_CODE.
 */
package com.pridenia.gx.activity.home.writeoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.window.ImgMessageDialog;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

/**
 * 输入特权码
 */
public class EditPrivilegeCodeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request type tag passed with the post; Success compares against it to choose its branch, so
     * it must differ from any other type this activity sends.
     */
    private final int PRIVILEGE_CODE = 1;
    private LinearLayout llHead;
    private TextView tvTitle;
    private ImageView ivLeft;
    private EditText edtCode;
    private TextView tvConfirm ;

    /**
     * One dialog instance is reused for every success; its message and image are set once in
     * initView rather than on each show.
     */
    private ImgMessageDialog imgMessageDialog = new ImgMessageDialog();

    /**
     * Parsed as the base entity only; Success acts on the request type and never reads the reply
     * body.
     */
    private HttpModel<EntityBase> privilegeCodeHttpModel;
    /**
     * Handler and task for the delayed dismiss are replaced on each success, so these fields only
     * ever hold the latest pair.
     */
    private Handler handler;
    private Runnable runnable;

    public static Intent createIntent(Context context) {
        return new Intent(context, EditPrivilegeCodeActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_privilege_code_gx, this);
        privilegeCodeHttpModel = new HttpModel<>(EntityBase.class, context);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead =  (LinearLayout) findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("输入特权码");

        edtCode = (EditText) findView(R.id.edt_code);
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        imgMessageDialog.setMsg("核销成功");
        imgMessageDialog.setImg(R.mipmap.gx_scan_success);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_confirm:
                next();
                break;
        }
    }

    private void next() {
        // Trims before checking, so an entry of only spaces counts as empty and stops with a toast
        // instead of reaching the server.
        String code = edtCode.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showShortToast(R.string.edit_code1);
            return;
        }

        // The code is appended raw to the path, e.g. store 12 and code AB34 give
        // .../stores/12/privilege/write-off/code/AB34; this activity is the callback, so the
        // answer lands in Success.
        privilegeCodeHttpModel.post(HttpRequest.postNull(), HttpRequest.URL_BASE+"/mch/store/v1/stores/"+
                HttpManager.getInstance().getStoreId()+"/privilege/write-off/code/"+code, PRIVILEGE_CODE, this);
    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase data) {
        super.Success(url, type, data);
        switch (type) {
            case PRIVILEGE_CODE:
                // isAdded keeps the same fragment from being shown twice when a second success
                // arrives while the dialog is still up.
                if (!imgMessageDialog.isAdded()) {
                    imgMessageDialog.show(getSupportFragmentManager(), "");
                }
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        imgMessageDialog.dismiss();
                    }
                };
                // Closes the dialog 2000 ms after the success, with no tap needed.
                handler.postDelayed(runnable, 2000);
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
