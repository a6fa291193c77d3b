/*
 * Same marker as MyMarkerView, but y is shown as a truncated whole count with no currency sign,
 * e.g. 12.0f as "12".
 */
package com.pridenia.gx.utils;

import android.content.Context;

/**
 * 折线图选中点的提示：时段和数量（人数、张数）
 */
public class MyMarkerView2 extends MyMarkerView {

    public MyMarkerView2(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected String getValueText(float value) {
        return String.valueOf((int) value);
    }
}
