/*
 * Lets a personal merchant view and edit the bank card that settlements are paid to. It loads the
 * stored registry record by id, lets the user photograph or pick front and back card images,
 * uploads each as base64, and runs card recognition on the front image to fill in the account
 * number. It saves with a full base-info PUT when isChange is 0 and with a POST to the bankcard
 * endpoint otherwise. Network replies come back through Success, keyed by the type codes passed
 * with each request. Picker and camera screens come back through onActivityResult, keyed by
 * request codes. The shared state is positiveUrl and handUrl, bank, operate, and imgType with
 * uploadImgType, and operate and imgType must be set before the calls that read them.
 */
package com.pridenia.gx.activity.home.cash;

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

/**
 * 个人银行卡信息
 */
public class PersonalBankQualificationActivity extends BaseActivity implements View.OnClickListener, BankViewPagerDialog.OnItemClick {

    private ImageView ivLeft;

    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * Type code for image uploads. Success switches on type codes, which are separate from the
     * activity request codes that onActivityResult receives.
     */
    private final int UPLOAD_IMG = 1;//上传图片返回码
    /**
     * Request codes for onActivityResult. The camera screen returns the saved file path in the
     * "customizeCamera" extra.
     */
    public static final int CAMERA_REQUEST_CODE = 0;// 相机拍照
    public static final int GALLERY_REQUEST_CODE = 1;// 相册选取

    /**
     * Opened from the "证件要求" header button. This activity receives its item clicks, as registered
     * in initView.
     */
    private BankViewPagerDialog viewPagerDialog = new BankViewPagerDialog();

    private TextView tvSave;//保存
    private TextView tvConfirm;//确定
    //银行卡照片
    private ImageView ivPositive;//银行卡正面图片展示控件
    private TextView tvPositivePre;//银行卡正面"预览"
    private TextView tvRePositive;//银行卡正面重新上传

    private ImageView ivHand;//银行卡背面图片展示控件
    private TextView tvHandPre;//银行卡背面"预览"
    private TextView tvReHand;//银行卡背面重新上传

    private HttpModel<EntityBankId> bankIdHttpModel;
    private final int BANK_CARD = 2;//银行卡识别相关信息码

    private HttpModel<EntityBase> editInfoHttpModel;
    private final int EDIT_INFO = 3;//修改账户信息码

    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    private final int AUDIT_DETAIL = 4;

    private LinearLayout llMessage;

    private EditText edtBankNum;//银行账号
    private TextView tvName, tvIdCardNum;//姓名、身份证号
    private LinearLayout llBank;
    private TextView tvBank;//银行
    private LinearLayout llOpenBank;
    private TextView tvOpenBank;//开户行
    private EditText edtPhone;//银行卡绑定手机号

    /**
     * id is appended to every registry URL, and merchantType is passed through to the save body
     * and the next screen.
     */
    private String id, merchantType;
    private Audit audit;
    /**
     * isAdd decides where a successful save leads. isChange chooses between the edit and
     * change-bank save paths and controls whether the save button is shown.
     */
    private boolean isAdd;
    private int isChange = 0;

    /**
     * Replaced in onCreate by the "status" extra, and read only when a confirmed edit succeeds.
     */
    private String status = "0";

    private HttpModel<EntityBase> auditConfirmHttpModel;
    private final int AUDIT_CONFIRM = 6;//申请并提交审核

    private HttpModel<EntityImg> uploadImgHttpModel;

    /**
     * Both are filled from the audit detail. name is sent as the account holder name in both save
     * bodies.
     */
    private String name, idcard;

    /**
     * Request codes for the bank and branch pickers, handled in onActivityResult.
     */
    private static final int REQUEST_TO_SELECT_BANK = 2;
    private static final int REQUEST_TO_SELECT_OPEN_BANK = 3;
    /**
     * Holds province, city and branch names and codes for save. It is seeded from the audit
     * detail, so fields the user does not reselect are resent as loaded. Picking another bank
     * clears them.
     */
    private Bank bank = new Bank();

    private HttpModel<EntityBase> changeBankHttpModel;
    private final int CHANGE_BANK = 7;

    /**
     * These hold either the stored image URLs from the audit detail or the URL from the latest
     * upload. Confirm requires both, and the preview buttons show them.
     */
    private String positiveUrl;//银行卡正面网络图片
    private String handUrl;//银行卡反面网络图片
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();//缩放图片

