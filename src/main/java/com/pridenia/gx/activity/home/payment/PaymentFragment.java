/*
 * Lists a store's payment journal in pages of 10, below a summary header, with sticky group
 * headers named by bill date. initView builds a RecyclerView whose DelegateAdapter holds the
 * summary adapter and the row adapter, adds the sticky decoration and sets up a LoadingLayout.
 * initData requests the totals, which Success handles under PAYMENT_COUNT. It also requests the
 * page pageNum, whose result comes back through the OnHttpPageCallBack methods. getList parses the
 * rows and records the total page count. A refresh replaces the rows and a load-more appends them.
 * pageNum is the next page to fetch: refresh and reload reset it to 1, and each successful page
 * increments it. Tapping a row opens PaymentDetailActivity for that order.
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
import com.pridenia.gx.adapter.home.PaymentAdapter;
import com.pridenia.gx.adapter.home.PaymentBriefTopAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.EntityPaymentCount;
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

public class PaymentFragment extends BaseFragment implements View.OnClickListener, OnHttpPageCallBack<EntityPageData, Payment>, PaymentAdapter.OnItemClick, OnRefreshLoadmoreListener {


    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DelegateAdapter mDelegateAdapter;
    /**
     * The summary adapter is added first, so it sits above the rows. The sticky decoration is told
     * about that one leading item through setHeaderCount(1).
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private PaymentBriefTopAdapter paymentBriefTopAdapter;
    private PaymentAdapter paymentAdapter;
    private HttpModel<EntityPaymentCount> paymentCountHttpModel;
    private HttpPageModel<EntityPageData, Payment> paymentListHttpModel;
    private final int PAYMENT_COUNT = 1;
    /**
     * This same list object is handed to PaymentAdapter. It is only ever changed in place with
     * clear and addAll, each followed by a notify call.
     */
    private List<Payment> paymentList = new ArrayList<>();
    /**
     * Number of the next page to request. It starts at 1 and goes back to 1 on refresh and reload.
     */
    private int pageNum = 1;
    /**
     * Total page count from the latest getList. It is 0 until the first page arrives, so a
     * load-more before then ends with no more data.
     */
    private int pages=0;
    private LoadingLayout loadingLayout;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static PaymentFragment createInstance() {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.recyclerview);
        paymentCountHttpModel = new HttpModel<>(EntityPaymentCount.class, context);
        paymentListHttpModel = new HttpPageModel<>(EntityPageData.class, context);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        //重点在这里哦！↓
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        //看好没   下面 你传的参数就是你的 布局管理器 ！
        mDelegateAdapter = new DelegateAdapter(layoutManager);

        setSticky();
        paymentBriefTopAdapter = new PaymentBriefTopAdapter(context);
        paymentAdapter = new PaymentAdapter(paymentList);

        paymentAdapter.setOnItemClick(this);
        mAdapters.add(paymentBriefTopAdapter);
        mAdapters.add(paymentAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);


        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_data1))
                .setEmptyImage(R.mipmap.gx_no_record)
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }

    private void setSticky() {
        StickyDecoration.Builder  builder = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Returns null for any position outside paymentList, such as -1 or an index past
                // the end after the list has shrunk.
                if (paymentList.size()>position&&position>-1) {
                 // Rows are grouped under their bill date string.
                 return   paymentList.get(position).
                            getBillDate();
                }else{
                    return null;
                }
            }
        })
                .setGroupBackground(Color.parseColor("#f2f2f2"))
                .setGroupHeight(DensityUtil.dip2px(getContext(), 35))
                .setGroupTextColor(getResources().getColor(R.color.black_1e))
                .setGroupTextSize(DensityUtil.sp2px(getContext(), 15))
                .setTextSideMargin(DensityUtil.dip2px(getContext(), 16))
                .setHeaderCount(1)
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {

                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        StickyDecoration decoration = builder.build();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(decoration);


    }

    @Override
    public void initData() {
        // Stops requests from being sent after the fragment is no longer alive.
        if (!isAlive()) {
            return;
        }

        // The totals response is handled in Success under PAYMENT_COUNT. The page response goes to
        // the paging callbacks below.
        paymentCountHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/"
                + HttpManager.getInstance().getStoreId() + "/payment/journal/total/census", PAYMENT_COUNT, this);

        // The first page always comes from pageNum. onRefresh and onReload reset it to 1 before
        // calling here.
        paymentListHttpModel.refreshGet(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/payment/journal?pageNum=" + pageNum + "&pageSize=10", this);

    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reset before initData, because initData builds the page URL from pageNum.
                pageNum = 1;
                initData();
            }

            @Override
            public void onSubmit(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void DetailClick(View view, int position) {
        // The position indexes paymentList directly, so it must match the row adapter's own
        // positions.
        toActivity(PaymentDetailActivity.createIntent(context,paymentList.get(position).getOrderSn(),paymentList.get(position).getFromType()));
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        // Any successful response, count or page, takes the loading layout to Success.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, result);

        switch (requestCode) {
            case PAYMENT_COUNT:
                EntityPaymentCount entityPaymentCount = paymentCountHttpModel.getData();
                // Pushes the total amount and the payment count into the header adapter.
                paymentBriefTopAdapter.updataMessage(entityPaymentCount.getData().getSumAmount(),
                        entityPaymentCount.getData().getSumNum());
                break;

        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // Error covers a failed request, which shows the no-network page. CodeError below covers a
        // response with an error code, which shows the error page.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase result) {
        super.CodeError(url, requestCode, result);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // Paging is carried in the GET query string, so no request body is sent.
        return "";
    }

    @Override
    public List<Payment> getList(EntityPageData result) {
        // Recording pages here is a side effect that onLoadmore and loadMoreSuccessPagingList both
        // depend on.
        pages=result.getData().getPages();
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(result.getData().getList()),
                new TypeToken<List<Payment>>() {
                }.getType());
    }

    @Override
    public void emptyPagingList() {
        // Only closes the refresh indicator. The rows and the loading status stay as they were.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(list);
        paymentAdapter.notifyDataSetChanged();
        // After page 1 succeeds, pageNum becomes 2, so the next load-more asks for page 2.
        pageNum++;
        // Empty is set only when a refresh returns no rows.
        if (paymentList.size()==0){
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<Payment> list) {
        // The old size is taken before addAll. With 10 rows and 10 new ones, the insert is
        // reported at positions 10 to 19.
        int Position=paymentList.size();
        paymentList.addAll(list);
        paymentAdapter.notifyItemRangeInserted(Position,list.size());
        pageNum++;
        // With pages = 3, loading page 3 makes pageNum 4, which is greater than 3, so the footer
        // switches to no more data.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh and marks it as failed.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Passing false ends the load-more and marks it as failed.
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The same bound is checked before requesting. A page beyond pages, or any page while
        // pages is still 0, is not requested.
        if (pageNum<=pages) {
            paymentListHttpModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/payment/journal?pageNum=" + pageNum + "&pageSize=10", this);
        }else{
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset so that initData fetches the first page again. refreshSuccessPagingList then
        // replaces the rows.
        pageNum=1;
        initData();
    }
}
