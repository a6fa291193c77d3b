/*
 * Lists the stores of the signed-in account and switches the current store. initData clears the
 * shared list and GETs the stores. Success converts the reply into Shop objects, appends them and
 * saves the count. Tapping a row saves that store's id, name, logo, role, admin flag and level in
 * HttpManager. It then opens MainActivity only on first login, finishes, and broadcasts
 * "action_home_refresh" and "action_mine_refresh" so the screens behind it reload.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.adapter.my.ShopAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Shop;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
 * 选择商铺
 */

public class SelectShopActivity extends BaseActivity implements View.OnClickListener, ShopAdapter.OnItemClick, OnRefreshLoadmoreListener {


    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    /**
     * The vlayout DelegateAdapter holds one sub-adapter, shopAdapter.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;

    private ShopAdapter shopAdapter;// 门店adapter
    /**
     * The same list instance is given to ShopAdapter. It must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<Shop> shopList = new ArrayList<>();// 门店列表
    private final int SHOP_LIST = 1;
    private HttpModel<EntityList> shopListHttpModel;// 获取门店列表

    private ImageView ivLeft;// 返回

    public static Intent createIntent(Context context) {
        return new Intent(context, SelectShopActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_shop_gx, this);

        // EntityList is generic, so the reply's data is converted to Shop objects later, in
        // Success.
        shopListHttpModel = new HttpModel<>(EntityList.class, context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        mDelegateAdapter = new DelegateAdapter(layoutManager);

        shopAdapter = new ShopAdapter(shopList);
        shopAdapter.setOnItemClick(this);
        mAdapters.add(shopAdapter);

        mDelegateAdapter.setAdapters(mAdapters);

        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    @Override
    public void initData() {
        // Cleared before each request so a refresh does not add the shops twice. The adapter is
        // notified at once so no row outlives the cleared list.
        shopList.clear();
        shopAdapter.notifyDataSetChanged();
        shopListHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/accounts/" + HttpManager.getInstance().getUserId() +
                "/stores",SHOP_LIST,this);

    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void DetailClick(View view, int position) {
        // The position indexes shopList, the same list the adapter shows, so the row and the saved
        // store match.
        HttpManager.getInstance().saveStoreId(shopList.get(position).getId());
        HttpManager.getInstance().saveStoreName(shopList.get(position).getName());
        HttpManager.getInstance().saveStoreImg(shopList.get(position).getLogo());
        HttpManager.getInstance().saveRole(shopList.get(position).getRole());
        HttpManager.getInstance().saveIsAdmin(shopList.get(position).isIfAdmin());
        HttpManager.getInstance().saveMerchantLevel(shopList.get(position).getMerchantLevel());

        // A flag of 1 starts MainActivity. MyFragment sets it to 0 before opening this screen, so
        // from there the activity only finishes.
        if (HttpManager.getInstance().getFirstLogin() == 1){
            toActivity(MainActivity.createIntent(context));
        }

        finish();

        // Resetting the flag after use stops later selections from starting MainActivity again.
        HttpManager.getInstance().saveFirstLogin(0);
        Intent intent = new Intent("action_home_refresh");
        getActivity().getApplicationContext().sendBroadcast(intent);
        // MyFragment's receiver reruns its initData on this action, so its profile request uses
        // the newly saved store id.
        Intent intent1 = new Intent("action_mine_refresh");
        getActivity().getApplicationContext().sendBroadcast(intent1);

    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);
        switch (requestCode){
            case SHOP_LIST:
                EntityList list = shopListHttpModel.getData();
                // Re-serializes list.getData() to JSON and parses it with a TypeToken for
                // List<Shop>, which yields typed Shop objects.
                List<Shop> data1 = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(list.getData()),
                        new TypeToken<List<Shop>>() {
                        }.getType());
                // Appends rather than replaces. initData has already emptied the list, so a
                // refresh does not duplicate rows.
                shopList.addAll(data1);

                // Saves the total after appending, for example 3 after a reply with three stores.
                HttpManager.getInstance().saveShopSize(shopList.size());

                shopAdapter.notifyDataSetChanged();
                break;
            default:

        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The store list has no paging, so loading more ends at once with no more data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Stops the animation at once and clears the no-more-data state before reloading through
        // initData.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }
}
