/*
 * Shows the details of one e-card transaction, identified by the order number passed in the
 * starting intent. onCreate reads that number, creates one HttpModel per request and then runs
 * initView, initData and initEvent. initData sends two independent GETs: the transaction detail
 * and a list of H5 page URL templates. Success tells the two responses apart by request code,
 * fills the views from the detail and stores the templates. Tapping the detail row opens a member
 * page in a WebView, but only after both responses have arrived. Pull-to-refresh sends both
 * requests again, and load-more always ends with no more data.
 */
package com.pridenia.gx.activity.home.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityEcardDetail;
import com.pridenia.gx.model.H5url;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.utils.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

public class PaymentEcardDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView ivLeft;  // 左侧图标(返回)
    private LinearLayout llHead;  // 标题
    private TextView tvTitle, tvBalance, tvUserName, tvPhone,tvStatus, tvOrderNum, tvOrderPrice, tvTime, tvType, tvWay, tvCashier; // 标题, e卡余额,姓名,手机号,状态,订单号,消费金额,时间,消费类型,方式,收银员
    private ImageView ivHead, iv_sex,ivArrow; // 头像,性别,箭头

    private HttpModel<EntityEcardDetail> ecardDetailHttpModel;
    private HttpModel<EntityList> urlHttpModel;

    /**
     * Starts as an empty entity so that onClick can test getData() before the detail response has
     * arrived. Success replaces it.
     */
    private EntityEcardDetail ecardDetail = new EntityEcardDetail();
    /**
     * Request code sent with the detail GET and matched in Success.
     */
    private final int ECARD_DETAIL=1;
    /**
     * Empty until the URL response fills it, and onClick does nothing while it is empty.
     */
    private List<H5url> urlList = new ArrayList<>();
    /**
     * Request code sent with the URL-template GET and matched in Success.
     */
    private final int URL=2;
    private LinearLayout llDetail;

    private String orderSn;

    /**
     * The "orderSn" extra key must match the getStringExtra call in onCreate.
     */
    public static Intent createIntent(Context context,String orderSn) {
        return new Intent(context, PaymentEcardDetailActivity.class).putExtra("orderSn",orderSn);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_e_card_detail_gx, this);
        orderSn=getIntent().getStringExtra("orderSn");
        ecardDetailHttpModel=new HttpModel<>(EntityEcardDetail.class,this);
        urlHttpModel=new HttpModel<>(EntityList.class,this);
        // initView runs first because initEvent attaches listeners to the views it finds and
        // Success writes into them.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout=findView(R.id.smartRefreshLayout);
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("消费详情");
        tvBalance = findView(R.id.tv_balance);
        ivHead = findView(R.id.iv_head);
        tvUserName = findView(R.id.tv_user_name);
        tvPhone = findView(R.id.tv_phone);
        tvStatus = findView(R.id.tv_status);
        tvOrderNum = findView(R.id.tv_order_num);
        tvOrderPrice = findView(R.id.tv_order_price);
        tvTime = findView(R.id.tv_time);
        tvType = findView(R.id.tv_type);
        tvWay = findView(R.id.tv_way);
        tvCashier = findView(R.id.tv_cashier);
        llDetail=findView(R.id.ll_detail);
        iv_sex=findView(R.id.iv_sex);
        ivArrow=findView(R.id.iv_arrow);

    }

    @Override
    public void initData() {
        // The two requests run independently and may complete in either order. onClick checks
        // separately whether each result is present.
        String url= HttpRequest.URL_BASE+"/mch/store/v1/stores/"+HttpManager.getInstance().getStoreId()+"/ecard/journal/detial/"+orderSn;
        ecardDetailHttpModel.get(url,ECARD_DETAIL,this);
        urlHttpModel.get(HttpRequest.URL_BASE+"/mch/mch/v1/appToH5/url?sceneCode=memberDetail",URL,this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        llDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_detail:
                // An accountId of "0" means there is no member to open. Success uses the same
                // value to hide the arrow.
                if (ecardDetail.getData()==null || ecardDetail.getData().getAccountId()==null || ecardDetail.getData().getAccountId().equals("0")){
                    return;
                }
                // The template list stays empty until the URL response arrives or if the server
                // returned no entries.
                if (urlList.size()<=0){
                    return;
                }

                // Only the first template is used. With storeId "12" and accountId "345", the
                // placeholders "$storeId" and "$memberId" become "12" and "345".
                String temp=urlList.get(0).getUrl().replace("$storeId",HttpManager.getInstance().getStoreId()).replace("$memberId",ecardDetail.getData().getAccountId());

                // "&nativeBack=true" is joined with '&', so the template is expected to already
                // carry a query part.
                toActivity( WebViewActivity.createIntent(context,"会员详情",temp+"&nativeBack=true"));
                break;

        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        super.Success(url, requestCode, result);
        switch (requestCode){
            case ECARD_DETAIL:

                // The stored field is replaced so that a later onClick reads the member id from
                // the newest detail.
                ecardDetail=ecardDetailHttpModel.getData();

                 // A null value leaves the field blank instead of showing "null". A remaining sum
                 // of 50 shows as "e卡余额：50元".
                 tvBalance.setText(ecardDetail.getData().getEcardRemainSum()==null?"":"e卡余额："+ecardDetail.getData().getEcardRemainSum()+"元");

                // An empty head image URL falls back to the bundled default head.
                if (!StringUtil.isEmpty(ecardDetail.getData().getHeadImg())){
                    Glide.with(context).load(ecardDetail.getData().getHeadImg()).into(ivHead);
                }else{
                    Glide.with(context).load(R.mipmap.gx_default_head).into(ivHead);
                }
                tvUserName.setText(ecardDetail.getData().getNickName()==null?"":ecardDetail.getData().getNickName());
                tvPhone.setText(ecardDetail.getData().getMobile()==null?"":ecardDetail.getData().getMobile());
                tvStatus.setText(DataTransform.getPaymentDetailStatus(ecardDetail.getData().getOrderStatus()));
                tvOrderNum.setText(ecardDetail.getData().getOrderSn()==null?"":ecardDetail.getData().getOrderSn());
                tvOrderPrice.setText(ecardDetail.getData().getPayAmount()==null?"":"￥"+ecardDetail.getData().getPayAmount());
            tvTime.setText(DateUtil.formatLong(ecardDetail.getData().getPayTime(), "yyyy-MM-dd HH:mm"));
            tvType.setText(DataTransform.getECardTypeStr(ecardDetail.getData().getFromType()));
            tvWay.setText(DataTransform.getECardWayStr(ecardDetail.getData().getPayType()));
            tvCashier.setText(ecardDetail.getData().getCashierName()==null?"":ecardDetail.getData().getCashierName());

            String sex=ecardDetail.getData().getSex();
            String accountId=ecardDetail.getData().getAccountId();

            // This return leaves Success entirely, so the arrow and the sex icon keep their
            // previous state. The break below is reached only when both accountId and sex are
            // non-empty.
            if (StringUtil.isEmpty(accountId)){
                return;
            }
            // Hiding the arrow for "0" matches the onClick guard that ignores taps for that id.
            if (accountId.equals("0")){
                ivArrow.setVisibility(View.GONE);
            }else{
                ivArrow.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isEmpty(sex)){
                return;
            }
            // "0" selects the woman icon and "1" the man icon. Any other value leaves the icon
            // unchanged.
            if (sex.equals("0")){
                iv_sex.setImageResource(R.mipmap.gx_woman);
            }else if (sex.equals("1")){
                iv_sex.setImageResource(R.mipmap.gx_man);
            }


                break;
            case URL:
                EntityList urlEntity = urlHttpModel.getData();
                // The template list arrives untyped inside EntityList. It is written back to JSON
                // and parsed again as a List of H5url.
                urlList=GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(urlEntity.getData()),new TypeToken<List<H5url>>(){}.getType());

                break;

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // This screen has no paging, so every load-more ends at once and shows no more data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator closes right away, before the new responses arrive. initData then
        // resends both requests, and Success fills the views again.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
