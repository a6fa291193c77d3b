/*
 * Starts the system camera or gallery for a result under the caller's requestCode. The captured or
 * picked image comes back in the Activity's onActivityResult.
 */
package com.pridenia.gx.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图
 */
public class PhotoUtils {

    /**
     * 拍照，照片写到 outputPath（7.0 起经 FileProvider "包名.fileprovider" 授权给相机）
     */
    public static void openCamera(Activity activity, String outputPath, int requestCode) {
        File file = new File(outputPath);
        // Parent directories are created so the camera has a folder to write the output file into.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册选图，结果为 data.getData()
     */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
