package com.pridenia.gx.utils;

import android.util.Log;

/**
 * 调试日志，DEBUG 为 false 时不输出。
 */
public class LogUtil {

    public static boolean DEBUG = true;
    private static final String TAG = "pridenia";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
