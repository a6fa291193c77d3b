/*
 * Collects feedback text and optional pictures and posts them. Picked paths arrive in imagePaths
 * through onActivityResult. On submit, save either posts the text directly or first uploads each
 * real image as its own request. Success collects the returned URLs in photoList and sends the
 * feedback once their count equals imagePaths. It then closes the screen when the feedback
 * response arrives. Entries equal to "000000" are skipped for upload and removed from imagePaths
 * before the counts are compared.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.photopicker.PhotoPicker;
import com.pridenia.gx.utils.BitmapUtil;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.widget.FJEditTextCount;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

public class EditFeedBackActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "EditFeedBackActivity";
    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llHead;//标题栏
    private FJEditTextCount edtContent;//请您将意见描述在此处
    private TextView tvSubmit;//提交
    private PhotoPicker btnPic;//图片
    private HttpModel<EntityImg> uploadImgHttpModel;
    private HttpModel<EntityBase> feedbackHttpModel;

    /**
     * Request tags that Success switches on to tell an image upload from the final feedback post.
     */
    private final int FEED_BACK = 1 ,UPLOAD_IMG = 2;

    /**
     * URLs returned by image uploads, appended in the order the responses reach Success, not in
     * imagePaths order.
     */
    private List<String> photoList  =  new ArrayList<>();//上传后的图片地址

    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imagePathsExtra = new ArrayList<>();
    /**
     * Request codes that onActivityResult matches to tell the picker's result from the preview
     * screen's result.
     */
    private static final int REQUEST_CAMERA_CODE = 19;//选图界面返回
    private static final int REQUEST_PREVIEW_CODE = 20;//预览界面返回


    /**启动这个Activity的Intent
     * @param context
     * @return
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EditFeedBackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback, this);
        feedbackHttpModel = new HttpModel<>(EntityBase.class, context);
        uploadImgHttpModel = new HttpModel<>(EntityImg.class,context);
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
        tvTitle.setText("意见反馈");

        edtContent = findView(R.id.edt_feedback);

        tvSubmit = findView(R.id.tv_submit);

        btnPic = findView(R.id.btn_pic);
        btnPic.setOnItemClick(new PhotoPicker.OnItemClick() {
            @Override
            public void DetailClick(View v, int position) {

            }

            @Override
            public void DeleteClick(View v, int position) {
                // Removes the path at the tapped position; if that leaves imagePaths empty,
                // refreshBtnPic does not reload the picker.
                imagePaths.remove(position);
                refreshBtnPic();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_submit:
                save();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    // Replaces the whole list with the picker's selection rather than appending to
                    // it.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "list: list = [" + imagePaths.size());
                    btnPic.requestCameraCallback(imagePaths);
                }
                break;
            case REQUEST_PREVIEW_CODE:
                if (resultCode == RESULT_OK) {
                    // The previewed selection replaces imagePaths, so uploads use what the picker
                    // shows.
                    imagePathsExtra = data.getStringArrayListExtra("preview_result");
                    Log.d(TAG, "ListExtra: ListExtra = [" + imagePathsExtra.size());
                    btnPic.requestCameraCallback(imagePathsExtra);
                    imagePaths = imagePathsExtra;
                }
                break;
        }
    }


    /**上传多张图片*/
    public void uploadImageThreads(List<String> mUrl) {

        for (int i = 0; i < mUrl.size(); i++) {
            // Each kept path is compressed, turned into a string by ImageUtils and posted as its
            // own request; Success counts the responses.
            if(!mUrl.get(i).equals("000000")) {
                String url = HttpRequest.postImg(ImageUtils.bitmapToString(BitmapUtil.compressImage(mUrl.get(i))));
                uploadImgHttpModel.post(url, HttpRequest.URL_BASE + "/mch/paychannel/v1/upload/base64", UPLOAD_IMG, this);
            }
        }
    }


    private void save() {
        // Emptied so that URLs from an earlier submit are not counted again.
        photoList.clear();
        if(StringUtil.isEmpty(edtContent.getText().toString().trim())){
            showShortToast(R.string.edit_feedback);
            return;
        }
        showProgressDialog(R.string.saving);

        String url = "";

        // True only when at least one real path exists, because the sentinel raises the required
        // size by one, e.g. [a.jpg, 000000] uploads while [000000] alone posts the text only.
        if(imagePaths.size() > (imagePaths.contains("000000") ? 1 : 0)){
            uploadImageThreads(imagePaths);
        }else{
            if(photoList.size() > 0){
                url = HttpRequest.postEditFeedback(edtContent.getText().toString().trim(), DataTransform.getImgsString(photoList));
            }else{
                url = HttpRequest.postEditFeedback(edtContent.getText().toString().trim(), "");
            }
            // Text-only path: the feedback is posted directly without any upload.
            feedbackHttpModel.post(url,HttpRequest.URL_BASE + "/mch/store/v1/feedbacks",FEED_BACK,this);
        }
    }

    public void refreshBtnPic() {
        // Returns without touching views when isAlive reports false.
        if(!this.isAlive()) return;
        if (imagePaths.size() > 0)
            btnPic.loadAdapter(imagePaths);

    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase base) {
        super.Success(url, type, base);
        switch (type) {
            case FEED_BACK:
                // Feedback accepted: shows a toast and closes the screen.
                showShortToast(R.string.feedback_success);
                finish();
                break;
            case UPLOAD_IMG:
                EntityImg mImgBase = uploadImgHttpModel.getData();
                photoList.add(mImgBase.getData().getUrl());
                // The sentinel is dropped so the comparison below counts uploaded URLs only
                // against real paths.
                if(imagePaths.contains("000000")){
                    imagePaths.remove("000000");
                }
                // With two real images, the first response makes 1 of 2 and waits; the second
                // makes 2 of 2 and posts the feedback with all URLs joined by
                // DataTransform.getImgsString.
                if(photoList.size() == imagePaths.size()){

                    String url_feed = HttpRequest.postEditFeedback(edtContent.getText().toString().trim(), DataTransform.getImgsString(photoList));
                    feedbackHttpModel.post(url_feed,HttpRequest.URL_BASE + "/mch/store/v1/feedbacks",FEED_BACK,this);
                }
                break;
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
