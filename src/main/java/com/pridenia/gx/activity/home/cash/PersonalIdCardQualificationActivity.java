/*
 * Drives one screen for entering personal ID card details: three photos (face side, emblem side,
 * hand-held), name, ID number and validity dates, which it creates or updates as a base-info
 * record on the server. The flow runs from a tap on a photo slot, through a permission check, an
 * item menu, the camera or gallery, and a base64 upload, to the returned URL being stored in that
 * slot. A face-side or emblem-side upload then triggers a recognition request that fills the text
 * fields. Every request reports back through Success, keyed by a request code; save() either posts
 * a new record or puts an edit. In edit mode, onCreate first loads the existing record to fill the
 * form.
 */
package com.pridenia.gx.activity.home.cash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.CustomizeCameraActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.EntityAuditDetail;
import com.pridenia.gx.model.EntityCashId;
import com.pridenia.gx.model.EntityIdCard;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.ActivityLifecycleManage;
import com.pridenia.gx.utils.GlideLoadUtils;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.LogUtil;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.window.IdCardViewPagerDialog;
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
 * 个人证件信息资质认证
 */

public class PersonalIdCardQualificationActivity extends BaseActivity implements View.OnClickListener, IdCardViewPagerDialog.OnItemClick, RadioGroup.OnCheckedChangeListener {


    /**
     * Request codes for the two image sources; onActivityResult dispatches on them, and the value
     * 0 is also the code handed to EasyPermissions.requestPermissions.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvRight;

    private TextView tvConfirm;

    private ImageView ivPositive;
    private TextView tvPositivePre;
    private TextView tvRePositive;
    private ImageView ivObverse;
    private TextView tvObversePre;
    private TextView tvReObverse;
    private ImageView ivHand;
    private TextView tvHandPre;
    private TextView tvReHand;
    private EditText edtName;
    private EditText edtIdCard;
    private TextView tvStartTime;
    private TextView tvEndTime;

    private LinearLayout llShortTime;
    private RadioGroup rg;
    private RadioButton rbLong;
    private RadioButton rbShort;

    private LinearLayout llMessage;

    /**
     * Record id: it is appended to the detail and edit URLs, and after a successful add it is
     * replaced with the id returned by the server.
     */
    private String id;
    private String merchantType;
    private Audit audit;
    /**
     * Also decides whether initData loads an existing record: only the edit mode fetches details.
     */
    private boolean isAdd;  //true:新增    false:编辑

    /**
     * Codes passed with each HttpModel request and matched by the switch in Success to tell the
     * responses apart.
     */
    private final int UPLOAD_IMG = 2;
    private final int ID_CARD = 3;
    private final int ADD_INFO = 4;
    private final int EDIT_INFO = 5;
    private final int AUDIT_DETAIL = 6;

    /**
     * Each model keeps its own last parsed response, so Success must read getData() from the model
     * that matches the request code.
     */
    private HttpModel<EntityImg> uploadImgHttpModel; //上传图片
    private HttpModel<EntityIdCard> idCardHttpModel; //识别身份证
    private HttpModel<EntityCashId> addInfoHttpModel;  //新增
    private HttpModel<EntityBase> editInfoHttpModel;  //编辑
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;//获取详情

    /**
     * Server URLs of the three photos, filled by an upload or by the loaded record. save()
     * requires all three, and getIdCard() sends the first two.
     */
    private String positiveUrl;
    private String obverseUrl;
    private String handUrl;

    /**
     * Created once with the activity and shown again on each tap, so the same dialog instances are
     * reused.
     */
    private IdCardViewPagerDialog viewPagerDialog = new IdCardViewPagerDialog();
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();

    private CustomDatePicker customDatePicker;
    /**
     * now is formatted once, when the activity object is built, so the date picker always opens at
     * that minute and not at the time of the tap. The pattern matches the form of the picker's
     * range bounds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());
    /**
     * Set just before the picker is shown; the picker callback reads it to pick the TextView it
     * writes into.
     */
    private int WITCH_DATE = 0;   //0:开始时间     1：结束时间
    private int imgType = 0;   //0：人像面    1：国徽面    2:手持面
    /**
     * Copied from imgType when an upload is sent, because imgType can change before the upload
     * response arrives.
     */
    private int uploadImgType = 0;   //上传时的图片类型，与 imgType 取值相同
    /**
     * Changed only by onCheckedChanged; save() reads it to decide whether an end date is required.
     */
    private int idCardTime = 0;  //0:长期有效  1：短期有效
    private int operate = 0;  //1：保存时校验必填项


