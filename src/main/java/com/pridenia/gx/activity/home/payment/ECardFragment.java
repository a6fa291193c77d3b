/*
 * Shows a paged list of e-card payment records for the current store, grouped under sticky
 * bill-date headers, with pull-to-refresh, load-more and a loading/empty/error overlay.
 * onCreateView builds the paging HTTP model, then initView wires the list and overlay, initData
 * requests the first page and initEvent attaches listeners. initData needs the model and initEvent
 * needs the views, so this order matters. Requests pass this fragment as the OnHttpPageCallBack,
 * so results return through getList and the refresh and load-more callbacks. paymentList, pageNum
 * and pages are shared: the adapter and the header lookup read the list, while the paging
 * callbacks advance pageNum against the server's page count.
 */
package com.pridenia.gx.activity.home.payment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.ECardAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.Payment;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.interfaces.OnHttpPageCallBack;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.GsonUtil;

/**
 * 收款记录
 */
public class ECardFragment extends BaseFragment implements View.OnClickListener, OnHttpPageCallBack<EntityPageData, Payment>, ECardAdapter.OnItemClick, OnRefreshLoadmoreListener {
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    /**
     * Adapters handed to the DelegateAdapter; it holds only paymentAdapter.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private ECardAdapter paymentAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadingLayout loadingLayout;

    private HttpPageModel<EntityPageData, Payment> paymentListHttpModel;
    /**
     * The adapter is built on this same instance and the header lookup reads it, so it is cleared
     * and appended in place, never replaced.
     */
    private List<Payment> paymentList = new ArrayList<Payment>();
    /**
     * pageNum is the next 1-based page to request and is advanced after each successful page;
     * pages is the total page count from the latest response, and stays 0 until one arrives.
     */
    private int pageNum = 1, pages = 0;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setContentView(R.layout.recyclerview);

        // Created before initData runs, since every list request goes through this model;
        // EntityPageData.class is given as its response class.
        paymentListHttpModel = new HttpPageModel<>(EntityPageData.class, context);

        initView();
        initData();
        initEvent();

        return view;
    }

    public static ECardFragment createInstance() {
        return new ECardFragment();
    }

    @Override
    public void initView() {
        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        // The DelegateAdapter is built on this VirtualLayoutManager.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);

        //设置 RecyclerView 粘性头部
        setSticky();

        // The adapter wraps paymentList itself, so the later notify calls reflect in-place
        // changes; row clicks come back to DetailClick.
        paymentAdapter = new ECardAdapter(paymentList);
        paymentAdapter.setOnItemClick(this);
        mAdapters.add(paymentAdapter);

        mDelegateAdapter.setAdapters(mAdapters);

        mRecyclerView.setAdapter(mDelegateAdapter);


        // The overlay shows the loading, empty, error and no-network pages, whose status the HTTP
        // callbacks below set.
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.
                setLoadingPage(R.layout.loading).
                setEmptyText(getResources().getString(R.string.no_data1)).
                setEmptyImage(R.mipmap.gx_no_record).
                setErrorImage(R.mipmap.gx_no_network).
                setNoNetworkImage(R.mipmap.gx_no_network).
                setReloadButtonTextColor(R.color.yellow_text1).
                setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5).                //可自定义重新加载按钮背景
                setReloadButtonText("点击刷新");
    }

    /**
     * Installs a vertical LinearLayoutManager and a StickyDecoration; because this runs after
     * initView set the VirtualLayoutManager, the LinearLayoutManager is the one the RecyclerView
     * ends up using.
     */
    private void setSticky() {
        StickyDecoration.Builder builder = StickyDecoration.Builder
                .init(new GroupListener() {
                    // A row's header text is its bill date; a position outside 0..size-1 returns
                    // null, for example position 5 when the list holds 5 items.
                    @Override
                    public String getGroupName(int position) {
                        //                获取组名字
                        if (paymentList.size() > position && position > -1) {
                            return paymentList.get(position).getBillDate();
                        }
                        return null;
                    }
                })
                //                这里根据业务需要自行调整
                .setGroupBackground(Color.parseColor("#f2f2f2"))
                .setGroupHeight(DensityUtil.dip2px(getContext(), 35))
                .setGroupTextColor(getResources().getColor(R.color.black_1e))
                .setGroupTextSize(DensityUtil.sp2px(getContext(), 15))
                .setTextSideMargin(DensityUtil.dip2px(getContext(), 16))
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        StickyDecoration decoration = builder.build();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        // No request is started once the fragment is gone, since its callbacks update this
        // fragment's views.
        if (isAlive() == false) {
            return;
        }
        // Always a refresh request for page pageNum with 10 rows per page; pageNum is still 1 on
        // first load, and onRefresh and onReload reset it to 1 first.
        paymentListHttpModel.refreshGet(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/ecard/journal?pageNum=" + pageNum + "&pageSize=10", this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload starts paging over from the first page, like a refresh.
                pageNum = 1;
                initData();
            }

            @Override
            public void onSubmit(View v) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void DetailClick(View view, int position) {
        // Opens the detail screen by the clicked row's order number; position must index into
        // paymentList.
        toActivity(PaymentEcardDetailActivity.createIntent(context, paymentList.get(position).getOrderSn()));
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, result);
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // A failed request shows the no-network page, whose reload button leads to onReload.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase result) {
        super.CodeError(url, requestCode, result);
        // A response carrying an error code shows the error page instead.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }

    @Override
    public List<Payment> getList(EntityPageData result) {
        // Records the total page count that onLoadmore and loadMoreSuccessPagingList compare
        // pageNum against.
        pages = result.getData().getPages();
        // Round-trips the raw list through Gson JSON with a TypeToken so each element becomes a
        // Payment.
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(result.getData().getList()), new TypeToken<List<Payment>>() {
        }.getType());
    }

    @Override
    public void emptyPagingList() {
        // An empty result only stops the refresh indicator; the list and pageNum are left
        // unchanged.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        mSmartRefreshLayout.finishRefresh();
        // Clears any earlier no-more-data state so load-more can work again after a refresh.
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(list);
        paymentAdapter.notifyDataSetChanged();
        // After page 1 succeeds, pageNum becomes 2, which is the page onLoadmore requests next.
        pageNum++;
        if (paymentList.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<Payment> list) {
        // The old size is where the new rows start: with 10 rows and a page of 10, rows 10 to 19
        // are inserted.
        int pos = paymentList.size();
        paymentList.addAll(list);
        paymentAdapter.notifyItemRangeInserted(pos, list.size());
        pageNum++;
        // Example: with pages = 3, loading page 3 makes pageNum 4, which is greater than 3, so the
        // footer switches to no more data instead of just finishing.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed; the current list is kept.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests only while pages remain; before any response, pages is 0, so pageNum 1 fails
        // the test and load-more ends at once.
        if (pageNum <= pages) {
            paymentListHttpModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/ecard/journal?pageNum=" + pageNum + "&pageSize=10", this);
        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page one; refreshSuccessPagingList then replaces the whole list.
        pageNum = 1;
        initData();
    }
}
