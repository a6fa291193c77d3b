/*
 * Opens the e-card income chart from Home. Today's two rows total ¥700.00, with ¥200.00 at hour
 * 10; yesterday has one ¥100.00 row.
 */
package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

public class EcardIncomeChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndCardSalesFromHome() throws Exception {
        EcardIncomeChartsActivity a = openFromHome(R.id.ll_ecard_income, EcardIncomeChartsActivity.class);
        checkDays(a, day(10, "¥200.00", "合计：¥700.00", 2), day(20, "¥100.00", "合计：¥100.00", 1));
    }
}
