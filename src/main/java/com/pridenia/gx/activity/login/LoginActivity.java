/*
 * Runs the merchant login screen, which offers SMS-code login, password login and WeChat
 * authorization, plus a hidden server-address dialog. onCreate builds one HttpModel per request
 * kind, then fills views, starts the service-phone and protocol requests, and wires listeners.
 * Every request passes this activity as callback with its own request code, and Success, Error and
 * CodeError branch on that code to read the matching model's data. A successful login of any kind
 * saves the profile through HttpManager and then requests the account's store list. The number of
 * stores in that list decides which screen opens next.
 */
package com.pridenia.gx.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.my.SelectShopActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityLogin;
import com.pridenia.gx.model.EntityTels;
import com.pridenia.gx.model.Protocol;
import com.pridenia.gx.model.Shop;
import com.pridenia.gx.utils.LogUtil;
import com.pridenia.gx.widget.CountButton;
import com.pridenia.gx.widget.ServerSettingDialog;
import com.pridenia.gx.wxapi.WXEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, WXEntryActivity.WxLoginCallback {
    private static final String TAG = "LoginActivity";
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    private LinearLayout llCode, llPassword, llMessage, llBindWx;
    private TextView tvCodeLogin, tvPasswordLogin, tvForgetPsw, tvAgree1, tvAgree2, tvLogin;
    private EditText edtMobile1, edtMobile2, edtCode, edtPassword;
    private ImageView ivClear2, ivClear1, ivEye;
    private CountButton btnGetVerifyCode;

    /**
     * Each request kind has its own model, so the callbacks can read the typed response of a given
     * request code through that model's getData.
     */
    private HttpModel<EntityLogin> loginCodeHttpModel;
    private HttpModel<EntityLogin> loginPwdHttpModel;
    private HttpModel<EntityBase> verifyCodeHttpModel;
    private HttpModel<EntityLogin> loginWxHttpModel;
    private HttpModel<EntityList> shopListHttpModel;
    private HttpModel<EntityList> protocolHttpModel;
    private HttpModel<EntityTels> telsHttpModel;

    /**
     * Selects which inputs login reads and where the forgot-password link leads; it is changed
     * only by the two mode tabs in onClick.
     */
    int type = 0; //0为验证码登录  1为密码登录

    boolean isPwdVisible = false;

    /**
     * Request codes 1 to 7 are all distinct; they are the only link between a request and its
     * branch in Success, Error and CodeError.
     */
    private final int LOGIN_CODE = 1;
    private final int LOGIN_PWD = 2;
    private final int VERIFY_CODE = 3;
    private final int LOGIN_WX = 4;
    /**
     * Filled only by the SHOP_LIST response and cleared at the start of each getShopList call, so
     * a second login does not add stores to the first one's list.
     */
    private List<Shop> shopList = new ArrayList<>();
    private final int SHOP_LIST = 5;
    private final int TELS = 6;//连接服务

    private List<Protocol> protocolsList= new ArrayList<>();
    /**
     * Maps each protocol code from the PROTOCOL response to its URL; the agreement links look up
     * the keys userProtocol and privacyProtocol here.
     */
    private Map<String, String> protocolMap = new HashMap<>();
    private final int PROTOCOL = 7;//协议

    private ServerSettingDialog mServerSettingDialog;
    /**
     * Shared by all four hidden tap labels, so a tap on one label followed within clickTime
     * milliseconds by a tap on another also counts as a double tap.
     */
    private long mLastTime = 0;
    private long mCurTime = 0;
    private long clickTime = 1000;
    /**
     * Each flag is set by a double tap on its label and is never cleared in this class; the dialog
     * opens only when all four are true.
     */
    private boolean isClick1, isClick2, isClick3, isClick4;

    /**
     * Releases the share SDK's hold on this activity and dismisses the server dialog if it was
     * created, so no window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (mServerSettingDialog != null) {
            mServerSettingDialog.dismiss();
            mServerSettingDialog = null;
        }
    }

    /**
     * The models must exist before initData, which sends requests through them, and initView must
     * run before initEvent, which attaches listeners to the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_gx, this);

        loginCodeHttpModel = new HttpModel<>(EntityLogin.class, context);
        loginPwdHttpModel = new HttpModel<>(EntityLogin.class, context);
        verifyCodeHttpModel = new HttpModel<>(EntityBase.class, context);
        loginWxHttpModel = new HttpModel<>(EntityLogin.class, context);
        shopListHttpModel = new HttpModel<>(EntityList.class, context);
        telsHttpModel = new HttpModel<>(EntityTels.class, context);
        protocolHttpModel = new HttpModel<>(EntityList.class, context);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        llCode = findView(R.id.ll_code);
        llPassword = findView(R.id.ll_password);
        llMessage = findView(R.id.ll_message);
        tvCodeLogin = findView(R.id.tv_code_login);
        tvPasswordLogin = findView(R.id.tv_password_login);
        edtMobile2 = findView(R.id.edt_mobile2);
        edtCode = findView(R.id.edt_code);
        edtMobile1 = findView(R.id.edt_mobile1);
        ivClear2 = findView(R.id.iv_clear2);
        ivClear1 = findView(R.id.iv_clear1);
        // The clear icons are shown here by hand because the text watchers that normally toggle
        // them are not attached until initEvent.
        String mobile = HttpManager.getInstance().getMobile();
        if (!StringUtil.isEmpty(mobile)) {
            edtMobile1.setText(mobile);
            edtMobile2.setText(mobile);
            ivClear1.setVisibility(View.VISIBLE);
            ivClear2.setVisibility(View.VISIBLE);
        }
        edtPassword = findView(R.id.edt_password);
        String password = HttpManager.getInstance().getPassword();
        if (!StringUtil.isEmpty(password)) {
            edtPassword.setText(password);
        }
        ivEye = findView(R.id.iv_eye);
        tvForgetPsw = findView(R.id.tv_forget_pwd);
        tvLogin = findView(R.id.tv_login);
        btnGetVerifyCode = findView(R.id.btn_getVerifyCode);
        tvAgree1 = findView(R.id.tv_agree1);
        tvAgree2 = findView(R.id.tv_agree2);
        llBindWx = findView(R.id.ll_bind_wx);
    }

    @Override
    public void initData() {
        // The customer-service phone is fetched only when none is stored yet, while the protocol
        // list is fetched on every creation of this screen.
        if(StringUtil.isEmpty(HttpManager.getInstance().getConnectService())) {
            telsHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/tels", TELS, this);
        }
        protocolHttpModel.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/protocol", PROTOCOL, this);
    }

    /**
     * Uses the user id saved by the preceding login's Success branch, so it must run only after
     * that id has been stored.
     */
    public void getShopList() {
        shopList.clear();
        shopListHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/accounts/" + HttpManager.getInstance().getUserId() + "/stores", SHOP_LIST, this);
    }

    @Override
    public void initEvent() {
        tvCodeLogin.setOnClickListener(this);
        tvPasswordLogin.setOnClickListener(this);
        ivClear2.setOnClickListener(this);
        ivClear1.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
        // Shows the clear icon for the password-mode phone field only while the field holds text;
        // the other two watchers do the same for the password eye icon and the code-mode phone
        // field.
        edtMobile1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClear1.setVisibility(View.VISIBLE);
                } else {
                    ivClear1.setVisibility(View.GONE);
                }
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivEye.setVisibility(View.VISIBLE);
                } else {
                    ivEye.setVisibility(View.GONE);
                }
            }
        });

        edtMobile2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClear2.setVisibility(View.VISIBLE);
                } else {
                    ivClear2.setVisibility(View.GONE);
                }
            }
        });
        tvAgree1.setOnClickListener(this);
        tvAgree2.setOnClickListener(this);

        llBindWx.setOnClickListener(this);
        // These four labels only feed the double-tap check below, which is the only way to open
        // the server-address dialog.
        findView(R.id.tv_click1).setOnClickListener(this);
        findView(R.id.tv_click2).setOnClickListener(this);
        findView(R.id.tv_click3).setOnClickListener(this);
        findView(R.id.tv_click4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear1:
                edtMobile1.setText("");
                break;
            case R.id.iv_clear2:
                edtMobile2.setText("");
                break;
            case R.id.iv_eye: // 显示隐藏密码
                isPwdVisible();
                break;

            // The callback is registered before the auth request is sent so that the WeChat result
            // reaches loginSuccess, loginCancel or loginFailure in this activity.
            case R.id.ll_bind_wx:
                if (DemoApplication.isWeixinAvilible(context)) {
                    WXEntryActivity.setLoginCallback(this);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    DemoApplication.getInstance().getWxapi().sendReq(req);
                } else {
                    showShortToast("您还没有安装微信，请先安装微信客户端");
                }
                break;
            // In password mode this view reads as forgot password and opens SMS verification; in
            // code mode the tab handler relabels it as merchant registration and it opens
            // registration.
            case R.id.tv_forget_pwd:
                if (type == 1) { // 修改登录密码
                    toActivity(SmsVerificationActivity.createIntent(context));
                } else if (type == 0) {
                    toActivity(MerchantRegistrationActivity.createIntent(context));
                }
                break;
            //用户协议
            case R.id.tv_agree1:
                // Until the PROTOCOL response has filled protocolMap, this lookup yields null and
                // that null is what gets passed as the page URL.
                toActivity(WebViewActivity.createIntent(context, "用户协议",
                        protocolMap.get("userProtocol")));
                break;
            //隐私协议
            case R.id.tv_agree2:
                toActivity(WebViewActivity.createIntent(context, "隐私协议",
                        protocolMap.get("privacyProtocol")));
                break;
            case R.id.tv_login: // 登录
                login();
                break;
            case R.id.tv_code_login: // 验证码登录
                // Switching modes only swaps which input block is visible and recolors the tabs
                // and link; text already typed in either block is kept.
                type = 0;
                llPassword.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);

                tvForgetPsw.setText(R.string.merchant_registration);
                tvForgetPsw.setTextColor(getResources().getColor(R.color.yellow_1));

                tvCodeLogin.setTextColor(getResources().getColor(R.color.black_1e));
                tvPasswordLogin.setTextColor(getResources().getColor(R.color.gray_9));
                break;
            case R.id.tv_password_login: // 密码登录
                type = 1;
                llPassword.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);

                tvForgetPsw.setText("忘记密码？");
                tvForgetPsw.setTextColor(getResources().getColor(R.color.gray_9));

                tvCodeLogin.setTextColor(getResources().getColor(R.color.gray_9));
                tvPasswordLogin.setTextColor(getResources().getColor(R.color.black_1e));
                break;

            case R.id.tv_click1:
                // The previous tap time moves into mLastTime before the new one is read. Taps at
                // 10000 and 10600 ms differ by 600, under 1000, so this counts as a double tap and
                // both times reset to 0. A third tap then compares against 0 and counts as a
                // single tap.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < clickTime) {
                    mCurTime = 0;
                    mLastTime = 0;
                    isClick1 = true;
                    LogUtil.e("isClick1 == 双击事件");
                } else {
                    LogUtil.e("isClick1 == 单击事件");
                }
                break;
            case R.id.tv_click2:
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < clickTime) {
                    LogUtil.e("isClick2 == 双击事件");
                    mCurTime = 0;
                    mLastTime = 0;
                    isClick2 = true;
                } else {
                    LogUtil.e("isClick2 == 单击事件");
                }
                break;
            case R.id.tv_click3:
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < clickTime) {
                    mCurTime = 0;
                    mLastTime = 0;
                    isClick3 = true;
                    LogUtil.e("isClick3 == 双击事件");
                } else {
                    LogUtil.e("isClick3 == 单击事件");
                }
                break;
            case R.id.tv_click4:
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < clickTime) {
                    mCurTime = 0;
                    mLastTime = 0;
                    isClick4 = true;
                    LogUtil.e("isClick4 == 双击事件");
                } else {
                    LogUtil.e("isClick4 == 单击事件");
                }
                //弹出服务器地址配置
                if (isClick1 && isClick2 && isClick3 && isClick4) {
                    // The dialog is built once and reused; since the flags stay set, every later
                    // tap on the fourth label shows it again.
                    if (mServerSettingDialog == null) {
                        mServerSettingDialog = new ServerSettingDialog(this, new ServerSettingDialog.OnButtonClickListener() {
                            @Override
                            public void onRight(String serverAddress) {

                            }

                            @Override
                            public void onWrong() {

                            }
                        });
                    }
                    mServerSettingDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles on each tap: HideReturnsTransformationMethod shows the password as plain text with
     * the open-eye icon, and PasswordTransformationMethod masks it again with the closed-eye icon.
     */
    public void isPwdVisible() {
        isPwdVisible = !isPwdVisible;
        if (isPwdVisible) { // 显示密码
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEye.setImageResource(R.mipmap.gx_eye);
        } else { // 隐藏密码
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEye.setImageResource(R.mipmap.gx_close_eye);
        }
    }

    /**
     * Checks the inputs of the current mode in order, phone then code or password, and stops at
     * the first failure with a toast. A wrong phone also shows the llMessage hint, which a valid
     * phone hides again.
     */
    private void login() {
        if (type == 0) {
            String mobile = edtMobile2.getText().toString().trim();
            if (StringUtil.isEmpty(mobile)) {
                showShortToast(R.string.edit_phone);
                return;
            } else if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
                showShortToast(R.string.right_phone);
                llMessage.setVisibility(View.VISIBLE);
                return;
            } else {
                llMessage.setVisibility(View.GONE);
            }

            String code = edtCode.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                showShortToast(R.string.edit_code);
                return;
            }

            //验证码登录
            loginCodeHttpModel.post(HttpRequest.postLoginCode(mobile, code), HttpRequest.URL_BASE + "/mch/account/v2/login/mobile", LOGIN_CODE, this);
            // The first-login flag is set to 1 as soon as the request is sent; the single-store
            // branch of the SHOP_LIST response reads it to decide whether to open MainActivity.
            showProgressDialog(R.string.logging);
            HttpManager.getInstance().saveFirstLogin(1);
        } else {
            String mobile = edtMobile1.getText().toString().trim();
            if (StringUtil.isEmpty(mobile)) {
                showShortToast(R.string.edit_phone);
                return;
            } else if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
                showShortToast(R.string.right_phone);
                llMessage.setVisibility(View.VISIBLE);
                return;
            } else {
                llMessage.setVisibility(View.GONE);
            }

            String password = edtPassword.getText().toString().trim();
            if (StringUtil.isEmpty(password)) {
                showShortToast(R.string.edit_password);
                return;
            } else if (StringUtil.isContainChinese(password)) {
                showShortToast(R.string.not_chinese);
                return;
            }

            //密码登录
            loginPwdHttpModel.post(HttpRequest.postLoginPwd(mobile, password), HttpRequest.URL_BASE + "/mch/account/v2/login/passwd", LOGIN_PWD, this);
            showProgressDialog(R.string.logging);
            HttpManager.getInstance().saveFirstLogin(1);
        }
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        String mobile = edtMobile2.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(R.string.edit_phone);
            return;
        } else if (mobile.length() < 11 || !StringUtil.isPhone(mobile)) {
            showShortToast(R.string.check_phone);
            return;
        }

        // The button stays disabled while the request is pending; Success starts its countdown,
        // while Error and CodeError enable it again so the user can retry.
        btnGetVerifyCode.setEnable(false);
        verifyCodeHttpModel.post(HttpRequest.postGetCode1(mobile), HttpRequest.URL_BASE + "/mch/account/v2/send/vercode", VERIFY_CODE, this);
    }


    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * For the login codes the resultBase parameter is replaced by the matching model's data and
     * cast to EntityLogin, so each login branch reads its typed body from its own model.
     */
    @Override
    public void Success(String url, int requestCode, EntityBase resultBase) {
        super.Success(url, requestCode, resultBase);

        switch (requestCode) {
            case LOGIN_CODE:
                resultBase = loginCodeHttpModel.getData();
                HttpManager.getInstance().saveUserId(((EntityLogin) resultBase).getData().getId());
                HttpManager.getInstance().saveMobile(((EntityLogin) resultBase).getData().getMobile());
                HttpManager.getInstance().saveUserImg(((EntityLogin) resultBase).getData().getHeadImg());
                HttpManager.getInstance().savePersonalitySign(((EntityLogin) resultBase).getData().getPersonalitySign());
                HttpManager.getInstance().saveSex(((EntityLogin) resultBase).getData().getSex());

                showShortToast(R.string.login_success);
                getShopList();
                break;
            case LOGIN_PWD:
                resultBase = loginPwdHttpModel.getData();
                HttpManager.getInstance().saveUserId(((EntityLogin) resultBase).getData().getId());
                HttpManager.getInstance().saveMobile(((EntityLogin) resultBase).getData().getMobile());
                HttpManager.getInstance().saveUserImg(((EntityLogin) resultBase).getData().getHeadImg());
                // After a password login the locally stored password is overwritten with an empty
                // string, so initView does not prefill it the next time.
                HttpManager.getInstance().savePassword("");
                HttpManager.getInstance().savePersonalitySign(((EntityLogin) resultBase).getData().getPersonalitySign());
                HttpManager.getInstance().saveSex(((EntityLogin) resultBase).getData().getSex());

                showShortToast(R.string.login_success);

                getShopList();
                break;
            case VERIFY_CODE:
                showShortToast(R.string.send_success);
                btnGetVerifyCode.start(); // 开始计时
                break;
            case LOGIN_WX:
                resultBase = loginWxHttpModel.getData();
                HttpManager.getInstance().saveUserId(((EntityLogin) resultBase).getData().getId());
                HttpManager.getInstance().saveMobile(((EntityLogin) resultBase).getData().getMobile());
                HttpManager.getInstance().saveUserImg(((EntityLogin) resultBase).getData().getHeadImg());
                HttpManager.getInstance().savePersonalitySign(((EntityLogin) resultBase).getData().getPersonalitySign());
                HttpManager.getInstance().saveSex(((EntityLogin) resultBase).getData().getSex());

                showShortToast(R.string.login_success);
                // WeChat login sets the first-login flag only here, after success, whereas the
                // SMS-code and password paths set it when the request is sent.
                HttpManager.getInstance().saveFirstLogin(1);
                getShopList();
                break;
            case SHOP_LIST:
                resultBase = shopListHttpModel.getData();
                // The list data is serialized back to JSON and parsed with a TypeToken because
                // EntityList gives no typed Shop elements; the protocol branch uses the same round
                // trip.
                List<Shop> shops = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(((EntityList) resultBase).getData()),
                        new TypeToken<List<Shop>>() {
                        }.getType());
                shopList.addAll(shops);

                HttpManager.getInstance().saveShopSize(shopList.size());
                // With two or more stores the user picks one on SelectShopActivity; in that case
                // and in the no-store case this activity stays open.
                if (shopList.size() > 1) { // 多个店铺
                    toActivity(SelectShopActivity.createIntent(context));
                } else if (shopList.size() == 1) {
                    //将店铺id,店铺名称保存
                    HttpManager.getInstance().saveStoreId(shopList.get(0).getId());
                    HttpManager.getInstance().saveStoreName(shopList.get(0).getName());
                    HttpManager.getInstance().saveStoreImg(shopList.get(0).getLogo());
                    HttpManager.getInstance().saveRole(shopList.get(0).getRole());
                    HttpManager.getInstance().saveIsAdmin(shopList.get(0).isIfAdmin());
                    HttpManager.getInstance().saveMerchantLevel(shopList.get(0).getMerchantLevel());
                    // MainActivity opens only when the flag is 1, then the flag drops to 0; with a
                    // stored flag of 0, this activity just finishes and the broadcasts refresh the
                    // screens that are already open.
                    if (HttpManager.getInstance().getFirstLogin() == 1) {
                        toActivity(MainActivity.createIntent(context));
                    }
                    finish();
                    HttpManager.getInstance().saveFirstLogin(0);

                    //发广播刷新首页列表
                    Intent intent = new Intent("action_home_refresh");
                    // Both refresh broadcasts go out through the application context, which stays
                    // usable after the finish call above.
                    getActivity().getApplicationContext().sendBroadcast(intent);

                    //发广播刷新我的页面
                    Intent intent1 = new Intent("action_mine_refresh");
                    getActivity().getApplicationContext().sendBroadcast(intent1);
                } else if (shopList.size() == 0) {
                    toActivity(MerchantRegistrationActivity.createIntent(context));
                }
                break;
            case TELS:
                resultBase = telsHttpModel.getData();
                //保存连接客服
                HttpManager.getInstance().saveConnectService(((EntityTels) resultBase).getData().getTel());
                break;
            case PROTOCOL:
                resultBase = protocolHttpModel.getData();
                //保存客户协议
                protocolsList= GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(((EntityList) resultBase).getData()),
                        new TypeToken<List<Protocol>>() {
                        }.getType());
                // Protocol codes that repeat overwrite earlier entries, so the last URL for a code
                // wins.
                for (Protocol protocol : protocolsList) {
                    protocolMap.put(protocol.getProtocolCode(), protocol.getUrl());
                }
                break;
        }
    }

    /**
     * Beyond the base class handling, only the verification-code request needs cleanup on a failed
     * call: the button is enabled again.
     */
    @Override
    public void Error(String url, int requestCode, Exception e) {
        super.Error(url, requestCode, e);
        if (requestCode == VERIFY_CODE) { // 发送验证码
            btnGetVerifyCode.setEnable(true); // 验证码可以获取
        }
    }

    @Override
    public void CodeError(String url, int requestCode, EntityBase resultBase) {
        super.CodeError(url, requestCode, resultBase);
        switch (requestCode) {
            case VERIFY_CODE: // 发送验证码
                btnGetVerifyCode.setEnable(true); // 验证码可以获取
                break;
            // A WeChat login that returns a business error but still carries data is taken as an
            // unbound account, and its open id is handed to BindWxActivity to bind it.
            case LOGIN_WX: // 绑定微信
                if (loginWxHttpModel.getData() != null) {
                    resultBase = loginWxHttpModel.getData();
                    toActivity(BindWxActivity.createIntent(context, ((EntityLogin) resultBase).getData().getOpenId()));
                }
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Receives the authorization code from the WeChat callback and exchanges it on the server for
     * a session; the answer arrives in Success or CodeError under LOGIN_WX.
     */
    @Override
    public void loginSuccess(String code) { // 微信登录
        loginWxHttpModel.post(HttpRequest.postLoginWx(code), HttpRequest.URL_BASE + "/mch/account/v2/wx/login", LOGIN_WX, this);
    }

    /**
     * A cancelled WeChat authorization only shows the message passed in by the callback.
     */
    @Override
    public void loginCancel(String s) {
        showShortToast(s);
    }

    @Override
    public void loginFailure() {
    }

}
