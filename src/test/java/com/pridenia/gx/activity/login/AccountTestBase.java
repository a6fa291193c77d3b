package com.pridenia.gx.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the account jobs' tests (login, WeChat, registration, shop, session). */
public abstract class AccountTestBase extends AppTestBase {
    /** Seeded in stubs/server: an account with no shop (1003). */
    protected static final String NO_SHOP = "13800000003";

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the screen's "get code" button and gives the code that the backend sent to the mobile. */
    protected String smsCode(Activity activity, int buttonId, String mobile) throws Exception {
        click(activity, buttonId);
        waitFor(() -> server.lastSmsCode(mobile) != null);
        return server.lastSmsCode(mobile);
    }

    protected static void assertToast(String text) {
        assertTrue("toast " + text, ShadowToast.showedToast(text));
    }

    protected static void assertToast(int resId) {
        assertToast(app().getString(resId));
    }

    /** Lays the list out and taps its row. */
    protected static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * WeChat sign-in as on a phone: the user taps the WeChat button on the login screen (WeChat is
     * installed), WeChat asks the user and sends its answer, through the opensdk's channel, to this
     * app's WXEntryActivity. Gives the started WXEntryActivity.
     */
    protected static WXEntryActivity signInWithWeChat(String wxCode) throws Exception {
        return signInWithWeChat(wxCode, 0);
    }

    /** As above, with WeChat's answer code (0 when the user agrees). */
    protected static WXEntryActivity signInWithWeChat(String wxCode, int errCode) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // not WeChat's signature: the opensdk's request goes nowhere, the answer below is WeChat's part
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app().getPackageManager()).installPackage(weChat);
        LoginActivity login = start(LoginActivity.class, null);
        click(login, com.pridenia.gx.R.id.ll_bind_wx);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = wxCode;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent answer = waitForStarted(WXEntryActivity.class);
        return start(WXEntryActivity.class, answer);
    }
}
