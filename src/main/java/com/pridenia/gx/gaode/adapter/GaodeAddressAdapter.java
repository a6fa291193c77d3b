/*
 * Lists TipSelect address entries as one linear section of a vlayout DelegateAdapter, with one
 * inflated row per entry showing its name, its address and, when selected, a check mark. Binding
 * copies an entry into its row and stores the row's position in the holder. A tap on the row hands
 * that stored position to the OnItemClick callback. The callbacks are copied into each holder when
 * it is created, so they must be set before the rows are created.
 */
package com.pridenia.gx.gaode.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pridenia.gx.R;
import com.pridenia.gx.model.TipSelect;

import java.util.List;

public class GaodeAddressAdapter extends DelegateAdapter.Adapter<GaodeAddressAdapter.ViewHolder> {
    /**
     * The caller's list is used directly; getItemCount treats null as zero rows.
     */
    private List<TipSelect> items;
    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public GaodeAddressAdapter(List<TipSelect> items) {
        this.items =items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0,0,0,0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gaode_address,parent,false);
        // A listener set after this holder exists never reaches it.
        return new ViewHolder(view,mOnItemClick,onItemChildClick);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TipSelect ci = items.get(position);
        // Read by the row's click listener; rebinding a recycled holder overwrites it.
        holder.position= position;
        // With three entries, line is hidden on row 0 and shown on rows 1 and 2.
        if (position==0){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        Drawable drawable= holder.itemView.getContext().getResources().getDrawable(R.drawable.check_select);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 40 by 40
        // pixels first.
        drawable.setBounds(0,0,40,40);
        // The else branch clears a mark left from an earlier bind of a reused holder.
        if (ci.isSelect()){
            holder.tvSelect.setCompoundDrawables(drawable,null,null,null);

        }else {
            holder.tvSelect.setCompoundDrawables(null,null,null,null);
        }
        holder.tvName.setText(ci.getName()==null?"":ci.getName());
        holder.tvDetail.setText(ci.getAddress()==null?"":ci.getAddress());
    }

    @Override
    public int getItemCount() {
        if (items==null){
            return 0;
        }
        return items.size();
    }
    public interface OnItemClick{
        void DetailClick(View v, int position);
    }
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        View line;
        TextView tvName;
        TextView tvDetail;
        TextView tvSelect;
        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;
        public ViewHolder(View view, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(view);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }
        public ViewHolder(View view){
            super(view);
            line=view.findViewById(R.id.line);
            tvName = (TextView) view.findViewById(R.id.poi_field_id);
            tvDetail=view.findViewById(R.id.poi_value_id);
            tvSelect=view.findViewById(R.id.cbtn_select);
            // listener is a field initializer, so it has already run after super(view) and is
            // non-null here.
            view.setOnClickListener(listener);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so the callbacks assigned after this(view) in
                // the other constructor still take effect.
                if (mOnItemClick!=null){
                    mOnItemClick.DetailClick(view,position);
                }
            }
        };
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }

        }
    }
    public interface OnItemChildClick{

    }

}
