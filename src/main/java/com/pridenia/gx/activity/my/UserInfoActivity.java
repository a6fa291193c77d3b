/*
 * Shows and edits the signed-in account's profile: avatar, nickname, phone, sex and signature. The
 * profile is fetched in onCreate, on pull-to-refresh and after a successful save, and Success
 * dispatches on three request codes. To change the avatar, a tap on the avatar row checks
 * permissions, and a dialog opens the camera or gallery. The picked image goes to UCrop for a
 * square crop of at most 512 pixels, then the cropped bitmap is saved to a file, previewed and
 * uploaded as base64, and the returned URL is kept in headUrl. Only the save button sends headUrl,
 * sex and the trimmed signature to the server, after which the screen reloads and broadcasts
 * "action_mine_refresh".
 */
package com.pridenia.gx.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CropActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.model.EntityUserInfo;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.widget.CircleImageView;
import com.kevin.crop.UCrop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.StringUtil;

/**
 * 个人信息
 *
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,OnRefreshLoadmoreListener{
    /**
     * Serves both as the permission request code and as the camera result code in
     * onActivityResult.
     */
    public static final int CAMERA_REQUEST_CODE = 0x00;
    public static final int GALLERY_REQUEST_CODE = 0X01;
    public static final String TAG = "UserInfoActivity";
    public static Intent createIntent(Context context) {
        return new Intent(context, UserInfoActivity.class);
    }
    /**
     * One model per request so each Success branch reads its own parsed reply.
     */
    private HttpModel<EntityUserInfo> userInfoHttpModel;
    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityBase> editUserInfoHttpModel;
    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private CircleImageView ivHead;
    private LinearLayout llHeadImg;
    private TextView tvName;
    private TextView tvMobile;
    private RadioGroup rg;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private EditText edtIntroduce;
    private TextView tvSave;

    /**
     * Empty until a loaded profile has a non-empty avatar or an upload succeeds; whatever it holds
     * is sent on save.
     */
    private String headUrl = "";
    /**
     * 1 means man and 0 means woman, as set by onCheckedChanged; it stays 1 until the profile
     * loads.
     */
    private int sex = 1;

    /**
     * Crop output file in the app cache, overwritten by every crop.
     */
    private Uri mDestinationUri;
    /**
     * The camera writes its full-size photo here, and the file is deleted once the crop succeeds
     * or fails.
     */
    private String mTempPhotoPath;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Request codes routing replies in Success.
     */
    private final int USER_INFO = 1;
    private final int UPLOAD_IMG = 2;
    private final int EDIT_USER_INFO = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_gx,this);
        userInfoHttpModel = new HttpModel<>(EntityUserInfo.class, context);
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        editUserInfoHttpModel = new HttpModel<>(EntityBase.class, context);
        mDestinationUri = Uri.fromFile(new File(context.getCacheDir(), "cropImage.jpeg"));
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("个人信息");
        ivHead = findView(R.id.iv_head_image);
        llHeadImg = findView(R.id.ll_head_image);
        tvName = findView(R.id.tv_name);
        tvMobile = findView(R.id.tv_phone);
        rg = findView(R.id.rg);
        // The listener is attached before data loads, so the setChecked calls in Success also pass
        // through onCheckedChanged.
        rg.setOnCheckedChangeListener(this);
        rbMan = findView(R.id.rb_man);
        rbWoman = findView(R.id.rb_woman);
        edtIntroduce = findView(R.id.edt_introduce);
        DemoApplication.getInstance().setEmojiInputSpeChat(edtIntroduce);//不能输入emoji表情
        tvSave = findView(R.id.tv_save);
    }

    @Override
    public void initData() {
        String url = HttpRequest.URL_BASE + "/mch/account/v2/accounts/" + HttpManager.getInstance().getUserId();
        userInfoHttpModel.get(url,USER_INFO,context);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        llHeadImg.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Called from handleCropResult with the cropped image, which is written to a file, shown
        // at once as a preview and then uploaded.
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
                File file = DataTransform.saveBitmap(context, bitmap);
                Glide.with(context).load(file).into(ivHead);
                uploadImageThread(file);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_head_image:
                getPermission();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.rb_man:
                sex = 1;
                break;
            case R.id.rb_woman:
                sex = 0;
                break;
        }
    }

    /**
     * 获取用户权限
     */
    public void getPermission() {
        String [] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The dialog opens only when all three permissions are already held; otherwise a request
        // is made with CAMERA_REQUEST_CODE.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经得到权限，可以做响应的操作
            showDialog();
        } else {
            // 没有权限，现在去申请
            EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", CAMERA_REQUEST_CODE, perms);
        }
    }

    /**
     * setCancelable(false) stops outside taps and back presses from closing the dialog, so the
     * user must pick an item or the cancel item.
     */
    public void showDialog() {
        ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true)
                .addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View v, String s) {
                        // The photo is written to mTempPhotoPath, and the result comes back under
                        // CAMERA_REQUEST_CODE.
                        PhotoUtils.openCamera(context, mTempPhotoPath, CAMERA_REQUEST_CODE);
                        dialog.dismiss();
                    }
                })
                .addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View v, String s) {
                        PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }

    /**
     * Produces a 1:1 image no larger than 512 by 512, written to mDestinationUri and reported back
     * under UCrop.REQUEST_CROP.
     */
    public void startCropActivity(Uri originalUri) {
        UCrop.of(originalUri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(context);

    }

    /**
     * Runs for gallery crops as well, where no temp photo exists and the delete is skipped. If the
     * bitmap can't be read, the exception is printed and the listener still receives a null
     * bitmap. A missing output URI or listener shows the cannot-crop toast instead.
     */
    private void handleCropResult(Intent result) {
        //结果回调前删除剪切前的图片
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri && null != mOnPictureSelectedListener) {
            Bitmap resultBitmap = null;
            try {
                resultBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, resultBitmap);
        } else {
            showShortToast(R.string.crop_cannot);
        }
    }

    private void handleCropError(Intent result) {
        //结果回调前删除剪切前的图片
        deleteTempPhotoFile();
        // Shows the crop error's own message when one exists, else the generic failure text.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            showShortToast(cropError.getMessage());
        } else {
            showShortToast(R.string.crop_fail);
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Deletes only an existing regular file, and a failed delete is ignored.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }


    /**
     * Set once in initEvent.
     */
    private UserInfoActivity.OnPictureSelectedListener mOnPictureSelectedListener;

    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fileUri, Bitmap bitmap);
    }

    public void setOnPictureSelectedListener(UserInfoActivity.OnPictureSelectedListener onPictureSelectedListener) {
        mOnPictureSelectedListener = onPictureSelectedListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera, gallery or crop screens return RESULT_CANCELED, and nothing happens; a
        // failed crop returns UCrop.RESULT_ERROR.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    //拿到相机返回的图片之后进行剪切
                    File tempFile = new File(mTempPhotoPath);
                    // The camera wrote its photo to mTempPhotoPath, so the crop reads from that
                    // file.
                    startCropActivity(Uri.fromFile(tempFile));
                    break;
                case GALLERY_REQUEST_CODE:
                    //拿到相册图片之后进行剪切
                    startCropActivity(data.getData());
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }


    public void uploadImageThread(File file){
        // Reads the file at its path, encodes it as a string and wraps it in the request body.
        String body = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        String url = HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64";
        uploadImgHttpModel.post(body,url,UPLOAD_IMG,this);
        // The progress dialog is shown only after the post call has been issued.
        showProgressDialog(R.string.img_upload_ing);
    }

    private void save(){
        // A tap on save before the upload's Success arrives sends the previous headUrl.
        String body = HttpRequest.postEditPersonal(headUrl,sex,edtIntroduce.getText().toString().trim());
        // Same account URL as the GET in initData, sent as a PUT.
        String url = HttpRequest.URL_BASE + "/mch/account/v2/accounts/" + HttpManager.getInstance().getUserId();
        editUserInfoHttpModel.put(body,url,EDIT_USER_INFO,this);
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase data) {
        super.Success(url, type, data);
        EntityUserInfo data1;
        switch (type){
            case USER_INFO:
                data1 = userInfoHttpModel.getData();
                // The reply can land after the screen has closed, and then nothing is updated.
                if (!isAlive()){
                    return;
                }
                // An empty avatar URL leaves both the image and headUrl as they were.
                if (!StringUtil.isEmpty(data1.getData().getHeadImg())){
                    Glide.with(context).load(data1.getData().getHeadImg()).into(ivHead);
                    headUrl = data1.getData().getHeadImg();
                }
                tvName.setText(data1.getData().getNickName());
                tvMobile.setText(data1.getData().getMobile());
                // Any value other than 1 checks the woman button. For example, a server value of 2
                // gives sex = 2, then rbWoman.setChecked(true) fires onCheckedChanged and sets sex
                // to 0, unless woman was already checked and no change event fires.
                sex = data1.getData().getSex();
                if (sex == 1){
                    rbMan.setChecked(true);
                }else {
                    rbWoman.setChecked(true);
                }
                edtIntroduce.setText(data1.getData().getPersonalitySign());
                break;
            case UPLOAD_IMG:
                EntityImg uploadImgData;
                uploadImgData = uploadImgHttpModel.getData();
                // The new URL is held locally and reaches the server only when save is tapped.
                headUrl = uploadImgData.getData().getUrl();
                showShortToast(R.string.img_upload_success);
                break;
            case EDIT_USER_INFO:
                showShortToast(R.string.edit_success);
                // Reloads to show what the server stored, and the broadcast tells any registered
                // receiver to refresh.
                initData();
                Intent intent = new Intent("action_mine_refresh");
                getActivity().getApplicationContext().sendBroadcast(intent);
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return UserInfoActivity.this;
    }

    /**
     * No paging exists, so load-more ends at once in the no-more-data state.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed before the reload starts, so it never waits for the
        // request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }
}
