/*
 * Covers the add/edit employee screen opened from the team list: adding a member under a manager,
 * adding a member to an existing team, refusing bad input, and deleting an employee. The pickers
 * are separate activities. Their result is handed back with receiveResult, using the intent the
 * edit screen started, because the test builds each screen itself. After a save or delete, the
 * edit screen must close with its toast, and the list is resumed by hand before its expanded order
 * is compared.
 */
package com.pridenia.gx.activity.home.employee;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pridenia.gx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EditEmployeeTest extends EmployeeTestBase {

    @Test
    public void ownerAddsAMemberUnderAManager() throws Exception {
        EmployeeListActivity list = openEmployeeList(OWNER);
        click(list, R.id.tv_add);
        EditEmployeeActivity edit = next(EditEmployeeActivity.class);
        type(edit, R.id.edt_name, "周小五");
        type(edit, R.id.edt_phone, "13800000009");
        click(edit, R.id.rb_assistant);
        click(edit, R.id.ll_select_manager);
        Intent pick = waitForStarted(SelectManagerListActivity.class);
        SelectManagerListActivity managers = start(SelectManagerListActivity.class, pick);
        clickRow(managers.findViewById(R.id.recyclerView), "孙经理");
        // The picker's result code and intent are passed to the edit screen as if the picker had
        // closed, and the manager field shows the pick at once.
        shadowOf(edit).receiveResult(pick, shadowOf(managers).getResultCode(), shadowOf(managers).getResultIntent());
        assertEquals("孙经理", ((TextView) edit.findViewById(R.id.tv_manager)).getText().toString());
        click(edit, R.id.tv_save);
        waitForClosed(edit, R.string.save_succeed);

        resume(list);
        ExpandableListView teams = list.findViewById(R.id.expandable_list);
        // Group index 2 is the third group, the manager who had no members. One child there means
        // the new member landed under him.
        waitFor(() -> teams.getExpandableListAdapter().getChildrenCount(2) == 1);
        group(list, "孙经理").findViewById(R.id.ll_more).performClick();
        // Expanding a group places its members right after it in teams, so the new member must
        // follow his manager.
        waitFor(() -> teams(list).equals(Arrays.asList("李店长", "钱小四", "孙经理", "周小五")));
    }

    /** Editing a manager: his own members come preselected in the picker, and an added one joins them. */
    @Test
    public void managerKeepsHisMembersAndGainsAPickedOne() throws Exception {
        EmployeeListActivity list = openEmployeeList(OWNER);
        group(list, "李店长").findViewById(R.id.ll_manager).performClick();
        EditEmployeeActivity edit = next(EditEmployeeActivity.class);
        // Waiting for the name ensures the form holds the existing employee before the picker
        // opens.
        waitFor(() -> "李店长".equals(((TextView) edit.findViewById(R.id.edt_name)).getText().toString()));
        click(edit, R.id.ll_select_assistant);
        Intent pick = waitForStarted(SelectAssistantListActivity.class);
        SelectAssistantListActivity assistants = start(SelectAssistantListActivity.class, pick);
        clickRow(assistants.findViewById(R.id.recyclerView), "钱小四");
        click(assistants, R.id.tv_button);
        // The result code is fixed to RESULT_OK here, and only the picker's result intent is
        // forwarded.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(assistants).getResultIntent());
        click(edit, R.id.tv_save);
        waitForClosed(edit, R.string.save_succeed);

        resume(list);
        // The picked member had no manager, so after joining a team his own top-level group
        // disappears.
        waitFor(() -> group(list, "钱小四") == null);
        group(list, "李店长").findViewById(R.id.ll_more).performClick();
        // The manager's two existing members come first, then the added one, then the remaining
        // group.
        waitFor(() -> teams(list).equals(Arrays.asList("李店长", "王小二", "赵小三", "钱小四", "孙经理")));
    }

    @Test
    public void emptyNameOrBadMobileShowsItsMessageAndSendsNothing() throws Exception {
        EmployeeListActivity list = openEmployeeList(MANAGER);
        click(list, R.id.tv_add);
        EditEmployeeActivity edit = next(EditEmployeeActivity.class);
        // Each tap checks the next rule in turn: an empty name, then an empty mobile, then a
        // ten-digit mobile, one digit short of the eleven-digit number used in the add test.
        click(edit, R.id.tv_save);
        assertEquals(edit.getString(R.string.edit_name), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_name, "周小五");
        click(edit, R.id.tv_save);
        assertEquals(edit.getString(R.string.edit_mobile), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_phone, "1380000000");
        click(edit, R.id.tv_save);
        assertEquals(edit.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        // The screen stays open after every refusal.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void deleteAfterConfirmLeavesTheList() throws Exception {
        EmployeeListActivity list = openEmployeeList(OWNER);
        group(list, "钱小四").findViewById(R.id.ll_manager).performClick();
        EditEmployeeActivity edit = next(EditEmployeeActivity.class);
        waitFor(() -> "钱小四".equals(((TextView) edit.findViewById(R.id.edt_name)).getText().toString()));
        // The delete button is visible when an existing employee is being edited.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_delete).getVisibility());
        click(edit, R.id.tv_delete);
        confirm(edit);
        waitForClosed(edit, R.string.delete_succeed);

        resume(list);
        // With the member deleted and no group expanded, only the two managers remain.
        waitFor(() -> teams(list).equals(Arrays.asList("李店长", "孙经理")));
    }
}
