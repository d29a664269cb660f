package com.ixvomex.tianshipai_member.consult.activity;

import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;

/**
 * 帮助中心：与WebViewActivity相同，标题和地址由TITLE、URL传入
 */
public class HelpWebViewActivity extends WebViewActivity {
}
