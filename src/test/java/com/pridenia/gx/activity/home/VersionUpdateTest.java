/*
 * Checks the app's update prompt against the local test backend. The test raises the backend's
 * Android version and points its download url at the test server, then logs in and starts
 * MainActivity. It waits for the update dialog, checks the version it shows, taps update, and
 * expects exactly one DownloadManager request for that url.
 */
package com.pridenia.gx.activity.home;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.activity.my.MyTestBase;
import com.pridenia.gx.window.UpdateVersionDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VersionUpdateTest extends MyTestBase {

    @Test
    public void newerVersionOnBackendPromptsAtHomeAndDownloadsItsUrl() throws Exception {
        // The test relies on backend() handing back the document the server serves, so these edits
        // must land before MainActivity starts and checks the version.
        JsonObject android = backend().getAsJsonObject("sys").getAsJsonObject("versions").getAsJsonObject("android");
        android.addProperty("version", "v1.1.0");
        android.addProperty("url", "http://127.0.0.1:" + server.getPort() + "/h5/download/gx-1.1.0.apk");
        grantPermissions();
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        // One-element holder, because the lambda below may only capture effectively final locals.
        final UpdateVersionDialog[] dialog = new UpdateVersionDialog[1];
        // The dialog fragment attaches after the version reply arrives, so the test polls the
        // fragment list until one appears.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof UpdateVersionDialog) {
                    dialog[0] = (UpdateVersionDialog) f;
                }
            }
            return dialog[0] != null;
        });
        // The backend stores "v1.1.0" and the dialog shows "V1.1.0", so the upper-case V is part
        // of what is checked.
        assertEquals("V1.1.0", ((android.widget.TextView) dialog[0].getView().findViewById(R.id.tv_version)).getText().toString());

        tap(dialog[0].getView().findViewById(R.id.tv_update));
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request: no download, or a second enqueue of the same url, fails here.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(android.get("url").getAsString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }
}
