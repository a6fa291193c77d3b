package com.pridenia.gx.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.home.employee.EmployeeListActivity;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.pridenia.gx.activity.home.cash.CashInformationActivity2;
import com.pridenia.gx.window.PaymentDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HomeTestBase {

    /** The audit status is saved; a pull to refresh shows what the backend now holds. */
    @Test
    public void pullToRefreshShowsTodaysFiguresAgain() throws Exception {
        MainActivity main = openHome();
        assertEquals(10, HttpManager.getInstance().getAudit());
        TextView people = homeView(main, R.id.tv_people);
        String before = people.getText().toString();
        assertEquals("200", backendPost("/mch/store/v1/stores/101/privilege/write-off/code/YH1001"));
        String after = backend("/mch/order/v1/stores/101/management/census?beginTime=" + today() + "&endTime=" + today())
                .get("adventStoreNum").getAsString();
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(after));

        drag(homeView(main, R.id.smartRefreshLayout), 400); // down at the top of the page
        waitFor(() -> people.getText().toString().equals(after));
    }

    /** Without the six permissions Home only asks for them. */
    @Test
    public void withoutPermissionsHomeAsksForThem() throws Exception {
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        assertEquals(6, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(0, HttpManager.getInstance().getAudit());
    }

    /** The grid holds the backend's tools by group; each tile opens what the code decides. */
    @Test
    public void toolTilesOpenTheirScreens() throws Exception {
        MainActivity main = openHome();
        RecyclerView grid = homeView(main, R.id.rcl_tool);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // each group fills its last row with blank tiles: store 2 + 2, finance 2 + 2, others 2 + 2
        assertEquals(12, grid.getAdapter().getItemCount());

        tapRow(grid, 0);
        waitForStarted(EmployeeListActivity.class);
        tapRow(grid, 4);
        assertEquals(HttpRequest.URL_BASE + "/h5/creditCard", waitForStarted(WebViewActivity.class).getStringExtra("url"));
        // ensure needs the payment channel: store 101's audit has passed, so it opens too
        tapRow(grid, 5);
        assertEquals(HttpRequest.URL_BASE + "/h5/ensure", waitForStarted(WebViewActivity.class).getStringExtra("url"));
        tapRow(grid, 8);
        Intent attract = waitForStarted(WebViewActivity.class);
        assertTrue(attract.getStringExtra("url").startsWith(HttpRequest.URL_BASE + "/h5/attract?storeId=101&js="));
        // member needs no payment channel, so it opens as creditCard does
        tapRow(grid, 9);
        assertTrue(waitForStarted(WebViewActivity.class).getStringExtra("url").startsWith(HttpRequest.URL_BASE + "/h5/member?storeId=101&js="));
        // a blank tile opens no page
        tapRow(grid, 10);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The audit gate: store 102's application failed, so Home asks to complete the data instead of opening screens. */
    @Test
    public void withoutPassedAuditHomeShowsThePaymentDialog() throws Exception {
        Intent started = ownerLogin("鲜果时光（上城店）");
        grantPermissions();
        MainActivity main = start(MainActivity.class, started);
        waitFor(() -> HttpManager.getInstance().getAudit() == 3 && dialog(main) != null);

        dialog(main).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        homeView(main, R.id.ll_payment_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        clickText(dialog(main).getView(), "去完善");
        waitForStarted(CashInformationActivity2.class);
    }

    private static PaymentDialog dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentDialog && f.isAdded()) {
                return (PaymentDialog) f;
            }
        }
        return null;
    }
}
