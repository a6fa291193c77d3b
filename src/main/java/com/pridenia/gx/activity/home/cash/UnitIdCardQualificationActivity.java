/*
 * Collects a business operator's ID-card details: front, back and hand-held photos, name, ID
 * number and validity dates. It also pre-fills them from the server when an existing record is
 * edited. Photos come from a custom camera or the gallery, are uploaded as base64, and the
 * returned URLs are kept in fields. Uploading the front or back also triggers ID recognition,
 * which fills in the text fields. Save and next both PUT the record, and only next validates the
 * fields first. All network replies return through Success, which dispatches on the request code
 * given when the call was made.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CustomizeCameraActivity;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.EntityAuditDetail;
import com.pridenia.gx.model.EntityIdCard;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.window.CompanyIdCardViewPagerDialog;
import com.pridenia.gx.window.ScaleImgDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.StringUtil;

/**
 * Acts as its own click, radio-change and requirements-dialog item listener. BaseActivity routes
 * HTTP results into Success and errors through getErrorCodeTool.
 */
public class UnitIdCardQualificationActivity extends BaseActivity implements View.OnClickListener, CompanyIdCardViewPagerDialog.OnItemClick, RadioGroup.OnCheckedChangeListener {
    private LinearLayout llHead, llNext, llMessage, llShortTime;
    private ImageView ivLeft, ivPositive, ivObverse, ivHand;
    private TextView tvTitle, tvRight, tvSave, tvNext, tvPositivePre, tvObversePre, tvHandPre,
            tvRePositive, tvReObverse, tvReHand, tvStartTime, tvEndTime;
    private EditText edtName, edtIdCard;
    private RadioGroup rg;
    private RadioButton rbLong, rbShort;
    /**
     * Request codes passed to toActivity and the gallery opener, and matched again in
     * onActivityResult.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;
    /**
     * Request codes for the four HttpModel calls. Success switches on these to tell the replies
     * apart, so each must stay distinct.
     */
    private final int UPLOAD_IMG = 2;
    private final int ID_CARD = 3;
    private final int EDIT_INFO = 4;
    private final int AUDIT_DETAIL = 5;
    /**
     * Both dialogs are created once per activity and reused for every tap, so the preview dialog
     * is just given a new image string before each show.
     */
    private CompanyIdCardViewPagerDialog viewPagerDialog = new CompanyIdCardViewPagerDialog();
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();
    /**
     * The photo URLs start null and are only set from an upload reply or the loaded record. save
     * sends them as they are and checks them only for next.
     */
    private String positiveUrl, obverseUrl, handUrl, id, merchantType;
    /**
     * The pattern matches the bounds strings given to the date picker. now is formatted once when
     * the activity is created and used as the picker's starting position on every open.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());
    private Audit audit;
    /**
     * Bundles the record id, merchant type, audit (as Serializable) and the new-record flag under
     * the keys that onCreate reads back.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isNew);
        return new Intent(context, UnitIdCardQualificationActivity.class).putExtras(bundle);
    }

    /**
     * True means a new record: no detail fetch is made, and after saving the add toast is shown
     * and the next screen depends on operate.
     */
    private boolean isAdd;

    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityIdCard> idCardHttpModel;
    private HttpModel<EntityBase> editInfoHttpModel;
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    private CustomDatePicker customDatePicker;
    /**
     * Tells the shared date picker's handler which field to fill: 0 is the start date, 1 is the
     * end date. It is set by the click that opens the picker.
     */
    private int WITCH_DATE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unit_idcard_qualification, this);
        // The extras are read before initView because initView uses audit to decide which controls
        // are editable.
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new",false);
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        idCardHttpModel = new HttpModel<>(EntityIdCard.class, context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class, context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);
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
        tvTitle.setText("经营者信息");
        tvRight = findView(R.id.tv_right);
        tvRight.setText("证件要求");
        tvRight.setVisibility(View.VISIBLE);
        viewPagerDialog.setOnItemClick(this);

        llNext = findView(R.id.ll_next);
        tvSave = findView(R.id.tv_save);
        tvNext = findView(R.id.tv_next);

        ivPositive = findView(R.id.iv_idcard_positive);
        tvPositivePre = findView(R.id.tv_idcard_positive_pre);
        tvRePositive = findView(R.id.tv_re_idcard_positive);

        ivObverse = findView(R.id.iv_idcard_obverse);
        tvObversePre = findView(R.id.tv_idcard_obverse_pre);
        tvReObverse = findView(R.id.tv_re_idcard_obverse);

        ivHand = findView(R.id.iv_idcard_hand);
        tvHandPre = findView(R.id.tv_idcard_hand_pre);
        tvReHand = findView(R.id.tv_re_idcard_hand);

        edtName = findView(R.id.edt_name);
        edtIdCard = findView(R.id.edt_idcard);
        tvStartTime = findView(R.id.tv_start_time);
        tvEndTime = findView(R.id.tv_end_time);
        llShortTime = findView(R.id.ll_short_time);
        rg = findView(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        rbLong = findView(R.id.rb_long);
        rbShort = findView(R.id.rb_short);
        llMessage = findView(R.id.ll_message);
        // With no audit passed, the controls keep whatever enabled state and visibility the layout
        // gives them.
        if (audit != null) {
            // Status 10 locks every input, hides the save/next row and hides the validity radio
            // group, so the page can only be viewed.
            if (audit.getStatus() == 10) {
                ivPositive.setEnabled(false);
                ivObverse.setEnabled(false);
                ivHand.setEnabled(false);
                edtName.setEnabled(false);
                edtIdCard.setEnabled(false);
                rbLong.setEnabled(false);
                rbShort.setEnabled(false);
                tvStartTime.setEnabled(false);
                tvEndTime.setEnabled(false);
                llNext.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
            } else {
                ivPositive.setEnabled(true);
                ivObverse.setEnabled(true);
                ivHand.setEnabled(true);
                edtName.setEnabled(true);
                edtIdCard.setEnabled(true);
                rbLong.setEnabled(true);
                rbShort.setEnabled(true);
                tvStartTime.setEnabled(true);
                tvEndTime.setEnabled(true);
                llNext.setVisibility(View.VISIBLE);
                rg.setVisibility(View.VISIBLE);
            }
        }
        initDatePicker();
    }

    /**
     * Set only by the validity radio group. It starts at 0 (long-term), so save treats an
     * untouched page as long-term and sends the long-term end date.
     */
    private int idCardTime = 0;//短期证件 0：长期，1：短期
    private void initDatePicker() {
        // One picker serves both date fields. The handler keeps only the text before the first
        // space, dropping the time part that the picker's format carries.
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (WITCH_DATE == 0) {
                    tvStartTime.setText(time.split(" ")[0]);
                } else {
                    tvEndTime.setText(time.split(" ")[0]);
                }
            }
        }, "1930-01-01 00:00", "2100-12-31 00:00");
        customDatePicker.showYear(true);
        customDatePicker.showMonthAndDayTime(true);
        // Year, month and day can be chosen, but not hour and minute. This is why the handler can
        // drop the time part.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    @Override
    public void initData() {
        // Only existing records are fetched. The reply arrives in Success under AUDIT_DETAIL and
        // fills the photos and fields.
        if (!isAdd){
            auditDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, AUDIT_DETAIL, this);
        }
    }

    @Override
    public void initEvent() {
        // The date fields and photo views get listeners, but their enabled state decides whether
        // taps go through. initView, the radio group and Success change that state.
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivPositive.setOnClickListener(this);
        tvPositivePre.setOnClickListener(this);
        tvRePositive.setOnClickListener(this);
        ivObverse.setOnClickListener(this);
        tvObversePre.setOnClickListener(this);
        tvReObverse.setOnClickListener(this);
        ivHand.setOnClickListener(this);
        tvHandPre.setOnClickListener(this);
        tvReHand.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                viewPagerDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_save:
                // operate is stored before save so that save's checks and Success's choice of next
                // screen both read the same value.
                operate = 0;
                save();
                break;
            case R.id.tv_next:
                operate = 1;
                save();
                break;
            case R.id.iv_idcard_positive:
                // Tapping a photo and tapping its re-upload text both just pick the slot.
                // getPermission then leads to the source menu.
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_re_idcard_positive:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_idcard_positive_pre:
                // The preview shows whichever URL is currently held for that slot.
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.iv_idcard_obverse:
                imgType = 1;
                getPermission();
                break;
            case R.id.tv_re_idcard_obverse:
                imgType = 1;
                getPermission();
                break;
            case R.id.tv_idcard_obverse_pre:
                scaleImgDialog.setImgStr(obverseUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.iv_idcard_hand:
                imgType = 2;
                getPermission();
                break;
            case R.id.tv_re_idcard_hand:
                imgType = 2;
                getPermission();
                break;
            case R.id.tv_idcard_hand_pre:
                scaleImgDialog.setImgStr(handUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_start_time:
                // Mark which field the shared picker should fill before opening it at the time
                // captured in now.
                WITCH_DATE = 0;
                customDatePicker.show(now);
                break;
            case R.id.tv_end_time:
                WITCH_DATE = 1;
                customDatePicker.show(now);
                break;
            default:
                break;
        }
    }
    /**
     * 0 is front, 1 is back and 2 is hand-held. It is set before the permission check and read by
     * the menu and when an upload starts.
     */
    private int imgType = 0;
    /**
     * Slot of the upload in flight, taken from imgType when the upload starts.
     */
    private int uploadImgType = 0;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Long-term shows the long-term label in the end field and locks it. Short-term clears the
        // field and unlocks it for the picker. These handlers also run when code calls setChecked,
        // not only on user taps.
        switch (checkedId) {
            case R.id.rb_long:
                idCardTime = 0;
                tvEndTime.setText(R.string.long_time);
                tvEndTime.setEnabled(false);
                break;
            case R.id.rb_short:
                idCardTime = 1;
                tvEndTime.setText("");
                tvEndTime.setEnabled(true);
                break;
            default:
                break;
        }
    }


    /**
     * When all three permissions are granted the source menu opens at once. Otherwise this method
     * only makes the request, with request code 0, and does not open the menu itself.
     */
    public void getPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, perms);
        }
    }

    /**
     * The camera option maps imgType 0, 1 and 2 to custom camera modes 1, 2 and 3. All three share
     * CAMERA_REQUEST_CODE, so imgType is the only record of which slot the photo belongs to.
     */
    public void showDialog() {
        ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true)
                .addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View v, String name) {
                        if (imgType == 0) {
                            toActivity(CustomizeCameraActivity.createIntent(context, 1), CAMERA_REQUEST_CODE);
                        } else if (imgType == 1) {
                            toActivity(CustomizeCameraActivity.createIntent(context, 2), CAMERA_REQUEST_CODE);
                        } else {
                            toActivity(CustomizeCameraActivity.createIntent(context, 3), CAMERA_REQUEST_CODE);
                        }
                        dialog.dismiss();
                    }
                })
                .addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View v, String name) {
                        PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "");
        // Set after show, so the menu is closed only by choosing an item or its cancel entry, not
        // by tapping outside it.
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            File file;
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    String customCamera = data.getStringExtra("customizeCamera");
                    uploadImageThread(new File(customCamera));
                    break;

                case GALLERY_REQUEST_CODE:
                    file = ImageUtils.getFileByUri(data.getData(), this);
                    uploadImageThread(file);
                    break;
                default:
                    break;
            }
        }
    }

    public void uploadImageThread(File file) {
        // The image at the file's path is encoded to a string and wrapped into the request body
        // before the post is sent.
        String body = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        // The slot is copied just before posting, so a later tap that changes imgType does not
        // move the result. Two uploads in flight would still share this one field.
        uploadImgType = imgType;
        uploadImgHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, UnitIdCardQualificationActivity.this);
    }

    public void getIdCard() {
        // Both the front and back URLs are sent, whatever was just uploaded, so one of them is
        // still null until that side has been uploaded.
        String body = HttpRequest.postIdCard(positiveUrl, obverseUrl);
        idCardHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/distinguish/idcard", ID_CARD, UnitIdCardQualificationActivity.this);
    }

    /**
     * 0 is save, 1 is next. It is read both by save's checks and by Success when choosing where to
     * go after EDIT_INFO.
     */
    private int operate = 0;//0保存，1下一步

    public void save() {
        // The text fields are trimmed. The dates are the text the picker or the loaded record put
        // into the two date views.
        String legalName = edtName.getText().toString().trim();
        String legalIdCard = edtIdCard.getText().toString().trim();
        String legalStartDate = tvStartTime.getText().toString().trim();
        String legalEndDate = tvEndTime.getText().toString().trim();
        // Checks run only for "next". A plain save sends the fields as they are, including empty
        // ones, except that the long-term option still sends the long-term date.
        if (operate == 1) {
            // For next, the checks run in this order: front, back, hand-held, name, number, start
            // date, then end date (short-term only). Only the first failure is shown as a toast,
            // and nothing is sent.
            if (StringUtil.isEmpty(positiveUrl)) {
                showShortToast(R.string.idcard_positive);
                return;
            }
            if (StringUtil.isEmpty(obverseUrl)) {
                showShortToast(R.string.idcard_obverse);
                return;
            }
            if (StringUtil.isEmpty(handUrl)) {
                showShortToast(R.string.idcard_hand);
                return;
            }
            if (StringUtil.isEmpty(legalName)) {
                showShortToast(R.string.idcard_name);
                return;
            }
            if (StringUtil.isEmpty(legalIdCard)) {
                showShortToast(R.string.idcard_num);
                return;
            }
            if (StringUtil.isEmpty(legalStartDate)) {
                showShortToast(R.string.idcard_start_time);
                return;
            }
            if (idCardTime == 1) {
                if (StringUtil.isEmpty(legalEndDate)) {
                    showShortToast(R.string.idcard_end_time);
                    return;
                }
            } else {
                // The long-term option always sends this fixed far-future end date and ignores the
                // end field's label. The load path reads the same value back as long-term.
                legalEndDate = "3099-12-31";
            }
        } else if (idCardTime != 1) {
            legalEndDate = "3099-12-31";
        }
        // The arguments are positional. Only the id, merchant type, the audit's settlement type
        // and channel code, the four ID text fields and the three photo URLs carry data, and every
        // other position is an empty string.
        String body = HttpRequest.postEditAuditInfo(id, merchantType,
                audit.getSettlementType(), audit.getChannelCode(),
                legalName, legalIdCard, legalStartDate, legalEndDate,
                "", "", "", "", positiveUrl, obverseUrl,
                handUrl, "", "", "",
                "", "", "", "", "",
                "", "", "", "", "", "");
        // Updates the record with a PUT to the same resource path that initData reads. The reply
        // comes back as EDIT_INFO.
        editInfoHttpModel.put(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, EDIT_INFO, UnitIdCardQualificationActivity.this);
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase entityBase) {
        // The superclass handles the reply first. Each case then reads the parsed entity from its
        // own HttpModel rather than from the entityBase argument.
        super.Success(url, requestCode, entityBase);

        switch (requestCode) {
            case UPLOAD_IMG:
                // The information block is shown once any photo upload succeeds, just as when a
                // record is loaded.
                llMessage.setVisibility(View.VISIBLE);
                EntityImg entityImg = uploadImgHttpModel.getData();
                // The photo slot is the one recorded when the upload started, so tapping another
                // slot while an upload is in flight does not move the URL.
                if (uploadImgType == 0) {
                    positiveUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivPositive);
                    // A filled photo view is disabled so that a tap no longer replaces it.
                    // Re-uploading then goes through the re-upload text, which is enabled here.
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText(R.string.re_upload);
                    tvRePositive.setEnabled(true);
                    // Only the front and back uploads run recognition. A hand-held upload changes
                    // no text fields.
                    getIdCard();//获取身份证信息
                } else if (uploadImgType == 1) {
                    obverseUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivObverse);
                    ivObverse.setEnabled(false);
                    tvObversePre.setVisibility(View.VISIBLE);
                    tvReObverse.setText(R.string.re_upload);
                    tvReObverse.setEnabled(true);
                    getIdCard();//获取身份证信息
                } else if (uploadImgType == 2) {
                    handUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText(R.string.re_upload);
                    tvReHand.setEnabled(true);
                }
                break;
            case ID_CARD:
                // Recognition overwrites name, number and both dates, even if the user has already
                // typed them. A null field becomes an empty string. A fixed-term end date selects
                // the short-term option.
                EntityIdCard idCard = idCardHttpModel.getData();
                edtName.setText(idCard.getData().getName() == null ? "" : idCard.getData().getName());
                edtIdCard.setText(idCard.getData().getNum() == null ? "" : idCard.getData().getNum());
                tvStartTime.setText(idCard.getData().getStartDate() == null ? "" : idCard.getData().getStartDate());
                // Any non-empty end date other than the long-term value switches to short-term.
                // The long-term value leaves the radio group as it is.
                if (!StringUtil.isEmpty(idCard.getData().getEndDate()) && !idCard.getData().getEndDate().equals("3099-12-31")) {
                    rbShort.setChecked(true);
                }
                // This must come after the radio change. Checking short-term runs
                // onCheckedChanged, which clears the end field, and this line then puts the
                // recognised date back.
                tvEndTime.setText(idCard.getData().getEndDate() == null ? "" : idCard.getData().getEndDate());
                break;
            case EDIT_INFO:
                // New record: a plain save opens CashLegalizeActivity after the add toast. For an
                // edit only the edit toast is shown. Next opens the bank step in both cases, and
                // this screen always closes.
                if (isAdd){
                    showShortToast(R.string.add_succeed);
                    if (operate==0){
                        toActivity(CashLegalizeActivity.createIntent(context,id, merchantType,audit));
                    }
                }else {
                    showShortToast(R.string.edit_success);
                }
                if (operate == 1) {
                    toActivity(UnitBankQualificationActivity.createIntent(context, id, merchantType, audit, true, 0,"next"));
                }
                finish();
                break;
            case AUDIT_DETAIL:
                // The reply is dropped if the activity is no longer alive, since everything below
                // touches its views.
                if (!isAlive()){
                    return;
                }
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail auditDetail = auditDetailHttpModel.getData();
                // Each photo slot is filled the same way. A stored URL loads that image, locks the
                // photo view and enables preview and re-upload. An empty one loads the
                // placeholder, unlocks the view and hides preview and re-upload.
                if (!StringUtil.isEmpty(auditDetail.getData().getIdcardFaceImg())) {
                    positiveUrl = auditDetail.getData().getIdcardFaceImg();
                    Glide.with(context).load(auditDetail.getData().getIdcardFaceImg()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText("重新上传");
                    tvRePositive.setEnabled(true);
                }else {
                    Glide.with(context).load(R.mipmap.gx_idcard_positive_1).into(ivPositive);
                    ivPositive.setEnabled(true);
                    tvPositivePre.setVisibility(View.GONE);
                    tvRePositive.setText("");
                    tvRePositive.setEnabled(false);
                }

                if (!StringUtil.isEmpty(auditDetail.getData().getIdcardBackImg())) {
                    obverseUrl = auditDetail.getData().getIdcardBackImg();
                    Glide.with(context).load(auditDetail.getData().getIdcardBackImg()).into(ivObverse);
                    ivObverse.setEnabled(false);
                    tvObversePre.setVisibility(View.VISIBLE);
                    tvReObverse.setText("重新上传");
                    tvReObverse.setEnabled(true);
                }else {
                    Glide.with(context).load(R.mipmap.gx_idcard_obverse_1).into(ivObverse);
                    ivObverse.setEnabled(true);
                    tvObversePre.setVisibility(View.GONE);
                    tvReObverse.setText("");
                    tvReObverse.setEnabled(false);
                }
                if (!StringUtil.isEmpty(auditDetail.getData().getIdcardHandImg())) {
                    handUrl = auditDetail.getData().getIdcardHandImg();
                    Glide.with(context).load(auditDetail.getData().getIdcardHandImg()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText("重新上传");
                    tvReHand.setEnabled(true);
                }else {
                    Glide.with(context).load(R.mipmap.gx_idcard_hand_company_1).into(ivHand);
                    ivHand.setEnabled(true);
                    tvHandPre.setVisibility(View.GONE);
                    tvReHand.setText("");
                    tvReHand.setEnabled(false);
                }

                // A null name or number becomes an empty string, so the fields are cleared rather
                // than left with old text.
                edtName.setText(auditDetail.getData().getLegalName() == null ? "" : auditDetail.getData().getLegalName());
                edtIdCard.setText(auditDetail.getData().getLegalIdCard() == null ? "" : auditDetail.getData().getLegalIdCard());
                // If the stored end date is empty, neither date field nor the radio group is
                // touched, and idCardTime keeps its current value.
                if (!StringUtil.isEmpty(auditDetail.getData().getLegalEndDate())) {
                    if (auditDetail.getData().getLegalEndDate().equals("3099-12-31")) {
                        // Checking long-term runs onCheckedChanged, which writes the long-term
                        // label and locks the end field. The setText below then replaces that
                        // label with its own text.
                        rbLong.setChecked(true);
                        rbShort.setChecked(false);
                        tvStartTime.setText(auditDetail.getData().getLegalStartDate() == null ? "" : auditDetail.getData().getLegalStartDate());
                        tvEndTime.setText("长期有效");
                    } else {
                        rbLong.setChecked(false);
                        // Checking short-term clears the end field through onCheckedChanged, so
                        // the stored end date is written back afterwards.
                        rbShort.setChecked(true);
                        tvStartTime.setText(auditDetail.getData().getLegalStartDate() == null ? "" : auditDetail.getData().getLegalStartDate());
                        tvEndTime.setText(auditDetail.getData().getLegalEndDate() == null ? "" : auditDetail.getData().getLegalEndDate());
                    }
                }
                // A record with status 10 keeps its photos and end date read-only.
                if (audit != null && audit.getStatus() == 10) {
                    ivPositive.setEnabled(false);
                    ivObverse.setEnabled(false);
                    ivHand.setEnabled(false);
                    tvRePositive.setEnabled(false);
                    tvReObverse.setEnabled(false);
                    tvReHand.setEnabled(false);
                    tvEndTime.setEnabled(false);
                }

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
