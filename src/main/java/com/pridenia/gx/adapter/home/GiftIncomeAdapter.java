/*
 * Renders Payment records in a vlayout DelegateAdapter as rows inflated from
 * list_payment_brief_gx2 and placed by a zero-margin LinearLayoutHelper. Binding fills in the
 * avatar, nickname, amount, a "fromTypeName/payTypeName" label and the pay time, and shows the
 * discount block only for a positive discount. Refund entries show their amount in gray with a
 * leading "-￥", and all other entries show it in black with "￥". Each holder stores its bound
 * position, which its row click listener passes to the OnItemClick callback given at creation.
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

public class GiftIncomeAdapter extends DelegateAdapter.Adapter<GiftIncomeAdapter.ViewHolder> {

    /**
     * Stored by reference; a null list counts as empty in getItemCount.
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
     * Holders copy this callback in onCreateViewHolder, so it must be set before rows are created
     * to reach them.
     */
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public GiftIncomeAdapter(List<Payment> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public GiftIncomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_payment_brief_gx2, parent, false);

        return new GiftIncomeAdapter.ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(final GiftIncomeAdapter.ViewHolder holder, int position) {
        final Payment payment = items.get(position);

        // Read by the row click listener when tapped, so a recycled holder reports the index of
        // its latest bind.
        holder.position = position;

        // The divider is hidden only for the first row and made visible again for every other row.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Falls back to the bundled default head image when the avatar URL is null or empty.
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
        // The refund branch drops the first character of payAmount and prepends "-￥" without
        // getPrice formatting, so "-5.00" becomes "-￥5.00". Both branches set the text color
        // because holders are recycled.
        if(payment.getFromType().equals("refund")){
            holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_9));
            holder.tvOrderPrice.setText(payment.getPayAmount() == null ? "" : "-￥" + payment.getPayAmount().substring(1,payment.getPayAmount().length()));
        }else {
            holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_1e));
            // Non-refund amounts go through StringUtil.getPrice and get a ￥ prefix; a null amount
            // shows empty text.
            holder.tvOrderPrice.setText(payment.getPayAmount() == null ? "" : "￥" + StringUtil.getPrice(payment.getPayAmount()));
        }
        // The two names are joined by string concatenation, so a null name appears as the text
        // "null".
        holder.tvUse.setText(payment.getFromTypeName() + "/" + payment.getPayTypeName());
        holder.tvTime.setText(DateUtil.formatLong(payment.getPayTime(), "yyyy-MM-dd HH:mm"));

        // The discount is parsed as a BigDecimal: "0.00" hides the block and "2.00" shows the
        // total and the deduction; non-numeric text throws NumberFormatException.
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
         * As a field initializer it is ready before the one-argument constructor attaches it. It
         * reads the callback and position only when a tap happens.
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
         * Runs the view-lookup constructor first, then stores the callbacks the adapter held at
         * creation time.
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
            ivHead = (ImageView) v.findViewById(R.id.iv_head);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvOrderPrice = (TextView) v.findViewById(R.id.tv_order_price);
            llHongBao = (LinearLayout) v.findViewById(R.id.ll_hongbao);
            tvTotalPrice = (TextView) v.findViewById(R.id.tv_total_price);
            tvDeduct = (TextView) v.findViewById(R.id.tv_deduct);
            tvUse = (TextView) v.findViewById(R.id.tv_use);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            line = v.findViewById(R.id.line);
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
