/*
 * Tests WeChat sign-in for a WeChat the backend does not know. The app opens binding with the
 * openId. Binding to the manager's mobile logs into store 101, and later sign-ins with that WeChat
 * skip binding. Binding to a shopless account offers the service phone instead.
 */
package com.pridenia.gx.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import zuo.biao.library.ui.ItemMenuDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BindWxTest extends AccountTestBase {

    @Test
    public void unknownWeChatIsBoundToMobileAndLogsIn() throws Exception {
        signInWithWeChat("newcomer");
        Intent intent = waitForStarted(BindWxActivity.class);
        // The stub server derives the openId from the WeChat code, so "newcomer" becomes this
        // value.
        assertEquals("wx-openid-newcomer", intent.getStringExtra("openId"));
        assertNull(ShadowToast.getTextOfLatestToast()); // the app hides the backend's "not bound" message

        BindWxActivity bind = start(BindWxActivity.class, intent);
        type(bind, R.id.edt_mobile, MANAGER);
        type(bind, R.id.edt_code, smsCode(bind, R.id.btn_getVerifyCode, MANAGER));
        click(bind, R.id.tv_confirm);
        waitForStarted(MainActivity.class);
        assertEquals("1002", HttpManager.getInstance().getUserId());
        assertEquals("101", HttpManager.getInstance().getStoreId());

        // the backend now knows this WeChat: the next WeChat sign-in logs in without binding
        HttpManager.getInstance().clearData();
        // The session was cleared just before, so user 1002 here can only come from this second
        // sign-in.
        signInWithWeChat("newcomer");
        waitForStarted(MainActivity.class);
        assertEquals("1002", HttpManager.getInstance().getUserId());
    }

    @Test
    public void bindingAnAccountWithoutShopOffersTheServicePhone() throws Exception {
        signInWithWeChat("newcomer");
        BindWxActivity bind = start(BindWxActivity.class, waitForStarted(BindWxActivity.class));
        type(bind, R.id.edt_mobile, NO_SHOP);
        type(bind, R.id.edt_code, smsCode(bind, R.id.btn_getVerifyCode, NO_SHOP));
        click(bind, R.id.tv_confirm);
        // The service-phone menu is shown under an empty tag, which is how the test finds it.
        waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("") instanceof ItemMenuDialog);
        ItemMenuDialog dialog = (ItemMenuDialog) bind.getSupportFragmentManager().findFragmentByTag("");
        TextView item = dialog.getDialog().findViewById(R.id.tv_menu_item);
        assertEquals(app().getString(R.string.connect_service, "400-800-1234"), item.getText().toString());
        // The user id is kept even though the account has no shop.
        assertEquals("1003", HttpManager.getInstance().getUserId());
    }
}
