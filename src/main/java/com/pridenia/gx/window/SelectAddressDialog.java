/*
 * Binds the generic picker to SingleOptions using AddressAdapter rows, whose DetailClick goes to
 * onPicked with the captured level. Every level shows the item's getName. The three abstract
 * requests go to the public OnItemClick listener, which loads cities or districts and returns them
 * through updataCity or updataDistrict.
 */
package com.pridenia.gx.window;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridenia.gx.adapter.my.AddressAdapter;
import com.pridenia.gx.model.SingleOptions;

import java.util.List;

/**
 * 选择所在地区（店铺认证），数据为 SingleOptions
 */
public class SelectAddressDialog extends SelectAddressBaseDialog<SingleOptions> {

    /**
     * If this is null, picks still update the tabs and clear lists but nothing is requested, so
     * the city and district lists stay empty.
     */
    public OnItemClick mOnItemClick;

    public interface OnItemClick{
        void confirmClick(View v, SingleOptions province, SingleOptions city, SingleOptions district);
        void getCity(View v, SingleOptions province);
        void getDistrict(View v, SingleOptions province, SingleOptions city);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<SingleOptions> items, final int level) {
        AddressAdapter adapter = new AddressAdapter(items);
        adapter.setOnItemClick(new AddressAdapter.OnItemClick() {
            @Override
            public void DetailClick(View v, int position) {
                // position indexes the items list, which is the same list the base class reads in
                // onPicked.
                onPicked(level, v, position);
            }
        });
        return adapter;
    }

    @Override
    protected String getName(SingleOptions item, int level) {
        // The same getName serves all three levels, so level is unused here.
        return item.getName();
    }

    @Override
    protected void getCity(View v, SingleOptions province) {
        if(mOnItemClick!=null){
            mOnItemClick.getCity(v, province);
        }
    }

    @Override
    protected void getDistrict(View v, SingleOptions province, SingleOptions city) {
        if(mOnItemClick!=null){
            mOnItemClick.getDistrict(v, province, city);
        }
    }

    @Override
    protected void confirm(View v, SingleOptions province, SingleOptions city, SingleOptions district) {
        if(mOnItemClick!=null){
            mOnItemClick.confirmClick(v, province, city, district);
        }
    }
}
