/*
 * Shows, for one chosen day, new members as a line chart by hour, a total count and a paged list
 * of records. onCreate loads fonts, then initView builds the views and HTTP models, initData picks
 * today and calls getData, and initEvent wires the buttons, the date picker and pull-to-refresh.
 * getData sends three GET requests for current_show_date: the chart and total replies come back
 * through Success, switched on CHARTS_CODE and TOTAL_CODE, and the list reply comes back through
 * the paging callbacks. current_show_date, pageNum and pages are shared across these paths, and
 * every date change sets pageNum back to 1 before calling getData.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.AddVipAdapter;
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
import com.pridenia.gx.widget.FullyLinearLayoutManager;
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

public class AddVipChartsActivity extends BaseActivity implements View.OnClickListener,OnRefreshLoadmoreListener,
        OnChartValueSelectedListener, OnHttpPageCallBack<EntityPageData, Payment> {
    private LoadingLayout loadingLayout;
    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle,tvString,tvString2;
    private MyMarkerView2 mv;
    private List<Payment> paymentList = new ArrayList<>();
    private LineChart lineChart;
    private HttpModel<ChartData> mChartsModelHttpModel;
    private HttpPageModel<EntityPageData,Payment> mBusinessIncomeModel;
    private HttpModel<EntityCensus> mCensusHttpModel;
    private CustomDatePicker customDatePicker;
    private AddVipAdapter addVipAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTvTotal;
    private View vBackground;
    private TextView mTvTime;
    private Typeface mTfRegular;
    private Typeface mTfLight;
    /**
     * Request codes passed with the chart and total requests so Success can tell the two replies
     * apart.
     */
    private final int CHARTS_CODE = 1;
    private final int TOTAL_CODE = 2;
    /**
     * Time text captured when the picker is built; it is both the picker's upper limit and the
     * time the picker opens on.
     */
    private String now;
    /**
     * Gives the "yyyy-MM-dd HH:mm" text the date picker requires for its limits.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Number of the next list page to request; a successful refresh or load-more raises it by one.
     */
    private int pageNum = 1;
    /**
     * Total page count from the last list reply; it stays 0 until a reply arrives, so onLoadmore
     * ends paging at once before then.
     */
    private int pages = 0;
    // 当前显示的日期
    private String current_show_date,toady_date;
    /**
     * Used both as the x-axis label count and as the divisor for the chart's minimum horizontal
     * zoom.
     */
    private int XSIZE = 10;
    public static Intent createIntent(Context context) {
        return new Intent(context, AddVipChartsActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts, this);

        // Typeface定义字体
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        // Fonts must be loaded before initView, because initLineChart gives mTfLight to the x
        // axis; loaded later, the axis would get a null typeface.
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


        initView();
        initData();
        initEvent();


    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = (LinearLayout)findView(R.id.ll_head) ;
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("新增会员");
        tvString = (TextView) findView(R.id.tv_string);
        tvString.setText("新增会员");
        tvString2 = (TextView) findView(R.id.tv_string2);
        tvString2.setText("人数(个)/时段");
        vBackground = findView(R.id.v_background);
        vBackground.setBackground(getResources().getDrawable(R.drawable.corner_purple_5));
        lineChart = (LineChart) findView(R.id.line_chart);
        mTvTime = (TextView) findView(R.id.tv_time);
        mTvTotal = (TextView) findView(R.id.tv_total);

        initLineChart();

        mv = new MyMarkerView2(this, R.layout.custom_marker_view2);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        // The three models must exist before initData runs, because its getData call uses all of
        // them.
        mChartsModelHttpModel = new HttpModel(ChartData.class,context);
        mBusinessIncomeModel = new HttpPageModel(EntityPageData.class,context);
        mCensusHttpModel = new HttpModel(EntityCensus.class,context);


        mTvTime.setText(DateUtil.formatDate(new Date(),"MM月dd日"));

        addVipAdapter = new AddVipAdapter(paymentList);
        mRecyclerView = (RecyclerView) findView(R.id.rcl_record);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(view.getContext()));
        addVipAdapter = new AddVipAdapter(paymentList);
        mRecyclerView.setAdapter(addVipAdapter);



        initDatePicker();


        // loadingLayout is set up here so initEvent can attach its reload listener and the HTTP
        // callbacks can switch its status.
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

    private void initDatePicker(){
        // Allowed range runs from 1930-01-01 00:00 up to this moment, so days after the screen was
        // built cannot be picked.
        now = sdf.format(new Date());

        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the date before the first space and stores it as yyyy-MM-dd, the form
                // getData puts into beginTime and endTime.
                current_show_date = DateUtil.resverDate(time.split(" ")[0], "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));

                // A new day starts the list again at page 1, and getData reloads the chart, the
                // total and the list together.
                pageNum = 1;
                getData();
            }
        }, "1930-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showMonthAndDayTime(true); // 显示月日
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.setTitle("选择时间");
    }

    @Override
    public void initData() {
        // The shown day starts as today in yyyy-MM-dd text, the same form the arrow buttons and
        // getData use.
        current_show_date = DateUtil.formatDate(new Date(),"yyyy-MM-dd");
        // The date when the screen was loaded is kept as the upper limit for the forward arrow.
        toady_date = current_show_date;
        getData();
    }


    private void initLineChart() {
        lineChart.setOnChartValueSelectedListener(this);

        // no description text
        lineChart.getDescription().setEnabled(false);

        // Scaling is off, so the fixed minimum zoom set in setLineChartData controls how many
        // hours fit on screen.
        lineChart.setScaleEnabled(false);
        lineChart.setNoDataText("");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setAxisLineColor(getResources().getColor(R.color.topbar_bg));
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.gray_76));
        xAxis.setLabelCount(XSIZE,false);// 设置缩放后x轴刻度

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // A zero floor on the hidden left axis also sets the baseline the fill formatter reads in
        // setLineChartData.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Member counts are whole numbers, so the float is cut to an int before it becomes
                // a label.
                return  "" + (int) value;
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void setLineChartData(List<ChartData.DataBean.ChartDataBean> list){
        List<ILineDataSet> dataSets1 = new ArrayList<>();

        List<Entry> values = new ArrayList<>();
        // Starts from the list that DataTransform.getChartList builds, then overwrites the y value
        // of each hour the server reports.
        values = DataTransform.getChartList(23);
        // Integer division: with, say, 24 entries and XSIZE 10 the minimum x scale is 2, not 2.4.
        lineChart.setScaleMinima(values.size()/XSIZE,1F);

        for (ChartData.DataBean.ChartDataBean bean : list) {
            // Each bean's hours value is the index into values, so an hour outside the list's
            // index range would throw.
            values.get(Integer.valueOf(bean.getHours())).setY(Integer.valueOf(bean.getNumber()));
        }

        LineDataSet d1;
        d1 = new LineDataSet(values, "");
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d1.setColor(getResources().getColor(R.color.clarity_white1));
        d1.setMode(LineDataSet.Mode.LINEAR);
        d1.setCircleColor(getResources().getColor(R.color.clarity_white2));
        d1.setCircleRadius(3f);
        d1.setCircleHoleColor(getResources().getColor(R.color.clarity_white));
        d1.setCircleHoleRadius(2);
        d1.setDrawValues(false);
        d1.setLineWidth(1f);
        d1.setDrawFilled(true);
        d1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill under the line goes down to the left axis minimum, which initLineChart
                // sets to 0.
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
        d1.setFillDrawable(ContextCompat.getDrawable(this,R.drawable.fade_white));
        dataSets1.add(d1);


        LineData lineData = new LineData(dataSets1);

        lineChart.setData(lineData);
        // invalidate redraws the chart with the new data set.
        lineChart.invalidate();
    }



    @Override
    public void initEvent() {

        // Pull-down and pull-up on the refresh layout call onRefresh and onLoadmore.
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        mTvTime.setOnClickListener(this);

        findView(R.id.iv_date_up).setOnClickListener(this);
        findView(R.id.iv_date_down).setOnClickListener(this);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reload from an error or empty page fetches everything again from page 1.
                pageNum = 1;
                getData();
            }

            @Override
            public void onSubmit(View view) {

            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_time:

                // The picker opens on the time captured in initDatePicker, not on the day now
                // shown.
                customDatePicker.show(now);

                break;
            case R.id.iv_date_up:
                pageNum = 1;
                // Steps back one day with no lower limit, then reloads all three parts from page
                // 1.
                current_show_date = DateUtil.getSpecifiedDayBefore(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date,"yyyy-MM-dd","MM月dd日"));
                getData();
                break;
            case R.id.iv_date_down:
                // Compares the text of the shown day with the load day, so the forward arrow
                // cannot move past the day the screen was loaded.
                if (toady_date.equals(current_show_date)){
                    break;
                }
                pageNum = 1;
                current_show_date = DateUtil.getSpecifiedDayAfter(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date,"yyyy-MM-dd","MM月dd日"));
                getData();
                break;
        }
    }

    /**实现onHttpPageCallBack<>的方法*/
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        // Status turns to success for every request code before the reply is sent on by its code.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, data);

        switch (requestCode){
            case CHARTS_CODE:
                // The reply is read back from the model that made the request, then passed on only
                // if both levels are non-null.
                ChartData mChartData = mChartsModelHttpModel.getData();
                if(mChartData != null && mChartData.getData() != null){
                    setLineChartData( mChartData.getData().getChartData());
                }
                break;
            case TOTAL_CODE:
                EntityCensus mCensusData = mCensusHttpModel.getData();
                if (mCensusData != null && mCensusData.getData() != null) {
                    // Writes the total as "合计：N个", where N is the totalNum field.
                    mTvTotal.setText("合计："+mCensusData.getData().getTotalNum()+"个");
                }
                break;
        }

    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // A failed request shows the no-network page, while CodeError below shows the general
        // error page.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase data) {
        super.CodeError(url, requestCode, data);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * All three requests use the same day for beginTime and endTime, so each covers one day only;
     * the list request carries pageNum, which callers set to 1 first.
     */
    private void getData(){
        mChartsModelHttpModel.get(HttpRequest.URL_BASE +"/mch/order/v1/stores/"+HttpManager.getInstance().getStoreId()+ "/management/new-member-num/charts?beginTime="+current_show_date+"&endTime="+current_show_date,CHARTS_CODE,this);
        mCensusHttpModel.get(HttpRequest.URL_BASE +"/mch/order/v1/stores/"+HttpManager.getInstance().getStoreId()+"/management/new-member-num/total?beginTime="+current_show_date+"&endTime="+current_show_date,TOTAL_CODE,this);
        mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE +"/mch/order/v1/stores/"+HttpManager.getInstance().getStoreId()+"/management/new-member-num?pageNum="+pageNum+"&pageSize=10&beginTime="+current_show_date+"&endTime="+current_show_date,this);
        // The progress dialog opens after the three requests have been sent.
        showProgressDialog(R.string.loading2);
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // Every parameter here travels in the URL query, so no request body text is supplied.
        return "";
    }

    @Override
    public List<Payment> getList(EntityPageData mEntityPageData) {
        if (mEntityPageData != null && mEntityPageData.getData() != null) {
            // pages is saved even when the list is empty, so onLoadmore and
            // loadMoreSuccessPagingList have an up-to-date limit.
            pages = mEntityPageData.getData().getPages();
        }
        List<Payment> paymentList1 = new ArrayList<>();
        // 将分页数据重新序列化为 Payment 列表
        if (mEntityPageData != null && mEntityPageData.getData()!= null  && !mEntityPageData.getData().getList().isEmpty()) {
            Gson gsonNew1 = GsonUtil.getGson();
            // Turns the generic list back into JSON and reads it as List<Payment>, so each item
            // becomes a Payment object.
            String strNew1 = gsonNew1.toJson(mEntityPageData.getData().getList());
            paymentList1 = gsonNew1
                    .fromJson(strNew1, new TypeToken<List<Payment>>() {
                    }.getType());
        }

        // Returns an empty list when the reply, its data or its list is empty, never null.
        return paymentList1;
    }

    @Override
    public void emptyPagingList() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<Payment> paymentList1) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(paymentList1);
        addVipAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
        pageNum++;
        // An empty first page swaps the screen for the empty-data page.
        if (paymentList.size() == 0) {
            // 没有数据展示空的页面
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<Payment> paymentList1) {
        int start = paymentList.size();
        paymentList.addAll(paymentList1);
        addVipAdapter.notifyItemRangeInserted(start, paymentList1.size());
        pageNum++;
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh animation as failed.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (pageNum <= pages) {
            mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE +"/mch/order/v1/stores/"+ HttpManager.getInstance().getStoreId()+"/management/new-member-num?pageNum="+pageNum+"&pageSize=10&beginTime="+current_show_date+"&endTime="+current_show_date,this);
        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }
}
