/*
 * Drives an enterprise merchant application through its licence, legal representative and bank
 * screens, then checks the record the backend stored. Each screen is built from the intent the one
 * before it started, so the steps must run in this order. The id carried by the bank screen's
 * intent links the final backend read to the application this run created.
 */
package com.pridenia.gx.activity.home.cash;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompanyFlowTest extends CashFlowTestBase {

    @Test
    public void companyApplicationIsSubmitted() throws Exception {
        CompanyBusinessQualificationActivity licence = start(CompanyBusinessQualificationActivity.class,
                startApplication("企业：", CompanyPreparationActivity.class, CompanyBusinessQualificationActivity.class));
        upload(licence, R.id.iv_business_cer, R.id.tv_business_cer_pre);
        // The company name is filled in by the screen after the licence upload, not typed here.
        // That is why the test waits for it, and why the backend is later expected to hold a name
        // the test never typed.
        waitFor(() -> !text(licence, R.id.edt_company_name).isEmpty());
        type(licence, R.id.edt_owner, "李四");
        click(licence, R.id.tv_confirm);

        CompanyIdCardQualificationActivity legal = start(CompanyIdCardQualificationActivity.class,
                fillShop(CompanyIdCardQualificationActivity.class, true));
        idPhotos(legal);
        click(legal, R.id.tv_next);

        CompanyBankQualificationActivity bank = start(CompanyBankQualificationActivity.class, waitForStarted(CompanyBankQualificationActivity.class));
        fillBank(bank, "33001616110059000001", false);
        click(bank, R.id.tv_confirm);
        waitForStarted(CashSubmitSuccessActivity.class);

        // The backend is read only after the success screen has started, so every step's data
        // should already be stored.
        JsonObject info = baseInfo(bank.getIntent().getStringExtra("id"));
        assertEquals(2, info.get("status").getAsInt());
        assertEquals("ENTERPRISE", info.get("merchantType").getAsString());
        assertEquals("杭州鲜果时光商贸有限公司", info.get("businessLicenseName").getAsString());
        assertEquals("李四", info.get("legalName").getAsString());
        assertEquals("2035-06-01", info.get("legalEndDate").getAsString());
        assertEquals("33001616110059000001", info.get("bankAccount").getAsString());
        // Only the image's stored path shape is checked, not an exact file name.
        assertTrue(info.get("bankAccountLicenseImg").getAsString().contains("/files/"));
    }
}
