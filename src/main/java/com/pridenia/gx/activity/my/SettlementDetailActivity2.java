/*
 * Shows a daily settlement report in one RecyclerView, where a vlayout DelegateAdapter stacks a
 * summary adapter above an adapter of order rows. initData requests the report summary and the
 * first page of orders, plus the service phone number when none is stored yet. Success sends each
 * response to its handler by request code. The paging model parses each page in getList and then
 * calls a paging-list callback, which changes settlementList, the list shared with the row
 * adapter. pageNum and pages track paging across those callbacks, onLoadmore and onRefresh, with
 * 10 rows per page.
 */
package com.pridenia.gx.activity.my;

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
import com.pridenia.gx.adapter.my.SettlementDetailAdapter;
import com.pridenia.gx.adapter.my.SettlementDetailTopAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.EntitySettlementDetail;
import com.pridenia.gx.model.EntityTels;
import com.pridenia.gx.model.SettlementDetail;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.interfaces.OnHttpPageCallBack;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

public class SettlementDetailActivity2 extends BaseActivity implements View.OnClickListener,
        OnHttpPageCallBack<EntityPageData, SettlementDetail>, OnRefreshLoadmoreListener {

    private String id;
    private LinearLayout llHead;
    private ImageView ivLeft;
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();

    private java.util.List<SettlementDetail> settlementList = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private SettlementDetailTopAdapter settlementDetialTopAdapter;
    private SettlementDetailAdapter settlementDetailAdapter;

    /**
     * Request code sent with the summary request and matched in Success.
     */
    private final int SETTLEMENT_DETAIL = 1;
    /**
     * Request code for the phone number lookup. It differs from SETTLEMENT_DETAIL so that Success
     * can switch on it.
     */
    private final int TELS = 2;
    private HttpModel<EntitySettlementDetail> settlementDetailHttpModel;
    private HttpModel<EntityTels> telsHttpModel;
    private HttpPageModel<EntityPageData, SettlementDetail> settlementListHttpModel;

    /**
     * Next page to request. A successful refresh sets it to 2, and each load-more that succeeds
     * adds 1.
     */
    private int pageNum = 1;
    /**
     * Page count from the server, set in getList. While it is 0, onLoadmore treats the list as
     * finished.
     */
    private int pages = 0;

    public static Intent createIntent(Context context, String id) {
        return new Intent(context, SettlementDetailActivity2.class)
                .putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);

        // The id extra from createIntent is read once, and every report URL below reuses it.
        id = getIntent().getStringExtra("id");

        settlementDetailHttpModel = new HttpModel<>(EntitySettlementDetail.class, context);
        telsHttpModel = new HttpModel<>(EntityTels.class, context);
        settlementListHttpModel = new HttpPageModel<>(EntityPageData.class, context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        //设置RecyclerView
        VirtualLayoutManager manager = new VirtualLayoutManager(context);
        // The order of mAdapters sets the display order: the summary block comes first, then the
        // order rows.
        mRecyclerView.setLayoutManager(manager);
        //设置适配器
        mDelegateAdapter = new DelegateAdapter(manager);
        settlementDetialTopAdapter = new SettlementDetailTopAdapter(context);
        // The row adapter holds settlementList itself, so the paging callbacks change the rows by
        // editing that field and then notifying this adapter.
        settlementDetailAdapter = new SettlementDetailAdapter(settlementList);
        mAdapters.add(settlementDetialTopAdapter);
        mAdapters.add(settlementDetailAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    @Override
    public void initData() {
        settlementDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/" + id, SETTLEMENT_DETAIL, this);
        // The phone number is requested only while HttpManager holds none. Success saves it, so
        // later opens and refreshes skip this request.
        if (StringUtil.isEmpty(HttpManager.getInstance().getConnectService())) {
            telsHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/tels", TELS, this);
        }
        settlementListHttpModel.refreshGet(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/" + id + "/orders?pageNum=" + pageNum + "&pageSize=" + 10, this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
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
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }

    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url, requestCode, object);
        switch (requestCode) {
            case SETTLEMENT_DETAIL:
                EntitySettlementDetail settlementDetail = settlementDetailHttpModel.getData();
                // A withdraw status of 1 gives the completed title. Every other value, including
                // statuses not yet settled, gives the not-withdrawn title.
                if (settlementDetail.getData().getWithdrawStatus() == 1) {
                    tvTitle.setText("提现成功");
                } else {
                    tvTitle.setText("未提现");
                }
                // The summary fields are drawn by the header adapter, not by views of this
                // activity.
                settlementDetialTopAdapter.updataMessage(settlementDetail);
                break;
            case TELS:
                EntityTels tels = telsHttpModel.getData();
                // Saving the number here is what keeps initData from asking for it again.
                HttpManager.getInstance().saveConnectService(tels.getData().getTel());
                break;
        }
    }

    @Override
    public List<SettlementDetail> getList(EntityPageData entityPageData) {
        pages = entityPageData.getData().getPages();
        // The total count goes to the header adapter, because the count line is part of the
        // summary block.
        settlementDetialTopAdapter.updataNumber("共" + entityPageData.getData().getTotal() + "笔交易");
        // The Gson round trip gives the raw page list the concrete element type SettlementDetail.
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityPageData.getData().getList()),
                new TypeToken<List<SettlementDetail>>() {
                }.getType());
    }

    @Override
    public void emptyPagingList() {
        // The refresh indicator stops and earlier rows are cleared.
        mSmartRefreshLayout.finishRefresh();
        settlementList.clear();
        settlementDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccessPagingList(List<SettlementDetail> list) {
        // A refresh replaces every row, clears any no-more-data footer, and moves pageNum from 1
        // to 2.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData(); //重置为没有更多数据，重新设置新增到底提示
        settlementList.clear();
        settlementList.addAll(list);
        settlementDetailAdapter.notifyDataSetChanged();
        pageNum++;
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SettlementDetail> list) {
        // The start position is read before appending. For example, with 20 rows and 10 new ones,
        // rows 20 to 29 of this adapter are announced.
        int start = settlementList.size();
        settlementList.addAll(list);
        settlementDetailAdapter.notifyItemRangeInserted(start, list.size());
        pageNum++;
        // With pages = 2, finishing page 2 leaves pageNum at 3, which is greater than 2, so the
        // footer shows no more data.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
        // pageNum again follows the rows still shown, 10 per page.
        pageNum = (settlementList.size() + 9) / 10 + 1;
    }

    @Override
    public void loadMoreErrorPagingList() {
        // pageNum is not advanced on failure, so the next load-more retries the same page.
        mSmartRefreshLayout.finishLoadmore(false);
    }

    /**
     * pageNum is checked against pages first, so no request is sent past the last page the server
     * reported.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // 看看有没有下一页，没有了，就提示没有更多数据了
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            settlementListHttpModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/" + id + "/orders?pageNum=" + pageNum + "&pageSize=" + 10, this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts again from page 1. initData also refetches the summary, and refetches the phone
        // number if none has been stored.
        pageNum = 1;
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
