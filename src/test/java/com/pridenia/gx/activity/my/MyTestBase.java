package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Logs in, opens MainActivity's My tab and opens the screens that its rows start. */
public abstract class MyTestBase extends AppTestBase {

    /**
     * Logs in as the manager and admin of shop 101 (Home loads too, which saves the audit status) and
     * gives the My tab once its header has loaded.
     */
    protected MyFragment openMy() throws Exception {
        grantPermissions();
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        final TextView phone = my.getView().findViewById(R.id.tv_phone);
        waitFor(() -> MANAGER.equals(phone.getText().toString()));
        return my;
    }

    /** Taps a row of the My tab and builds the screen it starts. */
    protected <T extends Activity> T openFrom(MyFragment my, int id, Class<T> cls) throws Exception {
        my.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start(cls, waitForStarted(cls));
    }

    /** Taps a view of a screen and builds the screen it starts. */
    protected <T extends Activity> T openFrom(Activity from, int id, Class<T> cls) throws Exception {
        click(from, id);
        return start(cls, waitForStarted(cls));
    }

    /** The view under root that shows exactly this text, or null (e.g. a row of a list). */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that handles clicks for this view (e.g. a list row for its text). */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
