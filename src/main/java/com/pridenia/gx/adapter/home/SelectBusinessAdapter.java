/*
 * Lists business entries as cards showing an image, a type label and a memo, in a linear vlayout
 * section. Both the image and the type label are derived from each Audit's merchant type through
 * DataTransform. The card shadow colours are applied on every bind. A tap on a card reaches
 * OnItemClick with the position saved during binding. The callbacks are fixed into each holder
 * when it is created, so they must be set before the cards are first shown.
 */
package com.pridenia.gx.adapter.home;

import android.support.v7.widget.CardView;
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
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.utils.CardUtils;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

public class SelectBusinessAdapter extends DelegateAdapter.Adapter<SelectBusinessAdapter.ViewHolder> {
    /**
     * Held by reference; a null list yields no cards.
     */
    private List<Audit> items;
    private OnItemClick mOnItemClick;
    private OnItemChildClick onItemChildClick;

    /**
     * Only holders created after this call get the callback.
     */
    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    public SelectBusinessAdapter(List<Audit> items) {
        this.items = items;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Zero margins keep the cards flush with adjacent sections.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(0, 0, 0, 0);
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the card itself while the parent still supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_select_business_gx, parent, false);
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Audit audit = items.get(position);
        // Saved for the click listener so taps report the bound index.
        holder.position = position;
        // The merchant type is mapped to an image source, which Glide then loads.
        Glide.with(holder.itemView.getContext()).load(DataTransform.getSelectBusiness(audit.getMerchantType())).into(holder.ivImg);
        // The same merchant type is mapped again, this time to the displayed type label.
        holder.tvType.setText(DataTransform.getMerchantType2(audit.getMerchantType()));
        // A null memo becomes empty text, so a recycled card does not keep the previous memo.
        holder.tvMemo.setText(audit.getMemo() == null ? "" : audit.getMemo());
        // The shadow is recoloured with the same pair of colours on every bind, using the card
        // view found in the holder.
        CardUtils.setCardShadowColor(holder.cv, holder.itemView.getContext().getResources().getColor(R.color.clarity_gray_f0), holder.itemView.getContext().getResources().getColor(R.color.topbar_bg));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards, so binding never indexes into it.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Static holder; the callbacks come through the three-argument constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv;
        ImageView ivImg;
        TextView tvType;
        TextView tvMemo;
        /**
         * The position from the last bind, read by the click listener.
         */
        int position;
        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        /**
         * Registered on the whole card row and ignored when no OnItemClick was supplied.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(v, position);
                }
            }
        };

        /**
         * The chained constructor binds the views and registers the listener first, then stores
         * the callbacks that the listener reads at click time.
         */
        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;

        }

        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvMemo = (TextView) itemView.findViewById(R.id.tv_memo);
            itemView.setOnClickListener(listener);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    }

    // 点击监听(可根据需要自己加参数)
    public interface OnItemClick {
        /**
         * Receives the tapped card and its bound position; the caller looks the Audit up in its
         * own list.
         */
        void DetailClick(View v, int position);
    }

    public interface OnItemChildClick {
    }
}
