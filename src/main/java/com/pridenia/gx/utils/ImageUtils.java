package com.pridenia.gx.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传图片用：Uri 转文件、图片转 Base64
 */
public class ImageUtils {

    /**
     * 相册返回的 Uri 转为文件：file:// 直接取路径，content:// 先查真实路径，查不到时复制到缓存目录。
     */
    public static File getFileByUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            // Any failure here, including a provider without the DATA column, is only logged, and
            // the method falls through to the stream copy below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A null or unreadable path is not returned, so the stream copy is used instead.
                if (path != null && new File(path).canRead()) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The timestamp keeps the name of each copy distinct. The .jpg suffix is fixed whatever
        // the source format is.
        File file = new File(context.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Some providers give no stream. That case yields null rather than an empty file.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 读取本地图片，缩小并压缩为 JPEG 后转为 Base64（不带 data: 前缀）；无法解码时返回 ""。
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = BitmapUtil.decode(filePath, BitmapUtil.MAX_SIDE);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, BitmapUtil.QUALITY, baos);
        // The pixels are no longer needed once they have been compressed into baos, so the bitmap
        // memory is freed before encoding.
        bitmap.recycle();
        // NO_WRAP keeps the result on one line, whereas Base64.DEFAULT would insert line breaks.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
