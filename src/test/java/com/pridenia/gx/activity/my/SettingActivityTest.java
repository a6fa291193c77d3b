/*
 * Tests the settings screen. The pay switch loads checked from the store config, and turning it
 * off stores 0 in the store's login config. The pay row is shown for the admin account and hidden
 * once the admin flag is cleared.
 */
package com.pridenia.gx.activity.my;

import android.view.View;
import android.widget.Switch;

import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SettingActivityTest extends MyTestBase {

    @Test
    public void paySwitchReadsAndWritesTheStoreConfig() throws Exception {
        SettingActivity setting = openFrom(openMy(), R.id.ll_setting, SettingActivity.class);
        PaySettingActivity pay = openFrom(setting, R.id.ll_pay_setting, PaySettingActivity.class);
        Switch sw = pay.findViewById(R.id.sw_pay);
        // The switch state is loaded after the screen opens, so the test waits for it to turn on.
        waitFor(sw::isChecked);

        sw.performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Turning the switch off stores loginConfig as the string 0.
        assertEquals("0", row("stores", "101").get("loginConfig").getAsString());
        assertEquals(false, sw.isChecked());
    }

    @Test
    public void payRowOnlyForOwnerOrAdmin() throws Exception {
        MyFragment my = openMy();
        SettingActivity admin = openFrom(my, R.id.ll_setting, SettingActivity.class);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_pay_setting).getVisibility());

        // Clearing the saved admin flag makes the next settings screen see only the manager role
        // and hide the pay row.
        HttpManager.getInstance().saveIsAdmin(false);
        SettingActivity manager = openFrom(my, R.id.ll_setting, SettingActivity.class);
        assertEquals(View.GONE, manager.findViewById(R.id.ll_pay_setting).getVisibility());
    }
}
