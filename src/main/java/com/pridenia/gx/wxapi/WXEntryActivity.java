/*
 * Receives WeChat SDK results and relays login outcomes to one statically registered callback.
 * onCreate hands the launching intent to the application's shared API object, which calls back
 * into onReq or onResp. onResp maps the error code to success, failure or cancel, shows a toast
 * for denial and cancellation, finishes the activity and notifies the callback. The callback is
 * held through a weak reference, so it does not keep its owner alive, and results are dropped once
 * it has been collected.
 */
package com.pridenia.gx.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.pridenia.gx.application.DemoApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.umeng.weixin.umengwx.b;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler{
    private static final String TAG = "WXEntryActivity";

    /**
     * 登陆
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    /**
     * 分享
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    /**
     * Static so the setter can be called before the SDK starts this activity; a later call
     * replaces the earlier callback.
     */
    private static WeakReference<WxLoginCallback> mLoginCallback;

    public static void setLoginCallback(WxLoginCallback callback){
        WXEntryActivity.mLoginCallback = new WeakReference<>(callback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the handler makes the SDK deliver the parsed request or response to
        // onReq or onResp below.
        DemoApplication.getInstance().getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG, "onReq"+baseReq.getType() );
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onResp:------>");

        Log.e(TAG, "error_code:---->"+baseResp.errCode);
        String result = "";
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = "";
                // Only a login response carries an auth code; for a share, code stays empty and
                // loginSuccess still receives it.
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    //拿到了微信返回的code
                    code = ((SendAuth.Resp) baseResp).code;
                }
                // finish runs before the callback, so the activity is already closing when the
                // listener reacts.
                finish();
                if(mLoginCallback!=null && mLoginCallback.get()!=null){
                    mLoginCallback.get().loginSuccess(code);
                }
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                if(mLoginCallback!=null && mLoginCallback.get()!=null){
                    mLoginCallback.get().loginFailure();
                }
                finish();
                Toast toast = Toast.makeText(getApplicationContext(), "用户拒绝授权", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // result stays empty when the type is neither login nor share, and loginCancel
                // then receives the empty string.
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    result = "取消了微信登录";
                    Toast toast = Toast.makeText(getApplicationContext(), "用户" + "取消了微信登录" , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    result = "取消了微信分享";
                    Toast toast = Toast.makeText(getApplicationContext(), "用户" + "取消了微信分享" , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                finish();
                if(mLoginCallback!=null && mLoginCallback.get()!=null){
                    mLoginCallback.get().loginCancel(result);
                }
                break;

            // Other error codes report a failure and close this activity.
            default:
                finish();
                if(mLoginCallback!=null && mLoginCallback.get()!=null){
                    mLoginCallback.get().loginFailure();
                }
                break;
        }
    }

    @Override
    protected void a(Intent intent) {
        super.a(intent);
    }

    @Override
    public void a(b resp) {

    }

    public interface WxLoginCallback{
        void loginSuccess(String code);
        void loginCancel(String msg);
        void loginFailure();
    }

}
