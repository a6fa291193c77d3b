/*
 * Builds an explicit Intent for PhotoPreviewActivity that carries the photo paths and the index to
 * show first, under fixed extra keys the activity reads back.
 */
package com.pridenia.gx.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.pridenia.gx.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra("extra_photos", paths);
    }


    public void setCurrentItem(int position) {
        this.putExtra("extra_current_item", position);
    }

}
