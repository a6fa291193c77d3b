/*
 * Vertical LinearLayoutManager with auto-measure turned on, so a wrap_content RecyclerView lays
 * out its items to size itself.
 */
package com.pridenia.gx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局中的 RecyclerView 用：自动测量全部条目，高度随内容撑开。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
