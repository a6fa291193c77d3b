/*
 * Lists Categorys as one-line text rows in a vlayout DelegateAdapter section, laid out linearly
 * with no margin. Binding writes each category's name, or empty text for a null name, and records
 * the row position in the holder. A tap on a row calls OnItemClick.DetailClick with that recorded
 * position. The callback used is the one that was set on the adapter when the holder was created.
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
import com.pridenia.gx.model.Categorys;

import java.util.List;

public class CategoryAdapter extends DelegateAdapter.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Held by reference, so the caller's later edits to this list change what is shown once the
     * rows are rebound.
     */
    private List<Categorys> items;

    public CategoryAdapter(List<Categorys> items) {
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
        // Captures the current mOnItemClick; set it before the list is shown, since existing
        // holders are not updated.
        return new ViewHolder(view,mOnItemClick,onItemChildClick);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Categorys data = items.get(position);
        // Clicks report this value, so a tap reports the position the row had when it was last
        // bound.
        viewHolder.position = position;

        viewHolder.tvName.setText(data.getName()==null?"":data.getName());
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
        TextView tvName;

        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_string);
            // listener is assigned by its field initializer right after super(itemView), so it is
            // not null here.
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
                // A holder created before setOnItemClick has a null callback and ignores taps.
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
