/*
 * Logs in as an owner with two shops, picks the first shop at login and checks that it becomes the
 * current store. It then opens the shop chooser again from the My tab and picks the second shop.
 * The chooser must close, the store id must change, and the header must show the new store's name.
 */
package com.pridenia.gx.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.login.AccountTestBase;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SelectShopTest extends AccountTestBase {

    @Test
    public void ownerPicksShopAtLoginThenSwitchesFromMyTab() throws Exception {
        submitLogin(OWNER, PASSWORD);
        SelectShopActivity select = start(SelectShopActivity.class, waitForStarted(SelectShopActivity.class));
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // Both shops must be listed before a row is clicked, since the rows are loaded from the
        // backend.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        assertEquals("101", HttpManager.getInstance().getStoreId());

        MainActivity main = start(MainActivity.class, waitForStarted(MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        TextView shopName = main.findViewById(R.id.tv_company_name);
        waitFor(() -> "鲜果时光（西湖店）".equals(shopName.getText().toString()));

        click(main, R.id.tv_select_shop);
        select = start(SelectShopActivity.class, waitForStarted(SelectShopActivity.class));
        RecyclerView list2 = select.findViewById(R.id.recyclerView);
        waitFor(() -> list2.getAdapter().getItemCount() == 2);
        clickRow(list2, 1);
        assertTrue(select.isFinishing());
        assertEquals("102", HttpManager.getInstance().getStoreId());
        // The header must lose the first shop's name and match the name the HTTP manager now
        // stores, which shows that the switch reached the view.
        waitFor(() -> !"鲜果时光（西湖店）".equals(shopName.getText().toString())
                && shopName.getText().toString().equals(HttpManager.getInstance().getStoreName()));
    }
}
