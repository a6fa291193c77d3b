/*
 * Supplies one vlayout DelegateAdapter section that lists Audit2 entries as rows with a name, a
 * status text and colour, a memo and an arrow. The integer perfect sets the status through
 * DataTransform.getCashStatus and getCashColor. It also sets the row style: 1 greys the name and
 * hides the arrow, and any other value shows them normally. Row taps reach the OnItemClick set
 * before the holders were created, carrying the position from the row's last bind.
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
import com.pridenia.gx.R;
import com.pridenia.gx.model.Audit2;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

public class AuditAdapter extends DelegateAdapter.Adapter<AuditAdapter.ViewHolder> {
    /**
     * Held by reference; null means zero rows.
     */
    private List<Audit2> items;
    private AuditAdapter.OnItemClick mOnItemClick;
    private AuditAdapter.OnItemChildClick onItemChildClick;

    /**
     * Only holders created after this call get the listener, since onCreateViewHolder passes it in
     * at creation.
     */
    public void setOnItemClick(AuditAdapter.OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(AuditAdapter.OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public interface OnItemClick {
        /**
         * DetailClick gets the row view and the position stored at its last bind.
         */
        void DetailClick(View view, int position);
    }

    public interface OnItemChildClick {

    }

    public AuditAdapter(List<Audit2> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        return linearLayoutHelper;
    }

    @Override
    public AuditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cash_information_gx, parent, false);
        return new AuditAdapter.ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(AuditAdapter.ViewHolder holder, int position) {
        Audit2 item = items.get(position);
        // Updated on every bind because recycled holders report this value on tap.
        holder.position = position;

        // The first row hides its divider and all others show it; both states are set so recycled
        // holders are reset.
        if (position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }


        // A null name becomes empty text, clearing any value left from a reused row.
        String strCashWay = item.getName() == null ? "" : item.getName();
        holder.tvCashWay.setText(strCashWay);

        holder.tvStatus.setText(DataTransform.getCashStatus(item.getPerfect()));
        // getCashColor's result is passed to getColor, so it must be a colour resource id.
        holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(DataTransform.getCashColor(item.getPerfect())));

        // A null memo shows as empty.
        String strExplanation = item.getMemo() == null ? "" : item.getMemo();
        holder.tvExplanation.setText(strExplanation);

        //perfect为1时置灰并隐藏箭头
        if (item.getPerfect() == 1) {
            holder.tvCashWay.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_9));
            holder.ivArrow.setVisibility(View.GONE);
        } else {
            // Both branches set the colour and the arrow, so a row once bound with perfect 1
            // regains its normal look when reused.
            holder.tvCashWay.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black_1e));
            holder.ivArrow.setVisibility(View.VISIBLE);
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
     * Caches the four row views and the divider, and forwards taps on the whole row to the
     * adapter's OnItemClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvCashWay, tvStatus, tvExplanation;
        ImageView ivArrow;
        View line;
        private AuditAdapter.OnItemClick mOnItemClick;
        private AuditAdapter.OnItemChildClick mOnItemChildClick;

        public ViewHolder(View view, AuditAdapter.OnItemClick onItemClick, AuditAdapter.OnItemChildClick onItemChildClick) {
            // The view lookups run first, then the callbacks are stored; without this constructor
            // the holder has no listener.
            this(view);
            this.mOnItemClick = onItemClick;
            this.mOnItemChildClick = onItemChildClick;
        }

        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);

            tvCashWay = (TextView) view.findViewById(R.id.tv_cash_way);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvExplanation = (TextView) view.findViewById(R.id.tv_explanation);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);

            // listener is a field initialized right after super(view), so it is already set when
            // it is attached here.
            view.setOnClickListener(listener);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored while no listener is set.
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(view, position);
                }
            }
        };

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
