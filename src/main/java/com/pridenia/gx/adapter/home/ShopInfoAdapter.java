/*
 * Shows each StoreBaseInfo as a row with its name and a status whose text and colour DataTransform
 * derives from the status code. Rows sit in a marginless vlayout linear section, and only the
 * first row hides its divider. A tap passes the row's last bound position to the OnItemClick set
 * on the adapter; that callback is copied into each holder at creation, so it must be set before
 * rows are built.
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
import com.pridenia.gx.model.StoreBaseInfo;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

/**
 * 收银信息第一部分: 门店资料, 每行显示名称和完善状态。
 */
public class ShopInfoAdapter extends DelegateAdapter.Adapter<ShopInfoAdapter.ViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<StoreBaseInfo> items;
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public ShopInfoAdapter(List<StoreBaseInfo> items) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_store_base_info, parent, false);
        return new ViewHolder(view, mOnItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreBaseInfo item = items.get(position);
        // Saved for the click listener, which reads it when the row is tapped.
        holder.position = position;
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(item.getName() == null ? "" : item.getName());
        // 门店资料只有未完善(1)和已完善(5)两种状态
        holder.tvStatus.setText(DataTransform.getCashStatus(item.getStatus()));
        // getStoreColor returns 0 for a status it has no colour for, and the text then falls back
        // to black_1e.
        int color = DataTransform.getStoreColor(item.getStatus());
        holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(color == 0 ? R.color.black_1e : color));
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
        TextView tvName, tvStatus;
        int position;
        private OnItemClick mOnItemClick;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.ShopDetailClick(v, position);
                }
            }
        };

        public ViewHolder(View itemView, OnItemClick mOnItemClick) {
            super(itemView);
            this.mOnItemClick = mOnItemClick;
            line = itemView.findViewById(R.id.line);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(listener);
        }
    }

    // 点击监听(可根据需要自己加参数)
    public interface OnItemClick {
        void ShopDetailClick(View view, int position);
    }
}
