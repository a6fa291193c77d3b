/*
 * Shows one day's card-sale income for the current store as an hourly line chart, a day total and
 * a paged list of payments. getData sends three GET requests for current_show_date (chart, total
 * and the first list page), and the shared Success, Error and CodeError callbacks route the chart
 * and total replies by request code, while the paging callbacks fill the list. The day changes
 * through the arrows, the date picker, pull-to-refresh or the reload button, and each path sets
 * pageNum to 1 before calling getData. pageNum and pages are shared by refresh and load-more: each
 * successful page advances pageNum, and loading stops once it passes pages.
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
import com.pridenia.gx.adapter.home.BuyCardAdapter;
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
import com.pridenia.gx.utils.MyMarkerView;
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
 * 统计售卡收入
 */

public class EcardIncomeChartsActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener, OnChartValueSelectedListener, OnHttpPageCallBack<EntityPageData, Payment> {
    private Typeface mTfLight;
    private Typeface mTfRegular;
    private TextView tvTitle;
    private TextView tvString;
    private LineChart lineChart;
    private TextView mTvTime;
    private TextView mTvTotal;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingLayout loadingLayout;
    private LinearLayout llHead;
    private ImageView ivLeft;

    /**
     * Rows shown by buyCardAdapter; refresh replaces its contents and load-more appends to it, and
     * the adapter is notified after each change.
     */
    private List<Payment> paymentList = new ArrayList<>();
    private BuyCardAdapter buyCardAdapter;
    /**
     * Request codes passed with the chart and total requests so Success can tell the two replies
     * apart.
     */
    private final int CHARTS_CODE = 1;
    private final int TOTAL_CODE = 2;

    private HttpPageModel<EntityPageData, Payment> mBusinessIncomeModel;
    private HttpModel<ChartData> mChartsModelHttpModel;
    private HttpModel<EntityCensus> mCensusHttpModel;
    /**
     * Carries no extras; the screen always starts on the device's current day.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EcardIncomeChartsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charts, this);
        // Loaded before initView because initLineChart applies mTfLight to the X axis; if this ran
        // later, the axis would get a null typeface.
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        initView();
        initData();
        initEvent();
    }

    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;//代理adapter
    private CustomDatePicker customDatePicker;

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        mRecyclerView = findView(R.id.rcl_record);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("售卡收入");
        tvString = findView(R.id.tv_string);
        lineChart = findView(R.id.line_chart);
        mTvTime = findView(R.id.tv_time);
        mTvTotal = findView(R.id.tv_total);

        initLineChart();
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        // Each model keeps its last parsed reply, which Success reads back with getData() for the
        // matching request code.
        mChartsModelHttpModel=new HttpModel<>(ChartData.class,context);
        mBusinessIncomeModel=new HttpPageModel<>(EntityPageData.class,context);
        mCensusHttpModel=new HttpModel<>(EntityCensus.class,context);

        // Same day as initData's current_show_date, formatted for display only.
        mTvTime.setText(DateUtil.formatDate(new Date(), "MM月dd日"));


        buyCardAdapter = new BuyCardAdapter(paymentList);


        // The DelegateAdapter holds a single sub-adapter, so list positions map directly onto
        // paymentList indexes.
        VirtualLayoutManager manager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mDelegateAdapter = new DelegateAdapter(manager);
        mAdapters.add(buyCardAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
        // Can run here because `now` is a field initialised when the activity object is built,
        // before onCreate.
        initDatePicker();
        // The status set on this layout by Success, Error, CodeError and refreshSuccessPagingList
        // chooses between content, empty, error and no-network views.
        loadingLayout = (LoadingLayout)findViewById(R.id.loading_layout);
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
     * pageNum is the 1-based page the next list request asks for; pages is the total page count
     * from the last list reply.
     */
    private int pageNum = 1;
    private int pages = 0;

