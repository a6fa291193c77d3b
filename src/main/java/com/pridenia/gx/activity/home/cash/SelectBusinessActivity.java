/*
 * Fetches the list of merchant types and, when one is tapped, opens the screen that matches that
 * type. The caller passes an Audit and a which flag; with which equal to 1 and a tapped type equal
 * to the Audit's own merchant type, CashLegalizeActivity opens with that Audit, and otherwise the
 * preparation activity for the tapped type opens with the tapped item. The response arrives in
 * Success under the SELECT_BUSINESS_LIST request code, where it is parsed into Audit rows and
 * appended to selectBusinessList, which the adapter displays.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.home.SelectBusinessAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

public class SelectBusinessActivity extends BaseActivity implements View.OnClickListener, SelectBusinessAdapter.OnItemClick {
    private ImageView ivLeft;
    private RecyclerView mRecyclerView;
    private SelectBusinessAdapter selectBusinessAdapter;
    private DelegateAdapter mDelegateAdapter;
    private HttpModel<EntityList> selectBusinessListHttpModel;
    /**
     * Request code passed to get and matched in Success to pick out the merchant-type response.
     */
    private final int SELECT_BUSINESS_LIST = 1;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * Rows shown by selectBusinessAdapter, which was built from this list; each tapped row is also
     * handed to the next screen.
     */
    private List<Audit> selectBusinessList = new ArrayList<>();
    /**
     * Mode flag from the caller, read with a default of 0; only the value 1 enables the
     * CashLegalizeActivity branches.
     */
    private int which;
    private Audit audit;
    /**
     * Both extras are read back in onCreate under the same keys, "audit" and "which".
     */
    public static Intent createIntent(Context context, Audit audit,int which) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audit", audit);
        bundle.putInt("which",which);
        return new Intent(context, SelectBusinessActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business, this);
        audit = (Audit) getIntent().getSerializableExtra("audit");
        which = getIntent().getIntExtra("which",0);
        selectBusinessListHttpModel = new HttpModel<>(EntityList.class,context);
        initView();
        initData();
        initEvent();


    }

    @Override
    public void initView() {
        ivLeft = (ImageView)findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setColorFilter(getResources().getColor(R.color.white));
        mRecyclerView = (RecyclerView)findView(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager);
        selectBusinessAdapter = new SelectBusinessAdapter(selectBusinessList);
        selectBusinessAdapter.setOnItemClick(this);
        mAdapters.add(selectBusinessAdapter);
        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    @Override
    public void initData() {
        // Success appends rather than replaces, so the list is cleared before the request to avoid
        // doubled rows when initData runs again.
        selectBusinessList.clear();
        selectBusinessListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/merchant-types", SELECT_BUSINESS_LIST,this);
        if (audit != null){
            if (audit.getChannelCode().equals("yopPay")){
            }
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * The tapped row's merchant type picks the branch, and any type other than the three listed
     * does nothing. With which 1 the Audit must be present, since its merchant type is compared.
     * For example, with which 1, an Audit of type ENTERPRISE and a tapped PERSONAL row,
     * PersonalPreparationActivity opens with "PERSONAL_COMMERCIAL" and the tapped item.
     */
    @Override
    public void DetailClick(View view, int position) {
        if (selectBusinessList.get(position).getMerchantType().equals("PERSONAL")){
            if (which == 1){
                if (audit.getMerchantType().equals("PERSONAL")){
                    toActivity(CashLegalizeActivity.createIntent(context,audit.getAuditId(),audit.getMerchantType(),audit));
                }else {
                    toActivity(PersonalPreparationActivity.createIntent(context,"PERSONAL_COMMERCIAL",selectBusinessList.get(position)));
                }
            }else {
                toActivity(PersonalPreparationActivity.createIntent(context,"PERSONAL",selectBusinessList.get(position)));
            }
        }else if (selectBusinessList.get(position).getMerchantType().equals("PERSONAL_COMMERCIAL")){
            if (which == 1){
                if (audit.getMerchantType().equals("PERSONAL_COMMERCIAL")){
                    toActivity(CashLegalizeActivity.createIntent(context,audit.getAuditId(),audit.getMerchantType(),audit));
                }else {
                    toActivity(UnitPreparationActivity.createIntent(context,"PERSONAL_COMMERCIAL",selectBusinessList.get(position)));
                }
            }else {
                toActivity(UnitPreparationActivity.createIntent(context,"PERSONAL_COMMERCIAL",selectBusinessList.get(position)));
            }
        }else if (selectBusinessList.get(position).getMerchantType().equals("ENTERPRISE")){
            if (which == 1){
                if (audit.getMerchantType().equals("ENTERPRISE")){
                    toActivity(CashLegalizeActivity.createIntent(context,audit.getAuditId(),audit.getMerchantType(),audit));
                }else {
                    toActivity(CompanyPreparationActivity.createIntent(context,"PERSONAL_COMMERCIAL",selectBusinessList.get(position)));
                }
            }else {
                toActivity(CompanyPreparationActivity.createIntent(context,"ENTERPRISE",selectBusinessList.get(position)));
            }
        }

    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
    @Override
    public void Success(String url, int what, EntityBase entityBase) {
        super.Success(url, what, entityBase);
        // After the base class has handled the response, only the merchant-type request code is
        // processed here.
        switch (what){
            case SELECT_BUSINESS_LIST:
                EntityList selectBusines = selectBusinessListHttpModel.getData();

                // The generic data is turned into typed Audit objects with a Gson round trip
                // through JSON.
                List<Audit> selectBusinesList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(selectBusines.getData()),new TypeToken<List<Audit>>() {
                }.getType());
                // The rows are appended and then the adapter is notified, so they appear once the
                // request finishes.
                selectBusinessList.addAll(selectBusinesList);
                selectBusinessAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
