/*
 * Lists bank names as plain text rows in a linear vlayout section, with a divider above every row
 * except the first. Each row reads its string straight from the list passed to the constructor. A
 * row click goes through the holder's listener to OnItemClick with the position stored at bind
 * time. The callbacks are copied into each holder when it is created, so setters called later do
 * not reach existing rows.
 */
package com.pridenia.gx.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pridenia.gx.R;

import java.util.List;

public class SelectBankAdapter extends DelegateAdapter.Adapter<SelectBankAdapter.ViewHolder> {
    /**
     * Kept by reference; a null list gives an empty section rather than an error.
     */
    private List<String> items;
    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    /**
     * Copied into holders at creation, so it should be set before the list is displayed.
     */
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public SelectBankAdapter(List<String> items) {
        this.items = items;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Zero margins so the rows stack directly against neighbouring sections.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(0, 0, 0, 0);
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView attaches the row when it lays it out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank, parent, false);
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String bank = items.get(position);
        // Stored for the click listener, which has no other way to know the row's index.
        holder.position = position;
        // Only the first row hides its divider, so no separator appears above it.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Shown exactly as stored in the list.
        holder.tvName.setText(bank);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so onBindViewHolder is never asked for an item.
        if (items == null) {
            return 0;
        }
        return items.size();

    }

    /**
     * Static nested holder; callbacks are passed in through the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View line;
        TextView tvName;
        int position;
        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        /**
         * Fires for taps anywhere on the row and forwards the last bound position; nothing happens
         * when no callback was set.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(v, position);
                }
            }
        };

        /**
         * this(itemView) finds the views and registers the listener before the callbacks are
         * stored.
         */
        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;

        }

        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(listener);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    }

    // 点击监听(可根据需要自己加参数)
    public interface OnItemClick {
        /**
         * Called with the tapped row and its position, which the caller maps back to the bank
         * name.
         */
        void DetailClick(View v, int position);
    }

    public interface OnItemChildClick {
    }
}
