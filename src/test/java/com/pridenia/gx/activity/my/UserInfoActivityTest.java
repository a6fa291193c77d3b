/*
 * Opens the user info screen from the My tab, where open waits until the phone shows the loaded
 * account. The first test uploads a picked and cropped avatar, saves sex and signature to account
 * 1002, and checks that the saved avatar reaches the HTTP manager. The second test crops a file
 * that does not exist and expects an error naming it.
 */
package com.pridenia.gx.activity.my;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CropActivity;
import com.pridenia.gx.manager.HttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserInfoActivityTest extends MyTestBase {

    private UserInfoActivity open() throws Exception {
        UserInfoActivity info = openFrom(openMy(), R.id.ll_user_info, UserInfoActivity.class);
        waitFor(() -> MANAGER.equals(text(info, R.id.tv_phone)));
        return info;
    }

    @Test
    public void avatarSexAndSignatureAreSavedAndShown() throws Exception {
        UserInfoActivity info = open();
        // The woman button starts checked from the loaded account; after choosing man, the save
        // sends sex 1.
        assertTrue(((android.widget.RadioButton) info.findViewById(R.id.rb_woman)).isChecked());

        CropActivity crop = pickAndCrop(info, R.id.ll_head_image, photo("avatar.png"));
        click(crop, R.id.tv_right);
        returnCrop(info, crop);
        // The upload toast shows the avatar was sent before save is tapped.
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));

        click(info, R.id.rb_man);
        ((EditText) info.findViewById(R.id.edt_introduce)).setText("每天新鲜到店");
        click(info, R.id.tv_save);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject account = row("accounts", "1002");
        // Choosing man stores sex as 1.
        assertEquals(1, account.get("sex").getAsInt());
        assertEquals("每天新鲜到店", account.get("personalitySign").getAsString());
        assertTrue(account.get("headImg").getAsString().contains("/files/"));
        // the broadcast makes the My tab load the new avatar
        waitFor(() -> account.get("headImg").getAsString().equals(HttpManager.getInstance().getUserImg()));
    }

    @Test
    public void failedCropShowsItsError() throws Exception {
        UserInfoActivity info = open();
        // No such file is written, so the crop has no picture to read.
        CropActivity crop = pickAndCrop(info, R.id.ll_head_image, new File(app().getCacheDir(), "gone.png"));
        // Confirm is not tapped; the crop's result is returned as it stands, and the screen's
        // toast names the missing file.
        returnCrop(info, crop);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.png"));
    }
}
