/*
 * Shows how many cards one store sold on a single day: an hourly line chart, a day total and a
 * paged list of purchases, all requested for the date held in current_show_date. onCreate loads
 * the typefaces, then initView builds the chart, HTTP models, list adapter, date picker and
 * loading layout, initData sets the date to today and calls getData, and initEvent wires the
 * clicks and refresh gestures. getData sends three requests with the same date as begin and end
 * time. Chart and total replies come back through Success, keyed by CHARTS_CODE and TOTAL_CODE,
 * while the page reply goes through getList and the paging callbacks. Every date change, reload or
 * pull-to-refresh resets pageNum to 1 before calling getData, and pageNum and pages together
 * decide when load-more stops.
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
import com.github.mikephil.charting.components.Description;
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
import com.pridenia.gx.adapter.home.CardNumAdapter;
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
 * Acts as its own listener for clicks, refresh and load-more gestures, chart selection and paged
 * HTTP results, so all of those callbacks run on this instance and share its fields.
 */
public class CardNumChartsActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshLoadmoreListener, OnChartValueSelectedListener, OnHttpPageCallBack<EntityPageData, Payment> {

    private ImageView ivLeft;
    private LineChart lineChart;
    private TextView mTvTime;
    private TextView mTvTotal;
    private TextView tvString, tvString2, tvTitle;
    private Typeface mTfRegular;
    private Typeface mTfLight;
    private MyMarkerView2 mv;
    //当前显示的日期、今天的日期
    private String current_show_date, toady_date;
    private LoadingLayout loadingLayout;
    private View vBackground;
    private CustomDatePicker customDatePicker;
    private LinearLayout llHead;

    private HttpModel<EntityCensus> mCensusHttpModel;  //按日期时间段的统计
    private HttpModel<ChartData> mChartsModelHttpModel;  //图表数据
    private HttpPageModel<EntityPageData, Payment> mBusinessIncomeModel; //按日期时间段统计明细
    private CardNumAdapter cardNumAdapter;
    /**
     * Passed to cardNumAdapter when it is created and only changed in place (clear, addAll), never
     * reassigned, so the adapter keeps working on this same list object.
     */
    private List<Payment> paymentList = new ArrayList<>();

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter; //集合了每个模块的适配器的适配器
    /**
     * Request codes given to the two HttpModel calls in getData and matched in Success to tell the
     * chart reply from the total reply.
     */
    private final int CHARTS_CODE = 1;
    private final int TOTAL_CODE = 2;



    /**
     * Builds the Intent that starts this screen; no extras are attached, so the screen always
     * opens on today's date.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CardNumChartsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts, this);

        // The typefaces are loaded before initView because initLineChart applies mTfLight to the x
        // axis; loading them later would pass null there.
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // initView has to run first: it creates the HTTP models that getData uses and the
        // loadingLayout that initEvent attaches a listener to.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        mRecyclerView = findView(R.id.rcl_record);

        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));

        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("售卡数量");

        tvString = findView(R.id.tv_string);
        tvString.setText("购卡客户");
        tvString2 = findView(R.id.tv_string2);
        tvString2.setText("数量(张)/时段");

        vBackground = findView(R.id.v_background);
        vBackground.setBackground(getResources().getDrawable(R.drawable.corner_blue_5));

        lineChart = (LineChart) findView(R.id.line_chart);
        mTvTime = findView(R.id.tv_time);
        mTvTotal = findView(R.id.tv_total);

        initLineChart();

        mv = new MyMarkerView2(this, R.layout.custom_marker_view2);
        // Set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        // The models are created once and reused by every getData and load-more call.
        mChartsModelHttpModel = new HttpModel<>(ChartData.class, context);
        mBusinessIncomeModel = new HttpPageModel<>(EntityPageData.class, context);
        mCensusHttpModel = new HttpModel<>(EntityCensus.class, context);

        // Shows today's date before initData sets current_show_date to the same day.
        mTvTime.setText(DateUtil.formatDate(new Date(), "MM月dd日"));

        cardNumAdapter = new CardNumAdapter(paymentList);
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager);
        // mAdapters is initialized where it is declared at the bottom of the class, and field
        // initializers run when the object is built, so it is already a list here.
        mAdapters.add(cardNumAdapter);

        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);

        initDatePicker();

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        //自定义加载页面
        loadingLayout.setLoadingPage(R.layout.loading).setEmptyText(getResources().getString(R.string.no_data))
                .setEmptyImage(R.mipmap.gx_no_data)
                .setErrorImage(R.mipmap.gx_no_network).setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新")
                .setDefineBackgroundColor(R.color.white);
    }

    /**
     * now is captured once, when the activity object is created. It is the picker's upper bound
     * and the date the picker opens on, and it does not move while the screen stays open.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());

    private void initDatePicker() {
        // The picker spans from 1930-01-01 00:00 up to now; each confirmed choice becomes the new
        // shown date and restarts the list at page 1 before refetching.
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Splits at the space, so split[0] is the part before the time.
                String[] split = time.split(" ");
                current_show_date = DateUtil.resverDate(split[0], "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                pageNum = 1;
                getData();
            }
        }, "1930-01-01 00:00", now);

        customDatePicker.showMonthAndDayTime(true); // 显示
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false);// 不允许循环滚动
        customDatePicker.setTitle("选择时间");
    }


    /**
     * pageNum is the next list page to request. pages is the total page count from the last list
     * response and stays 0 until the first one arrives.
     */
    private int pageNum = 1;
    private int pages = 0;

