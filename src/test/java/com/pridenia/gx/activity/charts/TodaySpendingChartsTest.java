package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

public class TodaySpendingChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndPaymentsFromHome() throws Exception {
        TodaySpendingChartsActivity a = openFromHome(R.id.ll_today_spending, TodaySpendingChartsActivity.class);
        // hour 9: one payment of 80.00; the day nets 293.00 over 6 rows (a refund counts negative)
        checkDays(a, day(9, "¥80.00", "合计：¥293.00", 6), day(17, "¥23.50", "合计：¥83.50", 2));
    }
}
