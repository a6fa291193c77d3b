/*
 * Turns server responses and request failures into toasts, and sends the user to LoginActivity
 * when the server returns code 401. It is a lazily created singleton, and getInstance also creates
 * the shared main-looper Handler. Every reaction is posted through that Handler, so toasts and
 * activity starts run on the main thread even when the callback arrives on another thread.
 */
package com.pridenia.gx.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.manager.HttpManager;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

/**错误码处理工具类
 */
public class ErrorCodeTool implements IErrorCodeTool {

    private ErrorCodeTool() {
    }

    private static volatile ErrorCodeTool instance;

    public static ErrorCodeTool getInstance() {
        if (instance == null) {
            synchronized (ErrorCodeTool.class) {
                if (instance == null) {
                    // handler is written before the volatile instance, so any thread that reads a
                    // non-null instance also sees handler set.
                    handler = new Handler(Looper.getMainLooper());
                    instance = new ErrorCodeTool();
                }
            }
        }

        return instance;
    }

    private static Handler handler;

    @Override
    public void errorCode(final Context context, final EntityBase entityBase) {
        // When LoginActivity is already on top, a 401 falls through to the else branch and its
        // message is toasted instead of redirecting.
        if (entityBase.getCode().equals("401") && !BaseActivity.isActivityTop(LoginActivity.class, context)) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Stored session data is cleared before the notice and the jump to the login
                    // screen.
                    HttpManager.getInstance().clearData();
                    Toast toast = Toast.makeText(context, R.string.no_login, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    DemoApplication.startActivity(context, LoginActivity.class);
                }
            });
        } else if (entityBase.getMsg() != null && !entityBase.getMsg().equals(context.getString(R.string.mer_registration_str2)) && !entityBase.getMsg().equals(context.getString(R.string.mer_registration_str3))) {
            // A null message shows nothing, and messages equal to either mer_registration string
            // are suppressed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, entityBase.getMsg(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    @Override
    public void Success(Context context, EntityBase entityBase) {

    }

    @Override
    public void Error(final Context context, Exception e) {
        // Any exception gets the same no_return text; the exception itself is not shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, R.string.no_return, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
