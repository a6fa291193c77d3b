/*
 * Walks from the My tab through settings to the about screen and checks its fixed texts. It also
 * checks that the WeChat row opens the QR dialog, that the version row reports the app is up to
 * date, and that the agreement row starts the web screen for the privacy protocol.
 */
package com.pridenia.gx.activity.my;

import android.content.Intent;

import com.pridenia.gx.R;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.window.ScaleQrImgDialog2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AboutUsActivityTest extends MyTestBase {

    @Test
    public void aboutShowsInfoQrProtocolAndSameVersion() throws Exception {
        SettingActivity setting = openFrom(openMy(), R.id.ll_setting, SettingActivity.class);
        AboutUsActivity about = openFrom(setting, R.id.ll_about_us, AboutUsActivity.class);
        // The WeChat id comes from the backend after the screen opens, so the checks wait until
        // that field has text.
        waitFor(() -> text(about, R.id.tv_wechat).length() > 0);
        assertEquals("鲜果商户通", text(about, R.id.tv_name));
        assertEquals("xianguo-mch", text(about, R.id.tv_wechat));
        assertEquals("V1.0.0", text(about, R.id.tv_version_1));

        click(about, R.id.ll_wx);
        // The dialog is found by its type among the fragments the screen now holds; the assertion
        // fails if none matches.
        assertNotNull(about.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScaleQrImgDialog2).findFirst().orElse(null));

        // the backend has the version the app is: the manual check says so
        click(about, R.id.ll_version);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(about, R.id.ll_agree);
        Intent web = waitForStarted(WebViewActivity.class);
        // The URL is checked only as text inside the extras bundle, so the path may sit under any
        // key.
        assertTrue(web.getExtras().toString().contains("/h5/privacyProtocol"));
    }
}
