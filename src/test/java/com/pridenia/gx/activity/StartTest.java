/*
 * Checks how the app starts. With no session, the launcher screen hands on to login. After the
 * manager logs in, Home shows the backend's figures for store 101 today. A recreated main screen
 * still holds one fragment per tab.
 */
package com.pridenia.gx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.home.HomeTestBase;
import com.pridenia.gx.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends HomeTestBase {

    @Test
    public void withoutSessionTheLauncherEndsOnLogin() throws Exception {
        // Started with no intent before any login; waitForStarted fails after its 10-second wait
        // if login never starts.
        start(MainActivity.class, null);
        waitForStarted(LoginActivity.class);
    }

    /** With a session: log in, MainActivity opens, Home shows what the backend holds for store 101 today. */
    @Test
    public void withSessionHomeShowsTodaysFiguresOfTheStore() throws Exception {
        MainActivity main = openHome();
        // Asks the backend directly, with the session the login saved, so the expected values come
        // from the seeded data rather than fixed numbers.
        JsonObject census = backend("/mch/order/v1/stores/101/management/census?beginTime=" + today() + "&endTime=" + today());
        // Compared as strings, so Home must show each figure in the backend's exact format.
        assertEquals(census.get("totalIncome").getAsString(), text(main, R.id.tv_today_income));
        assertEquals(census.get("paymentIncome").getAsString(), text(main, R.id.tv_total_spending));
        assertEquals(census.get("giftIncome").getAsString(), text(main, R.id.tv_gift_income));
        assertEquals(census.get("buyCardIncome").getAsString(), text(main, R.id.tv_recharge));
        assertEquals(census.get("newMemberNum").getAsString(), text(main, R.id.tv_vip_add));
        assertEquals(census.get("adventStoreNum").getAsString(), text(main, R.id.tv_people));
        assertEquals(census.get("buyCardNum").getAsString(), text(main, R.id.tv_recharge_people));
    }

    /** Turned (recreated), the main screen holds one Home and one My tab again, Home shown. */
    @Test
    public void recreatedMainKeepsOneFragmentPerTab() throws Exception {
        grantPermissions();
        // Built through a controller, not start(), so the test can recreate the same activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, loginWithPassword(MANAGER)).setup();
        main.recreate();
        ViewGroup tabs = main.get().findViewById(R.id.fl_content);
        // Two children, one Home and one My; a recreate that added the tabs again would give more.
        assertEquals(2, tabs.getChildCount());
        assertTrue(home(main.get()).isVisible() && tabs.getChildAt(1).getVisibility() == View.GONE);
    }

    /**
     * Reads a TextView inside Home's fragment view.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) homeView(main, id)).getText().toString();
    }
}
