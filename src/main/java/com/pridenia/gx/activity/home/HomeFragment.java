/*
 * Builds a merchant home screen that shows today's figures, a grid of tool entries grouped under
 * sticky headers, and shortcut tiles for payment, write-off and charts. Data loads in initData.
 * That method runs on every resume, on pull-to-refresh and on an "action_home_refresh" broadcast,
 * and fires four GET requests tagged with the codes SUB_SYSTEMS, CURRENT_AUDIT, CENSUS and
 * VERSION. Success then routes each response by that code. The audit status from CURRENT_AUDIT is
 * stored in HttpManager and read back by the click handlers: with status 10 a tile opens its
 * screen, otherwise the shared non-cancelable PaymentDialog is shown. The grid adapter and the
 * sticky decoration both read the same subsystemsItemList, which Success rebuilds in place.
 */
package com.pridenia.gx.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.charts.AddVipChartsActivity;
import com.pridenia.gx.activity.charts.CardNumChartsActivity;
import com.pridenia.gx.activity.charts.EcardIncomeChartsActivity;
import com.pridenia.gx.activity.charts.GiftIncomeChartsActivity;
import com.pridenia.gx.activity.charts.PeopleChartsActivity;
import com.pridenia.gx.activity.charts.TodaySpendingChartsActivity;
import com.pridenia.gx.activity.home.cash.CashInformationActivity2;
import com.pridenia.gx.activity.home.employee.EmployeeListActivity;
import com.pridenia.gx.activity.home.payment.PaymentBriefActivity;
import com.pridenia.gx.activity.home.payment.PaymentCodeActivity;
import com.pridenia.gx.activity.home.writeoff.ScanQRCodeActivity;
import com.pridenia.gx.activity.home.writeoff.WriteOffBriefActivity;
import com.pridenia.gx.adapter.SubsystemsFourAdapter;
import com.pridenia.gx.baseModel.EntityDataList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityCensus;
import com.pridenia.gx.model.EntityCurrentAudit;
import com.pridenia.gx.model.EntityVersion;
import com.pridenia.gx.model.Subsystems;
import com.pridenia.gx.model.SubsystemsItem;
import com.pridenia.gx.utils.DateUtil;
import com.pridenia.gx.utils.UpdateManager;
import com.pridenia.gx.window.PaymentDialog;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.DensityUtil;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 功能描述:首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, PaymentDialog.OnItemClick, OnRefreshLoadmoreListener {

    /**
     * View references are looked up once in initView and reused by initEvent, onClick and Success.
     * They stay null until onCreateView has run.
     */
    private LinearLayout llHead;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView tvTitle;
    private TextView tvTodayIncome;
    private TextView tvTotalSpending;
    private TextView tvGiftIncome;
    private TextView tvRecharge;
    private TextView tvVipAdd;
    private TextView tvPeople;
    private TextView tvRechargePeople;
    private RecyclerView rclCollection;
    private RecyclerView rclMarket;
    private RecyclerView rclTool;
    private LinearLayout llPaymentCode;
    private LinearLayout llWriteOff;
    private LinearLayout llPaymentRecord;
    private LinearLayout llWriteOffRecord;
    private LinearLayout llToadySpending;
    private LinearLayout llEcardIncome;
    private LinearLayout llGiftIncome;
    private LinearLayout llAddVip;
    private LinearLayout llEcardNum;
    private LinearLayout llPeople;
    /**
     * 功能网格子项集合，用于保存网格适配器的数据
     */
    private List<SubsystemsItem> subsystemsItemList = new ArrayList<>();
    /**
     * 功能网格适配器
     */
    private SubsystemsFourAdapter subsystemsFourAdapter;
    /**
     * 权限检测
     */
    private static final int REQUEST_OPEN_CAMERA = 0x31;
    /**
     * Each HttpModel is bound to its response class in onCreateView. When a response with the
     * matching request code arrives, Success reads the parsed body back from the model through
     * getData.
     */
    private HttpModel<EntityDataList> subsystemsHttpModel;
    private HttpModel<EntityVersion> versionHttpModel;
    /**
     * These request codes are passed with each GET and switched on in Success, so they must all
     * differ from each other, including VERSION below.
     */
    private final int SUB_SYSTEMS = 1;
    private final int CURRENT_AUDIT = 2;
    private final int CENSUS = 3;
    /**
     * 请求付款，完善资料弹框
     */
    private PaymentDialog paymentDialog = new PaymentDialog();
    /**
     * Holds the audit response; its status is copied into HttpManager and read by every
     * audit-gated click.
     */
    private HttpModel<EntityCurrentAudit> currentAuditHttpModel;
    /**
     * 请求当前商户的日数据
     */
    private HttpModel<EntityCensus> censusHttpModel;
    private UpdateManager mUpdateManager;
    /**
     * Counts the audit responses received by this fragment instance. Success pops the payment
     * dialog on its own only while this is still 0, and it is never reset on refresh.
     */
    private int COUNT = 0;
    private final int VERSION = 4;
    /**
     * The download URL from the latest VERSION response, which Success also passes to
     * UpdateManager.
     */
    String loadUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_home_gx);
        /**
         * 注册首页刷新广播
         */
        IntentFilter mhomeFilter = new IntentFilter();
        mhomeFilter.addAction("action_home_refresh");
        // The receiver is registered on the application context, so onDestroyView must unregister
        // it from that same context. The two calls pair up with the view's lifetime.
        getActivity().getApplicationContext().registerReceiver(mBroadcastReceiver, mhomeFilter);
        // The HTTP models and UpdateManager are created here, before onResume first calls
        // initData, which uses them.
        subsystemsHttpModel = new HttpModel<>(EntityDataList.class, context);
        currentAuditHttpModel = new HttpModel<>(EntityCurrentAudit.class, context);
        censusHttpModel = new HttpModel<>(EntityCensus.class, context);
        versionHttpModel = new HttpModel<>(EntityVersion.class, context);
        mUpdateManager = new UpdateManager(getActivity());
        // The layout must be set first so findView works in initView, and initEvent attaches
        // listeners to the views that initView found, so the order of these three calls matters.
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume brings the audit status and figures up to date after returning
        // from any screen this fragment opened.
        initData();
    }
    @Override
    public void onStop(){
        super.onStop();
    }
    /**
     * Creates the fragment with no arguments; everything it shows is fetched after it resumes.
     */
    public static HomeFragment createInstance() {
        return new HomeFragment();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findView(R.id.smartRefreshLayout);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("首页");
        tvTodayIncome = findView(R.id.tv_today_income);
        tvTotalSpending = findView(R.id.tv_total_spending);
        tvGiftIncome = findView(R.id.tv_gift_income);
        tvRecharge = findView(R.id.tv_recharge);
        tvVipAdd = findView(R.id.tv_vip_add);
        tvPeople = findView(R.id.tv_people);
        tvRechargePeople = findView(R.id.tv_recharge_people);
        //功能工具
        rclTool = findView(R.id.rcl_tool);
        // setSticky installs the grid layout manager and decoration before the adapter is
        // attached. Both read subsystemsItemList, which is still empty at this point.
        setSticky();
        subsystemsFourAdapter = new SubsystemsFourAdapter(subsystemsItemList);
        rclTool.setAdapter(subsystemsFourAdapter);
        subsystemsFourAdapter.setOnItemClick(new SubsystemsFourAdapter.OnItemClick() {
            @Override
            public void ModuleFourClick(View view, int position) {
                // Items are dispatched by their server code string. The blank placeholders built
                // in Success carry the code "null", so they fall through to the final branch.
                if (subsystemsItemList.get(position).getCode().equals("storeAccount")) {
                    //员工管理
                    toActivity(EmployeeListActivity.createIntent(context));
                } else if (subsystemsItemList.get(position).getCode().equals("cashier")) {
                    //收银核销
                    toActivity(CashInformationActivity2.createIntent(context));
                } else if (subsystemsItemList.get(position).getCode().equals("creditCard")) {
                    //信用卡申请
                    if (!subsystemsItemList.get(position).isMustEnablePayment() || HttpManager.getInstance().getAudit() == 10) {
                        toActivity(WebViewActivity.createIntent(context, "信用卡申請", subsystemsItemList.get(position).getUrl()));
                    } else {
                        // Showing a DialogFragment instance that is already added throws an
                        // exception, so every show call is guarded by isAdded against a second tap
                        // or trigger while the dialog is open.
                        if (!paymentDialog.isAdded()) {
                            paymentDialog.show(getFragmentManager(), "");
                        }
                    }
                } else if (subsystemsItemList.get(position).getCode().equals("ensure")) {
                    //共享保
                    if (!subsystemsItemList.get(position).isMustEnablePayment() || HttpManager.getInstance().getAudit() == 10) {//没有审核，点击就跳转。
                        toActivity(WebViewActivity.createIntent(context, "", subsystemsItemList.get(position).getUrl()));
                        //isMustEnablePayment 是否需要审核完成状态
                    } else { //点击审核完成状态再跳转。
                        if (!paymentDialog.isAdded()) {
                            paymentDialog.show(getFragmentManager(), "");
                        }
                    }
                } else {
                    // As in the branches above, items in this branch open when they do not require
                    // payment or the audit status is 10; otherwise the payment dialog is shown, as
                    // it is for the blank placeholders, which have no URL. The URL gets "?storeId="
                    // appended, so the configured URL must not already carry a query string. The
                    // millisecond timestamp makes each opened URL different.
                    if (subsystemsItemList.get(position).getUrl() != null && (!subsystemsItemList.get(position).isMustEnablePayment() || HttpManager.getInstance().getAudit() == 10)) {
                        toActivity(WebViewActivity.createIntent(context, "", subsystemsItemList.get(position).getUrl() + "?storeId=" + HttpManager.getInstance().getStoreId() + "&js=" + System.currentTimeMillis()));
                    } else {
                        if (!paymentDialog.isAdded()) {
                            paymentDialog.show(getFragmentManager(), "");
                        }
                    }
                }
            }
        });

        //收付款
        llPaymentCode = findView(R.id.ll_payment_code);
        llWriteOff = findView(R.id.ll_write_off);
        llPaymentRecord = findView(R.id.ll_payment_record);
        llWriteOffRecord = findView(R.id.ll_write_off_record);


        //今日数据
        llToadySpending = findView(R.id.ll_today_spending);
        llEcardIncome = findView(R.id.ll_ecard_income);
        llGiftIncome = findView(R.id.ll_gift_income);
        llAddVip = findView(R.id.ll_add_vip);
        llEcardNum = findView(R.id.ll_ecard_num);
        llPeople = findView(R.id.ll_people);

        // Back press and outside taps do not dismiss the dialog. Its confirm action reaches
        // confirmClick through the listener set next.
        paymentDialog.setCancelable(false);
        paymentDialog.setOnItemClick(this);

    }

    /**
     * 模块功能
     */
    private void setSticky() {
        // The group name of a position is the subName of the item there. Success stamps the group
        // name on every item, placeholders included, so padding cells stay under their group's
        // header.
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (subsystemsItemList.size() > position && position > -1) {
                    return subsystemsItemList.get(position).getSubName();
                }
                return null;
            }
        })
                //设置悬停栏背景
                .setGroupBackground(Color.parseColor("#ffffff"))
                //设置悬停栏高度
                .setGroupHeight(DensityUtil.dip2px(getContext(), 35))
                //设置组文字颜色
                .setGroupTextColor(getResources().getColor(R.color.black_1e))
                //设置组文字size
                .setGroupTextSize(DensityUtil.sp2px(getContext(), 15))
                //设置文字边距
                .setTextSideMargin(DensityUtil.dip2px(getContext(), -2))
                //设置点击事件
                .setOnClickListener(new OnGroupClickListener() {
                    // Header taps are received but do nothing.
                    @Override
                    public void onClick(int position, int id) {
                    }
                })
                .build();

        // The grid has four columns; the placeholder padding in Success counts items per group
        // against this width. resetSpan gets the same manager that is then installed on the list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        decoration.resetSpan(rclTool, layoutManager);
        rclTool.setLayoutManager(layoutManager);
        rclTool.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        /**
         * fragment已销毁时不再请求数据
         */
        if (!isAlive()) {
            return;
        }
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.CALL_PHONE","android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        // When all six permissions are held, four GETs go out, each with the store id from
        // HttpManager: tools, current audit, today's census and the android version check. The
        // census request sets beginTime and endTime both to today's date as yyyy-MM-dd, so it
        // covers one calendar day in device time. If any permission is missing, none of the
        // requests is sent and the permissions are requested instead, with request code 0.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //功能
            subsystemsHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/stores/" + HttpManager.getInstance().getStoreId() + "/sys/tools", SUB_SYSTEMS, this);
            //是否审核
            currentAuditHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/registry/current-audit?storeId=" + HttpManager.getInstance().getStoreId(), CURRENT_AUDIT, this);
            //今日数据
            censusHttpModel.get(HttpRequest.URL_BASE + "/mch/order/v1/stores/" + HttpManager.getInstance().getStoreId() + "/management/census" +
                    "?beginTime=" + DateUtil.formatDate(new Date(), "yyyy-MM-dd") + "&endTime=" + DateUtil.formatDate(new Date(), "yyyy-MM-dd"), CENSUS, this);
            //检测更新
            versionHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/versions/android", VERSION, this);
        } else {
            //权限
            EasyPermissions.requestPermissions(this, "该应用需要读写手机权限、摄像机拍摄权限、拨打电话权限", 0, perms);
        }
    }


    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        llPaymentCode.setOnClickListener(this);
        llWriteOff.setOnClickListener(this);
        llPaymentRecord.setOnClickListener(this);
        llWriteOffRecord.setOnClickListener(this);
        llToadySpending.setOnClickListener(this);
        llEcardIncome.setOnClickListener(this);
        llAddVip.setOnClickListener(this);
        llEcardNum.setOnClickListener(this);
        llPeople.setOnClickListener(this);
        llGiftIncome.setOnClickListener(this);
    }

    /**
     * 功能模块点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every tile is gated the same way: a stored status of 10 opens the screen, and any other
        // value shows the payment dialog. Before the first audit response arrives, the decision
        // uses whatever status HttpManager already holds.
        switch (v.getId()) {
            //扫码付款
            case R.id.ll_payment_code:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(PaymentCodeActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //扫码核销
            case R.id.ll_write_off:
                if (HttpManager.getInstance().getAudit() == 10) {
                    // Write-off starts a QR scan rather than opening a screen directly.
                    scan();
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //收银汇总
            case R.id.ll_payment_record:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(PaymentBriefActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //核销汇总
            case R.id.ll_write_off_record:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(WriteOffBriefActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //今日消费
            case R.id.ll_today_spending:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(TodaySpendingChartsActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //入会收益
            case R.id.ll_ecard_income:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(EcardIncomeChartsActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //新增会员
            case R.id.ll_add_vip:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(AddVipChartsActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //卡号数量
            case R.id.ll_ecard_num:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(CardNumChartsActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //进店人数
            case R.id.ll_people:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(PeopleChartsActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            //赠送入会
            case R.id.ll_gift_income:
                if (HttpManager.getInstance().getAudit() == 10) {
                    toActivity(GiftIncomeChartsActivity.createIntent(context));
                } else {
                    if (!paymentDialog.isAdded()) {
                        paymentDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收首页刷新广播，刷新首页数据
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh action is in the filter, but the action is still compared before
            // reloading.
            if (intent.getAction().equals("action_home_refresh")) {
                //首页刷新
                initData();
            }
        }
    };

    /**
     * The dialog's confirm opens the cashier information screen, the same screen the "cashier"
     * tool entry opens.
     */
    @Override
    public void confirmClick(View v) {
        //完善资料,跳转到收银核销入驻信息
        toActivity(CashInformationActivity2.createIntent(context));
    }

    /**
     * IntentIntegrator is built from the host activity, so the scan result goes to the activity's
     * onActivityResult, not to this fragment. ScanQRCodeActivity replaces the library's default
     * capture screen.
     */
    private void scan() {
        /**
         * 进入扫码
         */
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setCaptureActivity(ScanQRCodeActivity.class);
        integrator.initiateScan();
    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int what, EntityBase entityBase) {
        super.Success(url, what, entityBase);
        switch (what) {
            case SUB_SYSTEMS:
                // The adapter was built with this list object and the decoration reads this field,
                // so the list is cleared and refilled rather than replaced.
                subsystemsItemList.clear();
                EntityDataList subsystemsList = subsystemsHttpModel.getData();
                // The list payload is serialized back to JSON and parsed with a TypeToken, turning
                // generic data into typed Subsystems groups with their subItem lists.
                List<Subsystems> subItemList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(subsystemsList.getData().getList()), new TypeToken<List<Subsystems>>(){}.getType());
                for (int i = 0; i < subItemList.size(); i++) {
                    //空白占位项
                    SubsystemsItem contentsItem = new SubsystemsItem();
                    // There is one placeholder object per group, so when padding needs several
                    // cells the same instance is added more than once.
                    contentsItem.setCode("null");
                    contentsItem.setName("");
                    contentsItem.setSubName(subItemList.get(i).getName());
                    List<SubsystemsItem> contentsBeanList = new ArrayList<>();
                    contentsBeanList.clear();
                    // The new list created just above is discarded here. The variable now refers
                    // to the group's own subItem list, so the stamping and padding below change
                    // that list.
                    contentsBeanList = subItemList.get(i).getSubItem();
                    //给每个子项设置所属分组的Code、名称和排序
                    for (int j = 0; j < contentsBeanList.size(); j++) {
                        // Stamping the group code, name and sort number on each child tells the
                        // flat grid list and the sticky header which group each cell belongs to.
                        contentsBeanList.get(j).setSubCode(subItemList.get(i).getCode());
                        contentsBeanList.get(j).setSubName(subItemList.get(i).getName());
                        contentsBeanList.get(j).setSubSortNum(subItemList.get(i).getSortNum());
                    }
                    // The loop adds (size % 4) minus one placeholders. For example, with 6 items 6
                    // % 4 = 2, so one is added, giving 7; with 7 items two are added, giving 9;
                    // with 4 or 5 items none are added.
                    for (int j = 1; j < contentsBeanList.size() % 4; j++) {
                        contentsBeanList.add(contentsItem);
                    }
                    // Groups are appended in the order the server returned them.
                    subsystemsItemList.addAll(contentsBeanList);
                }
                subsystemsFourAdapter.notifyDataSetChanged();
                break;
            case CURRENT_AUDIT:
                EntityCurrentAudit auditData = currentAuditHttpModel.getData();
                // The status is saved before it is read, so the check below and later clicks use
                // this response.
                HttpManager.getInstance().saveAudit(auditData.getData().getStatus());
                //首次加载首页弹出框
                if (COUNT == 0) {
                    // Only on the first audit response does a status other than 10 open the dialog
                    // unprompted. Later refreshes update the stored status without popping it.
                    if (HttpManager.getInstance().getAudit() != 10) {
                        if (!paymentDialog.isAdded()) {
                            paymentDialog.show(getFragmentManager(), "");
                        }
                    }
                }
                COUNT++;
                break;
            case CENSUS:
                // Null amounts show as blank, and other amounts are formatted with
                // StringUtil.getPrice. The three counts are shown by string concatenation.
                EntityCensus censusData = censusHttpModel.getData();
                //首页今天数据
                tvTodayIncome.setText(censusData.getData().getTotalIncome() == null ? "" : StringUtil.getPrice(censusData.getData().getTotalIncome()));
                tvTotalSpending.setText(censusData.getData().getPaymentIncome() == null ? "" : StringUtil.getPrice(censusData.getData().getPaymentIncome()));
                tvGiftIncome.setText(censusData.getData().getGiftIncome() == null ? "" : StringUtil.getPrice(censusData.getData().getGiftIncome()));
                tvRecharge.setText(censusData.getData().getBuyCardIncome() == null ? "" : StringUtil.getPrice(censusData.getData().getBuyCardIncome()));
                tvVipAdd.setText(censusData.getData().getNewMemberNum() + "");
                tvPeople.setText(censusData.getData().getAdventStoreNum() + "");
                tvRechargePeople.setText(censusData.getData().getBuyCardNum() + "");
                break;
            case VERSION:
                EntityVersion versionData = versionHttpModel.getData();
                String appVersion = versionData.getData().getVersion();
                // The first character of the server's version string is dropped before it reaches
                // UpdateManager. An empty string here makes substring throw.
                String loadVersion = appVersion.substring(1, appVersion.length());
                loadUrl = versionData.getData().getUrl();
                //检查更新
                mUpdateManager.setUpdateVersion(loadVersion, loadUrl, versionData.getData().getMemo(), false);
                break;
            default:
                break;
        }
    }

    /**
     * 加载更多
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Nothing pages on this screen, so a load-more gesture is closed at once and marked as
        // having no more data.
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    /**
     * 刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // finishRefresh is called as soon as initData returns rather than from Success.
        // resetNoMoreData then clears the flag set by onLoadmore so load-more can fire again.
        initData();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
    }
    @Override
    public void onDestroyView() {
        // This undoes the registration made in onCreateView on the same application context.
        // Without it the receiver would keep this fragment reachable, and broadcasts would still
        // call initData after the view is gone.
        getActivity().getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
