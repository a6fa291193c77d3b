/*
 * Displays a personal receiving bank account loaded from the server by its id. Each onResume calls
 * initData, which sends a GET request tagged with AUDIT_DETAIL. Success then fills the two card
 * images and the text fields from the response. The edit button opens
 * PersonalBankQualificationActivity with the same id, merchantType, audit and isAdd. The two
 * preview labels open one shared zoom dialog with the image URL that was last stored. onCreate
 * must build the HTTP model and the views before onResume fires the first request.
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

/**个人收款账户详情页面
 */
public class PersonalBankDetailActivity extends BaseActivity implements View.OnClickListener, BankViewPagerDialog.OnItemClick {

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private ImageView ivPositive;
    private TextView tvPositivePre;
    private ImageView ivHand;
    private TextView tvHandPre;
    private TextView tvName;
    private TextView tvIdCardNum;
    private TextView tvBankNum;
    private TextView tvBankName;
    private TextView tvOpenBank;
    private TextView tvPhone;
    private TextView tvEdit;
    /**
     * handUrl and positiveUrl are set only in Success, and only when the server returns a
     * non-empty image URL. When the URL is empty, the matching preview label is hidden, so an
     * older value cannot be opened through it.
     */
    private String handUrl;
    private String positiveUrl;

    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    /**
     * This request code ties the GET sent in initData to the response handled in Success.
     */
    private final int AUDIT_DETAIL = 4;
    private String merchantType;
    private Audit audit;
    private String id;
    private boolean isAdd;

    /**
     * The same dialog instance is reused for both previews. setImgStr is called right before each
     * show, so the dialog always displays the URL for the label that was tapped.
     */
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();

    /**
     * This runs after onCreate and again each time the screen comes back to the foreground. The
     * details are therefore fetched again, for example after the user returns from the edit
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initData();
    }

    /**
     * The id goes into the request path. isAdd is stored under the key "is_new", which onCreate
     * reads back.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd){
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isAdd);
        return new Intent(context, PersonalBankDetailActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_bank_detail, this);
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        // isAdd defaults to false when the intent has no "is_new" extra.
        isAdd = getIntent().getBooleanExtra("is_new", false);


        // The model must exist here because onResume, which follows onCreate, calls initData and
        // uses it right away.
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class,context);

        initView();
        initEvent();

    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = this.findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = this.findView(R.id.tv_head_title);
        tvTitle.setText("收款账户");
        ivPositive = this.findView(R.id.iv_bank_positive);
        tvPositivePre = this.findView(R.id.tv_bank_positive_pre);
        ivHand = this.findView(R.id.iv_bank_hand);
        tvHandPre = this.findView(R.id.tv_bank_hand_pre);
        tvName = this.findView(R.id.tv_name);
        tvIdCardNum = this.findView(R.id.tv_idcard_num);
        tvBankNum = this.findView(R.id.tv_bank_num);
        tvBankName = this.findView(R.id.tv_bank_name);
        tvOpenBank = this.findView(R.id.tv_open_bank);
        tvPhone = this.findView(R.id.tv_phone);
        tvEdit = this.findView(R.id.tv_edit);
    }

    @Override
    public void initData() {
        // The id is appended to the path, so an id of "12" requests URL_BASE +
        // "/mch/paychannel/v1/registry/mch-base-infos/12". A null id becomes the text "null"
        // through string concatenation.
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_edit:
                // Forwards the current id, merchantType, audit and isAdd unchanged, plus the fixed
                // values 1 and "next".
                toActivity(PersonalBankQualificationActivity.createIntent(context, id, merchantType, audit, isAdd, 1, "next"));
                break;
            case R.id.tv_bank_positive_pre:
                // positiveUrl was stored by Success, and this label is visible only when that URL
                // was non-empty.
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
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);

        if(requestCode == AUDIT_DETAIL){
            // Stops here when isAlive reports false, so nothing below touches the views or loads
            // images with Glide.
            if(!isAlive()){
                return;
            }
            EntityAuditDetail auditDetail = auditDetailHttpModel.getData();
            // An empty front-side URL shows the bundled placeholder and hides the preview label. A
            // non-empty URL is stored for the preview and loaded into the image view.
            if(!StringUtil.isEmpty(auditDetail.getData().getBankcardImg())){
                positiveUrl = auditDetail.getData().getBankcardImg();
                Glide.with(context).load(auditDetail.getData().getBankcardImg()).into(ivPositive);
                tvPositivePre.setVisibility(View.VISIBLE);
            }else {
                Glide.with(context).load(R.mipmap.gx_bank_positive_1).into(ivPositive);
                tvPositivePre.setVisibility(View.GONE);
            }

            // The hand-held image follows the same rule, using its own placeholder and label.
            if(!StringUtil.isEmpty(auditDetail.getData().getBankcardHandImg())){
                handUrl = auditDetail.getData().getBankcardHandImg();
                Glide.with(context).load(auditDetail.getData().getBankcardHandImg()).into(ivHand);
                tvHandPre.setVisibility(View.VISIBLE);
            }else {
                Glide.with(context).load(R.mipmap.gx_bank_hand_1).into(ivHand);
                tvHandPre.setVisibility(View.GONE);
            }
            // Each null field is replaced by an empty string before display, so a missing value
            // clears any text left from an earlier load.
            tvName.setText(auditDetail.getData().getLegalName() == null ? "" : auditDetail.getData().getLegalName());
            tvIdCardNum.setText(auditDetail.getData().getLegalIdCard() == null ? "" : auditDetail.getData().getLegalIdCard());
            tvBankNum.setText(auditDetail.getData().getBankAccount() == null ? "" : auditDetail.getData().getBankAccount());
            tvBankName.setText(auditDetail.getData().getBankName() == null ? "" : auditDetail.getData().getBankName());
            tvOpenBank.setText(auditDetail.getData().getBankBranchName() == null ? "" : auditDetail.getData().getBankBranchName());
            tvPhone.setText(auditDetail.getData().getPreBankMobile() == null ? "" : auditDetail.getData().getPreBankMobile());

        }


    }
    @Override
    public Activity getActivity() {
        return this;
    }
}
