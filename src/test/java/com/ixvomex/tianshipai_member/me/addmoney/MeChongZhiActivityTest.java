/*
 * Tests the recharge screen against the stub server, with the seed investor logged in before each
 * test. A valid amount leads to SinaChongZhiActivity, started for a result. The test drives that
 * page's WebView by calling its WebViewClient by hand. It then passes the pay page's result code
 * back to the recharge screen. The amount checks and the trimming of the amount field are tested
 * without reaching the pay page.
 */
package com.ixvomex.tianshipai_member.me.addmoney;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeChongZhiActivityTest extends StubBackendTest {

    @Before
    public void logIn() throws Exception {
        login(MOBILE, PASSWORD);
    }

    private static String balance() throws Exception {
        // The seed investor's balance as the stub server stores it, kept as a string so it can be
        // compared exactly with the screen's text.
        return StubServer.start().store().investorByMobile(MOBILE).get("balance").getAsString();
    }

    @Test
    public void rechargeOpensThePayPageAndItsReturnGivesTheResult() throws Exception {
        String before = balance();
        MeChongZhiActivity activity = Robolectric.buildActivity(MeChongZhiActivity.class).setup().get();
        final TextView balanceView = (TextView) activity.findViewById(R.id.tv_czbalance);
        // Waits until the balance loaded from the server is on screen, before an amount is
        // entered.
        waitUntil(() -> balanceView.getText().toString().equals(before));
        ((EditText) activity.findViewById(R.id.et_chongzhimoney)).setText("100");
        activity.findViewById(R.id.tv_chongzhicommit).performClick();
        // peek leaves the intent in place for the get call that follows.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SinaChongZhiActivity.class.getName(), payIntent.getComponent().getClassName());

        // the pay page: the form from ADDMONEY leads on to the pay service's page
        SinaChongZhiActivity pay = Robolectric.buildActivity(SinaChongZhiActivity.class, payIntent).setup().get();
        WebView webView = (WebView) pay.findViewById(R.id.wv_sina_chognzhi);
        String html = shadowOf(webView).getLastLoadData().data;
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // Calls the WebViewClient as if the page had followed its first link; the WebView then
        // loads that link itself.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
        assertEquals(link.group(1), shadowOf(webView).getLastLoadedUrl());

        // back at the return URL: the pay page closes with 201, the recharge screen with its result
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, SinaChongZhiActivity.RETURNURL);
        assertTrue(pay.isFinishing());
        assertEquals(SinaChongZhiActivity.CHONGZHISUCCESS, shadowOf(pay).getResultCode());
        // receiveResult hands the pay page's code to the recharge screen's onActivityResult.
        shadowOf(activity).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(activity.isFinishing());
        assertEquals(MeChongZhiActivity.CHONGZHI_RESULT, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusesAnEmptyOrZeroAmountAndKeepsTwoDecimals() throws Exception {
        MeChongZhiActivity activity = Robolectric.buildActivity(MeChongZhiActivity.class).setup().get();
        EditText money = (EditText) activity.findViewById(R.id.et_chongzhimoney);
        activity.findViewById(R.id.tv_chongzhicommit).performClick();
        assertEquals("请输入充值金额", dialogMessage(activity));
        money.setText("0.00");
        activity.findViewById(R.id.tv_chongzhicommit).performClick();
        assertEquals("请输入正确的充值金额", dialogMessage(activity));
        money.setText("12.345");
        // Digits past the second decimal are dropped as typed: 12.345 becomes 12.34, not 12.35.
        assertEquals("12.34", money.getText().toString());
        money.setText(".");
        // A lone point gets a leading 0.
        assertEquals("0.", money.getText().toString());
        // None of the refused taps started a screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
