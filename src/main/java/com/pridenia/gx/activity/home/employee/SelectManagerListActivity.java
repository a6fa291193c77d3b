/*
 * Lets the user pick one store manager, or the "暂不指派" placeholder, and returns that pick as soon
 * as a row is tapped. initData puts the placeholder at index 0 and requests every account with
 * role=manager. Success appends the reply after the placeholder and ticks the row whose id matches
 * the manager passed in. DetailClick enforces a single selection, stores the tapped row and
 * finishes with RESULT_OK. Pull-to-refresh reruns initData, while load-more has nothing to load.
 */
package com.pridenia.gx.activity.home.employee;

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
import com.pridenia.gx.adapter.home.SelectManagerAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Members;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
 * 选择店长
 */
public class SelectManagerListActivity extends BaseActivity implements View.OnClickListener,
        SelectManagerAdapter.OnItemClick, OnRefreshLoadmoreListener {

    /**
     * Starts as the manager handed in through createIntent and is replaced by the tapped row.
     * compareSelected calls getId on it whenever a list reply arrives.
     */
    private Members selectManager;

    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llHead;
    //SmartRefreshLayout
    private SmartRefreshLayout mSmartRefreshLayout;
    //列表部分
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();

    private SelectManagerAdapter selectManagerAdapter;

    //接口请求
    private HttpModel<EntityList> selectListHttpModel;
    /**
     * Request code that Success matches to handle the manager list reply.
     */
    private final int SELECT_LIST = 1;

    /**
     * Rows backing selectManagerAdapter; after initData, index 0 is the placeholder.
     */
    private List<Members> selectMembersList = new ArrayList<>();

    /**
     * The given member travels as a Serializable extra under "selected_manager" and is read back
     * in onCreate.
     */
    public static Intent createIntent(Context context, Members members) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_manager", members);
        return new Intent(context, SelectManagerListActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);

        selectManager = (Members) getIntent().getSerializableExtra("selected_manager");
        selectListHttpModel = new HttpModel<>(EntityList.class, context);

        // initView must precede initData, which notifies the adapter that initView creates.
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
        tvTitle.setText("指派店长");
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);


        //列表设计
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        //通过它实现数量分类并管理adapter
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        selectManagerAdapter = new SelectManagerAdapter(selectMembersList);
        selectManagerAdapter.setOnItemClick(this);

        mAdapters.add(selectManagerAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        //绑定
        mRecyclerView.setAdapter(mDelegateAdapter);

    }


    @Override
    public void initData() {

        // The list is emptied so that a refresh starts again from the placeholder alone. Success
        // replaces everything after the placeholder, so a late earlier reply adds no rows twice.
        selectMembersList.clear();

        Members members = new Members();
        members.setName("暂不指派");
        members.setId("new");
        selectMembersList.add(members);
        selectManagerAdapter.notifyDataSetChanged();

        // Fetches every manager account of the current store; the current choice is not sent as a
        // filter.
        String allUrlString = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts?role=manager";
        selectListHttpModel.get(allUrlString, SELECT_LIST, this);
    }


    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here, because a pick is returned from DetailClick.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }

    }

    /**
     * 比较已经选择的
     */
    public void compareSelected() {

        // Ticks each row whose id equals the current manager's id, so a current id of "new" ticks
        // the placeholder.
        for (Members member : selectMembersList) {
            if (member.getId().equals(selectManager.getId())) {
                member.setSelect(true);
            }
        }
    }


    @Override
    public void DetailClick(View view, int position) {
        // Single selection: the tapped row is ticked and remembered, and every other row is
        // unticked. Example: tap index 2 → only row 2 is ticked and selectManager becomes that
        // row.
        for (int i = 0; i < selectMembersList.size(); i++) {
            if (i == position) {
                selectMembersList.get(i).setSelect(true);
                selectManager = selectMembersList.get(i);
            } else {
                selectMembersList.get(i).setSelect(false);
            }
        }
        selectManagerAdapter.notifyDataSetChanged();
        // The pick is returned at once under "select_manager"; this screen has no finish button.
        // The placeholder with id "new" is returned like any other member.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_manager", selectManager);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);
        switch (requestCode) {
            case SELECT_LIST:
                EntityList entityListSelect = selectListHttpModel.getData();
                Gson gsonSelect = GsonUtil.getGson();
                Type beanTypeSelect = new TypeToken<List<Members>>() {
                }.getType();
                // The JSON round trip through the TypeToken turns the untyped payload into Members
                // objects.
                List<Members> membersListSelect = gsonSelect.fromJson(GsonUtil.getGson().toJson(entityListSelect.getData()), beanTypeSelect);
                // Keeps the placeholder at index 0 and replaces everything after it with the
                // reply.
                selectMembersList.subList(1, selectMembersList.size()).clear();
                selectMembersList.addAll(membersListSelect);
                selectManagerAdapter.notifyDataSetChanged();
                compareSelected();
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // There is no paging, so load-more stops at once and reports no more data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();//使得上拉加载具有将完成状态切换成未完成状态的功能
        // Once the new reply lands, compareSelected ticks selectManager's row again.
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
