/*
 * Shrinks a local image for upload. It decodes with a power-of-two sample size so the longest side
 * is at most 1280 pixels, then writes a JPEG at quality 80 into the app cache directory.
 */
package com.pridenia.gx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zuo.biao.library.base.BaseApplication;

/**
 * 图片压缩
 */
public class BitmapUtil {

    /** 上传图片的最长边（像素） */
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    /**
     * 压缩本地图片，写入缓存目录并返回新文件路径；无法解码或写入时返回原路径。
     */
    public static String compressImage(String path) {
        Bitmap bitmap = decode(path, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        File out = new File(BaseApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // The bitmap is recycled whether the write succeeded or failed, since only the file is
            // kept.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按采样率解码，使最长边不超过约 maxSide
     */
    static Bitmap decode(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions. An unreadable file leaves them at -1, so the
        // sample size stays 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, maxSide);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 使最长边不超过约 maxSide 的采样率（2 的幂），bounds 为只读尺寸解出的 options
     */
    public static int sampleSize(BitmapFactory.Options bounds, int maxSide) {
        int sample = 1;
        // Doubles the sample until the integer-divided longest side fits. For 4000x3000 with
        // maxSide 1280: 4000 > 1280, then 2000 > 1280, then 1000 fits, giving 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
