/*
 * Drives the screen where a merchant enters the settlement bank account for a registry record: it
 * loads the stored record first, then fills the bank fields, the two photo slots and the text
 * inputs from it. Card-front and hand-held photos come from a custom camera or the gallery. Each
 * is uploaded as a base64 body, and a front upload also triggers card-number recognition. Bank and
 * branch come from two selection screens into the shared bank field. Saving either updates the
 * record (PUT), optionally followed by a submit call, or posts a bank-card change. Each server
 * response is routed through Success by its request-type code.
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
import com.pridenia.gx.model.EntityBankId;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.window.BankViewPagerDialog;
import com.pridenia.gx.window.ScaleImgDialog;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.StringUtil;

public class UnitBankQualificationActivity extends BaseActivity implements View.OnClickListener, BankViewPagerDialog.OnItemClick {

    /**
     * Packs the extras that onCreate reads back under the same keys; isAdd travels as "is_new". An
     * isChange of 0 selects the edit-record flow, and any other value selects the bank-card change
     * flow.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd, int isChange, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isAdd);
        bundle.putInt("isChange", isChange);
        bundle.putString("status", status);
        return new Intent(context, UnitBankQualificationActivity.class)
                .putExtras(bundle);

    }

    private LinearLayout llHead, llBank, llOpenBank, llMessage;
    private TextView tvTitle, tvRight, tvSave, tvConfirm, tvPositivePre, tvRePositive, tvHandPre, tvReHand, tvName, tvIdCardNum, tvBank, tvOpenBank;
    private ImageView ivLeft, ivPositive, ivHand;
    private EditText edtBankNum, edtPhone;
    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityBankId> bankIdHttpModel;
    private HttpModel<EntityBase> editInfoHttpModel;
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    private HttpModel<EntityBase> auditConfirmHttpModel;
    private HttpModel<EntityBase> changeBankHttpModel;
    /**
     * Request-type codes handed to each HttpModel call and switched on in Success to tell which
     * response arrived; the six values are distinct from one another.
     */
    private final int UPLOAD_IMG = 1;
    private final int BANK_CARD = 2;
    private final int EDIT_INFO = 3;
    private final int AUDIT_DETAIL = 4;
    private final int AUDIT_CONFIRM = 6;
    private final int CHANGE_BANK = 7;
    /**
     * These dialogs are created once and reused on every click that shows them.
     */
    private BankViewPagerDialog viewPagerDialog = new BankViewPagerDialog();
    /**
     * Holds the bank name plus province, city and branch names and codes that save sends. It is
     * filled from the loaded record and replaced by the results of the two selection screens.
     */
    private Bank bank = new Bank();
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();
    /**
     * Server URLs of the card-front and hand-held photos, taken from the loaded record or an
     * upload response. The previews show them, and a submit requires both.
     */
    private String positiveUrl, handUrl;
    /**
     * imgType records which photo slot the user is picking (0 front, 1 hand-held), and
     * uploadImgType freezes that choice when an upload starts.
     */
    private int imgType = 0;
    private int uploadImgType = 0;
    private String idcard, name;
    /**
     * Activity request codes matched in onActivityResult. The four values 0 to 3 are distinct
     * there, separate from the HTTP request types above.
     */
    private final static int REQUEST_TO_SELECT_BANK = 2;
    private final static int REQUEST_TO_SELECT_OPEN_BANK = 3;
    /**
     * Also used as the permission request code in getPermission.
     */
    public final static int CAMERA_REQUEST_CODE = 0;
    public final static int GALLERY_REQUEST_CODE = 1;
    /**
     * 0 means save only and 1 means save and submit. It is set by the two buttons and read both by
     * save's validation and by the EDIT_INFO branch of Success.
     */
    private int operate = 0;
    /**
     * Copied from the intent. 0 shows the save button and uses the edit-record request, while any
     * other value hides it and sends the bank-change request.
     */
    private int isChange = 0;
    private String status = "0";
    private String id, merchantType;
    private Audit audit;
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_bank_qualification, this);
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new", false);
        isChange = getIntent().getIntExtra("isChange", 0);
        status = getIntent().getStringExtra("status");
        // The models are created before initData because that method fires a request at once. Each
        // model keeps its own parsed response, which Success reads back with getData.
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        bankIdHttpModel = new HttpModel<>(EntityBankId.class, context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class, context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);
        auditConfirmHttpModel = new HttpModel<>(EntityBase.class, context);
        changeBankHttpModel = new HttpModel<>(EntityBase.class, context);
        // Order matters: initView must find the views before the detail response writes into them,
        // and initEvent attaches listeners to the fields initView set.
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
        tvTitle.setText("收款账户");
        tvRight = findView(R.id.tv_right);
        tvRight.setText("证件要求");
        tvRight.setVisibility(View.VISIBLE);
        viewPagerDialog.setOnItemClick(this);
        tvSave = findView(R.id.tv_save);
        tvConfirm = findView(R.id.tv_confirm);
        ivPositive = findView(R.id.iv_bank_positive);
        tvPositivePre = findView(R.id.tv_bank_positive_pre);
        tvRePositive = findView(R.id.tv_re_bank_positive);
        ivHand = findView(R.id.iv_bank_hand);
        tvHandPre = findView(R.id.tv_bank_hand_pre);
        tvReHand = findView(R.id.tv_re_bank_hand);
        tvName = findView(R.id.tv_name);
        tvIdCardNum = findView(R.id.tv_idcard_num);
        edtBankNum = findView(R.id.edt_bank_num);
        llBank = findView(R.id.ll_bank);
        tvBank = findView(R.id.tv_bank);
        llOpenBank = findView(R.id.ll_open_bank);
        tvOpenBank = findView(R.id.tv_open_bank);
        edtPhone = findView(R.id.edt_phone);
        llMessage = findView(R.id.ll_message);
        // Only the edit flow offers a plain save, so the change flow can only go through the
        // confirm button.
        if (isChange == 0) {
            tvSave.setVisibility(View.VISIBLE);
        } else {
            tvSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Fetches the current record by id. The AUDIT_DETAIL branch of Success turns it into the
        // bank field, the photo slots and the text fields.
        auditDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id,
                AUDIT_DETAIL, this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivPositive.setOnClickListener(this);
        tvPositivePre.setOnClickListener(this);
        tvRePositive.setOnClickListener(this);
        ivHand.setOnClickListener(this);
        tvHandPre.setOnClickListener(this);
        tvReHand.setOnClickListener(this);
        llBank.setOnClickListener(this);
        llOpenBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The photo image and its re-upload text set the same imgType before asking for
        // permission. The preview buttons open the zoom dialog with whatever URL is currently
        // held.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                viewPagerDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_save:
                operate = 0;
                save();
                break;
            case R.id.iv_bank_positive:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_re_bank_positive:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_bank_positive_pre:
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.iv_bank_hand:
                imgType = 1;
                getPermission();
                break;
            case R.id.tv_re_bank_hand:
                imgType = 1;
                getPermission();
                break;
            case R.id.tv_bank_hand_pre:
                scaleImgDialog.setImgStr(handUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.ll_bank:
                // The bank list receives the audit. The branch screen also receives the current
                // bank, so it starts from whatever bank is already chosen.
                toActivity(SelectBankListActivity.createIntent(context, audit), REQUEST_TO_SELECT_BANK);
                break;
            case R.id.ll_open_bank:
                toActivity(SelectOpenBankActivity.createIntent(context, audit, bank), REQUEST_TO_SELECT_OPEN_BANK);
                break;
            case R.id.tv_confirm:
                // Setting operate to 1 makes save check every field, and makes the EDIT_INFO
                // response go on to the submit call.
                operate = 1;
                save();
                break;
            default:
                break;
        }
    }

    public void getPermission() {//如果没有获取调用相机权限，进行权限获取
        // The menu only opens when all three permissions are already held. Otherwise they are
        // requested under CAMERA_REQUEST_CODE and the menu is not shown on this tap.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限",
                    CAMERA_REQUEST_CODE, perms);
        }
    }

    public void showDialog() {
        ItemMenuDialog dialog = new ItemMenuDialog();
        // The camera option passes 5 for the front slot or 6 for the hand-held slot. Its result
        // returns under CAMERA_REQUEST_CODE and the gallery result under GALLERY_REQUEST_CODE.
        dialog.setCancelItem(true).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String text) {
                if (imgType == 0) {
                    toActivity(CustomizeCameraActivity.createIntent(context, 5), CAMERA_REQUEST_CODE);
                } else {
                    toActivity(CustomizeCameraActivity.createIntent(context, 6), CAMERA_REQUEST_CODE);
                }
                dialog.dismiss();
            }
        }).addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String text) {
                PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "");
        // Turned off after show so the back key or a touch outside cannot dismiss the menu; it
        // closes through its items.
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or selection leaves every
        // field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera screen returns a file path under "customizeCamera". The gallery
                    // returns a Uri, which ImageUtils turns into a File.
                    uploadImageThread(new File(data.getStringExtra("customizeCamera")));//自定义相机
                    break;
                case GALLERY_REQUEST_CODE:
                    uploadImageThread(ImageUtils.getFileByUri(data.getData(), this));//打开相册
                    break;
                case REQUEST_TO_SELECT_BANK:
                    if (data != null) {
                        // Only the bank name is kept here. The branch text and the old bank's
                        // province, city and branch are cleared because they no longer apply.
                        tvBank.setText(data.getStringExtra("select_bank"));
                        tvOpenBank.setText("");
                        bank = new Bank();
                        bank.setBankName(data.getStringExtra("select_bank"));
                    }
                    break;
                case REQUEST_TO_SELECT_OPEN_BANK:
                    if (data != null) {
                        // A branch choice replaces the whole bank object, including province, city
                        // and codes, and both labels are refreshed from it.
                        bank = (Bank) data.getExtras().getSerializable("select_open_bank");
                        tvBank.setText(bank.getBankName());
                        tvOpenBank.setText(bank.getBankBranchName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void uploadImageThread(File file) {
        // The image file becomes a string through bitmapToString and is wrapped by postImg into
        // the request body.
        String base64 = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        // imgType is frozen here because the user may tap the other slot before this response
        // arrives. Success must still place the URL into the slot that started the upload.
        uploadImgType = imgType;
        uploadImgHttpModel.post(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, this);
    }

    /**
     * Sends the front photo's URL for card recognition, with the result handled under BANK_CARD.
     * It is only called after a front upload succeeds.
     */
    public void getBankId() {
        String base64 = HttpRequest.postBankCard(positiveUrl);
        bankIdHttpModel.post(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/distinguish/bankcard", BANK_CARD, this);
    }

    public void save() {
        String bankNum = edtBankNum.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String bankName = tvBank.getText().toString().trim();
        // Checks run only for a submit, in this order: front photo, hand photo, card number,
        // phone, phone format, bank name. The first failure shows its toast and stops, so a plain
        // save sends whatever is present, even empty values.
        if (operate == 1) {//保存并提交
            if (StringUtil.isEmpty(positiveUrl)) {
                showShortToast(R.string.bank_positive);
                return;
            } else if (StringUtil.isEmpty(handUrl)) {
                showShortToast(R.string.bank_hand);
                return;
            } else if (StringUtil.isEmpty(bankNum)) {
                showShortToast(R.string.bank_num);
                return;
            } else if (StringUtil.isEmpty(phone)) {
                showShortToast(R.string.bank_phone);
                return;
            } else if (phone.length() < 11 || !StringUtil.isPhone(phone)) {
                showShortToast(R.string.right_phone);
                return;
            } else if (StringUtil.isEmpty(bankName)) {
                showShortToast(R.string.edit_bank);
                return;
            }
        }
        // The edit flow sends empty strings for the record fields this screen does not own, with
        // the name taken from the loaded record. The change flow posts only bank data to the
        // record's bankcard path.
        if (isChange == 0) {
            String base64 = HttpRequest.postEditAuditInfo(id, merchantType, audit.getSettlementType(), audit.getChannelCode(),
                    "","","", "","","","", "", "",
                    "","","",
                    bankNum, name, bankName, bank.getBankProvinceName(), bank.getBankProvinceCode(),
                    bank.getBankCityName(), bank.getBankCityCode(), bank.getBankBranchName(), bank.getBankBranchCode(),
                    phone, positiveUrl, handUrl,"");
            editInfoHttpModel.put(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, EDIT_INFO, this);
        } else {//变更银行卡信息
            String base64 = HttpRequest.postChangeBankInfo(audit.getChannelCode(), bankNum, name,
                    bankName, bank.getBankProvinceName(), bank.getBankProvinceCode(),
                    bank.getBankCityName(), bank.getBankCityCode(), bank.getBankBranchName(),
                    bank.getBankBranchCode(), phone, positiveUrl, handUrl);
            changeBankHttpModel.post(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/"+id+"/bankcard", CHANGE_BANK, this);
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        // Error codes in responses are interpreted by the shared ErrorCodeTool instance.
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestType, EntityBase data) {
        // The base class handles the response first; the switch then routes by the request type
        // given when the call was made.
        super.Success(url, requestType, data);
        switch (requestType) {
            case UPLOAD_IMG:
                llMessage.setVisibility(View.VISIBLE);
                EntityImg imgData = uploadImgHttpModel.getData();
                // uploadImgType is the imgType taken when this upload started: 0 for the card
                // front, 1 for the hand-held photo.
                if (uploadImgType == 0) {
                    positiveUrl = imgData.getData().getUrl();
                    Glide.with(context).load(imgData.getData().getUrl()).into(ivPositive);
                    // Once a photo is present the image itself stops reacting to taps, and a new
                    // photo is taken through the enabled re-upload text.
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText(R.string.re_upload);
                    tvRePositive.setEnabled(true);
                    // Only the card front is recognised, so a hand-held upload does not touch the
                    // card number.
                    getBankId();
                } else if (uploadImgType == 1) {
                    handUrl = imgData.getData().getUrl();
                    Glide.with(context).load(imgData.getData().getUrl()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText(R.string.re_upload);
                    tvReHand.setEnabled(true);
                }
                break;
            case BANK_CARD:
                EntityBankId bankId = bankIdHttpModel.getData();
                // A recognised number overwrites whatever the user typed, and a null result clears
                // the field.
                edtBankNum.setText(bankId.getData().getCardNum() == null ? "" : bankId.getData().getCardNum());
                break;
            // Last step of the confirm path: the success screen shown depends on the flow, and
            // this screen closes.
            case AUDIT_CONFIRM:
                if (isChange == 0) {
                    toActivity(CashSubmitSuccessActivity.createIntent(context));
                } else {
                    toActivity(BankChangeSuccessActivity.createIntent(context));
                }
                showShortToast(R.string.submit_success);
                finish();
                break;
            // A bank change only shows a toast; the screen stays open.
            case CHANGE_BANK:
                showShortToast("变更成功");
                break;
            case EDIT_INFO:
                // For a plain save, a new record moves on to CashLegalizeActivity while an
                // existing one only shows a toast, and both close this screen.
                if (operate == 0) {
                    if (isAdd) {
                        showShortToast(R.string.add_succeed);
                        toActivity(CashLegalizeActivity.createIntent(context, id, merchantType, audit));
                    } else {
                        showShortToast(R.string.edit_success);
                    }
                    finish();
                } else {
                    // Submission goes ahead only when status holds no '0' character. For example,
                    // "1" posts the submit, but "10" shows the unfinished toast instead.
                    if (status.contains("0")) {
                        showShortToast(R.string.unfinish);
                    } else {
                        String base64 = HttpRequest.postAuditConfirm(audit.getSettlementType(), audit.getChannelCode());
                        auditConfirmHttpModel.post(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id + "/submit",
                                AUDIT_CONFIRM, this);
                    }
                }
                break;
            case AUDIT_DETAIL:
                // The detail response can arrive after the screen has closed, and in that case no
                // view is touched.
                if (!isAlive()) {
                    return;
                }
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail auditDetail = auditDetailHttpModel.getData();
                // Rebuilding the bank from the record means a save sends the stored values unless
                // the user picks a new bank or branch.
                bank.setBankName(auditDetail.getData().getBankName());
                bank.setBankProvinceName(auditDetail.getData().getBankProvinceName());
                bank.setBankProvinceCode(auditDetail.getData().getBankProvinceCode());
                bank.setBankCityName(auditDetail.getData().getBankCityName());
                bank.setBankCityCode(auditDetail.getData().getBankCityCode());
                bank.setBankBranchName(auditDetail.getData().getBankBranchName());
                bank.setBankBranchCode(auditDetail.getData().getBankBranchCode());
                // Each photo slot has two states. With a stored URL, the photo is shown with
                // preview and re-upload enabled. Without one, a placeholder is shown, the image is
                // tappable, and the preview and re-upload are hidden or disabled.
                if (!StringUtil.isEmpty(auditDetail.getData().getBankcardImg())) {
                    positiveUrl = auditDetail.getData().getBankcardImg();
                    Glide.with(context).load(auditDetail.getData().getBankcardImg()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText("重新上传");
                    tvRePositive.setEnabled(true);
                } else {
                    Glide.with(context).load(R.mipmap.gx_bank_positive_1).into(ivPositive);
                    ivPositive.setEnabled(true);
                    tvPositivePre.setVisibility(View.GONE);
                    tvRePositive.setText("");
                    tvRePositive.setEnabled(false);
                }
                if (!StringUtil.isEmpty(auditDetail.getData().getBankcardHandImg())) {
                    handUrl = auditDetail.getData().getBankcardHandImg();
                    Glide.with(context).load(auditDetail.getData().getBankcardHandImg()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText("重新上传");
                    tvReHand.setEnabled(true);
                } else {
                    Glide.with(context).load(R.mipmap.gx_bank_hand_1).into(ivHand);
                    ivHand.setEnabled(true);
                    tvHandPre.setVisibility(View.GONE);
                    tvReHand.setText("");
                    tvReHand.setEnabled(false);
                }
                tvName.setText(auditDetail.getData().getLegalName() == null ? "" : "经营者姓名：" + auditDetail.getData().getLegalName());
                // The raw legal name is kept for save; the label shows it with a prefix, or
                // nothing when it is null.
                name = auditDetail.getData().getLegalName();
                tvIdCardNum.setText(auditDetail.getData().getLegalIdCard() == null ? "" : "经营者身份证号：" + auditDetail.getData().getLegalIdCard());
                idcard = auditDetail.getData().getLegalIdCard();
                // Null fields in the record become empty text, so the inputs never show "null".
                edtBankNum.setText(auditDetail.getData().getBankAccount() == null ? "" : auditDetail.getData().getBankAccount());
                tvBank.setText(auditDetail.getData().getBankName() == null ? "" : auditDetail.getData().getBankName());
                tvOpenBank.setText(auditDetail.getData().getBankBranchName() == null ? "" : auditDetail.getData().getBankBranchName());
                edtPhone.setText(auditDetail.getData().getPreBankMobile() == null ? "" : auditDetail.getData().getPreBankMobile());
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
