/*
 * Shows and edits one store setting, register-before-pay, as a switch. initData GETs the store's
 * "login" config and sets the switch from its value. A tap on the switch PUTs "1" or "0" to the
 * same URL, and the success handler reruns initData so the switch again mirrors the server. The
 * description text is HTML whose leading img tag is resolved to a drawable by getImageGetter.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityPayConfig;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.base.BaseApplication;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

/**
 * 买单前注册
 */

public class PaySettingActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llHead;// 头部
    private ImageView ivLeft;// 返回
    private TextView tvTitle;// 标题

    private Switch swPay;// 开关
    private TextView tv_description;// 描述

    /**
     * Request codes tell Success whether a reply is the GET of the current value or the PUT that
     * changes it.
     */
    private final int PAY_CONFIG = 1;// 买单前注册状态
    private final int PAY_CONFIG_EDIT = 2;// 编辑买单前注册状态

    private HttpModel<EntityPayConfig> payConfigHttpModel;
    private HttpModel<EntityBase> payConfigEditHttpModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, PaySettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_setting, this);

        payConfigHttpModel = new HttpModel<>(EntityPayConfig.class, context);
        payConfigEditHttpModel = new HttpModel<>(EntityBase.class, context);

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
        tvTitle.setText("买单前注册");

        swPay = findView(R.id.sw_pay);

        tv_description = findView(R.id.tv_description);
        // getAddress puts a drawable resource id into the img src, and the image getter turns that
        // id back into a drawable.
        tv_description.setText(Html.fromHtml(getAddress(),getImageGetter(),null));
    }

    @Override
    public void initData() {
        payConfigHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v2/stores/"+HttpManager.getInstance().getStoreId()+"/store-configs/login",PAY_CONFIG,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        // A click listener is used instead of a checked-change listener, so setChecked calls in
        // Success never trigger another PUT.
        swPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.sw_pay:

                // At click time the switch already holds its new state, so checked sends "1" and
                // unchecked sends "0".
                String body = HttpRequest.putPaySetting(swPay.isChecked() ? "1" : "0");
                payConfigEditHttpModel.put(body,HttpRequest.URL_BASE + "/mch/store/v2/stores/"+HttpManager.getInstance().getStoreId()+"/store-configs/login",PAY_CONFIG_EDIT,this);
                showProgressDialog(R.string.saving);
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);
        switch (requestCode){

            case PAY_CONFIG:

                EntityPayConfig entityPayConfig = payConfigHttpModel.getData();

                // A missing, empty or "0" value shows the switch off. Any other value shows it on.
                if (StringUtil.isEmpty(entityPayConfig.getData().getConfigValue()) || entityPayConfig.getData().getConfigValue().equals("0")){
                    swPay.setChecked(false);
                }else {
                    swPay.setChecked(true);
                }

                break;
            case PAY_CONFIG_EDIT:

                showShortToast(R.string.edit_success);
                // Re-reads the setting after a successful edit, so the switch shows the stored
                // value.
                initData();

                break;
        }
    }

    private String getAddress() {

        // The img src is the integer resource id written as text, followed by two spaces and the
        // string resource.
        return "<img src='" + R.mipmap.gx_ic_tips + "'/>" + "  " + getResources().getString(R.string.pay_setting);

    }

    private Html.ImageGetter getImageGetter() {

        return new Html.ImageGetter() {

            @Override

            public Drawable getDrawable(String source) {

                Drawable drawable = null;

                // Parses src back into a resource id. This only works for sources built like the
                // one in getAddress.
                drawable = BaseApplication.getInstance().getResources().getDrawable(Integer.parseInt(source));

                // Html needs bounds on each drawable to give it a size, so the intrinsic size is
                // used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                return drawable;

            }

        };

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
