package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CropActivity;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.photopicker.PhotoPickerActivity;
import com.pridenia.gx.photopicker.PhotoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import server.BackendServer;
import zuo.biao.library.ui.ItemMenuDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logs in, opens MainActivity's My tab and opens the screens that its rows start. Pictures are
 * real (native graphics), as the crop, the gallery insert and the uploads read them back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MyTestBase extends AppTestBase {

    /**
     * Logs in as the manager and admin of shop 101 (Home loads too, which saves the audit status) and
     * gives the My tab once its header has loaded.
     */
    protected MyFragment openMy() throws Exception {
        grantPermissions();
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        final TextView phone = my.getView().findViewById(R.id.tv_phone);
        waitFor(() -> MANAGER.equals(phone.getText().toString()));
        return my;
    }

    /** Taps a row of the My tab and builds the screen it starts. */
    protected <T extends Activity> T openFrom(MyFragment my, int id, Class<T> cls) throws Exception {
        my.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start(cls, waitForStarted(cls));
    }

    /** Taps a view of a screen and builds the screen it starts. */
    protected <T extends Activity> T openFrom(Activity from, int id, Class<T> cls) throws Exception {
        click(from, id);
        return start(cls, waitForStarted(cls));
    }

    /** The view under root that shows exactly this text, or null (e.g. a row of a list). */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that handles clicks for this view (e.g. a list row for its text). */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo grid's tile at this position (the last one adds photos) and gives the picker's intent. */
    protected static Intent tapPhotoTile(Activity activity, int position) throws Exception {
        tapTile(activity, position, R.id.imageView);
        return waitForStarted(PhotoPickerActivity.class);
    }

    /** Taps the view with this id in the photo grid's tile at this position (the photo or its delete icon). */
    protected static void tapTile(Activity activity, int position, int id) {
        GridView grid = activity.findViewById(R.id.gridView);
        grid.getAdapter().getView(position, null, grid).findViewById(id).performClick();
    }

    /** Taps the picture view, picks this file from the gallery and gives the crop screen the app starts. */
    protected static CropActivity pickAndCrop(FragmentActivity activity, int id, File picked) throws Exception {
        click(activity, id);
        ItemMenuDialog menu = (ItemMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        tap(findText(menu.getView(), "从手机相册选择"));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return start(CropActivity.class, waitForStarted(CropActivity.class));
    }

    /** Hands the crop screen's result back to the screen that started it. */
    protected static void returnCrop(Activity activity, CropActivity crop) {
        shadowOf(activity).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /**
     * Picks two photos through the grid's first tile, opens the first one's preview, deletes it there and goes back.
     * The preview's result comes back parcelled, as on a device, so the screen gets its own list.
     */
    protected static void pickTwoAndDeleteFirstInPreview(Activity activity) throws Exception {
        Intent pick = tapPhotoTile(activity, 0);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(photo("a.png").getPath(), photo("b.png").getPath()))));
        tapTile(activity, 0, R.id.imageView);
        PhotoPreviewActivity preview = start(PhotoPreviewActivity.class, waitForStarted(PhotoPreviewActivity.class));
        click(preview, R.id.tv_right);
        click(preview, R.id.iv_left);
        Parcel parcel = Parcel.obtain();
        shadowOf(preview).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(activity).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /** A picture file as the gallery holds it. */
    protected static File photo(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How many pictures the backend has been sent (and serves). */
    protected int uploads() throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object data = db.get(server);
        Field files = data.getClass().getDeclaredField("files");
        files.setAccessible(true);
        return ((java.util.Map<?, ?>) files.get(data)).size();
    }

    /** What the backend replacement now holds (its in-memory data, as seeded and changed). */
    protected JsonObject backend() throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object data = db.get(server);
        Field root = data.getClass().getDeclaredField("root");
        root.setAccessible(true);
        return (JsonObject) root.get(data);
    }

    /** The backend's row of the given table with this id. */
    protected JsonObject row(String table, String id) throws Exception {
        for (JsonElement e : backend().getAsJsonArray(table)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