    /**
     * Set before a photo is picked. uploadImgType takes it when the upload starts, and the result
     * goes to that side.
     */
    private int imgType = 0;//0表示银行卡正面，1.表示银行卡反面
    private int uploadImgType = 0;

    /**
     * Read both by the checks in save and by the EDIT_INFO branch of Success, so it must be set
     * before save runs.
     */
    private int operate = 0;//0表示保存，1表示确定提交

    /**
     * Each key here is read back in onCreate. isAdd travels under the key "is_new".
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd, int isChange, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isAdd);
        bundle.putInt("isChange", isChange);
        bundle.putString("status", status);
        return new Intent(context, PersonalBankQualificationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up the views.
        setContentView(R.layout.activity_personal_bank_qualification, this);

        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new", false);
        isChange = getIntent().getIntExtra("isChange", 0);
        status = getIntent().getStringExtra("status");

        // There is one model per request kind, each typed to its response entity. Success reads
        // the parsed reply with getData on the matching model.
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        bankIdHttpModel = new HttpModel<>(EntityBankId.class, context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class, context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);
        auditConfirmHttpModel = new HttpModel<>(EntityBase.class, context);
        changeBankHttpModel = new HttpModel<>(EntityBase.class, context);

        // initView runs first because the AUDIT_DETAIL reply started by initData writes into these
        // views.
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

        // The save-only button exists only in edit mode (isChange 0). In change mode the user can
        // only confirm.
        if (isChange == 0){
            tvSave.setVisibility(View.VISIBLE);
        }else {
            tvSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Loads the stored record for this id. The reply arrives in Success as AUDIT_DETAIL and
        // fills the form.
        String url = HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id;
        auditDetailHttpModel.get(url, AUDIT_DETAIL, this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                viewPagerDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_save:
                // operate is set before save so that the confirm checks run only for tvConfirm.
                operate = 0;
                save();
                break;
            case R.id.tv_confirm://确定
                operate = 1;
                save();
                break;
            case R.id.iv_bank_positive:
            case R.id.tv_re_bank_positive:
                // Records which side the next photo is for. uploadImageThread copies this when the
                // upload starts.
                imgType = 0;
                getPermission();
                break;
            case R.id.iv_bank_hand:
            case R.id.tv_re_bank_hand:
                imgType = 1;
                getPermission();
                break;
            case R.id.tv_bank_positive_pre:
                // Shows whatever URL is current. This is the loaded one until an upload replaces
                // it.
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_bank_hand_pre:
                scaleImgDialog.setImgStr(handUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.ll_bank://所属银行
                // The chosen bank name comes back as REQUEST_TO_SELECT_BANK.
                toActivity(SelectBankListActivity.createIntent(context, audit), REQUEST_TO_SELECT_BANK);
                break;
            case R.id.ll_open_bank://所属支行
                // The current bank is passed so the branch list can depend on the bank already
                // chosen.
                toActivity(SelectOpenBankActivity.createIntent(context, audit, bank), REQUEST_TO_SELECT_OPEN_BANK);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the photo-source menu only when storage and camera permissions are all held. Otherwise
     * it asks for them under request code 0.
     */
    public void getPermission() {
        String[] permission = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};

