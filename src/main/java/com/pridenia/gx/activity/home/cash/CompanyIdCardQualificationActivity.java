/*
 * Collects an operator's identity card for a merchant record: three photos (front, back and
 * hand-held), the holder's name and number, and a validity period, then sends them to the server.
 * A tap on a photo slot sets imgType, checks permissions and opens a camera-or-gallery chooser.
 * onActivityResult passes the chosen file to uploadImageThread. Every network call passes this
 * activity as the callback, and Success routes each reply by request code. A front or back upload
 * stores the returned URL and triggers card recognition, which fills the text fields. Save and
 * next both go through save(), and the operate field decides where the EDIT_INFO reply navigates.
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
 * Acts as the click, radio-group and requirements-dialog listener, and as the callback for all
 * four HttpModel requests. Replies arrive in Success keyed by the integer codes declared below.
 */
public class CompanyIdCardQualificationActivity extends BaseActivity implements View.OnClickListener, CompanyIdCardViewPagerDialog.OnItemClick, RadioGroup.OnCheckedChangeListener{
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private LinearLayout llHead;
    private LinearLayout llNext;
    private TextView tvSave;
    private TextView tvNext;
    /**
     * Passed in by the caller. Its status decides whether any input is editable, and save()
     * forwards its settlement type and channel code.
     */
    private Audit audit;
    private String id;
    private String merchantType;
    /**
     * Read from the "is_new" extra. When false, initData loads the existing record; the flag also
     * changes the toast and navigation after a save.
     */
    private boolean isAdd;

    /**
     * Both dialogs are created once with the activity and reused on every tap.
     */
    private CompanyIdCardViewPagerDialog viewPagerDialog = new CompanyIdCardViewPagerDialog();
    private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();
    private ImageView ivPositive;//正面
    private TextView tvPositivePre;
    private TextView tvRePositive;
    private ImageView ivObverse;//反面
    private TextView tvObversePre;
    private TextView tvReObverse;
    private ImageView ivHand;//手持照
    private TextView tvHandPre;
    private TextView tvReHand;
    private RadioGroup rg;
    private RadioButton rbLong;
    private RadioButton rbShort;
    private EditText edtName;
    private EditText edtIdCard;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout llShortTime;
    private LinearLayout llMessage;
    /**
     * Code 0 is used both for the camera activity result and for the permission request in
     * getPermission. Code 1 is used for the gallery result.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;
    /**
     * These codes travel through HttpModel to Success, not through onActivityResult, so they never
     * meet the codes 0 and 1 above.
     */
    private final int UPLOAD_IMG = 2;
    private final int ID_CARD = 3;
    private final int EDIT_INFO = 4;
    private final int AUDIT_DETAIL = 5;
    private int imgType;//0 正面照  1  反面 2 手持
    /**
     * A copy of imgType taken when an upload starts. Success reads this copy, so tapping another
     * slot while an upload is in flight does not send the reply to the new slot.
     */
    private int uploadImgType;//上传时的 imgType
    /**
     * Changed only by onCheckedChanged. It starts at 0 (long term) until a radio button changes.
     */
    private int idCardTime;//0 长期  1  期限
    /**
     * Set just before save(). Both save's validation and the EDIT_INFO branch of Success read it.
     */
    private int operate;//0 保存  1下一步

    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityIdCard> idCardHttpModel;
    private HttpModel<EntityBase> editInfoHttpModel;
    private HttpModel<EntityAuditDetail> auditDetailHttpModel;
    /**
     * Stays null until an upload succeeds or the loaded record supplies an image. save() requires
     * all three URLs only for the next step.
     */
    private String positiveUrl;//正面照url
    private String obverseUrl;//反面照
    private String handUrl;//手持照
    private CustomDatePicker customDatePicker;
    /**
     * Computed once when the activity is constructed. The picker opens at this moment no matter
     * when it is shown.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//日期格式;
    private String now = sdf.format(new Date());
    /**
     * Tells the single date picker callback which TextView gets the picked date: 0 writes the
     * start date, anything else writes the end date.
     */
    private int WITCH_DATE;//0开始日期  1结束日期

