/*
 * Shows a searchable, paged list of bank names for the channel code of the Audit it is started
 * with, and returns the tapped name to the caller. initData and onLoadmore build the same registry
 * URL from the channel code, pageNum, a fixed page size of 10 and the URL-encoded search key, then
 * hand it to HttpPageModel. Results come back through the OnHttpPageCallBack hooks: getList parses
 * each page, and the refresh, load-more, empty and error hooks update selectBankList and the
 * SmartRefreshLayout state. pageNum always holds the next page to fetch and pages the total from
 * the last response; a refresh or a new search resets pageNum to 1, and each successful page moves
 * it on by one.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.SelectBankAdapter;
import com.pridenia.gx.baseModel.EntityPageData;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpPageModel;
import com.pridenia.gx.model.Audit;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.interfaces.OnHttpPageCallBack;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

public class SelectBankListActivity extends BaseActivity implements View.OnClickListener
        ,OnHttpPageCallBack<EntityPageData,String>, SelectBankAdapter.OnItemClick, OnRefreshLoadmoreListener {

    private LinearLayout llHead;
    private TextView tvTitle;
    private ImageView ivLeft;
    private EditText edtSearchContent;
    private TextView tvButton;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Paged request model, typed with this activity's callback, so its refresh and load-more
     * outcomes land in the PagingList hooks below.
     */
    private HttpPageModel<EntityPageData,String> selectListHttpModel;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private Audit audit;
    private SelectBankAdapter selectBankAdapter;
    /**
     * Row data for selectBankAdapter, which was built from this same list; every update here
     * changes it in place and then notifies the adapter.
     */
    private List<String> selectBankList = new ArrayList<>();
    /**
     * Current search term, empty until a search is submitted; it is URL-encoded into every
     * request, so refresh and load-more keep the active filter.
     */
    private String key = "";
    /**
     * Next 1-based page to request, e.g. 2 right after the first page has loaded.
     */
    private int pageNum = 1;
    /**
     * Total page count taken from the latest response in getList; it stays 0 until then, so an
     * early load-more ends with no more data.
     */
    private int pages = 0;
    /**
     * The Audit travels as a Serializable extra under "audit", and onCreate reads it back; its
     * channel code scopes every bank query.
     */
    public static Intent createIntent(Context context, Audit audit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audit", audit);
        return new Intent(context, SelectBankListActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_search_head_ll, this);
        // audit must be present before initData runs, because the URL reads its channel code.
        audit = (Audit) getIntent().getSerializableExtra("audit");
        // Created before initData, which uses it straight away.
        selectListHttpModel = new HttpPageModel<>(EntityPageData.class,context);
        // initView builds the adapter before initData starts the first request, so results always
        // have a list to fill.
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        ivLeft = (ImageView)findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = (LinearLayout)findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = (TextView)findView(R.id.tv_head_title);
        tvTitle.setText("银行选择");
        edtSearchContent = (EditText)findView(R.id.edt_search_content);
        edtSearchContent.setHint("输入关键词");
        tvButton = (TextView)findView(R.id.tv_button);
        mRecyclerView = (RecyclerView)findView(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout = (SmartRefreshLayout)findView(R.id.smartRefreshLayout);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager);
        selectBankAdapter = new SelectBankAdapter(selectBankList);
        selectBankAdapter.setOnItemClick(this);
        mAdapters.add(selectBankAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    @Override
    public void initData() {
        String url = null;
        try {
            // With pageNum 1 and key "a b", the query ends in "pageNum=1&pageSize=10&key=a+b",
            // since URLEncoder uses form encoding.
            url = HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/banks?channelCode=" + audit.getChannelCode() + "&pageNum="+pageNum+"&pageSize=10&key=" + URLEncoder.encode(key,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The refresh variant reports through refreshSuccessPagingList, emptyPagingList or
        // refreshErrorPagingList.
        selectListHttpModel.refreshGet(url,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        tvButton.setOnClickListener(this);


        // Treats either the IME_ACTION_DONE value or an Enter key going down as a search submit;
        // every other key is passed on.
        edtSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 判断如果是回车键
                if ((i == EditorInfo.IME_ACTION_DONE) ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                                && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // When the input method is not active, nothing is searched, but the key is
                    // still consumed below.
                    if (imm.isActive()) {
                        // A blank or whitespace-only entry shows a toast and leaves the current
                        // key and list unchanged.
                        if (edtSearchContent.getText().toString().trim().isEmpty()) {
                            showShortToast(R.string.edit_search_content);
                        } else {
                            // The page is reset before the new key is stored and requested, so the
                            // search starts from page 1.
                            pageNum = 1;
                            key = edtSearchContent.getText().toString().trim();
                            initData();
                            //隐藏软键盘
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    // Returning true consumes the Enter key so the EditText does not handle it as
                    // well.
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Both the back icon and the head button close the screen without setting a result.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_button:
                finish();
                break;

        }
    }

    /**
     * position indexes selectBankList directly; the chosen name goes back under "select_bank" with
     * RESULT_OK.
     */
    @Override
    public void DetailClick(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("select_bank",selectBankList.get(position));
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
    @Override
    public void Success(String url, int what, EntityBase entityBase) {
        super.Success(url, what, entityBase);

    }

    @Override
    public Activity getActivity() {
        return this;
    }
    /**
     * Records the total page count for the load-more checks, then turns the raw page list into
     * List<String> with a Gson round trip.
     */
    @Override
    public List<String> getList(EntityPageData entityPageData) {
        pages = entityPageData.getData().getPages();
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(entityPageData.getData().getList()),new TypeToken<List<String>>() {
        }.getType()) ;
    }

    @Override
    public void refreshSuccessPagingList(List<String> list) {
        mSmartRefreshLayout.finishRefresh();
        // Clears any earlier no-more-data state so load-more works again after a new search or
        // refresh.
        mSmartRefreshLayout.resetNoMoreData();
        selectBankList.clear();
        selectBankList.addAll(list);
        selectBankAdapter.notifyDataSetChanged();
        // Page 1 has just loaded, so the next load-more asks for page 2.
        pageNum++;
    }

    @Override
    public void loadMoreSuccessPagingList(List<String> list) {
        // The old size is taken before appending, so the insert range starts at the old end: 10
        // rows plus a page of 10 gives notifyItemRangeInserted(10, 10).
        int itemCount = selectBankList.size();
        selectBankList.addAll(list);
        selectBankAdapter.notifyItemRangeInserted(itemCount, list.size());
        pageNum++;
        // With pages 3, loading page 3 moves pageNum to 4, which is past the total, so the footer
        // switches to no more data.
        if (pageNum > pages){
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }

    }

    @Override
    public void emptyPagingList() {
        mSmartRefreshLayout.finishRefresh();
        // An empty result clears the old rows so a search with no match shows an empty list.
        selectBankList.clear();
        selectBankAdapter.notifyDataSetChanged();

    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed; the rows already shown stay in place.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadmore(false);
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }



    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests only while the next page lies within the known total; otherwise it ends loading
        // at once.
        if (pageNum <= pages){
            String url = null;
            try {
                url = HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/banks?channelCode=" + audit.getChannelCode() + "&pageNum="+pageNum+"&pageSize=10&key=" + URLEncoder.encode(key,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            selectListHttpModel.loadMoreGet(url,this);
        }else {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1 but keeps the current search key.
        pageNum = 1;
        initData();
    }

    /**
     * The query parameters are already in the URL, so this returns an empty string.
     */
    @Override
    public String getRequestJsonStr(int pageNum, int pageSize) {
        return "";
    }
}
