/*
 * Exercises the personal merchant application. One test submits a full application, from the ID
 * step through shop and bank details to the success screen and back to the main screen. Three
 * tests cover ID-step edge cases. A confirm without photos must toast, start no screen and add
 * nothing to the registry. A photo must keep its own slot when another slot is tapped during its
 * upload. The photo menu must keep its items through a forced garbage collection.
 */
package com.pridenia.gx.activity.home.cash;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CustomizeCameraActivity;
import com.pridenia.gx.activity.MainActivity;

import org.junit.Test;

import java.lang.ref.WeakReference;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFlowTest extends CashFlowTestBase {

    @Test
    public void personalApplicationIsSubmitted() throws Exception {
        Intent first = startApplication("个人：", PersonalPreparationActivity.class, PersonalIdCardQualificationActivity.class);
        PersonalIdCardQualificationActivity id = start(PersonalIdCardQualificationActivity.class, first);
        idPhotos(id);
        type(id, R.id.edt_idcard, "330106199202022345");
        // Tapping short term and then long term leaves long term selected, which the backend
        // stores as the end date asserted below.
        id.findViewById(R.id.rb_short).performClick();
        id.findViewById(R.id.rb_long).performClick();
        click(id, R.id.tv_confirm);

        PersonalBankQualificationActivity bank = start(PersonalBankQualificationActivity.class,
                fillShop(PersonalBankQualificationActivity.class, false));
        fillBank(bank, "6222021202000999999", true);
        upload(bank, R.id.iv_bank_hand, R.id.tv_bank_hand_pre);
        click(bank, R.id.tv_confirm);
        CashSubmitSuccessActivity done = start(CashSubmitSuccessActivity.class, waitForStarted(CashSubmitSuccessActivity.class));
        click(done, R.id.tv_return);
        waitForStarted(MainActivity.class);

        // The bank screen's intent carries the id of the application this run created, so the
        // lookup reads this record and no other.
        String baseInfoId = bank.getIntent().getStringExtra("id");
        JsonObject info = baseInfo(baseInfoId);
        assertEquals(2, info.get("status").getAsInt());
        assertEquals("李四", info.get("legalName").getAsString());
        assertEquals("3099-12-31", info.get("legalEndDate").getAsString());
        assertEquals("水果店", info.get("categoryName").getAsString());
        assertEquals("文三路100号", info.get("address").getAsString());
        // Only the HH:mm shape of the opening time is checked, not a fixed value.
        assertTrue(info.get("openingBegin").getAsString().matches("\\d\\d:\\d\\d"));
        assertEquals("中国工商银行杭州西湖支行", info.get("bankBranchName").getAsString());
        assertEquals("6222021202000999999", info.get("bankAccount").getAsString());
    }

    @Test
    public void idStepWithoutPhotosShowsItsCheckAndSendsNothing() throws Exception {
        PersonalIdCardQualificationActivity id = start(PersonalIdCardQualificationActivity.class,
                startApplication("个人：", PersonalPreparationActivity.class, PersonalIdCardQualificationActivity.class));
        // The registry size is taken after the screen has opened, so any growth after the confirm
        // tap would mean something was sent.
        int applications = registry().size();
        type(id, R.id.edt_name, "李四");
        click(id, R.id.tv_confirm);
        assertEquals(id.getString(R.string.idcard_positive), ShadowToast.getTextOfLatestToast());
        // No started activity shows the flow stopped at the photo check.
        assertNull(shadowOf(id).getNextStartedActivity());
        assertEquals(applications, registry().size());
    }

    @Test
    public void photoKeepsItsSlotWhenAnotherSlotIsTappedDuringTheUpload() throws Exception {
        PersonalIdCardQualificationActivity id = start(PersonalIdCardQualificationActivity.class,
                startApplication("个人：", PersonalPreparationActivity.class, PersonalIdCardQualificationActivity.class));
        // The gallery photo belongs to the front ID slot. The hand-held slot is tapped before the
        // upload's requests finish, and the result must still land in the front slot only.
        galleryPhoto(id, R.id.iv_idcard_positive);
        click(id, R.id.iv_idcard_hand);
        waitForRequests();
        assertTrue(id.findViewById(R.id.tv_idcard_positive_pre).isShown());
        assertFalse(id.findViewById(R.id.tv_idcard_hand_pre).isShown());
    }

    @Test
    public void photoMenuKeepsItsItemsThroughAGarbageCollection() throws Exception {
        PersonalIdCardQualificationActivity id = start(PersonalIdCardQualificationActivity.class,
                startApplication("个人：", PersonalPreparationActivity.class, PersonalIdCardQualificationActivity.class));
        id.findViewById(R.id.iv_idcard_positive).performClick();
        // A fresh object held only weakly is cleared only once a collection has run. Looping until
        // it is gone therefore forces at least one GC while the photo menu is open.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) {
            System.gc();
        }
        // Runs the posted main-thread work so the menu is in place before its item is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        clickMenu(id, "拍照");
        // Reaching the camera screen shows the menu item kept its action after the collection.
        waitForStarted(CustomizeCameraActivity.class);
    }
}
