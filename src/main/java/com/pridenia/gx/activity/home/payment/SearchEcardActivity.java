/*
 * Shows the current store's e-card journal for a chosen date range as a paged list that supports
 * pull-to-refresh and load-more. The range comes from preset buttons (last month, this month, this
 * year, past year) or from a date picker, and it is held as text in the start and end fields.
 * Every request reads its dates from those fields. Confirming the filter panel or pulling to
 * refresh requests page 1 through the paging model. The model reports back through this activity's
 * page callbacks, which fill the shared payment list and advance `pageNum` against the total
 * `pages` to decide when loading more must stop.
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
import com.pridenia.gx.adapter.home.ECardAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.Payment;
import com.pridenia.gx.model.PaymentTime;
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

/**e卡搜索*/
public class SearchEcardActivity extends BaseActivity implements View.OnClickListener, OnHttpPageCallBack<EntityPageData, Payment>, ECardAdapter.OnItemClick, OnRefreshLoadmoreListener {
    private ImageView ivLeft, ivTime;
    private TextView tvTitle, tvStartTime, tvEndTime, tvReset, tvConfirm,tvTime;
    private LinearLayout llSelectTime, llTime, llHead, llDialog;
    private AutoLineFeedLayout alTime;
    private View vClose;
    // 时间类型
    private List<PaymentTime> paymentTimeList = new ArrayList<>();
    /**
     * Wraps `mAdapters`, which only ever holds `paymentAdapter`.
     */
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * The same list instance is given to `ECardAdapter`, so it is cleared and appended in place,
     * never replaced. `DetailClick` and the sticky group names also index into it.
     */
    private List<Payment> paymentList = new ArrayList<>();
    private ECardAdapter paymentAdapter;
    /**
     * Built in `onCreate` before `initData` runs. Requests pass `this`, so results come back
     * through the paging callbacks below.
     */
    private HttpPageModel<EntityPageData, Payment> paymentListHttpModel;
    private CustomDatePicker customDatePicker;
    /**
     * Uses the same pattern as the picker's bounds, "yyyy-MM-dd HH:mm".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Captured once when the activity is constructed. It serves as the picker's upper bound and
     * initial value, so it does not advance while the screen stays open.
     */
    private String now = sdf.format(new Date());
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Tells the picker's result handler which field to write: 0 means the start field, 1 means the
     * end field. `onClick` sets it before the picker is shown.
     */
    private int WITCH_DATE = 0;             //选择时间
    /**
     * The next page to request. It is set to 1 on refresh and incremented after each successful
     * page.
     */
    private int pageNum = 1;
    /**
     * Total page count from the latest response. It stays 0 until the first response arrives.
     */
    private int pages = 0;
    private LoadingLayout loadingLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchEcardActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The model must exist before `initData` sends the first request, and
        // `initView` must find the views before `initEvent` attaches listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_e_card, this);
        paymentListHttpModel = new HttpPageModel<>(EntityPageData.class, context);
        initView();
        initEvent();
        initData();
    }

    /**
     * 时间顺序
     */
    public void setList() {
        // Reads the current year and month as ints. For example, in March, `month` is 3, so "last
        // month" asks `DateUtil` for month 2.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        SimpleDateFormat formatDate = new SimpleDateFormat("MM");
        int year = Integer.valueOf(format.format(new Date()));
        int month = Integer.valueOf(formatDate.format(new Date()));
        // 上月
        PaymentTime paymentTime = new PaymentTime();
        paymentTime.setName("上月");
        // Last month spans from the begin day to the end day of month - 1, both formatted as
        // yyyy-MM-dd.
        paymentTime.setStartTime(DateUtil.formatDate(DateUtil.getSupportBeginDayofMonth(year, month - 1), "yyyy-MM-dd"));
        paymentTime.setEndTime(DateUtil.formatDate(DateUtil.getSupportEndDayofMonth(year, month - 1), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime);

        // 本月
        PaymentTime paymentTime1 = new PaymentTime();
        paymentTime1.setName("本月");
        // This month runs from its first day to today. It is marked selected and its dates are
        // copied into the fields, which become the range of the first request.
        paymentTime1.setStartTime(DateUtil.formatDate(DateUtil.getSupportBeginDayofMonth(year, month), "yyyy-MM-dd"));
        paymentTime1.setEndTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime1);
        paymentTime1.setSelect(true);
        tvStartTime.setText(paymentTime1.getStartTime());
        tvEndTime.setText(paymentTime1.getEndTime());

        // 今年
        PaymentTime paymentTime2 = new PaymentTime();
        paymentTime2.setName("今年");
        // This year runs from the begin day of month 1 to today.
        paymentTime2.setStartTime(DateUtil.formatDate(DateUtil.getSupportBeginDayofMonth(year, 1), "yyyy-MM-dd"));
        paymentTime2.setEndTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime2);

        // 近一年
        PaymentTime paymentTime3 = new PaymentTime();
        paymentTime3.setName("近一年");
        // `getLastYear` already returns a string, so it is stored without formatting.
        paymentTime3.setStartTime(DateUtil.getLastYear(new Date()));
        paymentTime3.setEndTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        paymentTimeList.add(paymentTime3);
        // Builds the buttons only after all four entries exist, so each button's index tag matches
        // its list position.
        refreshTime();
    }

    /**
     * 刷新筛选时间数据
     */
    public void refreshTime() {
        // Returns early when the container is null, so a call made before `initView` has found it
        // is skipped.
        if (alTime == null) {
            return;
        }
        // Every call rebuilds all buttons from the current `select` flags. Old views and their
        // listeners are dropped.
        alTime.removeAllViews();
        // The click closures capture this list, so one button can change the selected state of its
        // siblings.
        final List<TextView> timeButtonList = new ArrayList<>();
        for (int i = 0; i < paymentTimeList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_radiobutton_80, null);
            final TextView button = (TextView) view.findViewById(R.id.btn);
            button.setText(paymentTimeList.get(i).getName());
            // The tag stores the list index so the click handler can find its own entry.
            button.setTag(i);
            button.setSelected(paymentTimeList.get(i).getSelect());
            timeButtonList.add(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps exactly one preset selected. The clicked entry gets the selected
                    // state, and its range and name are copied into the start, end and label
                    // fields. Every other entry is cleared. Views are updated directly, with no
                    // rebuild.
                    for (int i = 0; i < paymentTimeList.size(); i++) {
                        if (i == (int) button.getTag()) {
                            timeButtonList.get(i).setSelected(true);
                            paymentTimeList.get(i).setSelect(true);
                            tvStartTime.setText(paymentTimeList.get(i).getStartTime());
                            tvEndTime.setText(paymentTimeList.get(i).getEndTime());
                            tvTime.setText(paymentTimeList.get(i).getName());
                        } else {
                            timeButtonList.get(i).setSelected(false);
                            paymentTimeList.get(i).setSelect(false);
                        }
                    }
                }
            });
            // Adding at index i keeps the buttons in list order.
            alTime.addView(view, i);
        }
    }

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
        llDialog = (LinearLayout) findView(R.id.ll_dialog);
        vClose = findView(R.id.v_close);

        tvStartTime = (TextView) findView(R.id.tv_start_time);
        tvEndTime = (TextView) findView(R.id.tv_end_time);
        alTime = (AutoLineFeedLayout) findView(R.id.al_time);

        tvReset = (TextView) findView(R.id.tv_reset);
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        // Must run after the start, end and button-container views are found, because `setList`
        // writes into them. The picker is created afterwards.
        setList();
        initDatePicker();

        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        // A virtual layout manager driving a delegate adapter whose only child adapter is the
        // payment list.
        final VirtualLayoutManager manager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mDelegateAdapter = new DelegateAdapter(manager);
        paymentAdapter = new ECardAdapter(paymentList);
        paymentAdapter.setOnItemClick(this);
        mAdapters.add(paymentAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // Configures the pages that the callbacks later switch to (`Success`, `Error`,
        // `No_Network`, `Empty`) and the text of the reload button.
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
     * 高度定制
     */
    private void initDatePicker() {
        // Choosing a date clears every preset and relabels the filter as custom. It then keeps
        // only the part before the space of the "yyyy-MM-dd HH:mm" result, so the field holds
        // yyyy-MM-dd like the presets do.
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                setTimeFalse();
                if (WITCH_DATE == 0) {
                    tvStartTime.setText(time.split(" ")[0]);
                } else {
                    tvEndTime.setText(time.split(" ")[0]);
                }
            }
        }, "1930-01-01 00:00", now);
        // Shows year, month and day wheels, hides the hour and minute wheels, and turns off
        // wrap-around scrolling.
        customDatePicker.showMonthAndDayTime(true);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    /**
     * 设置筛选时间为不选中状态
     */
    public void setTimeFalse() {
        // Clears every preset flag and rebuilds the buttons so none appear selected. This is
        // called whenever a custom date is picked.
        for (PaymentTime timeList : paymentTimeList) {
            timeList.setSelect(false);
        }
        tvTime.setText("自定义");
        refreshTime();
    }

    /**
     * 重置
     */
    public void reset() {
        // Restores the default "this month" preset and its dates. No request is sent here; the new
        // range is only queried when the user confirms.
        for (PaymentTime timeList : paymentTimeList) {
            timeList.setSelect(false);
        }
        tvTime.setText(paymentTimeList.get(1).getName());
        paymentTimeList.get(1).setSelect(true);
        tvStartTime.setText(paymentTimeList.get(1).getStartTime());
        tvEndTime.setText(paymentTimeList.get(1).getEndTime());
        refreshTime();
    }

    @Override
    public void initData() {
        // Skips the request once the activity is no longer alive.
        if (!isAlive()) {
            return;
        }
        // 刷新总是从第一页开始
        pageNum = 1;
        // The query is built from the store id and the raw text of the start and end fields, with
        // a page size of 10. A refresh therefore always asks for pageNum=1 with whatever range the
        // fields show.
        String url = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId()
                + "/ecard/journal?beginTime=" + tvStartTime.getText().toString().trim() + "&" + "endTime=" + tvEndTime.getText().toString().trim()
                +"&pageNum="+pageNum+"&pageSize="+10;
        // The model answers through `getList` and then `refreshSuccessPagingList`, or through the
        // empty and error callbacks.
        paymentListHttpModel.refreshGet(url, this);
    }

    /**
     * Groups rows under sticky headers by `billDate`. Consecutive rows with the same bill date
     * share one header, and out-of-range positions return null.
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
                }).setGroupBackground(Color.parseColor("#f2f2f2"))
                .setGroupHeight(DensityUtil.dip2px(context, 35))
                .setGroupTextColor(getResources().getColor(R.color.black_1e))
                .setGroupTextSize(DensityUtil.sp2px(context, 15))
                .setTextSideMargin(DensityUtil.dip2px(context, 16))
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                    }
                });
        // Replaces the virtual layout manager with a plain vertical `LinearLayoutManager` before
        // adding the decoration.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        final StickyDecoration decoration = builder.build();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        llSelectTime.setOnClickListener(this);
        vClose.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The reload button on the error or empty page re-runs the page-1 query. `onSubmit` does
        // nothing.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initData();
            }

            @Override
            public void onSubmit(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opening the filter panel highlights the label and flips the arrow. Confirm queries and
        // then closes the panel. The close area only hides it, so any edited dates stay in the
        // fields and are used by the next refresh or load-more.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // 选择时间
            case R.id.ll_select_time:
                tvTime.setTextColor(getResources().getColor(R.color.yellow_text1));
                ivTime.setImageResource(R.mipmap.gx_up);
                llDialog.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.VISIBLE);
                break;
            // 确定
            case R.id.tv_confirm:
                initData();
                llDialog.setVisibility(View.GONE);
                tvTime.setTextColor(getResources().getColor(R.color.black_1e));
                ivTime.setImageResource(R.mipmap.gx_down);
                break;
            case R.id.tv_end_time:
                // Set before showing the picker so the result handler writes the end field.
                // `tv_start_time` does the same with 0.
                WITCH_DATE = 1;
                customDatePicker.show(now);
                customDatePicker.setTitle("结束时间");
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_start_time:
                WITCH_DATE = 0;
                customDatePicker.show(now);
                customDatePicker.setTitle("开始时间");
                break;
            case R.id.v_close:
                llDialog.setVisibility(View.GONE);
                tvTime.setTextColor(getResources().getColor(R.color.black_1e));
                ivTime.setImageResource(R.mipmap.gx_down);
                break;
            default:
                break;
        }
    }

    /**
     * 详情
     *
     * @param view
     * @param pos
     */
    @Override
    public void DetailClick(View view, int pos) {
        // `pos` indexes `paymentList`, and the row's order serial number is passed to the detail
        // screen.
        toActivity(PaymentEcardDetailActivity.createIntent(context, paymentList.get(pos).getOrderSn()));
    }


    /**
     * 错误码解析类
     */
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        // Switches to the content page before the base class handles the result.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, result);
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        // A request failure shows the no-network page, while a server error code (`CodeError`)
        // shows the error page.
        super.Error(url, requestCode, e);
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase eb) {
        super.CodeError(url, requestCode, eb);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * 解析实体类,返回支付记录列表
     *
     * @param entityPageData
     * @return
     */
    @Override
    public List<Payment> getList(EntityPageData entityPageData) {
        // Stores the total page count used by the load-more checks. It then round-trips the
        // untyped list through Gson to turn it into a typed `List<Payment>`.
        pages = entityPageData.getData().getPages();
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityPageData.getData().getList()),
                new TypeToken<List<Payment>>() {
                }.getType());
    }

    @Override
    public void emptyPagingList() {
        // Only stops the refresh spinner; the current list and status are left unchanged.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<Payment> list) {
        // Clears any earlier "no more data" state so load-more works again after a new range is
        // queried.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        paymentList.clear();
        paymentList.addAll(list);
        paymentAdapter.notifyDataSetChanged();
        // After page 1 the next page is 2. An empty result switches to the empty page.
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
        // Records the old size before appending so the insert notification covers only the new
        // rows. For example, with 10 rows and 10 more arriving, the notification inserts 10 items
        // at position 10.
        int curPos = paymentList.size();
        paymentList.addAll(list);
        paymentAdapter.notifyItemRangeInserted(curPos, list.size());
        pageNum++;
        // For example, with `pages` = 3, loading page 3 raises `pageNum` to 4, which is greater
        // than 3, so further load-more is disabled.
        if (pageNum>pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed. `loadMoreErrorPagingList` does the same for
        // load-more.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Only requests while the next page is within the last known total. Otherwise it shows the
        // end-of-list state without a request.
        if (pageNum <= pages) {
            String url = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId()
                    + "/ecard/journal?beginTime=" + tvStartTime.getText().toString().trim() + "&" + "endTime=" + tvEndTime.getText().toString().trim()
                    +"&pageNum="+pageNum+"&pageSize="+10;
            paymentListHttpModel.loadMoreGet(url, this);
        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        initData();
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // Requests here go through `refreshGet` and `loadMoreGet` with their parameters in the
        // URL. No JSON body is built, so this returns an empty string.
        return "";
    }

    @Override
    public Activity getActivity() {
        // Gives the paging callbacks this activity as their context.
        return this;
    }
}
