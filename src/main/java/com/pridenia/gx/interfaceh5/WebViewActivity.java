/*
 * Shows a web page in a WebView under the app header. The caller passes a title and a URL through
 * createIntent, and onCreate reads them back before initView and initData use them. A non-empty
 * title stays fixed, while an empty one lets the page's own title fill the header. Back first
 * walks the WebView history before leaving the page.
 */
package com.pridenia.gx.interfaceh5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.util.StringUtil;

/**
 * 网页页面: 协议、H5 子系统、会员详情和推送链接。标题为空时显示网页自己的标题。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by createIntent and onCreate; changing one side alone loses the
     * value.
     */
    private static final String TITLE = "title";
    private static final String URL = "url";

    private ImageView ivLeft;
    private TextView tvHeadTitle;
    private WebView webView;

    private String title;
    private String url;

    /**启动这个Activity的Intent
     * @param context
     * @param title     标题, 为空时用网页标题
     * @param url       网页地址, 可能为 null(数据还没加载)
     * @return
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(TITLE, title)
                .putExtra(URL, url);
        // 推送广播里启动时没有 Activity 上下文
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-Activity context unless the new task
            // flag is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view, this);

        // Read before initView, which needs title for the header, and before initData, which needs
        // url.
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        tvHeadTitle = findView(R.id.tv_head_title);
        webView = findView(R.id.web_view);

        // A null title leaves the header blank until onReceivedTitle can fill it.
        tvHeadTitle.setText(title == null ? "" : title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Acts only when no title was passed in, so a passed title is never overwritten,
                // and a null page title is ignored.
                if (StringUtil.isEmpty(title) && pageTitle != null) {
                    tvHeadTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        // A null or empty url loads nothing and leaves a blank page.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Used by both the header back button and the system back key. For example, after two link
        // clicks it steps back twice before closing the page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down to release its resources before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
}
