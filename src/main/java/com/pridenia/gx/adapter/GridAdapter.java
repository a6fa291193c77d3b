/*
 * Shows a list of image paths as rows in a vlayout linear section, loading each path with Glide
 * and forwarding taps on the image or its delete icon to an OnItemClick callback. Each ViewHolder
 * receives the callback when it is created and keeps the position it was last bound to, which it
 * reports on click.
 */
package com.pridenia.gx.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.pridenia.gx.R;

import java.util.ArrayList;

public class GridAdapter extends DelegateAdapter.Adapter<GridAdapter.ViewHolder>  {

    private ArrayList<String> listUrls;//图片路径集合
    private Context activity;
    private LayoutInflater inflater;
    private OnItemClick mOnItemClick;
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public GridAdapter(ArrayList<String> listUrls, Context activity) {
        this.listUrls = listUrls;
        this.activity = activity;
        // Exactly ten entries are cut to nine by dropping the last one. The caller's list itself
        // changes, because listUrls holds the same reference. Eleven or more entries are left as
        // they are.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Size of the path list, kept separate from getItemCount, which the RecyclerView uses.
     */
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public GridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        // The holder captures whatever listener is set at this moment, so a later setOnItemClick
        // does not reach holders already created.
        return new ViewHolder(view,mOnItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = listUrls.get(position);
        holder.position = position;
        // The path "000000" shows the bundled camera image without loading anything. A null path
        // loads the error drawable through Glide, and any other path is loaded from its string.
        if ("000000".equals(url)) {
            holder.image.setImageResource(R.mipmap.camera);
        } else {//异步加载图片
            if (url != null){
                Glide.with(activity).load(url).into(holder.image);
            }else{
                Glide.with(activity).load(R.mipmap.default_error).into(holder.image);
            }

        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setMargin(0, 0, 0, 0);
            return linearLayoutHelper;
    }


    public interface OnItemClick {
        void DetailClick(View view, int pos);
        void DeleteClick(View view,int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        ImageView ivDelete;
        int position;
        private OnItemClick mOnItemClick;
        /**
         * Chains to the one-argument constructor, which finds both image views and registers this
         * holder as their click listener, then stores the callback.
         */
        public ViewHolder(View view,OnItemClick listener) {
            this(view);
            this.mOnItemClick =  listener;
        }

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imageView);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            image.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id: the main image sends DetailClick and the delete icon sends
            // DeleteClick, each with the position from the last bind. Nothing is sent while no
            // callback is set.
            switch (v.getId()){
                case R.id.imageView:
                    if (mOnItemClick != null) {
                        mOnItemClick.DetailClick(v, position);
                    }
                    break;
                case R.id.iv_delete:
                    if (mOnItemClick != null) {
                        mOnItemClick.DeleteClick(v, position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
