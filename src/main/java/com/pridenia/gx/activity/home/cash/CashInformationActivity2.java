/*
 * Lists the merchant base-info audit records of the current store and keeps a LoadingLayout
 * overlay in step with the request state. The list loads in onCreate, on every onResume, on
 * pull-to-refresh and from the overlay's reload button, and each load shows a progress dialog.
 * Success replaces the list contents and switches the overlay to Success, or to Empty when no rows
 * come back. Error switches it to No_Network and CodeError to Error. Row taps open a screen chosen
 * by the record's status and merchant type, and the header's right text opens
 * SelectBusinessActivity to add a record.
 */
package com.pridenia.gx.activity.home.cash;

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
import com.pridenia.gx.adapter.home.AuditAdapter2;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
 * A single AuditAdapter2 section inside a DelegateAdapter; its click callbacks route to the edit,
 * reason and detail screens.
 */
public class CashInformationActivity2 extends BaseActivity implements View.OnClickListener, AuditAdapter2.OnItemClick, OnRefreshLoadmoreListener {

    private TextView tvTitle;
    private ImageView ivLeft;
    private LinearLayout llHead;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;
    private AuditAdapter2 auditAdapter;
    private List<Audit> auditList = new ArrayList<>();
    /**
     * The only request code here, matched in Success.
     */
    private final int AUDIT_LIST = 1;
    private HttpModel<EntityList> auditListHttpModel;
    private TextView tvRight;
    private LoadingLayout loadingLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, CashInformationActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);
        auditListHttpModel = new HttpModel<>(EntityList.class, context);
        initView();
        initData();
        initEvent();
    }

    /**
     * onResume also runs right after onCreate on first start, so the list is requested from both
     * there. After that it reloads whenever the screen comes back, for example from the edit
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("收银信息");
        tvRight = findView(R.id.tv_right);
        tvRight.setText("新增");
        tvRight.setVisibility(View.VISIBLE);

        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        mDelegateAdapter = new DelegateAdapter(layoutManager);
        // The adapter keeps this list's reference, so Success refills it in place.
        auditAdapter = new AuditAdapter2(auditList);
        auditAdapter.setOnItemClick(this);
        mAdapters.add(auditAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);

        // Sets the overlay's loading page, empty/error images, empty text and reload button look.
        // Which of these shows is chosen later through setStatus in the network callbacks.
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_data1))
                .setEmptyImage(R.mipmap.gx_no_data)
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }


    @Override
    public void initData() {
        auditListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/mch-base-infos?storeId=" +
                HttpManager.getInstance().getStoreId(), AUDIT_LIST, this);
        // A progress dialog opens for each load, including the reloads from onResume and the
        // overlay.
        showProgressDialog(R.string.loading2);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);

        // The overlay's reload button runs the same request as a refresh; onSubmit does nothing
        // here.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // The add button opens SelectBusinessActivity with null and 0.
                toActivity(SelectBusinessActivity.createIntent(context, null, 0));
                break;
        }
    }


    @Override
    public void ReasonClick(View view, int position) {
        // Passes the whole Audit record of the tapped row to the failure-reason screen.
        toActivity(CashCheckFailActivity.createIntent(context, auditList.get(position)));
    }

    @Override
    public void EditClick(View view, int position) {
        // The id, the merchant type and the full record all come from the same row.
        toActivity(CashLegalizeActivity.createIntent(context,
                auditList.get(position).getId(), auditList.get(position).getMerchantType(), auditList.get(position)));
    }

    @Override
    public void DetailClick(View view, int position) {
        // Status 10 opens the same edit screen as EditClick. Any other status opens a review
        // screen chosen by merchant type; for example, status 3 with "ENTERPRISE" goes to
        // CompanyCashCheckIngActivity, while any other type goes to CashCheckIngActivity.
        if (auditList.get(position).getStatus() == 10) {
            toActivity(CashLegalizeActivity.createIntent(context, auditList.get(position).getId(),
                    auditList.get(position).getMerchantType(), auditList.get(position)));
        } else {
            if (auditList.get(position).getMerchantType().equals("ENTERPRISE")) {
                toActivity(CompanyCashCheckIngActivity.createIntent(context, auditList.get(position)));
            } else {
                toActivity(CashCheckIngActivity.createIntent(context, auditList.get(position)));
            }

        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        // A request that fails to complete shows the no-network page, whose reload button calls
        // initData.
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase resultData) {
        super.CodeError(url, requestCode, resultData);
        // A response the server marks with an error code shows the error page instead.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * The overlay is set to Success before the list is parsed, so the content shows; an empty
     * result then replaces it with the Empty page.
     */
    @Override
    public void Success(String url, int requestCode, EntityBase resultData) {
        //成功
        loadingLayout.setStatus(LoadingLayout.Success);
        super.Success(url, requestCode, resultData);
        switch (requestCode) {
            case AUDIT_LIST:
                auditList.clear();
                EntityList list2 = auditListHttpModel.getData();
                // The generic data is written back to JSON and read again with a TypeToken to get
                // a typed list of Audit.
                String json2 = GsonUtil.getGson().toJson(list2.getData());
                List<Audit> auditInfos = GsonUtil.getGson().fromJson(json2, new TypeToken<List<Audit>>() {
                }.getType());
                auditList.addAll(auditInfos);
                auditAdapter.notifyDataSetChanged();
                // A response with zero records leaves the adapter empty and shows the Empty page
                // instead.
                if (auditList.size() == 0) {
                    //空数据
                    loadingLayout.setStatus(LoadingLayout.Empty);
                }
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mSmartRefreshLayout.finishLoadmore();

        // The whole list arrives at once with no paging, so load-more ends right away with no more
        // data.
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        mSmartRefreshLayout.finishRefresh();
        // Clears the no-more-data mark so the footer works again, then reloads, which also reopens
        // the progress dialog.
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    @Override
    public Activity getActivity() {
        // Returns this activity to the base library, which asks for it through this method.
        return this;
    }

}
