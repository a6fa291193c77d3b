/*
 * Shows store visit counts for one selected day as an hourly line chart, a day total and a paged
 * list that switches between an orders endpoint and a privileges endpoint. The yyyy-MM-dd string
 * in current_show_date is sent as both beginTime and endTime in every request. getTotalData starts
 * the chart and total requests, which share the Success callback and are told apart by request
 * code, and then calls getData for the list's first page. HttpPageModel answers through the paging
 * callbacks, which fill paymentList and advance pageNum. Any action that starts over sets pageNum
 * to 1 before requesting.
 */
package com.pridenia.gx.activity.charts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.AdventNumAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.ChartData;
import com.pridenia.gx.model.EntityCensus;
import com.pridenia.gx.model.Payment;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.DateUtil;
import com.pridenia.gx.utils.MyMarkerView2;
import com.google.gson.Gson;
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
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 到店人次
 */

public class PeopleChartsActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener, OnChartValueSelectedListener,OnHttpPageCallBack<EntityPageData, Payment> {
    private SmartRefreshLayout mSmartRefreshLayout;
    private LineChart lineChart;
    private ImageView ivLeft;
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    private TextView tvOrder;
    private TextView tvPrivileges;
    /**
     * Backing list for the record adapter; it is only cleared and appended to, never reassigned,
     * and each change is followed by an adapter notify call.
     */
    private List<Payment> paymentList = new ArrayList<>();
    private Typeface mTfRegular;
    private Typeface mTfLight;
    private MyMarkerView2 mv;

    /**
     * Request codes passed to HttpModel.get and matched in Success to tell the chart response from
     * the total response.
     */
    private final int CHARTS_CODE = 1;
    private final int TOTAL_CODE = 2;

