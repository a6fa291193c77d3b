/*
 * Binds a list of SingleOptions into one-line rows for a vlayout DelegateAdapter laid out linearly
 * with no margins. Each holder remembers the position it was last bound to, and its single click
 * listener passes that position to the OnItemClick given to the adapter. The callback is copied
 * into each holder when the holder is created, so setOnItemClick must be called before rows are
 * first built; holders made earlier keep the old value.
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
import com.pridenia.gx.model.SingleOptions;

import java.util.List;

/**
 * 开户支行列表, 每行显示支行名称; 点击把行号交给 OnItemClick, 支行编码由页面读取。
 */
public class SelectOpenBankAdapter extends DelegateAdapter.Adapter<SelectOpenBankAdapter.ViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<SingleOptions> items;
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public SelectOpenBankAdapter(List<SingleOptions> items) {
        this.items = items;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(0, 0, 0, 0);
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank, parent, false);
        return new ViewHolder(view, mOnItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SingleOptions bank = items.get(position);
        // Saved for the click listener, which reads it when the row is tapped.
        holder.position = position;
        // Only the first row hides its divider.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // A null name shows as empty text.
        holder.tvName.setText(bank.getName() == null ? "" : bank.getName());
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View line;
        TextView tvName;
        int position;
        private OnItemClick mOnItemClick;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    // position is the index from the last bind, not looked up at click time.
                    mOnItemClick.DetailClick(v, position);
                }
            }
        };

        public ViewHolder(View itemView, OnItemClick mOnItemClick) {
            super(itemView);
            this.mOnItemClick = mOnItemClick;
            line = itemView.findViewById(R.id.line);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(listener);
        }
    }

    // 点击监听(可根据需要自己加参数)
    public interface OnItemClick {
        void DetailClick(View v, int position);
    }
}
