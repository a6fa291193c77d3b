/*
 * Renders a list of Payment records as rows inside a vlayout DelegateAdapter, with one
 * list_payment_brief_gx row per item placed by a plain LinearLayoutHelper. onBindViewHolder copies
 * each payment's avatar, nickname, pay amount, type label and pay time into the holder, and shows
 * the discount block only when the discount is positive. Each ViewHolder records the position it
 * was last bound to. Its row click listener passes that position to the OnItemClick callback the
 * holder received when it was created.
 */
package com.pridenia.gx.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

import zuo.biao.library.util.StringUtil;

public class ECardAdapter extends DelegateAdapter.Adapter<ECardAdapter.ViewHolder> {

    /**
     * Stored by reference, so edits to the caller's list appear only after the host notifies the
     * adapter; a null list counts as empty in getItemCount.
     */
    private List<Payment> items;

    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    /**
     * Each holder receives the callback once, in onCreateViewHolder, so call this before rows are
     * created; holders built earlier keep whatever value, possibly null, they were given.
     */
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public ECardAdapter(List<Payment> items) {
        this.items = items;
    }

    /**
     * Plain vertical linear layout for this section, with all four margins set to zero.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public ECardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_payment_brief_gx, parent, false);

        return new ECardAdapter.ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(final ECardAdapter.ViewHolder holder, int position) {
        final Payment payment = items.get(position);

        // The row click listener reads this field when tapped, so it reports the index from the
        // latest bind of this recycled holder.
        holder.position = position;

        // Only the first row hides its divider; both branches are needed because a recycled holder
        // may arrive with either state.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // A null or empty avatar URL falls back to the bundled default head image; both branches
        // load into ivHead, so a recycled row never keeps a stale avatar.
        if (!StringUtil.isEmpty(payment.getHeadImg())) {
            Glide.with(holder.itemView.getContext())
                    .load(payment.getHeadImg())
                    .into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(R.mipmap.gx_default_head)
                    .into(holder.ivHead);
        }

        holder.tvName.setText(payment.getNickName() == null ? "" : payment.getNickName());
        // A null amount shows empty text; otherwise StringUtil.getPrice formats the string and a ￥
        // sign is prepended.
        holder.tvOrderPrice.setText(payment.getPayAmount() == null ? "" : "￥" + StringUtil.getPrice(payment.getPayAmount()));
        holder.tvUse.setText(DataTransform.getECardTypeStr(payment.getFromType()));
        holder.tvTime.setText(DateUtil.formatLong(payment.getPayTime(), "yyyy-MM-dd HH:mm"));

        // The discount string is parsed as a BigDecimal, so "0.00" equals zero and hides the block
        // while "1.50" shows the total and the deduction lines; a non-numeric string throws
        // NumberFormatException.
        if (payment.getDiscount() != null && new BigDecimal(payment.getDiscount()).compareTo(BigDecimal.ZERO) > 0) {
            holder.llHongBao.setVisibility(View.VISIBLE);
            holder.tvTotalPrice.setText(payment.getAmount() == null ? "" : "总额 ￥" + StringUtil.getPrice(payment.getAmount()));
            holder.tvDeduct.setText(payment.getDiscount() == null ? "" : "红包抵扣 -￥" + StringUtil.getPrice(payment.getDiscount()));
        } else {
            holder.llHongBao.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        View line;
        ImageView ivHead;
        TextView tvName;
        TextView tvOrderPrice;
        LinearLayout llHongBao;
        TextView tvTotalPrice;
        TextView tvDeduct;
        TextView tvUse;
        TextView tvTime;


        /**
         * This is a field initializer, so it exists before the one-argument constructor body
         * attaches it. It reads mOnItemClick and position only at click time, which lets the
         * three-argument constructor assign the callback after this(view) returns.
         */
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(view, position);
                }
            }
        };

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        /**
         * Chains to the view-lookup constructor first and then stores the callbacks the adapter
         * held at creation time.
         */
        public ViewHolder(View view, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(view);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View v) {
            super(v);
            line = v.findViewById(R.id.line);
            ivHead = (ImageView) v.findViewById(R.id.iv_head);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvOrderPrice = (TextView) v.findViewById(R.id.tv_order_price);
            llHongBao = (LinearLayout) v.findViewById(R.id.ll_hongbao);
            tvTotalPrice = (TextView) v.findViewById(R.id.tv_total_price);
            tvDeduct = (TextView) v.findViewById(R.id.tv_deduct);
            tvUse = (TextView) v.findViewById(R.id.tv_use);
            tvTime = (TextView) v.findViewById(R.id.tv_time);

            v.setOnClickListener(listener);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
            }
        }

    }
}
