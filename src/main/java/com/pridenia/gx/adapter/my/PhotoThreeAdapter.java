/*
 * Shows a list of image URLs or paths in a vlayout section as a one-column grid on a white
 * background, loading each into its row with Glide. A tap on a row calls
 * OnItemClick.ModuleThreeClick with the position recorded when the row was last bound. The
 * callback reaches a row only if it was set on the adapter before that row's holder was created,
 * because each holder keeps its own copy.
 */
package com.pridenia.gx.adapter.my;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.pridenia.gx.R;

import java.util.List;

public class PhotoThreeAdapter extends DelegateAdapter.Adapter<PhotoThreeAdapter.ViewHolder> {

    private List<String> items;

    public PhotoThreeAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A span count of 1 puts each photo in its own full-width row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        // Opaque white fills the section behind the photos.
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffffff"));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMargin(0, 0, 0 , 0);
        return gridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_shop_photo, viewGroup, false);
        return new ViewHolder(view,mOnItemClick,onItemChildClick);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String data = items.get(position);
        viewHolder.position = position;

        // Called on every bind so that the new request replaces any earlier one on the reused
        // image view.
        Glide.with(viewHolder.itemView.getContext()).load(data).into(viewHolder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Unlike the other holders, this one does not implement View.OnClickListener; taps go only
     * through the listener field.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        int position;
        ImageView ivPhoto;

        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.imageView);
            // The listener field initializer has already run after super(itemView), so it is
            // non-null here.
            itemView.setOnClickListener(listener);
        }

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.ModuleThreeClick(v,position);
                }
            }
        };
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick =onItemClick;
    }

    public interface OnItemClick {
        void ModuleThreeClick(View view, int position);
    }

    private OnItemChildClick onItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick){
        this.onItemChildClick = onItemChildClick;
    }

    public interface OnItemChildClick {

    }
}
