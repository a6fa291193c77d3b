/*
 * Supplies one vlayout DelegateAdapter section that lists Payment records, one row each. Every row
 * shows an avatar, a nickname, a mobile number, a creation time and two labelled lines built from
 * the payment's source type name and agent name. The constructor keeps the caller's list, and
 * getItemCount and onBindViewHolder read it on every call. onCreateViewHolder hands the current
 * OnItemClick to each ViewHolder, so a listener has to be set before the rows are created. A tap
 * on a row calls DetailClick with the position recorded at that row's most recent bind.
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

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class AddVipAdapter extends DelegateAdapter.Adapter<AddVipAdapter.ViewHolder> {
    /**
     * Kept as given, not copied, so changes the caller makes appear at the next bind; null counts
     * as no rows.
     */
    private List<Payment> items;
    private AddVipAdapter.OnItemClick mOnItemClick;
    private AddVipAdapter.OnItemChildClick onItemChildClick;

    /**
     * Only holders created after this call receive the listener, because onCreateViewHolder copies
     * it into each ViewHolder when the holder is built.
     */
    public void setOnItemClick(AddVipAdapter.OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(AddVipAdapter.OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    /**
     * DetailClick receives the tapped row's root view and the position stored during its last
     * bind.
     */
    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public AddVipAdapter(List<Payment> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper with zero margins stacks the rows directly one under another within this
        // section.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public AddVipAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only to supply layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_payment_brief_gx2, parent, false);
        return new AddVipAdapter.ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(AddVipAdapter.ViewHolder holder, int position) {
        Payment item = items.get(position);
        // Holders are recycled, so the position has to be refreshed on every bind for the click
        // listener to report the right row.
        holder.position = position;

        // The divider is hidden on the first row only: positions 0, 1, 2 give GONE, VISIBLE,
        // VISIBLE. Both branches are needed because a recycled holder may carry the other state.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // When StringUtil.isEmpty reports no URL, the bundled default avatar is loaded, so a
        // recycled row never keeps the previous user's picture.
        if (!StringUtil.isEmpty(item.getHeadImg())) {
            //网络获取头像
            Glide.with(holder.itemView.getContext()).load(item.getHeadImg()).into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_default_head).into(holder.ivHead);
        }

        // Null becomes empty text, which also clears any name left from a recycled row.
        String strName = item.getNickName() == null ? "" : item.getNickName();
        holder.tvName.setText(strName);

        String strPhone = item.getMobile() == null ? "" : item.getMobile();
        // The mobile number is shown in the view named tvOrderPrice.
        holder.tvOrderPrice.setText(strPhone);

        // Cleared on each bind so no leftover text stays in a reused row.
        holder.tvUse.setText("");

        // createdTime is formatted as year-month-day hour:minute.
        holder.tvTime.setText(DateUtil.formatLong(item.getCreatedTime(), "yyyy-MM-dd HH:mm"));

        // The VIP block is made visible on every bind, and each line is a fixed label followed by
        // a name; a null name is concatenated as the text null.
        holder.llVip.setVisibility(View.VISIBLE);
        holder.tvVipType.setText("来源:" + item.getFromTypeName());
        holder.tvVipChannel.setText("渠道:" + item.getAgentName());

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing on size().
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Looks up the row's child views once and forwards taps on the whole row to the adapter's
     * OnItemClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Written by onBindViewHolder and read when the row is tapped.
         */
        int position;
        ImageView ivHead;
        TextView tvName, tvOrderPrice, tvUse, tvTime;
        TextView tvVipType, tvVipChannel;
        LinearLayout llVip;
        View line;
        private AddVipAdapter.OnItemClick mOnItemClick;
        private AddVipAdapter.OnItemChildClick mOnItemChildClick;

        /**
         * Runs the single-argument constructor first for the view lookups, then stores the
         * callbacks; a holder built with that constructor alone keeps a null listener and ignores
         * taps.
         */
        public ViewHolder(View view, AddVipAdapter.OnItemClick onItemClick, AddVipAdapter.OnItemChildClick onItemChildClick) {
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
            llVip = (LinearLayout) view.findViewById(R.id.ll_vip);
            tvVipType = (TextView) view.findViewById(R.id.tv_vip_type);
            tvVipChannel = (TextView) view.findViewById(R.id.tv_vip_channel);
            tvUse = (TextView) view.findViewById(R.id.tv_use);
            tvTime = (TextView) view.findViewById(R.id.tv_time);

            line = view.findViewById(R.id.line);
            // Field initializers run right after super(view), so listener is already assigned when
            // it is set here.
            view.setOnClickListener(listener);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is dropped.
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
