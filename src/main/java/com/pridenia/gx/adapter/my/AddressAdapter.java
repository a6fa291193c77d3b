/*
 * Shows a list of SingleOptions as one-line text rows in a vlayout DelegateAdapter section,
 * stacked linearly with no margin. Each row shows the option's name, or empty text if the name is
 * null. A tap on a row goes through the holder's listener to the OnItemClick callback, along with
 * the position stored at the row's last bind. The callback is handed to each holder when the
 * holder is created, so setOnItemClick has to be called before rows are created for those rows to
 * report taps.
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
import com.pridenia.gx.model.SingleOptions;

import java.util.List;

public class AddressAdapter extends DelegateAdapter.Adapter<AddressAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; a null list counts as empty in getItemCount.
     */
    private List<SingleOptions> items;

    public AddressAdapter(List<SingleOptions> items) {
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
        // Passes the adapter's current callbacks into the holder; holders made earlier keep
        // whatever callback was set when they were made.
        return new ViewHolder(view,mOnItemClick,onItemChildClick);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SingleOptions data = items.get(position);
        // Saved so the row listener can report which item was tapped; a tap reports the position
        // the row had at this bind.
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
            // listener is a field initializer, which Java runs right after super(itemView)
            // returns, so it is already set when registered here.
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
