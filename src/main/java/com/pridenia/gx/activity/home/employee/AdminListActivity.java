/*
 * An Android screen that lists the store accounts flagged as admins for the current store, removes
 * one after a confirmation dialog, and opens SetAdminListActivity to add more. The list is fetched
 * in onResume, which also runs right after onCreate, so the list is reloaded each time the screen
 * comes back into view. Both HTTP calls report back to this activity, and Success tells them apart
 * by the ADMIN_LIST and DELETE_ADMIN request codes. deletePosition carries the tapped row from
 * DeleteClick to confirmClick. Each callback updates the LoadingLayout status, so the page
 * switches between list, empty, error and no-network views.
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
import com.pridenia.gx.adapter.home.AdminAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Members;
import com.pridenia.gx.window.GeneralDialog;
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

public class AdminListActivity extends BaseActivity implements View.OnClickListener,
        AdminAdapter.OnItemClick,
        GeneralDialog.OnItemClick,
        OnRefreshLoadmoreListener {
    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvButton;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    private List<Members> adminList = new ArrayList<>();
    private AdminAdapter adminAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LoadingLayout loadingLayout;
    /**
     * Set by DeleteClick and read by confirmClick; it is an index into adminList.
     */
    private int deletePosition;
    /**
     * Request codes sent with each call and matched in Success to decide how the response is
     * handled.
     */
    private final int ADMIN_LIST = 1;
    private final int DELETE_ADMIN = 3;
    private GeneralDialog generalDialog;
    private HttpModel<EntityList> adminListHttpModel;
    private HttpModel<EntityBase> deleteAdminHttpModel;

    /**
     * The dialog is created here, so it already exists when initView registers this activity as
     * its click listener.
     */
    public AdminListActivity() {
        generalDialog = new GeneralDialog();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AdminListActivity.class);
    }

    /**
     * onCreate does not load data; the first fetch happens here, and later ones happen when the
     * user returns from the add screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);
        // Each call has its own model because Success reads the list response from
        // adminListHttpModel.getData().
        adminListHttpModel = new HttpModel<>(EntityList.class, context);
        deleteAdminHttpModel = new HttpModel<>(EntityBase.class, context);
        initView();
        initEvent();
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("维护管理员");
        tvButton = findView(R.id.tv_button);
        tvButton.setText("新增");
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        adminAdapter = new AdminAdapter(adminList);
        adminAdapter.setOnItemClick(this);
        mAdapters.add(adminAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
        generalDialog.setOnItemClick(this);
        loadingLayout = (LoadingLayout) this.findViewById(R.id.loading_layout);
        // On the empty page, the submit button "立即新建" leads to the add screen through onSubmit. On
        // the error and no-network pages, the reload button calls initData.
        loadingLayout.setLoadingPage(R.layout.loading)
                .setEmptyText(getResources().getString(R.string.no_admin))
                .setEmptyImage(R.mipmap.gx_no_employee)
                .setSubmitBtnVisible(true)
                .setSubmitButtonText("立即新建")
                .setErrorImage(R.mipmap.gx_no_network)
                .setNoNetworkImage(R.mipmap.gx_no_network)
                .setReloadButtonTextColor(R.color.yellow_text1)
                .setReloadButtonBackgroundResource(R.drawable.corner_stk_orange_5)
                .setReloadButtonText("点击刷新");
    }

    /**
     * Success replaces the contents of adminList, so repeated loads (resume, refresh, reload,
     * after delete) do not duplicate rows.
     */
    @Override
    public void initData() {
        // Clearing the list and notifying the adapter before the request means stale rows
        // disappear at once instead of staying visible while the call is in flight.
        adminList.clear();
        adminAdapter.notifyDataSetChanged();
        adminListHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() +
                "/store-accounts?ifAdmin=true", ADMIN_LIST, this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        tvButton.setOnClickListener(this);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initData();
            }

            @Override
            public void onSubmit(View v) {
                toActivity(SetAdminListActivity.createIntent(context));
            }
        });
    }

    @Override
    public void DeleteClick(View view, int position) {
        deletePosition = position;
        generalDialog.setTitle("移除管理员");
        String str = getResources().getString(R.string.delete_admin);
        // The delete_admin string is used as a format pattern, with the tapped member's name as
        // its single argument.
        generalDialog.setContent(String.format(str, adminList.get(position).getName()));
        generalDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_button:
                toActivity(SetAdminListActivity.createIntent(context));
                break;
        }
    }

    @Override
    public void cancelClick(View v) {

    }

    @Override
    public void confirmClick(View v) {
        // Deletes the member at the deletePosition saved by DeleteClick, using that member's id in
        // the path.
        deleteAdminHttpModel.delete(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() +
                "/admins/" + adminList.get(deletePosition).getId(), DELETE_ADMIN, this);
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);
        // Success is set for every request code; the list branch below can then override it with
        // Empty.
        loadingLayout.setStatus(LoadingLayout.Success);
        switch (requestCode) {
            case ADMIN_LIST:
                EntityList entityList = adminListHttpModel.getData();
                // data is serialized back to JSON and parsed with a TypeToken so that the untyped
                // payload becomes a List<Members>. For example, a payload holding two account
                // objects yields two Members rows.
                List<Members> membersList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityList.getData()),
                        new TypeToken<List<Members>>() {
                        }.getType());
                adminList.clear();
                adminList.addAll(membersList);
                adminAdapter.notifyDataSetChanged();
                // If the list is empty, the empty page is shown and the header "新增" button is
                // hidden, which leaves the empty page's "立即新建" button as the way to add an admin.
                if (adminList.size() > 0) {
                    tvButton.setVisibility(View.VISIBLE);
                } else {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    tvButton.setVisibility(View.GONE);
                }

                break;
            case DELETE_ADMIN:
                // After a delete, the whole list is fetched again rather than removing the row
                // locally, so the positions in adminList match the server again.
                showShortToast(R.string.delete_succeed);
                initData();
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        // A transport failure shows the no-network page. A server error code, handled in
        // CodeError, shows the error page. Both pages offer a reload.
        super.Error(url, requestCode, e);
        loadingLayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase data) {
        super.CodeError(url, requestCode, data);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The list is not paged, so load-more ends immediately and is marked as having no more
        // data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The no-more-data flag set by onLoadmore is reset before the list is fetched again, so
        // load-more starts fresh after each refresh.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
