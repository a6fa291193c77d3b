/*
 * Opens AddVipChartsActivity from Home and checks two days. Today totals 2, with 1 at hour 8;
 * yesterday totals 1, at hour 13.
 */
package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

public class AddVipChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndNewMembersFromHome() throws Exception {
        AddVipChartsActivity a = openFromHome(R.id.ll_add_vip, AddVipChartsActivity.class);
        checkDays(a, day(8, "1", "合计：2个", 2), day(13, "1", "合计：1个", 1));
    }
}
