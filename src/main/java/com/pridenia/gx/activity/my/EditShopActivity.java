/*
 * Lets the user edit the current store's profile. On create it fetches the store detail and the
 * category list, fills the form from the detail, and lets the user change the door image,
 * category, opening hours, area and detail photos. The door image goes from camera or gallery
 * through UCrop to OnPictureSelectedListener and is uploaded at once; the returned URL becomes
 * logo. Saving checks the form, uploads the new detail photos, then PUTs the whole form through
 * edit(). Every network reply arrives in Success, routed by the request-code constants, and the
 * steps share fields such as logo, categoryId, regionId, lng, lat, imagePaths and photoList.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CropActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.baseModel.POI;
import com.pridenia.gx.gaode.activity.GaoDeAddressSelectActivity;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Categorys;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.model.EntityShopDetail;
import com.pridenia.gx.photopicker.PhotoPicker;
import com.pridenia.gx.singlewheelview.SinglePicker;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.BitmapUtil;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.widget.FJEditTextCount;
import com.pridenia.gx.window.SelectCategoryDialog;
import com.google.gson.reflect.TypeToken;
import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**
 * Handles taps on its views through onClick, and takes category choices from SelectCategoryDialog
 * through confirmClick.
 */
public class EditShopActivity extends BaseActivity implements View.OnClickListener,SelectCategoryDialog.OnItemClick{


    public static final String TAG = "EditShopActivity";

    /**
     * The intent carries no extras; the store id used by every request is read from HttpManager
     * instead.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context,EditShopActivity.class);
    }
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private LinearLayout llHead;
    private ImageView ivDoor;
    private EditText edtShopName;
    private LinearLayout llCategory;
    private TextView tvCategory;
    private EditText edtConnectPhone;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout llArea;
    private TextView tvArea;
    private FJEditTextCount edtIntroduction;
    private PhotoPicker btnPic;
    private TextView tvSave;

    private EditText edtDetailAddress;


    /**
     * Each request type has its own HttpModel because Success reads each reply back from the
     * matching model with getData().
     */
    private HttpModel<EntityShopDetail> shopDetailHttpModel;
    private HttpModel<EntityBase> editShopHttpModel;
    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityImg> uploadImgsHttpModel;
    /**
     * Detail-image URLs sent by edit(). save() clears it, uploadImageThreads adds the old images,
     * and each UPLOAD_IMGS reply adds one uploaded URL.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * These request codes are passed with each HttpModel call and matched in Success, so each must
     * stay distinct.
     */
    private final int SHOP_DETAIL=1;
    private final int SHOP_EDIT=2;
    private final int UPLOAD_IMG=3;
    private final int UPLOAD_IMGS=4;
    private HttpModel<EntityList> categorysListHttpModel;
    private List<Categorys> categorysList = new ArrayList<>();
    private final int CATEGORYS_LIST=5;
    private SinglePicker<Categorys> categoryPicker;
    private CustomDatePicker customDatePicker;

