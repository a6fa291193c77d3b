/*
 * Drives a single-cell vlayout header that shows two amounts, withdrawn and balance. updataMessage
 * stores each non-null argument and, if a holder exists, writes it into that holder through
 * StringUtil.subZeroAndDot. onBindViewHolder points mViewHolder at the bound holder and replays
 * the stored pair.
 */
package com.pridenia.gx.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridenia.gx.R;

import zuo.biao.library.util.StringUtil;

/**
 * Single-cell header showing the withdrawn amount and the balance, both filled in through
 * updataMessage and kept, so that a header bound later shows them too.
 */
public class SettlementTopAdapter extends DelegateAdapter.Adapter<SettlementTopAdapter.ViewHolder> {

    public interface OnItemClick {
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    private Context context;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public SettlementTopAdapter(Context context) {
        this.context = context;
    }

    private SettlementTopAdapter.ViewHolder mViewHolder;
    /**
     * Each is null until first given, and a later null argument does not clear it.
     */
    private String withdrawn, balance;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_top, parent, false));
        return mViewHolder;
    }

    /**
     * 更新已提现金额和余额
     *
     * @param withdrawn
     * @param balance
     */
    public void updataMessage(String withdrawn, String balance) {
        // A call made before the view exists is kept and set when the header is bound.
        if (withdrawn != null) this.withdrawn = withdrawn;
        // Either argument may be null to update only the other. For example, updataMessage("5",
        // null) changes the withdrawn text and keeps the stored and shown balance.
        if (balance != null) this.balance = balance;
        if (mViewHolder == null) {
            return;
        }
        // These checks read the arguments, not the fields, so a bind with nothing stored yet sets
        // neither text.
        if (withdrawn != null)
            mViewHolder.tvWithdrawn.setText(StringUtil.subZeroAndDot(withdrawn));
        if (balance != null)
            mViewHolder.tvBalance.setText(StringUtil.subZeroAndDot(balance));
    }

    @Override
    public int getItemCount() {
        // Always one cell, so the header shows even before any amounts arrive.
        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored first so that the replay below writes into this holder instead of returning
        // early.
        mViewHolder = holder;
        updataMessage(withdrawn, balance);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView tvWithdrawn, tvBalance;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvWithdrawn = view.findViewById(R.id.tv_withdrawn);
            tvBalance = view.findViewById(R.id.tv_balance);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }
}
