// Stand-in for the StickyDecoration library: an ItemDecoration that leaves room above the first row of each group
// (named by the GroupListener) and draws the group name there; the top group's header sticks to the top of the list. Header taps are not reported.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener mGroupListener;
    private int mGroupBackground = Color.parseColor("#48BDFF");
    private int mGroupHeight = 120;
    private int mGroupTextColor = Color.WHITE;
    private int mTextSideMargin = 10;
    private int mHeaderCount;
    private int mSpanCount = 1;
    private OnGroupClickListener mOnGroupClickListener;
    private final Paint mGroupPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
        mTextPaint.setTextSize(50);
    }

    /** 网格布局时，让每组最后一项占满本行剩余的列，使下一组从新的一行开始 */
    public void resetSpan(RecyclerView recyclerView, final GridLayoutManager gridLayoutManager) {
        mSpanCount = gridLayoutManager.getSpanCount();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = position - mHeaderCount;
                if (index < 0 || groupName(index) == null) {
                    return mSpanCount;
                }
                if (isLastInGroup(index)) {
                    return mSpanCount - (index - groupStart(index)) % mSpanCount;
                }
                return 1;
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view) - mHeaderCount;
        if (isInFirstRow(index)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mGroupPaint.setColor(mGroupBackground);
        mTextPaint.setColor(mGroupTextColor);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previous = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - mHeaderCount;
            String name = groupName(index);
            // 只画每组第一行的头部；最上面一项所在组的头部悬停在顶部
            if (name == null || name.equals(previous) || (previous != null && !isInFirstRow(index))) {
                continue;
            }
            previous = name;
            // 悬停的头部被下一组推上去
            int bottom = Math.min(Math.max(mGroupHeight, child.getTop()), lastRowBottom(parent, i, name));
            c.drawRect(left, bottom - mGroupHeight, right, bottom, mGroupPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = bottom - mGroupHeight / 2f - (fm.ascent + fm.descent) / 2f;
            c.drawText(name, left + mTextSideMargin, baseline, mTextPaint);
        }
    }

    private int lastRowBottom(RecyclerView parent, int from, String name) {
        int bottom = Integer.MAX_VALUE;
        for (int i = from; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!name.equals(groupName(parent.getChildAdapterPosition(child) - mHeaderCount))) {
                break;
            }
            bottom = child.getBottom();
        }
        return bottom;
    }

    private String groupName(int index) {
        return index < 0 ? null : mGroupListener.getGroupName(index);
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
        return groupName(index) != null && index - groupStart(index) < mSpanCount;
    }

    public static class Builder {
        private final StickyDecoration mDecoration;

        private Builder(GroupListener listener) {
            mDecoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int px) {
            mDecoration.mGroupHeight = px;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mGroupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int px) {
            mDecoration.mTextPaint.setTextSize(px);
            return this;
        }

        public Builder setTextSideMargin(int px) {
            mDecoration.mTextSideMargin = px;
            return this;
        }

        public Builder setHeaderCount(int count) {
            mDecoration.mHeaderCount = count;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            mDecoration.mOnGroupClickListener = listener;
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
