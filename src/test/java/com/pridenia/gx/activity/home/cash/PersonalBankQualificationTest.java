package com.pridenia.gx.activity.home.cash;

import android.view.View;
import android.widget.EditText;

import com.pridenia.gx.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class PersonalBankQualificationTest extends CashTestBase {

    /**
     * Job 44: on shop 102's approved personal application the user changes the bank card from the
     * account detail; the backend keeps the new card and the detail shows it on return.
     */
    @Test
    public void approvedPersonalAccountChangesBankCard() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        row(list, R.id.tv_status, "认证成功").findViewById(R.id.tv_detail).performClick();
        CashLegalizeActivity hub = next(CashLegalizeActivity.class);
        click(hub, R.id.ll_bank_account);
        ActivityController<PersonalBankDetailActivity> detailController = nextController(PersonalBankDetailActivity.class);
        PersonalBankDetailActivity detail = detailController.get();
        waitFor(() -> "6222021202000654321".equals(text(detail, R.id.tv_bank_num)));

        click(detail, R.id.tv_edit);
        detailController.pause();
        PersonalBankQualificationActivity change = next(PersonalBankQualificationActivity.class);
        assertEquals(View.GONE, change.findViewById(R.id.tv_save).getVisibility());
        waitFor(() -> !text(change, R.id.tv_bank).isEmpty());
        ((EditText) change.findViewById(R.id.edt_bank_num)).setText("6217000010001234567");
        click(change, R.id.tv_confirm);
        waitFor(() -> "变更成功".equals(ShadowToast.getTextOfLatestToast()));

        detailController.resume();
        waitFor(() -> "6217000010001234567".equals(text(detail, R.id.tv_bank_num)));
        assertEquals("中国工商银行", text(detail, R.id.tv_bank_name));
    }
}
