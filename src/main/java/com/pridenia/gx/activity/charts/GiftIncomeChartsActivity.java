/*
 * Shows one day's gift income for the current store: a line chart of amounts by hour, a daily
 * total, and a paged list of payment records that can be refreshed and extended. The selected day
 * is kept in current_show_date as yyyy-MM-dd. The date picker, the previous and next arrows, pull
 * to refresh and the reload button all reset pageNum to 1 and call getData. getData sends the
 * chart, total and first-page requests, each with that day as both beginTime and endTime. Chart
 * and total replies arrive in Success, told apart by CHARTS_CODE and TOTAL_CODE, while list pages
 * return through the paging callbacks, which keep pageNum and pages in step.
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
import com.pridenia.gx.adapter.home.GiftIncomeAdapter;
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
 * Acts as its own click, refresh, chart-selection and paging callback, so every request in getData
 * and onLoadmore passes this as the receiver.
 */
public class GiftIncomeChartsActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener, OnChartValueSelectedListener, OnHttpPageCallBack<EntityPageData,Payment> {

  public static Intent createIntent(Context context) {
    return new Intent(context, GiftIncomeChartsActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charts, this);
    mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
    mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
    initView();
    initData();
    initEvent();
  }

  private LinearLayout llHead;
  private TextView tvTitle;
  private ImageView ivLeft;
  private TextView tvString;
  private TextView mTvTotal;
  private RecyclerView mRecyclerView;
  private SmartRefreshLayout mSmartRefreshLayout;
  private DelegateAdapter mDelegateAdapter;
  private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
  private GiftIncomeAdapter mGiftIncomeAdapter;
  private TextView mTvTime;
  private LineChart lineChart;
  private Typeface mTfRegular;
  private Typeface mTfLight;
  private List<Payment> paymentList = new ArrayList<>();
  private MyMarkerView mv;
  private LoadingLayout loadingLayout;
  private HttpPageModel<EntityPageData, Payment> mBusinessIncomeModel;
  private HttpModel<ChartData> mChartsModelHttpModel;
  private HttpModel<EntityCensus> mCensusHttpModel;
  /**
   * Type tags passed with the chart and total requests and matched in Success; the paged list
   * request carries no tag and reports through the paging callbacks instead.
   */
  private final int CHARTS_CODE = 1;
  private final int TOTAL_CODE = 2;

  @Override
  public void initView() {
    mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
    mRecyclerView = (RecyclerView) findView(R.id.rcl_record);
    ivLeft = (ImageView) findView(R.id.iv_left);
    ivLeft.setVisibility(View.VISIBLE);
    llHead = (LinearLayout) findView(R.id.ll_head);
    llHead.setBackgroundColor(getResources().getColor(R.color.white));
    tvTitle = (TextView) findView(R.id.tv_head_title);
    tvTitle.setText("礼包收入");
    tvString = (TextView) findView(R.id.tv_string);
    lineChart = (LineChart) findView(R.id.line_chart);
    mTvTime = (TextView) findView(R.id.tv_time);
    mTvTotal = (TextView) findView(R.id.tv_total);
    initLineChart();

    mv = new MyMarkerView(this, R.layout.custom_marker_view);
    mv.setChartView(lineChart); // For bounds control
    lineChart.setMarker(mv); // Set the marker to the chart

    mChartsModelHttpModel = new HttpModel<>(ChartData.class, context);
    mBusinessIncomeModel = new HttpPageModel<>(EntityPageData.class, context);
    mCensusHttpModel = new HttpModel<>(EntityCensus.class, context);
    mTvTime.setText(DateUtil.formatDate(new Date(), "MM月dd日"));
    mGiftIncomeAdapter = new GiftIncomeAdapter(paymentList);
    VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
    mRecyclerView.setLayoutManager(virtualLayoutManager);
    mDelegateAdapter = new DelegateAdapter(virtualLayoutManager);
    mAdapters.add(mGiftIncomeAdapter);
    mDelegateAdapter.setAdapters(mAdapters);
    mRecyclerView.setAdapter(mDelegateAdapter);
    initDatePicker();
    // Its status is driven from Success, Error, CodeError and refreshSuccessPagingList; the reload
    // button restarts from page 1.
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
   * The single day every request covers, always in yyyy-MM-dd form so it can be compared by string
   * with toady_date.
   */
  private String current_show_date;
  private CustomDatePicker customDatePicker;
  private void initDatePicker() {
    // The selectable range ends at now, which is formatted once when the activity object is built,
    // not each time the picker opens.
    customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
      @Override
      public void handle(String time) {
        // The picker's result is split at spaces and only the first part is kept before
        // reformatting to yyyy-MM-dd.
        String[] arr = time.split(" ");
        current_show_date = DateUtil.resverDate(arr[0], "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
        pageNum = 1;
        getData();
      }
    }, "1930-01-01 00:00", now);
    customDatePicker.showMonthAndDayTime(true);
    customDatePicker.showSpecificTime(false);
    customDatePicker.setIsLoop(false);
    customDatePicker.setTitle("选择时间");
  }

