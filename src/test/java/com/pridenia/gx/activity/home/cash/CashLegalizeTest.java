/*
 * Tests the cashier hub for shop 102's partly completed application and for shop 101's approved
 * one. The first test needs the hub as a controller: the test pauses it while the bank step edits
 * and saves, then resumes it so the section states load again before a second submit. The second
 * test shows that the approved hub's WeChat entry opens a WebViewActivity on the backend's
 * registration guide path.
 */
package com.pridenia.gx.activity.home.cash;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pridenia.gx.R;
import com.pridenia.gx.interfaceh5.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashLegalizeTest extends CashTestBase {

    /**
     * The hub shows each section's state; submitting is refused while the bank account
     * lacks its reserved phone, the user completes that section, and the hub then submits.
     */
    @Test
    public void hubSubmitsOnlyOnceEverySectionIsComplete() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        // The 66% row is the application whose bank section lacks the reserved phone.
        row(list, R.id.tv_status, "完成66%").findViewById(R.id.tv_edit).performClick();
        // A controller, unlike next(), lets the test pause and resume the hub around the bank
        // step.
        ActivityController<CashLegalizeActivity> hubController = nextController(CashLegalizeActivity.class);
        CashLegalizeActivity hub = hubController.get();
        waitFor(() -> "未完善".equals(text(hub, R.id.tv_bank_account_status)));
        assertEquals("已完善", text(hub, R.id.tv_qualification_status));
        assertEquals("已完善", text(hub, R.id.tv_shop_status));
        // The owner section is hidden for this application.
        assertEquals(View.GONE, hub.findViewById(R.id.ll_owner).getVisibility());

        click(hub, R.id.tv_confirm);
        // A refused submit shows the unfinished toast and starts no activity, so the next-started
        // queue is empty.
        assertEquals(hub.getString(R.string.unfinish), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(hub, R.id.ll_bank_account);
        // The hub is paused as it would be when the bank step covers it, so resume() below
        // reproduces the return.
        hubController.pause();
        PersonalBankQualificationActivity bank = next(PersonalBankQualificationActivity.class);
        // The stored bank record must load before the phone is typed, or the load could overwrite
        // it.
        waitFor(() -> !text(bank, R.id.tv_bank).isEmpty());
        ((EditText) bank.findViewById(R.id.edt_phone)).setText("13800000001");
        click(bank, R.id.tv_save);
        // Saving finishes the bank activity once the save completes, and the test waits for that
        // before returning to the hub.
        waitFor(bank::isFinishing);

        hubController.resume();
        // The bank section reads complete only after the hub reloads on resume.
        waitFor(() -> "已完善".equals(text(hub, R.id.tv_bank_account_status)));
        click(hub, R.id.tv_confirm);
        waitForStarted(CashSubmitSuccessActivity.class);
        // After submission, no row on a fresh list still shows a completion percentage.
        assertTrue(rows(cashList(), R.id.tv_status, "完成").isEmpty());
    }

    /** The approved hub (shop 101) opens the WeChat merchant registration guide that the backend names. */
    @Test
    public void approvedHubOpensRegistrationGuide() throws Exception {
        CashInformationActivity2 list = openCashList("101");
        row(list, R.id.tv_status, "认证成功").findViewById(R.id.tv_detail).performClick();
        CashLegalizeActivity hub = next(CashLegalizeActivity.class);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_wechat).getVisibility());
        Intent[] guide = new Intent[1];
        // The tap is repeated until an activity starts, because the guide url comes from the
        // backend asynchronously and earlier taps may start nothing.
        waitFor(() -> {
            click(hub, R.id.tv_wechat);
            guide[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return guide[0] != null;
        });
        assertEquals(WebViewActivity.class.getName(), guide[0].getComponent().getClassName());
        // Only the path suffix is checked, so the test server's host and port do not matter.
        assertTrue(guide[0].getStringExtra("url").endsWith("/h5/mchRegisterDes"));
    }
}
