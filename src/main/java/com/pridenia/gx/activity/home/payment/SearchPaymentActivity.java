/*
 * Shows a store's payment records as a paged list, with a filter panel for date range, record type
 * and payment way, and a total amount. initView looks up the views, builds the filter chips
 * through setList and sets up the list adapter; initEvent wires clicks and pull gestures; initData
 * builds a total URL and a first-page list URL and sends both. The text in tvStartTime and
 * tvEndTime, together with the type and way fields, is the filter state read each time a request
 * URL is built. pageNum and pages carry paging state between the refresh and load-more callbacks.
 * initView has to run before initData, because initData reads the date views that setList fills.
 */
package com.pridenia.gx.activity.home.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.pridenia.gx.adapter.home.PaymentAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.EntityPaymentCount;
import com.pridenia.gx.model.Payment;
import com.pridenia.gx.model.PaymentTime;
import com.pridenia.gx.model.StringCn;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.DateUtil;
import com.pridenia.gx.widget.AutoLineFeedLayout;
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
import zuo.biao.library.util.StringUtil;

/**
 * Acts as its own click listener, paging callback, item-click handler and refresh/load-more
 * listener, so all of these events come back into this one instance.
 */
public class SearchPaymentActivity extends BaseActivity implements View.OnClickListener, OnHttpPageCallBack<EntityPageData, Payment>, PaymentAdapter.OnItemClick, OnRefreshLoadmoreListener {
    private LoadingLayout loadingLayout;
    private LinearLayout llHead, llSelectTime, llTime, llSelectWay, llWay, llDialog;
    private TextView tvTitle, tvTime, tvWay, tvStartTime, tvEndTime, tvCount, tvReset, tvConfirm;
    private AutoLineFeedLayout alTime, alType, alWay;
    private ImageView ivLeft, ivTime, ivWay;
    private View vClose;
    private CustomDatePicker customDatePicker;
    /**
     * Preset date ranges shown as chips; reset relies on index 1 being the current-month entry
     * added by setList.
     */
    private List<PaymentTime> paymentTimeList = new ArrayList<>();
    /**
     * Record-type chips; a tap copies the chosen id into type.
     */
    private List<StringCn> typeList = new ArrayList<>();
    /**
     * Payment-way chips; a tap copies the chosen id into way.
     */
    private List<StringCn> wayList = new ArrayList<>();
    /**
     * Empty means no fromType parameter is appended to the request URLs.
     */
    private String type = "";
    /**
     * Empty means no payType parameter is appended to the request URLs.
     */
    private String way = "";
    private HttpModel<EntityPaymentCount> paymentCountHttpModel;
    private HttpPageModel<EntityPageData, Payment> paymentListHttpModel;
    private DelegateAdapter mDelegateAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Adapter list handed to mDelegateAdapter; initView adds only paymentAdapter to it.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private PaymentAdapter paymentAdapter;
    /**
     * Request tag passed with the total request, so Success can tell that response apart.
     */
    private final int PAYMENT_COUNT = 1;
    /**
     * Rows for paymentAdapter, which is built with this list; the paging callbacks change it in
     * place and then notify the adapter, and DetailClick and the sticky group names read it by
     * position.
     */
    private List<Payment> paymentList = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchPaymentActivity.class);
    }

    /**
     * Minute-precision pattern, matching the format that the picker setup in initDatePicker asks
     * for.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Captured once when the activity is created, then used as the picker's upper bound and passed
     * to show().
     */
    private String now = sdf.format(new Date());
    // 0: start date is being picked, 1: end date is being picked
    private int WITCH_DATE = 0;

    /**
     * Next page to request; callers set it to 1 before a refresh, and each successful page
     * increases it by one.
     */
    private int pageNum = 1;
    /**
     * Total page count from the server, set in getList; it stays 0 until the first list response,
     * so onLoadmore declines to load before then.
     */
    private int pages = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_payment, this);

        // Both models must exist before initData runs at the end of onCreate.
        paymentCountHttpModel = new HttpModel<>(EntityPaymentCount.class, context);
        paymentListHttpModel = new HttpPageModel<>(EntityPageData.class, context);
        // Order matters: initView finds the views and fills the date fields, initEvent attaches
        // listeners to those views, and initData reads the dates to build its URLs.
        initView();
        initEvent();
        initData();
    }

    /**
     * Fills the three chip lists, sets the default current-month range in the date views, and
     * rebuilds each chip row; it runs once, from initView, after the containers are found.
     */
    public void setList() {
        SimpleDateFormat simpleDateFormat_year = new SimpleDateFormat("yyyy");
        SimpleDateFormat simpleDateFormat_month = new SimpleDateFormat("MM");
        // Year and month of today as numbers; month text such as "05" parses to 5.
        int Y = Integer.valueOf(simpleDateFormat_year.format(new Date()));
        int M = Integer.valueOf(simpleDateFormat_month.format(new Date()));

        PaymentTime paymentTime0 = new PaymentTime();
        paymentTime0.setName("上月");
        // Previous month: M - 1 is passed to the DateUtil start-of-month and end-of-month helpers.
        paymentTime0.setStartTime(DateUtil.formatDate(DateUtil.getSupportBeginDayofMonth(Y, M - 1), "yyyy-MM-dd"));
        paymentTime0.setEndTime(DateUtil.formatDate(DateUtil.getSupportEndDayofMonth(Y, M - 1), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime0);
        PaymentTime paymentTime1 = new PaymentTime();
        paymentTime1.setName("本月");
        paymentTime1.setStartTime(DateUtil.formatDate(DateUtil.getSupportBeginDayofMonth(Y, M), "yyyy-MM-dd"));
        // The current month runs from its first day through today.
        paymentTime1.setEndTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime1);
        // Set after the add, but the list holds the same object, so this chip is built as
        // selected.
        paymentTime1.setSelect(true);
        // Until the user changes them, the dates shown and sent are the current-month range.
        tvStartTime.setText(paymentTime1.getStartTime());
        tvEndTime.setText(paymentTime1.getEndTime());
        PaymentTime paymentTime2 = new PaymentTime();
        paymentTime2.setName("今年");
        // Year to date: first day of month 1 of the current year through today.
        paymentTime2.setStartTime(DateUtil.formatDate(DateUtil.getSupportBeginDayofMonth(Y, 1), "yyyy-MM-dd"));
        paymentTime2.setEndTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime2);
        PaymentTime paymentTime3 = new PaymentTime();
        paymentTime3.setName("近一年");
        paymentTime3.setStartTime(DateUtil.getLastYear(new Date()));
        paymentTime3.setEndTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime3);
        // Builds the time chips now that all four presets are in the list.
        refreshTime();

        StringCn stringCn0 = new StringCn();
        // Ids are sent as fromType; names are only display labels.
        stringCn0.setId("payment");
        stringCn0.setName("消费");
        typeList.add(stringCn0);
        StringCn stringCn1 = new StringCn();
        stringCn1.setId("buy_card");
        stringCn1.setName("购卡");
        typeList.add(stringCn1);
        StringCn stringCn2 = new StringCn();
        stringCn2.setId("gift");
        stringCn2.setName("礼包");
        typeList.add(stringCn2);
        refreshType();

        StringCn stringCn4 = new StringCn();
        // Ids are sent as payType; names are only display labels.
        stringCn4.setId("wechat");
        stringCn4.setName("微信");
        wayList.add(stringCn4);
        StringCn stringCn5 = new StringCn();
        stringCn5.setId("alipay");
        stringCn5.setName("支付宝");
        wayList.add(stringCn5);
        refreshWay();
    }

    /**
     * Rebuilds one chip per preset range. A tap selects only that preset and copies its start
     * date, end date and name into tvStartTime, tvEndTime and tvTime.
     */
    public void refreshTime() {
        // Returns quietly if the container view has not been looked up yet.
        if (alTime == null) {
            return;
        }
        // Clearing first stops chips from piling up when this runs again, as after a custom date
        // or a reset.
        alTime.removeAllViews();
        // Chip views of this build only; the click handlers close over it, so they update the
        // chips that are on screen.
        final List<TextView> timeButtonList = new ArrayList<>();
        for (int i = 0; i < paymentTimeList.size(); i++) {
            View timeBtn = LayoutInflater.from(context).inflate(R.layout.list_radiobutton_80, null);
            final TextView tvTimeName = timeBtn.findViewById(R.id.btn);
            tvTimeName.setText(paymentTimeList.get(i).getName());
            // The tag holds index i, which the click handler compares with j to pick the single
            // selected entry.
            tvTimeName.setTag(i);
            // Selection comes from the model, so a rebuild keeps the current choice.
            tvTimeName.setSelected(paymentTimeList.get(i).getSelect());
            timeButtonList.add(tvTimeName);
            tvTimeName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int j = 0; j < paymentTimeList.size(); j++) {
                        // For example, tapping the chip tagged 2 selects index 2 and clears 0, 1
                        // and 3, in both the views and the models.
                        if (j == (int) tvTimeName.getTag()) {
                            timeButtonList.get(j).setSelected(true);
                            paymentTimeList.get(j).setSelect(true);
                            tvStartTime.setText(paymentTimeList.get(j).getStartTime());
                            tvEndTime.setText(paymentTimeList.get(j).getEndTime());
                            tvTime.setText(paymentTimeList.get(j).getName());
                        } else {
                            timeButtonList.get(j).setSelected(false);
                            paymentTimeList.get(j).setSelect(false);
                        }
                    }
                }
            });
            // Adds the inflated root view, not the TextView, at position i, so chip order follows
            // the list.
            alTime.addView(timeBtn, i);
        }
    }

    /**
     * Same pattern as refreshTime for record types. A tap stores the chosen id in type for the
     * next request, and tapping never clears type; only reset sets it back to empty.
     */
    public void refreshType() {
        if (alType == null) {
            return;
        }
        alType.removeAllViews();
        final List<TextView> typeButtonList = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            View typeBtn = LayoutInflater.from(context).inflate(R.layout.list_radiobutton_80, null);
            final TextView tvTypeName = typeBtn.findViewById(R.id.btn);
            tvTypeName.setText(typeList.get(i).getName());
            tvTypeName.setTag(i);
            tvTypeName.setSelected(typeList.get(i).getSelect());
            typeButtonList.add(tvTypeName);
            tvTypeName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int j = 0; j < typeList.size(); j++) {
                        if (j == (int) tvTypeName.getTag()) {
                            typeButtonList.get(j).setSelected(true);
                            typeList.get(j).setSelect(true);
                            type = typeList.get(j).getId();
                        } else {
                            typeButtonList.get(j).setSelected(false);
                            typeList.get(j).setSelect(false);
                        }
                    }
                }
            });
            alType.addView(typeBtn, i);
        }
    }

    /**
     * Same pattern for payment ways, using the 98 chip layout. A tap stores the chosen id in way,
     * which requests send as payType.
     */
    public void refreshWay() {
        if (alWay == null) {
            return;
        }
        alWay.removeAllViews();
        final List<TextView> wayButtonList = new ArrayList<>();
        for (int i = 0; i < wayList.size(); i++) {
            View wayBtn = LayoutInflater.from(context).inflate(R.layout.list_radiobutton_98, null);
            final TextView tvWayName = wayBtn.findViewById(R.id.btn);
            tvWayName.setText(wayList.get(i).getName());
            tvWayName.setTag(i);
            tvWayName.setSelected(wayList.get(i).getSelect());
            wayButtonList.add(tvWayName);
            tvWayName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int j = 0; j < wayList.size(); j++) {
                        if (j == (int) tvWayName.getTag()) {
                            wayButtonList.get(j).setSelected(true);
                            wayList.get(j).setSelect(true);
                            way = wayList.get(j).getId();
                        } else {
                            wayButtonList.get(j).setSelected(false);
                            wayList.get(j).setSelect(false);

                        }
                    }
                }
            });
            alWay.addView(wayBtn, i);
        }
    }

    /**
     * Looks up the header, filter panel and list views, then builds the chips and the date picker
     * and sets up the recycler view and the loading layout.
     */
    @Override
    public void initView() {

        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = (LinearLayout) findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("查记录");
        llSelectTime = (LinearLayout) findView(R.id.ll_select_time);
        tvTime = (TextView) findView(R.id.tv_time);
        ivTime = (ImageView) findView(R.id.iv_time);
        llTime = (LinearLayout) findView(R.id.ll_time);
        llSelectWay = (LinearLayout) findView(R.id.ll_select_way);
        tvWay = (TextView) findView(R.id.tv_way);
        ivWay = (ImageView) findView(R.id.iv_way);
        llWay = (LinearLayout) findView(R.id.ll_way);

        llDialog = (LinearLayout) findView(R.id.ll_dialog);
        vClose = findView(R.id.v_close);
        tvStartTime = (TextView) findView(R.id.tv_start_time);
        tvEndTime = (TextView) findView(R.id.tv_end_time);
        alTime = (AutoLineFeedLayout) findView(R.id.al_time);
        alType = (AutoLineFeedLayout) findView(R.id.al_type);
        alWay = (AutoLineFeedLayout) findView(R.id.al_way);
        tvCount = (TextView) findView(R.id.tv_count);
        tvReset = (TextView) findView(R.id.tv_reset);
        tvConfirm = (TextView) findView(R.id.tv_confirm);

        // setList needs tvStartTime, tvEndTime, tvTime and the three chip containers, so it must
        // follow their lookups.
        setList();

        // The picker uses now, which is set when the activity is created.
        initDatePicker();
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);

        // The list uses a VirtualLayoutManager, with a DelegateAdapter wrapping the single payment
        // adapter.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        mDelegateAdapter = new DelegateAdapter(layoutManager);

        paymentAdapter = new PaymentAdapter(paymentList);
        // Row taps come back to DetailClick.
        paymentAdapter.setOnItemClick(this);
        mAdapters.add(paymentAdapter);

        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);


        // Sets up the loading, empty, error and no-network pages; the reload button calls
        // onReload, which initEvent sets.
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_data1))
                .setEmptyImage(R.mipmap.gx_no_record)
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }

    /**
     * Creates one picker for both date fields; WITCH_DATE, set just before the picker opens,
     * decides which field receives the result.
     */
    private void initDatePicker() {
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Picking any date clears every preset chip and labels the range as custom.
                setTimeFalse();

                if (WITCH_DATE == 0) {
                    // Only the text before the first space is kept, so the field gets the date
                    // part of the result, like the yyyy-MM-dd preset dates.
                    tvStartTime.setText(time.split(" ")[0]);
                } else {
                    tvEndTime.setText(time.split(" ")[0]);
                }
            }
        }, "1930-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showMonthAndDayTime(true); // 显示月日
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Clears every preset's select flag, then rebuilds the chips so none shows as selected.
     */
    public void setTimeFalse() {
        for (PaymentTime paymentTime : paymentTimeList) {
            paymentTime.setSelect(false);
        }
        tvTime.setText("自定义");
        refreshTime();

    }

    /**
     * Restores the default filters: preset 1 and its dates, no type and no way, then rebuilds all
     * three chip rows. It sends no request; that happens on confirm.
     */
    public void reset() {
        for (PaymentTime paymentTime : paymentTimeList) {
            paymentTime.setSelect(false);
        }
        // Index 1 depends on the order in which setList adds the presets.
        paymentTimeList.get(1).setSelect(true);

        tvTime.setText(paymentTimeList.get(1).getName());
        tvStartTime.setText(paymentTimeList.get(1).getStartTime());
        tvEndTime.setText(paymentTimeList.get(1).getEndTime());


        for (StringCn stringCn : typeList) {
            stringCn.setSelect(false);
        }

        for (StringCn stringCn : wayList) {
            stringCn.setSelect(false);
        }
        type = "";
        way = "";
        refreshTime();
        refreshType();
        refreshWay();
    }

    /**
     * Builds the total URL and the first-page list URL from the current filters and sends both;
     * the list goes through refreshGet, so its rows arrive in refreshSuccessPagingList.
     */
    @Override
    public void initData() {
        if (!isAlive()) { // 必须放在最前面
            return;
        }

        // Dates are read from the text views, so the query uses whatever a chip or the picker last
        // wrote there.
        String countUrl = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/payment/journal/total/census?beginTime=" + tvStartTime.getText().toString().trim() + "&endTime=" + tvEndTime.getText().toString().trim();
        // Uses pageNum, which every caller leaves at or sets to 1 beforehand; the page size is
        // fixed at 10.
        String listUrl = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/payment/journal?beginTime=" + tvStartTime.getText().toString().trim() + "&endTime=" + tvEndTime.getText().toString().trim() + "&pageNum=" + pageNum + "&pageSize=10";

        // Optional filters are appended to both URLs in the same way, so both requests use the
        // same filters.
        if (!StringUtil.isEmpty(type)) {
            countUrl = countUrl + "&fromType=" + type;
            listUrl = listUrl + "&fromType=" + type;
        }
        if (!StringUtil.isEmpty(way)) {
            countUrl = countUrl + "&payType=" + way;
            listUrl = listUrl + "&payType=" + way;
        }
        // PAYMENT_COUNT tags this response for Success.
        paymentCountHttpModel.get(countUrl, PAYMENT_COUNT, this);
        paymentListHttpModel.refreshGet(listUrl, this);

    }


    /**
     * Builds a sticky-header decoration that groups rows by each payment's bill date, and installs
     * it with a vertical LinearLayoutManager in place of the manager set in initView.
     */
    private void setSticky() {
        StickyDecoration.Builder builder = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (paymentList.size() > position && position > -1) {
                            return paymentList.get(position).getBillDate();
                        }
                        return null;
                    }
                })

                .setGroupBackground(Color.parseColor("#f2f2f2"))
                .setGroupHeight(DensityUtil.dip2px(context, 35))
                .setGroupTextColor(getResources().getColor(R.color.black_1e))
                .setGroupTextSize(DensityUtil.sp2px(context, 15))
                .setTextSideMargin(DensityUtil.dip2px(context, 16))
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                        //组标 或者 组分隔线 被点击的响应
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        StickyDecoration decoration = builder.build();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Sends header, panel and date-field clicks to onClick, and pull gestures to onRefresh and
     * onLoadmore.
     */
    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        this.ivLeft.setOnClickListener(this);
        this.llSelectTime.setOnClickListener(this);
        this.llSelectWay.setOnClickListener(this);
        this.vClose.setOnClickListener(this);
        this.tvStartTime.setOnClickListener(this);
        this.tvEndTime.setOnClickListener(this);
        this.tvReset.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);


        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {

                // Reload starts again at page 1, so the retry replaces the list instead of
                // appending to it.
                pageNum = 1;
                initData();
            }

            @Override
            public void onSubmit(View v) {

            }
        });
    }

    /**
     * Handles the back button, panel toggling, date picking, reset and confirm. The filter panel
     * is llDialog, with either llTime or llWay shown inside it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_select_time:
                // Highlights the time tab, shows the time section and hides the way section.
                tvTime.setTextColor(getResources().getColor(R.color.yellow_text1));
                tvWay.setTextColor(getResources().getColor(R.color.black_1e));
                ivTime.setImageResource(R.mipmap.gx_up);
                ivWay.setImageResource(R.mipmap.gx_down);
                llDialog.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.VISIBLE);
                llWay.setVisibility(View.GONE);
                break;
            case R.id.ll_select_way:
                tvTime.setTextColor(getResources().getColor(R.color.black_1e));
                tvWay.setTextColor(getResources().getColor(R.color.yellow_text1));
                ivTime.setImageResource(R.mipmap.gx_down);
                ivWay.setImageResource(R.mipmap.gx_up);
                llDialog.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.GONE);
                llWay.setVisibility(View.VISIBLE);
                break;
            // Closing hides the panel and resets both tab styles without sending a request.
            case R.id.v_close:
                llDialog.setVisibility(View.GONE);
                tvTime.setTextColor(getResources().getColor(R.color.black_1e));
                tvWay.setTextColor(getResources().getColor(R.color.black_1e));
                ivTime.setImageResource(R.mipmap.gx_down);
                ivWay.setImageResource(R.mipmap.gx_down);
                break;
            case R.id.tv_start_time:
                // WITCH_DATE has to be set before the picker returns, so that handle writes to the
                // start field.
                WITCH_DATE = 0;
                customDatePicker.show(now);
                customDatePicker.setTitle("开始时间");
                break;
            case R.id.tv_end_time:
                WITCH_DATE = 1;
                customDatePicker.show(now);
                customDatePicker.setTitle("结束时间");
                break;
            case R.id.tv_reset:
                reset();
                break;
            // Confirm applies the filters with a page-1 request, then closes the panel with the
            // same styling as v_close.
            case R.id.tv_confirm:
                pageNum = 1;
                initData();
                llDialog.setVisibility(View.GONE);
                tvTime.setTextColor(getResources().getColor(R.color.black_1e));
                tvWay.setTextColor(getResources().getColor(R.color.black_1e));
                ivTime.setImageResource(R.mipmap.gx_down);
                ivWay.setImageResource(R.mipmap.gx_down);
                break;
            default:
                break;
        }
    }

    @Override
    public void DetailClick(View v, int position) {
        // position indexes paymentList; the detail screen gets that row's getOrderSn and
        // getFromType values.
        toActivity(PaymentDetailActivity.createIntent(context, paymentList.get(position).getOrderSn(), paymentList.get(position).getFromType()));
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * Returns an empty string; the requests here carry their parameters in the URL.
     */
    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Any success, from either request, switches the loading layout to its content state; only the
     * total response needs handling here, read back from paymentCountHttpModel.
     */
    @Override
    public void Success(String url, int type, EntityBase data) {
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, type, data);

        switch (type) {
            case PAYMENT_COUNT:
                EntityPaymentCount entityPaymentCount = paymentCountHttpModel.getData();
                // Shows a "total received" label followed by the getSumAmount value.
                tvCount.setText("共收款：" + entityPaymentCount.getData().getSumAmount());

                break;
            default:
                break;
        }

    }

    /**
     * An exception from either request shows the no-network page.
     */
    @Override
    public void Error(String url, int type, Exception e) {
        super.Error(url, type, e);
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    /**
     * A server error code from either request shows the error page.
     */
    @Override
    public void CodeError(String url, int type, EntityBase data) {
        super.CodeError(url, type, data);
        loadingLayout.setStatus(LoadingLayout.Error);
    }


    /**
     * Records the total page count, then turns the page's list into a typed List<Payment> by
     * serializing it to JSON and parsing it back with a TypeToken.
     */
    @Override
    public List<Payment> getList(EntityPageData entityPageData) {
        pages = entityPageData.getData().getPages();
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityPageData.getData().getList()), new TypeToken<List<Payment>>() {
        }.getType());
    }

    /**
     * Only stops the refresh spinner; rows and loading status stay as they were.
     */
    @Override
    public void emptyPagingList() {

        mSmartRefreshLayout.finishRefresh();

    }

    /**
     * Replaces every row with the first page, turns load-more back on, and moves pageNum on to 2
     * for the next load.
     */
    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(list);
        paymentAdapter.notifyDataSetChanged();
        pageNum++;

        // An empty first page shows the empty page, overriding the content state that Success set.
        if (paymentList.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }

    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    /**
     * Appends a page and notifies only the inserted range. With pages = 3: after page 2, pageNum
     * becomes 3, and 3 > 3 is false, so load-more stays open; after page 3, pageNum becomes 4,
     * which ends it.
     */
    @Override
    public void loadMoreSuccessPagingList(List<Payment> list) {
        int start = paymentList.size();
        paymentList.addAll(list);
        paymentAdapter.notifyItemRangeInserted(start, list.size());
        pageNum++;
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }

    }

    @Override
    public void refreshErrorPagingList() {
        // false marks the refresh as failed for the refresh layout.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // false marks the load as failed; pageNum is unchanged, so the next pull asks for the same
        // page.
        mSmartRefreshLayout.finishLoadmore(false);


    }

    /**
     * Builds the same list URL as initData with the current pageNum but sends no total request; if
     * pageNum is already past pages, it just ends with no more data.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        if (pageNum <= pages) {
            String listUrl = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/payment/journal?beginTime=" + tvStartTime.getText().toString().trim() + "&endTime=" + tvEndTime.getText().toString().trim() + "&pageNum=" + pageNum + "&pageSize=10";

            if (!StringUtil.isEmpty(type)) {
                listUrl = listUrl + "&fromType=" + type;
            }
            if (!StringUtil.isEmpty(way)) {
                listUrl = listUrl + "&payType=" + way;
            }
            paymentListHttpModel.loadMoreGet(listUrl, this);

        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down refresh starts again from page 1 and also resends the total request.
        pageNum = 1;
        initData();
    }
}
