/*
 * Checks the admin list reached from the employee list's set-manager button. The shop owner can
 * delete an admin after confirming a dialog, which leaves the list's empty page and hides the add
 * button. A manager who is not the owner sees no delete button on the same row. Both tests wait
 * for the seeded manager's row, since rows arrive after the screen opens.
 */
package com.pridenia.gx.activity.home.employee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pridenia.gx.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdminListTest extends EmployeeTestBase {

    @Test
    public void ownerRemovesAnAdminAfterConfirm() throws Exception {
        EmployeeListActivity list = openEmployeeList(OWNER);
        click(list, R.id.tv_set_manager);
        AdminListActivity admins = next(AdminListActivity.class);
        RecyclerView rows = admins.findViewById(R.id.recyclerView);
        waitFor(() -> row(rows, "李店长") != null);
        row(rows, "李店长").findViewById(R.id.tv_delete).performClick();
        // The delete tap only opens a dialog; nothing is removed until its confirm button is
        // tapped.
        confirm(admins);
        // the list's empty page shows
        ViewGroup page = admins.findViewById(R.id.loading_layout);
        // The wait searches the loading layout's children for the empty-list text, so it ends once
        // the empty page replaces the rows.
        waitFor(() -> row(page, admins.getString(R.string.no_admin)) != null);
        assertEquals(View.GONE, admins.findViewById(R.id.tv_button).getVisibility());
    }

    @Test
    public void anAdminWhoIsNoOwnerGetsNoDeleteButton() throws Exception {
        EmployeeListActivity list = openEmployeeList(MANAGER);
        click(list, R.id.tv_set_manager);
        AdminListActivity admins = next(AdminListActivity.class);
        RecyclerView rows = admins.findViewById(R.id.recyclerView);
        waitFor(() -> row(rows, "李店长") != null);
        assertEquals(View.GONE, row(rows, "李店长").findViewById(R.id.tv_delete).getVisibility());
    }
}
