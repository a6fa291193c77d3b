package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.CustomizeCameraActivity;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.constant.Constant;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the cashier qualification flows: rows, photo results, pickers, the registry. */
public abstract class CashFlowTestBase extends CashTestBase {

    /** Logs in as the manager of shop 101 and opens "收银信息" with Home's "收银认证" tile. */
    protected CashInformationActivity2 openCashInformation() throws Exception {
        grantPermissions();
        MainActivity main = start(MainActivity.class, loginWithPassword(MANAGER));
        waitFor(() -> findText(main, "收银认证") != null);
        clickRow(findText(main, "收银认证"));
        CashInformationActivity2 list = start(CashInformationActivity2.class, waitForStarted(CashInformationActivity2.class));
        waitFor(() -> findText(list, "认证成功") != null);
        return list;
    }

    /** The list row that shows this text. */
    protected static View row(Activity activity, String text) {
        return rowOf(findText(activity, text));
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** From "收银信息": "新增", the merchant type row whose memo starts with memo, then the preparation page's next. */
    protected Intent startApplication(String memo, Class<? extends Activity> preparation, Class<? extends Activity> firstStep) throws Exception {
        CashInformationActivity2 list = openCashInformation();
        click(list, R.id.tv_right);
        SelectBusinessActivity select = start(SelectBusinessActivity.class, waitForStarted(SelectBusinessActivity.class));
        waitFor(() -> findText(select, memo) != null);
        clickRow(findText(select, memo));
        Activity prepare = start(preparation, waitForStarted(preparation));
        click(prepare, R.id.tv_next);
        return waitForStarted(firstStep);
    }

    /** Taps a photo slot, takes "拍照" in the menu and delivers a photo file as the custom camera returns it. */
    protected void cameraPhoto(FragmentActivity activity, int slot) throws Exception {
        click(activity, slot);
        clickMenu(activity, "拍照");
        Intent camera = waitForStarted(CustomizeCameraActivity.class);
        Intent result = new Intent().putExtra(Constant.CUSTOMIZE_CAMERA, imageFile().getPath());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, result);
    }

