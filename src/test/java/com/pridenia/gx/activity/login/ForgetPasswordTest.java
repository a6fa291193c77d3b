/*
 * Tests a password reset through SMS verification. A confirmation that differs is refused on the
 * screen. A matching one saves the new password, which then logs in while the old one is refused.
 */
package com.pridenia.gx.activity.login;

import android.content.Intent;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;

import org.junit.Test;

public class ForgetPasswordTest extends AccountTestBase {

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_password_login);
        click(login, R.id.tv_forget_pwd);
        SmsVerificationActivity sms = start(SmsVerificationActivity.class, waitForStarted(SmsVerificationActivity.class));
        type(sms, R.id.edt_mobile, MANAGER);
        type(sms, R.id.edt_code, smsCode(sms, R.id.btn_getVerifyCode, MANAGER));
        click(sms, R.id.tv_next);
        Intent intent = waitForStarted(ForgetLoginPwdActivity.class);

        ForgetLoginPwdActivity reset = start(ForgetLoginPwdActivity.class, intent);
        type(reset, R.id.edt_new_pwd, "654321");
        // Differs in the last digit, so the screen's own check must show check_password.
        type(reset, R.id.edt_confirm_pwd, "654320");
        click(reset, R.id.tv_confirm);
        assertToast(R.string.check_password);
        type(reset, R.id.edt_confirm_pwd, "654321");
        click(reset, R.id.tv_confirm);
        // The screen finishes on success, so the wait ends only once the reset is saved.
        waitFor(reset::isFinishing);
        assertToast(R.string.edit_success);

        // The old password is now refused with the backend's message.
        submitLogin(MANAGER, PASSWORD);
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("手机号或密码错误"));
        submitLogin(MANAGER, "654321");
        waitForStarted(MainActivity.class);
    }
}
