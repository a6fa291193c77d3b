/*
 * Reuses SelectAssistantAdapter's binding, then hides the select marker and greys the name,
 * leaving every row display-only.
 */
package com.pridenia.gx.adapter.home;

import android.view.View;

import com.pridenia.gx.R;
import com.pridenia.gx.model.Members;

import java.util.List;

/**
 * 已指派给其他店长的店员, 只做展示: 名字置灰, 不显示选择框。
 */
public class SelectedAssistantAdapter extends SelectAssistantAdapter {

    public SelectedAssistantAdapter(List<Members> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The parent binds first; the settings below override its visibility and text colour.
        super.onBindViewHolder(holder, position);
        holder.tvSelect.setVisibility(View.INVISIBLE);
        holder.tvName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_9));
    }
}
