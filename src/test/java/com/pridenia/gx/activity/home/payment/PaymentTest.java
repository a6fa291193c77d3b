/*
 * Checks the payment screens reached from Home against what the backend returns for store 101.
 * These are the payment and buy-card QR codes, the payment journal with its total, day headers and
 * paging, the e-card journal, both search screens, and the refund and e-card detail pages.
 * Expected values are read from the backend with the paths the screens use, so the tests follow
 * the seed data rather than fixed numbers. QR codes are checked by decoding the bitmap an image
 * view shows, which needs native graphics mode. Activity starts are read from the application's
 * started-activity queue.
 */
package com.pridenia.gx.activity.home.payment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.home.HomeTestBase;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.interfaceh5.WebViewActivity;
import com.pridenia.gx.window.ScaleQrImgDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import zuo.biao.library.ui.ItemMenuDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentTest extends HomeTestBase {

    /**
     * Path prefix of every backend read for store 101; the member links checked below also carry
     * storeId=101.
     */
    private static final String STORE = "/mch/store/v1/stores/101";

    /** Both QR codes are drawn from the backend's text; tap enlarges, the menu saves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paymentCodeShowsEnlargesAndSavesTheBackendsCodes() throws Exception {
        PaymentCodeActivity code = fromHome(R.id.ll_payment_code, PaymentCodeActivity.class);
        ImageView qr = code.findViewById(R.id.iv_code);
        String pay = backend(STORE + "/payment/qrcode").get("qrCodeUrl").getAsString();
        String buy = backend(STORE + "/buy-card/qrcode").get("qrCodeUrl").getAsString();
        // decode returns null until a bitmap is set, so this waits until the payment code has been
        // drawn from the backend's text.
        waitFor(() -> pay.equals(decode(qr)));

        // Requests opened by the screen are drained before switching tabs, so the buy-card wait
        // below starts from a settled screen.
        waitForRequests();
        click(code, R.id.ll_buy_code);
        waitFor(() -> buy.equals(decode(qr)));
        click(code, R.id.iv_code);
        // fragment throws when no dialog of that class is attached, so this also proves the tap
        // opened the enlarged view.
        ScaleQrImgDialog big = fragment(code, ScaleQrImgDialog.class);
        // The enlarged dialog's image is found by walking its window's view tree, and it must
        // carry the same buy-card code.
        assertEquals(buy, decode(findImage(big.getDialog().getWindow().getDecorView())));

        click(code, R.id.iv_right);
        ItemMenuDialog menu = fragment(code, ItemMenuDialog.class);
        clickText(menu.getView(), "保存到手机");
        // Saving writes into this folder of the emulated external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "pridenia");
        waitFor(() -> "请至文件夹gongxiang查看下载的文件!".equals(ShadowToast.getTextOfLatestToast()));
        // Once the save toast shows, exactly one file must be in the folder.
        assertEquals(1, folder.list().length);
    }

    /** The buy-card tab tapped before the codes arrive shows the buy-card code once it comes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyTabTappedBeforeTheCodesArriveShowsTheBuyCode() throws Exception {
        homeView(openHome(), R.id.ll_payment_code).performClick();
        // A task queued on AsyncTask's serial executor blocks every later task there until the
        // latch opens, so the screen's code answers cannot arrive before the tab tap.
        CountDownLatch answers = new CountDownLatch(1); // the app's requests wait behind this task
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { answers.await(); } catch (InterruptedException e) { } });
        PaymentCodeActivity code = follow(PaymentCodeActivity.class);
        click(code, R.id.ll_buy_code);
        // Releasing the latch only after the tab tap makes the codes arrive while the buy-card tab
        // is already selected.
        answers.countDown();
        String buy = backend(STORE + "/buy-card/qrcode").get("qrCodeUrl").getAsString();
        waitForRequests();
        ImageView qr = code.findViewById(R.id.iv_code);
        waitFor(() -> buy.equals(decode(qr)));
    }

    /** Total and count from the backend, ten rows a page, more on load-more until the end. */
    @Test
    public void paymentListShowsTotalAndLoadsMorePages() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        Fragment f = fragment(brief, PaymentFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // The census gives the count (sumNum) and the amount (sumAmount) that the list's header
        // row must show.
        JsonObject census = backend(STORE + "/payment/journal/total/census");
        int total = census.get("sumNum").getAsInt();
        // Eleven items are the header row plus one page of ten rows. The header shows the total
        // amount and, between bars, the count.
        waitFor(() -> list.getAdapter().getItemCount() == 11
                && rowText(list, 0).contains(census.get("sumAmount").getAsString()));
        assertTrue(rowText(list, 0).contains("|" + total + "|"));
        // This is the first page as the list asks for it: pageNum 1 with ten rows.
        com.google.gson.JsonArray page = backend(STORE + "/payment/journal?pageNum=1&pageSize=10").getAsJsonArray("list");
        assertTrue(rowText(list, 1).contains(page.get(0).getAsJsonObject().get("nickName").getAsString()));
        // grouped by day: a day's header sits above its first row only
        for (int i = 0; i < page.size(); i++) {
            String day = page.get(i).getAsJsonObject().get("billDate").getAsString();
            boolean firstOfDay = i == 0 || !day.equals(page.get(i - 1).getAsJsonObject().get("billDate").getAsString());
            // laidOut lays the list out so every position has a view holder; i + 1 skips the
            // header at position 0.
            View row = laidOut(list).findViewHolderForAdapterPosition(i + 1).itemView;
            // Only a row whose billDate differs from the row before it gets a top decoration. For
            // example, dates A, A, B give heights >0, 0, >0.
            assertEquals(firstOfDay, list.getLayoutManager().getTopDecorationHeight(row) > 0);
        }

        View refresh = f.getView().findViewById(R.id.smartRefreshLayout);
        // Each round drags once, and the wait repeats the drags until the adapter holds every
        // journal row plus the header.
        waitFor(() -> {
            drag(refresh, -1000); // up: scrolls the list, and at its end loads the next page
            return list.getAdapter().getItemCount() == total + 1;
        });
        // A drag past the last page must add nothing, so the count stays at total + 1.
        drag(refresh, -1000);
        waitForRequests();
        assertEquals(total + 1, list.getAdapter().getItemCount());
    }

    /** A next page that fails shows the reload page; reload starts again from the first page. */
    @Test
    public void reloadAfterAFailedPageStartsFromPageOne() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        View root = fragment(brief, PaymentFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The first row's order number is kept to recognise page one after the reload.
        String first = backend(STORE + "/payment/journal?pageNum=1&pageSize=10").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("orderSn").getAsString();
        String base = HttpRequest.URL_BASE;
        // Port 1 on the local host refuses connections, so the next-page request fails. URL_BASE
        // is static, and the finally block restores it even if the wait throws.
        HttpRequest.URL_BASE = "http://127.0.0.1:1"; // nothing listens there
        try {
            waitFor(() -> {
                drag(root.findViewById(R.id.smartRefreshLayout), -1000);
                return findText(root, "点击刷新") != null;
            });
        } finally {
            HttpRequest.URL_BASE = base;
        }
        // The reload tap must bring back page one, so row 1, the first row after the header, opens
        // the detail of the order kept above.
        clickText(root, "点击刷新");
        waitForRequests();
        tapRow(list, 1);
        assertEquals(first, waitForStarted(PaymentDetailActivity.class).getStringExtra("orderSn"));
    }

    /** The e-card tab lists the store's card payments. */
    @Test
    public void ecardListShowsTheStoresCardPayments() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        Fragment f = fragment(brief, ECardFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        JsonObject page = backend(STORE + "/ecard/journal?pageNum=1&pageSize=10");
        // The e-card list has no header row, so its count matches the backend total and row 0 is
        // the first journal entry.
        waitFor(() -> list.getAdapter().getItemCount() == page.get("total").getAsInt());
        JsonObject first = page.getAsJsonArray("list").get(0).getAsJsonObject();
        assertTrue(rowText(list, 0).contains("￥" + first.get("payAmount").getAsString()));
    }

    /** Confirm shows the month's total and list; a second search starts again from page 1. */
    @Test
    public void searchPaymentsAgainStartsFromPageOne() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        click(brief, R.id.ll_search);
        SearchPaymentActivity search = follow(SearchPaymentActivity.class);
        // The search screen's preset start and end dates are read from its views and reused in the
        // backend query, so both sides cover the same range.
        String dates = "?beginTime=" + text(search, R.id.tv_start_time) + "&endTime=" + text(search, R.id.tv_end_time);
        RecyclerView list = search.findViewById(R.id.recyclerView);

        click(search, R.id.tv_confirm);
        JsonObject month = backend(STORE + "/payment/journal/total/census" + dates);
        waitFor(() -> text(search, R.id.tv_count).equals("共收款：" + month.get("sumAmount").getAsString())
                && list.getAdapter().getItemCount() == Math.min(10, month.get("sumNum").getAsInt()));

        click(search, R.id.ll_select_time);
        // Choosing the gift type adds fromType=gift to the same dates, and this time every gift
        // row is expected in the list at once.
        clickText(search.findViewById(R.id.al_type), "礼包");
        click(search, R.id.tv_confirm);
        JsonObject gifts = backend(STORE + "/payment/journal/total/census" + dates + "&fromType=gift");
        waitFor(() -> text(search, R.id.tv_count).equals("共收款：" + gifts.get("sumAmount").getAsString())
                && list.getAdapter().getItemCount() == gifts.get("sumNum").getAsInt());
        // A positive count keeps the test from passing on an empty result.
        assertTrue(gifts.get("sumNum").getAsInt() > 0);
        assertTrue(rowText(list, 0).contains("礼包/"));
    }

    /** E-card search by a preset range lists the backend's card payments of those dates. */
    @Test
    public void searchEcardsByLastMonth() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        // The e-card tab is picked in the tab layout first, so the search button opens the e-card
        // search.
        findText(brief.findViewById(R.id.tl_7), "e卡支付").performClick();
        click(brief, R.id.ll_search);
        SearchEcardActivity search = follow(SearchEcardActivity.class);
        click(search, R.id.ll_select_time);
        clickText(search.findViewById(R.id.ll_time), "上月");
        click(search, R.id.tv_confirm);
        JsonObject page = backend(STORE + "/ecard/journal?beginTime=" + text(search, R.id.tv_start_time)
                + "&endTime=" + text(search, R.id.tv_end_time) + "&pageNum=1&pageSize=10");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // A positive total keeps the row check below from passing on an empty range.
        assertTrue(page.get("total").getAsInt() > 0);
        waitFor(() -> list.getAdapter().getItemCount() == page.get("total").getAsInt());
        assertTrue(rowText(list, 0).contains("￥" + page.getAsJsonArray("list").get(0).getAsJsonObject().get("payAmount").getAsString()));
    }

    /** A refund row opens the refund layout with the original order; the member link opens. */
    @Test
    public void refundDetailShowsRefundAndOriginalOrder() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        RecyclerView list = fragment(brief, PaymentFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Rows are scanned from 1, past the header, for the first refund. The loop has no bound,
        // so the first loaded page must contain a refund.
        int row = 1;
        while (!rowText(list, row).contains("退款/")) {
            row++;
        }
        tapRow(list, row);
        PaymentDetailActivity detail = follow(PaymentDetailActivity.class);
        // The detail is read from the backend with the orderSn the row passed in its intent.
        JsonObject d = backend(STORE + "/payment/journal/detail/" + detail.getIntent().getStringExtra("orderSn"));
        waitFor(() -> text(detail, R.id.tv_order_num).length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_refund1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_payment1).getVisibility());
        assertEquals("已退款", text(detail, R.id.tv_status));
        // The refund amount keeps its minus sign and the screen puts the currency sign after it,
        // so -12.50 shows as -￥12.50.
        assertEquals(d.getAsJsonObject("order").get("payAmount").getAsString().replace("-", "-￥"), text(detail, R.id.tv_refund_price));
        JsonObject orig = d.getAsJsonObject("origOrder");
        assertEquals("￥" + orig.get("amount").getAsString(), text(detail, R.id.tv_original_order_price));
        assertEquals(orig.get("cashierName").getAsString(), text(detail, R.id.tv_original_cashier));

        String member = d.getAsJsonObject("order").get("accountId").getAsString();
        // The member link is tapped again on each wait round until the web view activity shows up
        // in the started queue; hasStarted keeps its intent in lastStarted.
        waitFor(() -> { click(detail, R.id.ll_detail); return hasStarted(WebViewActivity.class); });
        // The link is built from URL_BASE, store 101, the order's member account id and
        // nativeBack=true.
        assertEquals(HttpRequest.URL_BASE + "/h5/memberDetail?storeId=101&memberId=" + member + "&nativeBack=true",
                lastStarted.getStringExtra("url"));
    }

    /** An e-card row opens its detail: balance, member, order, and the member link. */
    @Test
    public void ecardDetailShowsBalanceAndMember() throws Exception {
        PaymentBriefActivity brief = fromHome(R.id.ll_payment_record, PaymentBriefActivity.class);
        RecyclerView list = fragment(brief, ECardFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0);
        PaymentEcardDetailActivity detail = follow(PaymentEcardDetailActivity.class);
        JsonObject d = backend(STORE + "/ecard/journal/detial/" + detail.getIntent().getStringExtra("orderSn"));
        waitFor(() -> text(detail, R.id.tv_order_num).length() > 0);
        // The balance text wraps the backend value unchanged between a label and a unit.
        assertEquals("e卡余额：" + d.get("ecardRemainSum").getAsString() + "元", text(detail, R.id.tv_balance));
        assertEquals(d.get("nickName").getAsString(), text(detail, R.id.tv_user_name));
        assertEquals("￥" + d.get("payAmount").getAsString(), text(detail, R.id.tv_order_price));

        waitFor(() -> { click(detail, R.id.ll_detail); return hasStarted(WebViewActivity.class); });
        assertEquals(HttpRequest.URL_BASE + "/h5/memberDetail?storeId=101&memberId=" + d.get("accountId").getAsString()
                + "&nativeBack=true", lastStarted.getStringExtra("url"));
    }

    /**
     * Set by hasStarted to the intent of the matching start, and read right after a successful
     * wait.
     */
    private android.content.Intent lastStarted;

    /** True once the app has started an activity of this class (its intent is kept). */
    private boolean hasStarted(Class<?> cls) {
        // Each call drains the application's started-activity queue until a match, so earlier
        // starts of other classes are dropped and a later call sees only newer starts.
        android.content.Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                lastStarted = next;
                return true;
            }
        }
        return false;
    }

    /**
     * Casts without checking, so the id must belong to a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Depth-first search that returns the first ImageView found, the root included, or null if the
     * tree has none.
     */
    private static ImageView findImage(View root) {
        if (root instanceof ImageView) {
            return (ImageView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Reads the QR code an image view shows, as a phone camera would; null while it shows none. */
    private static String decode(ImageView view) {
        // Until a code is set, the view has no bitmap drawable.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        // The pixels are copied into an ARGB array for ZXing's luminance source.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
