/*
 * Shows Payment records of card purchases in the same row layout as the income list, adding the
 * buyer's phone. The discount block is always shown and carries the card name and face value, with
 * the total left blank. Refund rows get a gray negative amount; other rows get a dark amount
 * formatted by StringUtil.getPrice. A tap on a row calls DetailClick with the position stored at
 * bind time.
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

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class BuyCardAdapter extends DelegateAdapter.Adapter<BuyCardAdapter.ViewHolder> {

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

    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public BuyCardAdapter(List<Payment> items) {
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
        // The listeners are handed to the holder once, so setters called after creation do not
        // reach existing holders.
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Payment model = items.get(position);
        holder.position = position;
        // The first row hides its divider; it is set again on every bind because holders are
        // reused at other positions.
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
        // Made visible on every bind because the shared layout may leave the phone view hidden; a
        // null mobile shows as empty.
        holder.tvPhone.setVisibility(View.VISIBLE);
        holder.tvPhone.setText(model.getMobile() == null ? "" : model.getMobile());

        // equals is called on getFromType, so each record needs a non-null fromType when bound.
        if (model.getFromType().equals("refund")) {
            holder.tvOrderPrice.setTextColor(holder.tvOrderPrice.getContext().getResources().getColor(R.color.gray_9));
            // the first character of the amount is dropped and replaced by "-￥"
            holder.tvOrderPrice.setText(model.getPayAmount() == null ? "" : "-￥" + model.getPayAmount().substring(1, model.getPayAmount().length()));
        } else {
            holder.tvOrderPrice.setTextColor(holder.tvOrderPrice.getContext().getResources().getColor(R.color.black_1e));
            // A null amount leaves the price empty; otherwise it is shown as "￥" plus the getPrice
            // result.
            holder.tvOrderPrice.setText(model.getPayAmount() == null ? "" : "￥" + StringUtil.getPrice(model.getPayAmount()));
        }

        // A null name part is printed as "null" by Java string concatenation.
        holder.tvUse.setText(model.getFromTypeName() + "/" + model.getPayTypeName());
        holder.tvTime.setText(DateUtil.formatLong(model.getPayTime(), "yyyy-MM-dd HH:mm"));

        // Unlike the income list, the block is always visible here; the total text is cleared so
        // only the card line shows.
        holder.llHongBao.setVisibility(View.VISIBLE);
        holder.tvTotalPrice.setText( "");
        // For card name "C" the line reads C(面值:￥ followed by the subZeroAndDot form of the face
        // value and a closing parenthesis.
        holder.tvDeduct.setText(model.getEcardName()+"(面值:￥"+StringUtil.subZeroAndDot(model.getEcardFaceValue())+")");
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
        TextView tvPhone;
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
            // Found on the same layout as the other Payment lists; this adapter is the one that
            // fills the phone view.
            tvPhone = itemView.findViewById(R.id.tv_phone);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
            llHongBao = itemView.findViewById(R.id.ll_hongbao);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            tvDeduct = itemView.findViewById(R.id.tv_deduct);
            tvUse = itemView.findViewById(R.id.tv_use);
            tvTime = itemView.findViewById(R.id.tv_time);
            line = itemView.findViewById(R.id.line);
            // listener is already non-null here, because field initializers run before this part
            // of the constructor.
            itemView.setOnClickListener(listener);
        }

        int position;

        /**
         * Reads position at tap time, so it reports the position from the last bind.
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
