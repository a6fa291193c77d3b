/*
 * Lets a merchant fill in the settlement bank account for a registration record: the bank card
 * number, the reserved phone number, the bank, the branch and a photo of the bank account license.
 * On create it reads the record id and mode flags from the intent and fetches the record, which
 * fills the form, the shared bank object, the legal name and the image URL. Bank and branch
 * choices come back from two picker activities, and a photo is uploaded from the camera or the
 * gallery. Save and confirm both send the whole form with a PUT. The reply, together with operate,
 * isAdd, status and isChange, decides whether the screen closes, shows a message or posts a submit
 * request. Every network reply arrives in Success and is routed by its request code.
 */
package com.pridenia.gx.activity.home.cash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CustomizeCameraActivity;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.Bank;
import com.pridenia.gx.model.EntityAuditDetail;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.window.CompanyBankViewPagerDialog;
import com.pridenia.gx.window.ScaleImgDialog;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.StringUtil;

/**
 *结算信息
 */

public class CompanyBankQualificationActivity extends BaseActivity implements View.OnClickListener,CompanyBankViewPagerDialog.OnItemClick{

    /**
     * Request codes for activity results; together with REQUEST_TO_SELECT_BANK (2) and
     * REQUEST_TO_SELECT_OPEN_BANK (3) they must stay distinct, because onActivityResult switches
     * on them.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvSave;
    private TextView tvConfirm;
    private ImageView ivPositive;
    private TextView tvPositivePre;
    private TextView tvRePositive;
    private TextView tvName;
    private TextView tvIdCardNum;
    private EditText edtBankNum;
    private LinearLayout llBank;
    private TextView tvBank;
    private LinearLayout llOpenBank;
    private TextView tvOpenBank;
    private EditText edtPhone;
    private LinearLayout llMessage;

    private CompanyBankViewPagerDialog viewPagerDialog = new CompanyBankViewPagerDialog();
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();

    private Audit audit;
    /**
     * URL of the bank account license image, set by the record load or by a successful upload and
     * sent with every save, so an existing image is kept without uploading it again.
     */
    private String positiveUrl;
    private String id;
    private String merchantType;

    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityBase> editInfoHttpModel;
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    private HttpModel<EntityBase> auditConfirmHttpModel;
    /**
     * Carries the branch, province and city names and codes that save sends. It is filled from the
     * loaded record and replaced by the picker results.
     */
    private Bank bank = new Bank();
    /**
     * Legal name taken from the loaded record and sent back in save; it stays null until the
     * record load succeeds.
     */
    private String name;
    private String idcard;
    private boolean isAdd;
    private int operate = 0;//提交方式 0保存，1提交审核
    private int isChange = 0;//0是认证，1是变更
    private String status = "0";//审核状态，0没有提交
    private static final int REQUEST_TO_SELECT_BANK = 2;
    private static final int REQUEST_TO_SELECT_OPEN_BANK = 3;

    /**
     * HTTP request codes passed to the HttpModel calls and matched in Success; they are a separate
     * set from the activity request codes above.
     */
    private final int UPLOAD_IMG = 1;
    private final int EDIT_INFO = 2;
    private final int AUDIT_DETAIL = 3;
    private final int AUDIT_CONFIRM = 4;

