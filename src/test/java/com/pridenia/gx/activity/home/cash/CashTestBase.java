package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens "收银信息" (CashInformationActivity2, as Home's cashier tile does) for a shop, and finds a
 * list row by what it shows.
 */
abstract class CashTestBase extends AppTestBase {
    protected static final String SHOP_102 = "鲜果时光（上城店）";

    /** Shop 101: the manager logs in to it; shop 102: the owner logs in and picks it. */
    protected CashInformationActivity2 openCashList(String storeId) throws Exception {
        if ("101".equals(storeId)) {
            loginWithPassword(MANAGER);
        } else {
            ownerLogin(SHOP_102);
        }
        return cashList();
    }

    /** The list as Home's cashier tile opens it, once its rows have come. */
    protected static CashInformationActivity2 cashList() throws Exception {
        CashInformationActivity2 list = start(CashInformationActivity2.class, CashInformationActivity2.createIntent(app()));
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return list;
    }

    /** The first row of the activity's list whose view textId shows text (waits for it). */
    protected static View row(Activity activity, int textId, String text) throws Exception {
        waitFor(() -> !rows(activity, textId, text).isEmpty());
        return rows(activity, textId, text).get(0);
    }

    /** The list's first row with this status text and merchant type (e.g. "【企业】"), waiting for it. */
    protected static View row(CashInformationActivity2 list, String status, String type) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            for (View v : rows(list, R.id.tv_status, status)) {
                if (((TextView) v.findViewById(R.id.tv_cash_way)).getText().toString().contains(type)) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The rows of the activity's list (laid out now) whose view textId shows text. */
    protected static List<View> rows(Activity activity, int textId, String text) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null && tv.getText().toString().contains(text)) {
                found.add(rv.getChildAt(i));
            }
        }
        return found;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds, as a controller, the activity the app started of this class, from the app's own intent. */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, waitForStarted(cls)).setup();
    }

    /** Builds the activity the app started of this class, from the app's own intent. */
    protected static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = waitForStarted(cls);
        return start(cls, intent);
    }
}