    /**
     * The extra keys here must match the ones onCreate reads. Audit travels as a Serializable, so
     * the activity works on its own deserialized instance.
     */
    public static Intent createIntent(Context context, String id, String merchantType, Audit audit, boolean isAdd){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("merchantType",merchantType);
        bundle.putSerializable("audit",audit);
        bundle.putBoolean("is_new",isAdd);
        return new Intent(context,CompanyIdCardQualificationActivity.class).putExtras(bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_idcard_qualification,this);
        id = getIntent().getStringExtra("id");
        merchantType = getIntent().getStringExtra("merchantType");
        audit = (Audit) getIntent().getSerializableExtra("audit");
        isAdd = getIntent().getBooleanExtra("is_new",false);

        // Each model parses replies into its own entity class. Success reads the parsed result
        // with getData on the model that matches the request code.
        uploadImgHttpModel = new HttpModel<>(EntityImg.class,context);
        idCardHttpModel = new HttpModel<>(EntityIdCard.class,context);
        editInfoHttpModel = new HttpModel<>(EntityBase.class,context);
        auditDetailHttpModel = new HttpModel<>(EntityAuditDetail.class,context);
        // initView must run before initData, because the detail reply writes into the views it
        // finds.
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
        tvTitle.setText("经营者信息");

        tvRight = (TextView) findView(R.id.tv_right);
        tvRight.setText("证件要求");
        tvRight.setVisibility(View.VISIBLE);

        viewPagerDialog.setOnItemClick(this);

        llNext = (LinearLayout) findView(R.id.ll_next);

        tvSave = (TextView) findView(R.id.tv_save);

        tvNext = (TextView) findView(R.id.tv_next);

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
        // With no audit, the enabled state and visibility stay as the layout defines them.
        if(audit!=null){
            // Status 10 locks every input and hides both the save/next bar and the radio group.
            // Any other status re-enables them.
            if(audit.getStatus() == 10){
                //都不能编辑
                ivPositive.setEnabled(false);
                ivObverse.setEnabled(false);
                ivHand.setEnabled(false);
                edtName.setEnabled(false);
                edtIdCard.setEnabled(false);
                rbLong.setEnabled(false);
                rbShort.setEnabled(false);
                tvStartTime.setEnabled(false);
                llNext.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
            }else{
                ivPositive.setEnabled(true);
                ivObverse.setEnabled(true);
                ivHand.setEnabled(true);
                edtName.setEnabled(true);
                edtIdCard.setEnabled(true);
                rbLong.setEnabled(true);
                rbShort.setEnabled(true);
                tvStartTime.setEnabled(true);
                llNext.setVisibility(View.VISIBLE);
                rg.setVisibility(View.VISIBLE);
            }

        }
        // Built here so the picker exists before any date field can be tapped.
        initDatePicker();
    }

