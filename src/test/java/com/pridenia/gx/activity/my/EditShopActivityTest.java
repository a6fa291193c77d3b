/*
 * Edits shop 101 through the detail screen's right button. The first test sets a cropped logo, a
 * new name, a category, a phone, an introduction, an area from the map picker and two new photos.
 * It checks that all of this is saved in one PUT and then shown in a newly opened detail screen.
 * The second test checks that a photo deleted in the preview is not saved. requestsTo counts the
 * request log lines the HTTP layer writes, and row reads the backend's live store data.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CropActivity;
import com.pridenia.gx.gaode.activity.GaoDeAddressSelectActivity;
import com.pridenia.gx.widget.FJEditTextCount;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditShopActivityTest extends MyTestBase {

    @Test
    public void editedShopIsSavedOnceAndShownInTheDetail() throws Exception {
        MyFragment my = openMy();
        ShopDetailActivity detail = openFrom(my, R.id.ll_store, ShopDetailActivity.class);
        EditShopActivity edit = openFrom(detail, R.id.tv_right, EditShopActivity.class);
        // The phone field fills only once the store has loaded, so the test waits for it before
        // reading the name.
        waitFor(() -> text(edit, R.id.edt_connect_phone).length() > 0);
        assertEquals("鲜果时光西湖店", text(edit, R.id.edt_shop_name)); // the name filter drops only the brackets

        // logo: gallery, crop, upload
        int before = uploads();
        // pickAndCrop chooses the gallery entry from the picture menu, returns the file and gives
        // back the crop screen it started.
        CropActivity crop = pickAndCrop(edit, R.id.iv_door, photo("logo.png"));
        click(crop, R.id.tv_right);
        returnCrop(edit, crop);
        // The upload count rises by one once the cropped logo is sent, before the shop is saved.
        waitFor(() -> uploads() == before + 1);

        ((EditText) edit.findViewById(R.id.edt_shop_name)).setText("鲜果时光湖滨店");
        click(edit, R.id.ll_category);
        // Submitting the category dialog as soon as it opens keeps its default choice, which is
        // later checked as 2.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        ((EditText) edit.findViewById(R.id.edt_connect_phone)).setText("13912345678");
        ((FJEditTextCount) edit.findViewById(R.id.edt_introduction)).setText("湖边的水果店");

        // area: the Gaode picker's search gives the place, its district and coordinates
        click(edit, R.id.ll_area);
        Intent pickArea = waitForStarted(GaoDeAddressSelectActivity.class);
        // The picker is built from the captured intent, so its result can be handed back to the
        // edit screen by hand.
        GaoDeAddressSelectActivity area = start(GaoDeAddressSelectActivity.class, pickArea);
        ((EditText) area.findViewById(R.id.edt_search)).setText("西湖");
        click(area, R.id.tv_search);
        RecyclerView places = area.findViewById(R.id.recyclerView);
        tap(findText(places, "西湖风景名胜区"));
        click(area, R.id.tv_right);
        // Activities built this way are not linked for results, so the picker's result code and
        // intent are passed to the edit screen's pending request.
        shadowOf(edit).receiveResult(pickArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        // two new photos from the picker
        Intent pickPhotos = tapPhotoTile(edit, 0);
        shadowOf(edit).receiveResult(pickPhotos, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(photo("a.png").getPath(), photo("b.png").getPath()))));

        // The count before saving lets the test prove the PUT went out exactly once.
        int sent = requestsTo("/mch/store/v2/stores/101");
        click(edit, R.id.tv_save);
        // The row object is the backend's live data, so changes made by the PUT show through it
        // while the test waits.
        JsonObject store = row("stores", "101");
        // Waiting for two detail images as well as for the screen to finish makes sure the save
        // completed with both photos.
        waitFor(() -> edit.isFinishing() && store.getAsJsonArray("detailImgs").size() == 2);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // one PUT, sent once both photos are uploaded
        assertEquals(sent + 1, requestsTo("/mch/store/v2/stores/101"));
        // regionId comes from the district that the map search returned for the picked place.
        assertEquals("330106", store.get("regionId").getAsString());
        assertEquals("2", store.get("category").getAsString());
        // The logo must be a new upload under /files/, not the store's seeded image.
        assertTrue(store.get("logo").getAsString().contains("/files/") && !store.get("logo").getAsString().endsWith("/store101.png"));

        ShopDetailActivity shown = openFrom(my, R.id.ll_store, ShopDetailActivity.class);
        waitFor(() -> "鲜果时光湖滨店".equals(text(shown, R.id.tv_shop_name)));
        assertEquals("13912345678", text(shown, R.id.tv_connect_phone));
        assertEquals("湖边的水果店", text(shown, R.id.tv_introduction));
        // The detail address joins the street and the name of the picked place.
        assertEquals("龙井路1号西湖风景名胜区", text(shown, R.id.tv_detail_address));
    }

    @Test
    public void photoRemovedInPreviewIsNotSaved() throws Exception {
        EditShopActivity edit = openFrom(openFrom(openMy(), R.id.ll_store, ShopDetailActivity.class), R.id.tv_right, EditShopActivity.class);
        waitFor(() -> text(edit, R.id.edt_connect_phone).length() > 0);
        // two photos picked; the first one's tile opens the preview, where that photo is deleted
        pickTwoAndDeleteFirstInPreview(edit);

        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        // Two photos were picked and one was deleted in the preview, so the store ends with a
        // single detail image.
        assertEquals(1, row("stores", "101").getAsJsonArray("detailImgs").size());
    }

    /** How many requests the app has sent to this path (HttpManager logs each one). */
    private static int requestsTo(String path) {
        int n = 0;
        // Each log entry under the request tag carries the URL as its message. Any message ending
        // with the path counts, so a longer path with the same ending would count too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("请求接口")) {
            n += item.msg.endsWith(path) ? 1 : 0;
        }
        return n;
    }
}
