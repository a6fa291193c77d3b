/*
 * Collects a merchant's business licence details. The user photographs or picks a licence image,
 * which is uploaded as base64; its returned URL is then sent to a recognition endpoint whose
 * answer pre-fills the form fields. On submit, `save` validates the fields and then either POSTs a
 * new record or PUTs an existing one. In edit mode (`isAdd` false) the saved details are fetched
 * first to fill the form. Every network reply comes back through `Success`, dispatched by the
 * request-code constants. `cerUrl` is the shared licence image URL that upload, detail loading,
 * preview, recognition and `save` all read or write.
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
import com.pridenia.gx.model.EntityBusinessCer;
import com.pridenia.gx.model.EntityCashId;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.ActivityLifecycleManage;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.window.BusinessUnitViewPagerDialog;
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

/*
  资质认证
 */
public class UnitBusinessQualificationActivity extends BaseActivity implements View.OnClickListener, BusinessUnitViewPagerDialog.OnItemClick, RadioGroup.OnCheckedChangeListener {

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvRight;
    /**
     * Opened by the right-hand header text; this activity registers itself as its item-click
     * listener in `initView`.
     */
    private BusinessUnitViewPagerDialog viewPagerDialog = new BusinessUnitViewPagerDialog();
    /**
     * Full-screen preview of whatever `cerUrl` holds at the moment the preview text is tapped.
     */
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();

    private TextView tvConfirm;
    private ImageView ivCer;
    private TextView tvCerPre;
    private TextView tvReCer;
    private EditText edtFaithCode;
    private EditText edtCompanyName;
    private EditText edtOwner;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout llShortTime;
    private LinearLayout llMessage;
    private RadioButton rbLong;
    private RadioButton rbShort;
    private RadioGroup rg;

    /**
     * `now` is formatted once, when the activity is constructed, and is the position the date
     * picker opens on; it is not refreshed later.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());
    private CustomDatePicker customDatePicker;
    /**
     * Selects which field the picker callback writes: 0 means start date, 1 means end date. It is
     * set just before each `show` call.
     */
    private int WITCH_DATE = 0;
    /**
     * Only 0 is ever assigned, and the `UPLOAD_IMG` branch acts only when it is 0, so every upload
     * is treated as the licence image.
     */
    private int imgType = 0;
    /**
     * `CAMERA_REQUEST_CODE` is reused as the permission request code in `getPermission`, as well
     * as for the camera result.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;

    /**
     * Request codes passed with each HttpModel call and switched on in `Success`. They must stay
     * distinct from one another.
     */
    private final int UPLOAD_IMG = 2;
    private final int BUSINESS_CER = 3;
    private final int ADD_INFO = 4;
    private final int EDIT_INFO = 5;
    private final int AUDIT_DETAIL = 6;

    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityBusinessCer> businessCerHttpModel;
    private HttpModel<EntityCashId> addInfoHttpModel;
    private HttpModel<EntityBase> editInfoHttpModel;
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;

    /**
     * `isAdd` picks POST or PUT in `save` and decides whether `initData` loads existing details.
     * `id` is replaced by the server's id after an add. `save` reads `audit` without a null check,
     * so a submit needs a non-null `audit`.
     */
    private boolean isAdd;
    private String id;
    private String merchantType;
    private Audit audit;
    private String cerUrl;

