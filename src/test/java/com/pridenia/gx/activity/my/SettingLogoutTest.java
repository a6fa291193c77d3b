/*
 * Logs in as the manager, opens settings from the main screen and taps exit. It then checks that
 * login starts, both screens finish, the saved token and user id are emptied, and the exit toast
 * shows.
 */
package com.pridenia.gx.activity.my;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.login.AccountTestBase;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingLogoutTest extends AccountTestBase {

    @Test
    public void logoutClearsSessionAndReturnsToLogin() throws Exception {
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        click(main, R.id.ll_setting);
        SettingActivity setting = start(SettingActivity.class, waitForStarted(SettingActivity.class));
        click(setting, R.id.tv_exit);
        // Waiting for the login screen to start makes sure the logout has run before the state
        // checks.
        waitForStarted(LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        // After logout the token and user id are empty strings, not null.
        assertEquals("", HttpManager.getInstance().getToken());
        assertEquals("", HttpManager.getInstance().getUserId());
        assertToast(R.string.exit_success);
    }
}
