/*
 * Binds a list of Module entries to rows with an icon and a name in a vlayout linear section,
 * loading each picture with Glide from getPic and reporting row taps through
 * OnItemClick.ModuleFourClick. The callbacks are copied into each ViewHolder when
 * onCreateViewHolder runs, so they must be set before rows are created. A null list is treated as
 * empty.
 */
package com.pridenia.gx.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.model.Module;

import java.util.List;

public class ModuleFourAdapter extends  DelegateAdapter.Adapter<ModuleFourAdapter.ViewHolder> {

    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }
    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }
    public interface OnItemClick {
        void ModuleFourClick(View view, int pos);
    }
    public interface OnItemChildClick {
    }

    private List<Module> items;

    public ModuleFourAdapter(List<Module> items) {
        super();
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setMargin(0, 0, 0, 0);
            return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_module_icon, parent, false);
        return new ViewHolder(view,mOnItemClick,onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes straight into items, so position must be below getItemCount.
        Module data = items.get(position);
        holder.position = position;
        holder.tvName.setText(data.getName());
        Glide.with(holder.itemView.getContext()).load(data.getPic()).into(holder.ivModule);
    }

    @Override
    public int getItemCount() {
        return ((null == items) ? 0 : items.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        ImageView ivModule;
        int position;
        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;
        public ViewHolder(View view,OnItemClick listener,OnItemChildClick childListener) {
            this(view);
            this.mOnItemClick =  listener;
            this.mOnItemChildClick = childListener;
        }

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            ivModule = (ImageView) view.findViewById(R.id.iv_icon);
            // listener is an instance field whose initializer runs right after super(view) and
            // before this body, so it is already non-null here. The whole row view is the click
            // target.
            view.setOnClickListener(listener);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position saved at the last onBindViewHolder rather than a freshly
                // queried adapter position. Taps are dropped while no callback is set.
                if (mOnItemClick != null) mOnItemClick.ModuleFourClick(v, position);
            }
        };
    }

}
