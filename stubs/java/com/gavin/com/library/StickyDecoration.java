// Stand-in for the StickyDecoration library: an ItemDecoration that leaves room above the first row of each group
// (named by the GroupListener) and draws the group name there; the top group's header sticks to the top of the list. Header taps are not reported.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groups;
    private int headerHeight;
    private int textMargin;
    private int listHeaders;
    private int columns = 1;
    private final Paint headerPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groups) {
        this.groups = groups;
    }

    /** 网格布局时，让每组最后一项占满本行剩余的列，使下一组从新的一行开始 */
    public void resetSpan(RecyclerView recyclerView, final GridLayoutManager gridLayoutManager) {
        columns = gridLayoutManager.getSpanCount();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = position - listHeaders;
                if (index < 0 || groupName(index) == null) {
                    return columns;
                }
                if (isLastInGroup(index)) {
                    return columns - (index - groupStart(index)) % columns;
                }
                return 1;
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view) - listHeaders;
        if (isInFirstRow(index)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previous = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - listHeaders;
            String name = groupName(index);
            // 只画每组第一行的头部；最上面一项所在组的头部悬停在顶部
            if (name == null || name.equals(previous) || (previous != null && !isInFirstRow(index))) {
                continue;
            }
            previous = name;
            // 悬停的头部被下一组推上去
            int bottom = Math.min(Math.max(headerHeight, child.getTop()), lastRowBottom(parent, i, name));
            c.drawRect(left, bottom - headerHeight, right, bottom, headerPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2f;
            c.drawText(name, left + textMargin, baseline, textPaint);
        }
    }

    private int lastRowBottom(RecyclerView parent, int from, String name) {
        int bottom = Integer.MAX_VALUE;
        for (int i = from; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!name.equals(groupName(parent.getChildAdapterPosition(child) - listHeaders))) {
                break;
            }
            bottom = child.getBottom();
        }
        return bottom;
    }

    private String groupName(int index) {
        return index < 0 ? null : groups.getGroupName(index);
    }

    private int groupStart(int index) {
        String name = groupName(index);
        while (index > 0 && name.equals(groupName(index - 1))) {
            index--;
        }
        return index;
    }

    private boolean isLastInGroup(int index) {
        return !groupName(index).equals(groupName(index + 1));
    }

    private boolean isInFirstRow(int index) {
        return groupName(index) != null && index - groupStart(index) < columns;
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.headerPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int px) {
            decoration.headerHeight = px;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int px) {
            decoration.textPaint.setTextSize(px);
            return this;
        }

        public Builder setTextSideMargin(int px) {
            decoration.textMargin = px;
            return this;
        }

        public Builder setHeaderCount(int count) {
            decoration.listHeaders = count;
            return this;
        }

        /** 头部的点击不回调 */
        public Builder setOnClickListener(OnGroupClickListener listener) {
            // The listener is dropped, so tapping a group header calls nothing here, unlike the
            // library's decoration, which keeps the listener and calls its onClick when a header
            // is tapped.
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
