/*
 * Shows the detail of a single payment or refund record. The caller passes an order number and a
 * payment type: "refund" selects the refund layout, and any other value selects the payment
 * layout. initData sets which sections are visible and sends two GETs, one for the record under
 * the current store and one for the H5 URL template of the member-detail scene. Success fills the
 * views from the record and keeps the URL list. Clicking the member row puts the store id and the
 * account id into the first template and opens it in a WebView, but not for guests.
 * Pull-to-refresh runs initData again, and load-more ends at once with no more data.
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
import com.pridenia.gx.model.EntityPaymentDetail;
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

public class PaymentDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    private ImageView ivLeft, ivHead,iv_sex,ivArrow;
    private TextView tvTitle,tvUserName,tvPhone,tvStatus,tvOrderNum,tvOrderPrice,tvDiscountPrice,tvActualPrice,
            tvRefundPrice,tvRefundTime,tvRefundWay,tvOriginalOrderPrice,tvOriginalDiscountPrice,tvOriginalTime,
            tvOriginalActualPrice,tvOriginalType,tvOriginalWay,tvOriginalCashier,tvTime,tvType,tvWay,tvCashier;

    private LinearLayout llHead,llPayment1,llRefund1,llPayment2,llRefund2,llDetail;
    private SmartRefreshLayout mSmartRefreshLayout;

    private HttpModel<EntityPaymentDetail> paymentDetailHttpModel;
    /**
     * Starts as an empty entity, so onClick's getData() null check can run before the detail reply
     * arrives.
     */
    private EntityPaymentDetail paymentDetail = new EntityPaymentDetail();
    /**
     * Request codes that route replies in Success. PAYMENT_DETAIL is for the record and URL is for
     * the H5 template list.
     */
    private final int PAYMENT_DETAIL = 1;//收款详情

    private HttpModel<EntityList> urlHttpModel;
    /**
     * Empty until the URL reply arrives; onClick opens nothing while it is still empty.
     */
    private List<H5url> urlList = new ArrayList<>();
    private final int URL = 2;//url地址解析接口

    private String orderSn;
    private String paymentType;

    /**
     * orderSn becomes part of the detail request path. paymentType switches the layout and the
     * text in Success, comparing only against "refund".
     */
    public static Intent createIntent(Context context,String orderSn,String paymentType) {
        return new Intent(context, PaymentDetailActivity.class)
                .putExtra("orderSn",orderSn)
                .putExtra("paymentType",paymentType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_gx, this);

        orderSn = getIntent().getStringExtra("orderSn");
        paymentType = getIntent().getStringExtra("paymentType");

        paymentDetailHttpModel = new HttpModel<>(EntityPaymentDetail.class,this);
        urlHttpModel = new HttpModel<>(EntityList.class,this);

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
        tvTitle.setText("收款详情");

        ivHead = (ImageView) findView(R.id.iv_head);
        tvUserName = (TextView) findView(R.id.tv_user_name);
        tvPhone = (TextView) findView(R.id.tv_phone);
        tvStatus = (TextView) findView(R.id.tv_status);
        tvOrderNum = (TextView) findView(R.id.tv_order_num);
        iv_sex = (ImageView) findView(R.id.iv_sex);
        llPayment1 = (LinearLayout) findView(R.id.ll_payment1);
        tvOrderPrice = (TextView) findView(R.id.tv_order_price);
        tvDiscountPrice = (TextView) findView(R.id.tv_discount_price);
        tvActualPrice = (TextView) findView(R.id.tv_actual_price);
        llRefund1 = (LinearLayout) findView(R.id.ll_refund1);
        tvRefundPrice = (TextView) findView(R.id.tv_refund_price);
        tvRefundTime = (TextView) findView(R.id.tv_refund_time);
        tvRefundWay = (TextView) findView(R.id.tv_refund_way);
        llPayment2 = (LinearLayout) findView(R.id.ll_payment2);
        tvTime = (TextView) findView(R.id.tv_time);
        tvType = (TextView) findView(R.id.tv_type);
        tvWay = (TextView) findView(R.id.tv_way);
        tvCashier = (TextView) findView(R.id.tv_cashier);
        llRefund2 = (LinearLayout) findView(R.id.ll_refund2);
        tvOriginalOrderPrice = (TextView) findView(R.id.tv_original_order_price);
        tvOriginalDiscountPrice = (TextView) findView(R.id.tv_original_discount_price);
        tvOriginalTime = (TextView) findView(R.id.tv_original_time);
        tvOriginalActualPrice = (TextView) findView(R.id.tv_original_actual_price);
        tvOriginalType = (TextView) findView(R.id.tv_original_type);
        tvOriginalWay = (TextView) findView(R.id.tv_original_way);
        tvOriginalCashier = (TextView) findView(R.id.tv_original_cashier);
        llDetail = (LinearLayout) findView(R.id.ll_detail);
        ivArrow = (ImageView) findView(R.id.iv_arrow);
    }

    /**
     * The refund layout shows both refund sections and hides both payment sections; the payment
     * layout does the reverse. onRefresh calls this again, so both requests are sent again on each
     * pull.
     */
    @Override
    public void initData() {
        //设置界面
        if(paymentType.equals("refund")){//退款界面
            llPayment1.setVisibility(View.GONE);
            llRefund1.setVisibility(View.VISIBLE);
            llPayment2.setVisibility(View.GONE);
            llRefund2.setVisibility(View.VISIBLE);
        }else{//支付界面
            llPayment1.setVisibility(View.VISIBLE);
            llRefund1.setVisibility(View.GONE);
            llPayment2.setVisibility(View.VISIBLE);
            llRefund2.setVisibility(View.GONE);
        }
        paymentDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/"
                + HttpManager.getInstance().getStoreId() + "/payment/journal/detail/" + orderSn,PAYMENT_DETAIL,this);
        // sceneCode=memberDetail selects which H5 page template the server returns.
        urlHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/appToH5/url?sceneCode=memberDetail",URL,this);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        ivLeft.setOnClickListener(this);
        llDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left://退出
                finish();
                break;
            case R.id.ll_detail://会员详情
                // Returns without opening anything when the record has not loaded, when it has no
                // account id, or when the account id is "0", which marks a guest.
                if(paymentDetail.getData() == null || paymentDetail.getData().getOrder().getAccountId() == null
                        || paymentDetail.getData().getOrder().getAccountId().equals("0")){//游客
                    return;
                }
                // Only the first template is used, and its literal $storeId and $memberId tokens
                // are replaced. For example, "…?s=$storeId&m=$memberId" with store 12 and account
                // 34 becomes "…?s=12&m=34", then "&nativeBack=true" is added at the end.
                if(urlList.size()>0){
                    String url = urlList.get(0).getUrl();
                    url = url.replace("$storeId",HttpManager.getInstance().getStoreId()).replace("$memberId",paymentDetail.getData().getOrder().getAccountId());
                    toActivity(WebViewActivity.createIntent(context,"会员详情",url+"&nativeBack=true"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase resultData) {
        super.Success(url, requestCode, resultData);
        switch (requestCode){
            case PAYMENT_DETAIL://收款详情
                // Replaces the empty placeholder entity, which also turns on the member-row click
                // in onClick.
                paymentDetail = paymentDetailHttpModel.getData();
                // An empty head image URL falls back to the bundled default avatar.
                if(!StringUtil.isEmpty(paymentDetail.getData().getOrder().getHeadImg())){
                    Glide.with(context).load(paymentDetail.getData().getOrder().getHeadImg()).into(ivHead);
                }else{
                    Glide.with(context).load(R.mipmap.gx_default_head).into(ivHead);
                }

                // Null text fields are shown as empty strings.
                tvUserName.setText(paymentDetail.getData().getOrder().getNickName() == null ? "":paymentDetail.getData().getOrder().getNickName());
                tvPhone.setText(paymentDetail.getData().getOrder().getMobile() == null ? "":paymentDetail.getData().getOrder().getMobile());
                tvOrderNum.setText(paymentDetail.getData().getOrder().getOrderSn() == null ? "":paymentDetail.getData().getOrder().getOrderSn());

                //设置性别
                String sex = paymentDetail.getData().getOrder().getSex();
                String accountId = paymentDetail.getData().getOrder().getAccountId();
                // For a guest ("0") the arrow is hidden. For others the arrow is shown and sex "0"
                // or "1" picks the woman or man icon; any other value keeps the layout's icon. An
                // empty account id changes neither the arrow nor the icon.
                if(!StringUtil.isEmpty(accountId)){
                    if(accountId.equals("0")){//游客
                        ivArrow.setVisibility(View.GONE);
                    }else{
                        ivArrow.setVisibility(View.VISIBLE);
                        if(!StringUtil.isEmpty(sex)){
                            if(sex.equals("0")){//女
                                iv_sex.setImageResource(R.mipmap.gx_woman);
                            }else if(sex.equals("1")){//男
                                iv_sex.setImageResource(R.mipmap.gx_man);
                            }
                        }
                    }
                }

                // The status text is fixed here. Refund values come from `order`, and the original
                // payment's values come from `origOrder`.
                if(paymentType.equals("refund")){
                    tvStatus.setText("已退款");

                    // Drops the first character of payAmount before adding "-￥". For example,
                    // "-12.50" becomes "12.50" and is shown as "-￥12.50".
                    tvRefundPrice.setText(paymentDetail.getData().getOrder().getPayAmount() == null? "":"-￥"+StringUtil.getPrice(paymentDetail.getData().getOrder().getPayAmount().substring(1,paymentDetail.getData().getOrder().getPayAmount().length())));
                    tvRefundTime.setText(DateUtil.formatLong(paymentDetail.getData().getOrder().getPayTime(),"yyyy-MM-dd HH:mm"));
                    tvRefundWay.setText(DataTransform.getPaymentWayStr(paymentDetail.getData().getOrder().getPayType()));

                    tvOriginalOrderPrice.setText(paymentDetail.getData().getOrigOrder().getAmount() == null ? "":"￥"+StringUtil.getPrice(paymentDetail.getData().getOrigOrder().getAmount()));
                    tvOriginalDiscountPrice.setText(paymentDetail.getData().getOrigOrder().getDiscount() == null ? "":"-￥"+StringUtil.getPrice(paymentDetail.getData().getOrigOrder().getDiscount()));
                    tvOriginalTime.setText(DateUtil.formatLong(paymentDetail.getData().getOrigOrder().getPayTime(),"yyyy-MM-dd HH:mm"));
                    tvOriginalActualPrice.setText(paymentDetail.getData().getOrigOrder().getPayAmount() == null ? "":"￥"+StringUtil.getPrice(paymentDetail.getData().getOrigOrder().getPayAmount()));
                    // Type and way come from codes mapped through DataTransform here. The payment
                    // branch instead shows the names the server already supplies.
                    tvOriginalType.setText(DataTransform.getPaymentTypeStr(paymentDetail.getData().getOrigOrder().getFromType()));
                    tvOriginalWay.setText(DataTransform.getPaymentWayStr(paymentDetail.getData().getOrigOrder().getPayType()));
                    tvOriginalCashier.setText(paymentDetail.getData().getOrigOrder().getCashierName() == null ? "":paymentDetail.getData().getOrigOrder().getCashierName());
                }else{
                    // The status text comes from mapping orderStatus through DataTransform, unlike
                    // the fixed text in the refund branch.
                    tvStatus.setText(DataTransform.getPaymentDetailStatus(paymentDetail.getData().getOrder().getOrderStatus()));

                    tvOrderPrice.setText(paymentDetail.getData().getOrder().getAmount() == null ? "":"￥"+StringUtil.getPrice(paymentDetail.getData().getOrder().getAmount()));
                    tvDiscountPrice.setText(paymentDetail.getData().getOrder().getDiscount() == null ? "":"-￥"+StringUtil.getPrice(paymentDetail.getData().getOrder().getDiscount()));
                    tvActualPrice.setText(paymentDetail.getData().getOrder().getPayAmount() == null ? "":"￥"+StringUtil.getPrice(paymentDetail.getData().getOrder().getPayAmount()));
                    tvTime.setText(DateUtil.formatLong(paymentDetail.getData().getOrder().getPayTime(),"yyyy-MM-dd HH:mm"));
                    tvType.setText(paymentDetail.getData().getOrder().getFromTypeName());
                    tvWay.setText(paymentDetail.getData().getOrder().getPayTypeName());
                    tvCashier.setText(paymentDetail.getData().getOrder().getCashierName() == null ? "":paymentDetail.getData().getOrder().getCashierName());
                }

                break;
            case URL://获取URL地址
                // This local shadows the field, so `this.` is needed to assign the field below.
                // The generic list content is turned into typed H5url objects by writing it to
                // JSON and reading it back with a TypeToken.
                EntityList urlList = urlHttpModel.getData();
                this.urlList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(urlList.getData()),new TypeToken<List<H5url>>(){}.getType());
                break;
            default:
                break;
        }
    }

    //加载
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // There is no paging here, so load-more ends at once and is marked as having no more data
        // to stop the footer.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the refresh spinner at once, before the new replies arrive. It also resets the
        // no-more-data mark from onLoadmore and then sends the requests again.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }

    /**
     * Supplies this screen to callers that ask the base class for an Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
