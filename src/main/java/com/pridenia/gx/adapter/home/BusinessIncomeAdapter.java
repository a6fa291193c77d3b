/*
 * Shows Payment records as rows with an avatar, nickname, signed amount, source and pay type, pay
 * time, and an optional block for the total and the discount. Refund rows get a gray negative
 * amount. Other rows get a dark amount formatted by StringUtil.getPrice. The divider is hidden on
 * the first row. A tap anywhere on a row calls DetailClick with the position stored at bind time.
 * Each holder copies the listener once, when it is created.
 */
package com.pridenia.gx.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.model.Payment;
import com.pridenia.gx.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

import zuo.biao.library.util.StringUtil;

public class BusinessIncomeAdapter extends DelegateAdapter.Adapter<BusinessIncomeAdapter.ViewHolder> {

    /**
     * Held by reference; null means an empty list.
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
     * The only callback, fired for a tap anywhere on a row.
     */
    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public BusinessIncomeAdapter(List<Payment> items) {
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
        // The listeners are handed to the holder once, so later setter calls reach only holders
        // created afterwards.
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Payment model = items.get(position);
        // Kept so the row click can report which item was tapped, as of the last bind.
        holder.position = position;
        // The first row has no divider above it; the else branch restores the divider on recycled
        // holders that move to a later position.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // A null or empty head image URL falls back to the bundled default avatar.
        if (!StringUtil.isEmpty(model.getHeadImg())) {
            Glide.with(holder.itemView.getContext()).load(model.getHeadImg())
                    .into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_default_head)
                    .into(holder.ivHead);
        }

        holder.tvName.setText(model.getNickName() == null ? "" : model.getNickName());
        // equals is called on getFromType, so each record needs a non-null fromType when bound.
        if (model.getFromType().equals("refund")) {
            holder.tvOrderPrice.setTextColor(holder.tvOrderPrice.getContext().getResources().getColor(R.color.gray_9));
            // the first character of the amount is dropped and replaced by "-￥"
            holder.tvOrderPrice.setText(model.getPayAmount() == null ? "" : "-￥" + model.getPayAmount().substring(1, model.getPayAmount().length()));
        } else {
            holder.tvOrderPrice.setTextColor(holder.tvOrderPrice.getContext().getResources().getColor(R.color.black_1e));
            // A null amount leaves the price empty instead of showing a bare currency sign.
            holder.tvOrderPrice.setText(model.getPayAmount() == null ? "" : "￥" + StringUtil.getPrice(model.getPayAmount()));
        }
        // Java string concatenation prints a null part as "null", so both names should be set.
        holder.tvUse.setText(model.getFromTypeName() + "/" + model.getPayTypeName());
        // Pay time is shown to the minute.
        holder.tvTime.setText(DateUtil.formatLong(model.getPayTime(), "yyyy-MM-dd HH:mm"));

        // compareTo ignores scale, so a zero discount with any number of decimals hides the block.
        // A null or empty discount hides the block; any other discount must be convertible to BigDecimal.
        if (!StringUtil.isEmpty(model.getDiscount()) && new BigDecimal(model.getDiscount()).compareTo(BigDecimal.ZERO) > 0) {
            // Shown only when the discount is a positive number; the total and the discount text
            // both go through StringUtil.getPrice.
            holder.llHongBao.setVisibility(View.VISIBLE);
            holder.tvTotalPrice.setText(model.getAmount() == null ? "" : "总额 ￥" + StringUtil.getPrice(model.getAmount()));
            holder.tvDeduct.setText(model.getDiscount() == null ? "" : "红包抵扣 -￥" + StringUtil.getPrice(model.getDiscount()));
        } else {
            // Hidden explicitly so a recycled row does not keep the block from an earlier
            // discounted payment.
            holder.llHongBao.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Holds the row's views; the whole row is the only click target it registers.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

        View line;
        ImageView ivHead;
        TextView tvName;
        TextView tvOrderPrice;
        LinearLayout llHongBao;
        TextView tvTotalPrice;
        TextView tvDeduct;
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
            llHongBao = itemView.findViewById(R.id.ll_hongbao);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            tvDeduct = itemView.findViewById(R.id.tv_deduct);
            tvUse = itemView.findViewById(R.id.tv_use);
            tvTime = itemView.findViewById(R.id.tv_time);
            line = itemView.findViewById(R.id.line);
            // listener is already set here, because field initializers run before this part of the
            // constructor.
            itemView.setOnClickListener(listener);
        }

        int position;

        /**
         * Reads position when the tap happens, so it reports the position from the most recent
         * bind.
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
