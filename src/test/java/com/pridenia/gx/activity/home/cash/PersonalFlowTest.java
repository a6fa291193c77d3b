package com.pridenia.gx.activity.home.cash;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridenia.gx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFlowTest extends CashTestBase {

    @Test
    public void personalApplicationIsSubmitted() throws Exception {
        Intent first = startApplication("个人：", PersonalPreparationActivity.class, PersonalIdCardQualificationActivity.class);
        PersonalIdCardQualificationActivity id = start(PersonalIdCardQualificationActivity.class, first);
        cameraPhoto(id, R.id.iv_idcard_positive);
        waitFor(() -> id.findViewById(R.id.tv_idcard_positive_pre).isShown());
        upload(id, R.id.iv_idcard_obverse, R.id.tv_idcard_obverse_pre);
        // the stand-in's reading after the back photo; the user then types over it
        type(id, R.id.edt_name, "");
        waitFor(() -> !text(id, R.id.edt_name).isEmpty());
        cameraPhoto(id, R.id.iv_idcard_hand);
        waitFor(() -> id.findViewById(R.id.tv_idcard_hand_pre).isShown());
        type(id, R.id.edt_name, "李四");
        type(id, R.id.edt_idcard, "330106199202022345");
        id.findViewById(R.id.rb_short).performClick();
        id.findViewById(R.id.rb_long).performClick();
        click(id, R.id.tv_confirm);

        PersonalBankQualificationActivity bank = start(PersonalBankQualificationActivity.class,
                fillShop(PersonalBankQualificationActivity.class, false));
        waitFor(() -> text(bank, R.id.tv_name).contains("李四"));
        upload(bank, R.id.iv_bank_positive, R.id.tv_bank_positive_pre);
        upload(bank, R.id.iv_bank_hand, R.id.tv_bank_hand_pre);
        pickBankAndBranch(bank, "中国工商银行");
        type(bank, R.id.edt_bank_num, "6222021202000999999");
        type(bank, R.id.edt_phone, "13912345678");
        click(bank, R.id.tv_confirm);
        waitForStarted(CashSubmitSuccessActivity.class);

        String baseInfoId = bank.getIntent().getStringExtra("id");
        JsonObject info = baseInfo(baseInfoId);
        assertEquals(2, info.get("status").getAsInt());
        assertEquals("李四", info.get("legalName").getAsString());
        assertEquals("3099-12-31", info.get("legalEndDate").getAsString());
        assertEquals("水果店", info.get("categoryName").getAsString());
        assertEquals("文三路100号", info.get("address").getAsString());
        assertTrue(info.get("openingBegin").getAsString().matches("\\d\\d:\\d\\d"));
        assertEquals("中国工商银行杭州西湖支行", info.get("bankBranchName").getAsString());
        assertEquals("6222021202000999999", info.get("bankAccount").getAsString());
    }

    @Test
    public void idStepWithoutPhotosShowsItsCheckAndSendsNothing() throws Exception {
        PersonalIdCardQualificationActivity id = start(PersonalIdCardQualificationActivity.class,
                startApplication("个人：", PersonalPreparationActivity.class, PersonalIdCardQualificationActivity.class));
        type(id, R.id.edt_name, "李四");
        click(id, R.id.tv_confirm);
        assertEquals(id.getString(R.string.idcard_positive), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(id).getNextStartedActivity());
        assertEquals(3, registry().size());
    }
}
