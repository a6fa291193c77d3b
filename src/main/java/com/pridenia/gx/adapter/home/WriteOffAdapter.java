/*
 * Binds WriteOff records into rows of a vlayout linear section, loading each avatar with Glide and
 * formatting the write-off time with DateUtil. Rows have no click handling, and only the first row
 * hides its divider. Missing fields fall back to blank text, the bundled default avatar, or a
 * fixed label for the code.
 */
package com.pridenia.gx.adapter.home;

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
import com.pridenia.gx.model.WriteOff;
import com.pridenia.gx.utils.DateUtil;

import java.util.List;

import zuo.biao.library.util.StringUtil;

/**
 * 核销记录: 头像、昵称、特权码、手机号和核销时间。
 */
public class WriteOffAdapter extends DelegateAdapter.Adapter<WriteOffAdapter.ViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<WriteOff> items;

    public WriteOffAdapter(List<WriteOff> items) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_write_off, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WriteOff item = items.get(position);
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Loads the avatar URL when present and the bundled default head otherwise; each bind
        // loads into the same ImageView, so Glide replaces the earlier request of a recycled row.
        if (!StringUtil.isEmpty(item.getHeadImg())) {
            //网络获取头像
            Glide.with(holder.itemView.getContext()).load(item.getHeadImg()).into(holder.ivHead);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_default_head).into(holder.ivHead);
        }
        // A null nickname or phone shows as empty text, and an empty privilege code shows the
        // fixed label instead.
        holder.tvName.setText(item.getNickName() == null ? "" : item.getNickName());
        //核销特权码
        holder.tvCode.setText(StringUtil.isEmpty(item.getPrivilegeCode()) ? "核销特权" : item.getPrivilegeCode());
        holder.tvPhone.setText(item.getMobile() == null ? "" : item.getMobile());
        // Formats the timestamp to minute precision with the given pattern.
        holder.tvTime.setText(DateUtil.formatLong(item.getWriteOffTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName, tvCode, tvPhone, tvTime;
        View line;

        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCode = (TextView) view.findViewById(R.id.tv_code);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

}
