/*
 * Checks the hidden server chooser on LoginActivity. Two taps on each of four hidden views, in
 * order, open a ServerSettingDialog. Picking the test option and confirming closes the dialog. The
 * choice must then survive a freshly built SettingUtil as ServerType 3. restoreBase resets the
 * static HttpRequest.URL_BASE after the test.
 */
package com.pridenia.gx.widget;

import android.app.Dialog;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.login.AccountTestBase;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.http.HttpRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import zuo.biao.library.util.SettingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServerSettingDialogTest extends AccountTestBase {

    private final String base = HttpRequest.URL_BASE;

    @After
    public void restoreBase() {
        HttpRequest.URL_BASE = base;
    }

    @Test
    public void hiddenDialogSavesTheChosenServer() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // double-tap each of the four hidden spots
        for (int id : new int[]{R.id.tv_click1, R.id.tv_click2, R.id.tv_click3, R.id.tv_click4}) {
            click(login, id);
            click(login, id);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServerSettingDialog && dialog.isShowing());

        // Picks the txt_test option, then taps onesoft_right_tip, which must close the dialog.
        dialog.findViewById(R.id.txt_test).performClick();
        dialog.findViewById(R.id.onesoft_right_tip).performClick();
        assertFalse(dialog.isShowing());

        // the choice is kept: the next start reads server 3
        Field instance = SettingUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(3, SettingUtil.getInstance().ServerType);
    }
}
