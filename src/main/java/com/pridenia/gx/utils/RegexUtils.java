/*
 * Tells whether a string is an http or https address, ignoring surrounding whitespace, with
 * case-insensitive scheme matching.
 */
package com.pridenia.gx.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * 是否为 http(s) 网络地址（已上传到服务器的图片）
     */
    public static boolean checkURL(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }
}
