/*
 * Checks sign-in through WeChat. A bound account's answer finishes WXEntryActivity, opens
 * SelectShopActivity and stores user id 1001 and the owner's mobile. A denied or failed answer
 * must still finish the entry screen.
 */
package com.pridenia.gx.wxapi;

import com.pridenia.gx.activity.login.AccountTestBase;
import com.pridenia.gx.activity.my.SelectShopActivity;
import com.pridenia.gx.manager.HttpManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void deniedOrFailedAnswerClosesTheEntry() throws Exception {
        assertTrue(signInWithWeChat("bound", BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertToast("用户拒绝授权");
        // A denial must show its own message, never the one for a cancelled login.
        assertFalse(ShadowToast.showedToast("用户取消了微信登录"));
        assertTrue(signInWithWeChat("bound", BaseResp.ErrCode.ERR_SENT_FAILED).isFinishing());
    }
}
