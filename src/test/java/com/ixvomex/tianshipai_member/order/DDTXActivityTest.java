/*
 * Exercises the subscription order form DDTXActivity against the stub backend for the logged-in
 * seed investor. Each test opens the form with projId and projStageId extras and waits until the
 * available balance shows, which marks the form's data request as done. It then types an amount
 * into et_price and clicks tv_submit. Local checks and the server's refusal both answer with an
 * AlertDialog read by message(). A good amount starts SinaRenGouActivity, whose WebView is
 * followed through the pay service and back to MainActivity.
 */
package com.ixvomex.tianshipai_member.order;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.order.activity.DDTXActivity;
import com.ixvomex.tianshipai_member.order.activity.SinaRenGouActivity;
import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DDTXActivityTest extends StubBackendTest {
    /**
     * This is the form under test; open() replaces it, so the helpers act on the most recently
     * opened form.
     */
    private DDTXActivity activity;

    @Before
    public void openForm() throws Exception {
        login(MOBILE, PASSWORD);
        open("101", "201");
    }

    private void open(String projId, String projStageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDTXActivity.class)
                .putExtra("projId", projId).putExtra("projStageId", projStageId);
        activity = Robolectric.buildActivity(DDTXActivity.class, intent).setup().get();
        // The balance field fills only after the backend answers, so its becoming non-empty serves
        // as the ready signal for the whole form.
        waitUntil(() -> text(activity, R.id.tv_keyongyue).length() > 0);
    }

    @Test
    public void formShowsProjectAndBalance() throws Exception {
        // The expected balance is read from the store rather than written as a literal, so the
        // test follows whatever the seed data holds.
        String balance = StubServer.start().store().investorByMobile(MOBILE).get("balance").getAsString();
        assertEquals("杭州西湖楼外楼消费众筹", text(activity, R.id.tv_xiangmuming));
        assertEquals("(项目编号：XM10101)", text(activity, R.id.tv_xiangmubianma));
        assertEquals("商户：杭州西湖楼外楼", text(activity, R.id.tv_shanghuming_tianshifen));
        assertEquals("￥1000", text(activity, R.id.tv_zuidirengoujine));
        // the credit line less its 45.5% subscribed
        assertEquals("￥272500.00", text(activity, R.id.tv_shengyuketoujine));
        assertEquals(balance, text(activity, R.id.tv_keyongyue));
    }

    @Test
    public void refusesEmptyTooLargeAndTooSmallAmounts() {
        // The balance read back from the screen is the upper bound, so one more than it must be
        // refused as too much.
        BigDecimal balance = new BigDecimal(text(activity, R.id.tv_keyongyue));
        assertEquals("认购金额不能为空", submit(""));
        assertEquals("您的余额不足，请先充值", submit(balance.add(BigDecimal.ONE).toPlainString()));
        // 999.5 is below the ￥1000 minimum shown on the form.
        assertEquals("认购金额不能小于起购金额", submit("999.5"));
        // None of the three refusals may start the pay page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverRefusalIsShown() throws Exception {
        // a balance above what the project has left, so that only the server refuses
        JsonObject investor = StubServer.start().store().investorByMobile(MOBILE);
        // The original balance is kept so the finally block can restore it, because the store is
        // shared by later tests.
        String balance = investor.get("balance").getAsString();
        investor.addProperty("balance", "100000.00");
        try {
            // Project 111 has ￥29500.00 left, so 30000 exceeds that while staying under the raised
            // balance of 100000.00.
            open("111", "211");
            assertEquals("￥29500.00", text(activity, R.id.tv_shengyuketoujine));
            ((EditText) activity.findViewById(R.id.et_price)).setText("30000");
            activity.findViewById(R.id.tv_submit).performClick();
            // The refusal arrives after a request, so the test waits until an AlertDialog is the
            // latest dialog.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            assertEquals("认购金额不能大于剩余可投金额", message());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            investor.addProperty("balance", balance);
        }
    }

    @Test
    public void decimalAmountOpensThePayPageWhoseReturnUrlBringsBackMainActivity() throws Exception {
        // 1000.50 has a fractional part, and the form must still accept it and start the pay page.
        Intent pay = openPayPage("1000.50");
        String html = pay.getStringExtra(SinaRenGouActivity.HTML);
        assertTrue(html, html.contains("/sina/invest/pay"));
        SinaRenGouActivity payPage = Robolectric.buildActivity(SinaRenGouActivity.class, pay).setup().get();
        WebView webView = (WebView) payPage.findViewById(R.id.wv_sina_chognzhi);
        // The pay page is loaded as HTML data rather than a URL, so getLastLoadData is compared
        // with the HTML extra.
        assertEquals(html, shadowOf(webView).getLastLoadData().data);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // the pay form leads to the pay service's page, which stays in the WebView
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"orderNo\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(form.find());
        String servicePage = form.group(1) + "?orderNo=" + form.group(2);
        // Returning true after loading the address itself keeps the pay service inside this
        // WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, servicePage));
        assertEquals(servicePage, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(payPage).getNextStartedActivity());
        // its link back is the return URL the app sent
        String page;
        // The service page is fetched directly to find the link it offers back to the app.
        try (InputStream in = new URL(servicePage).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, back.find());
        // Following that link must hand control back to the app by starting MainActivity.
        client.shouldOverrideUrlLoading(webView, back.group(1));
        Intent main = shadowOf(payPage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With a default of true, only an explicit false extra passes.
        assertFalse(main.getBooleanExtra("islogin", true));
    }

    @Test
    public void submitWithoutTheOrderDataDoesNothing() {
        // Failing the init endpoint leaves the form without order data for this test.
        StubServer.failing.add("/finance/investor/invest/init");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDTXActivity.class)
                .putExtra("projId", "101").putExtra("projStageId", "201");
        activity = Robolectric.buildActivity(DDTXActivity.class, intent).setup().get();
        // The failure toast is the only sign that the init request ended, so it is awaited instead
        // of the balance.
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_price)).setText("1000");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting without the order data must not start anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        ((EditText) activity.findViewById(R.id.et_price)).setText("300");
        activity.findViewById(R.id.tv_projuct).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("天使派消费额度认购协议", intent.getStringExtra("TITLE"));
        // The agreement URL carries the typed money, the project and stage ids, and the path
        // segment 1001, the seed investor's id.
        assertEquals(HttpUrlContants.HTML_BASE_URL + "/mobile/subscription-agreement/1001?money=300&projId=101&projStageId=201",
                intent.getStringExtra("URL"));
    }

    /** Types the amount, submits, and gives the message of the dialog that answers. */
    private String submit(String amount) {
        ((EditText) activity.findViewById(R.id.et_price)).setText(amount);
        // There is no wait here, because these refusals must come from local checks, so the dialog
        // must already be up when message() reads it.
        activity.findViewById(R.id.tv_submit).performClick();
        return message();
    }

    /** The message of the dialog on screen, which is then closed. */
    private static String message() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Asserting it is still showing keeps a stale, dismissed dialog from an earlier step from
        // being read.
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing it leaves the next check with only its own dialog.
        dialog.dismiss();
        return message;
    }

    /** Submits a good amount and waits for the pay page to be started. */
    private Intent openPayPage(String amount) {
        ((EditText) activity.findViewById(R.id.et_price)).setText(amount);
        activity.findViewById(R.id.tv_submit).performClick();
        // A one-element array lets the lambda keep the Intent it polled, because
        // getNextStartedActivity removes it from the queue and a second call would return null.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SinaRenGouActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
