// Stand-in for the com.kevin.crop UCrop builder: starts the given crop activity for a result with the source and
// destination Uris and the crop options as intent extras, and reads the result back (EXTRA_TARGET / EXTRA_FAILURE).
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    /** 裁剪页的请求码，不能与调用裁剪的页面自己的请求码（0~2、19、20）相同 */
    public static final int REQUEST_CROP = 0x0C20;
    /** 裁剪失败时裁剪页返回的结果码 */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    /** Uri，要裁剪的图片 */
    public static final String EXTRA_SOURCE = "crop.source";
    /** Uri，裁剪结果写到这里；成功时也随结果返回 */
    public static final String EXTRA_TARGET = "crop.target";
    /** Throwable，失败原因 */
    public static final String EXTRA_FAILURE = "crop.failure";
    /** float，宽高比；未设置时不限比例 */
    public static final String EXTRA_RATIO_X = "crop.ratioX";
    public static final String EXTRA_RATIO_Y = "crop.ratioY";
    /** int，结果图片的最大宽高；未设置时不限大小 */
    public static final String EXTRA_MAX_WIDTH = "crop.maxWidth";
    public static final String EXTRA_MAX_HEIGHT = "crop.maxHeight";

    private final Intent request = new Intent();
    private Class<?> cropScreen;

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    private UCrop(Uri source, Uri destination) {
        request.putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_TARGET, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        request.putExtra(EXTRA_RATIO_X, x).putExtra(EXTRA_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        request.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withTargetActivity(Class<?> cropScreen) {
        this.cropScreen = cropScreen;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(request.setClass(activity, cropScreen), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_TARGET);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_FAILURE);
    }
}
