/*
 * Shows an HTML page passed in as a string, with JavaScript on, and watches where it navigates.
 * The page comes from the intent extra named by HTML; each link it follows goes through
 * shouldOverrideUrlLoading, which opens MainActivity when the address matches the return URL and
 * otherwise loads it inside the same view.
 */
package com.ixvomex.tianshipai_member.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;

public class SinaRenGouActivity extends BaseActivity {
    public static final int CHONGZHISUCCESS = 201;
    public static final String HTML = "htmlrengou";
    private WebView webViewSinaCZ;
    private String htmlStr;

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
        htmlStr = getIntent().getStringExtra(HTML);
    }

    private void initView() {
        webViewSinaCZ = findViewById(R.id.wv_sina_chognzhi);
        webViewSinaCZ.getSettings().setJavaScriptEnabled(true);
        webViewSinaCZ.loadData(htmlStr,"text/html","UTF-8");
        webViewSinaCZ.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an exact string match counts; the same page with extra query text is loaded
                // in the view instead.
                if(url.equals(HttpUrlContants.SINAPAGERETURNURL)){//跳到账户概览时返回主界面
                    Intent intent = new Intent(mContext,MainActivity.class);
                    intent.putExtra("islogin",false);
                    startActivity(intent);
                }else{
                    view.loadUrl(url);
                }
                // Returning true keeps the WebView from also handling the navigation itself.
                return true;
            }
        });
    }
}
