/*
 * Lists bank branches that match a bank, province, city and optional keyword, and returns the
 * tapped branch to the caller. onCreate reads the Bank and keyword that createIntent packed,
 * initView puts one SelectOpenBankAdapter over selectBankList into a vlayout DelegateAdapter, and
 * initData fills the header labels and sends a single query. Success replaces the list contents
 * and redraws, and DetailClick writes the branch into the Bank and finishes with it under
 * "select_open_bank". Pull-to-refresh runs initData again, while load-more ends at once with no
 * further pages.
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
import com.pridenia.gx.adapter.home.SelectOpenBankAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Bank;
import com.pridenia.gx.model.SingleOptions;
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
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

public class SelectOpenBankListActivity extends BaseActivity implements View.OnClickListener, SelectOpenBankAdapter.OnItemClick, OnRefreshLoadmoreListener {

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private TextView tvBankName;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvKeywords;
    private TextView tvCancel;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;
    private SelectOpenBankAdapter selectBankAdapter;
    /**
     * Handed to the adapter in initView and afterwards only changed in place with clear and
     * addAll.
     */
    private List<SingleOptions> selectBankList = new ArrayList<>();
    private HttpModel<EntityList> selectListHttpModel;
    private final int SELECT_LIST = 1;
    private String keywords;
    /**
     * Replaced in onCreate by the Bank from the intent, whose names fill the header and the query.
     */
    private Bank bank = new Bank();

    /**
     * The keyword may be empty; initData then leaves its label unstyled and sends an empty key
     * parameter.
     */
    public static Intent createIntent(Context context, Bank bank,String keywords) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank", bank);
        bundle.putString("keywords", keywords);
        return new Intent(context, SelectOpenBankListActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_open_bank_list, this);
        bank = (Bank) getIntent().getSerializableExtra("bank");
        keywords = getIntent().getStringExtra("keywords");
        selectListHttpModel = new HttpModel<EntityList>(EntityList.class, context);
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
        tvTitle.setText("开户行选择");
        tvBankName = findView(R.id.tv_bank_name);
        tvProvince = findView(R.id.tv_province);
        tvCity = findView(R.id.tv_city);
        tvKeywords = findView(R.id.tv_keyword);
        tvCancel = findView(R.id.tv_cancel);
        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        // The same layout manager is set on the RecyclerView and given to the DelegateAdapter,
        // which hosts the single branch adapter.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);

        selectBankAdapter = new SelectOpenBankAdapter(selectBankList);
        selectBankAdapter.setOnItemClick(this);
        mAdapters.add(selectBankAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    @Override
    public void initData() {
        // Emptied before each request so a refresh starts from no rows. Success replaces the
        // contents, so a late earlier reply adds no rows twice.
        selectBankList.clear();
        selectBankAdapter.notifyDataSetChanged();

        tvBankName.setText(bank.getBankName()==null?"":bank.getBankName());
        tvProvince.setText(bank.getBankProvinceName()==null?"":bank.getBankProvinceName());
        tvCity.setText(bank.getBankCityName()==null?"":bank.getBankCityName());

        // The keyword label gets its gray background only when a keyword was passed.
        if(!StringUtil.isEmpty(keywords)){
            tvKeywords.setText(keywords);
            tvKeywords.setBackground(getResources().getDrawable(R.drawable.corner_gray_200));
        }
        try {
            // Every parameter is sent, each UTF-8 encoded with null read as empty; a null keyword,
            // for example, ends the URL with "&key=".
            String url = HttpRequest.URL_BASE + "/mch/paychannel/v1/bank-branchs?bankName=" + URLEncoder.encode(bank.getBankName()==null?"":bank.getBankName(), "UTF-8") + "&provName=" + URLEncoder.encode(bank.getBankProvinceName()==null?"":bank.getBankProvinceName(), "UTF-8") + "&cityName=" + URLEncoder.encode(bank.getBankCityName()==null?"":bank.getBankCityName(), "UTF-8") + "&key=" + URLEncoder.encode(keywords==null?"":keywords, "UTF-8");
            selectListHttpModel.get(url, SELECT_LIST, this);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private static final int REQUEST_TO_SELECT_BANK = 1;
    @Override
    public void DetailClick(View view, int position) {
        bank.setBankBranchName(selectBankList.get(position).getName());
        bank.setBankBranchCode(selectBankList.get(position).getCode());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_open_bank",bank);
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
        if (requestCode == SELECT_LIST) {
            EntityList branchListEntity = selectListHttpModel.getData();
            List<SingleOptions> list = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(branchListEntity.getData()), new TypeToken<List<SingleOptions>>() {
            }.getType());
            // The list is replaced in place, then the adapter is told to redraw.
            selectBankList.clear();
            selectBankList.addAll(list);
            selectBankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Loading more is closed at once and marked as having no more data, since all rows come
        // from the single query in initData.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh spinner is closed right away, resetNoMoreData lets load-more run again, and
        // initData then clears the rows and repeats the query.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