  @Override
  public void initData() {
    current_show_date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
    // Forward navigation stops at this date.
    toady_date = current_show_date;
    tvString.setText("礼包收入记录");
    getData();
  }

  /**
   * Sets up the chart once; the data itself is replaced on each chart reply by setLineChartData.
   * It reads mTfLight, so the typefaces must be loaded first.
   */
  private void initLineChart(){
    // 设置手势事件监听
    lineChart.setOnChartValueSelectedListener(this);
    lineChart.getDescription().setEnabled(false);
    lineChart.setScaleEnabled(false);
    lineChart.setNoDataText("");
    // x坐标轴
    XAxis xAxis = lineChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTypeface(mTfLight);
    xAxis.setAxisLineColor(getResources().getColor(R.color.topbar_bg));
    xAxis.setDrawGridLines(false);
    xAxis.setTextColor(getResources().getColor(R.color.gray_76));
    // Passing false lets the chart choose fewer than XSIZE labels rather than forcing exactly that
    // many.
    xAxis.setLabelCount(XSIZE, false);
    // y坐标轴
    YAxis leftAxis = lineChart.getAxisLeft();
    // Both y axes are hidden, but the left axis still sets the scale because the data set depends
    // on it, and its minimum of 0 is the baseline for the fill.
    leftAxis.setEnabled(false);
    leftAxis.setAxisMinValue(0f);
    YAxis rightAxis = lineChart.getAxisRight();
    rightAxis.setEnabled(false);
  }

