/*
 * Shows one day's business income for the current store: an hourly line chart, the day's total and
 * a paged list of payments, with arrows and a date picker to move between days. getData sends
 * three requests for current_show_date (chart, total and the first list page), and this activity
 * is the callback for all of them. Success routes the chart and total replies by request code,
 * while the paging model calls getList and the paging-list callbacks. Every path that changes the
 * day or reloads sets pageNum to 1 before calling getData, and the paging callbacks then advance
 * pageNum and compare it with pages.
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
import com.pridenia.gx.adapter.home.BusinessIncomeAdapter;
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
 * Acts as its own click, refresh/load-more, chart-selection and paged-HTTP callback, so every
 * request in getData passes this and every reply returns here.
 */
public class TodaySpendingChartsActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshLoadmoreListener, OnChartValueSelectedListener, OnHttpPageCallBack<EntityPageData, Payment> {
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private BusinessIncomeAdapter businessIncomeAdapter;
    private DelegateAdapter mDelegateAdapter;
    private HttpModel<ChartData> mChartsModelHttpModel;
    private LineChart lineChart;
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvString;
    private LinearLayout llHead;
    /**
     * Declared before now, so it is initialized by the time now's initializer formats the creation
     * time with it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private TextView mTvTime;
    private TextView mTvTotal;
    public static Intent createIntent(Context context) {
        return new Intent(context, TodaySpendingChartsActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts, this);
        // The typefaces must be loaded before initView, because initLineChart reads mTfLight when
        // styling the x axis.
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // initView creates the views, models and loadingLayout that initData and initEvent use, so
        // these three calls must stay in this order.
        initView();
        initData();
        initEvent();

    }

    private MyMarkerView mv;
    private HttpModel<EntityCensus> mCensusHttpModel;
    private List<Payment> paymentList=new ArrayList<>();
    /**
     * CHARTS_CODE and TOTAL_CODE are passed with the two single-object requests so Success can
     * tell the replies apart.
     */
    private final int  CHARTS_CODE=1;
    private final int  TOTAL_CODE=2;
    private Typeface mTfRegular;
    private Typeface mTfLight;


    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        mRecyclerView = findView(R.id.rcl_record);

        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));

        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("营业收入");

        tvString = findView(R.id.tv_string);

        lineChart = findView(R.id.line_chart);
        mTvTime = findView(R.id.tv_time);
        mTvTotal = findView(R.id.tv_total);
        initLineChart();

        //标记属性
        mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        // The chart and total models each hold the last parsed reply, which Success reads back
        // with getData().
        mChartsModelHttpModel = new HttpModel<ChartData>(ChartData.class, context);
        mBusinessIncomeModel = new HttpPageModel<EntityPageData, Payment>(EntityPageData.class, context);
        mCensusHttpModel = new HttpModel<EntityCensus>(EntityCensus.class, context);

        // Shows today's date before initData fetches it; later day changes overwrite this label.
        mTvTime.setText(DateUtil.formatDate(new Date(),"MM月dd日"));
        // init businessIncomeAdapter
        businessIncomeAdapter = new BusinessIncomeAdapter(paymentList);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // The payment adapter is the only delegate, and it shares paymentList with the paging
        // callbacks, which mutate that list in place and then notify it.
        mAdapters.add(businessIncomeAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
        initDatePicker();
        // Its reload button, wired in initEvent, is the way back from the Error and No_Network
        // states set by the HTTP error callbacks.
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setLoadingPage(R.layout.loading).setEmptyText(getResources().getString(R.string.no_data))
                .setEmptyImage(R.mipmap.gx_no_data)
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新")
                .setDefineBackgroundColor(R.color.white);
    }

    private void initDatePicker() {
        // The picker's handler resets paging and refetches all three requests for the chosen day.
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the text before the first space of the picker's result, the date
                // part, and stores it as current_show_date, which getData uses in every request.
                current_show_date =DateUtil.resverDate(time.split(" ")[0],"yyyy-MM-dd HH:mm","yyyy-MM-dd");
                mTvTime.setText(DateUtil.resverDate(current_show_date,"yyyy-MM-dd","MM月dd日"));
                pageNum = 1;
                getData();

            }
        }, "1930-01-01 00:00", now);
        // Only month and day wheels are wanted here, which matches the per-day queries getData
        // builds.
        customDatePicker.showMonthAndDayTime(true);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.setTitle("选择时间");
    }


    @Override
    public void initData() {
        current_show_date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        // Remembered as the latest day; the next-day arrow stops once current_show_date equals it.
        toady_date = current_show_date;
        getData();

    }
    /**
     * Used both as the x-axis label count and as the divisor for the initial horizontal zoom in
     * setLineChartData.
     */
    private  int XSIZE = 10;

    private void initLineChart() {
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setNoDataText("");
        //x轴设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setAxisLineColor(getResources().getColor(R.color.topbar_bg));

        //x轴网格线设置
        xAxis.setDrawGridLines(false);
        // With force set to false, the chart may show fewer than XSIZE labels if the values don't
        // split evenly.
        xAxis.setLabelCount(XSIZE,false);
        //x轴文字设置
        xAxis.setTextColor(getResources().getColor(R.color.gray_76));
        //隐藏y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Fixing the hidden left axis at 0 gives the fill a baseline, because the fill formatter
        // below returns this axis minimum.
        leftAxis.setAxisMinValue(0f);
        lineChart.getAxisRight().setEnabled(false);
    }

    private void setLineChartData(List<ChartData.DataBean.ChartDataBean> list) {
        // The entries come from DataTransform and are indexed by hour in the loop below; hours
        // with no amount in the reply keep their initial value.
        List<Entry> values = DataTransform.getChartList(23);
        // values.size()/XSIZE is integer division done before the float cast, so a 24-entry list
        // gives a minimum x-scale of 2, not 2.4.
        lineChart.setScaleMinima((float)(values.size()/XSIZE),1f);

        for (ChartData.DataBean.ChartDataBean dataBean : list){
            // The hour string is parsed as the list index and the amount as the y value; an hour
            // outside the list or a non-numeric amount throws here.
            values.get(Integer.valueOf(dataBean.getHours())).setY(Float.parseFloat(dataBean.getAmount()));
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.clarity_white1));
        //线的形状
        set1.setMode(LineDataSet.Mode.LINEAR);
        //关键点
        set1.setCircleColor(getResources().getColor(R.color.clarity_white2));
        set1.setCircleRadius(3f);
        set1.setCircleHoleColor(getResources().getColor(R.color.clarity_white));
        set1.setCircleHoleRadius(2f);
        set1.setDrawValues(false);
        set1.setLineWidth(1f);
        //阴影
        set1.setDrawFilled(true);
        // Fills from the line down to the left axis minimum, which initLineChart set to 0.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_white));
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the data sets
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // set data
        lineChart.setData(data);
        // Forces a redraw so the new data set replaces the previous day's chart at once.
        lineChart.invalidate();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }




    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        // The up arrow steps one day back with no limit; the down arrow steps forward only until
        // today, as onClick shows.
        findView(R.id.iv_date_up).setOnClickListener(this);
        findView(R.id.iv_date_down).setOnClickListener(this);

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload after an error starts over from page 1 and also refetches the chart and
                // total.
                pageNum = 1;
                getData();
            }

            @Override
            public void onSubmit(View view) {

            }
        });



    }

    private String toady_date;
    private CustomDatePicker customDatePicker;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Closes the screen; the iv_left button is made visible in initView for this.
                finish();
                break;
            case R.id.tv_time:
                //年-月-日 时:分
                customDatePicker.show(now);
                break;
            case R.id.iv_date_up:
                pageNum =1;
                // Paging is reset first so the new day's list starts at page 1 rather than
                // continuing the old day's page count.
                current_show_date = DateUtil.getSpecifiedDayBefore(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                getData();
                break;
            case R.id.iv_date_down:
                // Strings are compared, so this works only because both dates use the same
                // "yyyy-MM-dd" form; on today the tap does nothing.
                if (!toady_date.equals(current_show_date)) {
                    pageNum =1;
                    current_show_date = DateUtil.getSpecifiedDayAfter(current_show_date);
                    mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                  getData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }



    /**
     * 请求接口成功回调
     *
     * @param requestCode
     * @param result
     */
    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        // Any successful reply, including the chart or total, switches the loading layout to its
        // content view before the request code is checked.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, result);
        switch (requestCode) {
            case CHARTS_CODE:
                ChartData data = mChartsModelHttpModel.getData();
                // A missing body or missing data leaves the previous chart on screen.
                if (data != null&&data.getData()!=null) {
                    setLineChartData(data.getData().getChartData());
                }
                break;
            case TOTAL_CODE:
                EntityCensus census = mCensusHttpModel.getData();
                if (census != null && census.getData() != null) {
                    // A null totalIncome shows "合计：¥" with no amount.
                    mTvTotal.setText("合计："+"¥"+(census.getData().getTotalIncome()==null?"":StringUtil.getPrice(census.getData().getTotalIncome())));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // A failed request of any of the three kinds switches to the no-network page; CodeError
        // below uses the generic error page instead.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase result) {
        super.CodeError(url, requestCode, result);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    private void getData() {

        // beginTime and endTime are both current_show_date, so each query covers a single day; the
        // chart and total URLs differ only in their last path segment.
        String url = HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/management/do-business-income/charts?beginTime=" + current_show_date
                + "&endTime=" + current_show_date;
        mChartsModelHttpModel.get(url, CHARTS_CODE, this);
         url = HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/management/do-business-income/total?beginTime=" + current_show_date
                + "&endTime=" + current_show_date;
        mCensusHttpModel.get(url, TOTAL_CODE, this);

        // The list request is built from pageNum, which callers set to 1 beforehand, with a fixed
        // page size of 10.
        mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/"
                + HttpManager.getInstance().getStoreId() + "/management/do-business-income?pageNum="+pageNum+"&pageSize=10&beginTime="
                + current_show_date + "&endTime=" + current_show_date,this);
        showProgressDialog(R.string.loading2);

    }

    ///////Adapter////////////////////
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private  HttpPageModel<EntityPageData, Payment> mBusinessIncomeModel;
    private int pages;
    /**
     * Called by the paging model on each page reply. It records pages for the load-more checks
     * even when the list is empty, and returns an empty list for a null body, null data or an
     * empty page.
     */
    public List<Payment> getList(EntityPageData data) {
        if (data != null && data.getData() != null) {
            pages = data.getData().getPages();
        }
        List<Payment> stringList = new ArrayList<>();
        if (data == null || data.getData() == null || data.getData().getList().isEmpty()) {
            return stringList;
        }


        // The list is serialized back to JSON and parsed with a TypeToken, so the elements come
        // back as Payment objects whatever type the page entity holds them as.
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(data.getData().getList()), new TypeToken<List<Payment>>() {
        }.getType());
    }

    /**
     * Computed once when the activity is created; it bounds the picker and is where the picker
     * opens.
     */
    private String now = sdf.format(new Date());
    private String current_show_date;
    private int pageNum = 1;

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // The page number and size travel in the query string built in getData and onLoadmore, so
        // no JSON body is supplied.
        return "";
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void emptyPagingList() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        // A refresh replaces the list instead of appending, so a new day never shows the previous
        // day's payments.
        paymentList.clear();
        paymentList.addAll(list);
        businessIncomeAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
        // Moves pageNum past the page just loaded, so after page 1 the next load-more asks for
        // page 2.
        pageNum ++;
        // With no rows, the empty page covers the list, even though the chart and total replies
        // may have already set Success.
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
        // The old size is taken before appending so only the new rows are announced to the
        // adapter.
        int start = paymentList.size();
        paymentList.addAll(list);
        businessIncomeAdapter.notifyItemRangeInserted(start, list.size());
        pageNum ++;
        // With pages = 3, loading page 3 raises pageNum to 4, which is greater than 3, so the
        // footer shows that there is no more data.
        if (pageNum>pages){
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The same pageNum > pages check stops a load-more request for a page past the last one.
        if (pageNum>pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/"
                + HttpManager.getInstance().getStoreId() + "/management/do-business-income?pageNum="+pageNum+"&pageSize=10&beginTime="
                + current_show_date + "&endTime=" + current_show_date,this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 together with the chart and total for the day being
        // shown.
        pageNum =1;
        getData();
    }


}
