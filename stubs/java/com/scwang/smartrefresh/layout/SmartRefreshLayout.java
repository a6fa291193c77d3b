// Stand-in for SmartRefreshLayout 1.0.x: a FrameLayout holding its content that keeps the refresh/load-more state.
// There is no pull gesture and no header/footer; autoRefresh()/autoLoadmore() start a refresh or load-more as the real one does.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener mListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    /** 开始刷新并回调 onRefresh；正在刷新或加载时不触发 */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    /** 开始加载更多并回调 onLoadmore；已无更多数据、正在刷新或加载时不触发 */
    public boolean autoLoadmore() {
        if (mRefreshing || mLoading || mNoMoreData) {
            return false;
        }
        mLoading = true;
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        mLoading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }
}
