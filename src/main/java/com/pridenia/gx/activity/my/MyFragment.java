/*
 * Shows the signed-in account's profile for the current store and routes to the account screens.
 * onCreateView registers a receiver for "action_mine_refresh", creates the request model, then
 * calls initView, initData and initEvent in that order. initData requests the personal data.
 * Success first saves every field into the HttpManager singleton, then reads those values back to
 * fill the views, which are themed by merchant level. Pull-to-refresh and the broadcast, which
 * SelectShopActivity sends after a store switch, both rerun initData.
 */
package com.pridenia.gx.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.home.cash.CashInformationActivity2;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityPersonal;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.window.PaymentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

/**
 * 我的fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, PaymentDialog.OnItemClick {

    private LinearLayout llUserInfo;// 个人信息界面
    private LinearLayout llShop;
    private LinearLayout llSettlement; // 结算
    private LinearLayout llStore;// 门店管理
    private LinearLayout llConnectUs;// 联系我们
    private LinearLayout llSetting;// 设置
    private SmartRefreshLayout mSmartRefreshLayout;

    private ImageView ivHead;
    private ImageView ivArrow;
    private TextView tvPhone;

    private TextView tvCompanyName;
    private TextView tvIdentity;

    private ImageView ivShop;
    private TextView tvSelectShop;
    private ImageView vTop;
    private ImageView ivBg;

    private ImageView ivLevel;

    /**
     * Request code passed with the personal-data GET and matched again in Success to pick the
     * branch that handles the reply.
     */
    private final int PERSONAL = 1;
    private HttpModel<EntityPersonal> personalHttpModel;

    /**
     * One dialog instance lives as long as the fragment, so every tap on the settlement row reuses
     * it.
     */
    private PaymentDialog paymentDialog = new PaymentDialog();


    /**
     * Reloads the profile whenever "action_mine_refresh" is broadcast, for example after
     * SelectShopActivity saves a different store.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_mine_refresh":// 刷新
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // Unregisters through the same application context used for registration in onCreateView,
        // so each view creation and destruction pairs one register with one unregister.
        getActivity().getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    public MyFragment() {
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout must be set before initView, because findView looks views up inside it.
        setContentView(R.layout.fragment_my_gx);

        IntentFilter recentFilter = new IntentFilter();
        recentFilter.addAction("action_mine_refresh");
        // Registered on the application context, not the activity, so onDestroyView must
        // unregister it from that same context.
        getActivity().getApplicationContext().registerReceiver(mBroadcastReceiver, recentFilter);

        // The model has to exist before initData, which issues its first request through it.
        personalHttpModel = new HttpModel<>(EntityPersonal.class, context);

        // Views are bound before initData, which sets llShop's visibility, and before initEvent,
        // which attaches listeners to them.
        initView();
        initData();
        initEvent();

        return view;
    }

    public static MyFragment createInstance(){
        return new MyFragment();
    }

    @Override
    public void initView() {

        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);

        llUserInfo = findView(R.id.ll_user_info);
        tvSelectShop = findView(R.id.tv_select_shop);
        llShop = findView(R.id.ll_shop);
        llSettlement = findView(R.id.ll_settlement);
        llStore = findView(R.id.ll_store);
        llConnectUs = findView(R.id.ll_connect_us);
        llSetting = findView(R.id.ll_setting);

        ivHead = findView(R.id.iv_head);
        ivArrow = findView(R.id.iv_arrow);
        tvPhone = findView(R.id.tv_phone);
        vTop = findView(R.id.v_top);
        ivBg = findView(R.id.iv_bg);

        tvCompanyName = findView(R.id.tv_company_name);
        tvIdentity = findView(R.id.tv_identity);
        ivLevel = findView(R.id.iv_level);
        ivShop = findView(R.id.iv_shop);

        paymentDialog.setCancelable(false);
        paymentDialog.setOnItemClick(this);

    }

    @Override
    public void initData() {

        // Returns without a request when isAlive() is false, since the broadcast receiver can call
        // this method too.
        if(!isAlive()){
            return;
        }

        // The URL combines the saved user id and store id. The reply comes back in Success tagged
        // PERSONAL.
        personalHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/accounts/" + HttpManager.getInstance().getUserId() +
                "/stores/" + HttpManager.getInstance().getStoreId(),PERSONAL,this);

        // Uses the role and admin flag already stored in HttpManager, not this request's reply,
        // which has not arrived yet. An owner or an admin sees the shop row; anyone else does not.
        if (HttpManager.getInstance().getRole().equals("owner")){
            llShop.setVisibility(View.VISIBLE);
        }else {
            if (HttpManager.getInstance().getIsAdmin()){
                llShop.setVisibility(View.VISIBLE);
            }else {
                llShop.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        llUserInfo.setOnClickListener(this);
        tvSelectShop.setOnClickListener(this);
        llSettlement.setOnClickListener(this);
        llStore.setOnClickListener(this);
        llConnectUs.setOnClickListener(this);
        llSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ll_user_info:
                toActivity(UserInfoActivity.createIntent(context));
                break;
            case R.id.tv_select_shop:
                // Clears the first-login flag before opening store selection, so
                // SelectShopActivity.DetailClick only finishes and does not start MainActivity
                // again.
                HttpManager.getInstance().saveFirstLogin(0);
                toActivity(SelectShopActivity.createIntent(context));
                break;
            case R.id.ll_settlement:
                // Only an audit value of 10 opens the settlement screen. Any other value shows the
                // payment dialog instead.
                if (HttpManager.getInstance().getAudit() == 10){
                    toActivity(SettlementBriefActivity.createIntent(context));

                }else {
                    // Showing a DialogFragment that is already added would fail, so a second quick
                    // tap is ignored.
                    if (!paymentDialog.isAdded()){
                        paymentDialog.show(getFragmentManager(),"");
                    }
                }
                break;
            case R.id.ll_store:
                toActivity(ShopDetailActivity.createIntent(context));
                break;
            case R.id.ll_connect_us:
                toActivity(CustomerServiceListActivity.createIntent(context));
                break;
            case R.id.ll_setting:
                toActivity(SettingActivity.createIntent(context));
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmClick(View view) {
        // Called by the payment dialog's confirm button, and opens the cash information screen.
        toActivity(CashInformationActivity2.createIntent(context));
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);
        switch (requestCode){
            case PERSONAL:

                // The parsed entity is read from the model, not from the data parameter.
                EntityPersonal entityPersonal = personalHttpModel.getData();
                // Values are stored first so that other screens see the same name, role, level and
                // images. The views below read them back from HttpManager.
                HttpManager.getInstance().saveStoreName(entityPersonal.getData().getName());
                HttpManager.getInstance().saveStoreImg(entityPersonal.getData().getLogo());
                HttpManager.getInstance().saveRole(entityPersonal.getData().getRole());
                HttpManager.getInstance().saveIsAdmin(entityPersonal.getData().isIfAdmin());
                HttpManager.getInstance().saveMerchantLevel(entityPersonal.getData().getMerchantLevel());
                HttpManager.getInstance().saveMobile(entityPersonal.getData().getMobile());
                HttpManager.getInstance().saveUserImg(entityPersonal.getData().getHeadImg());

                tvPhone.setText(HttpManager.getInstance().getMobile());
                // The merchant level selects every themed resource through DataTransform: phone
                // and arrow colour here, then backgrounds, text colours, the select-shop button
                // and the level badge.
                tvPhone.setTextColor(getResources().getColor(DataTransform.getPhoneTextColor(HttpManager.getInstance().getMerchantLevel())));
                ivArrow.setColorFilter(getResources().getColor(DataTransform.getPhoneTextColor(HttpManager.getInstance().getMerchantLevel())));

                // An empty head image URL falls back to the default head drawable.
                if (!StringUtil.isEmpty(HttpManager.getInstance().getUserImg())){
                    Glide.with(getContext())
                            .load(HttpManager.getInstance().getUserImg())
                            .into(ivHead);
                }else {
                    Glide.with(getContext())
                            .load(R.mipmap.gx_default_head)
                            .into(ivHead);
                }

                Glide.with(getContext())
                        .load(DataTransform.getMyBg1(HttpManager.getInstance().getMerchantLevel()))
                        .into(vTop);
                Glide.with(getContext())
                        .load(DataTransform.getMyBg2(HttpManager.getInstance().getMerchantLevel()))
                        .into(ivBg);
                // An empty store name is shown as "-".
                tvCompanyName.setText(StringUtil.isEmpty(HttpManager.getInstance().getStoreName()) ? "-" : HttpManager.getInstance().getStoreName());
                tvCompanyName.setTextColor(getResources().getColor(DataTransform.getTextColor(HttpManager.getInstance().getMerchantLevel())));
                tvIdentity.setText("角色：" + DataTransform.getIdentifyStr(HttpManager.getInstance().getRole()));
                tvIdentity.setTextColor(getResources().getColor(DataTransform.getTextColor(HttpManager.getInstance().getMerchantLevel())));

                tvSelectShop.setTextColor(getResources().getColor(DataTransform.getSelectShopTextColor(HttpManager.getInstance().getMerchantLevel())));
                tvSelectShop.setBackground(getResources().getDrawable(DataTransform.getSelectShopBg(HttpManager.getInstance().getMerchantLevel())));

                if (!StringUtil.isEmpty(HttpManager.getInstance().getStoreImg())) {
                    // Rounded corners use radius 8, margin 0, on all four corners. The default
                    // square image is loaded without rounding.
                    Glide.with(getContext())
                            .load(HttpManager.getInstance().getStoreImg())
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into(ivShop);
                } else {
                    Glide.with(getContext())
                            .load(R.mipmap.gx_square_default)
                            .into(ivShop);
                }

                Glide.with(getContext())
                        .load(DataTransform.getLevelImg(HttpManager.getInstance().getMerchantLevel()))
                        .into(ivLevel);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The list has no paging, so loading more ends at once and is marked as having no more
        // data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the refresh animation at once instead of waiting for the reply, and clears the
        // no-more-data state set by onLoadmore before reloading.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        initData();
    }
}
