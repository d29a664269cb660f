/*
 * Hosts a web flow. It loads the URL passed under RETURNURL with JavaScript on, loads every
 * followed link in the same WebView, and closes when navigation reaches the fixed account-overview
 * address.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

public class SinaChangePhoneActivity extends BaseActivity {

    private WebView webViewSina;
    private String htmlStr;
    /**
     * Intent extra key; MMGLActivity puts the server's returnUrl under it.
     */
    public static final String RETURNURL = "returnurl";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_chongzhi);
        init();
    }

    private void init() {
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that null goes straight to
        // loadUrl.
        htmlStr = intent.getStringExtra(RETURNURL);
    }

    private void initView() {

        webViewSina = findViewById(R.id.wv_sina_chognzhi);
        webViewSina.getSettings().setJavaScriptEnabled(true); // 处理js代码
        webViewSina.loadUrl(htmlStr);
        webViewSina.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 回到返回地址时关闭页面
                if (url.equals("http://www.app.example/user/account/overview")){
                    finish();
                }else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the app handled the URL, so pages load
                // only through the loadUrl call above.
                return true;
            }
        });
    }
}
