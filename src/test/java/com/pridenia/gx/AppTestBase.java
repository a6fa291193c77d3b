package com.pridenia.gx;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import android.widget.EditText;
import android.widget.TextView;

import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.activity.my.SelectShopActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import server.BackendServer;
import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.SettingUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement on the port of src/main/assets/server.properties, gives each test a
 * fresh app state, and waits for the app's requests to come back to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded in stubs/server: owner of shops 101 and 102 (1001), manager and admin of 101 (1002). */
    protected static final String OWNER = "13800000001";
    protected static final String MANAGER = "13800000002";
    protected static final String PASSWORD = "123456";

    /** The app's requests (AsyncTasks) handed on and not yet back. */
    private static final AtomicInteger PENDING = new AtomicInteger();

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = BackendServer.start(port());
        // the app's own serial executor, counting each task from the moment it is handed on
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            PENDING.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
    }

    /**
     * Lets the requests still under way come back to this test's screens first, so that none lands
     * in the next test; the next test's application builds the singletons again on its own context.
     */
    @After
    public void stopServer() throws Exception {
        waitForRequests();
        server.stop();
        resetStatic(HttpManager.class, "instance");
        resetStatic(SettingUtil.class, "instance");
        // as in a fresh process: no screen started or on top
        resetStatic(BaseActivity.class, "topActivity");
        resetStatic(BaseActivity.class, "startedCount");
    }

    private static int port() {
        String url = SettingUtil.getInstance().getCurrentServerAddress();
        return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
    }

    private static void resetStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == int.class ? (Object) 0 : null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /**
     * Waits until every request under way has come back to the main thread (a task posts its answer
     * before it counts as done), and until none that the answers start is left.
     */
    protected static void waitForRequests() throws Exception {
        do {
            waitFor(() -> PENDING.get() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (PENDING.get() > 0);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Waits until the app starts an activity of the given class, and gives its intent. */
    protected static Intent waitForStarted(Class<? extends Activity> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the middle of the view, moved by dy pixels (down when positive) and lifted. */
    protected static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the runtime permissions that Home asks for before it loads. */
    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Logs in on the login screen with mobile and password, as the user does; 13800000002 has one
     * shop (101), so MainActivity is what opens. Returns the started MainActivity's intent.
     */
    protected static Intent loginWithPassword(String mobile) throws Exception {
        submitLogin(mobile, PASSWORD);
        return waitForStarted(MainActivity.class);
    }

    /** Types mobile and password on the login screen's password tab and taps 登录. */
    protected static void submitLogin(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_password_login);
        ((EditText) login.findViewById(R.id.edt_mobile1)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        click(login, R.id.tv_login);
    }

    /**
     * The owner (shops 101 and 102) logs in and picks the shop of this name on SelectShop. Returns the
     * started MainActivity's intent.
     */
    protected static Intent ownerLogin(String shopName) throws Exception {
        submitLogin(OWNER, PASSWORD);
        SelectShopActivity shops = start(SelectShopActivity.class, waitForStarted(SelectShopActivity.class));
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_company_name);
                if (shopName.equals(name.getText().toString())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        return waitForStarted(MainActivity.class);
    }
}