    /**
     * The callback receives text in the yyyy-MM-dd HH:mm format. Splitting on the space keeps only
     * the yyyy-MM-dd part for the field. The bounds passed after the handler use the same format.
     */
    private void initDatePicker() {
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if(WITCH_DATE == 0){
                    tvStartTime.setText(time.split(" ")[0]);
                }else{
                    tvEndTime.setText(time.split(" ")[0]);
                }

            }
        }, "1930-01-01 00:00", "2100-12-31 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showYear(true);
        customDatePicker.showMonthAndDayTime(true);
        // Hours and minutes are hidden, so the time part of the callback string is always dropped.
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false);
    }

    @Override
    public void initData() {
        // A new record has nothing to load. For an existing one, the id is appended to the same
        // resource path that save() later updates with PUT.
        if(!isAdd){
            auditDetailHttpModel.get(HttpRequest.URL_BASE+"/mch/paychannel/v1/registry/mch-base-infos/"+id,AUDIT_DETAIL,this);
        }
    }

    @Override
    public void initEvent() {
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
        // The re-upload links repeat the image-view cases. After a successful upload the image
        // view is disabled, so the link becomes the only way to replace that photo.
        switch (v.getId()){
            case R.id.iv_idcard_hand://手持照
                // imgType is read again when the upload starts, and the response goes to that
                // slot. It must be set before the chooser opens.
                imgType = 2;
                getPermission();
                break;
            case R.id.iv_idcard_obverse://反照
                imgType = 1;
                getPermission();
                break;
            case R.id.iv_idcard_positive://正照
                imgType = 0;
                getPermission();
                break;
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_re_idcard_hand:
                imgType = 2;
                getPermission();
                break;
            case R.id.tv_re_idcard_obverse:
                imgType = 1;
                getPermission();
                break;
            case R.id.tv_re_idcard_positive:
                imgType = 0;
                getPermission();
                break;
            case R.id.tv_right://证件要求
                viewPagerDialog.show(getSupportFragmentManager(),"");
                break;
            // operate must be set before save(), because save validates only when it is 1.
            case R.id.tv_save://保存
                operate = 0;//保存
                save();
                break;
            case R.id.tv_next://下一步
                operate = 1;//下一步
                save();
                break;
            case R.id.tv_start_time:
                WITCH_DATE = 0;
                // Both date fields share one picker. WITCH_DATE is set first so the callback
                // writes to the field that was tapped.
                customDatePicker.show(now);
                break;
            case R.id.tv_end_time:
                WITCH_DATE = 1;
                customDatePicker.show(now);
                break;
            case R.id.tv_idcard_positive_pre://预览
                // Shows whichever URL is currently stored for that slot, from either an upload or
                // the loaded record.
                scaleImgDialog.setImgStr(positiveUrl);
                scaleImgDialog.show(getSupportFragmentManager(),null);
                break;
            case R.id.tv_idcard_obverse_pre:
                scaleImgDialog.setImgStr(obverseUrl);
                scaleImgDialog.show(getSupportFragmentManager(),null);
                break;
            case R.id.tv_idcard_hand_pre:
                scaleImgDialog.setImgStr(handUrl);
                scaleImgDialog.show(getSupportFragmentManager(),null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_long:
                idCardTime = 0;
                tvEndTime.setText(R.string.long_time);
                tvEndTime.setEnabled(false);
                break;
            case R.id.rb_short:
                idCardTime = 1;
                tvEndTime.setText("");
                tvEndTime.setEnabled(true);;
                break;
                default:
                    break;
        }
    }
    //动态获取写、读内存以及拍照权限
    public void getPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {//如果已经取得对应权限
            showDialog();
        } else {// 未获取权限 requestCode  唯一正整数
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", CAMERA_REQUEST_CODE, perms);
        }
    }
    //弹框选择
    public void showDialog() {
        // The dialog cannot be cancelled from outside, so it closes only through one of its items
        // or its cancel item.
        final ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true)
                .addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View view, String item) {
                        // imgType 0, 1 and 2 map to camera modes 1, 2 and 3. All three start for a
                        // result with CAMERA_REQUEST_CODE.
                        if(imgType == 0){
                            toActivity(CustomizeCameraActivity.createIntent(context,1),CAMERA_REQUEST_CODE);
                        }else if(imgType == 1){
                            toActivity(CustomizeCameraActivity.createIntent(context,2),CAMERA_REQUEST_CODE);
                        }else{
                            toActivity(CustomizeCameraActivity.createIntent(context,3),CAMERA_REQUEST_CODE);
                        }
                        dialog.dismiss();
                    }
                }).addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String item) {
                // The gallery result returns with GALLERY_REQUEST_CODE and is handled in
                // onActivityResult.
                PhotoUtils.openGallery(context,GALLERY_REQUEST_CODE);
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照或选图取消的情况下不再往下执行
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera screen returns a file path in the "customizeCamera" extra. The gallery
        // returns a Uri, which ImageUtils turns into a File. Both go to the same upload.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:// 拍照
                uploadImageThread(new File(data.getStringExtra("customizeCamera")));
                break;
            case GALLERY_REQUEST_CODE:// 从相册
                uploadImageThread(ImageUtils.getFileByUri(data.getData(), this));
                break;
            default:
                break;
        }

    }
    /**
     * Encodes the file at the given path to a string and posts it. The result arrives in Success
     * under UPLOAD_IMG and is routed by the imgType taken here.
     */
    public void uploadImageThread(File file) {
        // The image at the file path is turned into a string and wrapped into a JSON body. imgType
        // is copied just before the post so the reply is routed to the slot the user chose.
        String body = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        uploadImgType = imgType;
        uploadImgHttpModel.post(body,HttpRequest.URL_BASE+"/mch/paychannel/v1/upload/base64",UPLOAD_IMG,this);
    }

    public void getIdCard(){
        // Sends both the front and back URLs as they stand. It runs after either upload, so
        // whichever side has not been uploaded yet is sent with its current value.
        String json = HttpRequest.postIdCard(positiveUrl,obverseUrl);
        idCardHttpModel.post(json,HttpRequest.URL_BASE+"/mch/paychannel/v1/distinguish/idcard",ID_CARD,this);
    }

    /**
     * For the next step, checks run in a fixed order: front, back and hand-held photos, then name,
     * number and start date, then the end date for short-term cards. The first empty item shows
     * its toast and stops. A plain save skips every check and sends whatever is filled in.
     */
    public void save(){
        String name = edtName.getText().toString().trim();
        String idCard = edtIdCard.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        if(operate == 1){
            if(StringUtil.isEmpty(positiveUrl)){
                showShortToast(R.string.idcard_positive);
                return;
            }
            if(StringUtil.isEmpty(obverseUrl)){
                showShortToast(R.string.idcard_obverse);
                return;
            }
            if(StringUtil.isEmpty(handUrl)){
                showShortToast(R.string.idcard_hand);
                return;
            }
            if(StringUtil.isEmpty(name)){
                showShortToast(R.string.idcard_name);
                return;
            }
            if(StringUtil.isEmpty(idCard)){
                showShortToast(R.string.idcard_num);
                return;
            }
            if(StringUtil.isEmpty(startTime)){
                showShortToast(R.string.idcard_start_time);
                return;
            }
            if(idCardTime == 1){
                if(StringUtil.isEmpty(endTime)){
                    showShortToast(R.string.idcard_end_time);
                    return;
                }
            }else{//3099-12-31
                // The long-term marker replaces the displayed end text. A plain save does the same
                // when the long-term option is checked.
                endTime = "3099-12-31";
            }

        }
        if(rbLong.isChecked()){
            endTime = "3099-12-31";
        }

        // The arguments are positional and must follow postEditAuditInfo's order. The name,
        // number, dates and the three photo URLs sit among positions that are passed as empty
        // strings.
        String json = HttpRequest.postEditAuditInfo(id,merchantType,audit.getSettlementType(),audit.getChannelCode(),
                name,idCard,startTime,endTime,"","","","",
                positiveUrl,obverseUrl,handUrl,"","",
                "","","","",
                "","","","","","",
                "","");
        // The reply comes back to Success under EDIT_INFO, where operate decides what happens
        // next.
        editInfoHttpModel.put(json,HttpRequest.URL_BASE+"/mch/paychannel/v1/registry/mch-base-infos/"+id,EDIT_INFO,this);
    }
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase entity) {
        super.Success(url, requestCode, entity);
        switch (requestCode){
            case UPLOAD_IMG://图片上传成功
                // The message area becomes visible as soon as any photo upload succeeds.
                llMessage.setVisibility(View.VISIBLE);
                EntityImg entityImg = uploadImgHttpModel.getData();
                // Front and back uploads both start recognition, so uploading both sides runs it
                // twice. The hand-held photo only stores its URL. In every slot the image view is
                // disabled afterwards and the re-upload link is enabled.
                if(uploadImgType == 0){//正照
                    positiveUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText(R.string.re_upload);
                    tvRePositive.setEnabled(true);
                    getIdCard();
                }else if(uploadImgType == 1){//反照
                    obverseUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivObverse);
                    ivObverse.setEnabled(false);
                    tvObversePre.setVisibility(View.VISIBLE);
                    tvReObverse.setText(R.string.re_upload);
                    tvReObverse.setEnabled(true);
                    getIdCard();
                }else if(uploadImgType == 2){
                    handUrl = entityImg.getData().getUrl();
                    Glide.with(context).load(entityImg.getData().getUrl()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText(R.string.re_upload);
                    tvReHand.setEnabled(true);
                }
                break;
            case ID_CARD://身份证信息
                EntityIdCard entityIdCard = idCardHttpModel.getData();
                // Recognition overwrites the name, number and start date. A null value becomes an
                // empty string rather than leaving the old text.
                edtName.setText((entityIdCard.getData().getName() == null)?"":entityIdCard.getData().getName());
                edtIdCard.setText((entityIdCard.getData().getNum() == null)?"":entityIdCard.getData().getNum());
                tvStartTime.setText((entityIdCard.getData().getStartDate() == null)?"":entityIdCard.getData().getStartDate());
                // An end date that is present and is not the long-term marker checks the
                // short-term radio. Its listener clears and unlocks the end field, and the next
                // line then writes the date into it. A marker or empty value leaves the radio
                // buttons unchanged.
                if(!StringUtil.isEmpty(entityIdCard.getData().getEndDate()) && !entityIdCard.getData().getEndDate().equals("3099-12-31")){
                    rbShort.setChecked(true);
                }
                tvEndTime.setText((entityIdCard.getData().getEndDate() == null)?"":entityIdCard.getData().getEndDate());
                break;
            case EDIT_INFO:
                // New record with save opens CashLegalizeActivity. Next opens the bank
                // qualification screen whether the record is new or not. New with next shows the
                // add toast and then goes to the bank screen. This activity always finishes.
                if(isAdd){
                    showShortToast(R.string.add_succeed);
                    if(operate == 0){
                        toActivity(CashLegalizeActivity.createIntent(context,id,merchantType,audit));
                    }
                }else{
                    showShortToast(R.string.edit_success);
                }
                if(operate == 1){
                    toActivity(CompanyBankQualificationActivity.createIntent(context,id,merchantType,audit,true,0,"next"));
                }
                finish();
                break;
            case AUDIT_DETAIL://审核记录
                if(!isAlive()){//防止用户立即退出还会执行
                    return;
                }
                llMessage.setVisibility(View.VISIBLE);
                EntityAuditDetail entityDetail = auditDetailHttpModel.getData();
                // Governs the re-upload links and the empty photo slots. A locked record (status
                // 10) keeps everything disabled even after the data is loaded.
                boolean editable = audit == null || audit.getStatus() != 10;
                // When an image is present, its URL is stored and loaded, the image view is
                // disabled and preview is shown. When absent, a placeholder is shown, and the slot
                // itself is tappable only if editable.
                if(!StringUtil.isEmpty(entityDetail.getData().getIdcardFaceImg())){//身份证人像面照片
                    positiveUrl = entityDetail.getData().getIdcardFaceImg();
                    Glide.with(context).load(entityDetail.getData().getIdcardFaceImg()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    tvPositivePre.setVisibility(View.VISIBLE);
                    tvRePositive.setText("重新上传");
                    tvRePositive.setEnabled(editable);
                }else{
                    Glide.with(context).load(R.mipmap.gx_idcard_positive_1).into(ivPositive);
                    ivPositive.setEnabled(editable);
                    tvPositivePre.setVisibility(View.GONE);
                    tvRePositive.setText("");
                    tvRePositive.setEnabled(false);
                }
                if(!StringUtil.isEmpty(entityDetail.getData().getIdcardBackImg())){//身份证反面照
                    obverseUrl = entityDetail.getData().getIdcardBackImg();
                    Glide.with(context).load(entityDetail.getData().getIdcardBackImg()).into(ivObverse);
                    ivObverse.setEnabled(false);
                    tvObversePre.setVisibility(View.VISIBLE);
                    tvReObverse.setText("重新上传");
                    tvReObverse.setEnabled(editable);
                }else{
                    Glide.with(context).load(R.mipmap.gx_idcard_obverse_1).into(ivObverse);
                    ivObverse.setEnabled(editable);
                    tvObversePre.setVisibility(View.GONE);
                    tvReObverse.setText("");
                    tvReObverse.setEnabled(false);
                }
                if(!StringUtil.isEmpty(entityDetail.getData().getIdcardHandImg())){//手持身份证照片
                    handUrl = entityDetail.getData().getIdcardHandImg();
                    Glide.with(context).load(entityDetail.getData().getIdcardHandImg()).into(ivHand);
                    ivHand.setEnabled(false);
                    tvHandPre.setVisibility(View.VISIBLE);
                    tvReHand.setText("重新上传");
                    tvReHand.setEnabled(editable);
                }else{
                    Glide.with(context).load(R.mipmap.gx_idcard_hand_company_1).into(ivHand);
                    ivHand.setEnabled(editable);
                    tvHandPre.setVisibility(View.GONE);
                    tvReHand.setText("");
                    tvReHand.setEnabled(false);
                }

                edtName.setText((entityDetail.getData().getLegalName() == null)?"":entityDetail.getData().getLegalName());
                edtIdCard.setText((entityDetail.getData().getLegalIdCard() == null)?"":entityDetail.getData().getLegalIdCard());
                // The marker date checks the long-term radio. Its listener sets idCardTime to 0,
                // and then the end text is overwritten with a fixed label. Any other date checks
                // short term before the end date is written. An empty end date leaves the radio
                // buttons and the start date unchanged.
                if(!StringUtil.isEmpty(entityDetail.getData().getLegalEndDate())){
                    if(entityDetail.getData().getLegalEndDate().equals("3099-12-31")){
                        rbLong.setChecked(true);
                        rbShort.setChecked(false);
                        tvStartTime.setText((entityDetail.getData().getLegalStartDate() == null)?"":entityDetail.getData().getLegalStartDate());
                        tvEndTime.setText("长期有效");
                    }else{
                        rbLong.setChecked(false);
                        rbShort.setChecked(true);
                        tvStartTime.setText((entityDetail.getData().getLegalStartDate() == null)?"":entityDetail.getData().getLegalStartDate());
                        tvEndTime.setText((entityDetail.getData().getLegalEndDate() == null)?"":entityDetail.getData().getLegalEndDate());
                    }

                }
                // The radio listener may have just unlocked the end field, so it is locked again
                // here for a record that cannot be edited.
                if(!editable){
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