    /** Taps a photo slot, takes "从手机相册选择" and delivers a picked photo's Uri as the picker returns it. */
    protected void galleryPhoto(FragmentActivity activity, int slot) throws Exception {
        click(activity, slot);
        clickMenu(activity, "从手机相册选择");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile())));
    }

    /** Clicks an item of the photo menu (ItemMenuDialog) that is showing; fails when it lacks the item. */
    protected static void clickMenu(FragmentActivity activity, String item) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && findText(f.getView(), item) != null) {
                View row = findText(f.getView(), item);
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** A real small PNG photo on disk. */
    protected static File imageFile() throws Exception {
        File file = File.createTempFile("photo", ".png", app().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens a wheel picker (SinglePicker) with the row, once its list holds name, and picks name. */
    protected static void pickWheel(Activity activity, int row, String name) throws Exception {
        waitFor(() -> {
            click(activity, row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.np_item);
            int index = java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(name);
            if (index >= 0) {
                picker.setValue(index);
                dialog.findViewById(R.id.tv_submit).performClick();
            } else {
                dialog.dismiss();
            }
            return index >= 0;
        });
    }

    /** Clicks, once it is listed, the row with this text in a list of the dialog fragment that is showing. */
    protected static void pickInDialog(FragmentActivity activity, String name) throws Exception {
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                TextView row = f instanceof DialogFragment && f.getView() != null ? findRow(f.getView(), name) : null;
                if (row != null) {
                    clickRow(row);
                    return true;
                }
            }
            return false;
        });
    }

    private static TextView findRow(View view, String name) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(name) && inList(view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean inList(View view) {
        return view.getParent() instanceof android.support.v7.widget.RecyclerView
                || view.getParent() instanceof View && inList((View) view.getParent());
    }

    /** The bank, province, city and first branch pickers, from a bank step's "所属银行" and "开户支行". */
    protected void pickBankAndBranch(FragmentActivity step, String bankName) throws Exception {
        click(step, R.id.ll_open_bank);
        Intent openBank = waitForStarted(SelectOpenBankActivity.class);
        SelectOpenBankActivity branch = start(SelectOpenBankActivity.class, openBank);
        click(branch, R.id.ll_bank);
        Intent bankIntent = waitForStarted(SelectBankListActivity.class);
        SelectBankListActivity banks = start(SelectBankListActivity.class, bankIntent);
        waitFor(() -> findText(banks, bankName) != null);
        clickRow(findText(banks, bankName));
        shadowOf(branch).receiveResult(bankIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        pickWheel(branch, R.id.ll_province, "浙江省");
        pickWheel(branch, R.id.ll_city, "杭州市");
        click(branch, R.id.tv_confirm);
        Intent listIntent = waitForStarted(SelectOpenBankListActivity.class);
        SelectOpenBankListActivity list = start(SelectOpenBankListActivity.class, listIntent);
        waitFor(() -> findText(list, "杭州西湖支行") != null);
        clickRow(findText(list, "杭州西湖支行"));
        shadowOf(branch).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(step).receiveResult(openBank, shadowOf(branch).getResultCode(), shadowOf(branch).getResultIntent());
    }

    /** The shop step (ShopLegalizeActivity): category, area, photos, contact; "下一步" opens next. */
    protected Intent fillShop(Class<? extends Activity> next, boolean bill) throws Exception {
        ShopLegalizeActivity shop = start(ShopLegalizeActivity.class, waitForStarted(ShopLegalizeActivity.class));
        upload(shop, R.id.iv_door, R.id.tv_door_pre);
        upload(shop, R.id.iv_check, R.id.tv_check_pre);
        upload(shop, R.id.iv_interior, R.id.tv_interior_pre);
        if (bill) {
            upload(shop, R.id.iv_bill, R.id.tv_bill_pre);
        }
        click(shop, R.id.ll_category);
        pickInDialog(shop, "零售");
        pickInDialog(shop, "生鲜果蔬");
        pickInDialog(shop, "水果店");
        click(shop, R.id.ll_area);
        pickInDialog(shop, "浙江省");
        pickInDialog(shop, "杭州市");
        pickInDialog(shop, "西湖区");
        type(shop, R.id.edt_detail_address, "文三路100号");
        for (int hours : new int[]{R.id.tv_start_time, R.id.tv_end_time}) {
            click(shop, hours);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        }
        type(shop, R.id.edt_connect_name, "李四");
        type(shop, R.id.edt_connect_phone, "13912345678");
        type(shop, R.id.edt_connect_email, "lisi@mail.com");
        click(shop, R.id.tv_next);
        return waitForStarted(next);
    }

    /**
     * An ID step's front (camera), back and hand-held photos. The reading that follows the front and
     * the back photo fills the name; the user types over it after each one has come back.
     */
    protected void idPhotos(FragmentActivity step) throws Exception {
        cameraPhoto(step, R.id.iv_idcard_positive);
        waitFor(() -> text(step, R.id.edt_name).equals("张三"));
        type(step, R.id.edt_name, "李四");
        upload(step, R.id.iv_idcard_obverse, R.id.tv_idcard_obverse_pre);
        waitFor(() -> text(step, R.id.edt_name).equals("张三"));
        upload(step, R.id.iv_idcard_hand, R.id.tv_idcard_hand_pre);
        type(step, R.id.edt_name, "李四");
    }

    /** Once the stored record has loaded: a bank step's card or licence photo (with the card reading, if any), bank and branch, number and phone. */
    protected void fillBank(FragmentActivity step, String account, boolean reading) throws Exception {
        waitFor(() -> text(step, R.id.tv_name).contains("李四"));
        upload(step, R.id.iv_bank_positive, R.id.tv_bank_positive_pre);
        if (reading) {
            waitFor(() -> !text(step, R.id.edt_bank_num).isEmpty());
        }
        pickBankAndBranch(step, "中国工商银行");
        type(step, R.id.edt_bank_num, account);
        type(step, R.id.edt_phone, "13912345678");
    }

    /** A photo from the picker into a slot; waits until its preview shows (the upload came back). */
    protected void upload(FragmentActivity activity, int slot, int preview) throws Exception {
        galleryPhoto(activity, slot);
        waitFor(() -> activity.findViewById(preview).isShown());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first shown TextView whose text contains part. */
    protected static TextView findText(Activity activity, String part) {
        shadowOf(Looper.getMainLooper()).idle();
        return findText(activity.getWindow().getDecorView(), part);
    }

    private static TextView findText(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (a RecyclerView child) that holds this view. */
    protected static void clickRow(View view) {
        rowOf(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The registry's stored base info with this id, as the backend holds it now. */
    protected JsonObject baseInfo(String id) throws Exception {
        for (JsonElement e : registry()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** All base infos the backend's registry holds. */
    protected JsonArray registry() throws Exception {
        Field dbField = BackendServer.class.getDeclaredField("db");
        dbField.setAccessible(true);
        Object db = dbField.get(server);
        Method array = db.getClass().getDeclaredMethod("array", String.class);
        array.setAccessible(true);
        return (JsonArray) array.invoke(db, "baseInfos");
    }
}