    private void initDatePicker() {
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker reports "yyyy-MM-dd HH:mm"; current_show_date is kept as yyyy-MM-dd
                // because the URLs and the forward-arrow comparison use that form.
                current_show_date = DateUtil.resverDate(time.split(" ")[0], "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                pageNum = 1;
                getData();
            }
        }, "1930-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showMonthAndDayTime(true);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.setTitle("选择时间");
    }

    /**
     * Serves both as the X-axis label count and as the divisor for the horizontal zoom in
     * setLineChartData.
     */
    private int XSIZE = 10;

    @Override
    public void initData() {
        current_show_date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        // toady_date is set only here, so the forward arrow stops at the day the screen opened,
        // even past midnight.
        toady_date = current_show_date;
        getData();

    }


    private void initLineChart() {
        //set listener
        lineChart.setOnChartValueSelectedListener(this);


        lineChart.getDescription().setEnabled(false);

        lineChart.setScaleEnabled(false);//设置为false，表格则不能缩放,只能左右拖动了


        // 没有数据时不显示提示文字
        lineChart.setNoDataText("");


        // 下面设置X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴位置：BOTTOM,BOTH_SIDED,BOTTOM_INSIDE,TOP_INSIDE四个位置
        xAxis.setTypeface(mTfLight);// 设置字体样式
        xAxis.setAxisLineColor(getResources().getColor(R.color.topbar_bg));//X轴绘图颜色
        xAxis.setDrawGridLines(false); // 不添加背景直线

        xAxis.setTextColor(getResources().getColor(R.color.gray_76));


        // false lets the chart choose label positions instead of forcing exactly XSIZE evenly
        // spaced labels.
        xAxis.setLabelCount(XSIZE, false);

        // 下面设置Y轴
        YAxis yAxis = lineChart.getAxisLeft();  // 获取左侧Y轴

        yAxis.setEnabled(false);

        // The fill formatter reads this minimum, so the shaded area reaches down to zero.
        yAxis.setAxisMinValue(0f); // 设置最小值

        // 获取右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);// 不启用

    }

    private MyMarkerView mv;


    private String toady_date;
    private String current_show_date;

    /**
     * Starts from the entry list from DataTransform.getChartList(23) and, for each bean, sets the
     * Y of the entry at index equal to its hour to its amount; hours with no bean keep the values
     * getChartList gave them. A non-numeric amount or hour throws NumberFormatException, and an
     * hour past the list's end throws IndexOutOfBoundsException.
     */
    private void setLineChartData(List<ChartData.DataBean.ChartDataBean> arrayList) {

        List<Entry> values = new ArrayList<>();//实际数据
        values = DataTransform.getChartList(23);
        // Integer division: with 24 entries, 24 / 10 = 2, so the chart opens at 2x horizontal zoom
        // and is dragged sideways (scaling is off).
        lineChart.setScaleMinima(values.size() / XSIZE, 1f);


        for (ChartData.DataBean.ChartDataBean chartDataBean : arrayList) {
            float amount = Float.parseFloat(chartDataBean.getAmount());
            int hour = Integer.valueOf(chartDataBean.getHours());
            values.get(hour).setY(amount);
        }




        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(values, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);  // Y轴坐标属于左侧
        set1.setColor(getResources().getColor(R.color.clarity_white1));  // 线颜色
        set1.setMode(LineDataSet.Mode.LINEAR);

        set1.setCircleColor(getResources().getColor(R.color.clarity_white2));// 点颜色


        set1.setCircleRadius(3f);

        set1.setCircleHoleColor(getResources().getColor(R.color.clarity_white));// 圆心颜色
        set1.setCircleHoleRadius(2f);// 圆圈半径
        set1.setDrawValues(false);// 是否绘制曲线的值
        set1.setLineWidth(1f); // 线宽
        //设置折线图填充
        set1.setDrawFilled(true);

        // Fills from the line down to the left axis minimum, which is 0.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_white));


        List<ILineDataSet> lineDataSets=new ArrayList();
        lineDataSets.add(set1);
        LineData lineData = new LineData(lineDataSets);

        // Replaces whatever day was plotted before; invalidate forces the redraw.
        lineChart.setData(lineData);
        lineChart.invalidate();

    }


    /**
     * Formatted once when the activity is built, so `now` stays at the opening time and is used as
     * the picker's limit and starting position.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());//当前日期



    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        findView(R.id.iv_date_up).setOnClickListener(this);
        findView(R.id.iv_date_down).setOnClickListener(this);

        // The reload button appears on the empty, error and no-network views.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading re-fetches the date being viewed from the first page.
                pageNum = 1;
                getData();
            }

            @Override
            public void onSubmit(View v) {

            }
        });



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // No lower limit here; only the forward arrow checks against toady_date.
            case R.id.iv_date_up:
                pageNum = 1;
                current_show_date = DateUtil.getSpecifiedDayBefore(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                getData();
                break;

            case R.id.iv_date_down:
                // Both strings are in yyyy-MM-dd, so equal text means the shown day is today and
                // the forward arrow does nothing. pageNum is reset only when the date changes.
                if (toady_date.equals(current_show_date)) {
                    return;
                }
                pageNum = 1;
                current_show_date = DateUtil.getSpecifiedDayAfter(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                getData();

                break;
            case R.id.tv_time:
                // The picker opens on the opening time, not on the day currently shown.
                customDatePicker.show(now);
                break;
            case R.id.iv_left:
                finish();
                break;
        }


    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }



    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase resultData) {


        // Switches back to content for either request code, before the reply is handled.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, resultData);
        switch (requestCode){
            case CHARTS_CODE:
                ChartData chartData = mChartsModelHttpModel.getData();
                if (chartData!=null) {
                    if (chartData.getData()!=null) {
                        // The chart is redrawn only when both the reply and its data are non-null;
                        // otherwise the previous day's plot stays.
                        setLineChartData(chartData.getData().getChartData());
                    }
                }
                break;
            case TOTAL_CODE:
                EntityCensus entityCensus = mCensusHttpModel.getData();
                if (entityCensus != null && entityCensus.getData() != null) {
                    // A null total leaves just the "合计：¥" prefix; StringUtil.getPrice formats a
                    // present value.
                    mTvTotal.setText("合计：¥" + (entityCensus.getData().getTotalIncome() == null ? "" : StringUtil.getPrice(entityCensus.getData().getTotalIncome())));
                }
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // A request exception shows the no-network view, while a reply with an error code
        // (CodeError) shows the error view.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase resultData) {
        super.CodeError(url, requestCode, resultData);
        loadingLayout.setStatus(LoadingLayout.Error);
    }



    /**
     * All three requests use beginTime and endTime equal to current_show_date, so each covers one
     * day; their replies may arrive in any order. The page size 10 here must match onLoadmore's
     * for pages to line up.
     */
    private void getData() {



        mChartsModelHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-income/charts?beginTime=" + current_show_date+"&endTime="+current_show_date, CHARTS_CODE,this);
        mCensusHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-income/total?beginTime=" + current_show_date+"&endTime="+current_show_date, TOTAL_CODE,this);

        mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-income?pageNum=" + pageNum + "&pageSize=" + 10+"&beginTime="+current_show_date+"&endTime="+current_show_date, this);
        showProgressDialog(R.string.loading2);
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // Returns nothing because every request here is a GET with its parameters in the URL.
        return "";
    }

    @Override
    public List<Payment> getList(EntityPageData data) {
        // pages is stored before the empty check, so a missing reply sets it to 0 and onLoadmore
        // then stops at once.
        pages = (data == null || data.getData() == null) ? 0 : data.getData().getPages();
        List<Payment> payments = new ArrayList<>();
        if (data == null || data.getData() == null || data.getData().getList().isEmpty()
                ) {
            return payments;
        }
        // A Gson round trip turns whatever element type the page holds into Payment objects.
        payments = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(data.getData().getList()),
                new TypeToken<List<Payment>>() {
                }.getType());
        return payments;

    }

    @Override
    public void emptyPagingList() {
        // Only stops the refresh spinner; paymentList keeps its current rows.
        mSmartRefreshLayout.finishRefresh();

    }

    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        mSmartRefreshLayout.finishRefresh();
        // Clears the no-more flag a previous day may have set, so load-more works again after a
        // refresh.
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(list);
        buyCardAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
        pageNum++;
        if (paymentList.size()==0){
            // An empty first page switches to the empty view; the reload button there restarts
            // from page 1.
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<Payment> list) {
        int positionStart = paymentList.size();
        paymentList.addAll(list);
        // Inserts only the new range so rows already shown are not rebound.
        buyCardAdapter.notifyItemRangeInserted(positionStart,list.size());
        pageNum++;
        if (pageNum>pages){
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // false marks the refresh as failed; the list keeps its previous contents and pageNum is
        // unchanged.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // pageNum at or below pages means a page remains; pageNum is advanced only when
        // loadMoreSuccessPagingList runs.
        if (pageNum<=pages){
            mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-income?pageNum=" + pageNum + "&pageSize=" + 10+"&beginTime="+current_show_date+"&endTime="+current_show_date, this);
        }else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the chart and total as well as the list, all for the day being
        // shown.
        pageNum=1;
        getData();
    }

    @Override
    public Activity getActivity() {
        // Returns this activity, which is also the object passed as the callback to every request.
        return this;
    }
}
