package com.pridenia.gx.activity.home.cash;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pridenia.gx.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class PersonalBankQualificationTest extends CashTestBase {

    private ActivityController<PersonalBankDetailActivity> detailController;

    /** Shop 102's approved personal application: hub, bank row, account detail, then its edit button. */
    private PersonalBankQualificationActivity openChange() throws Exception {
        CashInformationActivity2 list = openCashList("102");
        row(list, R.id.tv_status, "认证成功").findViewById(R.id.tv_detail).performClick();
        CashLegalizeActivity hub = next(CashLegalizeActivity.class);
        click(hub, R.id.ll_bank_account);
        detailController = nextController(PersonalBankDetailActivity.class);
        waitFor(() -> "6222021202000654321".equals(text(detailController.get(), R.id.tv_bank_num)));
        click(detailController.get(), R.id.tv_edit);
        detailController.pause();
        PersonalBankQualificationActivity change = next(PersonalBankQualificationActivity.class);
        // the account's photos come with the detail, after the bank name
        waitFor(() -> !text(change, R.id.tv_bank).isEmpty()
                && change.findViewById(R.id.tv_bank_positive_pre).getVisibility() == View.VISIBLE);
        return change;
    }

    /** The backend keeps the new card and the account detail shows it on return. */
    @Test
    public void approvedPersonalAccountChangesBankCard() throws Exception {
        PersonalBankQualificationActivity change = openChange();
        assertEquals(View.GONE, change.findViewById(R.id.tv_save).getVisibility());
        ((EditText) change.findViewById(R.id.edt_bank_num)).setText("6217000010001234567");
        click(change, R.id.tv_confirm);
        waitFor(() -> ShadowToast.showedToast("变更成功"));

        detailController.resume();
        waitFor(() -> "6217000010001234567".equals(text(detailController.get(), R.id.tv_bank_num)));
        assertEquals("中国工商银行", text(detailController.get(), R.id.tv_bank_name));
    }

    /** A bad reserved phone is refused on the screen, and the card stays as it was. */
    @Test
    public void bankCardChangeWithBadPhoneIsRefused() throws Exception {
        PersonalBankQualificationActivity change = openChange();
        ((EditText) change.findViewById(R.id.edt_bank_num)).setText("6217000010001234567");
        ((EditText) change.findViewById(R.id.edt_phone)).setText("1380000");
        click(change, R.id.tv_confirm);
        assertEquals(change.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());

        // the detail, back on top, loads the account again: the old card, and no change was sent
        ((android.widget.TextView) detailController.get().findViewById(R.id.tv_bank_num)).setText("");
        detailController.resume();
        waitFor(() -> !text(detailController.get(), R.id.tv_bank_num).isEmpty());
        assertEquals("6222021202000654321", text(detailController.get(), R.id.tv_bank_num));
        assertEquals(change.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
    }

    /** In the bank picker, a key typed into the search box leaves load-more to bring the second page. */
    @Test
    public void bankPickerLoadsTheNextPageAfterAKeyIsTyped() throws Exception {
        PersonalBankQualificationActivity change = openChange();
        click(change, R.id.ll_bank);
        SelectBankListActivity banks = next(SelectBankListActivity.class);
        RecyclerView rows = banks.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        EditText search = banks.findViewById(R.id.edt_search_content);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
        View refresh = banks.findViewById(R.id.smartRefreshLayout);
        waitFor(() -> {
            long t = SystemClock.uptimeMillis(); // a drag up: scrolls the list, and at its end loads more
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0, -1000, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 0, -1000, 0));
            return rows.getAdapter().getItemCount() == 12;
        });
    }
}
