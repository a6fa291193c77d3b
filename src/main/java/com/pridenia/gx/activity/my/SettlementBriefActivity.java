/*
 * Runs the settlement centre: a date range, a summary item with withdrawn and unwithdrawn amounts,
 * and a paged list of daily settlement reports under sticky month headers. Picking an end date,
 * pull-to-refresh or the reload button all set pageNum to 1 and call initData. initData sends the
 * count request and the first-page list request with the same storeId and the dates shown on
 * screen. HttpPageModel passes each page through getList and then into the refresh or load-more
 * callbacks, which update settlementList and pageNum. Tapping a row opens its detail by id.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.my.SettlementAdapter;
import com.pridenia.gx.adapter.my.SettlementTopAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.EntitySettlementCount;
import com.pridenia.gx.model.Settlement;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.interfaces.OnHttpPageCallBack;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.GsonUtil;

public class SettlementBriefActivity extends BaseActivity implements View.OnClickListener, OnHttpPageCallBack<EntityPageData, Settlement>, SettlementAdapter.OnItemClick, OnRefreshLoadmoreListener {
    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;

    private LinearLayout llSelectTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadingLayout loadingLayout;

    private DelegateAdapter mDelegateAdapter;
    /**
     * The summary adapter is added first, so it is the single item ahead of the list rows that
     * setHeaderCount(1) refers to.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private SettlementTopAdapter settlementTopAdapter;
    private SettlementAdapter settlementAdapter;

    private final int SETTLEMENT_COUNT = 1;
    private HttpModel<EntitySettlementCount> settlementCountHttpModel;

    private HttpPageModel<EntityPageData, Settlement> settlementListHttpModel;
    /**
     * The same list instance is given to SettlementAdapter and read by the sticky group listener
     * and DetailClick. Every change to it is followed by a notify call.
     */
    private List<Settlement> settlementList = new ArrayList<>();

    private CustomDatePicker customDatePicker1;
    private CustomDatePicker customDatePicker2;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Computed once when the activity is created, so the pickers' upper bound does not move
     * forward while the screen stays open.
     */
    private String now = sdf.format(new Date());

    /**
     * Holds the next page to request, not the last one loaded. Each successful page raises it by
     * one. For example, after the refresh loads page 1 it is 2.
     */
    private int pageNum = 1;//当前加载第几页数据
    private int pages = 0;//总页数

    public static Intent createIntent(Context context) {
        return new Intent(context, SettlementBriefActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_brief_gx, this);

        settlementCountHttpModel = new HttpModel<>(EntitySettlementCount.class, context);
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
        tvTitle.setText("结算中心");

        llSelectTime = findView(R.id.ll_select_time);
        tvStartTime = findView(R.id.tv_start_time);
        // Defaults to last month's date through to today, both as yyyy-MM-dd. Both values go
        // straight into the query strings in initData.
        tvStartTime.setText(DateUtil.getLastMonth(new Date()));
        tvEndTime = findView(R.id.tv_end_time);
        tvEndTime.setText(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        final VirtualLayoutManager manager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        mDelegateAdapter = new DelegateAdapter(manager);

        setSticky();

        settlementTopAdapter = new SettlementTopAdapter(context);
        settlementAdapter = new SettlementAdapter(settlementList);

        settlementAdapter.setOnItemClick(this);

        mAdapters.add(settlementTopAdapter);
        mAdapters.add(settlementAdapter);

        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);

        initDatePicker1();

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_data1))
                .setEmptyImage(R.mipmap.gx_no_data)
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }

    private void setSticky() {
        StickyDecoration.Builder builder = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions outside settlementList return null rather than throwing. Rows
                        // whose getMonth values match share one sticky header.
                        if (settlementList.size() > position && position > -1) {
                            //获取组名，用于判断是否是同一组
                            return settlementList.get(position).getMonth();
                        }
                        return null;
                    }
                })
                .setGroupBackground(Color.parseColor("#f2f2f2"))
                .setGroupHeight(DensityUtil.dip2px(this, 35))
                .setGroupTextColor(getResources().getColor(R.color.black_1e))
                .setGroupTextSize(DensityUtil.sp2px(this, 15))
                .setTextSideMargin(DensityUtil.dip2px(this, 16))
                .setHeaderCount(1)
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                    }
                });

        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        final StickyDecoration decoration = builder.build();
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(decoration);
    }

    // 选择开始时间
    private void initDatePicker1() {
        // The start picker allows 1930-01-01 00:00 up to now. Choosing a start immediately opens
        // the end picker, so one tap on the time bar sets both ends.
        customDatePicker1 = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                tvStartTime.setText(time.split(" ")[0]);
                // The end picker is rebuilt on each pick because its lower bound comes from the
                // start date just chosen.
                initDatePicker2();
                customDatePicker2.show(now);

            }
        }, "1930-01-01 00:00", now);
        customDatePicker1.showMonthAndDayTime(true);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(false);
        customDatePicker1.setTitle("开始时间");
    }

    // 选择结束时间
    private void initDatePicker2() {
        customDatePicker2 = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                tvEndTime.setText(time.split(" ")[0]);
                // Resetting to page 1 before initData makes the new range start from its first
                // page.
                pageNum = 1;
                initData();
            }
        }, tvStartTime.getText().toString().trim() + " 00:00", now);
        customDatePicker2.showMonthAndDayTime(true);
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(false);
        mRecyclerView.smoothScrollBy(0, 0);
        customDatePicker2.setTitle("结束时间");
    }

    @Override
    public void initData() {
        // Both requests read the two TextViews, so the totals and the list always cover the range
        // on screen.
        settlementCountHttpModel.get(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/count?storeId=" + HttpManager.getInstance().getStoreId() + "&beginDate=" + tvStartTime.getText().toString().trim() + "&endDate=" + tvEndTime.getText().toString().trim(), SETTLEMENT_COUNT, this);
        // refreshGet sends the reply through getList and then refreshSuccessPagingList,
        // emptyPagingList or refreshErrorPagingList. The page size is fixed at 10.
        settlementListHttpModel.refreshGet(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports?storeId=" + HttpManager.getInstance().getStoreId() + "&beginDate=" + tvStartTime.getText().toString().trim() + "&endDate=" + tvEndTime.getText().toString().trim() + "&pageNum=" + pageNum + "&pageSize=10", this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        llSelectTime.setOnClickListener(this);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload after an error or empty state starts again from page 1.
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
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.ll_select_time) {
            // Only the start picker is opened here. The end picker follows from its handler.
            customDatePicker1.show(now);
        }
    }

    @Override
    public void DetailClick(View view, int position) {
        // position indexes settlementList, which is the list the adapter shows.
        toActivity(SettlementDetailActivity2.createIntent(context, settlementList.get(position).getId()));
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        super.Success(url, requestCode, result);
        // Any successful reply, including the count, switches the loading layout to its content
        // state.
        loadingLayout.setStatus(LoadingLayout.Success);
        switch (requestCode) {
            case SETTLEMENT_COUNT:
                // The totals come from the model's parsed data rather than the result parameter.
                EntitySettlementCount settlementCount = settlementCountHttpModel.getData();
                settlementTopAdapter.updataMessage(settlementCount.getData().getWithdrawAmount(), settlementCount.getData().getUnwithdrawAmount());
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // A network failure shows the no-network page. A server error code shows the error page
        // instead. Both offer the reload button handled in initEvent.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase result) {
        super.CodeError(url, requestCode, result);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public List<Settlement> getList(EntityPageData result) {
        // As a side effect, this stores the total page count that onLoadmore and
        // loadMoreSuccessPagingList compare against. The page list is round-tripped through JSON
        // with a TypeToken to get Settlement elements.
        pages = result.getData().getPages();
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(result.getData().getList()), new TypeToken<List<Settlement>>() {
        }.getType());
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }

    @Override
    public void emptyPagingList() {
        mSmartRefreshLayout.finishRefresh();
        // Clears the list on this callback as well, so stale rows from an earlier range do not
        // stay on screen.
        settlementList.clear();
        settlementAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccessPagingList(List<Settlement> datas) {
        mSmartRefreshLayout.finishRefresh();
        // Re-enables load-more in case an earlier range had reached its last page.
        mSmartRefreshLayout.resetNoMoreData();

        settlementList.clear();
        settlementList.addAll(datas);
        settlementAdapter.notifyDataSetChanged();
        pageNum++;

        // An empty first page switches the loading layout to the empty state, which replaces the
        // content state set in Success.
        if (settlementList.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<Settlement> datas) {
        // The old size is the start of the inserted range. For example, with 10 rows and 10 new
        // ones, rows 10 to 19 are reported.
        int position = settlementList.size();
        settlementList.addAll(datas);
        settlementAdapter.notifyItemRangeInserted(position, datas.size());
        pageNum++;
        // With pages = 3, loading page 3 raises pageNum to 4. Since 4 > 3, the footer shows no
        // more data.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh animation as a failure and keeps the current rows.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // This guard stops requests past the last page. Because pages starts at 0, nothing is
        // requested before the first page has arrived.
        if (pageNum <= pages) {
            settlementListHttpModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports?storeId=" + HttpManager.getInstance().getStoreId() + "&beginDate=" + tvStartTime.getText().toString().trim() + "&endDate=" + tvEndTime.getText().toString().trim() + "&pageNum=" + pageNum + "&pageSize=10", this);
        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads both the totals and the first page.
        pageNum = 1;
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
