/*
 * Runs merchant sign-up: the user requests an SMS code, picks a business category and a province,
 * city and district, fills in the text fields, and the form is posted. onCreate builds one
 * HttpModel per request kind, then calls initView, initData (which starts the category and
 * province fetches) and initEvent. Every request passes this activity as its listener together
 * with an int code, and Success, CodeError and Error switch on that code to route each reply. The
 * address dialog calls back into getCity and getDistrict to load child regions, and its
 * confirmClick stores the district id in regionId; the category picker sets categoryId. commit
 * checks the fields in a fixed order and posts only once regionId and categoryId are both set.
 */
package com.pridenia.gx.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Categorys;
import com.pridenia.gx.model.SingleRegOptions;
import com.pridenia.gx.singlewheelview.SinglePicker;
import com.pridenia.gx.utils.LogUtil;
import com.pridenia.gx.widget.CountButton;
import com.pridenia.gx.window.GeneralDialog;
import com.pridenia.gx.window.SelectAddressRegDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 商家入驻页面
 */
public class MerchantRegistrationActivity extends BaseActivity implements View.OnClickListener, GeneralDialog.OnItemClick,SelectAddressRegDialog.OnItemClick {

    private ImageView ivLeft;
    private TextView tvTitle;
    private EditText edtMobile, edtCode, edt_invitation_code, edt_owner_name, edt_store_name;
    private TextView tvCommit;
    private CountButton btnGetVerifyCode;
    private LinearLayout llArea, llCategory;
    private TextView tvArea, tvCategory;

    /**
     * Both models parse replies as plain EntityBase; the verify-code and commit replies need only
     * success or failure, not a payload.
     */
    private HttpModel<EntityBase> verifyCodeHttpModel, commitHttpModel;
    /**
     * These codes and CATEGORYS_LIST (3), PROVINCE_LIST (4), CITY_LIST (5) and DISTRICT_LIST (6)
     * share one switch in each callback, so every value must stay distinct.
     */
    private final int VERIFY_CODE = 1;
    private final int COMMIT_CODE = 2;

    public static Intent createIntent(Context context) {
        return new Intent(context, MerchantRegistrationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_registration_gx, this);
        // The models must exist before initData runs, because it calls get on the category and
        // province models; the list models are declared further down but assigned here.
        verifyCodeHttpModel = new HttpModel<>(EntityBase.class, context);
        commitHttpModel = new HttpModel<>(EntityBase.class, context);
        categorysListHttpModel = new HttpModel<>(EntityList.class, context);
        provinceListHttpModel = new HttpModel<>(EntityList.class, context);
        cityListHttpModel = new HttpModel<>(EntityList.class, context);
        districtListHttpModel = new HttpModel<>(EntityList.class, context);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        edtMobile = (EditText) findView(R.id.edt_mobile);
        edtCode = (EditText) findView(R.id.edt_code);
        edt_invitation_code = (EditText) findView(R.id.edt_invitation_code);
        edt_owner_name = (EditText) findView(R.id.edt_owner_name);
        edt_store_name = (EditText) findView(R.id.edt_store_name);

        tvCommit = (TextView) findView(R.id.tv_commit);
        btnGetVerifyCode = (CountButton) findView(R.id.btn_getVerifyCode);
        llCategory = (LinearLayout) findView(R.id.ll_category);
        tvCategory = (TextView) findView(R.id.tv_category);
        llArea = (LinearLayout) findView(R.id.ll_area);
        tvArea = (TextView) findView(R.id.tv_area);
        tvTitle=(TextView)findView(R.id.tv_head_title);
        tvTitle.setText(R.string.merchant_registration);

        // The limits 10, 10 and 15 match the upper length bounds that commit checks for the owner
        // and store names.
        DemoApplication.getInstance().setEditTextInhibitInputSpeChat(edt_invitation_code,10);
        DemoApplication.getInstance().setEditTextInhibitInputSpeChat(edt_owner_name,10);
        DemoApplication.getInstance().setEditTextInhibitInputSpeChat(edt_store_name,15);
        DemoApplication.getInstance().setPhoneFirstWord(edtMobile);
    }

    //  获取 经营类目 列表
    private HttpModel<EntityList> categorysListHttpModel;
    private final int CATEGORYS_LIST=3;
    private List<Categorys> categorysList=new ArrayList<>();
    /**
     * An empty string means nothing has been chosen yet, and commit rejects it; categoryId is set
     * only by the picker, and regionId only by the address dialog's confirmClick.
     */
    private String categoryId="";
    private String regionId="";

