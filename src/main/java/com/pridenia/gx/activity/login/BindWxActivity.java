/*
 * Links a WeChat openId, passed in the launching Intent, to a mobile number proven by an SMS
 * verification code, then loads the account's shops and routes the user onward. Each request goes
 * through its own HttpModel and carries a request code, and Success, CodeError and Error branch on
 * that code. A successful bind stores the profile through HttpManager and then starts the
 * shop-list request. The shop count chooses the next step: a shop picker, direct entry to the main
 * screen, or a dialog to contact customer service. The customer service number is fetched at
 * startup only when none is stored yet.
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
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.my.SelectShopActivity;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityLogin;
import com.pridenia.gx.model.EntityTels;
import com.pridenia.gx.model.Shop;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.widget.CountButton;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**微信绑定手机号*/
public class BindWxActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    // logic
    private EditText edtMobile;
    private EditText edtCode;
    private CountButton btnGetVerifyCode;
    private TextView tvConfirm;
    /**
     * Read once in onCreate from the "openId" extra and sent unchanged with the bind request.
     */
    private String openId;

    //request
    private HttpModel<EntityBase> verifyCodeHttpModel;     //获取验证码
    private HttpModel<EntityLogin> bindWxHttpModel;     //微信绑定
    private HttpModel<EntityList> shopListHttpModel;
    /**
     * Cleared before each shop-list request and refilled from its response, so its size reflects
     * only the latest response.
     */
    private List<Shop> shopList = new ArrayList<>(); //商铺列表
    private HttpModel<EntityTels> telsHttpModel;

    /**
     * Tags that pair each request with its callback branch; they must stay distinct from one
     * another.
     */
    private final int VERIFY_CODE = 1;
    private final int BIND_WX = 2;
    private final int SHOP_LIST = 3;
    private final int TELS = 4;

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static Intent createIntent(Context context, String openId) {
        return new Intent(context, BindWxActivity.class)
                .putExtra("openId", openId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx_gx, this);

        openId = getIntent().getStringExtra("openId");

        // The models are built before initData runs, because initData may send the tels request at
        // once.
        verifyCodeHttpModel = new HttpModel(EntityBase.class, context);
        bindWxHttpModel = new HttpModel(EntityLogin.class, context);
        shopListHttpModel = new HttpModel<>(EntityList.class, context);
        telsHttpModel = new HttpModel<>(EntityTels.class, context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);

        edtMobile = findView(R.id.edt_mobile);
        edtCode = findView(R.id.edt_code);
        tvConfirm = findView(R.id.tv_confirm);
        btnGetVerifyCode = findView(R.id.btn_getVerifyCode);
    }

    @Override
    public void initData() {
        // The number is only needed by the dialog shown when the account has no shops, so it is
        // fetched only while none is cached.
        if(StringUtil.isEmpty(HttpManager.getInstance().getConnectService())) {
            telsHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/tels", TELS, BindWxActivity.this);
        }

    }

    /**
     * The URL uses the stored user id, so this must run after the bind response has been saved
     * through saveUserId.
     */
    public void getShopList() {
        shopList.clear();
        shopListHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/accounts/" + HttpManager.getInstance().getUserId() + "/stores", SHOP_LIST, BindWxActivity.this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_confirm) {
            next();
        }
    }

    /**
     * The button is re-enabled first so a failed check leaves it usable. It is disabled only once
     * the request is sent; CodeError or Error re-enables it, and on success the countdown takes
     * over.
     */
    public void getVerifyCode() {
        btnGetVerifyCode.setEnable(true);
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        }

        // Only a minimum length is checked: "1380013" (7 characters) is rejected, while a
        // 12-character string passes.
        if (mobile.length() < 11) {
            showShortToast(R.string.check_phone);
            return;
        }
        btnGetVerifyCode.setEnable(false);
        //添加post请求
        verifyCodeHttpModel.post(HttpRequest.postGetCode1(mobile), HttpRequest.URL_BASE + "/mch/account/v2/send/vercode", VERIFY_CODE, BindWxActivity.this);

    }

    /**
     * Checks the same fields as getVerifyCode plus a non-empty code; it does not require a code to
     * have been requested first.
     */
    private void next() {
        String mobile = edtMobile.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        }

        if (mobile.length() < 11) {
            showShortToast(R.string.right_phone);
            return;
        }

        String code = edtCode.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showShortToast(R.string.edit_code);
            return;
        }

        // Blocks repeat taps while the bind is in flight; only CodeError or Error restore it, so
        // after success it stays unclickable.
        tvConfirm.setClickable(false);
        bindWxHttpModel.post(HttpRequest.postBindWx(mobile, code, openId), HttpRequest.URL_BASE + "/mch/account/v2/wx/bind", BIND_WX, BindWxActivity.this);

    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase object) {
        super.Success(url,requestCode, object);
        switch (requestCode){
            case VERIFY_CODE:
                showShortToast(R.string.send_success);
                // The countdown starts only after the server accepted the send, not when the
                // button was tapped.
                btnGetVerifyCode.start();
                break;
            case BIND_WX:
                // The profile is saved before getShopList because that request builds its URL from
                // the saved user id.
                EntityLogin bindWx = bindWxHttpModel.getData();
                HttpManager.getInstance().saveUserId(bindWx.getData().getId());
                HttpManager.getInstance().saveMobile(bindWx.getData().getMobile());
                HttpManager.getInstance().saveUserImg(bindWx.getData().getHeadImg());
                HttpManager.getInstance().savePersonalitySign(bindWx.getData().getPersonalitySign());
                HttpManager.getInstance().saveSex(bindWx.getData().getSex());
                showShortToast(R.string.login_success);

                getShopList();
                // Sets the flag so the single-shop branch opens MainActivity; that branch later
                // resets it to 0.
                HttpManager.getInstance().saveFirstLogin(1);
                break;
            case SHOP_LIST:
                EntityList shops = shopListHttpModel.getData();
                // Converts the response's data into a List of Shop by writing it out as JSON with
                // Gson and parsing it back with the list type.
                List<Shop> store = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(shops.getData()), new TypeToken<List<Shop>>() {
                }.getType());
                shopList.addAll(store);
                HttpManager.getInstance().saveShopSize(shopList.size());
                // With several shops the user picks one in SelectShopActivity, and this activity
                // stays open.
                if (shopList.size() > 1) {
                    toActivity(SelectShopActivity.createIntent(context));
                } else if (shopList.size() == 1) {
                    HttpManager.getInstance().saveStoreId(shopList.get(0).getId());
                    HttpManager.getInstance().saveStoreName(shopList.get(0).getName());
                    HttpManager.getInstance().saveStoreImg(shopList.get(0).getLogo());
                    HttpManager.getInstance().saveRole(shopList.get(0).getRole());
                    HttpManager.getInstance().saveIsAdmin(shopList.get(0).isIfAdmin());
                    HttpManager.getInstance().saveMerchantLevel(shopList.get(0).getMerchantLevel());
                    // MainActivity opens only while the first-login flag set after the bind is
                    // still 1.
                    if (HttpManager.getInstance().getFirstLogin() == 1) {
                        toActivity(MainActivity.createIntent(context));
                    }
                    finish();
                    HttpManager.getInstance().saveFirstLogin(0);
                    Intent intent = new Intent("action_home_refresh");
                    getActivity().getApplicationContext().sendBroadcast(intent);
                    Intent intent1 = new Intent("action_mine_refresh");
                    getActivity().getApplicationContext().sendBroadcast(intent1);
                } else if (shopList.size() == 0) {
                    String info = getResources().getString(R.string.connect_service);
                    //提示
                    final ItemMenuDialog dialog = new ItemMenuDialog();
                    dialog.setCancelItem(true).addItem(String.format(info, HttpManager.getInstance().getConnectService()), new ItemMenuDialog.OnMenuItemClick() {
                        @Override
                        public void menuItemClick(View v, String item) {
                            DataTransform.call(HttpManager.getInstance().getConnectService(), context);
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");
                    dialog.setCancelable(false);
                }
                break;
            case TELS:
                EntityTels tels = telsHttpModel.getData();
                // Caching the number makes initData skip the tels request on later launches.
                HttpManager.getInstance().saveConnectService(tels.getData().getTel());
                break;
            default:
                break;
        }


    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase object) {
        super.CodeError(url,requestCode,object);
        // Each case re-enables only the control that was locked for that request; the other
        // requests locked nothing.
        switch (requestCode) {
            case VERIFY_CODE:
                btnGetVerifyCode.setEnable(true);
                break;

            case BIND_WX:
                tvConfirm.setClickable(true);
                break;

            default:
                break;

        }

    }

    @Override
    public void Error(String url, int requestCode, Exception exception) {
        super.Error(url, requestCode, exception);
        // Transport failures unlock the same controls as server error codes do.
        switch (requestCode) {
            case VERIFY_CODE:
                btnGetVerifyCode.setEnable(true);
                break;

            case BIND_WX:
                tvConfirm.setClickable(true);
                break;

            default:
                break;
        }
    }

    /**
     * Returns this activity, which Success also uses to reach the application context for the
     * refresh broadcasts.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
