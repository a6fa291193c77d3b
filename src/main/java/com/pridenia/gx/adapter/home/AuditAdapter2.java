/*
 * Shows a list of Audit records as rows in one vlayout DelegateAdapter section, stacked by a plain
 * linear layout. Each bind turns the record's status code into a status label and color, and shows
 * exactly one of three action views: reason, edit or detail. The shop image is loaded through
 * Glide, with a bundled image when there is no URL. Taps on the three action views go to the
 * single OnItemClick set on the adapter, together with the position stored at bind time. Each
 * holder copies the listener once, when it is created, so call setOnItemClick before the list is
 * first laid out.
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
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.DateUtil;

import java.util.List;

import zuo.biao.library.util.StringUtil;

/**
 * Keeps the caller's list by reference rather than a copy, so the owner must notify the adapter
 * after changing that list.
 */
public class AuditAdapter2 extends DelegateAdapter.Adapter<AuditAdapter2.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Audit> items;

    /**
     * Read only in onCreateViewHolder, so holders created before a later setOnItemClick keep the
     * older value.
     */
    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }


    /**
     * Each callback receives the tapped view and the position recorded at the holder's last bind.
     */
    public interface OnItemClick {
        void EditClick(View view, int position);
        void DetailClick(View view, int position);
        void ReasonClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public AuditAdapter2(List<Audit> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // With zero margins, rows stack vertically with no extra space around the section.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cash_information_gx_2, parent, false);
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Audit model = items.get(position);
        // Stored for the click handler, so it stays as of the last bind and can be stale after
        // inserts or removals that do not rebind this row.
        holder.position = position;

        // Both branches set the visibility because holders are recycled, and a badge left over
        // from an earlier row would otherwise stay visible.
        if (model.isIfUsing()) {
            holder.ivUsing.setVisibility(View.VISIBLE);
        } else {
            holder.ivUsing.setVisibility(View.GONE);
        }
        holder.tvShopName.setText(model.getMerchantName() == null ? "" : model.getMerchantName());
        // The memo is appended straight after the type text with no separator, so type text "A"
        // and memo "B" give "AB", and a null memo adds nothing.
        holder.tvCashWay.setText(DataTransform.getMerchantType(model.getMerchantType()) + (model.getMemo() == null ? "" : model.getMemo()));
        // updatedAt is shown as a date only, with no time of day.
        holder.tvTime.setText("更新时间：" + DateUtil.formatLong(model.getUpdatedAt(), "yyyy-MM-dd"));
        // status 1: incomplete, 3/5/7/11: rejected, 10: verified, anything else: under review
        if (model.getStatus() == 1) {
            // For a perfect value of 60 the label is the prefix followed by "60%".
            holder.tvStatus.setText("完成" + model.getPerfect() + "%");
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.yellow_text1));
            holder.tvReason.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvDetail.setVisibility(View.GONE);
        } else if (model.getStatus() == 3 || model.getStatus() == 5 || model.getStatus() == 7 || model.getStatus() == 11) {
            holder.tvStatus.setText("审核失败");
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.red_text1));
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDetail.setVisibility(View.GONE);
        }else if (model.getStatus() == 10) {
            holder.tvStatus.setText("认证成功");
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.green_text2));
            holder.tvReason.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDetail.setVisibility(View.VISIBLE);
        }else {
            holder.tvStatus.setText("审核中");
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.blue_text2));
            holder.tvReason.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDetail.setVisibility(View.VISIBLE);
        }
        // Glide is called in both branches so a recycled ImageView is always replaced; a null or
        // empty URL loads the bundled image instead.
        if (!StringUtil.isEmpty(model.getDoorImg())) {
            Glide.with(holder.itemView.getContext()).load(model.getDoorImg())
                    .into(holder.ivShop);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_square_default)
                    .into(holder.ivShop);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return null == items ? 0 : items.size();
    }

    /**
     * Finds the row's views once and sends clicks on the reason, edit and detail views to its own
     * onClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

        ImageView ivUsing;
        ImageView ivShop;
        TextView tvShopName;
        TextView tvCashWay;
        TextView tvTime;
        TextView tvStatus,tvReason,tvEdit,tvDetail;

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        /**
         * Delegates to the one-argument constructor first, so the views are found and the click
         * targets are registered before the listeners are stored.
         */
        public ViewHolder(View itemView, OnItemClick onItemClick, OnItemChildClick onItemChildClick) {
            this(itemView);
            mOnItemClick = onItemClick;
            mOnItemChildClick = onItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ivUsing = itemView.findViewById(R.id.iv_using);
            ivShop = itemView.findViewById(R.id.iv_shop);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvCashWay = itemView.findViewById(R.id.tv_cash_way);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvReason = itemView.findViewById(R.id.tv_reason);
            // The holder itself handles the three action views, and onClick tells them apart by
            // view id.
            tvReason.setOnClickListener(this);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvEdit.setOnClickListener(this);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvDetail.setOnClickListener(this);
            // listener is already non-null here: Java runs field initializers after super() and
            // before the rest of the constructor body, even though the field is declared further
            // down.
            itemView.setOnClickListener(listener);
        }

        /**
         * Written by onBindViewHolder and read when a click is handled.
         */
        int position;

        // clicks on the row itself are ignored
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        @Override
        public void onClick(View v) {
            // A tap does nothing when no OnItemClick was set at creation, and ids other than the
            // three action views are ignored.
            switch (v.getId()) {
                case R.id.tv_reason:
                    if (mOnItemClick != null) {
                        mOnItemClick.ReasonClick(v, position);
                    }
                    break;
                case R.id.tv_edit:
                    if (mOnItemClick != null) {
                        mOnItemClick.EditClick(v, position);
                    }
                    break;
                case R.id.tv_detail:
                    if (mOnItemClick != null) {
                        mOnItemClick.DetailClick(v, position);
                    }
                    break;

            }

        }

    }
}
