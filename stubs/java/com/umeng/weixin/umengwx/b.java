// Stand-in for a class of Umeng share's WeChat module that the SDK names "b" (a share/sign-in service, not rebuilt): the
// response type of WXCallbackActivity.a(b); it holds nothing.
package com.umeng.weixin.umengwx;

public class b {
}
