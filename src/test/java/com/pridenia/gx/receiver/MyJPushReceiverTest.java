/*
 * Drives the push receiver with the broadcasts the push client sends. A notification tap carries a
 * JSON extra whose "type" picks the screen to open, and a custom message turns into a toast.
 * waitForStarted checks which activity each tap launched. objectId and url values must show up in
 * that screen's extras. Unreadable or missing JSON falls back to MainActivity. A custom message is
 * shown only once an activity has been started.
 */
package com.pridenia.gx.receiver;

import android.content.Intent;
import android.os.Looper;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.home.cash.CashInformationActivity2;
import com.pridenia.gx.activity.home.payment.PaymentDetailActivity;
import com.pridenia.gx.activity.home.writeoff.WriteOffBriefActivity;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.activity.my.SettlementBriefActivity;
import com.pridenia.gx.interfaceh5.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyJPushReceiverTest extends AppTestBase {

    /** Sends the broadcast that the push service sends when the user taps a notification. */
    private static Intent tapNotification(String extras) throws Exception {
        // Addressed to the app's own package, with the package name as category, and carries the
        // JSON under the push client's extra key.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app().getPackageName())
                .setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras);
        app().sendBroadcast(opened);
        return opened;
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // Taps go one at a time, and each one is matched to its screen before the next is sent.
        tapNotification("{\"type\":\"write_off\",\"storeId\":\"101\"}");
        waitForStarted(WriteOffBriefActivity.class);
        tapNotification("{\"type\":\"cashier_success\",\"storeId\":\"101\"}");
        waitForStarted(CashInformationActivity2.class);
        tapNotification("{\"type\":\"mch_settlement_income\",\"storeId\":\"101\"}");
        waitForStarted(SettlementBriefActivity.class);
        tapNotification("{\"type\":\"mch_role_up\",\"storeId\":\"101\"}");
        waitForStarted(MainActivity.class);

        // Only this type carries objectId, and the payment detail screen must receive "9001".
        tapNotification("{\"type\":\"mch_income\",\"objectId\":\"9001\",\"storeId\":\"101\"}");
        Intent payment = waitForStarted(PaymentDetailActivity.class);
        // Searches the string form of the extras, so this proves the value is present under some
        // key, not which key.
        assertTrue(payment.getExtras().toString().contains("9001"));
    }

    @Test
    public void tapWithBadOrMissingExtrasOpensMain() throws Exception {
        tapNotification("not json");
        waitForStarted(MainActivity.class);
        // A null extra stands for a tap whose notification carried no JSON at all.
        tapNotification(null);
        waitForStarted(MainActivity.class);
    }

    @Test
    public void unionPushOpensItsUrl() throws Exception {
        // jumpToH5 "1" together with a url must open that address in the web view rather than a
        // native screen.
        tapNotification("{\"type\":\"union_mch\",\"storeId\":\"101\",\"jumpToH5\":\"1\",\"url\":\"http://127.0.0.1/h5/union\"}");
        Intent web = waitForStarted(WebViewActivity.class);
        assertTrue(web.getExtras().toString().contains("http://127.0.0.1/h5/union"));
    }

    @Test
    public void customMessageShowsOnlyInTheForeground() throws Exception {
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app().getPackageName())
                .setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "今日有新的结算");
        // No activity has been started yet, so this message must not produce a toast.
        app().sendBroadcast(message);
        // Runs the pending main-looper tasks so that any toast the receiver posted would already
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Once a screen is started, the same broadcast must now show its text as a toast.
        start(LoginActivity.class, null);
        app().sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今日有新的结算", ShadowToast.getTextOfLatestToast());
    }
}
