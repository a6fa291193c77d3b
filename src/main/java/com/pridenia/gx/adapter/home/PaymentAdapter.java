/*
 * Shows payment records as rows in one linearly stacked vlayout section. The list given to the
 * constructor is kept by reference and read on every bind. Each row holder records the position it
 * was last bound to, and its row click listener reports that position to OnItemClick. Holders copy
 * the callbacks when they are created, so the listeners must be set before the rows are first
 * created. Refunds are shown negative in grey, and a discount above zero reveals a total and
 * red-packet deduction block.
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
import com.pridenia.gx.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

import zuo.biao.library.util.StringUtil;

public class PaymentAdapter extends DelegateAdapter.Adapter<PaymentAdapter.ViewHolder> {
    /**
     * Kept by reference, so edits to the caller's list show only after the adapter is notified; a
     * null list gives zero rows.
     */
    private List<Payment> items;
    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    /**
     * Only holders created after this call see the new callback, because onCreateViewHolder copies
     * the current value into each holder.
     */
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public PaymentAdapter(List<Payment> items) {
        this.items = items;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Zero margins so this section's rows sit directly against neighbouring sections.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(0, 0, 0, 0);
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_payment_brief_gx, parent, false);
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Payment payment = items.get(position);
        // Read later by the click listener; the value only changes when the row is rebound.
        holder.position = position;
        // Only the first row hides its divider, so the list does not start with a separator line.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Both branches start a load, so a recycled row never keeps the previous payment's avatar;
        // a null or empty URL uses the bundled default head image.
        if (!StringUtil.isEmpty(payment.getHeadImg())) {
            Glide.with(holder.itemView.getContext()).load(payment.getHeadImg()).into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_default_head).into(holder.ivHead);
        }
        holder.tvName.setText(payment.getNickName() == null ? "" : payment.getNickName());
        // Expects getFromType() to be non-null, since equals is called on it directly.
        if (payment.getFromType().equals("refund")) {
            holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_9));
            // The first character of the stored refund amount is dropped before formatting, and
            // "-￥" is prepended instead, so "-12.50" is formatted from "12.50".
            holder.tvOrderPrice.setText(payment.getPayAmount() == null ? "" : "-￥" + StringUtil.getPrice(payment.getPayAmount().substring(1, payment.getPayAmount().length())));
        } else {
            holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_1e));
            // A non-refund amount is formatted as stored and shown in the dark text colour; the
            // colour is set on both branches so recycled rows never keep the grey.
            holder.tvOrderPrice.setText(payment.getPayAmount() == null ? "" : "￥" + StringUtil.getPrice(payment.getPayAmount()));
        }
        // Shown as the source type name and the pay type name joined by a slash.
        holder.tvUse.setText(payment.getFromTypeName() + "/" + payment.getPayTypeName());
        holder.tvTime.setText(DateUtil.formatLong(payment.getPayTime(), "yyyy-MM-dd HH:mm"));
        // The emptiness check runs first, so BigDecimal never parses an empty string; "0" or
        // "0.00" compare equal to zero and hide the block, while "5" shows it.
        if (!StringUtil.isEmpty(payment.getDiscount()) && new BigDecimal(payment.getDiscount()).compareTo(BigDecimal.ZERO) > 0) {
            holder.llHongBao.setVisibility(View.VISIBLE);
            holder.tvTotalPrice.setText(payment.getAmount() == null ? "" : "总额 ￥" + StringUtil.getPrice(payment.getAmount()));
            holder.tvDeduct.setText(payment.getDiscount() == null ? "" : "红包抵扣 -￥" + StringUtil.getPrice(payment.getDiscount()));
        } else {
            // Hidden explicitly so a recycled row does not keep the previous payment's breakdown.
            holder.llHongBao.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * Static, so it holds no adapter reference; the callbacks arrive through the constructor
     * instead.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivHead;
        TextView tvName;
        TextView tvOrderPrice;
        LinearLayout llHongBao;
        TextView tvTotalPrice;
        TextView tvDeduct;
        TextView tvUse;
        TextView tvTime;
        View line;
        /**
         * The adapter position from the last bind, written by onBindViewHolder and read by the row
         * listener.
         */
        int position;
        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        /**
         * Attached to the whole row, and does nothing when no OnItemClick was set.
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
         * this(itemView) registers the listener before the callbacks are assigned, which works
         * because the listener reads mOnItemClick at click time.
         */
        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrderPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
            llHongBao = (LinearLayout) itemView.findViewById(R.id.ll_hongbao);
            tvTotalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            tvDeduct = (TextView) itemView.findViewById(R.id.tv_deduct);
            tvUse = (TextView) itemView.findViewById(R.id.tv_use);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            line = itemView.findViewById(R.id.line);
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
         * Receives the clicked row view and the position recorded at its last bind.
         */
        void DetailClick(View v, int position);
    }

    public interface OnItemChildClick {
    }
}
