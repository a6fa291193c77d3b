/*
 * Lists settlement records in a vlayout section as linear rows showing the amount, the bill date
 * with the record count, and a withdrawal status. The status text and its color both come from
 * DataTransform, keyed on the record's withdraw status, and the color is looked up as a resource
 * id. The first row hides its divider view so no line sits above the list. A row tap hands the
 * row's last bound position to the OnItemClick callback that was set on the adapter before the
 * holder was created.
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
import com.pridenia.gx.model.Settlement;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

import zuo.biao.library.util.StringUtil;

/**
 * 结算记录adapter
 **/
public class SettlementAdapter extends DelegateAdapter.Adapter<SettlementAdapter.ViewHolder> {

    private List<Settlement> items;

    public SettlementAdapter(List<Settlement> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0 , 0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_settlement_brief_gx, viewGroup, false);
        // Holders copy the current callbacks, so later setOnItemClick calls do not reach rows
        // already created.
        return new ViewHolder(view,mOnItemClick,onItemChildClick);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Settlement data = items.get(position);
        viewHolder.position = position;
        // Set both ways because holders are recycled: a holder that drew row 0 may later draw row
        // 5 and must show the divider again.
        if (position==0){
            viewHolder.line.setVisibility(View.GONE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // A null amount shows empty text; otherwise the yuan sign precedes the amount as formatted
        // by StringUtil.subZeroAndDot.
        viewHolder.tvPrice.setText(data.getAmount()==null?"":
                "￥"+ StringUtil.subZeroAndDot(data.getAmount()));

        // No null check here: string concatenation renders a null date or count as the text null.
        viewHolder.tvTime.setText(data.getBillDate()+"  共"+data.getNum()+"笔");
        viewHolder.tvStatus.setText(DataTransform.getSettlementStr(data.getWithdrawStatus()));
        // getColor is given a resource id, not a color value, so getSettlementColor has to return
        // an R.color id.
        viewHolder.tvStatus.setTextColor(viewHolder.itemView.getContext().getResources().
                getColor(DataTransform.getSettlementColor(data.getWithdrawStatus())));
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        int position;
        TextView tvPrice;
        TextView tvTime;
        TextView tvStatus;
        View line;

        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(listener);
        }

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        @Override
        public void onClick(View view) {
            switch (view.getId()){
            }


        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(v,position);
                }
            }
        };
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick =onItemClick;
    }

    public interface OnItemClick {
        void DetailClick(View view,int position);
    }

    private OnItemChildClick onItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick){
        this.onItemChildClick = onItemChildClick;
    }

    public interface OnItemChildClick {

    }
}
