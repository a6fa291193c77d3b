/*
 * Runs a capture screen whose camera is opened in onResume and released in onPause. The preview
 * starts from whichever comes later: onResume when the surface already exists, or surfaceCreated.
 * Preview and saved photo both use getCameraRotation, so the stored image matches what was shown.
 * A shutter tap goes through takePicture, guarded by isTaking, and the callback passes the JPEG
 * bytes to savePicture; a path ends the page with it, a failure shows a toast and restarts the
 * preview.
 */
package com.pridenia.gx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.constant.Constant;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.utils.BitmapUtil;
import com.pridenia.gx.utils.DataTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;

/**
 * 自定义相机: 拍身份证、营业执照、银行卡等资质照片, 预览上盖着对应的取景框。
 * 拍好后保存为 JPEG, 以 Constant.CUSTOMIZE_CAMERA 返回文件的绝对路径。
 */
public class CustomizeCameraActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Intent extra key holding the photo type code.
     */
    private static final String TYPE = "type";
    /** 保存照片的最长边 */
    private static final int MAX_SIZE = 1600;

    private SurfaceView surfaceView;
    private ImageView ivFrame, ivTake;
    private TextView tvTitle, tvCancel;

    private Camera camera;
    /**
     * Photo type code; picks the frame image and the title through DataTransform.
     */
    private int type;
    /**
     * True between a takePicture call and its callback, so repeated taps cannot start a second
     * capture.
     */
    private boolean isTaking = false;

    /**启动这个Activity的Intent
     * @param context
     * @param type  1 身份证正面 2 身份证反面 3 手持身份证 4 营业执照 5 银行卡 6 手持银行卡
     * @return
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, CustomizeCameraActivity.class).putExtra(TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_camera, this);
        // Falls back to 1 when the extra is missing.
        type = getIntent().getIntExtra(TYPE, 1);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        surfaceView = findView(R.id.surface_view);
        ivFrame = findView(R.id.iv_frame);
        ivTake = findView(R.id.iv_take);
        tvTitle = findView(R.id.tv_title);
        tvCancel = findView(R.id.tv_cancel);
    }

    @Override
    public void initData() {
        int bg = DataTransform.getPhotoBg(type);
        // A background id of 0 leaves ivFrame unchanged.
        if (bg != 0) {
            ivFrame.setImageResource(bg);
        }
        tvTitle.setText(DataTransform.getPhotoTitle(type));
    }

    @Override
    public void initEvent() {
        // The holder callback starts and stops the preview alongside onResume and onPause.
        surfaceView.getHolder().addCallback(this);
        ivTake.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_take:
                takePicture();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() throws when the camera is busy or blocked and returns null when the
            // device has no back-facing camera; both cases end the page with a toast.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showShortToast(R.string.camera_open_fail);
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when listed as supported, since setParameters rejects
        // unsupported values with an exception.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Set before the preview starts so it appears upright for the current screen rotation.
        camera.setDisplayOrientation(getCameraRotation());
        // When the surface already exists surfaceCreated is not called again, so the preview must
        // start here.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps; onResume reopens it.
        releaseCamera();
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure here only shows a toast; the page stays open.
            showShortToast(R.string.camera_open_fail);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Only stops the preview; the camera itself is released in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared here so a capture cut off by onPause does not block the shutter after resume.
        isTaking = false;
    }

    /**
     * 后置摄像头相对当前屏幕方向需要旋转的角度
     */
    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the info of camera id 0.
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Example: sensor orientation 90 on a screen at rotation 0 gives (90 - 0 + 360) % 360 =
        // 90; at ROTATION_90 it gives 0. Adding 360 keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    private void takePicture() {
        // Ignores taps while a capture is running or when no camera is open.
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared first so a retry after a failed save is allowed.
                isTaking = false;
                // data is null when no JPEG was produced; savePicture returns null for any
                // failure, so both lead to the toast below.
                String path = data == null ? null : savePicture(data);
                if (path == null) {
                    showShortToast(R.string.camera_save_fail);
                    // The preview stops after a capture, so it is restarted for another try;
                    // camera is already null if onPause ran in the meantime.
                    if (camera != null) {
                        camera.startPreview();
                    }
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(Constant.CUSTOMIZE_CAMERA, path));
                finish();
            }
        });
    }

    /**
     * 缩小、转正后保存为 JPEG, 返回文件路径; 失败返回 null
     */
    private String savePicture(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight so BitmapUtil.sampleSize can choose
        // inSampleSize against MAX_SIZE before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = BitmapUtil.sampleSize(options, MAX_SIZE);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        int rotation = getCameraRotation();
        // Rotates by the same angle used for the preview, so the saved photo is upright as it was
        // seen.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        File dir = getExternalFilesDir(Constant.IMG_PATH);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        if (dir == null) {
            dir = new File(getFilesDir(), Constant.IMG_PATH);
        }
        // A directory that cannot be created makes the whole save fail.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp gives each capture its own file.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
}
