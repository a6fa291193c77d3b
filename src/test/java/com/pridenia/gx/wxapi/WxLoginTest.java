package com.pridenia.gx.wxapi;

import com.pridenia.gx.activity.login.AccountTestBase;
import com.pridenia.gx.activity.my.SelectShopActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WxLoginTest extends AccountTestBase {

    @Test
    public void boundWeChatAccountLogsIn() throws Exception {
        WXEntryActivity entry = signInWithWeChat("bound");
        assertTrue(entry.isFinishing());
        waitForStarted(SelectShopActivity.class);
        assertEquals("1001", HttpManager.getInstance().getUserId());
        assertEquals(OWNER, HttpManager.getInstance().getMobile());
    }
}
