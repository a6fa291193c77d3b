/*
 * Shows the store's write-off journal as a paged list filtered by a start and an end date, with
 * pull-to-refresh, load-more and a total count. initData fetches page pageNum through refreshGet,
 * and onLoadmore fetches the next page through loadMoreGet. The paging model turns each reply into
 * rows via getList and then calls refreshSuccessPagingList or loadMoreSuccessPagingList, and both
 * advance pageNum. The pages value taken from each reply limits how far load-more goes. Picking a
 * range runs two pickers in turn, start then end, and the end choice restarts from page one while
 * a LoadingLayout over the list follows the HTTP callbacks.
 */
package com.pridenia.gx.activity.home.writeoff;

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
import com.pridenia.gx.adapter.home.WriteOffAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.WriteOff;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.DateUtil;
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

/**
 * 核销记录
 */
public class WriteOffBriefActivity extends BaseActivity implements View.OnClickListener, OnHttpPageCallBack<EntityPageData, WriteOff>, OnRefreshLoadmoreListener {
    private LinearLayout llHead;
    private TextView tvTitle;
    private ImageView ivLeft;
    private LinearLayout llSelectTime;
    private TextView tvCount;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadingLayout loadingLayout;

    private DelegateAdapter mDelegateAdapter;
    /**
     * Holds only the write-off adapter, so that adapter is the delegate adapter's single section.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private WriteOffAdapter writeOffAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place, never replaced, so
     * the adapter keeps seeing the same object.
     */
    private List<WriteOff> writeOffList = new ArrayList<>();
    private CustomDatePicker customDatePicker1, customDatePicker2;

    private HttpPageModel<EntityPageData, WriteOff> writeOffListHttpModel;


