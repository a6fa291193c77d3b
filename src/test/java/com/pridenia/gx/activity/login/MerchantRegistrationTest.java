/*
 * Tests merchant registration end to end, for a mobile unknown to the stub server. The area comes
 * from the first row of each cascading list, and the category is the picker's preselected choice.
 * After registering, the app returns to login, and a code login then opens the new shop with the
 * owner role.
 */
package com.pridenia.gx.activity.login;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.activity.MainActivity;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.window.SelectAddressRegDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class MerchantRegistrationTest extends AccountTestBase {

    /**
     * Not seeded, so the registration creates the account.
     */
    private static final String NEW_MOBILE = "13900000009";

    @Test
    public void registeredMerchantLogsInToTheNewShop() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // On the default code-login screen this button opens registration; after switching to
        // password login it opens SMS verification instead.
        click(login, R.id.tv_forget_pwd);
        MerchantRegistrationActivity reg = start(MerchantRegistrationActivity.class,
                waitForStarted(MerchantRegistrationActivity.class));
        type(reg, R.id.edt_mobile, NEW_MOBILE);
        type(reg, R.id.edt_code, smsCode(reg, R.id.btn_getVerifyCode, NEW_MOBILE));
        type(reg, R.id.edt_invitation_code, "GX2024");
        type(reg, R.id.edt_owner_name, "王小明");
        type(reg, R.id.edt_store_name, "小明水果店");

        click(reg, R.id.ll_area);
        SelectAddressRegDialog area = addressDialog(reg);
        RecyclerView provinces = area.getDialog().findViewById(R.id.rl_1);
        // Each list fills after a request, so every tap waits for rows. Tapping a province loads
        // its cities, and a city its districts.
        waitFor(() -> provinces.getAdapter().getItemCount() > 0);
        clickRow(provinces, 0);
        RecyclerView cities = area.getDialog().findViewById(R.id.rl_2);
        waitFor(() -> cities.getAdapter().getItemCount() > 0);
        clickRow(cities, 0);
        RecyclerView districts = area.getDialog().findViewById(R.id.rl_3);
        waitFor(() -> districts.getAdapter().getItemCount() > 0);
        clickRow(districts, 0);
        // The area field joins the three picked names without separators.
        assertEquals("浙江省杭州市上城区", ((TextView) reg.findViewById(R.id.tv_area)).getText().toString());

        click(reg, R.id.ll_category);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Submitting without scrolling accepts the picker's preselected category.
        picker.findViewById(R.id.tv_submit).performClick();
        assertEquals("餐饮美食", ((TextView) reg.findViewById(R.id.tv_category)).getText().toString());

        click(reg, R.id.tv_commit);
        // Registration returns to the login screen without logging in.
        waitForStarted(LoginActivity.class);
        assertToast(R.string.register_success);

        login = start(LoginActivity.class, null);
        type(login, R.id.edt_mobile2, NEW_MOBILE);
        type(login, R.id.edt_code, smsCode(login, R.id.btn_getVerifyCode, NEW_MOBILE));
        click(login, R.id.tv_login);
        waitForStarted(MainActivity.class);
        assertEquals("小明水果店", HttpManager.getInstance().getStoreName());
        assertEquals("owner", HttpManager.getInstance().getRole());
    }

    private static SelectAddressRegDialog addressDialog(MerchantRegistrationActivity reg) {
        for (Fragment f : reg.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectAddressRegDialog) {
                return (SelectAddressRegDialog) f;
            }
        }
        // Fails at once with a clear message, instead of a null failing later.
        throw new AssertionError("area dialog not shown");
    }
}
