/*
 * Shows short toasts through the Application instance from one shared ToastUtils. Each new message
 * cancels the previous toast, so messages replace one another rather than queue.
 */
package com.pridenia.gx.widget;

import android.widget.Toast;

import zuo.biao.library.base.BaseApplication;

/**
 * 无需 Context 的 Toast（使用 Application），连续提示时复用同一个 Toast。
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;

    private ToastUtils() {
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void makeText(String msg) {
        if (msg == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
