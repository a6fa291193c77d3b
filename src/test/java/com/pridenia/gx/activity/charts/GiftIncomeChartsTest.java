/*
 * Opens the gift income chart from Home. Each day has one row, so its total equals its marker:
 * ¥99.00 at hour 12 and ¥199.00 at hour 13.
 */
package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

public class GiftIncomeChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndGiftsFromHome() throws Exception {
        GiftIncomeChartsActivity a = openFromHome(R.id.ll_gift_income, GiftIncomeChartsActivity.class);
        checkDays(a, day(12, "¥99.00", "合计：¥99.00", 1), day(13, "¥199.00", "合计：¥199.00", 1));
    }
}
