/*
 * Checks that shop 101's approved company application is read-only from the hub. The bank section
 * reads as approved, the confirm area is gone, and the owner section is titled for the legal
 * representative. The bank account section opens a detail screen that shows the stored account
 * number, bank, branch and card photo once the record loads.
 */
package com.pridenia.gx.activity.home.cash;

import android.view.View;

import com.pridenia.gx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CompanyBankDetailTest extends CashTestBase {

    /** Shop 101's approved company application shows its bank account, read-only, from the hub. */
    @Test
    public void approvedApplicationShowsBankAccount() throws Exception {
        CashInformationActivity2 list = openCashList("101");
        row(list, R.id.tv_status, "认证成功").findViewById(R.id.tv_detail).performClick();
        CashLegalizeActivity hub = next(CashLegalizeActivity.class);
        assertEquals(hub.getString(R.string.audit_success), text(hub, R.id.tv_bank_account_status));
        // With the application approved there is nothing to submit, so the whole confirm area is
        // hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.ll_confirm).getVisibility());
        assertEquals("法人代表认证", text(hub, R.id.tv_owner_description));

        click(hub, R.id.ll_bank_account);
        CompanyBankDetailActivity detail = next(CompanyBankDetailActivity.class);
        // The detail fields are filled only after the stored record arrives.
        waitFor(() -> !text(detail, R.id.tv_bank_num).isEmpty());
        assertEquals("6222021202000123456", text(detail, R.id.tv_bank_num));
        assertEquals("中国工商银行", text(detail, R.id.tv_bank_name));
        // The branch line is shown as the bank name followed by the branch name.
        assertEquals("中国工商银行杭州西湖支行", text(detail, R.id.tv_open_bank));
        // A visible preview means the stored bank photo was loaded into the read-only screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_bank_positive_pre).getVisibility());
    }
}
