/*
 * Opens the contact list from the My tab and checks the technical hotline text. Tapping the
 * hotline must start a dial intent for that number. A contact row must open a dialog showing the
 * contact's phone, and that dialog's save action must write the fetched QR image as one non-empty
 * file in the pridenia folder.
 */
package com.pridenia.gx.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.pridenia.gx.R;
import com.pridenia.gx.window.CustomerServiceDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceListActivityTest extends MyTestBase {

    @Test
    public void hotlineDialsAndContactOpensItsDialog() throws Exception {
        CustomerServiceListActivity service = openFrom(openMy(), R.id.ll_connect_us, CustomerServiceListActivity.class);
        RecyclerView list = service.findViewById(R.id.recyclerView);
        // The rows come from the backend after the screen opens, so waiting for the contact's name
        // makes sure a row exists before it is tapped.
        waitFor(() -> findText(list, "客服小鲜") != null);
        assertEquals("技术热线：400-800-1234", text(service, R.id.tv_technical_hotline));

        click(service, R.id.tv_technical_hotline);
        // getNextStartedActivity pops the next intent Robolectric recorded, so the dial intent
        // must be the first one started after the tap.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());

        tap(findText(list, "客服小鲜"));
        // The fragment stored under the empty tag is cast to the dialog; any other fragment there
        // fails with a cast error.
        CustomerServiceDialog dialog = (CustomerServiceDialog) service.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(findText(dialog.getView(), "13900000001"));

        // the QR code is fetched from the backend and written to the gallery folder
        File saved = new File(Environment.getExternalStorageDirectory(), "pridenia");
        tap(dialog.getView().findViewById(R.id.tv_save));
        waitFor(() -> "请至文件夹gongxiang查看下载的文件!".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file must sit in the folder, so any file already there would break this
        // count.
        assertEquals(1, saved.list().length);
        assertTrue(new File(saved, saved.list()[0]).length() > 0);
    }
}
