/*
 * Runs the shared day checks on the people chart opened from Home, then switches its two list
 * tabs.
 */
package com.pridenia.gx.activity.charts;

import com.pridenia.gx.R;

import org.junit.Test;

public class PeopleChartsTest extends ChartsTestBase {

    @Test
    public void dayChartTotalAndBothTabsFromHome() throws Exception {
        PeopleChartsActivity a = openFromHome(R.id.ll_people, PeopleChartsActivity.class);
        // hour 15: a payment and a write-off; 5 paying visits and 2 write-offs today
        checkDays(a, day(15, "2", "合计：7个", 5), day(9, "2", "合计：3个", 2));
        // Each tab switch reloads the list, so waitFor covers the reload: tv_string2 shows 2 rows
        // and tv_string brings back 5.
        click(a, R.id.tv_string2);
        waitFor(() -> rows(a) == 2);
        click(a, R.id.tv_string);
        waitFor(() -> rows(a) == 5);
    }
}
