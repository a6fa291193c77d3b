/*
 * Tests the individual business (PERSONAL_COMMERCIAL) application in three ways. The first is a
 * full run through the licence, operator ID and bank screens that ends in a stored record. The
 * second reopens shop 102's failed application through the review-failure and hub screens,
 * switches the operator's ID to long term, and reads record 703 back. The third is a licence
 * confirm without a photo, which must be refused without starting a screen or adding an
 * application.
 */
package com.pridenia.gx.activity.home.cash;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UnitFlowTest extends CashFlowTestBase {

    @Test
    public void unitApplicationIsSubmitted() throws Exception {
        UnitBusinessQualificationActivity licence = start(UnitBusinessQualificationActivity.class,
                startApplication("个体工商户：", UnitPreparationActivity.class, UnitBusinessQualificationActivity.class));
        // Here the licence photo comes from the camera. The credit code field is filled by the
        // screen from that upload, so the test waits for it before typing the shop name.
        cameraPhoto(licence, R.id.iv_business_cer);
        waitFor(() -> text(licence, R.id.edt_faith_code).equals("91330106MA2B00001A"));
        type(licence, R.id.edt_company_name, "李四水果店");
        click(licence, R.id.tv_confirm);

        UnitIdCardQualificationActivity operator = start(UnitIdCardQualificationActivity.class,
                fillShop(UnitIdCardQualificationActivity.class, true));
        idPhotos(operator);
        click(operator, R.id.tv_next);

        UnitBankQualificationActivity bank = start(UnitBankQualificationActivity.class, waitForStarted(UnitBankQualificationActivity.class));
        fillBank(bank, "6222021202000888888", true);
        upload(bank, R.id.iv_bank_hand, R.id.tv_bank_hand_pre);
        click(bank, R.id.tv_confirm);
        waitForStarted(CashSubmitSuccessActivity.class);

        JsonObject info = baseInfo(bank.getIntent().getStringExtra("id"));
        // Besides the submitted status, the record must carry this merchant type and the name
        // typed on the licence screen.
        assertEquals(2, info.get("status").getAsInt());
        assertEquals("PERSONAL_COMMERCIAL", info.get("merchantType").getAsString());
        assertEquals("李四水果店", info.get("businessLicenseName").getAsString());
        assertEquals("李四", info.get("legalName").getAsString());
        assertEquals("水果店", info.get("categoryName").getAsString());
        assertEquals("6222021202000888888", info.get("bankAccount").getAsString());
    }

    @Test
    public void operatorSavedAsLongTermIsStoredAsLongTerm() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        row(list, R.id.tv_status, "审核失败").findViewById(R.id.tv_reason).performClick();
        click(next(CashCheckFailActivity.class), R.id.tv_re_submit);
        click(next(CashLegalizeActivity.class), R.id.ll_owner);
        UnitIdCardQualificationActivity operator = next(UnitIdCardQualificationActivity.class);
        // The stored end date appearing on screen shows the record has loaded, so the long-term
        // tap below changes loaded data rather than an empty form.
        waitFor(() -> text(operator, R.id.tv_end_time).equals("2035-06-01"));
        operator.findViewById(R.id.rb_long).performClick();
        click(operator, R.id.tv_save);
        // Saving closes the operator screen, and only after that is the backend record read.
        waitFor(operator::isFinishing);
        // A long-term ID is stored with this end date, the same one the personal flow expects.
        assertEquals("3099-12-31", baseInfo("703").get("legalEndDate").getAsString());
    }

    @Test
    public void licenceStepWithoutPhotoShowsItsCheckAndSendsNothing() throws Exception {
        UnitBusinessQualificationActivity licence = start(UnitBusinessQualificationActivity.class,
                startApplication("个体工商户：", UnitPreparationActivity.class, UnitBusinessQualificationActivity.class));
        // The registry size is taken after the screen has opened, so any growth after the confirm
        // would mean something was sent.
        int applications = registry().size();
        type(licence, R.id.edt_company_name, "李四水果店");
        click(licence, R.id.tv_confirm);
        assertEquals(licence.getString(R.string.business_cer), ShadowToast.getTextOfLatestToast());
        // No started activity shows the flow stopped at the licence check.
        assertNull(shadowOf(licence).getNextStartedActivity());
        assertEquals(applications, registry().size());
    }
}
