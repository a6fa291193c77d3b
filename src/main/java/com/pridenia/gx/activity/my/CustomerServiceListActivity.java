/*
 * Lists customer-service contacts from one endpoint and separates the technical hotline from the
 * others. Success parses the list and moves the entry named 技术热线 into techService. It appends
 * every other entry to serviceList, which the adapter holds by reference, so notifyDataSetChanged
 * shows them. Pull-to-refresh clears serviceList and requests again, and load-more ends at once
 * with no more data. Tapping a row opens a dialog with that contact's name, phone and QR image,
 * and the dialog's save action writes the image to photos on a new thread.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.my.CustomerServiceAdapter;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.CustomerService;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.window.CustomerServiceDialog;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;

/**
 * 客服列表
 */
public class CustomerServiceListActivity extends BaseActivity implements View.OnClickListener,
        CustomerServiceAdapter.OnItemClick,OnRefreshLoadmoreListener,
        CustomerServiceDialog.OnItemClick{

    /**
     * Request tag that Success checks before reading serviceHttpModel.
     */
    private final  int SERVICE_LIST = 1;


    private ImageView ivLeft;
    private TextView tvTitle;

    private RecyclerView mRecyclerView;
    private CustomerServiceAdapter serviceAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    private TextView tvTechnicalHotline;//技术热线

    private HttpModel<EntityList> serviceHttpModel;// 客服列表

    /**
     * Shared with the adapter by reference, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<CustomerService> serviceList = new ArrayList<>();
    /**
     * Starts as an empty CustomerService and is replaced when the response contains an entry named
     * 技术热线; the hotline label and the call action both read it.
     */
    public CustomerService techService = new CustomerService();
    public CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog();

    /**启动这个Activity的Intent
     * @param context
     * @return
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CustomerServiceListActivity.class);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTransparent(this);
        Window window = getWindow();
        // calculateLuminance returns a value from 0 to 1; a primary color at or above 0.5 counts
        // as light, e.g. white gives 1.0 and gets the light-status-bar flag.
        if (ColorUtils.calculateLuminance(getResources().getColor(R.color.colorPrimary)) >= 0.5) {
            // 将状态栏文字颜色改为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 将状态栏文字颜色改为白色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_list_gx, this);

        serviceHttpModel = new HttpModel<>(EntityList.class,context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setColorFilter(getResources().getColor(R.color.white));

        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("联系我们");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        tvTechnicalHotline = findView(R.id.tv_technical_hotline);

        mRecyclerView = findView(R.id.recyclerView);
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        // The adapter is built over serviceList itself, which is why initData and Success change
        // that list in place.
        serviceAdapter = new CustomerServiceAdapter(serviceList);
        serviceAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(serviceAdapter);

        // With cancelable set to false, back presses and taps outside do not dismiss the dialog.
        customerServiceDialog.setCancelable(false);
        customerServiceDialog.setOnItemClick(this);
    }

    @Override
    public void initData() {
        // Clearing before the request keeps a refresh from duplicating rows, because Success only
        // appends.
        serviceList.clear();
        serviceHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/contacts",SERVICE_LIST,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);

        tvTechnicalHotline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_technical_hotline: // 热线电话
                // Before the response arrives, techService is the empty default object.
                DataTransform.call(techService.getMobile(),context);
                break;
        }

    }

    @Override
    public void DetailClick(View v,int position) {
        // isAdded keeps a second tap from showing the same dialog fragment again while it is
        // already added, which DialogFragment.show rejects.
        if(!customerServiceDialog.isAdded()){
            customerServiceDialog.setName(serviceList.get(position).getName());
            customerServiceDialog.setPhone(serviceList.get(position).getMobile());
            customerServiceDialog.setImage(serviceList.get(position).getQrCode());
            customerServiceDialog.show(getSupportFragmentManager(),"");
        }
    }

    @Override
    public void cancelClick(View v) {
    }

    @Override
    public void saveClick(View v) {
        // Turning the dialog's image address into a bitmap and saving it run on a new thread
        // instead of the UI thread; the file name is the current time in milliseconds.
        new Thread(){
            @Override
            public void run() {
                DataTransform.saveImageToPhotos(context, DataTransform.returnBitMap(customerServiceDialog.getImage()),String.valueOf(System.currentTimeMillis()));
                showShortToast("请至文件夹gongxiang查看下载的文件!");
            }
        }.start();
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase base) {
        super.Success(url, type, base);
        if(type == SERVICE_LIST){
            final EntityList data = serviceHttpModel.getData();

            List<CustomerService> mList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(data.getData()),
                    new TypeToken<List<CustomerService>>(){}.getType());
            /**取客服热线和常规客服信息*/
            for(CustomerService customerService : mList){
                // Names are compared exactly. Each match replaces techService, so if several
                // entries match the last one wins, and all other entries go into the list.
                if(customerService.getName().equals("技术热线")){
                    techService = customerService;
                }else{
                    serviceList.add(customerService);
                }
            }

           // One notify after the loop redraws all appended rows at once.
           serviceAdapter.notifyDataSetChanged();

           // If no hotline entry came back, the label shows whatever getMobile returns for the
           // default techService.
           tvTechnicalHotline.setText("技术热线：" + techService.getMobile());
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more ends right away and is marked exhausted, since the list is only ever fetched
        // by one request per refresh.
        mSmartRefreshLayout.finishLoadmore();// 传入 false 表示刷新失败
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();//设置数据全部加载完毕，没有更多数据
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh spinner closes immediately rather than after the response; resetNoMoreData
        // re-enables load-more before initData fetches again.
        mSmartRefreshLayout.finishRefresh();// 传入 false 表示刷新失败
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
