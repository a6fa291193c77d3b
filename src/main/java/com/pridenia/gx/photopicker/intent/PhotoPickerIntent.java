/*
 * Builds an explicit Intent that opens PhotoPickerActivity and stores each picker option as an
 * extra under a fixed string key. Callers create it, call only the setters they need, then start
 * it, and the activity must read back the same keys.
 */
package com.pridenia.gx.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.pridenia.gx.photopicker.ImageConfig;
import com.pridenia.gx.photopicker.PhotoPickerActivity;
import com.pridenia.gx.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * @param show  是否显示照相机
     */
    public void setShowCarema(boolean show) {
        this.putExtra("show_camera", show);
    }

    /**
     * @param MaxTotal  最大选择总数量
     */
    public void setMaxTotal(int MaxTotal) {
        this.putExtra("max_select_count", MaxTotal);
    }

    /**
     * @param selectedMode  选择模式：多选、单选
     */
    public void setSelectModel(SelectModel selectedMode) {
        // The mode is sent as an int parsed from selectedMode.toString(), so that string must be a
        // decimal number or Integer.parseInt throws NumberFormatException; a null mode throws
        // NullPointerException.
        this.putExtra("select_count_mode", Integer.parseInt(selectedMode.toString()));
    }

    /**
     * @param selectedList  选择的对象
     */
    public void setSelectedPaths(ArrayList<String> selectedList) {
        this.putStringArrayListExtra("default_result", selectedList);
    }


    /**
     * @param imageConfig  图片配置
     */
    public void setImageConfig(ImageConfig imageConfig) {
        this.putExtra("image_config", imageConfig);
    }
}
