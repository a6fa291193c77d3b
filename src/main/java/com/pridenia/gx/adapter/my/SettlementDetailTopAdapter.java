/*
 * Drives a single-cell vlayout header for one settlement. It shows the total, bank account and
 * bank name, amount, fee and a count, plus either the order number and bill time or a status text.
 * The screen pushes data in through updataMessage and updataNumber, which store it and, once a
 * holder exists, write it straight into mViewHolder. onCreateViewHolder and onBindViewHolder keep
 * mViewHolder pointed at the latest holder, and binding replays the stored data, so it does not
 * matter whether the data or the view comes first.
 */
package com.pridenia.gx.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.model.EntitySettlementDetail;
import com.pridenia.gx.utils.DataTransform;

import zuo.biao.library.util.StringUtil;

/**
 * Single-cell header for one settlement. Its content is pushed in through updataMessage and
 * updataNumber, which keep it, so that a header bound later shows it too.
 */
public class SettlementDetailTopAdapter extends DelegateAdapter.Adapter<SettlementDetailTopAdapter.ViewHolder> {

    public interface OnItemClick {
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Passed to DataTransform.call when the phone icon is tapped.
     */
    private Context context;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public SettlementDetailTopAdapter(Context context) {
        this.context = context;
    }

    /**
     * The holder most recently created or bound; the update methods write into this one only.
     */
    private SettlementDetailTopAdapter.ViewHolder mViewHolder;
    /**
     * Last values passed to updataMessage and updataNumber. They are null until the first call and
     * are replayed on each bind.
     */
    private EntitySettlementDetail entitySettlementDetail;
    private String number;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_detail_top, parent, false));
        return mViewHolder;
    }

    /**
     * 更新结算详情
     *
     * @param entitySettlementDetail
     */
    public void updataMessage(EntitySettlementDetail entitySettlementDetail) {
        // An update made before the header view exists is kept and set when the header is bound.
        this.entitySettlementDetail = entitySettlementDetail;
        if (mViewHolder == null) {
            return;
        }
        // Every field below reads getData() without a check, so the entity and its data must be
        // non-null once a holder exists. The total is built as HTML: a small "¥ " followed by
        // amountSum, after StringUtil.subZeroAndDot, in large type. A null amountSum leaves the
        // text empty.
        mViewHolder.tvTotalPrice.setText(entitySettlementDetail.getData().getAmountSum() == null ? "" :
                Html.fromHtml("<small>¥ </small>" + "<big>" + StringUtil.subZeroAndDot(entitySettlementDetail.getData().getAmountSum()) + "</big>"));
        // A null bank number or bank name is replaced by an empty string before it is set.
        mViewHolder.tvAccount.setText(entitySettlementDetail.getData().getBankNo() == null ? "" : entitySettlementDetail.getData().getBankNo());
        mViewHolder.tvBank.setText(entitySettlementDetail.getData().getBankName() == null ? "" : entitySettlementDetail.getData().getBankName());
        // Amount and fee use the full-width ￥ prefix, unlike the half-width one in the total
        // above.
        mViewHolder.tvPrice.setText(entitySettlementDetail.getData().getAmount() == null ? "" : "￥" + StringUtil.subZeroAndDot(entitySettlementDetail.getData().getAmount()));
        mViewHolder.tvHandlingFee.setText(entitySettlementDetail.getData().getFee() == null ? "" : "￥" + StringUtil.subZeroAndDot(entitySettlementDetail.getData().getFee()));
        //提款状态为1时显示订单号和时间，否则显示状态
        if (entitySettlementDetail.getData().getWithdrawStatus() == 1) {
            mViewHolder.tvNote.setText("自动提现金额");
            mViewHolder.llStatus.setVisibility(View.GONE);
            mViewHolder.llOrderNum.setVisibility(View.VISIBLE);
            mViewHolder.tvOrderNum.setText(entitySettlementDetail.getData().getSn());
            mViewHolder.llTime.setVisibility(View.VISIBLE);
            mViewHolder.tvTime.setText(entitySettlementDetail.getData().getBillDate());
            // The phone icon gets a tap handler only in this branch. A tap calls
            // DataTransform.call with the connect service from HttpManager and the stored context.
            mViewHolder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataTransform.call(HttpManager.getInstance().getConnectService(), context);
                }
            });
        } else {
            // The note is cleared, the order number and time rows are hidden, and
            // DataTransform.getSettlementStr turns the status code into the text shown.
            mViewHolder.tvNote.setText("");
            mViewHolder.llStatus.setVisibility(View.VISIBLE);
            mViewHolder.tvStatus.setText(DataTransform.getSettlementStr(entitySettlementDetail.getData().getWithdrawStatus()));
            mViewHolder.llOrderNum.setVisibility(View.GONE);
            mViewHolder.llTime.setVisibility(View.GONE);
        }
    }

    /**
     * 更新展示数量
     *
     * @param number
     */
    public void updataNumber(String number) {
        // Like updataMessage, this is kept until the header view is bound.
        this.number = number;
        if (mViewHolder == null) {
            return;
        }
        // The number is shown exactly as given, without formatting.
        mViewHolder.tvNumber.setText(number);
    }

    @Override
    public int getItemCount() {
        // Always one cell, even before any data arrives; its fields keep their layout defaults
        // until an update runs.
        return 1;
    }

    /**
     * Sets the content last pushed in through the update methods.
     */
    @Override
    public void onBindViewHolder(SettlementDetailTopAdapter.ViewHolder holder, int position) {
        // Must be stored before the replays below, because both update methods return early while
        // mViewHolder is null.
        mViewHolder = holder;
        // Each replay is skipped while its value is still null. updataMessage also re-stores the
        // same entity, which leaves it unchanged.
        if (entitySettlementDetail != null) updataMessage(entitySettlementDetail);
        if (number != null) updataNumber(number);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView tvNote, tvTotalPrice, tvStatus, tvAccount, tvBank, tvOrderNum, tvTime, tvPrice, tvHandlingFee,
                tvNumber;
        LinearLayout llStatus, llOrderNum, llTime;
        ImageView ivPhone;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvNote = view.findViewById(R.id.tv_note);
            tvTotalPrice = view.findViewById(R.id.tv_total_price);
            llStatus = view.findViewById(R.id.ll_status);
            tvStatus = view.findViewById(R.id.tv_status);
            tvAccount = view.findViewById(R.id.tv_account);
            tvBank = view.findViewById(R.id.tv_bank);
            llOrderNum = view.findViewById(R.id.ll_order_num);
            tvOrderNum = view.findViewById(R.id.tv_order_num);
            llTime = view.findViewById(R.id.ll_time);
            tvTime = view.findViewById(R.id.tv_time);
            tvPrice = view.findViewById(R.id.tv_price);
            tvHandlingFee = view.findViewById(R.id.tv_handling_fee);
            tvNumber = view.findViewById(R.id.tv_number);
            ivPhone = view.findViewById(R.id.iv_phone);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }
}
