/*
 * Checks how the app reacts when the server rejects the logged-in session. A 401 status, or code
 * "401" in a 200 body, must empty the stored token and user id, show a toast and open
 * LoginActivity. A 403 empties the token but opens no login screen. Each test logs in first. It
 * then either restarts the backend so it has forgotten every session, or points
 * HttpRequest.URL_BASE at a throwaway server that gives one fixed answer. restoreBase undoes both
 * after every test.
 */
package com.pridenia.gx.manager;

import android.content.Intent;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An answer that says the session is gone clears it (and, but for 403, returns to login). */
public class SessionExpiryTest extends AppTestBase {

    /**
     * Captured when JUnit builds the test instance, before any test changes the static URL_BASE,
     * so restoreBase can put the original back.
     */
    private final String base = HttpRequest.URL_BASE;
    /**
     * Stays null unless answerAll ran in this test. JUnit makes a fresh instance for each test, so
     * this field never carries over.
     */
    private HttpServer other;

    @After
    public void restoreBase() {
        // URL_BASE is static, so without this reset a changed base would leak into later tests.
        HttpRequest.URL_BASE = base;
        if (other != null) {
            other.stop(0);
        }
    }

    /** A server that gives every request the same answer (one the backend replacement never gives). */
    private void answerAll(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress() reads back for the new base.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // With the 403 test's empty body, out.length is 0. For this server that means a
            // chunked reply, not "no body" (that would be -1). Closing the exchange then ends it
            // with no bytes.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        other.start();
        HttpRequest.URL_BASE = "http://127.0.0.1:" + other.getAddress().getPort();
    }

    @Test
    public void http401ClearsSessionClosesScreensAndOpensLogin() throws Exception {
        Intent main = loginWithPassword(MANAGER);
        // the server forgets every session (as when a token expires)
        int port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        server.stop();
        server = BackendServer.start(port);

        MainActivity activity = start(MainActivity.class, main);
        waitForStarted(LoginActivity.class);
        // The old screen must actually be finishing, not just covered by the login screen.
        assertTrue(activity.isFinishing());
        assertEquals("", HttpManager.getInstance().getToken());
        assertEquals("", HttpManager.getInstance().getUserId());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.token_invalid)));
    }

    @Test
    public void http403ClearsSessionButStays() throws Exception {
        Intent main = loginWithPassword(MANAGER);
        answerAll(403, "");
        MainActivity activity = start(MainActivity.class, main);
        // Polls because the toast appears only after the asynchronous request has been answered.
        waitFor(() -> ShadowToast.showedToast(app().getString(R.string.forbidden)));
        assertEquals("", HttpManager.getInstance().getToken());
        assertFalse(activity.isFinishing());
        Intent next;
        // Drains every activity start recorded so far and fails if any of them is LoginActivity.
        // An intent without a component is compared as null.
        while ((next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(LoginActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void bodyCode401ClearsSessionAndOpensLogin() throws Exception {
        Intent main = loginWithPassword(MANAGER);
        // A 200 status carrying code "401" in the JSON body must be handled like a 401 status.
        answerAll(200, "{\"code\":\"401\",\"msg\":\"未登录\",\"data\":null}");
        start(MainActivity.class, main);
        waitForStarted(LoginActivity.class);
        assertEquals("", HttpManager.getInstance().getToken());
        assertEquals("", HttpManager.getInstance().getUserId());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.no_login)));
    }
}
