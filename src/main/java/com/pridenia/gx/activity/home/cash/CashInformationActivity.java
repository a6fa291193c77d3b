/*
 * Shows two stacked lists for the current store: its base-info records and its payment-channel
 * audit records. Both are fetched by GET when the screen opens and again on pull-to-refresh.
 * initView places a ShopInfoAdapter over an AuditAdapter inside one vlayout DelegateAdapter, and
 * each adapter is backed by a field list. Success uses the request code to pick a list, clears and
 * refills it, then notifies that adapter. The audit response also sets auditId, which DetailClick
 * then uses to allow taps only on the matching channel row.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.AuditAdapter;
import com.pridenia.gx.adapter.home.ShopInfoAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit2;
import com.pridenia.gx.model.StoreBaseInfo;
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
import zuo.biao.library.util.StringUtil;

/**
 * Network results come back through the base class's Success, and the two item-click interfaces
 * deliver taps from the two sections.
 */
public class CashInformationActivity extends BaseActivity implements View.OnClickListener, ShopInfoAdapter.OnItemClick, AuditAdapter.OnItemClick, OnRefreshLoadmoreListener {

    private TextView tvTitle;
    private ImageView ivLeft;
    private LinearLayout llHead;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The order of adapters added here is the order of the sections on screen: shop info first,
     * audits below.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;
    private ShopInfoAdapter shopInfoAdapter;
    private List<StoreBaseInfo> storeBaseInfoList = new ArrayList<>();
    /**
     * The request codes 1 and 2 must differ, because Success tells the two responses apart only by
     * this code.
     */
    private final int SHOP_INFO_LIST = 1;
    private HttpModel<EntityList> shopInfoListHttpModel;
    private AuditAdapter auditAdapter;
    private List<Audit2> auditList = new ArrayList<>();
    private final int AUDIT_LIST = 2;
    private HttpModel<EntityList> auditListHttpModel;
    /**
     * Stays null until an audit response holds a non-empty id. Success does not clear it, so a
     * refresh whose rows all lack ids keeps the earlier value.
     */
    private String auditId = null;


    public static Intent createIntent(Context context) {
        return new Intent(context, CashInformationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);
        // Each HttpModel keeps its own last response, which Success reads through getData(). Both
        // are built before initData, which uses them.
        shopInfoListHttpModel = new HttpModel<>(EntityList.class, context);
        auditListHttpModel = new HttpModel<>(EntityList.class, context);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("收银信息");
        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        mDelegateAdapter = new DelegateAdapter(layoutManager);

        // The adapters keep references to these field lists, so Success refills them in place with
        // clear/addAll rather than assigning new lists.
        shopInfoAdapter = new ShopInfoAdapter(storeBaseInfoList);
        shopInfoAdapter.setOnItemClick(this);
        auditAdapter = new AuditAdapter(auditList);
        auditAdapter.setOnItemClick(this);
        mAdapters.add(shopInfoAdapter);
        mAdapters.add(auditAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }


    @Override
    public void initData() {
        // Both requests go out together and may finish in either order; Success handles each one
        // on its own.
        shopInfoListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/store-base-infos?storeId=" +
                HttpManager.getInstance().getStoreId(), SHOP_INFO_LIST, this);

        auditListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/store-channels?storeId=" +
                HttpManager.getInstance().getStoreId(), AUDIT_LIST, this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void ShopDetailClick(View view, int position) {

    }

    @Override
    public void DetailClick(View view, int position) {
        // With no known auditId, any row is judged by its perfect value. Otherwise only the row
        // whose audit id equals auditId goes on. For example, with auditId "A", tapping a row with
        // id "B" shows the toast and returns.
        if (StringUtil.isEmpty(auditId)) {
            if (auditList.get(position).getPerfect() == 1 || auditList.get(position).getPerfect() == 7) {

            } else {
                if (auditList.get(position).getPerfect() == 10) {

                }
            }
        } else {

            if (auditId.equals(auditList.get(position).getAuditId())) {
                if (auditList.get(position).getPerfect() == 1 || auditList.get(position).getPerfect() == 7) {

                } else {
                    if (auditList.get(position).getPerfect() == 10) {

                    }
                }
            } else {
                showShortToast("无法认证另一个收银通道!");
                return;
            }

        }
    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase resultData) {
        // The base class handles the result before the list is refilled.
        super.Success(url, requestCode, resultData);
        switch (requestCode) {
            case SHOP_INFO_LIST:
                storeBaseInfoList.clear();
                EntityList list = shopInfoListHttpModel.getData();
                // The payload's generic data is written back to JSON and read again with a
                // TypeToken to get a typed list of StoreBaseInfo.
                String json = GsonUtil.getGson().toJson(list.getData());

                List<StoreBaseInfo> shopInfos = GsonUtil.getGson().fromJson(json, new TypeToken<List<StoreBaseInfo>>() {
                }.getType());
                storeBaseInfoList.addAll(shopInfos);
                shopInfoAdapter.notifyDataSetChanged();
                break;
            case AUDIT_LIST:
                auditList.clear();
                EntityList list2 = auditListHttpModel.getData();
                String json2 = GsonUtil.getGson().toJson(list2.getData());
                List<Audit2> auditInfos = GsonUtil.getGson().fromJson(json2, new TypeToken<List<Audit2>>() {
                }.getType());
                auditList.addAll(auditInfos);
                auditAdapter.notifyDataSetChanged();
                // remember the last non-empty audit id
                for (int i = 0; i < auditList.size(); i++) {

                    if (!StringUtil.isEmpty(auditList.get(i).getAuditId())) {
                        auditId = auditList.get(i).getAuditId();
                    }

                }
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Both lists arrive whole with no paging, so load-more ends at once and the footer is
        // marked as having no more data.
        mSmartRefreshLayout.finishLoadmore();

        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        mSmartRefreshLayout.finishRefresh();
        // This clears the no-more-data mark set by onLoadmore so the footer works again, then both
        // lists are fetched anew.
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    /**
     * Returns this activity to the base library, which asks for it through this method.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
