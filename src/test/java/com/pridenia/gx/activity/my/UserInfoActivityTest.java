package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CropActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zuo.biao.library.ui.ItemMenuDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends MyTestBase {

    private UserInfoActivity open() throws Exception {
        UserInfoActivity info = openFrom(openMy(), R.id.ll_user_info, UserInfoActivity.class);
        waitFor(() -> MANAGER.equals(text(info, R.id.tv_phone)));
        return info;
    }

    /** Taps the avatar, picks this file from the gallery and gives the crop screen the app starts. */
    private CropActivity pickAvatar(UserInfoActivity info, File picked) throws Exception {
        click(info, R.id.ll_head_image);
        ItemMenuDialog menu = (ItemMenuDialog) info.getSupportFragmentManager().findFragmentByTag("");
        tap(findText(menu.getView(), "从手机相册选择"));
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return start(CropActivity.class, waitForStarted(CropActivity.class));
    }

    private static void returnCrop(UserInfoActivity info, CropActivity crop) {
        shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void avatarSexAndSignatureAreSavedAndShown() throws Exception {
        UserInfoActivity info = open();
        assertTrue(((android.widget.RadioButton) info.findViewById(R.id.rb_woman)).isChecked());

        CropActivity crop = pickAvatar(info, photo("avatar.png"));
        click(crop, R.id.tv_right);
        returnCrop(info, crop);
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));

        click(info, R.id.rb_man);
        ((EditText) info.findViewById(R.id.edt_introduce)).setText("每天新鲜到店");
        click(info, R.id.tv_save);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject account = row("accounts", "1002");
        assertEquals(1, account.get("sex").getAsInt());
        assertEquals("每天新鲜到店", account.get("personalitySign").getAsString());
        assertTrue(account.get("headImg").getAsString().contains("/files/"));
        // the broadcast makes the My tab load the new avatar
        waitFor(() -> account.get("headImg").getAsString().equals(HttpManager.getInstance().getUserImg()));
    }

    @Test
    public void failedCropShowsItsError() throws Exception {
        UserInfoActivity info = open();
        CropActivity crop = pickAvatar(info, new File(app().getCacheDir(), "gone.png"));
        returnCrop(info, crop);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.png"));
    }
}
