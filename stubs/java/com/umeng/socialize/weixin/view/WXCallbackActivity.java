// Stand-in for Umeng share's WXCallbackActivity (a share/sign-in service, not rebuilt): a plain Activity base for the
// WeChat callback screen; its hooks do nothing, the subclass handles the WeChat intent itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;

import com.umeng.weixin.umengwx.b;

public class WXCallbackActivity extends Activity {

    protected void a(Intent intent) {
    }

    public void a(b resp) {
    }
}