    /**
     * The bundle keys must match the reads in onCreate; note that isAdd travels under the key
     * "is_new".
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd,int isChange,String status) {
        Bundle bundle =  new Bundle();
        bundle.putString("id",id);
        bundle.putString("merchantType",merchantType);
        bundle.putSerializable("audit",audit);
        bundle.putBoolean("is_new",isAdd);
        bundle.putInt("isChange",isChange);
        bundle.putString("status",status);
        return new Intent(context, CompanyBankQualificationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_bank_qualification, this);

        // Extras are read before initView, which uses isChange, and the models are created before
        // initData, which uses auditDetailHttpModel.
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit)getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new",false);
        isChange = getIntent().getIntExtra("isChange",0);
        status = getIntent().getStringExtra("status");

        uploadImgHttpModel =  new HttpModel<>(EntityImg.class,context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class,context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class,context);
        auditConfirmHttpModel = new HttpModel<>(EntityBase.class,context);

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
        tvRight = (TextView) findView(R.id.tv_right);
        tvRight.setText("证件要求");
        tvRight.setVisibility(View.VISIBLE);
        viewPagerDialog.setOnItemClick(this);
        tvSave = (TextView) findView(R.id.tv_save);
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        ivPositive = (ImageView) findView(R.id.iv_bank_positive);
        tvPositivePre = (TextView) findView(R.id.tv_bank_positive_pre);
        tvRePositive = (TextView) findView(R.id.tv_re_bank_positive);
        tvName = (TextView) findView(R.id.tv_name);
        tvIdCardNum = (TextView) findView(R.id.tv_idcard_num);
        edtBankNum = (EditText) findView(R.id.edt_bank_num);
        llBank = (LinearLayout) findView(R.id.ll_bank);
        tvBank = (TextView) findView(R.id.tv_bank);
        llOpenBank = (LinearLayout) findView(R.id.ll_open_bank);
        tvOpenBank = (TextView) findView(R.id.tv_open_bank);
        edtPhone = (EditText) findView(R.id.edt_phone);
        llMessage = (LinearLayout) findView(R.id.ll_message);

        // In certification mode (isChange 0) both save and confirm are offered; in change mode
        // only confirm is offered, so every save there runs with operate 1 and full validation.
        if(isChange == 0){
            tvSave.setVisibility(View.VISIBLE);
        }else{
            tvSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // GET of the record; the reply fills the form in the AUDIT_DETAIL branch of Success.
        auditDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/"+id,AUDIT_DETAIL,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llBank.setOnClickListener(this);
        llOpenBank.setOnClickListener(this);
        ivPositive.setOnClickListener(this);
        tvPositivePre.setOnClickListener(this);
        tvRePositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                viewPagerDialog.show(getSupportFragmentManager(),"");
                break;
            case R.id.tv_save:
                // operate is set before save() because both save() and the EDIT_INFO branch of
                // Success read it.
                operate = 0;
                save();
                break;
            case R.id.tv_confirm:
                operate = 1;
                save();
                break;
            case R.id.iv_bank_positive:
            case R.id.tv_re_bank_positive:
                getPermission();
                break;
            case R.id.ll_bank:
                // Both pickers return through onActivityResult; the branch picker also receives
                // the current bank so it can work within the chosen bank.
                toActivity(SelectBankListActivity.createIntent(context,audit),REQUEST_TO_SELECT_BANK);
                break;
            case R.id.ll_open_bank:
                toActivity(SelectOpenBankActivity.createIntent(context,audit,bank),REQUEST_TO_SELECT_OPEN_BANK);
                break;
            case R.id.tv_bank_positive_pre:
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(),null);
                break;

        }
    }


    //获取权限
    public void getPermission() {
        // The photo menu opens only when all three permissions are already held; otherwise
        // EasyPermissions asks for them under request code 0.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        //是否已经获取到了权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, perms);
        }
    }

    public void showDialog() {
        final ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true)
                .addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View itemView, String item) {
                        // The camera screen returns the saved file path in the "customizeCamera"
                        // extra under CAMERA_REQUEST_CODE.
                        toActivity(CustomizeCameraActivity.createIntent(context,4),CAMERA_REQUEST_CODE);

                            dialog.dismiss();
                        }
                    })
                .addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View itemView, String item) {
                        PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);

                            dialog.dismiss();
                        }
                    })
                .show(getSupportFragmentManager(), "");
        // The dialog cannot be dismissed by tapping outside, so it closes only through one of its
        // items or its cancel item.
        dialog.setCancelable(false);
    }

    /**
     * 上传图片
     */
    public void uploadImageThread(File file) {
        // Reads and encodes the file on the calling thread, then posts it to the base64 upload
        // endpoint; the reply comes back to Success under UPLOAD_IMG.
        final String data = ImageUtils.bitmapToString(file.getPath());
        String body = HttpRequest.postImg(data);
        uploadImgHttpModel.post(body,HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64",UPLOAD_IMG,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the form and the bank object keep their values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    uploadImageThread(new File(data.getStringExtra("customizeCamera")));
                    break;
                case GALLERY_REQUEST_CODE:
                    uploadImageThread(ImageUtils.getFileByUri(data.getData(),this));
                    break;
                case REQUEST_TO_SELECT_BANK:

                    if(data != null){
                        // Only the bank name is kept here. Clearing the branch text means
                        // submitting for review is rejected until a branch is picked again. The
                        // branch, province and city fields inside bank are cleared as well, so a
                        // draft save does not send the earlier bank's values.
                        bank = new Bank();
                        bank.setBankName(data.getStringExtra("select_bank"));//银行名称
                        tvBank.setText(bank.getBankName());
                        tvOpenBank.setText("");
                    }
                    break;
                case REQUEST_TO_SELECT_OPEN_BANK:
                    if(data != null){
                        // The branch picker returns a complete Bank, which replaces the shared
                        // one, so the province, city and branch codes sent by save come from this
                        // selection.
                        bank = (Bank)data.getExtras().getSerializable("select_open_bank");
                        tvBank.setText(bank.getBankName());
                        tvOpenBank.setText(bank.getBankBranchName());
                    }
                    break;
            }
        }
    }


    /**
     * Validation runs only when submitting (operate 1). A draft save sends whatever is filled in,
     * empty fields included. Phone example: "1380013800" has 10 characters and is rejected by the
     * length check before isPhone is consulted.
     */
    public void save(){
        String bankNum = edtBankNum.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String dealBank = tvBank.getText().toString().trim();
        String openBank = tvOpenBank.getText().toString().trim();
        if(operate == 1){
            if(StringUtil.isEmpty(bankNum)){
                showShortToast(R.string.company_bank_num);
                return;
            }
            if(StringUtil.isEmpty(phone)){
                showShortToast(R.string.bank_phone);
                return;
            }
            if(phone.length()<11||!StringUtil.isPhone(phone)){
                showShortToast(R.string.right_phone);
                return;
            }
            if(StringUtil.isEmpty(dealBank)){
                showShortToast(R.string.edit_bank);
                return;
            }
            if(StringUtil.isEmpty(openBank)){
                showShortToast(R.string.edit_open_bank);
                return;
            }
        }
        // Bank name comes from the visible text, and the province, city and branch values come
        // from the bank object. positiveUrl is sent even when null, because no image is required
        // here.
        String body = HttpRequest.postEditAuditInfo(id,merchantType,audit.getSettlementType(),audit.getChannelCode(),"",
                "","","","","","","","","","","",bankNum,
                name,dealBank,bank.getBankProvinceName(),bank.getBankProvinceCode(),bank.getBankCityName(),bank.getBankCityCode(),bank.getBankBranchName(),bank.getBankBranchCode(),
                phone,"","",positiveUrl);
        // PUT to the same record URL that initData reads; the reply is handled in the EDIT_INFO
        // branch of Success.
        editInfoHttpModel.put(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/"+id,EDIT_INFO,this);
    }
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url, requestCode, object);
        switch (requestCode) {
            case UPLOAD_IMG:
                // After an upload the image is shown and disabled, so a new pick starts only from
                // the re-upload text, and the preview text opens it enlarged.
                llMessage.setVisibility(View.VISIBLE);
                EntityImg ei = uploadImgHttpModel.getData();
                positiveUrl = ei.getData().getUrl();
                Glide.with(context).load(ei.getData().getUrl()).into(ivPositive);
                ivPositive.setEnabled(false);
                tvPositivePre.setVisibility(View.VISIBLE);
                tvRePositive.setText(R.string.re_upload);
                tvRePositive.setEnabled(true);

                break;
            case EDIT_INFO:
                // A draft save closes the screen. For a new record it first opens
                // CashLegalizeActivity, the next step, with the same id, type and audit.
                if(operate == 0){
                    if(isAdd){
                        showShortToast(R.string.add_succeed);
                        toActivity(CashLegalizeActivity.createIntent(context,id,merchantType,audit));
                    }else{
                        showShortToast(R.string.edit_success);
                    }
                    finish();
                }else{
                    // When submitting with a status that contains "0", such as the default "0",
                    // only a message is shown and no submit request is sent.
                    if(status.contains("0")){
                        showShortToast(R.string.unfinish);
                    }else{
                        if(isChange == 0){
                            // In certification mode the saved record is submitted by a POST to the
                            // record's submit URL, which leads to AUDIT_CONFIRM.
                            String body2 = HttpRequest.postAuditConfirm(audit.getSettlementType(),audit.getChannelCode());
                            auditConfirmHttpModel.post(body2,HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/"+id+"/submit",AUDIT_CONFIRM,this);
                        }else{
                            showShortToast("变更成功");
                        }
                    }
                }
                break;
            case AUDIT_DETAIL:
                // The reply can arrive after the activity has closed; returning here avoids
                // touching views that are gone.
                if (!isAlive()){
                    return;
                }
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail ea = auditDetailHttpModel.getData();
                // Copying every bank field into the bank object lets a later draft save resend the
                // existing province, city and branch even if the user never opens a picker.
                bank.setBankName(ea.getData().getBankName());
                bank.setBankProvinceName(ea.getData().getBankProvinceName());
                bank.setBankProvinceCode(ea.getData().getBankProvinceCode());
                bank.setBankCityName(ea.getData().getBankCityName());
                bank.setBankCityCode(ea.getData().getBankCityCode());
                bank.setBankBranchName(ea.getData().getBankBranchName());
                bank.setBankBranchCode(ea.getData().getBankBranchCode());
                // Null fields show as empty text, so the form never displays "null". The legal
                // name and ID number are display-only labels with prefixes, while the raw values
                // are kept in fields.
                tvName.setText(ea.getData().getLegalName() == null ? "" : "法人姓名：" + ea.getData().getLegalName());
                name = ea.getData().getLegalName();
                tvIdCardNum.setText(ea.getData().getLegalIdCard() == null ? "" : "法人身份证号：" + ea.getData().getLegalIdCard());
                idcard = ea.getData().getLegalIdCard();
                edtBankNum.setText(ea.getData().getBankAccount() == null ? "" : ea.getData().getBankAccount());
                tvBank.setText(ea.getData().getBankName() == null ? "" : ea.getData().getBankName());
                tvOpenBank.setText(ea.getData().getBankBranchName() == null ? "" : ea.getData().getBankBranchName());
                edtPhone.setText(ea.getData().getPreBankMobile() == null ? "" : ea.getData().getPreBankMobile());
                // The image is loaded and the re-upload state is set only when the record already
                // has a license image; otherwise positiveUrl keeps its current value.
                if(!StringUtil.isEmpty(ea.getData().getBankAccountLicenseImg())){
                    positiveUrl = ea.getData().getBankAccountLicenseImg();
                    Glide.with(context).load(ea.getData().getBankAccountLicenseImg()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText("重新上传");
                    tvRePositive.setEnabled(true);
                }
                break;
            case AUDIT_CONFIRM:
                // Chooses the success screen by mode, then closes this one so the back button does
                // not return to the submitted form.
                if(isChange == 0){
                    toActivity(CashSubmitSuccessActivity.createIntent(context));
                }else{
                    toActivity(BankChangeSuccessActivity.createIntent(context));
                }
                showShortToast(R.string.submit_success);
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
