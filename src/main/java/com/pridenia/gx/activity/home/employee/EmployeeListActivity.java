/*
 * Lists the store's teams in an expandable list, one group per team with its members as children,
 * and sends taps to the edit screen. The teams request runs from onResume rather than onCreate, so
 * the list loads on first show and reloads on every return from an edit screen. It also reloads on
 * pull-to-refresh and from the loading layout's reload button. Success refills teamsList in place,
 * the same list the adapter holds, while Error and CodeError switch the loading layout to its
 * network or error page. Groups open and close only through MoreClick, because default group
 * clicks are consumed.
 */
package com.pridenia.gx.activity.home.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.EmployeeAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Teams;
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

public class EmployeeListActivity extends BaseActivity implements View.OnClickListener, EmployeeAdapter.OnItemClick, EmployeeAdapter.OnItemChildClick, OnRefreshLoadmoreListener{
    /**
     * Request id matched in Success.
     */
    private final int TEAMS_LIST = 1;

    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llHead;
    private TextView tvSetManager;
    private TextView tvAdd;
    private ExpandableListView elvEmployeeList;
    private EmployeeAdapter employeeAdapter;
    private LinearLayout llButton;
    private LoadingLayout loadingLayout;

    /**
     * The same list object is given to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<Teams> teamsList = new ArrayList<>();
    private HttpModel<EntityList> teamsListHttpModel;
    private SmartRefreshLayout mSmartRefreshLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, EmployeeListActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list_gx, this);
        teamsListHttpModel = new HttpModel<>(EntityList.class, context);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("员工管理");
        llButton = findView(R.id.ll_button);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvSetManager = findView(R.id.tv_set_manager);
        tvAdd = findView(R.id.tv_add);
        elvEmployeeList = findView(R.id.expandable_list);
        // Returning true consumes the click, so the list never toggles a group by itself.
        elvEmployeeList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        employeeAdapter = new EmployeeAdapter(context, teamsList);
        elvEmployeeList.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClick(this);
        employeeAdapter.setOnItemChildClick(this);
        loadingLayout = findViewById(R.id.loading_layout);
        // Sets up the loading, empty and error pages. The empty page's submit button opens the add
        // screen through onSubmit in initEvent.
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_employee))
                .setEmptyImage(R.mipmap.gx_no_employee)
                .setSubmitBtnVisible(true)
                .setSubmitButtonText("立即新建")
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }

    @Override
    public void initData() {
        teamsListHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/teams", TEAMS_LIST, this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        tvSetManager.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initData();
            }

            @Override
            public void onSubmit(View view) {
                toActivity(EditEmployeeActivity.createIntent(context, "new"));
            }
        });
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_set_manager:
                toActivity(AdminListActivity.createIntent(context));
                break;
            case R.id.tv_add:
                toActivity(EditEmployeeActivity.createIntent(context, "new"));
                break;
        }
    }

    @Override
    public void Success(String url, int requestId, EntityBase entityBase) {
        super.Success(url, requestId, entityBase);
        // The status is set to Success first; the empty-data case below switches it to Empty.
        loadingLayout.setStatus(LoadingLayout.Success);
        switch (requestId) {
            case TEAMS_LIST:
                teamsList.clear();
                EntityList listEntity = teamsListHttpModel.getData();
                // The untyped data is turned back into JSON and parsed again with a TypeToken to
                // get a typed List<Teams>.
                List<Teams> newTeamsList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(listEntity.getData()), new TypeToken<List<Teams>>(){}.getType());
                teamsList.addAll(newTeamsList);
                if (teamsList.size() > 0) {
                    employeeAdapter.notifyDataSetChanged();
                    // Collapses every group after a reload.
                    for (int i = 0; i < employeeAdapter.getGroupCount(); i++) {
                        elvEmployeeList.collapseGroup(i);
                    }
                    // The add and set-manager button bar shows only for an owner or an admin.
                    if (HttpManager.getInstance().getRole().equals("owner") || HttpManager.getInstance().getIsAdmin()) {
                        llButton.setVisibility(View.VISIBLE);
                    } else {
                        llButton.setVisibility(View.GONE);
                    }
                } else {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    llButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void Error(String url, int requestId, Exception e) {
        super.Error(url, requestId, e);
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestId, EntityBase entityBase) {
        super.CodeError(url, requestId, entityBase);
        loadingLayout.setStatus(LoadingLayout.Error);
    }


    @Override
    public void ManagerClick(View view, int groupPosition) {
        // The tapped team's id is passed to the edit screen as its account id.
        toActivity(EditEmployeeActivity.createIntent(context, teamsList.get(groupPosition).getId()));
    }

    @Override
    public void MoreClick(View view, int groupPosition) {
        // The isSelect flag follows the group's expanded state, and notifyDataSetChanged lets the
        // adapter redraw with the new flag.
        if (!teamsList.get(groupPosition).isSelect()) {
            teamsList.get(groupPosition).setSelect(true);
            elvEmployeeList.expandGroup(groupPosition);
        } else {
            teamsList.get(groupPosition).setSelect(false);
            elvEmployeeList.collapseGroup(groupPosition);
        }
        employeeAdapter.notifyDataSetChanged();
    }

    @Override
    public void MemberClick(View view, int groupPosition, int childPosition) {
        // Members can only be opened for editing by an owner or an admin; other users' taps do
        // nothing.
        if (HttpManager.getInstance().getRole().equals("owner") || HttpManager.getInstance().getIsAdmin()) {
            toActivity(EditEmployeeActivity.createIntent(context, teamsList.get(groupPosition).getMembers().get(childPosition).getId()));
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is stopped right away, not when the teams reply arrives.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
