package com.pridenia.gx.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.manager.HttpManager;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.pridenia.gx.http.HttpRequest;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Home area's tests: log in as the manager of store 101 and open Home. */
public abstract class HomeTestBase extends AppTestBase {

    /** Logs in (13800000002, store 101, audit passed) with permissions granted; Home has loaded. */
    protected MainActivity openHome() throws Exception {
        Intent main = loginWithPassword(MANAGER);
        grantPermissions();
        MainActivity activity = start(MainActivity.class, main);
        TextView income = homeView(activity, R.id.tv_today_income);
        waitFor(() -> income.getText().length() > 0 && HttpManager.getInstance().getAudit() != 0);
        return activity;
    }

    protected static HomeFragment home(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V homeView(FragmentActivity activity, int id) {
        return (V) home(activity).getView().findViewById(id);
    }

    /** Opens a Home entry (behind the audit gate) and follows it to the screen it starts. */
    protected <T extends Activity> T fromHome(int id, Class<T> cls) throws Exception {
        MainActivity main = openHome();
        homeView(main, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(cls);
    }

    /** Starts the activity the app started (as Android would), from the intent the app built. */
    protected static <T extends Activity> T follow(Class<T> cls) throws Exception {
        return start(cls, waitForStarted(cls));
    }

    /** Lays the list out tall enough to bind every row, as scrolling through it would. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /** Taps the row at this adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the row at this adapter position shows. */
    protected static String rowText(RecyclerView list, int position) {
        StringBuilder b = new StringBuilder();
        texts(laidOut(list).findViewHolderForAdapterPosition(position).itemView, b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The first view under root that shows exactly this text. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds this text, as a tap on it would. */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the backend itself (with the app's session) and gives the answer's data. */
    protected static JsonObject backend(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpRequest.URL_BASE + path).openConnection();
        c.setRequestProperty(HttpManager.KEY_TOKEN, HttpManager.getInstance().getToken());
        c.setRequestProperty(HttpManager.AUTHORIZATION, "Bearer " + HttpManager.getInstance().getAuthToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    protected static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** Sends a POST to the backend itself, with the app's session; gives the answer's code. */
    protected static String backendPost(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpRequest.URL_BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty(HttpManager.KEY_TOKEN, HttpManager.getInstance().getToken());
        c.setRequestProperty(HttpManager.AUTHORIZATION, "Bearer " + HttpManager.getInstance().getAuthToken());
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("code").getAsString();
        }
    }
}
