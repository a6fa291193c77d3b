/*
 * Opens the feedback screen from settings. One test sends text with one picked photo and checks
 * that it is uploaded and sent. Another removes photos in the preview and in the grid, then checks
 * that nothing is uploaded and no images are sent. A third submits empty text and expects a toast
 * while the screen stays open. Results are read from the backend's in-memory data through
 * MyTestBase.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.widget.FJEditTextCount;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditFeedBackActivityTest extends MyTestBase {

    /**
     * Each test logs in afresh and walks the My tab, then settings, then feedback; this helper
     * keeps that path in one place.
     */
    private EditFeedBackActivity open() throws Exception {
        SettingActivity setting = openFrom(openMy(), R.id.ll_setting, SettingActivity.class);
        return openFrom(setting, R.id.ll_feedback, EditFeedBackActivity.class);
    }

    @Test
    public void feedbackWithPhotoIsUploadedAndSent() throws Exception {
        EditFeedBackActivity feedback = open();
        ((FJEditTextCount) feedback.findViewById(R.id.edt_feedback)).setText("收款页面希望加上备注");
        // the photo grid's add tile opens the picker; it gives back the picked file
        Intent pick = tapPhotoTile(feedback, 0);
        // The picker's result goes back to the request that tapPhotoTile captured, with the file
        // path under the select_result key.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo("picked.png").getPath()))));

        click(feedback, R.id.tv_submit);
        // The screen finishing marks the end of the upload and submit chain, so the toast and
        // backend checks run only after it.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Index 0 relies on the seeded backend holding no feedback before this test.
        JsonObject sent = backend().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("收款页面希望加上备注", sent.get("content").getAsString());
        // The images field holds the URL the upload is served at, whose path contains /files/,
        // which shows the photo went up first.
        assertTrue(sent.get("images").getAsString().contains("/files/"));
    }

    @Test
    public void photosRemovedInPreviewAndGridAreNotSent() throws Exception {
        EditFeedBackActivity feedback = open();
        ((FJEditTextCount) feedback.findViewById(R.id.edt_feedback)).setText("收款页面希望加上备注");
        // two photos picked; the first one's tile opens the preview, where that photo is deleted
        pickTwoAndDeleteFirstInPreview(feedback);
        // the other one goes by its tile's delete icon, leaving only the add tile
        tapTile(feedback, 0, R.id.iv_delete);

        // The upload count is read just before submitting, so the later equality proves no photo
        // was sent.
        int before = uploads();
        click(feedback, R.id.tv_submit);
        waitFor(feedback::isFinishing);
        assertEquals(before, uploads());
        // With both photos removed, the images field is JSON null rather than an empty string.
        assertTrue(backend().getAsJsonArray("feedbacks").get(0).getAsJsonObject().get("images").isJsonNull());
    }

    @Test
    public void emptyTextShowsItsMessage() throws Exception {
        EditFeedBackActivity feedback = open();
        click(feedback, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The screen must still be open, because the empty-text check stops before any request.
        assertEquals(false, feedback.isFinishing());
    }
}
