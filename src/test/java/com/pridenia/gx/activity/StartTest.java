package com.pridenia.gx.activity;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.home.HomeTestBase;
import com.pridenia.gx.activity.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends HomeTestBase {

    @Test
    public void withoutSessionTheLauncherEndsOnLogin() throws Exception {
        start(MainActivity.class, null);
        waitForStarted(LoginActivity.class);
    }

    /** With a session: log in, MainActivity opens, Home shows what the backend holds for store 101 today. */
    @Test
    public void withSessionHomeShowsTodaysFiguresOfTheStore() throws Exception {
        MainActivity main = openHome();
        JsonObject census = backend("/mch/order/v1/stores/101/management/census?beginTime=" + today() + "&endTime=" + today());
        assertEquals(census.get("totalIncome").getAsString(), text(main, R.id.tv_today_income));
        assertEquals(census.get("paymentIncome").getAsString(), text(main, R.id.tv_total_spending));
        assertEquals(census.get("giftIncome").getAsString(), text(main, R.id.tv_gift_income));
        assertEquals(census.get("buyCardIncome").getAsString(), text(main, R.id.tv_recharge));
        assertEquals(census.get("newMemberNum").getAsString(), text(main, R.id.tv_vip_add));
        assertEquals(census.get("adventStoreNum").getAsString(), text(main, R.id.tv_people));
        assertEquals(census.get("buyCardNum").getAsString(), text(main, R.id.tv_recharge_people));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) homeView(main, id)).getText().toString();
    }
}
