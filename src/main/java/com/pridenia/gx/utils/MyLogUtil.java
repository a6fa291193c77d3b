package com.pridenia.gx.utils;

/**
 * 分段打印长日志（logcat 单条约 4K 上限）
 */
public class MyLogUtil {

    private static final String TAG = "HttpResult";
    private static final int SEGMENT = 3000;

    /**
     * @param msg 日志内容，可为 null
     * @param n   第一段的序号，后续段依次加 1
     */
    public static void logSplit(String msg, int n) {
        String text = String.valueOf(msg);
        int start = 0;
        do {
            LogUtil.e(TAG + n++, text.substring(start, Math.min(text.length(), start + SEGMENT)));
            start += SEGMENT;
        } while (start < text.length());
    }
}
