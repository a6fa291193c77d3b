/*
 * A password login with one shop stores store 101 but not the password.
 */
package com.pridenia.gx.activity.login;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginPasswordTest extends AppTestBase {

    @Test
    public void passwordLoginWithOneShopOpensMain() throws Exception {
        loginWithPassword(MANAGER);
        assertEquals("101", HttpManager.getInstance().getStoreId());
        assertEquals("", HttpManager.getInstance().getPassword());
    }
}
