/*
 * Provides a single-row vlayout section holding one line of text, whose content is pushed in from
 * outside through updataMessage rather than set during binding.
 */
package com.pridenia.gx.adapter;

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

public class StringLeftAdapter extends DelegateAdapter.Adapter<StringLeftAdapter.ViewHolder>  {
    private Context context;
    private ViewHolder mViewHolder;
    private OnItemClick mOnItemClick;
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public StringLeftAdapter(Context context) {
        this.context = context;
    }
    public interface OnItemClick {
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView tvString;
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            tvString = (TextView) view.findViewById(R.id.tv_string);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                default:
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the most recently created holder so that updataMessage can reach its TextView
        // directly.
        mViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.string_left,parent,false));
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    /**
     * Does nothing until the row has been created, or when text is null. With non-null text it
     * replaces the shown string at once, without going through a rebind.
     */
    public void updataMessage(String text){
        if (mViewHolder == null){
            return;
        }
        if (text != null) {
            mViewHolder.tvString.setText(text);
        }
    }
    @Override
    public int getItemCount() {
        // Always exactly one row, matching the SingleLayoutHelper.
        return 1;
    }

}