    @Override
    public void initData() {
        // Both dates use the yyyy-MM-dd form, which lets onClick compare them as plain strings.
        current_show_date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        toady_date = current_show_date;
        getData();
    }

    private void initLineChart() {
        lineChart.setOnChartValueSelectedListener(this);
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        // Pinch zoom is turned off; the initial zoom comes only from setScaleMinima in
        // setLineChartData.
        lineChart.setScaleEnabled(false);
        lineChart.setNoDataText("");//修改显示的提示文字
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setAxisLineColor(getResources().getColor(R.color.topbar_bg));
        //不显示经线
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.gray_76));
        xAxis.setLabelCount(XSIZE, false);//设置数显示的个数和位置对应
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // A fixed minimum of 0 also fixes the baseline that the fill formatter in setLineChartData
        // returns.
        leftAxis.setAxisMinValue(0f);
        //不显示y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    //x轴上显示数的个数
    private int XSIZE = 10;

    private void setLineChartData(List<ChartData.DataBean.ChartDataBean> chartDataBeans) {
        List<Entry> values = new ArrayList<>();

        // Starts from the entry list that DataTransform builds for the argument 23. Each server
        // bucket then overwrites the y value of the entry whose index equals its hour, so hours
        // without a bucket keep whatever y the helper gave them.
        values = DataTransform.getChartList(23);


        //设置第一次矫正后的缩放值，X轴可以看多少个数值
        lineChart.setScaleMinima(values.size() / XSIZE, 1f);

        // Each bucket's hour string becomes the list index, and its cleaned number string becomes
        // the y value. A non-integer string makes Integer.valueOf throw, and an hour outside the
        // list's range makes get throw.
        for (ChartData.DataBean.ChartDataBean entity : chartDataBeans) {
            //设置对应时段的数量
            values.get(Integer.valueOf(entity.getHours())).setY(Integer.valueOf(StringUtil.subZeroAndDot(entity.getNumber())));
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.clarity_white1));
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setCircleColor(getResources().getColor(R.color.clarity_white2));
        set1.setCircleRadius(3f);
        set1.setCircleHoleColor(getResources().getColor(R.color.clarity_white));
        set1.setCircleHoleRadius(2f);
        set1.setDrawValues(false);
        set1.setLineWidth(1f);
        set1.setDrawFilled(true);
        // The area under the line is filled down to the left axis minimum, which initLineChart
        // fixes at 0.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_white));

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        lineChart.setData(data);

        // do not forget to refresh the chart
        lineChart.invalidate();
    }


    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        findView(R.id.iv_date_up).setOnClickListener(this);
        findView(R.id.iv_date_down).setOnClickListener(this);

        // Reload restarts the list at page 1 and refetches the chart, total and list for the date
        // being viewed.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            // Steps back one day with no lower limit here, then restarts the list at page 1.
            case R.id.iv_date_up:
                pageNum = 1;
                current_show_date = DateUtil.getSpecifiedDayBefore(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                getData();
                break;

            case R.id.iv_date_down:
                // Stepping forward stops at today, so no future date can be requested through the
                // arrows.
                if (toady_date.equals(current_show_date)) return;
                pageNum = 1;
                current_show_date = DateUtil.getSpecifiedDayAfter(current_show_date);
                mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
                getData();
                break;

            case R.id.tv_time:
                // The picker opens at the moment the activity was created, not at the currently
                // shown date.
                customDatePicker.show(now);
                break;

            default:
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        // Runs for both request codes before the switch, so a later successful reply can replace
        // an error status set by an earlier failed request.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, result);
        switch (requestCode) {
            case CHARTS_CODE:
                ChartData data = mChartsModelHttpModel.getData();
                // When the reply or its data is null, the chart keeps whatever it showed before.
                if (data != null && data.getData() != null) {
                    setLineChartData(data.getData().getChartData());
                }
                break;

            case TOTAL_CODE:
                EntityCensus censusData = mCensusHttpModel.getData();
                if (censusData != null && censusData.getData() != null) {
                    mTvTotal.setText("合计：" + censusData.getData().getTotalNum() + "张");
                }
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // Transport failures show the no-network page, while the server error codes handled in
        // CodeError show the generic error page.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase errorResult) {
        super.CodeError(url, requestCode, errorResult);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * Sends the chart, total and first list-page requests for current_show_date as both begin and
     * end time, so each covers one day. The list request uses pageNum, which every caller resets
     * to 1 first, with pages of 10.
     */
    private void getData() {
        mChartsModelHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-num/charts?" +
                "beginTime=" + current_show_date + "&endTime=" + current_show_date, CHARTS_CODE, CardNumChartsActivity.this);
        mCensusHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-num/total?" +
                "beginTime=" + current_show_date + "&endTime=" + current_show_date, TOTAL_CODE, CardNumChartsActivity.this);
        mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-num?" +
                "pageNum=" + pageNum + "&pageSize=10&beginTime=" + current_show_date + "&endTime=" + current_show_date, CardNumChartsActivity.this);
        showProgressDialog(R.string.loading2);
    }

    @Override
    public List<Payment> getList(EntityPageData result) {
        //获取列表数据为空或不存在
        if (result != null && result.getData() != null) {
            // The page count is stored even when the list turns out empty, and it is what
            // onLoadmore and loadMoreSuccessPagingList compare pageNum against.
            pages = result.getData().getPages();  //先获取总页数
        }
        List<Payment> mList = new ArrayList<Payment>();
        // A null result, null data or empty list yields an empty list. Otherwise the list is
        // serialized and parsed again so the TypeToken turns each element into a Payment.
        return (result == null || result.getData() == null || result.getData().getList().isEmpty()) ? mList :
                GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(result.getData().getList()), new TypeToken<List<Payment>>() {
                }.getType());
    }

    @Override
    public void emptyPagingList() {
        // Only stops the refresh indicator; paymentList and the adapter keep their previous
        // contents.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        mSmartRefreshLayout.finishRefresh();
        // Re-enables load-more after an earlier no-more-data state, since a refresh starts the
        // paging over.
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(list);
        cardNumAdapter.notifyDataSetChanged();

        mRecyclerView.scrollToPosition(0);
        // Page 1 has just been shown, so the next load-more asks for page 2.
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
        // The old size is the index of the first appended row, so the adapter animates only the
        // new range.
        int positionStart = paymentList.size();
        paymentList.addAll(list);
        cardNumAdapter.notifyItemRangeInserted(positionStart, list.size());
        pageNum++;

        // With pages = 3, loading page 3 raises pageNum to 4, which is greater than 3, so
        // load-more is closed.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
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
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Before the first list response, pages is 0 and pageNum is 1, so load-more finishes at
        // once with no data instead of sending a request.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/buy-card-num?" +
                    "pageNum=" + pageNum + "&pageSize=10&beginTime=" + current_show_date + "&endTime=" + current_show_date, CardNumChartsActivity.this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads all three requests for the current date, not only the list.
        pageNum = 1;
        getData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Holds the sub-adapters handed to mDelegateAdapter in initView; cardNumAdapter is its only
     * entry.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
}
