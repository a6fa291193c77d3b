package com.pridenia.gx.activity.charts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.manager.HttpManager;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The six chart screens share one job shape: opened from a Home figure, they show the day's points
 * per hour, the day's total and a list; the arrows step a day back and forward (not past today) and
 * the date picker reloads the chosen day. Seed data of shop 101 (manager 13800000002).
 */
public abstract class ChartsTestBase extends AppTestBase {

    /** What the screen shows for one day: the marker's value at one hour, the total line, the list's rows. */
    protected static Day day(int hour, String value, String total, int rows) {
        Day d = new Day();
        d.hour = hour;
        d.value = value;
        d.total = total;
        d.rows = rows;
        return d;
    }

    protected static class Day {
        int hour;
        String value;
        String total;
        int rows;
    }

    /** Logs in as the manager, opens Home (audit passed) and clicks the Home figure; builds the screen it starts. */
    protected static <T extends Activity> T openFromHome(int homeView, Class<T> cls) throws Exception {
        grantPermissions();
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        waitFor(() -> HttpManager.getInstance().getAudit() == 10);
        click(main, homeView);
        return start(cls, waitForStarted(cls));
    }

    /**
     * Today, the day before (arrow back), today (arrow forward), no step past today, then today picked
     * in the date picker. Both days differ in point, total and rows, so each check waits for the reload.
     * Four days back no list has rows: the list area alone says so, and the arrows still step back to today.
     */
    protected static void checkDays(Activity a, Day today, Day yesterday) throws Exception {
        Calendar c = Calendar.getInstance();
        String todayText = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterdayText = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime());
        checkDay(a, todayText, today);
        click(a, R.id.iv_date_up);
        checkDay(a, yesterdayText, yesterday);
        click(a, R.id.iv_date_down);
        checkDay(a, todayText, today);
        click(a, R.id.iv_date_down);
        assertEquals(todayText, text(a, R.id.tv_time));
        // that refused step leaves the list paged: at the list's end, pulling up adds no page past today's one
        a.findViewById(R.id.rcl_record).scrollBy(0, 100000);
        drag(a.findViewById(R.id.smartRefreshLayout), -1000);
        waitForRequests();
        assertEquals(today.rows, rows(a));
        click(a, R.id.iv_date_up);
        checkDay(a, yesterdayText, yesterday);
        // the picker opens on today; its day's list starts again from page 1
        click(a, R.id.tv_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        checkDay(a, todayText, today);
        stepDays(a, R.id.iv_date_up);
        ArrayList<View> empty = new ArrayList<>();
        a.findViewById(R.id.loading_layout).findViewsWithText(empty, a.getString(R.string.no_data), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(empty.size() == 1 && empty.get(0).isShown() && a.findViewById(R.id.line_chart).isShown()
                && a.findViewById(R.id.iv_date_down).isShown());
        stepDays(a, R.id.iv_date_down);
        checkDay(a, todayText, today);
        assertTrue(a.findViewById(R.id.rcl_record).isShown());
    }

    private static void stepDays(Activity a, int arrow) throws Exception {
        for (int i = 0; i < 4; i++) {
            click(a, arrow);
        }
        waitForRequests();
    }

    protected static void checkDay(Activity a, String date, Day d) throws Exception {
        try {
            waitFor(() -> date.equals(text(a, R.id.tv_time)) && d.total.equals(text(a, R.id.tv_total))
                    && point(a, d.hour).equals(String.format("%02d:00\n%s", d.hour, d.value)) && rows(a) == d.rows);
        } catch (AssertionError e) {
            assertEquals(date, text(a, R.id.tv_time));
            assertEquals(d.total, text(a, R.id.tv_total));
            assertEquals(String.format("%02d:00\n%s", d.hour, d.value), point(a, d.hour));
            assertEquals(d.rows, rows(a));
            throw e;
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the chart at the hour (hours 0 to 23 span its width) and reads the marker the screen shows for it. */
    protected static String point(Activity a, int hour) throws Exception {
        LineChart chart = a.findViewById(R.id.line_chart);
        float x = chart.getPaddingLeft() + hour * (chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight()) / 23f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, chart.getHeight() / 2f, 0);
            chart.dispatchTouchEvent(e);
            e.recycle();
        }
        java.lang.reflect.Field marker = a.getClass().getDeclaredField("mv");
        marker.setAccessible(true);
        return ((TextView) ((View) marker.get(a)).findViewById(R.id.tvContent)).getText().toString();
    }

    protected static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rcl_record)).getAdapter().getItemCount();
    }
}
