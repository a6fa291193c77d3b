/*
 * Shows payment records under two text tabs in the header that switch between two RecyclerViews by
 * toggling visibility, not through a pager. initView looks up the views and prepares both lists,
 * and initEvent attaches the refresh and click listeners. Only the payment list gets an adapter,
 * PaymentBriefTopAdapter, placed inside a DelegateAdapter. Pull-to-refresh and load-more only
 * close their indicators, and no data request is made here.
 */
package com.pridenia.gx.activity.home.payment;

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
import com.pridenia.gx.adapter.home.PaymentBriefTopAdapter;
import com.pridenia.gx.http.ErrorCodeTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

public class PaymentBriefActivity2 extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    private LinearLayout llHead;
    private TextView tvTitle;
    private ImageView ivLeft;
    private TextView tvPaymentBrief;
    private TextView tvE;
    private View linePayment;
    private View lineE;
    private RecyclerView rclPayment;
    private RecyclerView rclE;
    private DelegateAdapter mDelegateAdapterPay;
    private DelegateAdapter mDelegateAdapterE;
    private List<DelegateAdapter.Adapter> mAdaptersPay = new ArrayList<>();
    private List<DelegateAdapter.Adapter> mAdaptersE = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private PaymentBriefTopAdapter paymentBriefTopAdapter;
    /**
     * The selected tab, set in onClick: 0 is payments and 1 is e-card.
     */
    private int type = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, PaymentBriefActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_brief_gx_2, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("收款记录");
        tvPaymentBrief = findView(R.id.tv_payment_brief);
        tvE = findView(R.id.tv_e);
        linePayment = findView(R.id.line_payment);
        lineE = findView(R.id.line_e);
        rclPayment = findView(R.id.rcl_payment);
        rclE = findView(R.id.rcl_e);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        initPayment();
        initE();
    }

    /**
     * Gives rclPayment a VirtualLayoutManager and a DelegateAdapter built on it, which holds the
     * single PaymentBriefTopAdapter.
     */
    private void initPayment() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        rclPayment.setLayoutManager(layoutManager);
        // 设置适配器
        mDelegateAdapterPay = new DelegateAdapter(layoutManager);

        paymentBriefTopAdapter = new PaymentBriefTopAdapter(context);

        mAdaptersPay.add(paymentBriefTopAdapter);
        mDelegateAdapterPay.setAdapters(mAdaptersPay);
        rclPayment.setAdapter(mDelegateAdapterPay);
    }

    /**
     * rclE gets only its layout manager here; the DelegateAdapter built on it is kept in
     * mDelegateAdapterE with no adapters added.
     */
    private void initE() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        rclE.setLayoutManager(layoutManager);
        // 设置适配器
        mDelegateAdapterE = new DelegateAdapter(layoutManager);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        tvPaymentBrief.setOnClickListener(this);
        tvE.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Each tab click sets type, shows its own underline, colors its text yellow_text2
            // while graying the other, and shows its list while hiding the other with GONE so it
            // takes no space.
            case R.id.tv_payment_brief:
                type = 0;
                linePayment.setVisibility(View.VISIBLE);
                lineE.setVisibility(View.GONE);

                tvPaymentBrief.setTextColor(getResources().getColor(R.color.yellow_text2));
                tvE.setTextColor(getResources().getColor(R.color.gray_9));

                rclPayment.setVisibility(View.VISIBLE);
                rclE.setVisibility(View.GONE);
                break;
            // The same switch as the payment branch, mirrored for the e-card tab.
            case R.id.tv_e:
                type = 1;
                linePayment.setVisibility(View.GONE);
                lineE.setVisibility(View.VISIBLE);

                tvPaymentBrief.setTextColor(getResources().getColor(R.color.gray_9));
                tvE.setTextColor(getResources().getColor(R.color.yellow_text2));

                rclPayment.setVisibility(View.GONE);
                rclE.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public Activity getActivity() {
        // Returns this activity itself.
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        super.Success(url, requestCode, result);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closes the load-more indicator and then puts the footer into its no-more-data state.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the refresh indicator and clears the no-more-data state that onLoadmore set.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
    }
}
