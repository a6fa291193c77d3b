/*
 * Supplies one vlayout DelegateAdapter section that lists Members as rows with a role badge, a
 * name, a phone number and a delete control. The badge text comes from
 * DataTransform.getIdentifyStr, and its background depends on the role string. The delete control
 * is shown only when HttpManager reports the current role as owner, and that role is read again on
 * every bind. Taps on the delete control reach the OnItemClick that was set through setOnItemClick
 * before the holders were created. Each tap carries the position stored at that row's last bind.
 */
package com.pridenia.gx.adapter.home;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.model.Members;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

public class AdminAdapter extends DelegateAdapter.Adapter<AdminAdapter.ViewHolder> {
    /**
     * Kept by reference; null means the section has no rows.
     */
    private List<Members> items;
    private AdminAdapter.OnItemClick mOnItemClick;
    private AdminAdapter.OnItemChildClick onItemChildClick;

    /**
     * Reaches only holders created after this call, since onCreateViewHolder copies the listener
     * into each new holder.
     */
    public void setOnItemClick(AdminAdapter.OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(AdminAdapter.OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public interface OnItemClick {
        /**
         * DeleteClick gets the delete view itself and the position from the row's last bind.
         */
        void DeleteClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public AdminAdapter(List<Members> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Zero margins so the rows sit flush, one under another.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public AdminAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent only supplies layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_admin, parent, false);
        return new AdminAdapter.ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(AdminAdapter.ViewHolder holder, int position) {
        Members item = items.get(position);
        // Refreshed on each bind because recycled holders move between positions and onClick
        // reports this value.
        holder.position = position;

        // Only position 0 hides the divider; setting both states resets any recycled holder.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }


        // getRole() is dereferenced by equals below, so every member must have a non-null role
        // string.
        holder.tvRole.setText(DataTransform.getIdentifyStr(item.getRole()));
        // Only manager and member set a background; any other role gets back the background the
        // view had when it was inflated.
        if (item.getRole().equals("manager")) {
            holder.tvRole.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.circle_blue));
        } else if (item.getRole().equals("member")) {
            holder.tvRole.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.circle_orange));
        } else {
            holder.tvRole.setBackground(holder.defaultRoleBackground);
        }

        //姓名
        String strName = item.getName() == null ? "" : item.getName();
        holder.tvName.setText(strName);
        // Set on each bind so the name colour never depends on what a recycled row held before.
        holder.tvName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_1e));

        //电话
        String strPhone = item.getMobile() == null ? "" : item.getMobile();
        holder.tvPhone.setText(strPhone);

        //仅owner显示删除
        if (HttpManager.getInstance().getRole().equals("owner")) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Caches the row's views, records the inflated badge background and routes delete taps to the
     * adapter's listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvName, tvRole, tvPhone;
        TextView tvDelete;
        ImageView ivAdmin;
        View line;
        /**
         * The background tvRole had straight after inflation, which the last branch of the role
         * check restores on recycled rows.
         */
        Drawable defaultRoleBackground;
        private AdminAdapter.OnItemClick mOnItemClick;
        private AdminAdapter.OnItemChildClick mOnItemChildClick;

        public ViewHolder(View view, AdminAdapter.OnItemClick onItemClick, AdminAdapter.OnItemChildClick onItemChildClick) {
            this(view);
            this.mOnItemClick = onItemClick;
            this.mOnItemChildClick = onItemChildClick;
        }

        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            tvRole = (TextView) view.findViewById(R.id.tv_role);
            // Must be read right after the lookup, before any bind replaces the background.
            defaultRoleBackground = tvRole.getBackground();
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivAdmin = (ImageView) view.findViewById(R.id.iv_manager);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);

            // Only the delete view gets a listener; taps elsewhere on the row do nothing here.
            tvDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The id check limits DeleteClick to the delete view.
            if (id == R.id.tv_delete) {
                if (mOnItemClick != null) {
                    mOnItemClick.DeleteClick(v, position);
                }

            }
        }
    }

}
