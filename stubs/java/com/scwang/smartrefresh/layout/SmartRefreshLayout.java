// Stand-in for SmartRefreshLayout 1.0.x: a FrameLayout holding its content that keeps the refresh/load-more state.
// A drag down at the top of the content starts a refresh, a drag up at its end a load-more; there is no header/footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private View target;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            View content = getChildAt(0);
            target = scrollingViewAt(content, event.getX() - content.getLeft(), event.getY() - content.getTop(), false);
            if (target == null) {
                target = scrollingViewAt(content, 0, 0, true);
            }
            if (target == null) {
                target = content;
            }
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection(event) != 0;
    }

    /** 内容顶部下拉松手时刷新，底部上拉松手时加载更多 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading && listener != null) {
            int direction = dragDirection(event);
            // A drag past the touch slop is enough here, while SmartRefreshLayout starts a refresh
            // only when the header is pulled past its trigger height.
            if (direction > 0) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (direction < 0 && !noMoreData) {
                loading = true;
                listener.onLoadmore(this);
            }
        }
        return true;
    }

    /** 1：在顶部向下拖，-1：在底部向上拖，0：其它 */
    private int dragDirection(MotionEvent event) {
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && !target.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -slop && !target.canScrollVertically(1) ? -1 : 0;
    }

    /** 触点下（anywhere 时不论触点）最外层的可滚动控件，没有时为 null */
    private static View scrollingViewAt(View view, float x, float y, boolean anywhere) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            x += group.getScrollX();
            y += group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && (anywhere || x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom())) {
                    View found = scrollingViewAt(child, x - child.getLeft(), y - child.getTop(), anywhere);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here, while SmartRefreshLayout passes it to the header to
        // show success or failure and animates the header back.
        refreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        loading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        // Here this only blocks later load-mores, while SmartRefreshLayout also puts its footer
        // into a no-more-data state.
        loading = false;
        noMoreData = true;
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }
}
