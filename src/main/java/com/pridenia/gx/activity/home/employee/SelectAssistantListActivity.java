/*
 * Lets the user pick which store members to assign, starting from the members the caller already
 * chose, and returns the new choice as an activity result. initData puts a "暂不分配" placeholder at
 * index 0 and starts two GET requests that differ only in hasTeam. The hasTeam=false reply fills
 * the pickable rows after the placeholder. The hasTeam=true reply fills a second list, which gets
 * no click listener here, shown under a message row. DetailClick keeps the placeholder and real
 * members from being ticked together, and the finish button returns the pick. Pull-to-refresh
 * rebuilds both lists through initData, while load-more has nothing to load.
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
import com.pridenia.gx.adapter.StringLeftAdapter;
import com.pridenia.gx.adapter.home.SelectAssistantAdapter;
import com.pridenia.gx.adapter.home.SelectedAssistantAdapter;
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

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
 * 选择店员
 */
public class SelectAssistantListActivity extends BaseActivity implements View.OnClickListener,
        SelectAssistantAdapter.OnItemClick, OnRefreshLoadmoreListener {

    private TextView tvButton;
    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llHead;
    //SmartRefreshLayout
    private SmartRefreshLayout mSmartRefreshLayout;
    //列表部分
    private RecyclerView mRecyclerView;
    /**
     * Stacks the section adapters in mAdapters order, so the screen shows the pickable rows, then
     * the message row, then the already-assigned rows.
     */
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();


    private SelectAssistantAdapter selectAssistantAdapter;

    private StringLeftAdapter stringLeftAdapter;

    private SelectedAssistantAdapter selectedAssistantAdapter;


    //接口请求
    private HttpModel<EntityList> selectListHttpModel;
    /**
     * Request codes let Success tell the two replies apart; each reply is read from its own
     * HttpModel, so the two lists never take data from the same model.
     */
    private final int SELECT_LIST = 1;

    private HttpModel<EntityList> selectedListHttpModel;
    private final int SELECTED_LIST = 2;

    /**
     * Either a manager id or "new"; with "new" neither request carries a managerId filter.
     */
    private String managerId;
    /**
     * Members the caller had already chosen. compareSelected pre-ticks the rows matching them, and
     * an empty list pre-ticks the placeholder instead.
     */
    private List<Members> selectedMembers = new ArrayList<>();

    /**
     * Pickable rows; once initData has run, index 0 holds the placeholder.
     */
    private List<Members> selectMembersList = new ArrayList<>();
    /**
     * Rows shown below the message; each SELECTED_LIST reply replaces them wholesale.
     */
    private List<Members> selectedMembersList = new ArrayList<>();


    /**
     * Packs the manager id and the chosen members into the extras that onCreate reads back. The
     * list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList, or the cast throws.
     */
    public static Intent createIntent(Context context, String managerId, List<Members> selectedMembers) {
        Bundle bundle = new Bundle();
        bundle.putString("managerId", managerId);
        bundle.putSerializable("selected_member", (Serializable) selectedMembers);
        return new Intent(context, SelectAssistantListActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_head_ll, this);
        managerId = getIntent().getStringExtra("managerId");
        selectedMembers = (List<Members>) getIntent().getSerializableExtra("selected_member");
        selectListHttpModel = new HttpModel<>(EntityList.class, context);
        selectedListHttpModel = new HttpModel<>(EntityList.class, context);

        // initView must run before initData, because initData notifies selectAssistantAdapter,
        // which initView creates.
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
        tvTitle.setText("分配店员");
        tvButton = findView(R.id.tv_button);
        tvButton.setText("完成");
        tvButton.setVisibility(View.VISIBLE);
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);


        //列表设计
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        //通过它实现数量分类并管理adapter
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        selectAssistantAdapter = new SelectAssistantAdapter(selectMembersList);
        selectAssistantAdapter.setOnItemClick(this);
        stringLeftAdapter = new StringLeftAdapter(context);
        selectedAssistantAdapter = new SelectedAssistantAdapter(selectedMembersList);


        mAdapters.add(selectAssistantAdapter);
        mAdapters.add(stringLeftAdapter);
        mAdapters.add(selectedAssistantAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        //绑定
        mRecyclerView.setAdapter(mDelegateAdapter);

    }


    @Override
    public void initData() {
        // Both lists are cleared so that a refresh starts again from the placeholder alone.
        // Success replaces everything after the placeholder, so a late earlier reply adds no rows twice.
        selectMembersList.clear();
        selectedMembersList.clear();
        Members members = new Members();
        members.setName("暂不分配");
        members.setId("new");
        // With nothing chosen yet, the placeholder starts ticked.
        if (selectedMembers.size() == 0) {
            members.setSelect(true);
        }
        selectMembersList.add(members);
        selectAssistantAdapter.notifyDataSetChanged();

        // The two queries differ only in hasTeam. For example, with managerId "42" both URLs gain
        // &managerId=42, while with "new" they are sent unfiltered.
        String urlString = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts?role=member&hasTeam=false";
        String allUrlString = HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts?role=member&hasTeam=true";
        if (!managerId.equals("new")) {
            urlString = urlString + "&managerId=" + managerId;
            allUrlString = allUrlString + "&managerId=" + managerId;
        }
        selectListHttpModel.get(urlString, SELECT_LIST, this);
        selectedListHttpModel.get(allUrlString, SELECTED_LIST, this);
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
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns what DataTransform.getSelectMember derives from all pickable rows,
                // placeholder included, under the key "select_member".
                bundle.putSerializable("select_member", (Serializable) DataTransform.getSelectMember(selectMembersList));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * 比较已经选择的
     */
    public void compareSelected() {

        // Compares ids for every pair, so the work is chosen count times row count. Matching rows
        // are only ticked, never unticked, and the adapter is not notified inside this method.
        for (Members selectedMember : selectedMembers) {
            for (Members member : selectMembersList) {
                if (selectedMember.getId().equals(member.getId())) {
                    member.setSelect(true);
                }
            }
        }
    }


    @Override
    public void DetailClick(View view, int position) {
        // Toggles the tapped row first; the branches below then stop the placeholder and real
        // members from being ticked at the same time.
        if (selectMembersList.get(position).isSelect()) {
            selectMembersList.get(position).setSelect(false);
        } else {
            selectMembersList.get(position).setSelect(true);
        }

        // Tapping the placeholder always leaves it ticked, even if the toggle just unticked it,
        // and unticks every other row. Example: [new, A✓, B✓], tap new → [new✓, A, B].
        if (selectMembersList.get(position).getId().equals("new")) {
            for (int i = 0; i < selectMembersList.size(); i++) {
                if (selectMembersList.get(i).getId().equals("new")) {
                    selectMembersList.get(i).setSelect(true);
                } else {
                    selectMembersList.get(i).setSelect(false);
                }
            }
        }else {
            // Tapping a real member unticks the placeholder whether that member was just ticked or
            // unticked. Example: [new, A✓], tap A → nothing ticked.
            for (int i = 0; i < selectMembersList.size(); i++) {
                if (selectMembersList.get(i).getId().equals("new")) {
                    selectMembersList.get(i).setSelect(false);
                }
            }
        }
        selectAssistantAdapter.notifyDataSetChanged();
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
                // Serializing the untyped payload back to JSON and parsing it with the TypeToken
                // yields typed Members objects.
                List<Members> membersListSelect = gsonSelect.fromJson(GsonUtil.getGson().toJson(entityListSelect.getData()), beanTypeSelect);
                // Drops every row after index 0, keeping the placeholder, then appends the reply.
                // This relies on initData having added the placeholder before the request.
                selectMembersList.subList(1, selectMembersList.size()).clear();
                selectMembersList.addAll(membersListSelect);
                selectAssistantAdapter.notifyDataSetChanged();
                // Re-applies the caller's earlier choice to the freshly parsed row objects.
                compareSelected();
                break;

            case SELECTED_LIST:
                EntityList entityList = selectedListHttpModel.getData();
                Gson gson = GsonUtil.getGson();
                Type beanType = new TypeToken<List<Members>>() {
                }.getType();
                List<Members> membersList = gson.fromJson(GsonUtil.getGson().toJson(entityList.getData()), beanType);
                selectedMembersList.clear();
                selectedMembersList.addAll(membersList);
                selectedAssistantAdapter.notifyDataSetChanged();

                // The message row gets text only when at least one member is listed below it, and
                // an empty string otherwise.
                if (selectedMembersList.size() == 0) {
                    stringLeftAdapter.updataMessage("");
                } else {
                    stringLeftAdapter.updataMessage("以下店员已指派其他店长");
                }

                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // There is no paging, so load-more ends at once and is marked as having no more data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();//使得上拉加载具有将完成状态切换成未完成状态的功能
        // The indicator is closed here rather than in Success; initData then clears both lists and
        // fetches them again.
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
