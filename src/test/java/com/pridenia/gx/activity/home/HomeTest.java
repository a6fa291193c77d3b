package com.pridenia.gx.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.home.employee.EmployeeListActivity;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.manager.HttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends HomeTestBase {

    /** Job 12: the audit status is saved; a pull to refresh shows what the backend now holds. */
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

        ((SmartRefreshLayout) homeView(main, R.id.smartRefreshLayout)).autoRefresh();
        waitFor(() -> people.getText().toString().equals(after));
    }

    /** Job 13: the grid holds the backend's tools by group; each tile opens what the code decides. */
    @Test
    public void toolTilesOpenTheirScreens() throws Exception {
        MainActivity main = openHome();
        RecyclerView grid = homeView(main, R.id.rcl_tool);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // each group fills its last row with blank tiles: store 2 + 2, finance 2 + 2, others 1
        assertEquals(9, grid.getAdapter().getItemCount());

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
    }
}
