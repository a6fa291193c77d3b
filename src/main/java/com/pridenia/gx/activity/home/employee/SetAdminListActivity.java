/*
 * Lists store accounts fetched with ifAdmin=false, lets the user tick any number of them, and
 * submits the ticked ones as admins. initData issues the GET, and its reply replaces the list. The
 * finish button gathers the ticked rows and POSTs their ids to the store's admins endpoint. Both
 * requests go through selectListHttpModel and are told apart in Success by request code. A
 * successful POST shows a toast and closes the screen. Pull-to-refresh fetches the list again,
 * while load-more has nothing to load.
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
import com.pridenia.gx.adapter.home.SelectAssistantAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Members;
import com.pridenia.gx.utils.DataTransform;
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
 * 设置管理员
 */
public class SetAdminListActivity extends BaseActivity implements View.OnClickListener,
        SelectAssistantAdapter.OnItemClick, OnRefreshLoadmoreListener {

    private TextView tvButton;
    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llHead;
    //SmartRefreshLayout
    private SmartRefreshLayout mSmartRefreshLayout;
    //列表部分
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();


    /**
     * Reuses the assistant-picking adapter and its OnItemClick callback for plain multi-select
     * rows.
     */
    private SelectAssistantAdapter selectAdminAdapter;


    //接口请求
    private HttpModel<EntityList> selectListHttpModel;
    /**
     * Request code that Success matches to handle the list GET.
     */
    private final int SELECT_LIST = 1;

    private HttpModel<EntityBase> setAdminListHttpModel;
    /**
     * Request code carried by the POST in onClick, which is sent through selectListHttpModel.
     */
    private final int ADMIN_SET = 2;


    /**
     * Rows shown by selectAdminAdapter; the isSelect flag on each row is the only record of what
     * the user ticked.
     */
    private List<Members> selectAdminList = new ArrayList<>();

    /**
     * Needs no extras, since the store id comes from HttpManager when each URL is built.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SetAdminListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);
        selectListHttpModel = new HttpModel<>(EntityList.class, context);
        // initView runs before initData, so the adapter and list exist when the first reply is
        // applied.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);

        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = (LinearLayout) findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView) findView(R.id.tv_head_title);
        tvTitle.setText("新增管理员");
        tvButton = (TextView) findView(R.id.tv_button);
        tvButton.setText("完成");
        tvButton.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);


        //列表设计
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        //通过它实现数量分类并管理adapter
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        selectAdminAdapter = new SelectAssistantAdapter(selectAdminList);
        selectAdminAdapter.setOnItemClick(this);

        mAdapters.add(selectAdminAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        //绑定
        mRecyclerView.setAdapter(mDelegateAdapter);

    }


    @Override
    public void initData() {
        // Unlike the assistant and manager screens, this query filters on ifAdmin only, not on
        // role.
        String urlString = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts?ifAdmin=false";
        selectListHttpModel.get(urlString, SELECT_LIST, this);

    }


    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        tvButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_button:
                // Collects ticked rows in list order. When none is ticked, nothing is sent and a
                // toast is shown instead.
                List<Members> selectMembersList = new ArrayList<>();
                for (Members member : selectAdminList) {
                    if (member.isSelect()) {
                        selectMembersList.add(member);
                    }
                }
                if (selectMembersList.size() > 0) {
                    // HttpRequest.postSetAdmin builds the body from the ids that
                    // DataTransform.getSelectMemberId takes from the ticked rows. The POST targets
                    // the current store's /admins path with request code ADMIN_SET.
                    String jsonString = HttpRequest.postSetAdmin(DataTransform.getSelectMemberId(selectMembersList));
                    String urlString = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/admins";
                    selectListHttpModel.post(jsonString, urlString, ADMIN_SET, this);
                } else {
                    showShortToast(R.string.edit_admin);
                }
                break;
        }

    }


    @Override
    public void DetailClick(View view, int position) {
        // A plain toggle with no exclusive option, so any number of rows can be ticked; the whole
        // list is redrawn afterwards.
        if (selectAdminList.get(position).isSelect()) {
            selectAdminList.get(position).setSelect(false);
        } else {
            selectAdminList.get(position).setSelect(true);
        }
        selectAdminAdapter.notifyDataSetChanged();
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
                // The JSON round trip through the TypeToken converts the untyped payload into
                // Members objects.
                List<Members> membersListSelect = gsonSelect.fromJson(GsonUtil.getGson().toJson(entityListSelect.getData()), beanTypeSelect);
                // The list is filled from onCreate and again on refresh; this branch replaces
                // whatever it already holds.
                selectAdminList.clear();
                selectAdminList.addAll(membersListSelect);
                selectAdminAdapter.notifyDataSetChanged();
                break;
            // The reply's data is not read. Success alone shows the toast and closes the screen,
            // and no setResult is made for the caller.
            case ADMIN_SET:
                showShortToast(R.string.edit_admin_success);
                finish();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // There is no paging, so load-more finishes at once and is marked as having no more data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh requests the list again, closes the indicator and re-enables load-more.
        initData();
        // The indicator is closed right after the request is issued, not in Success.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();//使得上拉加载具有将完成状态切换成未完成状态的功能
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
