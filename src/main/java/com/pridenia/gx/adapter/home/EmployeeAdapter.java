/*
 * Backs an ExpandableListView with a two-level list: each Teams entry is a group row inflated from
 * list_manager, and its Members are child rows inflated from list_assistant. Views are recycled
 * through setTag/getTag with one holder type per row kind, and every bind rewrites the shown
 * state. That state is the divider, role badge, name, admin icon and phone, plus, for groups, a
 * member-count badge whose style, text, right margin and selector visibility depend on whether the
 * team has members. Click listeners are attached fresh on each bind and read the adapter's
 * callback fields when clicked, so the setters take effect even for rows already on screen.
 */
package com.pridenia.gx.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.model.Members;
import com.pridenia.gx.model.Teams;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

/**
 * 团队adapter
 */
public class EmployeeAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate row layouts and to fetch drawables, colors and dimensions while binding.
     */
    private Context context;
    /**
     * Groups come from this list and children from each team's getMembers(); a null list yields
     * zero groups.
     */
    private List<Teams> teamsList;


    /**
     * Caches one group row's view lookups and is kept in that row's tag, so a recycled view skips
     * findViewById.
     */
    static class GroupViewHolder {
        TextView tvRole;
        TextView tvName;
        ImageView ivManager;
        TextView tvPhone;
        TextView tvMemberNum;
        LinearLayout llManager;
        LinearLayout llMore;
        TextView tvSelect;
        View line;

        int parentPosition;

        private OnItemClick mOnItemClick;

        public GroupViewHolder(View view, OnItemClick mOnItemClick) {
            this(view);
            this.mOnItemClick = mOnItemClick;
        }

        public GroupViewHolder(View v) {
            line = v.findViewById(R.id.line);
            tvRole = (TextView) v.findViewById(R.id.tv_role);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            ivManager = (ImageView) v.findViewById(R.id.iv_manager);
            tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            tvMemberNum = (TextView) v.findViewById(R.id.tv_member_num);
            llManager = (LinearLayout) v.findViewById(R.id.ll_manager);
            llMore = (LinearLayout) v.findViewById(R.id.ll_more);
            tvSelect = (TextView) v.findViewById(R.id.cbtn_manager_select);
        }

    }

    /**
     * Caches one member row's view lookups and is stored in the row's tag the same way as the
     * group holder.
     */
    static class ChildViewHolder {
        TextView tvRole;
        TextView tvName;
        ImageView ivManager;
        TextView tvPhone;
        LinearLayout llMember;
        View line;

        int parentPosition;
        int childPosition;

        private OnItemChildClick mOnItemChildClick;

        public ChildViewHolder(View view, OnItemChildClick mOnItemChildClick) {
            this(view);
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ChildViewHolder(View v) {
            line = v.findViewById(R.id.line);
            tvRole = (TextView) v.findViewById(R.id.tv_role);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            ivManager = (ImageView) v.findViewById(R.id.iv_manager);
            tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            llMember = (LinearLayout) v.findViewById(R.id.ll_member);
        }

    }


    /**
     * ManagerClick fires for a tap on a group's manager block and MoreClick for a tap on its more
     * block; both pass the group index.
     */
    public interface OnItemClick {
        void ManagerClick(View view, int position);

        void MoreClick(View view, int position);
    }

    /**
     * Reports a tap on a member row with both the team index and the member index within that
     * team.
     */
    public interface OnItemChildClick {
        void MemberClick(View view, int parentPosition, int childPosition);
    }

    private OnItemClick mOnItemClick;
    private OnItemChildClick mOnItemChildClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick mOnItemChildClick) {
        this.mOnItemChildClick = mOnItemChildClick;
    }

    public EmployeeAdapter(Context context, List<Teams> teamsList) {
        this.context = context;
        this.teamsList = teamsList;
    }


    @Override
    public int getGroupCount() {
        // Null and empty lists both give 0, so the list makes no group or child requests.
        if (teamsList != null && teamsList.size() > 0) {
            return teamsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int i) {
        // Assumes group i exists; a team whose member list is null or empty has no child rows.
        if (teamsList.get(i).getMembers() != null && teamsList.get(i).getMembers().size() > 0) {
            return teamsList.get(i).getMembers().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int i) {
        return teamsList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return teamsList.get(i).getMembers().get(i1);
    }

    /**
     * Ids are plain indices and hasStableIds is false, so rows are not tracked by id across data
     * changes.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // On first use the method inflates list_manager and tags the view with a new holder; a
        // recycled view reuses the holder in its tag.
        GroupViewHolder holder = null;

        if (view == null) {
            view = View.inflate(context, R.layout.list_manager, null);
            holder = new GroupViewHolder(view, mOnItemClick);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        final Teams teams = teamsList.get(groupPosition);

        // Only the first group hides its divider; the visible case is reset explicitly for
        // recycled views.
        if (groupPosition == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.parentPosition = groupPosition;
        holder.tvRole.setText(DataTransform.getIdentifyStr(teams.getRole()));
        // Only the roles "manager" and "member" choose a circle background (blue or orange); other
        // roles set none here.
        if (teams.getRole().equals("manager")) {
            holder.tvRole.setBackground(context.getResources().getDrawable(R.drawable.circle_blue));
        } else if (teams.getRole().equals("member")) {
            holder.tvRole.setBackground(context.getResources().getDrawable(R.drawable.circle_orange));
        }
        holder.tvName.setText(teams.getName() == null ? "" : teams.getName());
        // Both branches set visibility so a recycled row does not keep the previous team's admin
        // icon.
        if (teams.getIfAdmin()) {
            holder.ivManager.setVisibility(View.VISIBLE);
        } else {
            holder.ivManager.setVisibility(View.GONE);
        }
        holder.tvPhone.setText(teams.getMobile() == null ? "" : teams.getMobile());

        // For example, a team with 3 members shows "3名店员" on the orange badge with right margin 0
        // and a visible selector. A team with no members shows "暂无团队" on the gray badge with right
        // margin margin_26 and no selector. The casts assume the badge sits in a LinearLayout.
        if (teams.getMembers() != null && teams.getMembers().size() > 0) {
            holder.tvMemberNum.setBackground(context.getResources().getDrawable(R.drawable.corner_orange_200));
            holder.tvMemberNum.setTextColor(context.getResources().getColor(R.color.yellow_text5));
            holder.tvMemberNum.setText(teams.getMembers().size() + "名店员");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvMemberNum.getLayoutParams();
            layoutParams.rightMargin = 0;
            holder.tvMemberNum.setLayoutParams(layoutParams);
            holder.tvSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvMemberNum.setBackground(context.getResources().getDrawable(R.drawable.corner_gray_200));
            holder.tvMemberNum.setTextColor(context.getResources().getColor(R.color.gray_be));
            holder.tvMemberNum.setText("暂无团队");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvMemberNum.getLayoutParams();
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.margin_26);
            holder.tvMemberNum.setLayoutParams(layoutParams);
            holder.tvSelect.setVisibility(View.GONE);
        }

        // The selected look follows the model's isSelect flag, so changing the selection means
        // updating the Teams entry and rebinding.
        holder.tvSelect.setSelected(teams.isSelect());

        // Both listeners are replaced on each bind and capture the final groupPosition, so a
        // recycled view reports the group it currently shows.
        holder.llManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.ManagerClick(view, groupPosition);
                }
            }
        });

        holder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.MoreClick(view, groupPosition);
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder = null;

        // Same recycle pattern as the group rows, using list_assistant and ChildViewHolder.
        if (view == null) {
            view = View.inflate(context, R.layout.list_assistant, null);
            holder = new ChildViewHolder(view, mOnItemChildClick);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // The member is looked up again from the team list rather than through getChild; both read
        // the same list.
        final Members members = teamsList.get(groupPosition).getMembers().get(childPosition);


        holder.parentPosition = groupPosition;
        holder.childPosition = childPosition;

        // The divider is hidden for the first member of each team, not only for the first member
        // in the whole list.
        if (childPosition == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.tvRole.setText(DataTransform.getIdentifyStr(members.getRole()));
        if (members.getRole().equals("manager")) {
            holder.tvRole.setBackground(context.getResources().getDrawable(R.drawable.circle_blue));
        } else if (members.getRole().equals("member")) {
            holder.tvRole.setBackground(context.getResources().getDrawable(R.drawable.circle_orange));
        }
        holder.tvName.setText(members.getName() == null ? "" : members.getName());
        if (members.isIfAdmin()) {
            holder.ivManager.setVisibility(View.VISIBLE);
        } else {
            holder.ivManager.setVisibility(View.GONE);
        }
        holder.tvPhone.setText(members.getMobile() == null ? "" : members.getMobile());

        // The whole child row is the click target and reports both indices captured at this bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemChildClick != null) {
                    mOnItemChildClick.MemberClick(view, groupPosition, childPosition);
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable in the list's own sense; member taps are handled by the row
        // listener set in getChildView.
        return false;
    }
}
