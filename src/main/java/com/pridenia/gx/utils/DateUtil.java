/*
 * Formats, reformats and shifts date strings, and builds the first and last instants of a month.
 * Each call creates a new SimpleDateFormat with the China locale. A ParseException in resverDate
 * or addDays returns the input string instead of throwing.
 */
package com.pridenia.gx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期字符串格式均为 yyyy-MM-dd。
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";

    public static String formatDate(Date date, String pattern) {
        // Creates a fresh formatter on each call, so no instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间戳转字符串
     */
    public static String formatLong(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * 日期字符串换格式。输入与 fromPattern 不符时（如按 "yyyy-MM-dd HH:mm" 解析 "2020-01-01"），
     * 原样返回输入。
     */
    public static String resverDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over. Text after a matching prefix is still ignored by parse.
            from.setLenient(false);
            return formatDate(from.parse(date), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 前一天
     */
    public static String getSpecifiedDayBefore(String day) {
        return addDays(day, -1);
    }

    /**
     * 后一天
     */
    public static String getSpecifiedDayAfter(String day) {
        return addDays(day, 1);
    }

    private static String addDays(String day, int n) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(day));
        } catch (ParseException e) {
            return day;
        }
        // Calendar carries over month and year ends: 2020-02-28 plus one day is 2020-02-29, and
        // 2020-03-01 minus one day is 2020-02-29.
        c.add(Calendar.DAY_OF_MONTH, n);
        return formatDate(c.getTime(), DAY);
    }

    /**
     * 一个月前的今天
     */
    public static String getLastMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // add clamps to the month's last day: 2020-03-31 gives 2020-02-29.
        c.add(Calendar.MONTH, -1);
        return formatDate(c.getTime(), DAY);
    }

    /**
     * 一年前的今天
     */
    public static String getLastYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Likewise, 2020-02-29 gives 2019-02-28.
        c.add(Calendar.YEAR, -1);
        return formatDate(c.getTime(), DAY);
    }

    /**
     * 某月第一天 00:00:00。month 从 1 开始；传 0 即上一年 12 月（一月份时取上月）。
     */
    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field including milliseconds, so the result falls exactly on
        // midnight; for example (2021, 0) resolves to 2020-12-01.
        c.clear();
        c.setLenient(true);
        c.set(year, month - 1, 1, 0, 0, 0);
        return c.getTime();
    }

    /**
     * 某月最后一天 23:59:59。month 规则同 getSupportBeginDayofMonth。
     */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.setTime(getSupportBeginDayofMonth(year, month));
        // Milliseconds stay 0 from the start instant, so (2020, 2) yields 2020-02-29 23:59:59.000.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTime();
    }
}
