/*
 * Shows the cash-register verification summary for one merchant, with one status row each for
 * qualification, shop, owner and bank account, and lets the user open each section's page or
 * submit the whole application. onCreate reads id, merchantType and audit from the Intent built by
 * createIntent. initView binds the views, and initData fetches a help-page URL and, unless the
 * audit status is 10, the per-section statuses. Success handles each response by its request code:
 * it paints the rows and fills status and status1, which onClick later reads to gate submission
 * and to pass on to the bank pages.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.EntityCashLegalize;
import com.pridenia.gx.model.H5url;
import com.pridenia.gx.utils.DataTransform;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
 * @describe 收银认证页面
 */

public class CashLegalizeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Merchant record id, put into every request path built in initData and onClick and passed on
     * to each section page.
     */
    private String id;
    /**
     * Compared against PERSONAL, PERSONAL_COMMERCIAL and ENTERPRISE to choose which rows show and
     * which pages open; it must be non-null, because equals is called on it directly.
     */
    private String merchantType;
    /**
     * Must be non-null, since initView, initData and onClick read it without a check; its status
     * chooses between the all-success layout and the remote status fetch.
     */
    private Audit audit;

    private ImageView ivLeft;

    private LinearLayout llHead;
    private TextView tvTitle;

    private TextView tvDescription;
    private LinearLayout llQualification;
    private TextView tvQualificationStatus;
    private LinearLayout llShop;
    private TextView tvShopStatus;
    private LinearLayout llOwner;
    private TextView tvOwnerDescription;
    private TextView tvOwnerStatus;
    private LinearLayout llBankAccount;
    private TextView tvBankAccountStatus;
    private TextView tvNote;
    private TextView tvConfirm;
    private LinearLayout llConfirm;
    private TextView tvWechat;
    private LinearLayout llWechat;

    /**
     * 收银认证状态
     */
    private HttpModel<EntityCashLegalize> cashLegalizeHttpModel;
    /**
     * Request codes 1, 2 and 3 travel with each request and are switched on in Success to tell the
     * responses apart, so they only need to differ from each other.
     */
    private final int CASH_LEGALIZE = 1;

    /**
     * 商户认证完成提交
     */
    private HttpModel<EntityBase> auditConfirmHttpModel;
    private final int AUDIT_CONFIRM = 2;

    private HttpModel<EntityList> urlHttpModel;
    private final int URL = 3;
    /**
     * Starts empty and is replaced by the URL response; the help-page clicks do nothing while it
     * has no entries.
     */
    private List<H5url> urlList = new ArrayList<>();

    /**
     * The bundle keys here must match the getStringExtra and getSerializableExtra reads in
     * onCreate.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);

        Intent intent = new Intent(context, CashLegalizeActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running initData refreshes the section statuses each time the screen returns to the
        // foreground, for example after a section page opened from onClick closes. On first launch
        // it follows the call already made in onCreate.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_legalize, this);

        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");

        // The models must exist before initData runs, because it sends requests on them at once.
        cashLegalizeHttpModel = new HttpModel<>(EntityCashLegalize.class, context);
        auditConfirmHttpModel = new HttpModel<>(EntityBase.class, context);
        urlHttpModel = new HttpModel<>(EntityList.class, this);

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
        tvTitle.setText("收银详情");

        tvDescription = findView(R.id.tv_description);
        // A null memo is shown as empty text.
        tvDescription.setText(audit.getMemo() == null ? "" : audit.getMemo());

        llQualification = findView(R.id.ll_qualification);
        tvQualificationStatus = findView(R.id.tv_qualification_status);
        llShop = findView(R.id.ll_shop);
        tvShopStatus = findView(R.id.tv_shop_status);
        llOwner = findView(R.id.ll_owner);
        tvOwnerDescription = findView(R.id.tv_owner_description);
        tvOwnerStatus = findView(R.id.tv_owner_status);
        llBankAccount = findView(R.id.ll_bank_account);
        tvBankAccountStatus = findView(R.id.tv_bank_account_status);
        // PERSONAL hides the owner row, which matches onClick, whose owner case has no PERSONAL
        // branch.
        tvOwnerDescription.setText(DataTransform.getCashOwnerStr(merchantType));
        if (merchantType.equals("PERSONAL")) {
            llOwner.setVisibility(View.GONE);
        } else {
            llOwner.setVisibility(View.VISIBLE);
        }
        tvNote = findView(R.id.tv_note);
        tvConfirm = findView(R.id.tv_confirm);
        llConfirm = findView(R.id.ll_confirm);
        tvWechat = findView(R.id.tv_wechat);
        llWechat = findView(R.id.ll_wechat);
    }

    @Override
    public void initData() {
        // The help-page URL is requested on every initData call, whatever the audit status; its
        // response fills urlList for the wechat links.
        urlHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/appToH5/url?sceneCode" + "=" + "mchRegisterDes", URL, this);

        // Status 10 skips the status fetch. It paints all four rows with audit_success, shows the
        // note and the help link, and hides the confirm button.
        if (audit.getStatus() == 10) {//审核成功后
            Drawable drawable = context.getResources().getDrawable(R.drawable.gx_right);
            // setCompoundDrawables draws with the drawable's own bounds, so these must be set
            // (20x20 px here) or the icon has zero size. The same instance is shared by all four
            // rows.
            drawable.setBounds(0, 0, 20, 20);

            tvQualificationStatus.setText(R.string.audit_success);
            tvQualificationStatus.setCompoundDrawables(drawable, null, null, null);
            tvQualificationStatus.setCompoundDrawablePadding(5);
            tvQualificationStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor("1")));

            tvShopStatus.setText(R.string.audit_success);
            tvShopStatus.setCompoundDrawables(drawable, null, null, null);
            tvShopStatus.setCompoundDrawablePadding(5);
            tvShopStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor("1")));

            tvOwnerStatus.setText(R.string.audit_success);
            tvOwnerStatus.setCompoundDrawables(drawable, null, null, null);
            tvOwnerStatus.setCompoundDrawablePadding(5);
            tvOwnerStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor("1")));

            tvBankAccountStatus.setText(R.string.audit_success);
            tvBankAccountStatus.setCompoundDrawables(drawable, null, null, null);
            tvBankAccountStatus.setCompoundDrawablePadding(5);
            tvBankAccountStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor("1")));

            tvNote.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.GONE);
            llWechat.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the section statuses come from the server. Until that response reaches
            // Success, status stays "0", so confirm only shows the unfinished toast.
            cashLegalizeHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id + "/info-status", CASH_LEGALIZE, this);

            llConfirm.setVisibility(View.VISIBLE);
            llWechat.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        llQualification.setOnClickListener(this);
        llShop.setOnClickListener(this);
        llOwner.setOnClickListener(this);
        llBankAccount.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        llWechat.setOnClickListener(this);
    }

    /**
     * 商户审核完成status状态值
     */
    private String status = "0";
    private String status1 = "0";

    @Override
    public void onClick(View v) {
        // Each section page receives id, merchantType and audit plus false as a flag; a
        // merchantType outside the three known values opens nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_qualification:
                if (merchantType.equals("PERSONAL")) {
                    toActivity(PersonalIdCardQualificationActivity.createIntent(context, id, merchantType, audit, false));
                } else if (merchantType.equals("PERSONAL_COMMERCIAL")) {
                    toActivity(UnitBusinessQualificationActivity.createIntent(context, id, merchantType, audit, false));
                } else if (merchantType.equals("ENTERPRISE")) {
                    toActivity(CompanyBusinessQualificationActivity.createIntent(context, id, merchantType, audit, false));
                }
                break;
            case R.id.ll_shop:
                toActivity(ShopLegalizeActivity.createIntent(context, id, merchantType, audit, false));
                break;
            case R.id.ll_owner:
                if (merchantType.equals("PERSONAL_COMMERCIAL")) {
                    toActivity(UnitIdCardQualificationActivity.createIntent(context, id, merchantType, audit, false));
                } else if (merchantType.equals("ENTERPRISE")) {
                    toActivity(CompanyIdCardQualificationActivity.createIntent(context, id, merchantType, audit, false));
                }
                break;
            case R.id.ll_bank_account:
                // For the bank row, audit status 10 opens a detail page. Any other status opens
                // the editable page for that merchant type and passes it status1, the combined
                // status of the other sections.
                if (merchantType.equals("PERSONAL")) {
                    if (audit.getStatus() == 10) {
                        toActivity(PersonalBankDetailActivity.createIntent(context, id, merchantType, audit, false));
                    } else {
                        toActivity(PersonalBankQualificationActivity.createIntent(context, id, merchantType, audit, false, 0, status1));
                    }
                } else if (merchantType.equals("PERSONAL_COMMERCIAL")) {
                    if (audit.getStatus() == 10) {
                        toActivity(UnitBankDetailActivity.createIntent(context, id, merchantType, audit, false));
                    } else {
                        toActivity(UnitBankQualificationActivity.createIntent(context, id, merchantType, audit, false, 0, status1));
                    }
                } else if (merchantType.equals("ENTERPRISE")) {
                    if (audit.getStatus() == 10) {
                        toActivity(CompanyBankDetailActivity.createIntent(context, id, merchantType, audit, false));
                    } else {
                        toActivity(CompanyBankQualificationActivity.createIntent(context, id, merchantType, audit, false, 0, status1));
                    }
                }
                break;
            case R.id.tv_confirm://认证完成
                // Submission is gated on the joined status string, and any '0' character in it
                // blocks. For example, statuses "1","1","1" give "111" and post the submit request
                // with settlement type and channel code, while "1","0","1" give "101" and only
                // show the toast.
                if (!status.contains("0")) {
                    String map = HttpRequest.postAuditConfirm(audit.getSettlementType(), audit.getChannelCode());
                    auditConfirmHttpModel.post(map, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id + "/submit", AUDIT_CONFIRM, CashLegalizeActivity.this);
                } else {
                    showShortToast(R.string.unfinish);
                }
                break;
            case R.id.tv_wechat:
                // Opens only the first URL from the help-page response and ignores the click while
                // urlList is empty.
                if (urlList.size() > 0) {
                    toActivity(WebViewActivity.createIntent(context, "商家注册流程", urlList.get(0).getUrl()));
                }
                break;
            case R.id.ll_wechat:
                if (urlList.size() > 0) {
                    toActivity(WebViewActivity.createIntent(context, "商家注册流程", urlList.get(0).getUrl()));
                }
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
        // super.Success runs first, then the request code decides which model's data is read.
        super.Success(url, what, resultModel);
        switch (what) {
            case CASH_LEGALIZE:
                EntityCashLegalize entityCashLegalize = cashLegalizeHttpModel.getData();
                // For personal merchants, the person status goes on the qualification row and the
                // hidden owner row is left alone. For other merchants, the business-info status
                // goes on the qualification row and the person status on the owner row.
                if (merchantType.equals("PERSONAL")) {
                    tvQualificationStatus.setText(DataTransform.getCashLegalizeStatus(entityCashLegalize.getData().getPersonStatus()));
                    tvQualificationStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor(entityCashLegalize.getData().getPersonStatus())));
                } else {
                    tvQualificationStatus.setText(DataTransform.getCashLegalizeStatus(entityCashLegalize.getData().getBusinessInfoStatus()));
                    tvQualificationStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor(entityCashLegalize.getData().getBusinessInfoStatus())));

                    tvOwnerStatus.setText(DataTransform.getCashLegalizeStatus(entityCashLegalize.getData().getPersonStatus()));
                    tvOwnerStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor(entityCashLegalize.getData().getPersonStatus())));
                }
                tvShopStatus.setText(DataTransform.getCashLegalizeStatus(entityCashLegalize.getData().getStoreStatus()));
                tvShopStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor(entityCashLegalize.getData().getStoreStatus())));

                tvBankAccountStatus.setText(DataTransform.getCashLegalizeStatus(entityCashLegalize.getData().getBankcardInfoStatus()));
                tvBankAccountStatus.setTextColor(getResources().getColor(DataTransform.getCashLegalizeColor(entityCashLegalize.getData().getBankcardInfoStatus())));

                //如果商家为个人
                if (audit.getMerchantType().equals("PERSONAL")) {
                    // status joins every section status string in order, and status1 leaves out
                    // the bank card status. This branch reads audit.getMerchantType() rather than
                    // the merchantType extra, so the two must agree for the rows painted above and
                    // these strings to cover the same sections. For example, with person "1",
                    // store "1" and bank "0", status is "110" and status1 is "11".
                    status = entityCashLegalize.getData().getPersonStatus() + entityCashLegalize.getData().getStoreStatus() + entityCashLegalize.getData().getBankcardInfoStatus();
                    status1 = entityCashLegalize.getData().getPersonStatus() + entityCashLegalize.getData().getStoreStatus();//银行账户认证过程中的认证状态
                } else {
                    status = entityCashLegalize.getData().getPersonStatus() + entityCashLegalize.getData().getBusinessInfoStatus() + entityCashLegalize.getData().getStoreStatus()
                            + entityCashLegalize.getData().getBankcardInfoStatus();
                    status1 = entityCashLegalize.getData().getPersonStatus() + entityCashLegalize.getData().getBusinessInfoStatus()
                            + entityCashLegalize.getData().getStoreStatus();//银行账户认证过程中的认证状态
                }

                break;
            case AUDIT_CONFIRM:
                // The success page starts and this screen then finishes, so after a successful
                // submit Back no longer returns here.
                toActivity(CashSubmitSuccessActivity.createIntent(context));
                showShortToast(R.string.submit_success);
                finish();
                break;
            case URL:
                EntityList entityList = urlHttpModel.getData();
                // The generic list data is turned back into JSON and parsed with a TypeToken to
                // get typed H5url objects; the result replaces urlList as a whole.
                urlList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityList.getData()),
                        new TypeToken<List<H5url>>() {}.getType());
                break;
        }
    }
}
