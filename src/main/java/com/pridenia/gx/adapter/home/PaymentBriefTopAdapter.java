/*
 * Shows a one-row header section with a total amount and a count. Binding sets nothing. The values
 * are pushed in through updataMessage, which writes straight into the holder that
 * onCreateViewHolder remembered. A call made before that holder exists is dropped rather than
 * queued, so the values should be pushed after the header row has been created.
 */
package com.pridenia.gx.adapter.home;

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

public class PaymentBriefTopAdapter extends DelegateAdapter.Adapter<PaymentBriefTopAdapter.ViewHolder> {
    private Context context;

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    /**
     * The most recently created holder, which is the only one in normal use since getItemCount is
     * always 1.
     */
    private ViewHolder mViewHolder;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount.
        return new SingleLayoutHelper();
    }

    public PaymentBriefTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remembered so updataMessage can reach the views later without going through a bind.
        mViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_brief_top, parent, false));
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    /**
     * 更新总金额和笔数
     */
    public void updataMessage(String total, String count) {
        // Without a created holder the values are simply discarded.
        if (mViewHolder == null) {
            return;
        }
        // A null argument leaves that view's current text alone, so the total and the count can be
        // updated independently.
        if (total != null) {
            mViewHolder.tvTotal.setText(StringUtil.getPrice(total));
        }
        if (count != null) {
            // The count goes through a different formatter than the total.
            mViewHolder.tvCount.setText(StringUtil.subZeroAndDot(count));
        }


    }

    @Override
    public int getItemCount() {
        return 1;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView tvTotal;
        TextView tvCount;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvTotal = (TextView) view.findViewById(R.id.tv_total);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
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
    }


}