    /**
     * 图表数据
     */
    private HttpModel<ChartData> mChartsModelHttpModel;
    private HttpModel<EntityCensus> mCensusHttpModel;
    private HttpPageModel<EntityPageData, Payment> mBusinessIncomeModel;
    /**
     * Selected day in yyyy-MM-dd form, used as both beginTime and endTime in every URL, so each
     * query covers exactly one day.
     */
    private String current_show_date;
    /**
     * Set once in initData and never changed afterwards; it is the upper bound checked by the
     * next-day arrow.
     */
    private String toady_date;
    private TextView mTvTotal;
    /**
     * now is formatted once, when the activity object is created; it is the picker's latest
     * selectable time and its preselected value.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());
    private TextView mTvTime;
    private CustomDatePicker customDatePicker;
    private TextView tv_subtitle;
    /**
     * pageNum is the next list page to request, starting at 1; pages is the total page count from
     * the latest response and stays 0 until getList first sees data.
     */
    private int pageNum = 1;
    private int pages = 0;
    private AdventNumAdapter adventNumAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private LoadingLayout loadingLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, PeopleChartsActivity.class);
    }

    /**
     * The fonts are loaded before initView because initLineChart, called from it, applies mTfLight
     * to the x axis. initView must run before initData because the requests in initData use the
     * HttpModel objects it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts2, this);

        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        initView();
        initData();
        initEvent();
    }

    /**
     * Selects the list endpoint: 0 requests orders, any other value requests privileges; set by
     * the two tab clicks.
     */
    private int type = 0;

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        mRecyclerView = findView(R.id.rcl_record);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("到店人次");
        tvOrder = findView(R.id.tv_string);
        tvPrivileges = findView(R.id.tv_string2);

        lineChart = findView(R.id.line_chart);

        mTvTime = findView(R.id.tv_time);
        mTvTotal = findView(R.id.tv_total);
        tv_subtitle = findView(R.id.tv_subtitle);
        tv_subtitle.setText("人次/时段");
        initLineChart();

        //显示点击的数据
        mv = new MyMarkerView2(this, R.layout.custom_marker_view2);
        // Set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);


        // The three models are created here so they exist before initData and getTotalData use
        // them.
        mChartsModelHttpModel = new HttpModel<>(ChartData.class, context);
        mBusinessIncomeModel = new HttpPageModel<>(EntityPageData.class, context);
        mCensusHttpModel = new HttpModel<>(EntityCensus.class, context);

        mTvTime.setText(DateUtil.formatDate(new Date(), "MM月dd日"));

        adventNumAdapter = new AdventNumAdapter(paymentList);
        // The same VirtualLayoutManager goes to both the RecyclerView and the DelegateAdapter,
        // which wraps the single AdventNumAdapter held in mAdapters.
        final VirtualLayoutManager manager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mDelegateAdapter = new DelegateAdapter(manager);
        mAdapters.add(adventNumAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);

        initDatePicker();

        // Status is switched later by Success, Error, CodeError and refreshSuccessPagingList; the
        // reload button is handled in initEvent.
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_data))
                .setEmptyImage(R.mipmap.gx_no_data)
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新")
                .setDefineBackgroundColor(R.color.white);
    }

    /**
     * The picker range runs from 1930-01-01 00:00 to now. A chosen value is reduced to its date,
     * stored as yyyy-MM-dd, shown as MM月dd日, and all three requests are rerun from page 1.
     */
    private void initDatePicker() {

        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the text before the first space is kept, so the stored value matches the
                // day format used by the arrows and URLs.
                current_show_date = DateUtil.resverDate(time.split(" ")[0], "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                pageNum = 1;
                getTotalData();
            }
        }, "1930-01-01 00:00", now);
        // Month and day are shown, hour and minute hidden, and scrolling does not wrap past the
        // range ends.
        customDatePicker.showMonthAndDayTime(true);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.setTitle("选择时间");
    }

    /**
     * Both dates start as today; from here on only current_show_date changes.
     */
    @Override
    public void initData() {
        current_show_date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        toady_date = current_show_date;
        getTotalData();
    }

    /**
     * Upper bound for the number of x-axis labels, and the divisor for the minimum horizontal
     * scale in setLineChartData.
     */
    private int XSIZE = 10;//x轴显示label最大值

    /**
     * Pinch scaling is turned off and the no-data text is blank. Both y axes are hidden, but the
     * left axis still sets the value range.
     */
    private void initLineChart() {
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        lineChart.setScaleEnabled(false);//禁止放大缩小，只有拉伸
        lineChart.setNoDataText("");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setAxisLineColor(getResources().getColor(R.color.topbar_bg));
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.gray_76));


        xAxis.setLabelCount(XSIZE, false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // The fill formatter in setLineChartData returns this minimum, so the shaded area reaches
        // down to zero even though the axis is not drawn.
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Builds one entry per slot from DataTransform.getChartList(23) and overwrites the y of the
     * slot whose index equals each bean's hours. Slots with no bean keep the y that getChartList
     * gave them.
     */
    private void setLineChartData(List<ChartData.DataBean.ChartDataBean> dataList) {
        List<String> xLabels = new ArrayList<>();

        //图表数据只显示x为整点时的数据
        List<Entry> drawEntry = DataTransform.getChartList(23);

        //设置图表的最小缩放比例
        lineChart.setScaleMinima(drawEntry.size() / XSIZE, 1f);
        //初始化整时数据
        for (ChartData.DataBean.ChartDataBean chartDataBean : dataList) {
            // The number text goes through StringUtil.subZeroAndDot and must then parse as an int,
            // or Integer.valueOf throws NumberFormatException. The hours value must be a valid
            // index into drawEntry.
            int number = Integer.valueOf(StringUtil.subZeroAndDot(chartDataBean.getNumber()));
            drawEntry.get(Integer.valueOf(chartDataBean.getHours())).setY(number);
        }


        LineDataSet set1 = new LineDataSet(drawEntry, "");


        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.clarity_white1));
        set1.setMode(LineDataSet.Mode.LINEAR);//将其改为直线，去除曲线
        set1.setCircleColor(getResources().getColor(R.color.clarity_white2));
        set1.setCircleRadius(3);
        set1.setCircleHoleColor(getResources().getColor(R.color.clarity_white));
        set1.setCircleHoleRadius(2);
        set1.setDrawValues(false);
        set1.setLineWidth(1f);

        // set the filled area
        set1.setDrawFilled(true);
        // The fill is anchored at the left axis minimum of 0 set in initLineChart, not at the
        // lowest data point.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });

        // set color of filled area
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_white));

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the data sets

        LineData data = new LineData(dataSets);

        // set data
        lineChart.setData(data);
        // Redraws the chart with the newly set data.
        lineChart.invalidate();

    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);

        ivLeft.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        findView(R.id.iv_date_up).setOnClickListener(this);
        findView(R.id.iv_date_down).setOnClickListener(this);

        tvOrder.setOnClickListener(this);
        tvPrivileges.setOnClickListener(this);

        // onSubmit is left empty; only reload does any work.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onSubmit(View v) {
            }

            @Override
            public void onReload(View v) {
                // Reloading re-fetches the date being viewed from the first page.
                pageNum = 1;
                getTotalData();
            }
        });
    }

    /**
     * Arrows, date text and pull-to-refresh reload chart, total and list together. The two tabs
     * change only type and the list, so the chart and total stay as they are.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;


            case R.id.tv_time:
                // The picker opens on the time captured when the activity was created, not on the
                // day being shown.
                customDatePicker.show(now);
                break;

            case R.id.iv_date_up://前一天
                pageNum = 1;
                // Moving back a day has no lower bound here, unlike the next-day arrow below.
                current_show_date = DateUtil.getSpecifiedDayBefore(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                getTotalData();
                break;
            case R.id.iv_date_down://后一天
                // toady_date is a fixed "yyyy-MM-dd" string, so this string comparison stops the
                // user stepping past the day initData ran. pageNum is reset only when the date
                // changes.
                if (!toady_date.equals(current_show_date)) {
                    pageNum = 1;
                    current_show_date = DateUtil.getSpecifiedDayAfter(current_show_date);
                    mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                    getTotalData();
                }
                break;

            case R.id.tv_string://到店订单
                type = 0;
                tvOrder.setTextColor(getResources().getColor(R.color.black_1e));
                tvPrivileges.setTextColor(getResources().getColor(R.color.gray_9));
                // pageNum goes back to 1 so the new endpoint starts from its first page; getData
                // then sends a refresh request.
                pageNum = 1;
                getData();
                break;
            case R.id.tv_string2://店优惠
                type = 1;
                tvOrder.setTextColor(getResources().getColor(R.color.gray_9));
                tvPrivileges.setTextColor(getResources().getColor(R.color.black_1e));
                pageNum = 1;
                getData();
                break;

        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * Left empty; both selection callbacks are required by OnChartValueSelectedListener.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Any successful response, chart or total, sets the loading layout to Success before
     * dispatching. If the body or its data is null, the chart or total keeps its previous content.
     * A totalNum of 15 shows as 合计：15个.
     */
    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, result);
        switch (requestCode) {
            case CHARTS_CODE:
                ChartData chartData = mChartsModelHttpModel.getData();
                if (chartData != null && chartData.getData() != null) {
                    List<ChartData.DataBean.ChartDataBean> dataList = chartData.getData().getChartData();
                    setLineChartData(dataList);
                }
                break;
            case TOTAL_CODE:
                EntityCensus entityCensus = mCensusHttpModel.getData();
                if (entityCensus != null && entityCensus.getData() != null) {
                    mTvTotal.setText("合计：" + entityCensus.getData().getTotalNum() + "个");
                }
                break;
        }
    }

    /**
     * Each of the three requests reports failures on its own, so one failure switches the whole
     * page to the no-network state even if the others succeed.
     */
    @Override
    public void Error(String url, int requestCode, Exception ex) {
        super.Error(url, requestCode, ex);
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    /**
     * A response carrying an error code shows the generic error state instead of the no-network
     * state.
     */
    @Override
    public void CodeError(String url, int requestCode, EntityBase result) {
        super.CodeError(url, requestCode, result);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    private LinearLayout llHead;

    /**
     * Sends the chart and total requests for current_show_date, then requests the list through
     * getData. Callers reset pageNum to 1 first, since getData sends the current pageNum.
     */
    private void getTotalData() {
        //图表
        mChartsModelHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/management/advent-store-num/charts?beginTime=" + current_show_date + "&endTime=" + current_show_date, CHARTS_CODE, this);

        //合计
        mCensusHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/management/advent-store-num/total?beginTime=" + current_show_date + "&endTime=" + current_show_date, TOTAL_CODE, this);

        getData();
    }

    /**
     * Uses refreshGet, so the response arrives in refreshSuccessPagingList and replaces the list
     * rather than appending. Page size is fixed at 10, the same as in onLoadmore.
     */
    private void getData() {
        if (type == 0) {
            mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                    + "/management/advent-store-num/orders?pageNum=" + pageNum + "&pageSize=10&beginTime=" + current_show_date + "&endTime=" + current_show_date, this);
        } else {
            mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                    + "/management/advent-store-num/privileges?pageNum=" + pageNum + "&pageSize=10&beginTime=" + current_show_date + "&endTime=" + current_show_date, this);
        }

        showProgressDialog(R.string.loading2);
    }

    /**
     * Records pages even when the page is empty, so onLoadmore's bound follows the newest
     * response. The list goes through a Gson serialize and parse round trip to become a typed
     * List<Payment>. A null result, null data or empty list yields a new empty list.
     */
    @Override
    public List<Payment> getList(EntityPageData result) {
        if (result != null && result.getData() != null) {
            pages = result.getData().getPages();
        }
        List<Payment> dataList = new ArrayList<>();
        if (result != null && result.getData() != null && !result.getData().getList().isEmpty()) {
            Gson gson = GsonUtil.getGson();
            dataList = gson.fromJson(gson.toJson(result.getData().getList()),
                    new TypeToken<List<Payment>>() {
                    }.getType());
        }
        return dataList;
    }


    /**
     * All parameters travel in the query strings built by getData and onLoadmore, so no request
     * body text is supplied.
     */
    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }

    /**
     * Only ends the refresh animation; the current rows and loading status are left as they were.
     */
    @Override
    public void emptyPagingList() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Clears the no-more-data flag left by a previous date or tab, replaces the rows and scrolls
     * to the top. pageNum is incremented so a first page leaves it at 2, the page the next
     * load-more asks for.
     */
    @Override
    public void refreshSuccessPagingList(List<Payment> dataList) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(dataList);
        adventNumAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);

        pageNum++;
        // An empty first page switches the loading layout to its empty view.
        if(paymentList.size()==0){
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    /**
     * Ends loading with the footer in its no-more-data state.
     */
    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    /**
     * Appends and notifies only the new range. With 10 rows and 10 new ones, positions 10 to 19
     * are inserted. pageNum then goes from 2 to 3, and if pages is 2, then 3 > 2 ends paging with
     * no more data.
     */
    @Override
    public void loadMoreSuccessPagingList(List<Payment> dataList) {
        int curCount = paymentList.size();
        paymentList.addAll(dataList);
        adventNumAdapter.notifyItemRangeInserted(curCount, dataList.size());

        pageNum++;
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * false ends the animation as failed; the rows already shown are kept.
     */
    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    /**
     * false ends the load-more animation as failed; pageNum is not advanced, so the next attempt
     * requests the same page.
     */
    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    /**
     * The request is sent only while pageNum <= pages, so before any list response pages is 0 and
     * the footer closes with no more data right away. The endpoint follows type, as in getData,
     * but uses loadMoreGet so results are appended.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (pageNum <= pages) {
            if (type == 0) {
                mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                        + "/management/advent-store-num/orders?pageNum=" + pageNum + "&pageSize=10&beginTime=" + current_show_date + "&endTime=" + current_show_date, this);
            } else {
                mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                        + "/management/advent-store-num/privileges?pageNum=" + pageNum + "&pageSize=10&beginTime=" + current_show_date + "&endTime=" + current_show_date, this);
            }
        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    /**
     * Pull-to-refresh reloads chart, total and list for the current day from page 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getTotalData();
    }

    /**
     * Returns this activity to the paging callback interface.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
