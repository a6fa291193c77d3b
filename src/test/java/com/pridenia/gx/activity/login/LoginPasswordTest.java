package com.pridenia.gx.activity.login;

import android.widget.EditText;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginPasswordTest extends AppTestBase {

    @Test
    public void passwordLoginWithOneShopOpensMain() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_password_login);
        ((EditText) login.findViewById(R.id.edt_mobile1)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        click(login, R.id.tv_login);

        waitForStarted(MainActivity.class);
        assertEquals("101", HttpManager.getInstance().getStoreId());
        assertEquals(PASSWORD, HttpManager.getInstance().getPassword());
    }
}
