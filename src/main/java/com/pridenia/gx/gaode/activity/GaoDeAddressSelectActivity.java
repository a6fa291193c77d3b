/*
 * Lets the user search places by keyword through the AMap POI search, pick one from a list, and
 * hand it back to the caller as a POI. initView wires a VirtualLayoutManager, a DelegateAdapter
 * and the address adapter over tipSelectList. search starts an asynchronous query, and
 * onPoiSearched refills the two parallel lists. DetailClick marks a single row, and confirm
 * converts the marked row's PoiItem into a POI and finishes with RESULT_OK. Callers must start it
 * for a result, since the pick is only delivered through setResult.
 */
package com.pridenia.gx.gaode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.POI;
import com.pridenia.gx.constant.Constant;
import com.pridenia.gx.gaode.adapter.GaodeAddressAdapter;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.model.TipSelect;
import com.pridenia.gx.utils.DataTransform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.util.StringUtil;

/**
 * 高德地址选择: 按关键字搜索地点, 选中一个后返回 POI(省市区、区编码、经纬度、名称和地址)
 */
public class GaoDeAddressSelectActivity extends BaseActivity implements View.OnClickListener,
        GaodeAddressAdapter.OnItemClick, PoiSearch.OnPoiSearchListener {

    private ImageView ivLeft;
    private TextView tvTitle, tvRight, tvSearch;
    private EditText edtSearch;
    private RecyclerView mRecyclerView;

    /**
     * DelegateAdapter takes its children as a list; here it holds only the address adapter.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;
    private GaodeAddressAdapter gaodeAddressAdapter;
    /** tipSelectList 和 poiItemList 一一对应 */
    private List<TipSelect> tipSelectList = new ArrayList<>();
    /**
     * Raw search hits, kept so confirm can read the region, coordinates and text of the row at the
     * same index as the marked TipSelect.
     */
    private List<PoiItem> poiItemList = new ArrayList<>();

    /**启动这个Activity的Intent
     * @param context
     * @return
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GaoDeAddressSelectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_address_select, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText(R.string.address_select_title);
        tvRight = findView(R.id.tv_right);
        tvRight.setText(R.string.picker_confirm);
        edtSearch = findView(R.id.edt_search);
        tvSearch = findView(R.id.tv_search);
        mRecyclerView = findView(R.id.recyclerView);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);

        // The adapter is given tipSelectList itself, so results are written into that same list in
        // place and the adapter is only notified, never handed a new list.
        gaodeAddressAdapter = new GaodeAddressAdapter(tipSelectList);
        gaodeAddressAdapter.setOnItemClick(this);
        mAdapters.add(gaodeAddressAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    /**
     * Nothing is loaded up front; the list stays empty until the first search.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The keyboard's search action runs the same search as the search button; returning true
        // consumes it, and other actions fall through to default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_right:
                confirm();
                break;
        }
    }

    private void search() {
        // Trimmed first, so a keyword of only spaces counts as empty and shows the hint toast
        // instead of querying.
        String keyword = edtSearch.getText().toString().trim();
        if (StringUtil.isEmpty(keyword)) {
            showShortToast(R.string.address_search_hint);
            return;
        }
        // Only the keyword is set; the other two Query arguments are empty strings. A new
        // PoiSearch is made for each search, and its result arrives later in onPoiSearched.
        PoiSearch poiSearch = new PoiSearch(context, new PoiSearch.Query(keyword, "", ""));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The result comes back asynchronously and may arrive after the page has finished; this
        // guard keeps it from touching the views then.
        if (!isAlive()) {
            return;
        }
        // Both lists are cleared before any check, so a failed or empty search also wipes the old
        // rows and any earlier selection, and confirm then finds nothing marked.
        tipSelectList.clear();
        poiItemList.clear();
        // 1000 为搜索成功
        if (rCode == 1000 && result != null && result.getPois() != null) {
            poiItemList.addAll(result.getPois());
            tipSelectList.addAll(DataTransform.getTipSelect2(poiItemList));
        }
        // Notifies after every search, success or not, so the list shown always matches the
        // current contents.
        gaodeAddressAdapter.notifyDataSetChanged();
        if (tipSelectList.isEmpty()) {
            showShortToast(R.string.address_no_result);
        }
    }

    @Override
    public void DetailClick(View view, int position) {
        // Single selection: every row is reset and only the clicked position is marked. For
        // example, clicking row 2 after row 0 leaves just row 2 selected, and a position outside
        // the list marks nothing.
        for (int i = 0; i < tipSelectList.size(); i++) {
            tipSelectList.get(i).setSelect(i == position);
        }
        gaodeAddressAdapter.notifyDataSetChanged();
    }

    private void confirm() {
        // Takes the first marked row, and DetailClick leaves at most one. With none marked, the
        // loop ends and the toast asks the user to pick first.
        for (int i = 0; i < tipSelectList.size(); i++) {
            if (tipSelectList.get(i).isSelect()) {
                // Same index as the TipSelect, which relies on the two lists staying aligned.
                PoiItem item = poiItemList.get(i);
                POI poi = new POI();
                poi.setPcdt(new POI.Pcdt(item.getProvinceName(), item.getCityName(), item.getAdName(), item.getAdCode()));
                // Zero coordinates stand for a hit without a point. BigDecimal.valueOf goes
                // through Double.toString, so 116.397 stays 116.397 rather than a long binary
                // expansion.
                BigDecimal lng = BigDecimal.ZERO, lat = BigDecimal.ZERO;
                if (item.getLatLonPoint() != null) {
                    lng = BigDecimal.valueOf(item.getLatLonPoint().getLongitude());
                    lat = BigDecimal.valueOf(item.getLatLonPoint().getLatitude());
                }
                poi.setLngLat(new POI.LngLat(lng, lat));
                poi.setPoiName(item.getTitle());
                poi.setPoiAddress(item.getSnippet());

                Bundle bundle = new Bundle();
                // Stored under Constant.SELECTED_ADDRESS, the key the caller must use to read the
                // POI back.
                bundle.putSerializable(Constant.SELECTED_ADDRESS, poi);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
                // Returns right after finishing so no later row is examined and the toast below is
                // skipped.
                return;
            }
        }
        showShortToast(R.string.address_select_first);
    }

    /**
     * Hooks required by BaseActivity: this page as its Activity, and below it the shared
     * ErrorCodeTool instance.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
}
