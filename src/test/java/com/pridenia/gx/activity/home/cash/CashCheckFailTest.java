/*
 * Tests shop 102's failed cashier application as its owner sees it. The first test follows the
 * failure screen to the hub, resubmits, and checks that a freshly loaded list no longer has a
 * failed row. The second test takes the resubmit path into the shop section and checks that an
 * address outside ".com" passes its validation.
 */
package com.pridenia.gx.activity.home.cash;

import android.widget.EditText;

import com.pridenia.gx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CashCheckFailTest extends CashTestBase {

    /** Shop 102's failed application shows its reason, and is resubmitted through the hub. */
    @Test
    public void failedApplicationShowsReasonAndIsResubmitted() throws Exception {
        // openCashList("102") logs in as the owner, picks shop 102 and waits until the list has
        // rows.
        CashInformationActivity2 list = openCashList("102");
        // row waits for the first row whose status shows the failure text, then taps that row's
        // reason view.
        row(list, R.id.tv_status, "审核失败").findViewById(R.id.tv_reason).performClick();
        CashCheckFailActivity fail = next(CashCheckFailActivity.class);
        waitFor(() -> text(fail, R.id.tv_fail_reason).contains("营业执照照片不清晰，请重新上传"));
        assertEquals("信息初审失败", text(fail, R.id.tv_step));

        click(fail, R.id.tv_re_submit);
        CashLegalizeActivity hub = next(CashLegalizeActivity.class);
        // Confirm is tapped only after the bank account section reads complete, because the hub
        // refuses to submit while any section is unfinished.
        waitFor(() -> "已完善".equals(text(hub, R.id.tv_bank_account_status)));
        click(hub, R.id.tv_confirm);
        waitForStarted(CashSubmitSuccessActivity.class);

        // A new list activity reloads from the backend. The resubmitted application must no longer
        // carry the failed status.
        CashInformationActivity2 again = cashList();
        assertTrue(rows(again, R.id.tv_status, "审核失败").isEmpty());
    }

    /** Resubmitting, the shop section goes on to the next step with a contact email outside ".com". */
    @Test
    public void shopSectionTakesAnEmailOfAnyDomain() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        row(list, R.id.tv_status, "审核失败").findViewById(R.id.tv_reason).performClick();
        click(next(CashCheckFailActivity.class), R.id.tv_re_submit);
        CashLegalizeActivity hub = next(CashLegalizeActivity.class);
        click(hub, R.id.ll_shop);
        ShopLegalizeActivity shop = next(ShopLegalizeActivity.class);
        // The email field is overwritten only after the stored record has filled it, so the load
        // cannot replace the typed value afterwards.
        waitFor(() -> !text(shop, R.id.edt_connect_email).isEmpty());
        ((EditText) shop.findViewById(R.id.edt_connect_email)).setText("zhang@example.cn");
        click(shop, R.id.tv_next);
        // The next step starting is the proof that the shop page accepted the email.
        waitForStarted(UnitIdCardQualificationActivity.class);
    }
}
