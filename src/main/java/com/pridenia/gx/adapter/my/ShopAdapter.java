/*
 * Fills a vlayout linear section with one row per Shop, showing its logo, its name and a role icon
 * with text, and reports taps on a row through OnItemClick. Each ViewHolder is handed the
 * listeners when it is created. onBindViewHolder writes the row index into the holder, and the
 * holder's click listener reads that index at tap time.
 */
package com.pridenia.gx.adapter.my;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridenia.gx.R;
import com.pridenia.gx.model.Shop;
import com.pridenia.gx.utils.DataTransform;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class ShopAdapter extends DelegateAdapter.Adapter<ShopAdapter.ViewHolder> {

    public interface OnItemClick {
        void DetailClick(View view, int position);
    }

    /**
     * Captured by each holder at creation, so it must be set before rows are created in order to
     * reach them.
     */
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnItemChildClick {

    }

    private OnItemChildClick onItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }


    /**
     * Held by reference, so later changes to the list appear on the next bind; getItemCount treats
     * null as empty.
     */
    private List<Shop> items;

    public ShopAdapter(List<Shop> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0,0,0,0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_select_shop_gx,parent,false);
        return new ViewHolder(view, mOnItemClick, onItemChildClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Shop item = items.get(position);
        // Read by the click listener to report which item this holder shows.
        holder.position = position;
        // A null name becomes an empty string.
        holder.tvCompanyName.setText(item.getName() == null ? "" : item.getName());
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.gx_square_default);
        // Glide's RoundedCorners takes its radius in pixels; the same 10-pixel rounding is applied
        // to both the logo and the fallback image.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // A logo string that StringUtil.isEmpty treats as empty loads the default square image
        // instead of a URL.
        if (!StringUtil.isEmpty(item.getLogo())) {
            Glide.with(holder.itemView.getContext()).load(item.getLogo()).apply(options1).into(holder.ivShop);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.gx_square_default).apply(options1).into(holder.ivShop);
        }
        // The role code picks both the identity icon and its label through DataTransform.
        holder.ivIdentity.setImageResource(DataTransform.getIdentifyImg(item.getRole()));
        holder.tvIdentity.setText(DataTransform.getIdentifyStr(item.getRole()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView ivShop,ivIdentity;
        TextView tvCompanyName,tvIdentity;
        int position;

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        public ViewHolder(View v, OnItemClick OnItemClick, OnItemChildClick OnItemChildClick) {
            this(v);
            mOnItemClick = OnItemClick;
            mOnItemChildClick = OnItemChildClick;

        }

        public ViewHolder(View view) {
            super(view);
            ivShop = view.findViewById(R.id.iv_shop);
            tvCompanyName = view.findViewById(R.id.tv_company_name);
            ivIdentity = view.findViewById(R.id.iv_identity);
            tvIdentity = view.findViewById(R.id.tv_identity);
            view.setOnClickListener(listener);
        }

        /**
         * A field initializer runs after super and before the rest of the constructor body, so
         * this listener exists when it is passed to setOnClickListener. mOnItemClick is read on
         * each tap, so the value assigned after this(v) is the one used.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(view, position);
                }
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return null == items ? 0 : items.size();
    }
}
