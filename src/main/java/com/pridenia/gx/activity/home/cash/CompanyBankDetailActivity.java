/*
 * Shows an enterprise merchant's receiving bank account as read back from the server. initData
 * sends one GET for the merchant record, using the id from the createIntent extras in the path.
 * Its response in Success fills the name, ID number, account number, bank, branch and reserved
 * phone views, and loads the account-licence image. Tapping the preview link opens that image in
 * ScaleImgDialog using the URL kept in positiveUrl.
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

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.EntityAuditDetail;
import com.pridenia.gx.window.BankViewPagerDialog;
import com.pridenia.gx.window.ScaleImgDialog;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

/**
 * @describe 企业收款账户详情页面
 */

public class CompanyBankDetailActivity extends BaseActivity implements View.OnClickListener, BankViewPagerDialog.OnItemClick {
    private String id;
    private String merchantType;
    private Audit audit;

    private ImageView ivLeft;

    private LinearLayout llHead;
    private TextView tvTitle;

    private ImageView ivPositive;
    private TextView tvPositivePre;
    private TextView tvName;
    private TextView tvIdCardNum;
    private TextView tvBankNum;
    private TextView tvBankName;
    private TextView tvOpenBank;
    private TextView tvPhone;

    /**
     * 审核详情
     */
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    /**
     * Request code that Success switches on to recognise the detail response.
     */
    private final int AUDIT_DETAIL = 4;

    /**
     * Set only when the response carries a non-empty licence image URL, and read by the preview
     * click.
     */
    private String positiveUrl;
    //是否为新增
    private boolean isAdd;

    /**
     * The flag is stored under "is_new", the key that onCreate reads back with false as the
     * default.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isAdd);

        Intent intent = new Intent(context, CompanyBankDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_bank_detail, this);

        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new", false);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);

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
        tvTitle.setText("收款账户");

        ivPositive = (ImageView) findView(R.id.iv_bank_positive);
        tvPositivePre = (TextView) findView(R.id.tv_bank_positive_pre);
        tvName = (TextView) findView(R.id.tv_name);
        tvIdCardNum = (TextView) findView(R.id.tv_idcard_num);
        tvBankNum = (TextView) findView(R.id.tv_bank_num);
        tvBankName = (TextView) findView(R.id.tv_bank_name);
        tvOpenBank = (TextView) findView(R.id.tv_open_bank);
        tvPhone = (TextView) findView(R.id.tv_phone);
    }

    @Override
    public void initData() {
        // initData runs once, from onCreate, so the page shows the record as it was when the
        // screen opened.
        auditDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, AUDIT_DETAIL, CompanyBankDetailActivity.this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        ivPositive.setOnClickListener(this);
        tvPositivePre.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_bank_positive_pre:
                // The preview link is made visible only in the Success branch that also sets
                // positiveUrl, so a click there carries the loaded image URL.
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
        }
    }

    /**
     * One dialog instance is created with the activity and reused for every preview click, with
     * the URL swapped in before each show.
     */
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();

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
        switch (what) {
            case AUDIT_DETAIL:
                // Drops the response if the activity is no longer alive, so views and Glide are
                // not used on a closing screen.
                if (isAlive() == false) {
                    return;
                }
                EntityAuditDetail entityAuditDetail = auditDetailHttpModel.getData();

                // With an image URL, Glide loads it and the preview link appears. Without one, a
                // bundled placeholder image is shown and the link is hidden.
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getBankAccountLicenseImg())) {
                    positiveUrl = entityAuditDetail.getData().getBankAccountLicenseImg();
                    Glide.with(context).load(entityAuditDetail.getData().getBankAccountLicenseImg()).into(ivPositive);
                    tvPositivePre.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).load(R.mipmap.gx_bank_positive_company_1).into(ivPositive);
                    tvPositivePre.setVisibility(View.GONE);
                }

                // Each field is null-checked on its own, so a missing value blanks only its own
                // row.
                tvName.setText(entityAuditDetail.getData().getLegalName() == null ? "" : entityAuditDetail.getData().getLegalName());
                tvIdCardNum.setText(entityAuditDetail.getData().getLegalIdCard() == null ? "" : entityAuditDetail.getData().getLegalIdCard());
                tvBankNum.setText(entityAuditDetail.getData().getBankAccount() == null ? "" : entityAuditDetail.getData().getBankAccount());
                tvBankName.setText(entityAuditDetail.getData().getBankName() == null ? "" : entityAuditDetail.getData().getBankName());
                tvOpenBank.setText(entityAuditDetail.getData().getBankBranchName() == null ? "" : entityAuditDetail.getData().getBankBranchName());
                tvPhone.setText(entityAuditDetail.getData().getPreBankMobile() == null ? "" : entityAuditDetail.getData().getPreBankMobile());
                break;
        }
    }
}
