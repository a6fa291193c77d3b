/*
 * Sets up the application: stores a static instance, registers ActivityLifecycleManage for every
 * activity, registers the WeChat app id, and hands the app id, app secret and JPush registration
 * id to HttpManager for later requests. It also offers static helpers to start an activity from
 * any context and to check whether the WeChat package is installed, plus three EditText filter
 * setups.
 */
package com.pridenia.gx.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.utils.ActivityLifecycleManage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import zuo.biao.library.base.BaseApplication;

/**
 * Application：跟踪Activity，注册微信，初始化推送
 */
public class DemoApplication extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static DemoApplication instance;

    public static DemoApplication getInstance() {
        return instance;
    }

    private IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every activity's lifecycle events go to the shared ActivityLifecycleManage instance.
        registerActivityLifecycleCallbacks(ActivityLifecycleManage.getInstance());

        // 微信登录：注册appId，登录请求带上appId和secret
        String appId = getString(R.string.wx_app_id);
        // registerApp runs after createWXAPI with the same id read from resources.
        wxapi = WXAPIFactory.createWXAPI(this, appId, true);
        wxapi.registerApp(appId);
        HttpManager.getInstance().saveAppId(appId);
        HttpManager.getInstance().saveSecret(getString(R.string.wx_app_secret));

        // 推送：登录请求带上设备的registrationId
        JPushInterface.init(this);
        // JPush is initialised before its registration id is read.
        HttpManager.getInstance().saveDeviceToken(JPushInterface.getRegistrationID(this));
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * 打开界面，非Activity的context加上NEW_TASK
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, the only
            // case mapped to false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 不能输入emoji表情
     */
    public void setEmojiInputSpeChat(EditText editText) {
        // setFilters replaces every filter already on the EditText, a length limit from the layout
        // included, so the three setup methods here cancel each other and any earlier filters.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the whole inserted chunk: pasting ab followed by
                // an emoji inserts nothing, because the emoji's surrogate or symbol type rejects
                // it; null keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * 只能输入汉字、字母和数字，最多maxLength个字
     */
    public void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // null keeps the input; otherwise every disallowed character is stripped, so
                // typing a-b inserts ab. The LengthFilter after it then caps the cleaned text at
                // maxLength.
                return text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]*") ? null : text.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9]", "");
            }
        }, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 手机号：第一位必须是1，只能输入11位数字
     */
    public void setPhoneFirstWord(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Rejects any non-digit input and any insertion at the very start of the field
                // whose first character is not 1: typing 2 into an empty field is dropped, pasting
                // 138 is kept. The LengthFilter after it caps the text at 11 characters.
                if (!text.matches("\\d*") || (dstart == 0 && text.length() > 0 && text.charAt(0) != '1')) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(11)});
    }
}
