/*
 * Shows Payment records in the shared payment row layout for a card list. The price slot holds the
 * card name and face value, and the use slot holds the mobile number. Unlike the other Payment
 * adapters, it has no refund or discount handling. A tap on a row calls DetailClick with the
 * position stored at bind time. Each holder copies the listener once, when it is created.
 */
package com.pridenia.gx.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.model.Payment;
import com.pridenia.gx.utils.DateUtil;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class CardNumAdapter extends DelegateAdapter.Adapter<CardNumAdapter.ViewHolder> {

    /**
     * Held by reference; a null list counts as empty.
     */
    private List<Payment> items;

    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    /**
     * Fired for a tap anywhere on a row.
     */
    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public CardNumAdapter(List<Payment> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_payment_brief_gx2, parent, false);
        // The listener is handed to the holder once, so it must be set before rows are created.
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Payment model = items.get(position);
        holder.position = position;
        // The first row hides its divider, and later positions show it again on recycled holders.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // A null or empty avatar URL falls back to the bundled default head image.
        if (!StringUtil.isEmpty(model.getHeadImg())) {
            Glide.with(holder.itemView.getContext()).load(model.getHeadImg())
                    .into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_default_head)
                    .into(holder.ivHead);
        }

        holder.tvName.setText(model.getNickName() == null ? "" : model.getNickName());
        // No null check applies here, so a missing card name is printed as "null"; the face value
        // is passed through subZeroAndDot.
        holder.tvOrderPrice.setText(model.getEcardName() + "(面值:￥" + StringUtil.subZeroAndDot(model.getEcardFaceValue()) + ")");
        // The use slot is reused for the mobile number, and a null mobile leaves it empty.
        holder.tvUse.setText(model.getMobile() == null ? "" : model.getMobile());
        // Pay time is shown to the minute.
        holder.tvTime.setText(DateUtil.formatLong(model.getPayTime(), "yyyy-MM-dd HH:mm"));

    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

        View line;
        ImageView ivHead;
        TextView tvName;
        TextView tvOrderPrice;
        TextView tvUse;
        TextView tvTime;

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        public ViewHolder(View itemView, OnItemClick onItemClick, OnItemChildClick onItemChildClick) {
            this(itemView);
            mOnItemClick = onItemClick;
            mOnItemChildClick = onItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
            tvUse = itemView.findViewById(R.id.tv_use);
            tvTime = itemView.findViewById(R.id.tv_time);
            line = itemView.findViewById(R.id.line);
            // listener is already set here, because field initializers run before this part of the
            // constructor.
            itemView.setOnClickListener(listener);
        }

        int position;

        /**
         * Reports the position from the last bind, read at the moment of the tap.
         */
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(v, position);
                }
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }

        }

    }
}
