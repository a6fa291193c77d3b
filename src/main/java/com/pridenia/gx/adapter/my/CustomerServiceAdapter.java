/*
 * Shows customer-service contacts in a vlayout section as rows with a name, a mobile number and a
 * QR image, stacked linearly with no margin. Null text fields show as empty text. The QR image is
 * loaded with Glide from the contact's URL, or cleared when there is none. Each row records its
 * bound position, and a tap on the row hands that position to the OnItemClick callback. That
 * callback is the one set on the adapter when the holder was created.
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
import com.pridenia.gx.R;
import com.pridenia.gx.model.CustomerService;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class CustomerServiceAdapter extends DelegateAdapter.Adapter<CustomerServiceAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount treats a null list as empty.
     */
    private List<CustomerService> items;

    public CustomerServiceAdapter(List<CustomerService> items) {
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMargin(0, 0, 0 , 0);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_customer_service, viewGroup, false);
        // The holder copies the current callbacks, so setOnItemClick must come before rows are
        // created to affect them.
        return new ViewHolder(view,mOnItemClick,onItemChildClick);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CustomerService data = items.get(position);
        viewHolder.position = position;

        viewHolder.tvName.setText(data.getName()==null?"":data.getName());

        // Glide is asked to load the URL only when a QR URL is present. For a null or empty URL,
        // ivQrCode is cleared.
        if (!StringUtil.isEmpty(data.getQrCode())){
            Glide.with(viewHolder.itemView.getContext())
                    .load(data.getQrCode())
                    .into(viewHolder.ivQrCode);
        } else {
            // Loading null into the same view replaces any earlier request, so a recycled row does
            // not keep the previous contact's QR image.
            Glide.with(viewHolder.itemView.getContext())
                    .load((String) null)
                    .into(viewHolder.ivQrCode);
        }

        // Empty text for a null mobile keeps a recycled row from showing the previous contact's
        // number.
        viewHolder.tvMobile.setText(data.getMobile()==null?"":data.getMobile());
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        int position;
        TextView tvName;
        TextView tvMobile;
        ImageView ivQrCode;

        public ViewHolder(View itemView, OnItemClick mOnItemClick, OnItemChildClick mOnItemChildClick) {
            this(itemView);
            this.mOnItemClick = mOnItemClick;
            this.mOnItemChildClick = mOnItemChildClick;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The three view ids come from list_customer_service, the layout inflated in
            // onCreateViewHolder. A missing id leaves the field null, and binding would then throw
            // a NullPointerException.
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            ivQrCode = (ImageView) itemView.findViewById(R.id.iv_qr_code);
            // listener is set by its field initializer right after super(itemView), so it is
            // non-null when registered here.
            itemView.setOnClickListener(listener);
        }

        private OnItemClick mOnItemClick;
        private OnItemChildClick mOnItemChildClick;

        @Override
        public void onClick(View view) {
            switch (view.getId()){
            }
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(v,position);
                }
            }
        };
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick =onItemClick;
    }

    public interface OnItemClick {
        void DetailClick(View view,int position);
    }

    private OnItemChildClick onItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick){
        this.onItemChildClick = onItemChildClick;
    }

    public interface OnItemChildClick {

    }
}
