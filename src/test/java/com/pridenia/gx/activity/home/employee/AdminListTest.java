package com.pridenia.gx.activity.home.employee;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridenia.gx.R;
import com.weavey.loading.lib.LoadingLayout;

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
        confirm(admins);
        LoadingLayout page = admins.findViewById(R.id.loading_layout);
        waitFor(() -> page.getStatus() == LoadingLayout.Empty);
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
