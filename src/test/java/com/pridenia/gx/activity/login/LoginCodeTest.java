/*
 * Tests SMS-code login. A shopless account is stored as logged in and sent to merchant
 * registration. Each empty or malformed field shows its own message before any request is sent,
 * and a wrong code leaves no session.
 */
package com.pridenia.gx.activity.login;

import com.pridenia.gx.R;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginCodeTest extends AccountTestBase {

    @Test
    public void codeLoginWithoutShopOpensRegistration() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_mobile2, NO_SHOP);
        type(login, R.id.edt_code, smsCode(login, R.id.btn_getVerifyCode, NO_SHOP));
        click(login, R.id.tv_login);
        waitForStarted(MerchantRegistrationActivity.class);
        assertEquals("1003", HttpManager.getInstance().getUserId());
        assertEquals(NO_SHOP, HttpManager.getInstance().getMobile());
    }

    @Test
    public void checksShowTheirMessageAndWrongCodeIsRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_login);
        assertToast(R.string.edit_phone);
        // A seven-digit mobile is refused by the format check.
        type(login, R.id.edt_mobile2, "1380000");
        click(login, R.id.tv_login);
        assertToast(R.string.right_phone);
        click(login, R.id.btn_getVerifyCode);
        assertToast(R.string.check_phone);
        // The format check stops the code request, so the server never sent an SMS.
        assertNull(server.lastSmsCode("1380000"));

        type(login, R.id.edt_mobile2, MANAGER);
        click(login, R.id.tv_login);
        assertToast(R.string.edit_code);
        smsCode(login, R.id.btn_getVerifyCode, MANAGER);
        type(login, R.id.edt_code, "000000");
        click(login, R.id.tv_login);
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("验证码错误"));
        // An empty user id means no session was stored.
        assertEquals("", HttpManager.getInstance().getUserId());
        // A refused login must start no screen.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
