/*
 * Fills a vlayout linear section with one row per SettlementDetail, showing its type, amount and
 * time of day, and reports taps on a row through OnItemClick. onCreateViewHolder hands each new
 * ViewHolder the listeners set so far. onBindViewHolder writes the row index into the holder, and
 * the holder's click listener reads that index when the row is tapped.
 */
package com.pridenia.gx.adapter.my;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pridenia.gx.R;
import com.pridenia.gx.model.SettlementDetail;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.DateUtil;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class SettlementDetailAdapter extends DelegateAdapter.Adapter<SettlementDetailAdapter.ViewHolder> {

    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    /**
     * Read only when a holder is created, so it must be set before rows are created; a holder made
     * earlier keeps the value it was given.
     */
    private SettlementDetailAdapter.OnItemClick mOnItemClick;

    public void setOnItemClick(SettlementDetailAdapter.OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnItemChildClick {

    }

    private OnItemChildClick onItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }


    /**
     * Stored by reference, so later changes to this list appear on the next bind; getItemCount
     * treats null as empty.
     */
    private List<SettlementDetail> items;

    public SettlementDetailAdapter(List<SettlementDetail> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0,0,0,0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_settlement_brief_detail_gx,parent,false);
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettlementDetail item = items.get(position);
        // Kept so the click listener reports the index of the item last bound to this holder.
        holder.position = position;
        // The divider is hidden on the first row only, so only rows after the first show the line.
        if(position == 0){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // A null amount gives empty text; otherwise the amount goes through
        // StringUtil.subZeroAndDot and gets a ￥ prefix.
        holder.tvPrice.setText(item.getAmount()==null?"":"￥" + StringUtil.subZeroAndDot(item.getAmount()));
        // getPayTime is shown as hours, minutes and seconds only, without the date.
        holder.tvTime.setText(DateUtil.formatLong(item.getPayTime(),"HH:mm:ss"));
        holder.tvType.setText(DataTransform.getSettlementTypeStr(item.getFromType()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvType,tvPrice,tvTime;
        View line;
        int position;

        private SettlementDetailAdapter.OnItemClick mOnItemClick;
        private SettlementDetailAdapter.OnItemChildClick mOnItemChildClick;

        public ViewHolder(View v, SettlementDetailAdapter.OnItemClick OnItemClick, SettlementDetailAdapter.OnItemChildClick OnItemChildClick) {
            this(v);
            mOnItemClick = OnItemClick;
            mOnItemChildClick = OnItemChildClick;

        }

        public ViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_type);
            tvPrice = view.findViewById(R.id.tv_price);
            tvTime = view.findViewById(R.id.tv_time);
            line = view.findViewById(R.id.line);
            view.setOnClickListener(listener);
        }

        /**
         * A field initializer runs after super and before the rest of the constructor body, so
         * listener already exists when ViewHolder(View) passes it to setOnClickListener. It reads
         * mOnItemClick on each tap, so the value assigned after this(v) in the three-argument
         * constructor is the one used.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(view, position);
                }
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return null == items ? 0 : items.size();
    }
}