    /**
     * The pickers need the yyyy-MM-dd HH:mm pattern; now is formatted once when the activity is
     * built and serves as both the latest choosable time and the pickers' starting value.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now = sdf.format(new Date());
    /**
     * Next page to request, counting from 1; every successful refresh or load-more advances it, so
     * after page 1 arrives it holds 2.
     */
    private int pageNum = 1;
    /**
     * Total page count from the most recent reply; 0 until the first reply.
     */
    private int pages = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, WriteOffBriefActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_brief_gx, this);
        writeOffListHttpModel = new HttpPageModel<>(EntityPageData.class, context);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead =  (LinearLayout) findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("核销记录");

        llSelectTime = (LinearLayout) findView(R.id.ll_select_time);
        tvStartTime = (TextView) findView(R.id.tv_start_time);
        // Range starts at the date DateUtil.getLastMonth gives for today and ends today in
        // yyyy-MM-dd; these texts go into the query string unchanged.
        tvStartTime.setText(DateUtil.getLastMonth(new Date()));
        tvEndTime = (TextView) findView(R.id.tv_end_time);
        tvEndTime.setText(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));

        tvCount = (TextView) findView(R.id.tv_count);

        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        writeOffAdapter = new WriteOffAdapter(writeOffList);
        mAdapters.add(writeOffAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
        initDatePicker1();

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The reload button on the error screens calls onReload, set in initEvent.
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_data1)).setEmptyImage(R.mipmap.gx_no_record)
                .setErrorImage(R.mipmap.gx_no_network).setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1).setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }

    private void initDatePicker1() {
        customDatePicker1 = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps only the date before the space, dropping the time part of the picked
                // value.
                tvStartTime.setText(time.split(" ")[0]);
                // The end picker is rebuilt on each start choice so its lower bound becomes the
                // new start date at 00:00; a start text S gives a bound of S 00:00.
                initDatePicker2();
                customDatePicker2.show(now);

            }
        }, "1930-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker1.showMonthAndDayTime(true);
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
        customDatePicker1.setTitle("开始时间");
    }
    private void initDatePicker2() {
        customDatePicker2 = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvEndTime.setText(time.split(" ")[0]);
                // A new range restarts at page 1 before fetching, otherwise the fetch would ask
                // for whatever page paging had reached.
                pageNum = 1;
                initData();
                mRecyclerView.smoothScrollBy(0, 0);
            }
        }, tvStartTime.getText().toString().trim()+" 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showMonthAndDayTime(true);
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
        customDatePicker2.setTitle("结束时间");
    }

    @Override
    public void initData() {
        // Both dates are sent as yyyy-MM-dd text from the two views and the page size is fixed at
        // 10, e.g. the first page gives
        // ...journal?beginTime=<start>&endTime=<end>&pageNum=1&pageSize=10.
        writeOffListHttpModel.refreshGet(HttpRequest.URL_BASE+ "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId()+"/privilege/write-off/journal?beginTime="+
                tvStartTime.getText().toString().trim()+"&endTime="+tvEndTime.getText().toString().trim()+"&pageNum="+pageNum+"&pageSize=10", this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        llSelectTime.setOnClickListener(this);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            //点击错误状态，执行的操作
            @Override
            public void onReload(View v) {
                // Retries from the first page, as pageNum may already have advanced.
                pageNum = 1;
                initData();
            }
            //点击提交时，执行的操作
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
            case R.id.ll_select_time:
                customDatePicker1.show(now);
                break;
        }
    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase data){
        // Status is set to success before the base handling runs; refreshSuccessPagingList can
        // then switch it to empty when no rows came back.
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, type, data);
    }
    @Override
    public void Error(String url, int type, Exception ex) {
        super.Error(url, type, ex);
        // A transport failure shows the no-network state, while CodeError below shows the general
        // error state; both offer the reload button.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }
    @Override
    public void CodeError(String url, int type, EntityBase data) {
        super.CodeError(url, type, data);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // Empty body, since these requests are GETs carrying every parameter in the URL.
        return "";
    }

    @Override
    public List<WriteOff> getList(EntityPageData data) {
        // Saves the page count for onLoadmore and shows the total as a count of write-offs.
        pages = data.getData().getPages();
        tvCount.setText("核销"+data.getData().getTotal()+"次");
        Gson gson = GsonUtil.getGson();
        // Round-trips the list through JSON so the rows come back as WriteOff objects whatever
        // type getList() returns them as.
        return gson.fromJson(gson.toJson(data.getData().getList()), new TypeToken<List<WriteOff>>() {}.getType());
    }

    @Override
    public void emptyPagingList() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<WriteOff> list) {
        mSmartRefreshLayout.finishRefresh();
        // Clears any earlier no-more-data state so load-more works again after a refresh.
        mSmartRefreshLayout.resetNoMoreData();
        // A refresh replaces the whole list, and the pageNum increment below makes the next
        // load-more ask for page 2.
        writeOffList.clear();
        writeOffList.addAll(list);
        writeOffAdapter.notifyDataSetChanged();
        pageNum ++;
        // An empty first page switches the cover to its empty state.
        if(writeOffList.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<WriteOff> list) {
        // Only the new range is inserted so existing rows are not rebound; 10 shown plus 10 loaded
        // inserts positions 10 to 19.
        int startPosition = writeOffList.size();
        writeOffList.addAll(list);
        writeOffAdapter.notifyItemRangeInserted(startPosition, list.size());
        pageNum ++;
        // With pages 3, loading page 3 moves pageNum to 4, which is above pages, so load-more
        // closes with no more data.
        if(pageNum > pages) {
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks only while the next page is within pages; once past it the gesture closes at once
        // without a request.
        if(pageNum <= pages) {
            writeOffListHttpModel.loadMoreGet(HttpRequest.URL_BASE+ "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId()+"/privilege/write-off/journal?beginTime="+
                    tvStartTime.getText().toString().trim()+"&endTime="+tvEndTime.getText().toString().trim()+"&pageNum="+pageNum+"&pageSize=10", this);
        } else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always goes back to page 1 and keeps the chosen dates.
        pageNum = 1;
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