    /**
     * Packs the extras that `onCreate` reads back with the same keys; note that `isAdd` travels
     * under "is_new".
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", isAdd);
        return new Intent(context, UnitBusinessQualificationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_cer_qualification, this);
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        // A missing flag defaults to false, which means edit mode, so the detail request is sent.
        isAdd = getIntent().getBooleanExtra("is_new", false);
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        businessCerHttpModel = new HttpModel<>(EntityBusinessCer.class, context);
        addInfoHttpModel = new HttpModel<>(EntityCashId.class, context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class, context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);
        // Extras are read before `initView` because it inspects `audit`. `initView` runs before
        // `initData` because the detail reply writes into the views.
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
        tvTitle.setText("资质认证");
        tvRight = findView(R.id.tv_right);
        tvRight.setText("证件要求");
        tvRight.setVisibility(View.VISIBLE);
        viewPagerDialog.setOnItemClick(this);

        tvConfirm = findView(R.id.tv_confirm);
        ivCer = findView(R.id.iv_business_cer);
        tvCerPre = findView(R.id.tv_business_cer_pre);
        tvReCer = findView(R.id.tv_re_business_cer);
        edtFaithCode = findView(R.id.edt_faith_code);
        edtCompanyName = findView(R.id.edt_company_name);
        edtOwner = findView(R.id.edt_owner);
        tvStartTime = findView(R.id.tv_start_time);
        tvEndTime = findView(R.id.tv_end_time);
        llShortTime = findView(R.id.ll_short_time);
        rg = findView(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        rbLong = findView(R.id.rb_long);
        rbShort = findView(R.id.rb_short);
        llMessage = findView(R.id.ll_message);
        // Status 10 locks the form: inputs are disabled, and the confirm button and validity radio
        // group are hidden. With no `audit`, the layout's default states are kept.
        if (audit != null) {
            if (audit.getStatus() == 10) {
                ivCer.setEnabled(false);
                edtFaithCode.setEnabled(false);
                edtCompanyName.setEnabled(false);
                edtOwner.setEnabled(false);
                rbLong.setEnabled(false);
                rbShort.setEnabled(false);
                tvStartTime.setEnabled(false);
                tvEndTime.setEnabled(false);
                tvConfirm.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
            } else {
                ivCer.setEnabled(true);
                edtFaithCode.setEnabled(true);
                edtCompanyName.setEnabled(true);
                edtOwner.setEnabled(true);
                rbLong.setEnabled(true);
                rbShort.setEnabled(true);
                tvStartTime.setEnabled(true);
                tvEndTime.setEnabled(true);
                tvConfirm.setVisibility(View.VISIBLE);
                rg.setVisibility(View.VISIBLE);
            }
        }
        initDatePicker();
    }

    /**
     * The picker covers 1930 to 2100 and shows year, month and day with no time of day.
     */
    private void initDatePicker() {
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker hands back "yyyy-MM-dd HH:mm"; splitting on the space keeps only the
                // date, so "2020-05-01 00:00" becomes "2020-05-01".
                if (WITCH_DATE == 0)
                    tvStartTime.setText(time.split(" ")[0]);
                else
                    tvEndTime.setText(time.split(" ")[0]);
            }
        }, "1930-01-01 00:00", "2100-12-31 00:00");
        customDatePicker.showYear(true);
        customDatePicker.showMonthAndDayTime(true);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    @Override
    public void initData() {
        // Only edit mode loads existing data, by appending `id` to the resource path; the reply
        // arrives as `AUDIT_DETAIL`.
        if (!isAdd) {
            auditDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, AUDIT_DETAIL, this);
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivCer.setOnClickListener(this);
        tvCerPre.setOnClickListener(this);
        tvReCer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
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

            // `operate` must be 1 for `save` to run its field checks; this is the only place it is
            // set.
            case R.id.tv_confirm:
                operate = 1;
                save();
                break;

            case R.id.tv_start_time:
                WITCH_DATE = 0;
                // The picker opens on the construction-time date, not on the text already in the
                // field.
                customDatePicker.show(now);
                break;

            case R.id.tv_end_time:
                WITCH_DATE = 1;
                customDatePicker.show(now);
                break;
            // Tapping the image and tapping re-upload both go through the permission check and
            // then the source chooser.
            case R.id.iv_business_cer:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_re_business_cer:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_business_cer_pre:
                scaleImgDialog.setImgStr(cerUrl);
                scaleImgDialog.show(getSupportFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    /**
     * `idCardTime` 0 means long-term validity, which is the default and needs no end date; 1 means
     * fixed term and requires one. `operate` gates validation in `save`.
     */
    private int idCardTime = 0;
    private int operate = 0;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Long-term puts the `long_time` text into the end field and disables it, and `save` later
        // sends "3099-12-31" in its place. Short-term clears the end field and enables it for
        // picking.
        switch (i) {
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
     * Needs storage and camera permissions. If all are held, the source chooser opens immediately.
     * Otherwise they are requested, and this call does not open the chooser.
     */
    public void getPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", CAMERA_REQUEST_CODE, perms);
        }
    }

    /**
     * 选择照相或相册
     */
    public void showDialog() {
        // Offers camera or gallery. Both start an activity for a result handled in
        // `onActivityResult` and close the menu. `setCancelable(false)` stops dismissal by tapping
        // outside, leaving the menu items or the cancel item.
        final ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String text) {
                toActivity(CustomizeCameraActivity.createIntent(context, 4), CAMERA_REQUEST_CODE);
                dialog.dismiss();
            }
        }).addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String text) {
                PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The camera returns a file path in the
        // "customizeCamera" extra, while the gallery returns a Uri that is turned into a File.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    uploadImageThread(new File(data.getStringExtra("customizeCamera")));
                    break;
                case GALLERY_REQUEST_CODE:
                    uploadImageThread(ImageUtils.getFileByUri(data.getData(), this));
                    break;
            }

        }
    }

    /**
     * No thread is started here. The file is encoded to a string, wrapped as a request body and
     * posted, and the reply arrives in `Success` as `UPLOAD_IMG`.
     */
    public void uploadImageThread(final File file) {
        String img = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        uploadImgHttpModel.post(img, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, this);
    }


    //智能识别营业执照
    public void getBusinessCer() {
        // Sends the uploaded image URL for licence recognition; it is called from the upload
        // reply, so `cerUrl` is already set. Fields from the reply land in `Success` under
        // `BUSINESS_CER`.
        String businessCer = HttpRequest.postBankCard(cerUrl);
        businessCerHttpModel.post(businessCer, HttpRequest.URL_BASE + "/mch/paychannel/v1/distinguish/license", BUSINESS_CER, this);
    }

    /**
     * Trims every input. The checks then run in a fixed order (image, code, name, owner, start,
     * end), and the first failure shows a toast and returns without sending anything.
     */
    public void save() {
        String faithCode = edtFaithCode.getText().toString().trim();
        String companyName = edtCompanyName.getText().toString().trim();
        String userName = edtOwner.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();

        if (operate == 1) {
            if (StringUtil.isEmpty(cerUrl)) {
                showShortToast(R.string.business_cer);
                return;
            }
            if (StringUtil.isEmpty(faithCode)) {
                showShortToast(R.string.business_faith_code);
                return;
            }
            if (StringUtil.isEmpty(companyName)) {
                showShortToast(R.string.business_company_name);
                return;
            }
            if (StringUtil.isEmpty(userName)) {
                showShortToast(R.string.business_name);
                return;
            }
            if (StringUtil.isEmpty(startTime)) {
                showShortToast(R.string.business_start_time);
                return;
            }
            if (idCardTime == 1) {
                if (StringUtil.isEmpty(endTime)) {
                    showShortToast(R.string.business_end_time);
                    return;
                }
            } else {
                // For long-term validity the end field holds display text rather than a date, so
                // the "3099-12-31" marker is sent instead. Both reply handlers read that marker
                // back as long-term.
                endTime = "3099-12-31";
            }
        }
        // The body builder takes positional arguments. Only this screen's fields, plus settlement
        // type and channel code from `audit`, are filled; every other slot is an empty string.
        String str = HttpRequest.postEditAuditInfo(id, merchantType, audit.getSettlementType(), audit.getChannelCode(), userName, "", "", "", companyName, faithCode, startTime, endTime,
                "", "", "", cerUrl, "", "", "", "", "", "", "", "", "", "", "", "", "");
        // Adding POSTs to the collection, and the reply carries the new id. Editing PUTs to the
        // existing id's URL.
        if (isAdd) {
            addInfoHttpModel.post(str, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos", ADD_INFO, this);
        } else {
            editInfoHttpModel.put(str, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, EDIT_INFO, this);
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);
        switch (requestCode) {

            // After upload, the returned URL becomes `cerUrl` and is displayed. The image itself
            // is disabled so re-uploading goes through `tvReCer`, preview is shown, and
            // recognition starts at once.
            case UPLOAD_IMG: //上传图片
                llMessage.setVisibility(View.VISIBLE);
                EntityImg entityImg = uploadImgHttpModel.getData();
                if (imgType == 0) {
                    cerUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivCer);
                    ivCer.setEnabled(false);
                    tvCerPre.setVisibility(View.VISIBLE);
                    tvReCer.setText(R.string.re_upload);
                    tvReCer.setEnabled(true);
                    getBusinessCer();
                }
                break;
            case BUSINESS_CER: //获取智能识别营业执照信息
                EntityBusinessCer entityBusinessCer = businessCerHttpModel.getData();
                // Recognition results overwrite whatever the user typed. Missing fields become
                // empty text. A fixed-term end date selects the short-term option.
                edtFaithCode.setText(entityBusinessCer.getData().getNum() == null ? "" : entityBusinessCer.getData().getNum());
                edtCompanyName.setText(entityBusinessCer.getData().getName() == null ? "" : entityBusinessCer.getData().getName());
                edtOwner.setText(entityBusinessCer.getData().getPerson() == null ? "" : entityBusinessCer.getData().getPerson());
                tvStartTime.setText(entityBusinessCer.getData().getStartDate() == null ? "" : entityBusinessCer.getData().getStartDate());
                // A non-empty end date other than the marker checks `rbShort`, whose listener
                // clears and enables the end field. The `setText` below must come after it, or the
                // listener would wipe the recognised date.
                if (!StringUtil.isEmpty(entityBusinessCer.getData().getEndDate()) && !entityBusinessCer.getData().getEndDate().equals("3099-12-31")) {
                    rbShort.setChecked(true);
                }
                tvEndTime.setText(entityBusinessCer.getData().getEndDate() == null ? "" : entityBusinessCer.getData().getEndDate());
                break;
            case ADD_INFO: //保存认证信息
                // The new id from the reply is passed to the next step. This screen and the two
                // earlier screens of the flow are then closed through ActivityLifecycleManage.
                id = addInfoHttpModel.getData().getData().getBaseInfoId();
                showShortToast(R.string.add_succeed);
                toActivity(ShopLegalizeActivity.createIntent(context, id, merchantType, audit, true));
                finish();
                ActivityLifecycleManage.getInstance().finishActivity(SelectBusinessActivity.class);
                ActivityLifecycleManage.getInstance().finishActivity(UnitPreparationActivity.class);
                break;
            case EDIT_INFO: //修改认证信息
                showShortToast(R.string.edit_success);
                // Editing keeps the existing `id` and moves on to the same next step.
                toActivity(ShopLegalizeActivity.createIntent(context, id, merchantType, audit, true));
                finish();
                break;
            case AUDIT_DETAIL: //获取审核详情
                // The reply is ignored if the activity is no longer alive, so no views are touched
                // after it has gone.
                if (!isAlive()) return;
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail entityAuditDetail = auditDetailHttpModel.getData();
                // A stored image gives the same state as a fresh upload. Without one, the
                // placeholder is shown, the image itself is tappable, and preview and re-upload
                // are unavailable.
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getBusinessLicenseImg())) {
                    cerUrl = entityAuditDetail.getData().getBusinessLicenseImg();
                    Glide.with(context).load(entityAuditDetail.getData().getBusinessLicenseImg()).into(ivCer);
                    ivCer.setEnabled(false);
                    tvCerPre.setVisibility(View.VISIBLE);
                    tvReCer.setText(R.string.re_upload);
                    tvReCer.setEnabled(true);
                } else {
                    Glide.with(context).load(R.mipmap.gx_unit_cer_1).into(ivCer);
                    ivCer.setEnabled(true);
                    tvCerPre.setVisibility(View.GONE);
                    tvReCer.setText("");
                    tvReCer.setEnabled(false);
                }
                edtFaithCode.setText(entityAuditDetail.getData().getBusinessLicenseNo() == null ? "" : entityAuditDetail.getData().getBusinessLicenseNo());
                edtCompanyName.setText(entityAuditDetail.getData().getBusinessLicenseName() == null ? "" : entityAuditDetail.getData().getBusinessLicenseName());
                edtOwner.setText(entityAuditDetail.getData().getLegalName() == null ? "" : entityAuditDetail.getData().getLegalName());
                // If the stored end date is empty, the radio buttons and both date fields are left
                // untouched, including the start date.
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getBusinessEndDate())) {
                    if (entityAuditDetail.getData().getBusinessEndDate().equals("3099-12-31")) {//长期
                        // Checking `rbLong` fires the listener, which disables the end field and
                        // sets `long_time`; the next lines then overwrite the end text with a
                        // fixed label.
                        rbLong.setChecked(true);
                        rbShort.setChecked(false);

                        tvStartTime.setText(entityAuditDetail.getData().getBusinessStartDate() == null ? "" : entityAuditDetail.getData().getBusinessStartDate());
                        tvEndTime.setText("长期有效");
                    } else {
                        rbLong.setChecked(false);
                        // Checking `rbShort` fires the listener, which clears and enables the end
                        // field before the stored end date is written back into it.
                        rbShort.setChecked(true);

                        tvStartTime.setText(entityAuditDetail.getData().getBusinessStartDate() == null ? "" : entityAuditDetail.getData().getBusinessStartDate());
                        tvEndTime.setText(entityAuditDetail.getData().getBusinessEndDate() == null ? "" : entityAuditDetail.getData().getBusinessEndDate());
                    }
                }
                // Locked records re-disable the controls that the branches above may have enabled:
                // the image, re-upload and the end field that `rbShort` opened.
                if (audit != null && audit.getStatus() == 10) {
                    ivCer.setEnabled(false);
                    tvReCer.setEnabled(false);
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
