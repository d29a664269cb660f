/*
 * Loads the payment form html from the html extra into a JavaScript-enabled WebView and follows
 * its navigation in place. When navigation reaches exactly RETURNURL, it sets CHONGZHISUCCESS and
 * closes instead of loading that page.
 */
package com.ixvomex.tianshipai_member.me.addmoney;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

/**
 * 新浪支付页面（充值、提现）：页面回到returnUrl时返回CHONGZHISUCCESS
 */
public class SinaChongZhiActivity extends BaseActivity {
    public static final int CHONGZHISUCCESS = 201;
    public static final String HTML = "html";
    // 充值、提现请求里带的返回链接
    public static final String RETURNURL = "http://www.shop.example/user/account/overview";
    private WebView webViewSinaCZ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_chongzhi);
        webViewSinaCZ = findViewById(R.id.wv_sina_chognzhi);
        webViewSinaCZ.getSettings().setJavaScriptEnabled(true);
        webViewSinaCZ.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is an exact string match, so a link that differs by query text or scheme is
                // loaded like any other page.
                if (url.equals(RETURNURL)) {//回到商户页面，支付流程结束
                    setResult(CHONGZHISUCCESS);
                    finish();
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the URL was handled here, so the explicit
                // loadUrl above is what performs the navigation.
                return true;
            }
        });
        webViewSinaCZ.loadData(getIntent().getStringExtra(HTML), "text/html", "UTF-8");
    }
}
