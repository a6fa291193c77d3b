/*
 * Robolectric tests that drive the write-off screens: a decoded QR result fed to the scan screen,
 * a code typed on the manual entry screen, and the records screen with its date range. Each
 * outcome is checked against the backend's write-off journal for store 101, fetched with the same
 * dates the screen shows. A scan reaches the activity through the scanner view's private result
 * handler, found by reflection. The main looper is then idled so the activity has handled the
 * result before any assertion. Whether the result dialog is open is read from the activity's
 * fragment manager.
 */
package com.pridenia.gx.activity.home.writeoff;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.home.HomeTestBase;
import com.pridenia.gx.window.ImgMessageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WriteOffTest extends HomeTestBase {

    /**
     * Path prefix shared by both journal queries, so they always read the store the signed-in
     * manager works in.
     */
    private static final String STORE = "/mch/store/v1/stores/101";

    /** Scanned codes are written off, two in a row too (dialog for 2 s); a used or unknown code shows the backend's message. */
    @Test
    public void scannedCodeIsWrittenOffOnce() throws Exception {
        ScanQRCodeActivity scan = fromHome(R.id.ll_write_off, ScanQRCodeActivity.class);
        scanned(scan, "YH1002");
        // The dialog appears only once the write-off request has answered, so the journal check
        // waits for it.
        waitFor(() -> dialog(scan) != null);
        assertTrue(writtenOff("YH1002"));
        // The toast count is taken before the repeat scan, so an equal count afterwards proves the
        // repeat showed no message at all.
        int toasts = ShadowToast.shownToastCount();
        scanned(scan, "YH1002"); // still in view
        // Lets any request the repeat scan might have sent finish first, so a late toast cannot
        // slip past the equality check.
        waitForRequests();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A different code is still written off while the first dialog is open.
        scanned(scan, "YH1004"); // the next customer within the 2 s
        waitFor(() -> writtenOff("YH1004"));
        waitForRequests();
        // Advances simulated time by the dialog's 2 seconds, after which no dialog may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, dialog(scan));

        // With the dialog gone, the same code is sent again and the backend refuses it as already
        // written off; YH2001 is refused as unknown.
        scanned(scan, "YH1002");
        waitFor(() -> "该优惠码已核销".equals(ShadowToast.getTextOfLatestToast()));
        scanned(scan, "YH2001");
        waitFor(() -> "优惠码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, dialog(scan));
    }

    /** From the scan screen, a typed code is written off. */
    @Test
    public void typedCodeIsWrittenOff() throws Exception {
        ScanQRCodeActivity scan = fromHome(R.id.ll_write_off, ScanQRCodeActivity.class);
        click(scan, R.id.tv_manually);
        EditPrivilegeCodeActivity edit = follow(EditPrivilegeCodeActivity.class);
        // Confirming the empty field only shows the edit_code1 toast.
        click(edit, R.id.tv_confirm);
        assertEquals(edit.getString(R.string.edit_code1), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edt_code)).setText(" YH1003 ");
        // The journal check looks for the bare code, so the surrounding spaces must not reach the
        // record.
        click(edit, R.id.tv_confirm);
        waitFor(() -> dialog(edit) != null);
        assertTrue(writtenOff("YH1003"));
    }

    /** The records of the default range, then of a range picked with the two date pickers. */
    @Test
    public void writeOffRecordsFollowTheDateRange() throws Exception {
        WriteOffBriefActivity brief = fromHome(R.id.ll_write_off_record, WriteOffBriefActivity.class);
        TextView count = brief.findViewById(R.id.tv_count);
        RecyclerView list = brief.findViewById(R.id.recyclerView);
        // Reads the dates the screen shows, so the expected records match its default range.
        JsonObject all = journal(brief);
        // The count label only shows the backend's total after the screen's own request has
        // finished, so this doubles as the wait for it.
        waitFor(() -> count.getText().toString().equals("核销" + all.get("total").getAsInt() + "次"));
        assertEquals(all.get("total").getAsInt(), list.getAdapter().getItemCount());
        JsonObject first = all.getAsJsonArray("list").get(0).getAsJsonObject();
        // The trailing bar makes the match end at the field's end, so a longer value that merely
        // starts with the expected one does not pass.
        assertTrue(rowText(list, 0).contains(first.get("nickName").getAsString() + "|"));
        assertTrue(rowText(list, 0).contains(first.get("privilegeCode").getAsString() + "|"));

        // Two picks set the start date and then the end date, each left on today.
        click(brief, R.id.ll_select_time);
        pick();
        pick();
        assertEquals(today(), ((TextView) brief.findViewById(R.id.tv_start_time)).getText().toString());
        JsonObject todays = journal(brief);
        // Needs seeded records before today; with none, the totals are equal and this strict check
        // fails.
        assertTrue(todays.get("total").getAsInt() < all.get("total").getAsInt());
        // Count and list are awaited together, since either one may be updated first.
        waitFor(() -> count.getText().toString().equals("核销" + todays.get("total").getAsInt() + "次")
                && list.getAdapter().getItemCount() == todays.get("total").getAsInt());
    }

    /** Taps the picker's select button (it opens on today). */
    private static void pick() {
        // The second call relies on the first selection having opened the end-date picker as the
        // latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select).performClick();
        // Runs the work the click posted, so the picked date is on screen before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dates are passed exactly as displayed, in the screen's own format. A page size of 100 is
     * meant to fetch every record in one call.
     */
    private static JsonObject journal(WriteOffBriefActivity brief) throws Exception {
        return backend(STORE + "/privilege/write-off/journal?beginTime="
                + ((TextView) brief.findViewById(R.id.tv_start_time)).getText() + "&endTime="
                + ((TextView) brief.findViewById(R.id.tv_end_time)).getText() + "&pageNum=1&pageSize=100");
    }

    /** Whether the backend's records of today hold this code. */
    private static boolean writtenOff(String code) throws Exception {
        // Matching the quoted JSON value keeps "YH100" from matching a record of "YH1002".
        return backend(STORE + "/privilege/write-off/journal?beginTime=" + today() + "&endTime=" + today() + "&pageNum=1&pageSize=100")
                .toString().contains("\"privilegeCode\":\"" + code + "\"");
    }

    /** The camera's decoder hands its result to the scanner view this way (a message to its result handler). */
    private static void scanned(ScanQRCodeActivity scan, String text) throws Exception {
        BarcodeView view = ((CompoundBarcodeView) scan.findViewById(R.id.bv_barcode)).getBarcodeView();
        // The handler is a private field of the library's view, so this breaks if the library
        // renames it.
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(view);
        // Wraps a ZXing result with no raw bytes or points in the message the decoder would send.
        // sendToTarget queues it on the handler.
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        // Delivers the queued message so the activity's scan callback has run before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the first ImgMessageDialog still added, or null; isAdded skips a dismissed dialog that
     * is still listed.
     */
    private static ImgMessageDialog dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImgMessageDialog && f.isAdded()) {
                return (ImgMessageDialog) f;
            }
        }
        return null;
    }
}