        //检查开启权限
        if (EasyPermissions.hasPermissions(this, permission)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, permission);
        }
    }

    /**
     * Offers the camera or the gallery. The camera is started with 5 for the front side or 6 for
     * the back, and both choices return under their own request codes. setCancelable(false) stops
     * back-press or outside taps from closing the menu.
     */
    public void showDialog() {
        ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true)
                .addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View menuView, String menuText) {
                        if (imgType == 0) {
                            toActivity(CustomizeCameraActivity.createIntent(context, 5), CAMERA_REQUEST_CODE);
                        } else {
                            toActivity(CustomizeCameraActivity.createIntent(context, 6), CAMERA_REQUEST_CODE);
                        }

                        dialog.dismiss();
                    }
                })
                .addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View menuView, String menuText) {
                        PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);

                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the current images and bank selection stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:// 自定义相机拍照
                    File file = new File(data.getStringExtra("customizeCamera"));
                    uploadImageThread(file);//上传图片
                    break;
                case GALLERY_REQUEST_CODE:// 相册选取
                    // The gallery returns a content URI, and ImageUtils turns it into a File for
                    // encoding.
                    file = ImageUtils.getFileByUri(data.getData(), this);
                    uploadImageThread(file);//上传图片
                    break;
                case REQUEST_TO_SELECT_BANK:
                    if (data != null) {
                        tvBank.setText(data.getStringExtra("select_bank"));
                        // A new bank invalidates the old branch, so the branch label is cleared.
                        // The Bank object is also replaced, so the old province, city and branch
                        // codes are not sent with the new bank name.
                        tvOpenBank.setText("");

                        bank = new Bank();
                        bank.setBankName(data.getStringExtra("select_bank"));
                    }
                    break;
                case REQUEST_TO_SELECT_OPEN_BANK:
                    if (data != null) {
                        // The branch picker returns a complete Bank, which replaces both labels
                        // and all the codes sent on save.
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

    /**
     * Encodes the file as a base64 string and posts it. uploadImgType freezes the side at send
     * time. For example, tapping the back image sets imgType 1, so the reply in Success stores
     * handUrl and fills ivHand.
     */
    public void uploadImageThread(final File file) {
        //图片转为字符串
        String base64 = ImageUtils.bitmapToString(file.getPath());
        String body = HttpRequest.postImg(base64);
        uploadImgType = imgType;
        uploadImgHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, this);
    }

    /**
     * Sends the uploaded front image URL for card recognition. It is called only after a front
     * upload succeeds, and the reply fills the account field in Success.
     */
    public void getBankId() {
        String body = HttpRequest.postBankCard(positiveUrl);
        bankIdHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/distinguish/bankcard", BANK_CARD, this);
    }

    /**
     * The local bank string holds the bank label, so this.bank is used for the province, city and
     * branch fields. The checks run only when confirming, in this order: front image, back image,
     * account, phone, phone format, bank. A plain save sends whatever is filled, blanks included.
     * For example, the 10-digit phone "1380013800" fails the length-11 check and shows
     * right_phone.
     */
    public void save() {
        String bankNum = edtBankNum.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String bank = tvBank.getText().toString().trim();

        if (operate == 1) {
            if (StringUtil.isEmpty(positiveUrl)) {
                showShortToast(R.string.bank_positive);
                return;
            }
            if (StringUtil.isEmpty(handUrl)) {
                showShortToast(R.string.bank_hand);
                return;
            }
            if (StringUtil.isEmpty(bankNum)) {
                showShortToast(R.string.bank_num);
                return;
            }
            if (StringUtil.isEmpty(phone)) {
                showShortToast(R.string.bank_phone);
                return;
            }
            if (phone.length() < 11 || !StringUtil.isPhone(phone)) {
                showShortToast(R.string.right_phone);
                return;
            }
            if (StringUtil.isEmpty(bank)) {
                showShortToast(R.string.edit_bank);
                return;
            }
        }

        // Edit mode PUTs the full base-info record, with the non-bank fields sent as empty
        // strings. Change mode POSTs only the bank fields to the /bankcard sub-path.
        if (isChange == 0) {
            String body = HttpRequest.postEditAuditInfo(id, merchantType, audit.getSettlementType(), audit.getChannelCode(),
                    "", "", "", "", "", "", "", "", "",
                    "", "", "", bankNum, name, bank, this.bank.getBankProvinceName(),
                    this.bank.getBankProvinceCode(), this.bank.getBankCityName(), this.bank.getBankCityCode(),
                    this.bank.getBankBranchName(), this.bank.getBankBranchCode(), phone, positiveUrl, handUrl, "");
            editInfoHttpModel.put(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, EDIT_INFO, this);
        } else {
            String body = HttpRequest.postChangeBankInfo(audit.getChannelCode(), bankNum, name, bank, this.bank.getBankProvinceName(),
                    this.bank.getBankProvinceCode(), this.bank.getBankCityName(), this.bank.getBankCityCode(), this.bank.getBankBranchName(),
                    this.bank.getBankBranchCode(), phone, positiveUrl, handUrl);
            changeBankHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id + "/bankcard", CHANGE_BANK, this);
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase data) {
        super.Success(url, type, data);

        switch (type) {
            case UPLOAD_IMG:
                llMessage.setVisibility(View.VISIBLE);
                EntityImg entityImg = uploadImgHttpModel.getData();
                // uploadImgType, not imgType, decides the side, so the reply still goes to the
                // side that was uploaded. After an upload the image itself stops taking taps, and
                // the "re-upload" text opens the picker instead.
                if (uploadImgType == 0) {//正面
                    positiveUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText(R.string.re_upload);
                    tvRePositive.setEnabled(true);

                    // Card recognition runs only for the front image.
                    getBankId();

                } else if (uploadImgType == 1) {//hand
                    handUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText(R.string.re_upload);
                    tvReHand.setEnabled(true);

                }

                break;
            case BANK_CARD:
                EntityBankId bankId = bankIdHttpModel.getData();
                // A null recognized number becomes an empty string. Either way it overwrites what
                // the user typed.
                edtBankNum.setText(bankId.getData().getCardNum() == null ? "" : bankId.getData().getCardNum());

                break;
            case EDIT_INFO:
                // On a plain save, a new record moves on to CashLegalizeActivity, while an
                // existing one just shows a toast. Both paths finish this screen.
                if (operate == 0) {
                    if (isAdd) {
                        showShortToast(R.string.add_succeed);
                        toActivity(CashLegalizeActivity.createIntent(context, id, merchantType, audit));
                    } else {
                        showShortToast(R.string.edit_success);
                    }
                    finish();
                } else {
                    // On confirm, a status containing "0" shows the unfinish toast and stops
                    // there. Any other status submits the record for audit, and the reply arrives
                    // as AUDIT_CONFIRM.
                    if (status.contains("0")) {
                        showShortToast(R.string.unfinish);
                    } else {
                        String body = HttpRequest.postAuditConfirm(audit.getSettlementType(), audit.getChannelCode());
                        auditConfirmHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id + "/submit", AUDIT_CONFIRM, this);
                    }
                }

                break;
            case AUDIT_DETAIL:
                // Skips the UI work if the activity is no longer alive when the reply arrives.
                if (!isAlive()) {
                    return;
                }
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail auditDetail = auditDetailHttpModel.getData();
                // Seeds bank with the stored values so that a save without a new selection resends
                // them unchanged.
                bank.setBankName(auditDetail.getData().getBankName());
                bank.setBankProvinceName(auditDetail.getData().getBankProvinceName());
                bank.setBankProvinceCode(auditDetail.getData().getBankProvinceCode());
                bank.setBankCityName(auditDetail.getData().getBankCityName());
                bank.setBankCityCode(auditDetail.getData().getBankCityCode());
                bank.setBankBranchName(auditDetail.getData().getBankBranchName());
                bank.setBankBranchCode(auditDetail.getData().getBankBranchCode());

                // A stored image puts the front side into view mode. Without one, a placeholder is
                // shown, the image itself opens the picker, and the re-upload text is blanked and
                // disabled.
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

                // The label prefix is added only when a value exists, so a null name shows as an
                // empty label.
                tvName.setText(auditDetail.getData().getLegalName() == null ? "" : "姓名：" + auditDetail.getData().getLegalName());
                name = auditDetail.getData().getLegalName();
                tvIdCardNum.setText(auditDetail.getData().getLegalIdCard() == null ? "" : "身份证号：" + auditDetail.getData().getLegalIdCard());
                idcard = auditDetail.getData().getLegalIdCard();
                edtBankNum.setText(auditDetail.getData().getBankAccount() == null ? "" : auditDetail.getData().getBankAccount());
                tvBank.setText(auditDetail.getData().getBankName() == null ? "" : auditDetail.getData().getBankName());
                tvOpenBank.setText(auditDetail.getData().getBankBranchName() == null ? "" : auditDetail.getData().getBankBranchName());
                edtPhone.setText(auditDetail.getData().getPreBankMobile() == null ? "" : auditDetail.getData().getPreBankMobile());

                break;
            case AUDIT_CONFIRM:
                // The success screen depends on whether this was a first submission or a bank
                // change.
                if (isChange == 0) {
                    toActivity(CashSubmitSuccessActivity.createIntent(context));
                } else {
                    toActivity(BankChangeSuccessActivity.createIntent(context));
                }
                showShortToast(R.string.submit_success);
                finish();
                break;
            case CHANGE_BANK:
                // Only a toast is shown. Unlike the other success paths, this one leaves the
                // screen open.
                showShortToast("变更成功");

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
