/*
 * Binds the generic picker to SingleRegOptions using AddressRegAdapter, which also receives the
 * level. One model type carries the province, city and district name fields, so getName chooses
 * the field by level. Requests and the final pick go to the OnItemClick listener when one is set.
 */
package com.pridenia.gx.window;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridenia.gx.adapter.my.AddressRegAdapter;
import com.pridenia.gx.model.SingleRegOptions;

import java.util.List;

/**
 * 选择所在地区（商户注册），数据为 SingleRegOptions
 */
public class SelectAddressRegDialog extends SelectAddressBaseDialog<SingleRegOptions> {

    /**
     * If this is null, picks still update the tabs but no cities, districts or confirmation are
     * requested.
     */
    public OnItemClick mOnItemClick;

    public interface OnItemClick{
        void confirmClick(View v, SingleRegOptions province, SingleRegOptions city, SingleRegOptions district);
        void getCity(View v, SingleRegOptions province);
        void getDistrict(View v, SingleRegOptions province, SingleRegOptions city);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<SingleRegOptions> items, final int level) {
        // level 0/1/2 即适配器的 type：省/市/区名称
        AddressRegAdapter adapter = new AddressRegAdapter(items, level);
        adapter.setOnItemClick(new AddressRegAdapter.OnItemClick() {
            @Override
            public void DetailClick(View v, int position) {
                // position indexes the items list shared with the base class, so onPicked reads
                // the same row.
                onPicked(level, v, position);
            }
        });
        return adapter;
    }

    @Override
    protected String getName(SingleRegOptions item, int level) {
        // Example: level 0 returns getProvinceName and level 1 returns getCityName; any other
        // level, here 2, returns getDistrictName.
        return level == 0 ? item.getProvinceName() : level == 1 ? item.getCityName() : item.getDistrictName();
    }

    @Override
    protected void getCity(View v, SingleRegOptions province) {
        if(mOnItemClick!=null){
            mOnItemClick.getCity(v, province);
        }
    }

    @Override
    protected void getDistrict(View v, SingleRegOptions province, SingleRegOptions city) {
        if(mOnItemClick!=null){
            mOnItemClick.getDistrict(v, province, city);
        }
    }

    @Override
    protected void confirm(View v, SingleRegOptions province, SingleRegOptions city, SingleRegOptions district) {
        if(mOnItemClick!=null){
            mOnItemClick.confirmClick(v, province, city, district);
        }
    }
}
