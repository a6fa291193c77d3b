/*
 * Thin wrappers over android.util.Log that pass each message through String.valueOf, so a null
 * message is logged as the text "null". e(msg) uses the fixed TAG.
 */
package com.pridenia.gx.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtil {

    private static final String TAG = "pridenia";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