    @Override
    public void initData() {
        // Clearing first keeps categorysList.isEmpty() true until a reply arrives, so a tap on the
        // category row during the fetch calls initData again instead of opening a picker on old
        // entries.
        categorysList.clear();
        // The reply arrives in Success under CATEGORYS_LIST and replaces categorysList there, so
        // fetches still under way do not duplicate entries.
        categorysListHttpModel.get(HttpRequest.URL_BASE+"/mch/item/v1/categorys",CATEGORYS_LIST,this);
        // Provinces are loaded up front, so the address dialog has its first level before it is
        // opened; a category retry also re-requests them.
        getProvinceList();
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
        findView(R.id.tv_login).setOnClickListener(this);

        llArea.setOnClickListener(this);
        llCategory.setOnClickListener(this);

        // Both dialogs are created as field initializers, so they already exist here; registering
        // this activity routes their confirm, cancel and region callbacks to the methods below.
        generalDialog.setOnItemClick(this);
        selectAddressDialog.setOnItemClick(this);
    }


    private List<SingleRegOptions> provinceList=new ArrayList<>();
    private HttpModel<EntityList> provinceListHttpModel;
    private final int PROVINCE_LIST=4;
    private HttpModel<EntityList> cityListHttpModel;
    private List<SingleRegOptions> cityList=new ArrayList<>();
    private final int CITY_LIST=5;
    private List<SingleRegOptions> districtList=new ArrayList<>();
    private HttpModel<EntityList> districtListHttpModel;
    private final int DISTRICT_LIST=6;
    public void getProvinceList(){
        provinceList.clear();
        LogUtil.e("");
        // The fixed regionId with regionType=1 selects the top level; cities use the chosen
        // province id with type 2, and districts use the chosen city id with type 3.
        String url= HttpRequest.URL_BASE+"/mch/logistics/v1/regions?regionId=100000&regionType=1";
        provinceListHttpModel.get(url,PROVINCE_LIST,this);
    }
    public void getCityList(String province){
        cityList.clear();
        String url=HttpRequest.URL_BASE+"/mch/logistics/v1/regions?regionId="+province+"&regionType=2";
        cityListHttpModel.get(url,CITY_LIST,this);
    }
    public void getDistrictsList(String province,String city){
        districtList.clear();
        // Only the city id goes into the query for the district level.
        String url=HttpRequest.URL_BASE+"/mch/logistics/v1/regions?regionId="+city+"&regionType=3";
        districtListHttpModel.get(url,DISTRICT_LIST,this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow only opens a confirmation; the page closes in confirmClick when the
            // user accepts.
            case R.id.iv_left:// 回上个页面
                String exitMessage = getResources().getString(R.string.mer_registration_exit);
                generalDialog.setTitle(exitMessage);
                generalDialog.setTextSize(14);
                generalDialog.show(getSupportFragmentManager(), null);

                break;

            case R.id.tv_commit:// 提交数据
                commit();
                break;

            case R.id.tv_login:// 跳转到 登录 页面
                toActivity(LoginActivity.createIntent(context));
                finish();
                break;

            case R.id.ll_category:// 选择 经营类目
                // An empty list means the category reply has not arrived or has failed, so a tap
                // retries the fetch instead of showing an empty picker.
                if (categorysList.isEmpty()){
                    initData();
                }else {
                    // If a picker is already on screen, it is left as it is; otherwise a new one
                    // is built on each tap from the current categorysList.
                    if (categoryPicker!=null&&categoryPicker.isShowing()){
                    }else {
                        initCategoryPicker("经营类目");
                        categoryPicker.show();
                        categoryPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<Categorys>() {
                            @Override
                            public void onItemPicked(int index, Categorys item) {
                                // The index refers to categorysList, the same list the picker was
                                // built from, so name and id come from one entry.
                                tvCategory.setText(categorysList.get(index).getName());
                                categoryId=categorysList.get(index).getId();
                            }
                        });
                        break;
                    }
                }
                break;


            case R.id.ll_area:// 选择地区
                selectAddressDialog.show(getSupportFragmentManager(), null);
                // Called after show to fill in the last confirmed selection; before any confirm,
                // these are the blank SingleRegOptions created when the fields were initialized.
                selectAddressDialog.updateMessage(selectProvince.getProvinceName(), selectCity.getCityName(), selectDistrict.getDistrictName());
                break;

        }
    }

    private SinglePicker<Categorys> categoryPicker;

    // 经营类目 滚轮选择器
    private void initCategoryPicker(String message) {

        // The picker shows categorysList's entries, so it is built only after the list is
        // non-empty.
        categoryPicker = new SinglePicker<Categorys>(MerchantRegistrationActivity.this, categorysList);

        categoryPicker.setTitleText(message);
        categoryPicker.setTitleTextSize(18);
        categoryPicker.setTitleTextSize(18);
        categoryPicker.setCancelTextSize(18);
        categoryPicker.setSubmitTextSize(18);
        categoryPicker.setCanceledOnTouchOutside(false);
        // The picker opens on index 1, the second category.
        categoryPicker.setSelectedIndex(1);
        categoryPicker.setCycleDisable(true);


    }

    // 注册提交个人消息
    private void commit() {
        // The button is re-enabled at the start so that every early return below leaves it
        // tappable; it is disabled only just before the post, and CodeError or Error turns it back
        // on.
        tvCommit.setClickable(true);

        String mobile = edtMobile.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        }
        // The length check runs before isPhone, so a 10-digit input such as 1380013800 fails here
        // with the right_phone message.
        if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
            showShortToast(R.string.right_phone);
            return;
        }

        String verify = edtCode.getText().toString().trim();
        if (StringUtil.isEmpty(verify)) {
            showShortToast(R.string.edit_code);
            return;
        }

        String invitation = edt_invitation_code.getText().toString().trim();
        if (StringUtil.isEmpty(invitation)) {
            showShortToast(R.string.invitation_code);
            return;
        }

        String owner_name = edt_owner_name.getText().toString().trim();
        if (StringUtil.isEmpty(owner_name)) {
            showShortToast(R.string.owner_name);
            return;
        } else {
            // The allowed range is 2 to 10 characters after trimming, so "A" fails and so does an
            // 11-character name.
            if ((owner_name.length() < 2) || (owner_name.length() > 10)) {
                showShortToast(R.string.owner_name1);
                return;
            }
        }

        String store_name = edt_store_name.getText().toString().trim();
        if (StringUtil.isEmpty(store_name)) {
            showShortToast(R.string.store_name);
            return;
        } else {
            // The allowed range is 2 to 15 characters after trimming.
            if ((store_name.length() < 2) || (store_name.length() > 15)) {
                showShortToast(R.string.store_name1);
                return;
            }
        }


        if (StringUtil.isEmpty(regionId)){
            showShortToast(R.string.edit_area);
            return;
        }
        // A categoryId of "0" is treated the same as no choice.
        if (StringUtil.isEmpty(categoryId)||categoryId.equals("0")){
            showShortToast(R.string.edit_business);
            return;
        }

        //状态：处理中，避免重复点击
        tvCommit.setClickable(false);

        //请求Model
        {
            // The reply arrives in Success under COMMIT_CODE, which shows a toast, opens the login
            // page and finishes this one.
            String request = HttpRequest.postMerchantRegister(mobile, verify, invitation, owner_name, store_name,regionId,categoryId);
            commitHttpModel.post(request, HttpRequest.URL_BASE+"/mch/mch/v1/register", COMMIT_CODE, this);
        }
    }

    // 获取 验证码 网络请求
    public void getVerifyCode() {
        // The checks match commit's phone checks, except that a malformed number shows check_phone
        // instead of right_phone.
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        }

        if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
            showShortToast(R.string.check_phone);
            return;
        }

        //状态：处理中，禁止重复执行
        btnGetVerifyCode.setEnable(false);

        //请求Model
        {
            String request = HttpRequest.postGetCode1(mobile);
            // On success, Success calls btnGetVerifyCode.start(); on failure, CodeError or Error
            // calls setEnable(true) so the user can ask again.
            verifyCodeHttpModel.post(request, HttpRequest.URL_BASE+"/mch/account/v2/send/vercode", VERIFY_CODE, this);
        }

    }

    //返回处理
    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        // super runs first for the base class's shared handling, then the reply is routed by
        // request code.
        super.Success(url, requestCode, object);

        switch (requestCode) {
            case VERIFY_CODE:// 注册-验证码
                showShortToast(R.string.send_success);
                btnGetVerifyCode.start();
                break;

            case COMMIT_CODE:// 注册-提交信息
                showShortToast(R.string.register_success);
                toActivity(LoginActivity.createIntent(context));
                finish();
                break;

            case CATEGORYS_LIST:
                EntityList entityList=categorysListHttpModel.getData();
                // EntityList's payload is untyped, so it is written back to JSON and read again
                // with a TypeToken to get typed Categorys items.
                String json=GsonUtil.getGson().toJson(entityList.getData());
                List<Categorys> list=GsonUtil.getGson().fromJson(json,new TypeToken<List<Categorys>>(){}.getType());
                // The list is filled in place rather than replaced, so categorysList stays the
                // same object that the category row checks and the picker is built from.
                categorysList.clear();
                categorysList.addAll(list);

                break;
            case PROVINCE_LIST:
                EntityList entityList1=provinceListHttpModel.getData();
                String json1=GsonUtil.getGson().toJson(entityList1.getData());
                // Unlike the category list, the field is pointed at a new list, so the clear in
                // getProvinceList affected only the previous one; the new list then goes to the
                // dialog.
                provinceList=GsonUtil.getGson().fromJson(json1,new TypeToken<List<SingleRegOptions>>(){}.getType());

                selectAddressDialog.updataProvince(provinceList);
                break;
            case CITY_LIST:
                EntityList entityList2=cityListHttpModel.getData();
                String json2=GsonUtil.getGson().toJson(entityList2.getData());
                cityList=GsonUtil.getGson().fromJson(json2,new TypeToken<List<SingleRegOptions>>(){}.getType());
                selectAddressDialog.updataCity(cityList);
                break;
            case DISTRICT_LIST:
                EntityList entityList3=districtListHttpModel.getData();
                String json3=GsonUtil.getGson().toJson(entityList3.getData());
                districtList=GsonUtil.getGson().fromJson(json3,new TypeToken<List<SingleRegOptions>>(){}.getType());
                selectAddressDialog.updataDistrict(districtList);
                break;
            default:
                break;
        }
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase object) {
        // Only the two actions that disable a control re-enable it here; failed list requests
        // leave their list empty, and a category retry then happens on the next tap of the row.
        super.CodeError(url, requestCode, object);

        switch (requestCode) {
            case VERIFY_CODE:// 验证码
                //状态：由处理中变为未处理，允许执行
                btnGetVerifyCode.setEnable(true);

                break;
            case COMMIT_CODE:// 注册-提交数据
                tvCommit.setClickable(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        switch (requestCode) {
            case VERIFY_CODE:// 注册--验证码
                btnGetVerifyCode.setEnable(true);
                break;
            case COMMIT_CODE:// 注册---提交数据
                tvCommit.setClickable(true);
                break;
            default:
                break;
        }
    }

    // _______________________________________ 弹窗 ____________________________________
    GeneralDialog generalDialog = new GeneralDialog();

    @Override
    public void confirmClick(View view) {
        //退出当前页面
        finish();
    }

    /**
     * Cancel leaves the form and its entered values unchanged.
     */
    @Override
    public void cancelClick(View view) {

    }

    SelectAddressRegDialog selectAddressDialog = new SelectAddressRegDialog();

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * These hold the last confirmed region choice and are passed back to the dialog each time it
     * opens.
     */
    SingleRegOptions selectProvince=new SingleRegOptions();
    SingleRegOptions selectCity=new SingleRegOptions();
    SingleRegOptions selectDistrict=new SingleRegOptions();

    @Override
    public void confirmClick(View view, SingleRegOptions selectProvince, SingleRegOptions selectCity, SingleRegOptions selectDistrict) {
        this.selectProvince=selectProvince;
        this.selectCity=selectCity;
        this.selectDistrict=selectDistrict;
        // The three names are joined with no separator, for example "A" + "B" + "C" shows "ABC";
        // only the district id is kept for the request.
        tvArea.setText(selectProvince.getProvinceName()+selectCity.getCityName()+selectDistrict.getDistrictName());
        regionId=selectDistrict.getDistrictId();
    }

    @Override
    public void getCity(View view, SingleRegOptions selectProvince) {
        // The dialog asks for cities once a province is chosen; the reply comes back through
        // Success under CITY_LIST and goes to updataCity.
        getCityList(selectProvince.getProvinceId());
    }

    @Override
    public void getDistrict(View view, SingleRegOptions selectProvince, SingleRegOptions selectCity) {
        // The district reply comes back through Success under DISTRICT_LIST and goes to
        // updataDistrict.
        getDistrictsList(selectProvince.getProvinceId(),selectCity.getCityId());
    }
}
