/*
 * Lets a merchant enter and submit a company's business-license details. The license photo is
 * taken with the camera or picked from the gallery, then uploaded as an encoded string. The
 * returned URL is sent to a recognition endpoint, whose result fills the form fields. For an
 * existing record the saved details are loaded first, and an audit status of 10 locks every input.
 * Every HttpModel is paired with a request code, and Success dispatches on that code. After a
 * successful add or edit the screen opens ShopLegalizeActivity and closes itself.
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
import com.pridenia.gx.window.BusinessCompanyViewPagerDialog;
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

public class CompanyBusinessQualificationActivity extends BaseActivity implements View.OnClickListener, BusinessCompanyViewPagerDialog.OnItemClick, RadioGroup.OnCheckedChangeListener {

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle, tvRight;
    /**
     * Opened from the "证件要求" text in the header to show the license requirements.
     */
    private BusinessCompanyViewPagerDialog viewPagerDialog = new BusinessCompanyViewPagerDialog();
    private TextView tvConfirm, tvReCer, tvStartTime, tvEndTime, tvCerPre;
    private ImageView ivCer;
    private EditText edtFaithCode, edtCompanyName, edtOwner;
    private LinearLayout llShortTime,llMessage;
    private CustomDatePicker customDatePicker;
    private RadioGroup rg;
    private RadioButton rbLong, rbShort;
    /**
     * Shows the current cerUrl enlarged when the preview text is tapped.
     */
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();


    /* ------------------ 拍照相册 ------------------ */
    public static final int CAMERA_REQUEST_CODE = 0;
    /**
     * Codes 0 and 1 come back through onActivityResult. Codes 2 to 6 below come back through
     * Success, so the two sets are never compared with each other.
     */
    public static final int GALLERY_REQUEST_CODE = 1;

    private final int UPLOAD_IMG = 2;
    private final int BUSINESS_CER = 3;
    private final int ADD_INFO = 4;
    private final int EDIT_INFO = 5;
    private final int AUDIT_DETAIL = 6;
    /**
     * Each model keeps the parsed body of its own request, so Success reads getData from the model
     * that matches the request code.
     */
    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityBusinessCer> businessCerHttpModel;
    private HttpModel<EntityCashId> addInfoHttpModel;
    private HttpModel<EntityBase> editInfoHttpModel;
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;

    /**
     * id names the base-info record and is replaced by the server-assigned id after an add. cerUrl
     * is the uploaded license image URL, which save requires. merchantType is only passed along to
     * the server and the next screen.
     */
    private String id, cerUrl, merchantType;
    /**
     * Chooses POST or PUT in save, and decides whether initData loads an existing record.
     */
    private boolean isAdd;
    /**
     * Supplies the status that locks the form and the settlement type and channel code that save
     * sends.
     */
    private Audit audit;

    /**
     * The bundle keys here must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean is_new) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("merchantType", merchantType);
        bundle.putSerializable("audit", audit);
        bundle.putBoolean("is_new", is_new);
        return new Intent(context, CompanyBusinessQualificationActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_cer_qualification, this);
        // The extras are read before initView because initView checks the audit status.
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new", false);

        // The models are created before initData, which uses auditDetailHttpModel straight away.
        uploadImgHttpModel = new HttpModel<EntityImg>(EntityImg.class, context);
        businessCerHttpModel = new HttpModel<EntityBusinessCer>(EntityBusinessCer.class, context);
        addInfoHttpModel = new HttpModel<EntityCashId>(EntityCashId.class, context);
        editInfoHttpModel = new HttpModel<EntityBase>(EntityBase.class, context);
        auditDetailHttpModel = new HttpModel<EntityAuditDetail>(EntityAuditDetail.class, context);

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
        llMessage=findView(R.id.ll_message);

        // Status 10 disables every input and hides the confirm button and the validity radio
        // group. Any other status enables them. A null audit leaves the layout defaults unchanged.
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

    /* ------------------ 时间的选择 ------------------ */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Computed once when the activity is built, so the picker always opens at that moment, not at
     * the time of the tap.
     */
    private String now = sdf.format(new Date());
    /**
     * 0 sends the picked date to the start field and 1 to the end field. onClick sets it just
     * before showing the picker, and the result callback reads it.
     */
    private int WITCH_DATE = 0;

    private void initDatePicker() {

        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (WITCH_DATE == 0) {
                    // The picker returns date and time separated by a space, and only the
                    // yyyy-MM-dd part before the space is kept.
                    tvStartTime.setText(time.split(" ")[0]);
                } else {
                    tvEndTime.setText(time.split(" ")[0]);
                }
            }
        }, "1930-01-01 00:00", "2100-12-31 00:00");

        customDatePicker.showYear(true);
        customDatePicker.showMonthAndDayTime(true);        // 显示年月日
        customDatePicker.showSpecificTime(false);    // 不显示时分
        customDatePicker.setIsLoop(false);                    // 不允许循环滚动

    }



    @Override
    public void initData() {
        // A new record has nothing to load, so the form starts empty.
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


    /**
     * Only 0 is ever assigned, and the UPLOAD_IMG branch acts only on 0.
     */
    private int imgType = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                WITCH_DATE = 0;
                customDatePicker.show(now);
                break;
            case R.id.tv_end_time:
                WITCH_DATE = 1;
                customDatePicker.show(now);
                break;
            case R.id.tv_confirm:
                save();
                break;
            // Tapping the image and tapping the re-upload text both start the same permission
            // check and source chooser.
            case R.id.iv_business_cer:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_business_cer_pre:
                // Previews whatever URL is current, whether it came from an upload or from loaded
                // details.
                scaleImgDialog.setImgStr(cerUrl);
                scaleImgDialog.show(getSupportFragmentManager(),null);
                break;
            case R.id.tv_re_business_cer:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_right:
                viewPagerDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 0 means long-term validity and 1 means an explicit end date. save substitutes a fixed end
     * date when it is 0.
     */
    private int idCardTime = 0;//0,长期有效，1设置时间
    private int operate = 0;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_long:
                idCardTime = 0;
                // Long-term shows a fixed label and blocks date picking. Short-term clears the
                // field and enables picking.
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
     * The chooser appears only when all three permissions are already granted. Otherwise a request
     * is made with code 0 and the chooser is not shown in this call.
     */
    public void getPermission() {

        String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perm)) {
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, perm);
        }

    }

    /**
     * Each item dismisses the dialog itself. The dialog is made non-cancelable after it is shown,
     * so only the cancel item or a choice closes it.
     */
    public void showDialog() {

        final ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String s) {
                // The camera screen's result returns under CAMERA_REQUEST_CODE, with the saved
                // file path in its "customizeCamera" extra.
                toActivity(CustomizeCameraActivity.createIntent(context, 4), CAMERA_REQUEST_CODE);
                dialog.dismiss();
            }
        }).addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String s) {
                PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored and leave the current image as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    final File cameraFile = new File(data.getStringExtra("customizeCamera"));
                    uploadImageThread(cameraFile);
                    break;
                case GALLERY_REQUEST_CODE:
                    // The gallery returns a content URI, which is turned into a File so both
                    // sources share the same upload path.
                    final File galleryFile = ImageUtils.getFileByUri(data.getData(), CompanyBusinessQualificationActivity.this);
                    uploadImageThread(galleryFile);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Encodes the image at the file's path into a string, wraps it in a request body, and posts
     * it. The image URL comes back in Success under UPLOAD_IMG.
     */
    public void uploadImageThread(File file) {
        String imgUrlStr = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        uploadImgHttpModel.post(imgUrlStr, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, this);
    }

    /**
     * Reads cerUrl, so it must run only after an upload has set it. The recognized fields arrive
     * under BUSINESS_CER.
     */
    public void getBusinessCer() {
        String body = HttpRequest.postBankCard(cerUrl);
        businessCerHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/distinguish/license", BUSINESS_CER, this);
    }

    /**
     * Checks image, credit code, company name, owner, start date, and then end date (only for
     * short-term), in that order. It stops at the first empty one with its toast.
     */
    public void save() {
        if (StringUtil.isEmpty(cerUrl)) {
            showShortToast(R.string.business_cer);
            return;
        }
        String faithCode = edtFaithCode.getText().toString().trim();
        if (StringUtil.isEmpty(faithCode)) {
            showShortToast(R.string.business_faith_code);
            return;
        }

        String companyName = edtCompanyName.getText().toString().trim();
        if (StringUtil.isEmpty(companyName)) {
            showShortToast(R.string.business_company_name);
            return;
        }

        String owner = edtOwner.getText().toString().trim();
        if (StringUtil.isEmpty(owner)) {
            showShortToast(R.string.company_owner_name);
            return;
        }
        String start_time = tvStartTime.getText().toString().trim();
        String end_time = tvEndTime.getText().toString().trim();

        if (StringUtil.isEmpty(start_time)) {
            showShortToast(R.string.business_start_time);
            return;
        }
        if (idCardTime==1){
            if (StringUtil.isEmpty(end_time)) {
                showShortToast(R.string.business_end_time);
                return;
            }
        } else {
            // Long-term is sent as the same end date that the loading branches treat as long-term.
            end_time="3099-12-31";
        }

        // The arguments are positional and must follow the helper's parameter order. Empty strings
        // fill the fields this screen does not collect.
        String body = HttpRequest.postEditAuditInfo(id, merchantType,
                audit.getSettlementType(), audit.getChannelCode(), owner, "", "", "", companyName, faithCode, start_time, end_time, "", "", "", cerUrl,
                "", "", "", "", "", "", "", "", "", "","","","");
        if (isAdd) {
            addInfoHttpModel.post(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos", ADD_INFO, this);
        } else {
            editInfoHttpModel.put(body, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, EDIT_INFO, this);
        }

    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase resultData) {
        super.Success(url, requestCode, resultData);
        switch (requestCode) {
            case UPLOAD_IMG:
                // Reveals the form fields once an image exists.
                llMessage.setVisibility(View.VISIBLE);
                EntityImg imgData = uploadImgHttpModel.getData();

                if (imgType == 0) {
                    // cerUrl is set before getBusinessCer, which reads it. The image is disabled
                    // so that replacing it goes through the re-upload text instead.
                    cerUrl = imgData.getData().getUrl();
                    Glide.with(context).load(imgData.getData().getUrl()).into(ivCer);
                    ivCer.setEnabled(false);
                    tvCerPre.setVisibility(View.VISIBLE);
                    tvReCer.setText(R.string.re_upload);
                    tvReCer.setEnabled(true);
                    getBusinessCer();
                }

                break;
            case BUSINESS_CER:
                EntityBusinessCer businessCerData = businessCerHttpModel.getData();
                // Null recognized values become empty text rather than the string "null".
                edtFaithCode.setText(businessCerData.getData().getNum() == null ? "" : businessCerData.getData().getNum());
                edtCompanyName.setText(businessCerData.getData().getName() == null ? "" : businessCerData.getData().getName());
                edtOwner.setText(businessCerData.getData().getPerson() == null ? "" : businessCerData.getData().getPerson());
                tvStartTime.setText(businessCerData.getData().getStartDate() == null ? "" : businessCerData.getData().getStartDate());
                // Checking rbShort fires onCheckedChanged, which clears the end field. That is why
                // the end date is set on the following line, after the check.
                if (!StringUtil.isEmpty(businessCerData.getData().getEndDate()) && !businessCerData.getData().getEndDate().equals("3099-12-31")) {
                    rbShort.setChecked(true);
                }
                tvEndTime.setText(businessCerData.getData().getEndDate() == null ? "" : businessCerData.getData().getEndDate());
                break;
            case ADD_INFO:
                // The new record's id is taken from the server and passed on to the next screen.
                id=addInfoHttpModel.getData().getData().getBaseInfoId();
                showShortToast(R.string.add_succeed);
                toActivity(ShopLegalizeActivity.createIntent(context,id,merchantType,audit,true));
                finish();
                // Also closes the earlier screens of this flow, so going back does not return to
                // them.
                ActivityLifecycleManage.getInstance().finishActivity(SelectBusinessActivity.class);
                ActivityLifecycleManage.getInstance().finishActivity(CompanyPreparationActivity.class);
                break;
            case EDIT_INFO:
                showShortToast(R.string.edit_success);
                toActivity(ShopLegalizeActivity.createIntent(context,id,merchantType,audit,true));
                finish();
                break;
            case AUDIT_DETAIL:
                // The response can arrive after the activity has closed, and touching its views
                // would then be pointless.
                if (!isAlive()) {
                    return;
                }
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail auditDetail = auditDetailHttpModel.getData();

                // With a saved image, the image is locked and re-upload is offered. Without one, a
                // placeholder is shown and tapping the image starts the upload.
                if (!StringUtil.isEmpty(auditDetail.getData().getBusinessLicenseImg())) {
                    cerUrl = auditDetail.getData().getBusinessLicenseImg();
                    Glide.with(context).load(auditDetail.getData().getBusinessLicenseImg()).into(ivCer);
                    ivCer.setEnabled(false);
                    tvCerPre.setVisibility(View.VISIBLE);
                    tvReCer.setText(R.string.re_upload);
                    tvReCer.setEnabled(true);
                } else {
                    Glide.with(context).load(R.mipmap.gx_company_cer_1).into(ivCer);
                    ivCer.setEnabled(true);
                    tvCerPre.setVisibility(View.GONE);
                    tvReCer.setText("");
                    tvReCer.setEnabled(false);
                }

                edtFaithCode.setText(auditDetail.getData().getBusinessLicenseNo() == null ? "" : auditDetail.getData().getBusinessLicenseNo());
                edtCompanyName.setText(auditDetail.getData().getBusinessLicenseName() == null ? "" : auditDetail.getData().getBusinessLicenseName());
                edtOwner.setText(auditDetail.getData().getLegalName() == null ? "" : auditDetail.getData().getLegalName());

                if (!StringUtil.isEmpty(auditDetail.getData().getBusinessEndDate())) {
                    // The fixed end date means long-term, and checking rbLong fires the listener
                    // that disables end-date picking. In the short-term branch the date is set
                    // after the check because the listener clears the field. An empty end date
                    // leaves the radios as they are.
                    if (auditDetail.getData().getBusinessEndDate().equals("3099-12-31")) {
                        rbLong.setChecked(true);
                        rbShort.setChecked(false);
                        tvStartTime.setText(auditDetail.getData().getBusinessStartDate() == null ? "" : auditDetail.getData().getBusinessStartDate());
                        tvEndTime.setText("长期有效");
                    } else {
                        rbLong.setChecked(false);
                        rbShort.setChecked(true);
                        tvStartTime.setText(auditDetail.getData().getBusinessStartDate() == null ? "" : auditDetail.getData().getBusinessStartDate());
                        tvEndTime.setText(auditDetail.getData().getBusinessEndDate() == null ? "" : auditDetail.getData().getBusinessEndDate());
                    }
                }

                // Locks the form again because the branches above can re-enable the image and the
                // end-date field.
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
