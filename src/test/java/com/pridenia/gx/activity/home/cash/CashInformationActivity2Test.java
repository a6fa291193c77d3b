/*
 * Tests the cashier list as shop 101's manager opens it from Home. Each row shows the merchant
 * type, the completion or status text, and the update day formatted from the stored record's "t"
 * millis. Edit and detail open the hub with the record id. After the test rewrites two stored
 * statuses in the backend registry, a reloaded list must route the failure row and the review row
 * to their own screens.
 */
package com.pridenia.gx.activity.home.cash;

import android.view.View;
import android.widget.TextView;

import com.pridenia.gx.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class CashInformationActivity2Test extends CashFlowTestBase {

    @Test
    public void rowsShowShopTypeTimeAndStatusAndEachStatusOpensItsScreen() throws Exception {
        CashInformationActivity2 list = openCashInformation();
        View personal = row(list, "张三");
        assertEquals("【个人】", show(personal, R.id.tv_cash_way));
        assertEquals("完成0%", show(personal, R.id.tv_status)); // its ID step lacks the hand-held photo
        // The expected day comes from the same stored millis in the default time zone, so the
        // check holds on any run date.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(baseInfo("702").get("t").getAsLong()));
        assertEquals("更新时间：" + day, show(personal, R.id.tv_time));
        assertEquals("【企业】", show(row(list, "杭州鲜果时光商贸有限公司"), R.id.tv_cash_way));

        tap(personal, R.id.tv_edit);
        // The hub receives the record id as the "id" extra: 702 for the personal row, 701 for the
        // approved row.
        assertEquals("702", waitForStarted(CashLegalizeActivity.class).getStringExtra("id"));
        tap(row(list, "认证成功"), R.id.tv_detail);
        assertEquals("701", waitForStarted(CashLegalizeActivity.class).getStringExtra("id"));

        // The statuses are changed in the backend's live registry. Only a newly started list sees
        // them, hence the new activity below.
        baseInfo("702").addProperty("status", 5);
        baseInfo("701").addProperty("status", 4);
        CashInformationActivity2 again = start(CashInformationActivity2.class, CashInformationActivity2.createIntent(app()));
        waitFor(() -> findText(again, "审核失败") != null);
        tap(row(again, "审核失败"), R.id.tv_reason);
        waitForStarted(CashCheckFailActivity.class);
        tap(row(again, "审核中"), R.id.tv_detail);
        // This review-state row opens the company progress screen, not the sole-proprietor one.
        waitForStarted(CompanyCashCheckIngActivity.class);
    }

    /**
     * Reads a row's view text. tap below clicks without idling the looper, and waitForStarted then
     * waits for the result.
     */
    private static String show(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
    }
}
