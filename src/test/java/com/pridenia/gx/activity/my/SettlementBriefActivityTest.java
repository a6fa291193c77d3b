/*
 * Opens the settlement summary from the My tab once Home's load has saved the audit status. It
 * then checks the month's totals and day rows. A withdrawn day must open a detail screen listing
 * its trades and bank, whose phone icon dials the service number. openList holds the shared setup
 * and returns the loaded list.
 */
package com.pridenia.gx.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SettlementBriefActivityTest extends MyTestBase {

    private RecyclerView openList() throws Exception {
        MyFragment my = openMy();
        // the row opens the settlements once Home's load has seen the approved application
        waitFor(() -> HttpManager.getInstance().getAudit() == 10);
        SettlementBriefActivity brief = openFrom(my, R.id.ll_settlement, SettlementBriefActivity.class);
        RecyclerView list = brief.findViewById(R.id.recyclerView);
        // the days and the totals show on the first open, with no refresh
        waitFor(() -> findText(list, "已提现") != null && findText(list, "731.72") != null);
        return list;
    }

    @Test
    public void overviewShowsTotalsAndDaysOfLastMonth() throws Exception {
        RecyclerView list = openList();
        // One total is awaited in openList and the other is checked here; both come from the first
        // load.
        assertNotNull(findText(list, "381.26"));
        assertNotNull(findText(list, "未提现"));
    }

    @Test
    public void withdrawnDayShowsItsDetailAndDialsService() throws Exception {
        RecyclerView list = openList();
        // the second day (withdrawn) of the month's list, under the totals header
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The detail screen is built from the intent that the row tap started, since that intent
        // is only recorded.
        SettlementDetailActivity2 detail = start(SettlementDetailActivity2.class, waitForStarted(SettlementDetailActivity2.class));
        RecyclerView top = detail.findViewById(R.id.recyclerView);
        // The trade count and the bank name both arrive with the detail load, so the test waits
        // for both.
        waitFor(() -> findText(top, "共2笔交易") != null && findText(top, "中国工商银行") != null);
        assertEquals("提现成功", text(detail, R.id.tv_head_title));
        // The phone icon sits inside a row of the list, so it is looked up under the list rather
        // than the screen.
        top.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());
    }
}
