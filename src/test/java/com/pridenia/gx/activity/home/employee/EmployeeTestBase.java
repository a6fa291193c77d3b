package com.pridenia.gx.activity.home.employee;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.window.GeneralDialog;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Employee screens, reached as the user does: log in, Home's tool grid tile "店员账号" (storeAccount).
 * Seed of shop 101: 李店长 (202, manager, admin) with 王小二 and 赵小三, 钱小四 (205, no manager),
 * 孙经理 (206, manager, no members).
 */
public abstract class EmployeeTestBase extends AppTestBase {

    /** Logs in (owner or manager), opens Home and taps the storeAccount tile; builds the team list it starts. */
    protected static EmployeeListActivity openEmployeeList(String mobile) throws Exception {
        grantPermissions();
        MainActivity main = start(MainActivity.class, OWNER.equals(mobile) ? ownerLogin("鲜果时光（西湖店）") : loginWithPassword(mobile));
        clickRow(main.findViewById(R.id.rcl_tool), "店员账号");
        EmployeeListActivity list = start(EmployeeListActivity.class, waitForStarted(EmployeeListActivity.class));
        waitFor(() -> group(list, "李店长") != null);
        return list;
    }

    /** Builds the activity of the given class that the app starts next. */
    protected static <T extends Activity> T next(Class<T> cls) throws Exception {
        return start(cls, waitForStarted(cls));
    }

    /** Waits for a list row (RecyclerView or ExpandableListView) showing the text, and taps it. */
    protected static void clickRow(ViewGroup list, String text) throws Exception {
        waitFor(() -> row(list, text) != null);
        row(list, text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list's row that shows the text, or null. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The team list's group (manager or member without a manager) with this name, or null. */
    protected static View group(EmployeeListActivity list, String name) {
        return row(list.findViewById(R.id.expandable_list), name);
    }

    /** The names of the list's rows, in order. */
    protected static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the confirm button of the GeneralDialog the screen shows. */
    protected static void confirm(FragmentActivity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralDialog) {
                f.getView().findViewById(R.id.tv_confirm).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    /** Waits for the screen to close with the toast of this string. */
    protected static void waitForClosed(Activity a, int toast) throws Exception {
        waitFor(() -> a.isFinishing() && a.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Brings the screen back to the front, as after the one it started closes. */
    protected static void resume(Activity a) throws Exception {
        java.lang.reflect.Method onResume = a.getClass().getDeclaredMethod("onResume");
        onResume.setAccessible(true);
        onResume.invoke(a);
    }

    /** The team list as the user scrolls through it: groups, and the members of expanded groups. */
    protected static List<String> teams(EmployeeListActivity list) throws Exception {
        ExpandableListView teams = list.findViewById(R.id.expandable_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < teams.getCount(); i++) {
            Object item = teams.getItemAtPosition(i);
            names.add((String) item.getClass().getMethod("getName").invoke(item));
        }
        return names;
    }
}
