/*
 * Opens the merchant-type picker from the cash information screen's right button. It checks that
 * each of the three rows starts its own preparation screen with the matching merchantType extra.
 * The same picker stays in place, so its rows are tapped in turn after the enterprise row has
 * appeared.
 */
package com.pridenia.gx.activity.home.cash;

import com.pridenia.gx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SelectBusinessActivityTest extends CashFlowTestBase {

    @Test
    public void eachMerchantTypeOpensItsPreparationPage() throws Exception {
        CashInformationActivity2 list = openCashInformation();
        click(list, R.id.tv_right);
        SelectBusinessActivity select = start(SelectBusinessActivity.class, waitForStarted(SelectBusinessActivity.class));
        waitFor(() -> findText(select, "企业：持企业营业执照") != null);
        clickRow(findText(select, "个人：无营业执照"));
        assertEquals("PERSONAL", waitForStarted(PersonalPreparationActivity.class).getStringExtra("merchantType"));
        clickRow(findText(select, "个体工商户：持个体营业执照"));
        assertEquals("PERSONAL_COMMERCIAL", waitForStarted(UnitPreparationActivity.class).getStringExtra("merchantType"));
        clickRow(findText(select, "企业：持企业营业执照"));
        assertEquals("ENTERPRISE", waitForStarted(CompanyPreparationActivity.class).getStringExtra("merchantType"));
    }
}
