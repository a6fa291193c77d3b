/*
 * Opens the team list as a manager. It checks the collapsed groups and the visible button bar, and
 * that expanding the first manager's group lists his two members right after it.
 */
package com.pridenia.gx.activity.home.employee;

import android.view.View;

import com.pridenia.gx.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class EmployeeListTest extends EmployeeTestBase {

    @Test
    public void teamsWithMembersAndButtonsForAnAdmin() throws Exception {
        EmployeeListActivity list = openEmployeeList(MANAGER);
        assertEquals(Arrays.asList("李店长", "钱小四", "孙经理"), teams(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_button).getVisibility());
        group(list, "李店长").findViewById(R.id.ll_more).performClick();
        waitFor(() -> teams(list).equals(Arrays.asList("李店长", "王小二", "赵小三", "钱小四", "孙经理")));
    }
}
