/*
 * GridView that reports the full height of all its rows.
 */
package com.pridenia.gx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在滚动布局中的 GridView：高度按全部条目展开。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec stores the size in 30 bits, so MAX_VALUE >> 2 is the largest size that
        // fits. AT_MOST with that size lets the GridView report its whole content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
