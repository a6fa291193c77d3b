/*
 * Checks that the two agreement links on the login screen open the web screen with the user and
 * privacy protocol pages under the base URL. For the first link it also checks the screen title
 * and the URL the web view loaded.
 */
package com.pridenia.gx.interfaceh5;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.login.AccountTestBase;
import com.pridenia.gx.activity.login.LoginActivity;
import com.pridenia.gx.http.HttpRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AgreementTest extends AccountTestBase {

    @Test
    public void loginLinksOpenTheProtocolPages() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // the links take their URLs from /sys/protocol, loaded when the screen opens: tap until it is in
        Intent[] intent = new Intent[1];
        // Each try clicks the link and pops the started intent; the loop ends once that intent
        // carries a url extra.
        waitFor(() -> {
            click(login, R.id.tv_agree1);
            intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent[0].getStringExtra("url") != null;
        });
        // The web screen is built from the captured intent so the test can see what it loads.
        WebViewActivity page = start(WebViewActivity.class, intent[0]);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals(HttpRequest.URL_BASE + "/h5/userProtocol",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The second link needs no retry, because the protocol URLs were already loaded for the
        // first.
        click(login, R.id.tv_agree2);
        assertEquals(HttpRequest.URL_BASE + "/h5/privacyProtocol",
                waitForStarted(WebViewActivity.class).getStringExtra("url"));
    }
}
