/*
 * Opens CardNumChartsActivity from Home. Today's 2 cards fill 2 rows; yesterday's single card
 * falls at hour 20.
 */
package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

public class CardNumChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndCardsSoldFromHome() throws Exception {
        CardNumChartsActivity a = openFromHome(R.id.ll_ecard_num, CardNumChartsActivity.class);
        // hour 10 holds the 10:05 sale (not hour 9)
        checkDays(a, day(10, "1", "合计：2张", 2), day(20, "1", "合计：1张", 1));
    }
}