    /**
     * logo stays empty until the detail reply or a door-image upload sets it, and save() refuses
     * an empty logo; categoryId and regionId are filled the same way from the detail reply or the
     * pickers.
     */
    private String logo = "";
    private String categoryId = "";
    private String regionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop_gx, this);

        shopDetailHttpModel=new HttpModel<>(EntityShopDetail.class,context);
        editShopHttpModel = new HttpModel<>(EntityBase.class, context);
        uploadImgHttpModel = new HttpModel<>(EntityImg.class, context);
        uploadImgsHttpModel = new HttpModel<>(EntityImg.class, context);
        categorysListHttpModel = new HttpModel<>(EntityList.class, context);

        // Every crop writes to this one cache file, so each new crop overwrites the last.
        mDestinationUri = Uri.fromFile(new File(context.getCacheDir(), "cropImage.jpeg"));
        // The camera writes its full-size photo here; deleteTempPhotoFile removes it after a crop
        // succeeds or fails.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

        // initView must run before initData, because the replies to initData's requests write into
        // the views it finds; initEvent then attaches the listeners.
        initView();
        initData();
        initEvent();

    }

    /**
     * Current detail-image list shown by btnPic. Picker results replace it, the detail reply
     * appends to it, and an entry equal to "000000" is treated as a placeholder by save() and
     * uploadImageThreads.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imagePathsExtra = new ArrayList<>();

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = (LinearLayout) findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvRight = (TextView) findView(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("店铺信息");
        tvSave = (TextView) findView(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        ivDoor = (ImageView) findView(R.id.iv_door);
        edtShopName = (EditText) findView(R.id.edt_shop_name);
        DemoApplication.getInstance().setEditTextInhibitInputSpeChat(edtShopName,20);
        llCategory = (LinearLayout) findView(R.id.ll_category);
        tvCategory = (TextView) findView(R.id.tv_category);
        edtConnectPhone = (EditText) findView(R.id.edt_connect_phone);
        tvStartTime = (TextView) findView(R.id.tv_start_time);
        tvEndTime = (TextView) findView(R.id.tv_end_time);
        llArea = (LinearLayout) findView(R.id.ll_area);
        tvArea = (TextView) findView(R.id.tv_area);
        edtDetailAddress = (EditText) findView(R.id.edt_detail_address);
        edtIntroduction = (FJEditTextCount) findView(R.id.edt_introduction);
        btnPic = (PhotoPicker) findView(R.id.btn_pic);
        // Tapping a photo does nothing; deleting one removes that index from imagePaths and
        // reloads btnPic.
        btnPic.setOnItemClick(new PhotoPicker.OnItemClick() {

            @Override
            public void DetailClick(View view, int position) {
            }

            @Override
            public void DeleteClick(View view, int position) {
                imagePaths.remove(position);
                refreshBtnPic();
            }
        });
        initDatePicker();
    }

    /**
     * Builds a new picker on each open from categorysList, which the CATEGORYS_LIST reply fills,
     * so until that reply arrives the picker has nothing to list. Index 1, the second item, starts
     * selected.
     */
    private void initCategoryPicker(String title) {
        categoryPicker = new SinglePicker<>(getActivity(), categorysList);

        categoryPicker.setTitleText(title);
        categoryPicker.setTitleTextSize(18);
        categoryPicker.setTitleTextSize(18);
        categoryPicker.setCancelTextSize(18);
        categoryPicker.setSubmitTextSize(18);
        categoryPicker.setCanceledOnTouchOutside(false);
        categoryPicker.setSelectedIndex(1);
        //禁止循环滚动
        categoryPicker.setCycleDisable(true);
    }

    /**
     * now is formatted once, when the activity object is created, so the time picker always opens
     * at that moment.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());
    /**
     * onClick sets this just before showing the single shared picker, so the handler knows which
     * TextView gets the result.
     */
    private int WITCH_DATE = 0;// 0  start 1 end
    private void initDatePicker() {
        // The handler gets "yyyy-MM-dd HH:mm" and keeps the part after the space; for example
        // "1930-01-01 09:30" puts "09:30" into the chosen TextView. Both range bounds sit on one
        // fixed day, and only hours and minutes are shown.
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (WITCH_DATE == 0) {
                    tvStartTime.setText(time.split(" ")[1]);
                } else {
                    tvEndTime.setText(time.split(" ")[1]);
                }
            }
        }, "1930-01-01 00:00", "1930-01-02 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showYear(false);//展示年
        customDatePicker.showMonthAndDayTime(false);//展示月日和时分
        customDatePicker.showSpecificTime(true);//有时分秒 否者没时分秒
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    public void initData() {
        // Cleared first because the CATEGORYS_LIST reply appends to the list.
        categorysList.clear();
        // Both GETs are issued together, so the detail and category replies may arrive in either
        // order.
        shopDetailHttpModel.get(HttpRequest.URL_BASE+"/mch/store/v2/stores/"+HttpManager.getInstance().getStoreId(),SHOP_DETAIL,this);
        categorysListHttpModel.get(HttpRequest.URL_BASE + "/mch/item/v1/categorys", CATEGORYS_LIST, this);

    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivDoor.setOnClickListener(this);
        llCategory.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llArea.setOnClickListener(this);
        // The cropped bitmap is saved to a file, shown at once in ivDoor and uploaded; logo
        // changes only when the UPLOAD_IMG reply arrives, so a save before then still uses the
        // earlier logo.
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri imageUri, Bitmap image) {

                File file = DataTransform.saveBitmap(context, image);
                Glide.with(context).load(file).into(ivDoor);
                uploadImageThread(file);
            }
        });
    }

    @Override
    public void confirmClick(View view, String categoryId, String categoryName) {
        this.categoryId = categoryId;
        tvCategory.setText(categoryName);
    }

    @Override
    public void onClick(View v) {
        // The header button and the bottom button both run save().
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.iv_door:
                getPermission();
                break;

            case R.id.ll_category:
                // Returns early so a second tap does not build another picker over an open one.
                if (categoryPicker != null && categoryPicker.isShowing()) {
                    return;
                }
                initCategoryPicker("经营类目");
                categoryPicker.show();
                // The index is read back from categorysList, the same list the picker was built
                // from.
                categoryPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<Categorys>() {
                    @Override
                    public void onItemPicked(int index, Categorys item) {
                        tvCategory.setText(categorysList.get(index).getName());
                        categoryId = categorysList.get(index).getId();
                    }
                });
                break;
            case R.id.tv_start_time:
                WITCH_DATE = 0;
                customDatePicker.show(now);
                break;
            case R.id.tv_end_time:
                WITCH_DATE = 1;
                customDatePicker.show(now);
                break;
            case R.id.ll_area:
                // The chosen address comes back through onActivityResult under
                // REQUEST_TO_SELECT_AREA.
                toActivity(GaoDeAddressSelectActivity.createIntent(context),REQUEST_TO_SELECT_AREA);
                break;
            default:
                break;

        }
    }
    /**
     * These codes share one switch in onActivityResult with UCrop.REQUEST_CROP, so their values
     * must not match it.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;
    private static final int REQUEST_TO_SELECT_AREA = 2;
    /**
     * Results under these two codes replace imagePaths with the list returned by the photo
     * screens.
     */
    private static final int REQUEST_CAMERA_CODE = 19;
    private static final int REQUEST_PREVIEW_CODE = 20;


    /**
     * On this path the choice dialog opens only when storage read, storage write and camera are
     * all already granted; otherwise EasyPermissions asks for them under request code 0.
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
     * The camera item writes to mTempPhotoPath under CAMERA_REQUEST_CODE and the gallery item uses
     * GALLERY_REQUEST_CODE; both results reach onActivityResult, which starts the crop.
     * setCancelable(false) keeps taps outside from closing it, leaving the cancel item as the way
     * out.
     */
    public void showDialog() {
        ItemMenuDialog dialog = new ItemMenuDialog();
        dialog.setCancelItem(true).addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String text) {

                PhotoUtils.openCamera(context,
                        mTempPhotoPath, CAMERA_REQUEST_CODE);
                dialog.dismiss();
            }

        })
                .addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
                    @Override
                    public void menuItemClick(View view, String text) {
                        PhotoUtils.openGallery(context,
                               GALLERY_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);
    }

    /**
     * Forces a square crop of at most 512 by 512 pixels in CropActivity, writing to
     * mDestinationUri; the result returns under UCrop.REQUEST_CROP.
     */
    public void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(context);
    }

    /**
     * The temp camera file is deleted first even on the gallery path, where deleteTempPhotoFile's
     * exists check makes it a no-op. If decoding the cropped image throws, the listener is still
     * called, with a null bitmap.
     */
    private void handleCropResult(Intent result) {
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri && null != mOnPictureSelectedListener) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
        } else {
            showShortToast(R.string.crop_cannot);
        }
    }

    /**
     * Shows the crop error's own message when UCrop supplies one, otherwise a generic failure
     * string.
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            showShortToast(cropError.getMessage());
        } else {
            showShortToast(R.string.crop_fail);
        }
    }

    /**
     * Deletes only a regular file, so a missing path or a directory is left alone.
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    private Uri mDestinationUri;
    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fullPhotoUri, Bitmap smallPhotoBitmap);
    }


    private String mTempPhotoPath;

    private OnPictureSelectedListener mOnPictureSelectedListener;

    public void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        this.mOnPictureSelectedListener = onPictureSelectedListener;
    }


    /**
     * Coordinates stay zero until the detail reply or an area selection sets them, and edit()
     * sends them as they stand.
     */
    private POI selectedCity = null;
    private BigDecimal lng = BigDecimal.ZERO;
    private BigDecimal lat = BigDecimal.ZERO;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are handled, and a failed crop (UCrop.RESULT_ERROR); a cancelled pick
        // or crop leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
                    break;
                case GALLERY_REQUEST_CODE:
                    // A gallery pick crops the content URI the picker returned instead of the temp
                    // file.
                    startCropActivity(data.getData());
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case REQUEST_TO_SELECT_AREA:
                    if(data!=null){
                        // The district code becomes regionId; the area label joins province, city
                        // and district with no separator, and the detail address joins the POI
                        // address and name.
                        selectedCity = (POI) data.getExtras().getSerializable("selected_address");
                        regionId = selectedCity.getPcdt().getDistrictCode();
                        lng = selectedCity.getLngLat().getLng();
                        lat = selectedCity.getLngLat().getLat();

                        String province = selectedCity.getPcdt().getProvince();
                        String city = selectedCity.getPcdt().getCity();
                        String area = selectedCity.getPcdt().getDistrict();
                        tvArea.setText(province+city+area);
                        edtDetailAddress.setText(selectedCity.getPoiAddress()+selectedCity.getPoiName());

                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    // The preview result replaces the list, and imagePaths then refers to that
                    // same list object.
                    imagePathsExtra = data.getStringArrayListExtra("preview_result");
                    Log.d(TAG, "ListExtra: ListExtra = [" + imagePathsExtra.size());
                    btnPic.requestCameraCallback(imagePathsExtra);
                    imagePaths = imagePathsExtra;
                    break;
                case REQUEST_CAMERA_CODE:
                    imagePaths = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "list: list = [" + imagePaths.size());
                    btnPic.requestCameraCallback(imagePaths);
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Converts the file with ImageUtils.bitmapToString, wraps it with HttpRequest.postImg and
     * posts it; this method creates no thread itself, and the reply arrives as UPLOAD_IMG.
     */
    public void uploadImageThread(File file) {
        String base64 = HttpRequest.postImg(ImageUtils.bitmapToString(file.getPath()));
        uploadImgHttpModel.post(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, EditShopActivity.this);
    }

    /**
     * Old images go straight into photoList; each new image that is not the "000000" placeholder
     * is compressed and posted in its own request. With no new images, edit() runs at once. For
     * example, two old and one new image give photoList size 2 and one upload.
     */
    public void uploadImageThreads(List<String> imagePaths) {
        photoList.addAll(DataTransform.getOldImgs(imagePaths));
        List<String> imgData = new ArrayList<>();
        imgData = DataTransform.getNewImgs(imagePaths);

        if (imgData.size() > 0) {
            for (int i = 0; i < imgData.size(); i++) {
                if (!imgData.get(i).equals("000000")) {
                    String base64 = HttpRequest.postImg(ImageUtils.bitmapToString(BitmapUtil.compressImage(imgData.get(i))));
                    uploadImgsHttpModel.post(base64, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMGS, EditShopActivity.this);
                }
            }
        } else {
           edit();
        }

    }

    /**
     * Sends every form value, photoList and the coordinates as one PUT to the store's URL; the
     * reply arrives as SHOP_EDIT.
     */
    public void edit(){

        String editJson = HttpRequest.postEditShop(HttpManager.getInstance().getStoreId(),logo,
                edtShopName.getText().toString().trim(),categoryId,edtConnectPhone.getText().toString().trim(),
                tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim(),
                regionId,edtDetailAddress.getText().toString().trim(),
                photoList,edtIntroduction.getText().toString().trim(),lng,lat);
        editShopHttpModel.put(editJson, HttpRequest.URL_BASE + "/mch/store/v2/stores/"+HttpManager.getInstance().getStoreId(), SHOP_EDIT, this);

    }
    /**
     * photoList is cleared first because every save rebuilds it. Checks run in order and the first
     * failure shows its toast and stops; the phone must have at least 11 characters and pass
     * StringUtil.isPhone.
     */
    public void save(){
        photoList.clear();
        if(StringUtil.isEmpty(logo)){
            showShortToast(R.string.door_img);
            return;
        }

        if (StringUtil.isEmpty(
                edtShopName.getText().toString().trim())){
            showShortToast(R.string.edit_shop_name);
            return;
        }

        if(StringUtil.isEmpty(categoryId) || categoryId.equals("0")){
            showShortToast(R.string.edit_business);
            return;
        }

        if(StringUtil.isEmpty(categoryId)){
            showShortToast(R.string.select_business);
            return;
        }

        String phone = edtConnectPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)){
            showShortToast(R.string.edit_connect_phone);
            return;
        }

        if (phone.length() < 11 || !StringUtil.isPhone(phone)) {
            showShortToast(R.string.right_phone);
            return;
        }
        if(StringUtil.isEmpty(
                tvStartTime.getText().toString().trim())){
            showShortToast(R.string.edit_start_time);
            return;
        }

        if (StringUtil.isEmpty(
                tvEndTime.getText().toString().trim())){
            showShortToast(R.string.edit_end_time);
            return;
        }

        if (StringUtil.isEmpty(
                tvArea.getText().toString().trim())){
            showShortToast(R.string.edit_area);
            return;
        }

        if (StringUtil.isEmpty(
                edtDetailAddress.getText().toString().trim())){
            showShortToast(R.string.edit_detail_address);
            return;
        }

        String introduction = edtIntroduction.getText().toString().trim();

       // The "000000" placeholder does not count as a photo: ["000000"] needs two entries and
       // fails, while one real path passes.
       if(imagePaths.size() < (imagePaths.contains("000000") ? 2 : 1)){
           showShortToast(R.string.least_photo);
           return;
       }
       showProgressDialog(R.string.saving);
       uploadImageThreads(imagePaths);

    }

    /**
     * Reloads btnPic only while the activity is alive and the list is non-empty.
     */
    public void refreshBtnPic() {
        if (isAlive()) {
            if (imagePaths.size()>0) {
                btnPic.loadAdapter(imagePaths);
            }
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }


    @Override
    public void Success(String url, int requestCode, EntityBase entity) {
        super.Success(url, requestCode, entity);

        switch (requestCode){
            case SHOP_DETAIL:
                // Only this branch checks isAlive, since it writes into many views.
                if (!isAlive()) {
                    return;
                }
                EntityShopDetail mEntity=shopDetailHttpModel.getData();
                // With no logo on the server, logo stays empty and save() demands a new door
                // image.
                if(!StringUtil.isEmpty(mEntity.getData().getLogo())){
                    logo = mEntity.getData().getLogo();
                    Glide.with(context)
                            .load(mEntity.getData().getLogo())
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into(ivDoor);
                }

                // Null text fields become empty strings, while categoryId and regionId are copied
                // as they are.
                edtShopName.setText(mEntity.getData().getName()==null?"":mEntity.getData().getName());
                categoryId = mEntity.getData().getCategory();
                tvCategory.setText(mEntity.getData().getCategoryName()==null?"":mEntity.getData().getCategoryName());
                edtConnectPhone.setText(mEntity.getData().getMobile() == null ? "" : mEntity.getData().getMobile());
                tvStartTime.setText(mEntity.getData().getOpeningBegin()==null?"":mEntity.getData().getOpeningBegin());
                tvEndTime.setText(mEntity.getData().getOpeningEnd()==null?"":mEntity.getData().getOpeningEnd());
                tvArea.setText(mEntity.getData().getRegionName()==null?"":mEntity.getData().getRegionName());
                regionId = mEntity.getData().getRegionId();
                edtDetailAddress.setText(mEntity.getData().getAddress()==null?"":mEntity.getData().getAddress());
                edtIntroduction.setText(mEntity.getData().getMemo()==null?"":mEntity.getData().getMemo());

                // Appends to imagePaths, which may already hold images picked before the reply
                // arrived.
                imagePaths.addAll(mEntity.getData().getDetailImgs());
                refreshBtnPic();

                lng = mEntity.getData().getLongitude();
                lat = mEntity.getData().getLatitude();

                break;
            case SHOP_EDIT:
               showShortToast(R.string.edit_success);
               finish();
                // After finishing, a broadcast with action "action_mine_refresh" goes out through
                // the application context for any registered receiver.
                Intent mainIntent = new Intent("action_mine_refresh");
                getActivity().getApplicationContext().sendBroadcast(mainIntent);
                break;
            case UPLOAD_IMG:
                // Replaces logo with the URL of the newly uploaded door image.
                logo = uploadImgHttpModel.getData().getData().getUrl();
                break;
            case UPLOAD_IMGS:
                EntityImg mEntityImgs = uploadImgsHttpModel.getData();
                // Each successful image upload appends its URL; edit() is sent once every image is in.
                photoList.add(mEntityImgs.getData().getUrl());
                // With two old and one new image, photoList starts at 2 and the single upload
                // reply makes it 3, equal to 2 plus 1, so edit() runs.
                if (photoList.size() == DataTransform.getOldImgs(imagePaths).size() + DataTransform.getNewImgs(imagePaths).size()) {
                    edit();
                }
                break;
            case CATEGORYS_LIST:
                EntityList mCategeoryEntity=categorysListHttpModel.getData();
                // Round-trips the untyped list through Gson to turn it into a typed List of
                // Categorys.
                List<Categorys> mCategory = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson( mCategeoryEntity.getData()), new TypeToken<List<Categorys>>() {
                }.getType());
                categorysList.addAll(mCategory);
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
