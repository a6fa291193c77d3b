/*
 * Shows one level of a region picker as text rows in a vlayout section. The type given at
 * construction picks whether each SingleRegOptions row shows its province, city or district name.
 * Rows are stacked linearly with no margin, and null names show as empty text. Taps reach the
 * OnItemClick callback with the row's position at its last bind. Each holder captures that
 * callback when it is created, so setOnItemClick belongs before the rows are laid out.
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
import com.pridenia.gx.model.SingleRegOptions;

import java.util.List;

public class AddressRegAdapter extends DelegateAdapter.Adapter<AddressRegAdapter.ViewHolder> {

    private List<SingleRegOptions> items;

    /**
     * Fixed for the adapter's life: 0 selects province names, 1 city names and 2 district names.
     */
    private int type = 0;

    public AddressRegAdapter(List<SingleRegOptions> items ,int type ) {
        this.type =type;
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
                .inflate(R.layout.list_category, viewGroup, false);
        // Holders keep the callback that is current at this moment; a later setOnItemClick does
        // not reach them.
        return new ViewHolder(view,mOnItemClick,onItemChildClick);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SingleRegOptions data = items.get(position);
        viewHolder.position = position;

        // Any type other than 0, 1 or 2 sets no text, so a recycled row keeps the name from its
        // previous bind.
        if (type==0){
            viewHolder.tvName.setText(data.getProvinceName()==null?"":data.getProvinceName());
        }else if (type==1){
            viewHolder.tvName.setText(data.getCityName()==null?"":data.getCityName());
        }else if (type==2){
            viewHolder.tvName.setText(data.getDistrictName()==null?"":data.getDistrictName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind call reaches items.get.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        int position;
        TextView tvName;

        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_string);
            // The listener field is initialised right after super(itemView), before this line
            // runs.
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
                // This is null when no callback was set before this holder was created; the tap is
                // then dropped.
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