  /**
   * Builds a fresh set of entries on every call, writes each server bucket's amount into the entry
   * at its hour index, then swaps the result in as the chart's only data set.
   */
  private void setLineChartData(List<ChartData.DataBean.ChartDataBean> list) {
    List<Entry> values = new ArrayList<>();
    values = DataTransform.getChartList(23);
    // Integer division sets the initial horizontal zoom; with 24 entries, for example, 24 / 10
    // gives 2, so about half the day is visible at once.
    lineChart.setScaleMinima(values.size()/XSIZE, 1f);
    for (ChartData.DataBean.ChartDataBean b: list){
      // The hour string is the index into values; hours with no bucket keep the Y value the
      // prebuilt list gave them, and a non-numeric hour or amount throws NumberFormatException.
      Entry e = values.get(Integer.valueOf(b.getHours()));
      e.setY(Float.parseFloat(b.getAmount()));
    }
    LineDataSet set = new LineDataSet(values, "");
    set.setAxisDependency(YAxis.AxisDependency.LEFT);
    set.setColor(getResources().getColor(R.color.clarity_white1));
    set.setMode(LineDataSet.Mode.LINEAR);
    set.setCircleColor(getResources().getColor(R.color.clarity_white2));
    set.setCircleRadius(3f);
    set.setCircleHoleColor(getResources().getColor(R.color.clarity_white));
    set.setCircleHoleRadius(2f);
    set.setDrawValues(false);
    set.setLineWidth(1f);
    set.setDrawFilled(true);
    // Fills down to the left axis minimum, which is 0 from initLineChart, so the shaded area
    // starts at zero rather than at the lowest point.
    set.setFillFormatter(new IFillFormatter() {
      @Override
      public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return lineChart.getAxisLeft().getAxisMinimum();
      }
    });
    set.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_white));
    List<ILineDataSet> dataSets = new ArrayList<>();
    dataSets.add(set);
    LineData data = new LineData(dataSets);
    lineChart.setData(data);
    // Forces a redraw so the new data shows without waiting for the next layout pass.
    lineChart.invalidate();
  }

  @Override
  public void initEvent() {
    mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
    ivLeft.setOnClickListener(this);
    mTvTime.setOnClickListener(this);
    findView(R.id.iv_date_up).setOnClickListener(this);
    findView(R.id.iv_date_down).setOnClickListener(this);
    // A reload resets to the first page and reissues all three requests for the day already shown.
    loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View v) {
        pageNum = 1;
        getData();
      }

      @Override
      public void onSubmit(View v) {

      }
    });
  }

  /**
   * Used only to produce now, which is both the picker's upper bound and the time it opens at.
   */
  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
  private String now = sdf.format(new Date());

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.tv_time:
        customDatePicker.show(now);
        break;
      // Moves one day back with no lower bound checked here, then reloads from page 1.
      case R.id.iv_date_up:
        pageNum = 1;
        current_show_date = DateUtil.getSpecifiedDayBefore(current_show_date);
        mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
        getData();
        break;
      case R.id.iv_date_down:
        // On today's date the forward arrow does nothing, since both strings share the yyyy-MM-dd
        // format.
        if (toady_date.equals(current_show_date)){
          break;
        }
        pageNum = 1;
        current_show_date = DateUtil.getSpecifiedDayAfter(current_show_date);
        mTvTime.setText(DateUtil.resverDate(current_show_date, "yyyy-MM-dd", "MM月dd日"));
        getData();
        break;
      default:
        break;
    }
  }

  @Override
  public void onNothingSelected() {

  }

  @Override
  public void onValueSelected(Entry e, Highlight h) {

  }

  @Override
  public IErrorCodeTool getErrorCodeTool() {
    return ErrorCodeTool.getInstance();
  }

  @Override
  public void Success(String url, int type, EntityBase data) {
    // Any successful charts or total response sets Success. One success after a failure clears
    // the error state that Error or CodeError set.
    loadingLayout.setStatus(LoadingLayout.Success);
    super.Success(url, type, data);
    // Any other type passes through super.Success with no chart or total update.
    switch (type) {
      case CHARTS_CODE:
        ChartData entity = mChartsModelHttpModel.getData();
        // If the reply has no data, setLineChartData is not called and the chart keeps whatever it
        // last showed, possibly an earlier day.
        if (entity != null && entity.getData() != null) {
          setLineChartData(entity.getData().getChartData());
        }
        break;
      case TOTAL_CODE:
        EntityCensus entityCensus = mCensusHttpModel.getData();
        // A null totalIncome shows the label with no amount after it.
        if (entityCensus != null && entityCensus.getData() != null) {
          mTvTotal.setText("合计：¥" + (entityCensus.getData().getTotalIncome() == null ? "" : StringUtil.getPrice(entityCensus.getData().getTotalIncome())));
        }
    }
  }

  @Override
  public void Error(String url, int type, Exception e) {
    super.Error(url, type, e);
    // An exception reply shows the no-network page, while a reply carrying an error code shows the
    // general error page below.
    loadingLayout.setStatus(LoadingLayout.No_Network);
  }

  @Override
  public void CodeError(String url, int type, EntityBase data) {
    super.CodeError(url, type, data);
    loadingLayout.setStatus(LoadingLayout.Error);
  }

  private String toady_date;
  /**
   * The chart and total requests go out first, then refreshGet for page pageNum, so callers must
   * reset pageNum to 1 before calling for the first page to be fetched.
   */
  private void getData(){
    mChartsModelHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" +
        HttpManager.getInstance().getStoreId() +
        "/management/gift-income/charts?beginTime="
        + current_show_date + "&endTime=" + current_show_date, CHARTS_CODE, this);
    mCensusHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" +
        HttpManager.getInstance().getStoreId() +
        "/management/gift-income/total?beginTime="
        + current_show_date + "&endTime=" + current_show_date, TOTAL_CODE, this);
    mBusinessIncomeModel.refreshGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" +
        HttpManager.getInstance().getStoreId() +
        "/management/gift-income?pageNum=" + pageNum + "&pageSize=10&beginTime="
        + current_show_date + "&endTime=" + current_show_date, this);
    showProgressDialog(R.string.loading2);
  }

  /**
   * Records the total page count for later load-more checks, then returns a new list; a null
   * entity or null data yields an empty list with pages set to 0.
   */
  @Override
  public List<Payment> getList(EntityPageData entity) {
    pages = (entity == null || entity.getData() == null) ? 0 : entity.getData().getPages();
    List<Payment> list = new ArrayList<>();
    if (entity != null && entity.getData() != null && !entity.getData().getList().isEmpty()) {
      // Serializes the list and parses it back with a TypeToken, so the returned elements are
      // built as Payment objects whatever type the entity held them as.
      String json = GsonUtil.getGson().toJson(entity.getData().getList());
      list = GsonUtil.getGson().fromJson(json, ((new TypeToken<List<Payment>>() {
      }).getType()));
    }
    return list;
  }

  @Override
  public void emptyPagingList() {
    mSmartRefreshLayout.finishRefresh();
  }

  @Override
  public void refreshSuccessPagingList(List<Payment> list) {
    mSmartRefreshLayout.finishRefresh();
    mSmartRefreshLayout.resetNoMoreData();
    paymentList.clear();
    paymentList.addAll(list);
    mGiftIncomeAdapter.notifyDataSetChanged();
    mRecyclerView.scrollToPosition(0);
    // After page 1 succeeds pageNum becomes 2, the next page onLoadmore will request.
    pageNum++;
    // The empty page is shown only when the first page has no records.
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
    int beforeSize = paymentList.size();
    paymentList.addAll(list);
    mGiftIncomeAdapter.notifyItemRangeInserted(beforeSize, list.size());
    pageNum++;
    if (pageNum > pages) {
      mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    } else {
      mSmartRefreshLayout.finishLoadmore();
    }
  }

  @Override
  public void refreshErrorPagingList() {
    // Passing false marks the refresh as failed rather than finished.
    mSmartRefreshLayout.finishRefresh(false);
  }

  @Override
  public void loadMoreErrorPagingList() {
    mSmartRefreshLayout.finishLoadmore(false);
  }

  @Override
  public void onLoadmore(RefreshLayout refreshLayout) {
    // Requests the next page only while pageNum has not passed the count from the last parsed
    // reply; before any reply pages is 0, so this ends with no more data.
    if (pageNum <= pages) {
      mBusinessIncomeModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/order/v1/stores/" +
          HttpManager.getInstance().getStoreId() +
          "/management/gift-income?pageNum=" + pageNum + "&pageSize=10&beginTime="
          + current_show_date + "&endTime=" + current_show_date, this);
    } else {
      mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }
  }

  /**
   * Next page to request: reset to 1 on each date change, refresh or reload and advanced after
   * each successful page.
   */
  private int pageNum = 1;
  /**
   * Total page count from the most recent list reply.
   */
  private int pages = 0;
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    pageNum = 1;
    getData();
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  /**
   * Label count for the x axis and divisor for the initial zoom in setLineChartData.
   */
  private final int XSIZE = 10;
  @Override
  public String getRequestJsonStr(int pageNum, int pageSize) {
    return "";
  }
}
