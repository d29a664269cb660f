/*
 * Shows a web page in a WebView with JavaScript turned on. The toolbar title comes from the title
 * extra and the address from the url extra.
 */
package com.ixvomex.tianshipai_member.consult.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

/**
 * 资讯文章：标题和地址由title、url传入
 */
public class ConsultContentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadToolBarView();
        mToolBarTitle.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links that are followed load inside this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
