/*
 * Supplies one vlayout DelegateAdapter section that lists Payment records, each drawn in one of
 * two forms chosen by its privilegeCode. A row with a non-empty code shows a write-off label, the
 * mobile number and the write-off time. Any other row shows a signed price whose colour depends on
 * whether fromType is refund, along with the source and pay type names and the pay time. When its
 * discount is above zero, that row also shows a block with the total and the deduction. Row taps
 * go to the OnItemClick set before the holders were created, carrying the position from the row's
 * last bind.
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

public class AdventNumAdapter extends DelegateAdapter.Adapter<AdventNumAdapter.ViewHolder> {
    /**
     * Held by reference; null means zero rows.
     */
    private List<Payment> items;
    private AdventNumAdapter.OnItemClick mOnItemClick;
    private AdventNumAdapter.OnItemChildClick onItemChildClick;

    /**
     * Copied into each holder when it is created, so holders that already exist keep the earlier
     * listener.
     */
    public void setOnItemClick(AdventNumAdapter.OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(AdventNumAdapter.OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public interface OnItemClick {
        /**
         * DetailClick gets the row view and the position from the row's last bind.
         */
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public AdventNumAdapter(List<Payment> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public AdventNumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the other payment lists; attachToRoot is false because
        // RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_payment_brief_gx2, parent, false);
        return new AdventNumAdapter.ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(AdventNumAdapter.ViewHolder holder, int position) {
        Payment item = items.get(position);
        // Refreshed on every bind so the click listener of a recycled holder reports the current
        // row.
        holder.position = position;

        // The divider is hidden only on position 0; both states are set so recycled holders are
        // reset.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // When no head image URL is present the default avatar is loaded, replacing any picture a
        // recycled row still shows.
        if (!StringUtil.isEmpty(item.getHeadImg())) {
            //网络获取头像
            Glide.with(holder.itemView.getContext()).load(item.getHeadImg()).into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_default_head).into(holder.ivHead);
        }

        String strName = item.getNickName() == null ? "" : item.getNickName();
        holder.tvName.setText(strName);


        // Both branches set the price text and colour, tvUse, tvTime and the block's visibility,
        // so a holder reused across the two forms keeps nothing from the other.
        if (!StringUtil.isEmpty(item.getPrivilegeCode())) {
            //核销特权码
            holder.tvOrderPrice.setText("核销特权");
            holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_1e));
            String strPhone = item.getMobile() == null ? "" : item.getMobile();
            holder.tvUse.setText(strPhone);
            // Write-off rows show writeOffTime, while payment rows below show payTime.
            holder.tvTime.setText(DateUtil.formatLong(item.getWriteOffTime(), "yyyy-MM-dd HH:mm"));
            holder.llHongBao.setVisibility(View.GONE);
        } else {
            //实付金额
            if (item.getFromType().equals("refund")) {
                //退款
                holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_9));
                // For refunds the first character of payAmount is dropped before the fixed minus
                // and currency prefix is added: a stored "-12.5" becomes "-￥" followed by
                // StringUtil.getPrice("12.5"). fromType must be non-null for the equals check
                // above.
                String strPrice = item.getPayAmount() == null ? "" : "-￥" + StringUtil.getPrice(item.getPayAmount().substring(1, item.getPayAmount().length()));
                holder.tvOrderPrice.setText(strPrice);
            } else {
                //付款
                holder.tvOrderPrice.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_1e));
                // Non-refund amounts are used whole, with only the currency prefix added.
                String strPrice = item.getPayAmount() == null ? "" : "￥" + StringUtil.getPrice(item.getPayAmount());
                holder.tvOrderPrice.setText(strPrice);
            }

            //来源/支付方式
            String strUseType = item.getFromTypeName() + "/" + item.getPayTypeName();
            // Joins the two names with a slash; a null name appears as the text null.
            holder.tvUse.setText(strUseType);

            holder.tvTime.setText(DateUtil.formatLong(item.getPayTime(), "yyyy-MM-dd HH:mm"));

            // discount is a numeric string or null. Only a value above zero, e.g. "0.50", shows the
            // total and the deduction; null, "0" or "0.00" hides them.
            BigDecimal bigDecimal = item.getDiscount() == null ? BigDecimal.ZERO : new BigDecimal(item.getDiscount());
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                //显示红包金额
                holder.llHongBao.setVisibility(View.VISIBLE);

                // A null amount leaves the total text empty.
                String strTotalPrice = item.getAmount() == null ? "" : "总额 ￥" + StringUtil.getPrice(item.getAmount());
                holder.tvTotalPrice.setText(strTotalPrice);

                String strDiscount = item.getDiscount() == null ? "" : "红包抵扣 -￥" + StringUtil.getPrice(item.getDiscount());
                holder.tvDeduct.setText(strDiscount);
            } else {
                // Hidden so that a recycled row that showed a discount earlier does not keep its
                // block.
                holder.llHongBao.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Caches the row's views and forwards taps on the whole row to the adapter's OnItemClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView ivHead;
        TextView tvName, tvOrderPrice, tvUse, tvTime;
        TextView tvTotalPrice, tvDeduct;
        /**
         * Holds the total and deduction lines; it is hidden in write-off rows and whenever
         * discount is not above zero.
         */
        LinearLayout llHongBao;
        View line;
        private AdventNumAdapter.OnItemClick mOnItemClick;
        private AdventNumAdapter.OnItemChildClick mOnItemChildClick;

        public ViewHolder(View view, AdventNumAdapter.OnItemClick onItemClick, AdventNumAdapter.OnItemChildClick onItemChildClick) {
            // Does the view lookups first and then stores the callbacks; built through the
            // single-argument constructor alone, the holder ignores taps.
            this(view);
            this.mOnItemClick = onItemClick;
            this.mOnItemChildClick = onItemChildClick;
        }

        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvOrderPrice = (TextView) view.findViewById(R.id.tv_order_price);
            llHongBao = (LinearLayout) view.findViewById(R.id.ll_hongbao);
            tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            tvDeduct = (TextView) view.findViewById(R.id.tv_deduct);
            tvUse = (TextView) view.findViewById(R.id.tv_use);
            tvTime = (TextView) view.findViewById(R.id.tv_time);

            line = view.findViewById(R.id.line);
            // Field initializers run right after super(view), so listener is already non-null
            // here.
            view.setOnClickListener(listener);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped until a listener is present.
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(view, position);
                }
            }
        };

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
