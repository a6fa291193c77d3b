/*
 * Adds admins from the admin list. With nothing chosen, the set-admin screen refuses the confirm
 * and stays open. With two accounts chosen, it closes with its success toast. The resumed admin
 * list must then show the existing admin followed by the two chosen accounts.
 */
package com.pridenia.gx.activity.home.employee;

import android.support.v7.widget.RecyclerView;

import com.pridenia.gx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SetAdminListTest extends EmployeeTestBase {

    @Test
    public void chosenAccountsJoinTheAdminList() throws Exception {
        EmployeeListActivity list = openEmployeeList(OWNER);
        click(list, R.id.tv_set_manager);
        AdminListActivity admins = next(AdminListActivity.class);
        RecyclerView adminRows = admins.findViewById(R.id.recyclerView);
        waitFor(() -> row(adminRows, "李店长") != null);
        click(admins, R.id.tv_button);
        SetAdminListActivity set = next(SetAdminListActivity.class);
        // nothing chosen: a message, nothing sent
        click(set, R.id.tv_button);
        assertEquals(set.getString(R.string.edit_admin), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // clickRow waits for each row to appear before tapping it, so both choices land even if
        // the list is still loading.
        clickRow(set.findViewById(R.id.recyclerView), "钱小四");
        clickRow(set.findViewById(R.id.recyclerView), "孙经理");
        click(set, R.id.tv_button);
        waitForClosed(set, R.string.edit_admin_success);

        // resume calls the admin list's onResume, which the wait below counts on to show the new
        // admins; names reads each row's name view in order.
        resume(admins);
        waitFor(() -> names(adminRows).equals(Arrays.asList("李店长", "钱小四", "孙经理")));
    }
}
