/*
 * Opens the page given by the URL extra in a WebView, with the TITLE extra as the toolbar title.
 */
package com.ixvomex.tianshipai_member.product.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

/**
 * 网页：标题和地址由TITLE、URL传入
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadToolBarView();
        mToolBarTitle.setText(getIntent().getStringExtra("TITLE"));
        WebView webView = findViewById(R.id.wv_webview);
        // Pages that rely on JavaScript can run, since WebView has it off by default.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
