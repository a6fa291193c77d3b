/*
 * Shows a merchant's receiving bank account by fetching its detail record from the server each
 * time the screen resumes, then filling name, ID number, account, bank and phone fields and the
 * two bank card images. onCreate reads the extras and wires views and listeners; onResume starts
 * the GET, and the Success callback fills the screen. Success stores the two image URLs, which the
 * preview buttons in onClick read later to open a zoom dialog. The edit button opens the
 * qualification screen with the same extras, and returning here refetches the data.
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
 * The activity is both the click listener for its views and the callback for its HTTP model, so
 * onClick branches on view id and Success branches on request code.
 */
public class UnitBankDetailActivity extends BaseActivity implements View.OnClickListener, BankViewPagerDialog.OnItemClick{
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    private ImageView ivLeft;
    private TextView tvTitle;
    private String id;
    private String merchantType;
    private Audit audit;
    private boolean isAdd;
    private TextView tvEdit;
    private ImageView ivPositive, ivHand;
    private TextView tvPositivePre, tvHandPre;
    private TextView tvName;
    private TextView tvIdCardNum;
    private TextView tvBankNum;
    private TextView tvBankName;
    private TextView tvOpenBank;
    private TextView tvPhone;
    private LinearLayout llHead;
    /**
     * Set by Success only when the server returns a non-empty image URL and read by the preview
     * clicks; both stay null until the first response with an image.
     */
    private String positiveUrl;
    private String handUrl;

    /**
     * Request code sent with the detail GET and matched in Success to pick out that response.
     */
    private final int AUDIT_DETAIL = 4;

    /**
     * The bundle keys must match the ones onCreate reads; isAdd travels under "is_new", and audit
     * goes in as a Serializable.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isAdd);
        return new Intent(context, UnitBankDetailActivity.class)
                .putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_bank_detail, this);
        // Extras are read before the request model and views are built because initData later puts
        // id into the request URL; a missing "is_new" defaults isAdd to false.
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new", false);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);
        // initView has to run before initEvent, since initEvent attaches listeners to the views
        // that initView finds.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means that coming back from the edit screen
        // reloads the saved values.
        initData();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("收款账户");
        ivPositive = findView(R.id.iv_bank_positive);
        tvPositivePre = findView(R.id.tv_bank_positive_pre);
        ivHand = findView(R.id.iv_bank_hand);
        tvHandPre = findView(R.id.tv_bank_hand_pre);
        tvName = findView(R.id.tv_name);
        tvIdCardNum = findView(R.id.tv_idcard_num);
        tvBankNum = findView(R.id.tv_bank_num);
        tvBankName = findView(R.id.tv_bank_name);
        tvOpenBank = findView(R.id.tv_open_bank);
        tvPhone = findView(R.id.tv_phone);
        tvEdit = findView(R.id.tv_edit);
    }

    /**
     * A single dialog instance serves both preview buttons; setImgStr swaps its image before each
     * show.
     */
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();
    @Override
    public void initData() {
        // The record id is appended to the path, so id "42" requests .../mch-base-infos/42; the
        // reply arrives in Success tagged AUDIT_DETAIL.
        auditDetailHttpModel.get(HttpRequest.URL_BASE+"/mch/paychannel/v1/registry/mch-base-infos/"+id, AUDIT_DETAIL, this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        ivPositive.setOnClickListener(this);
        tvPositivePre.setOnClickListener(this);
        ivHand.setOnClickListener(this);
        tvHandPre.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_edit:
                // Forwards this screen's id, merchantType, audit and isAdd, plus the fixed values
                // 1 and "next", to the edit screen.
                toActivity(UnitBankQualificationActivity.createIntent(context, id, merchantType, audit, isAdd, 1, "next"));
                break;
            case R.id.tv_bank_positive_pre:
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_bank_hand_pre:
                scaleImgDialog.setImgStr(handUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url, requestCode, object);
        // The response can arrive after the activity has finished, so view updates and Glide loads
        // are skipped in that case.
        if (!isAlive()) {
            return;
        }
        switch (requestCode) {
            case AUDIT_DETAIL:
                // The parsed entity is read from the model itself rather than from the object
                // argument.
                EntityAuditDetail entityAuditDetail = auditDetailHttpModel.getData();
                // A non-empty URL is stored for preview, loaded into the image and shows the
                // preview link; otherwise a bundled placeholder is shown and the link is hidden.
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getBankcardImg())) {
                    positiveUrl = entityAuditDetail.getData().getBankcardImg();
                    Glide.with(context).load(entityAuditDetail.getData().getBankcardImg()).into(ivPositive);
                    tvPositivePre.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).load(R.mipmap.gx_bank_positive_1).into(ivPositive);
                    tvPositivePre.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getBankcardHandImg())) {
                    handUrl = entityAuditDetail.getData().getBankcardHandImg();
                    Glide.with(context).load(entityAuditDetail.getData().getBankcardHandImg()).into(ivHand);
                    tvHandPre.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).load(R.mipmap.gx_bank_hand_1).into(ivHand);
                    tvHandPre.setVisibility(View.GONE);
                }
                // Null fields are turned into empty strings, so a reload clears any text left from
                // an earlier response.
                tvName.setText(entityAuditDetail.getData().getLegalName() == null ? "" : entityAuditDetail.getData().getLegalName());
                tvIdCardNum.setText(entityAuditDetail.getData().getLegalIdCard() == null ? "" : entityAuditDetail.getData().getLegalIdCard());
                tvBankNum.setText(entityAuditDetail.getData().getBankAccount() == null ? "" : entityAuditDetail.getData().getBankAccount());
                tvBankName.setText(entityAuditDetail.getData().getBankName() == null ? "" : entityAuditDetail.getData().getBankName());
                tvOpenBank.setText(entityAuditDetail.getData().getBankBranchName() == null ? "" : entityAuditDetail.getData().getBankBranchName());
                tvPhone.setText(entityAuditDetail.getData().getPreBankMobile() == null ? "" : entityAuditDetail.getData().getPreBankMobile());
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