    //作为页面唯一入口，用来方便，清晰地调用startActivity
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isNew) {
        LogUtil.e("111111");
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("merchantType", merchantType);
        data.putSerializable("audit", audit);
        data.putBoolean("is_new", isNew);
        return new Intent(context, PersonalIdCardQualificationActivity.class).putExtras(data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_idcard_qualification, this);
        // A missing boolean extra defaults to false, so an intent not built by createIntent opens
        // in edit mode.
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new", false);

        // The models are built before initData runs, because initData may already send the detail
        // request.
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        idCardHttpModel = new HttpModel<>(EntityIdCard.class, context);
        addInfoHttpModel = new HttpModel<>(EntityCashId.class, context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class, context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class, context);

        // initView must come first: the picker callback and the response handlers write into views
        // it looks up. initEvent attaches the click listeners after that.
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
        tvTitle.setText("资质认证");
        tvRight = (TextView) findView(R.id.tv_right);
        tvRight.setText("证件要求");
        tvRight.setVisibility(View.VISIBLE);
        viewPagerDialog.setOnItemClick(this);

        tvConfirm = (TextView) findView(R.id.tv_confirm);

        ivPositive = (ImageView) findView(R.id.iv_idcard_positive);
        tvPositivePre = (TextView) findView(R.id.tv_idcard_positive_pre);
        tvRePositive = (TextView) findView(R.id.tv_re_idcard_positive);
        ivObverse = (ImageView) findView(R.id.iv_idcard_obverse);
        tvObversePre = (TextView) findView(R.id.tv_idcard_obverse_pre);
        tvReObverse = (TextView) findView(R.id.tv_re_idcard_obverse);
        ivHand = (ImageView) findView(R.id.iv_idcard_hand);
        tvHandPre = (TextView) findView(R.id.tv_idcard_hand_pre);
        tvReHand = (TextView) findView(R.id.tv_re_idcard_hand);
        edtName = (EditText) findView(R.id.edt_name);
        edtIdCard = (EditText) findView(R.id.edt_idcard);
        tvStartTime = (TextView) findView(R.id.tv_start_time);
        tvEndTime = (TextView) findView(R.id.tv_end_time);

        llShortTime = (LinearLayout) findView(R.id.ll_short_time);
        rg = (RadioGroup) findView(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        rbLong = (RadioButton) findView(R.id.rb_long);
        rbShort = (RadioButton) findView(R.id.rb_short);

        llMessage = (LinearLayout) findView(R.id.ll_message);

        // A status of 10 locks every input and hides the confirm button and the radio group. Any
        // other status enables them. A null audit leaves the layout defaults in place.
        if (audit != null) {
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
                tvConfirm.setVisibility(View.GONE);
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
                tvConfirm.setVisibility(View.VISIBLE);
                rg.setVisibility(View.VISIBLE);
            }
        }
        // Built after the TextViews are found, because its handler writes into tvStartTime or
        // tvEndTime.
        initDatePicker();
        scaleImgDialog.setCancelable(true);
    }

    private void initDatePicker() {
        // The picker returns yyyy-MM-dd HH:mm. Splitting on the space keeps only the date part, so
        // the fields never show a time.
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
        customDatePicker.showYear(true); // 显示年
        customDatePicker.showMonthAndDayTime(true); // 显示月日
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

    }

    @Override
    public void initData() {
        LogUtil.e("44444444");
        // Only edit mode loads the stored record; its response arrives in Success under
        // AUDIT_DETAIL.
        if (!isAdd) {
            auditDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, AUDIT_DETAIL, this);

        }
    }

    @Override
    public void initEvent() {
        LogUtil.e("55555555");
        // Every clickable view uses this activity as its listener, so onClick has to branch on the
        // view id.
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        tvConfirm.setOnClickListener(this);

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
        int viewId = v.getId();
        if (viewId == R.id.iv_left) {
            finish();
        } else if (viewId == R.id.tv_right) {
            viewPagerDialog.show(getSupportFragmentManager(), "");


        } else if (viewId == R.id.tv_confirm) {
            // Turns on the required-field checks in save().
            operate = 1;
            save();

        } else if (viewId == R.id.iv_idcard_positive) {
            // imgType has to be set before getPermission, because the menu and the later upload
            // read it to know which slot is being filled.
            imgType = 0;
            getPermission();

        } else if (viewId == R.id.tv_idcard_positive_pre) {
            scaleImgDialog.setImgStr(positiveUrl);
            scaleImgDialog.show(getSupportFragmentManager(), null);


        } else if (viewId == R.id.tv_re_idcard_positive) {
            imgType = 0;
            getPermission();

        } else if (viewId == R.id.iv_idcard_obverse) {
            imgType = 1;
            getPermission();

        } else if (viewId == R.id.tv_idcard_obverse_pre) {
            scaleImgDialog.setImgStr(obverseUrl);
            scaleImgDialog.show(getSupportFragmentManager(), null);

        } else if (viewId == R.id.tv_re_idcard_obverse) {
            imgType = 1;
            getPermission();

        } else if (viewId == R.id.iv_idcard_hand) {
            imgType = 2;
            getPermission();

        } else if (viewId == R.id.tv_idcard_hand_pre) {

            scaleImgDialog.setImgStr(handUrl);
            scaleImgDialog.show(getSupportFragmentManager(), null);

        } else if (viewId == R.id.tv_re_idcard_hand) {
            imgType = 2;
            getPermission();

        } else if (viewId == R.id.tv_start_time) {
            WITCH_DATE = 0;
            // Both date fields open the picker at the same initial value, now.
            customDatePicker.show(now);

        } else if (viewId == R.id.tv_end_time) {
            WITCH_DATE = 1;
            customDatePicker.show(now);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Long term shows the long_time text and disables the end field. Short term clears it and
        // enables it so a date can be picked. Any other id is ignored.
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
        }
    }


    public void getPermission() {
        // All three permissions must already be held for the menu to open at once. Otherwise a
        // request is made with request code 0.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            showDialog();
        } else {
            // 没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, perms);
        }

    }


    public void showDialog() {
        // Take photo starts the custom camera with 1, 2 or 3 for imgType 0, 1 or any other value.
        // The gallery option is the same for every slot. Setting cancelable to false after show
        // means a tap outside the menu does not close it.
        final ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true)
                .addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View v, String menuText) {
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
                    public void menuItemClick(View v, String menuText) {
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
        Log.e("pridenia", "resultCode =" + resultCode);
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

    public void uploadImageThread(File file) {
        // The image file is converted to a string by ImageUtils.bitmapToString and wrapped in a
        // request body by HttpRequest.postImg before it is posted.
        String putImg = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        // Records which slot the upload belongs to, for the UPLOAD_IMG branch of Success.
        uploadImgType = imgType;
        uploadImgHttpModel.post(putImg, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, this);

    }


    public void getIdCard() {
        // Sends both side URLs together. It is called after either side's upload, so the other
        // side may not have been uploaded yet.
        String putImg = HttpRequest.postIdCard(positiveUrl, obverseUrl);
        idCardHttpModel.post(putImg, HttpRequest.URL_BASE + "/mch/paychannel/v1/distinguish/idcard", ID_CARD, this);
    }

    public void save() {
        // Values are trimmed, so input made only of spaces counts as empty in the checks below.
        String name = edtName.getText().toString().trim();
        String idCard = edtIdCard.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();

        // The required-field checks and the long-term end date replacement run when operate is 1,
        // which the confirm button sets.
        if (operate == 1) {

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

            if (StringUtil.isEmpty(name)) {
                showShortToast(R.string.idcard_name);
                return;
            }

            if (StringUtil.isEmpty(idCard)) {
                showShortToast(R.string.idcard_num);
                return;
            }

            if (StringUtil.isEmpty(startTime)) {
                showShortToast(R.string.idcard_start_time);
                return;
            }
            // Short term requires an end date. Long term replaces the displayed long_time text
            // with the fixed long-term end date that the server side compares against.
            if (idCardTime == 1) {
                if (StringUtil.isEmpty(endTime)) {
                    showShortToast(R.string.idcard_end_time);
                    return;
                }

            } else {
                endTime = "3099-12-31";
            }

        }

        // Fields this screen does not collect are sent as empty strings. Settlement type and
        // channel code come from audit.
        String putInfo = HttpRequest.postEditAuditInfo(id, merchantType, audit.getSettlementType(), audit.getChannelCode(), name, idCard, startTime, endTime, "", "", "", "", positiveUrl, obverseUrl, handUrl, "", "",
                "", "", "", "", "", "", "", "", "", "", "", "");
        // Adding posts to the collection URL and gets back an id; editing puts to the URL carrying
        // the existing id.
        if (isAdd) {
            addInfoHttpModel.post(putInfo, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos", ADD_INFO, this);

        } else {
            editInfoHttpModel.put(putInfo, HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos/" + id, EDIT_INFO, this);

        }
    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }


    @Override
    public void Success(String url, int requestCode, EntityBase entity) {
        super.Success(url, requestCode, entity);
        LogUtil.e("66666666");
        switch (requestCode) {

            case ADD_INFO:
                // The new record id from the response is passed on to ShopLegalizeActivity. This
                // screen and two earlier ones in the flow are then closed, so going back does not
                // return to them.
                EntityCashId entityCashId = addInfoHttpModel.getData();
                id = entityCashId.getData().getBaseInfoId();
                showShortToast(R.string.add_succeed);
                toActivity(ShopLegalizeActivity.createIntent(context, id, merchantType, audit, true));
                finish();
                ActivityLifecycleManage.getInstance().finishActivity(SelectBusinessActivity.class);
                ActivityLifecycleManage.getInstance().finishActivity(PersonalPreparationActivity.class);

                break;
            case EDIT_INFO:
                showShortToast(R.string.edit_success);
                // After an edit the next screen still gets true for its isNew flag.
                toActivity(ShopLegalizeActivity.createIntent(context, id, merchantType, audit, true));
                finish();
                break;
            case UPLOAD_IMG:
                // The message area, which starts hidden, appears once any photo upload succeeds.
                llMessage.setVisibility(View.VISIBLE);
                EntityImg entityImg = uploadImgHttpModel.getData();
                // uploadImgType is the slot recorded when the upload was sent, so later taps on
                // other slots do not change where this URL lands.
                if (uploadImgType == 0) {  //人像面
                    positiveUrl = entityImg.getData().getUrl();
                    GlideLoadUtils.getInstance().glideLoad(DemoApplication.getInstance(), entityImg.getData().getUrl(), ivPositive, R.mipmap.default_error);

                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText(R.string.re_upload);
                    tvRePositive.setEnabled(true);
                    // Only the two card sides trigger recognition; the hand-held photo stores its
                    // URL and stops.
                    getIdCard();

                } else if (uploadImgType == 1) {  //国徽面
                    obverseUrl = entityImg.getData().getUrl();
                    GlideLoadUtils.getInstance().glideLoad(DemoApplication.getInstance(), entityImg.getData().getUrl(), ivObverse, R.mipmap.default_error);
                    ivObverse.setEnabled(false);
                    tvObversePre.setVisibility(View.VISIBLE);
                    tvReObverse.setText(R.string.re_upload);
                    tvReObverse.setEnabled(true);
                    getIdCard();

                } else if (uploadImgType == 2) {  //手持面
                    handUrl = entityImg.getData().getUrl();
                    GlideLoadUtils.getInstance().glideLoad(DemoApplication.getInstance(), entityImg.getData().getUrl(), ivHand, R.mipmap.default_error);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText(R.string.re_upload);
                    tvReHand.setEnabled(true);

                }
                break;
            // Recognition results overwrite whatever the user typed in name, number and both
            // dates. Null fields become empty text. A fixed-term end date selects the short-term
            // option.
            case ID_CARD:
                EntityIdCard entityIdCard = idCardHttpModel.getData();
                edtName.setText(entityIdCard.getData().getName() == null ? "" : entityIdCard.getData().getName());
                edtIdCard.setText(entityIdCard.getData().getNum() == null ? "" : entityIdCard.getData().getNum());
                tvStartTime.setText(entityIdCard.getData().getStartDate() == null ? "" : entityIdCard.getData().getStartDate());
                // Checking rbShort calls onCheckedChanged, which clears tvEndTime. The end date is
                // written on the next line for that reason, after the check. An empty end date, or
                // one equal to the long-term value, leaves the radio buttons as they are.
                if (!StringUtil.isEmpty(entityIdCard.getData().getEndDate()) && !entityIdCard.getData().getEndDate().equals("3099-12-31")) {
                    rbShort.setChecked(true);
                }
                tvEndTime.setText(entityIdCard.getData().getEndDate() == null ? "" : entityIdCard.getData().getEndDate());


                break;
            case AUDIT_DETAIL:
                // The response may arrive after the screen is gone; then the views are not
                // touched.
                if (!isAlive()) {
                    return;
                }

                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail entityAuditDetail = auditDetailHttpModel.getData();

                // The same pattern holds for each of the three photos. A stored URL is loaded, the
                // image is locked and the preview and re-upload buttons appear. No URL shows the
                // placeholder background, enables the image for a first upload and hides the
                // preview.
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getIdcardFaceImg())) {
                    positiveUrl = entityAuditDetail.getData().getIdcardFaceImg();
                    GlideLoadUtils.getInstance().glideLoad(DemoApplication.getInstance(), entityAuditDetail.getData().getIdcardFaceImg(), ivPositive, R.mipmap.default_error);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText("重新上传");
                    tvRePositive.setEnabled(true);
                } else {
                    ivPositive.setBackgroundResource(R.mipmap.gx_idcard_positive_1);
                    ivPositive.setEnabled(true);
                    tvPositivePre.setVisibility(View.GONE);
                    tvRePositive.setText("");
                    tvRePositive.setEnabled(false);
                }
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getIdcardBackImg())) {
                    obverseUrl = entityAuditDetail.getData().getIdcardBackImg();
                    GlideLoadUtils.getInstance().glideLoad(DemoApplication.getInstance(), entityAuditDetail.getData().getIdcardBackImg(), ivObverse, R.mipmap.default_error);
                    ivObverse.setEnabled(false);
                    tvObversePre.setVisibility(View.VISIBLE);
                    tvReObverse.setText("重新上传");
                    tvReObverse.setEnabled(true);
                } else {
                    ivObverse.setBackgroundResource(R.mipmap.gx_idcard_obverse_1);
                    ivObverse.setEnabled(true);
                    tvObversePre.setVisibility(View.GONE);
                    tvReObverse.setText("");
                    tvReObverse.setEnabled(false);
                }
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getIdcardHandImg())) {
                    handUrl = entityAuditDetail.getData().getIdcardHandImg();
                    GlideLoadUtils.getInstance().glideLoad(DemoApplication.getInstance(), entityAuditDetail.getData().getIdcardHandImg(), ivHand, R.mipmap.default_error);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText("重新上传");
                    tvReHand.setEnabled(true);
                } else {
                    ivHand.setBackgroundResource(R.mipmap.gx_idcard_hand_1);
                    ivHand.setEnabled(true);
                    tvHandPre.setVisibility(View.GONE);
                    tvReHand.setText("");
                    tvReHand.setEnabled(false);
                }

                // Null values become empty text rather than being passed on to setText.
                edtName.setText(entityAuditDetail.getData().getLegalName() == null ? "" : entityAuditDetail.getData().getLegalName());
                edtIdCard.setText(entityAuditDetail.getData().getLegalIdCard() == null ? "" : entityAuditDetail.getData().getLegalIdCard());

                // setChecked fires onCheckedChanged, which rewrites tvEndTime, so the end text set
                // after it is what stays. When the stored end date is empty, neither the radio
                // buttons nor the start date are filled.
                if (!StringUtil.isEmpty(entityAuditDetail.getData().getLegalEndDate())) {
                    if (entityAuditDetail.getData().getLegalEndDate().equals("3099-12-31")) {
                        rbLong.setChecked(true);
                        rbShort.setChecked(false);
                        tvStartTime.setText(entityAuditDetail.getData().getLegalStartDate() == null ? "" : entityAuditDetail.getData().getLegalStartDate());
                        tvEndTime.setText("长期有效");
                    } else {
                        rbLong.setChecked(false);
                        rbShort.setChecked(true);
                        tvStartTime.setText(entityAuditDetail.getData().getLegalStartDate() == null ? "" : entityAuditDetail.getData().getLegalStartDate());
                        tvEndTime.setText(entityAuditDetail.getData().getLegalEndDate() == null ? "" : entityAuditDetail.getData().getLegalEndDate());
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

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("onRestart");
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
