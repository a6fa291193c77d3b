/*
 * Reads the source and target Uris, the ratio and the size limits from the launching Intent.
 * initData decodes the source downsampled, centre-crops and shrinks it once, and shows the result
 * in the preview. The finished bitmap waits in cropped until the confirm tap, when save writes it
 * to the target; the back button cancels. A failure while loading or writing ends the page through
 * finishWithError.
 */
package com.pridenia.gx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kevin.crop.UCrop;
import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;

/**
 * UCrop 的裁剪页: 按宽高比从图片中间裁出一块, 缩到最大尺寸以内, 预览后写成 JPEG 到输出 Uri。
 * 成功返回 RESULT_OK 和 EXTRA_TARGET, 失败返回 UCrop.RESULT_ERROR 和 EXTRA_FAILURE。
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    /** 没有限制最大尺寸时, 读图的最长边 */
    private static final int DEFAULT_MAX = 2048;

    private ImageView ivLeft, ivCrop;
    private TextView tvHeadTitle, tvRight;

    /**
     * Target Uri from the Intent; save writes to it and returns it in the result.
     */
    private Uri outputUri;
    /**
     * Built once in initData and written by save; stays null if loading failed.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivCrop = findView(R.id.iv_crop);
        tvHeadTitle = findView(R.id.tv_head_title);
        tvRight = findView(R.id.tv_right);
        tvHeadTitle.setText(R.string.crop_title);
        tvRight.setText(R.string.picker_confirm);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_SOURCE);
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_TARGET);
        // A ratio of 0 on either axis, which is also the default when the extra is absent, turns
        // off cropping in crop.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_RATIO_Y, 0);
        // 0 means no limit: decode falls back to DEFAULT_MAX for that axis, and crop only scales
        // when both limits are positive.
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
        try {
            if (inputUri == null || outputUri == null) {
                throw new IllegalArgumentException("input or output Uri missing");
            }
            Bitmap source = decode(inputUri, maxX > 0 ? maxX : DEFAULT_MAX, maxY > 0 ? maxY : DEFAULT_MAX);
            cropped = crop(source, ratioX, ratioY, maxX, maxY);
            ivCrop.setImageBitmap(cropped);
        } catch (Exception e) {
            // Missing Uris, unreadable images and bitmap errors all end here and close the page
            // with an error result.
            finishWithError(e);
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    /**
     * 按需要的尺寸抽样读图, 读不出来时抛异常
     */
    private Bitmap decode(Uri uri, int needWidth, int needHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and consumes the stream, so a second stream is
        // opened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        // Doubles the power-of-two sample while the halved image still covers both target sides.
        // Example: 4000x3000 with 500x500 goes to 2, then 4, and stops because 3000/8 is 375, so
        // the image decodes at 1000x750.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= needWidth && options.outHeight / (sample * 2) >= needHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        // decodeStream returns null rather than throwing for data it cannot read, so that case
        // becomes an IOException here.
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    /**
     * 以中心为准裁出 ratioX:ratioY 的区域(比例为 0 时不裁), 再等比缩到 maxX x maxY 以内(为 0 时不缩)
     */
    private Bitmap crop(Bitmap source, float ratioX, float ratioY, int maxX, int maxY) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Compares width/height with ratioX/ratioY by cross-multiplying: a wider image loses
            // width, a taller one loses height. Example: 1000x750 at 1:1 keeps 750x750.
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = 1f;
        if (maxX > 0 && maxY > 0) {
            // Shrinks only, never enlarges, and is measured on the cropped size: 750x750 with
            // 500x500 limits gives 0.667 and a 500x500 result.
            scale = Math.min(1f, Math.min((float) maxX / width, (float) maxY / height));
        }
        // The offsets split the trimmed margin evenly, so a width of 1000 cut to 750 starts at x
        // 125.
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (scale < 1f) {
            // Math.max keeps each side at least 1 pixel when the scale is very small.
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return result;
    }

    private void save() {
        // Null when initData failed, in which case the page is already finishing.
        if (cropped == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(outputUri);
            if (out == null) {
                throw new IOException("cannot open " + outputUri);
            }
            // Always writes JPEG at quality 90, whatever the source format was.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The result is set before the stream is closed in finally; an error from close is
            // only printed and does not change it.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_TARGET, outputUri));
            finish();
        } catch (Exception e) {
            finishWithError(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void finishWithError(Throwable throwable) {
        // The throwable travels in the result Intent under EXTRA_FAILURE for the caller to read.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_FAILURE, throwable));
        finish();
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
