/*
 * Shows one daily settlement report: a summary block filled from one request, and below it a paged
 * list of the report's orders with pull-to-refresh and load-more. onCreate builds the two request
 * models, binds the views and then calls initData, which sends both requests using the report id
 * from the launching intent. Success fills the summary views. The paging model passes each page
 * through getList, then calls one of the paging-list callbacks, which change settlementList, the
 * list the adapter also holds. pageNum and pages carry the paging state between those callbacks,
 * onLoadmore and onRefresh, with a fixed page size of 10.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.adapter.my.SettlementDetailAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.EntitySettlementDetail;
import com.pridenia.gx.model.SettlementDetail;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.widget.FullyLinearLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.interfaces.OnHttpPageCallBack;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

public class SettlementDetailActivity extends BaseActivity implements View.OnClickListener,
        OnHttpPageCallBack<EntityPageData, SettlementDetail>, OnRefreshLoadmoreListener {

    private String id;
    private LinearLayout llHead;
    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llStatus, llAccount, llOrderNum, llNote, llTime, llPrice, llHandlingFee;
    private TextView tvTotalPrice, tvNote, tvNumber, tvStatus, tvAccount, tvBank, tvOrderNum,
            tvTime, tvPrice, tvHandlingFee;
    private RecyclerView mRecyclerView;
    private java.util.List<SettlementDetail> settlementList = new ArrayList<>();
    private SettlementDetailAdapter settlementDetailAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Request code sent with the summary request, so Success can tell that response from any other
     * response that reaches the same callback.
     */
    private final int SETTLEMENT_DETAIL = 1;
    private HttpModel<EntitySettlementDetail> settlementDetailHttpModel;
    private HttpPageModel<EntityPageData, SettlementDetail> settlementListHttpModel;

    /**
     * pageNum is the next page to request. After a refresh loads page 1 it becomes 2, and after a
     * failed refresh it follows the rows still shown.
     */
    private int pageNum = 1;
    /**
     * Total page count, set by getList from each parsed page. It stays 0 until a page has been
     * parsed, so an early load-more finds pageNum 1 > 0 and stops with no more data.
     */
    private int pages = 0;

    /**
     * The id extra is read in onCreate and goes into the URL of every request this screen makes.
     */
    public static Intent createIntent(Context context, String id) {
        return new Intent(context, SettlementDetailActivity.class)
                .putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_detail_gx, this);

        id = getIntent().getStringExtra("id");

        // Both models must exist before initData runs below, because it sends requests through
        // them.
        settlementDetailHttpModel = new HttpModel<>(EntitySettlementDetail.class, context);
        settlementListHttpModel = new HttpPageModel<>(EntityPageData.class, context);

        // Views and the adapter are bound before initData so the callbacks that write into them
        // have targets.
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
        tvNote = findView(R.id.tv_note);
        tvTotalPrice = findView(R.id.tv_total_price);
        llStatus = findView(R.id.ll_status);
        tvStatus = findView(R.id.tv_status);
        llAccount = findView(R.id.ll_account);
        tvAccount = findView(R.id.tv_account);
        tvBank = findView(R.id.tv_bank);
        llOrderNum = findView(R.id.ll_order_num);
        tvOrderNum = findView(R.id.tv_order_num);
        llNote = findView(R.id.ll_note);
        llTime = findView(R.id.ll_time);
        tvTime = findView(R.id.tv_time);
        llPrice = findView(R.id.ll_price);
        tvPrice = findView(R.id.tv_price);
        llHandlingFee = findView(R.id.ll_handling_fee);
        tvHandlingFee = findView(R.id.tv_handling_fee);
        tvNumber = findView(R.id.tv_number);

        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        // The list scrolls inside this layout without nested scrolling, with a fixed item size and
        // FullyLinearLayoutManager for its layout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(view.getContext()));
        /***设置adapter***/
        settlementDetailAdapter = new SettlementDetailAdapter(settlementList);
        // The adapter is given settlementList itself, so the later clear and addAll calls on that
        // field, each followed by a notify call, are what change the rows shown.
        mRecyclerView.setAdapter(settlementDetailAdapter);
    }

    @Override
    public void initData() {
        // Sends the summary and the first page of orders together. Both callers, onCreate and
        // onRefresh, leave pageNum at 1 here, so the list request is for page 1 with 10 rows.
        settlementDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/" + id, SETTLEMENT_DETAIL, this);
        settlementListHttpModel.refreshGet(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/" + id + "/orders?pageNum=" + pageNum + "&pageSize=" + 10, this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        // Paging parameters travel in the GET URLs built by initData and onLoadmore, and this
        // returns an empty string for the request body.
        return "";
    }

    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url, requestCode, object);
        // Only the summary response is handled here; list pages arrive through getList and the
        // paging-list callbacks instead.
        if (requestCode == SETTLEMENT_DETAIL) {
            EntitySettlementDetail settlementDetail = settlementDetailHttpModel.getData();
            // A null amount leaves the view blank. Otherwise Html.fromHtml shows the yuan sign in
            // small text and the amount in large text.
            tvTotalPrice.setText(settlementDetail.getData().getAmountSum() == null ? "" : Html.fromHtml("<small>¥ </small><big>" + StringUtil.subZeroAndDot(settlementDetail.getData().getAmountSum()) + "</big>"));
            tvAccount.setText(settlementDetail.getData().getBankNo() == null ? "" : settlementDetail.getData().getBankNo());
            tvBank.setText(settlementDetail.getData().getBankName() == null ? "" : settlementDetail.getData().getBankName());
            tvPrice.setText(settlementDetail.getData().getAmount() == null ? "" : "￥" + StringUtil.subZeroAndDot(settlementDetail.getData().getAmount()));
            tvHandlingFee.setText(settlementDetail.getData().getFee() == null ? "" : "￥" + StringUtil.subZeroAndDot(settlementDetail.getData().getFee()));
            // A withdraw status of 1 shows the completed layout with the serial number and bill
            // date. Any other value hides those rows and shows the status text from DataTransform
            // instead.
            if (settlementDetail.getData().getWithdrawStatus() == 1) {
                tvTitle.setText("提现成功");
                tvNote.setText("自动提现金额");
                llStatus.setVisibility(View.GONE);
                llOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(settlementDetail.getData().getSn());
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(settlementDetail.getData().getBillDate());
            } else {
                tvTitle.setText("未提现");
                tvNote.setText("");
                llStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(DataTransform.getSettlementStr(settlementDetail.getData().getWithdrawStatus()));
                llOrderNum.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public List<SettlementDetail> getList(EntityPageData entityPageData) {
        // Besides parsing, each page updates pages for the load-more checks and sets the total
        // transaction count text.
        pages = entityPageData.getData().getPages();
        tvNumber.setText("共" + entityPageData.getData().getTotal() + "笔交易");
        // Turns the raw list back into JSON and parses it as List<SettlementDetail>, so the
        // elements come out as that concrete type.
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityPageData.getData().getList()),
                new TypeToken<List<SettlementDetail>>() {
                }.getType());
    }

    @Override
    public void emptyPagingList() {
        // The refresh indicator stops and rows from an earlier load are removed.
        mSmartRefreshLayout.finishRefresh();
        settlementList.clear();
        settlementDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccessPagingList(List<SettlementDetail> list) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData(); //重置为没有更多数据，重新设置新增到底提示
        // A refresh replaces the rows instead of appending them. pageNum then goes from 1 to 2, so
        // the next load-more asks for page 2.
        settlementList.clear();
        settlementList.addAll(list);
        settlementDetailAdapter.notifyDataSetChanged();
        pageNum++;
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SettlementDetail> list) {
        // start is read before addAll so only the new rows are announced. For example, with 10
        // rows shown and 10 arriving, positions 10 to 19 are inserted.
        int start = settlementList.size();
        settlementList.addAll(list);
        settlementDetailAdapter.notifyItemRangeInserted(start, list.size());
        pageNum++;
        // With pages = 3, loading page 2 makes pageNum 3, which is not above 3, so load-more stays
        // open. Loading page 3 makes it 4, and the footer then shows no more data.
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Marks the refresh as failed. pageNum again follows the rows still shown, 10 per page.
        mSmartRefreshLayout.finishRefresh(false);
        // For example, 25 rows shown gives 34 / 10 = 3, plus 1, so page 4. With 0 rows it gives
        // page 1.
        pageNum = (settlementList.size() + 9) / 10 + 1;
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Only marks the indicator as failed. pageNum is left as it was, so the next load-more
        // asks for the same page again.
        mSmartRefreshLayout.finishLoadmore(false);
    }

    /**
     * Checks pageNum against pages before sending, so no request goes out for a page past the last
     * one the server reported.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // 看看有没有下一页，没有了，就提示没有更多数据了
        if (pageNum > pages) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            settlementListHttpModel.loadMoreGet(HttpRequest.URL_BASE + "/mch/settlement/v1/daily-reports/" + id + "/orders?pageNum=" + pageNum + "&pageSize=" + 10, this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes back to page 1 and reruns initData, so the summary is fetched again along with the
        // first page of orders.
        pageNum = 1;
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
