/*
 * Tests the withdrawal screen with the seed investor logged in before each test. It checks what
 * the screen shows once loaded, the hand-off to SinaChongZhiActivity, the amount checks and the
 * result screen. openLoaded waits for both the balance and the free-withdrawal count before any
 * test reads the screen. When the pay page's success code is sent back, the screen finishes with
 * 202.
 */
package com.ixvomex.tianshipai_member.me.getcash;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.me.addmoney.SinaChongZhiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeGetCashActivityTest extends StubBackendTest {

    @Before
    public void logIn() throws Exception {
        login(MOBILE, PASSWORD);
    }

    private static String balance() throws Exception {
        return StubServer.start().store().investorByMobile(MOBILE).get("balance").getAsString();
    }

    private MeGetCashActivity openLoaded() throws Exception {
        String balance = balance();
        MeGetCashActivity activity = Robolectric.buildActivity(MeGetCashActivity.class).setup().get();
        // Both fields are awaited because a test may read either; the balance must match the
        // stored string exactly.
        waitUntil(() -> text(activity, R.id.tv_gcbalance).equals(balance) && !text(activity, R.id.tv_free_count).isEmpty());
        return activity;
    }

    @Test
    public void showsBalanceFreeCountAndFeeAndOpensThePayPage() throws Exception {
        MeGetCashActivity activity = openLoaded();
        assertEquals("CMB(尾号:5678)", text(activity, R.id.tv_getcashbankcard));
        assertEquals("2", text(activity, R.id.tv_free_count));// the seed investor has used 1 of 3
        assertEquals("￥0.00", text(activity, R.id.tv_shouxufei));
        assertEquals("2.6120", text(activity, R.id.tv_gcseverincomerete));
        ((EditText) activity.findViewById(R.id.et_getcashmoney)).setText("100");
        // With a fee of ￥0.00, the amount received equals the amount typed, shown as typed without
        // decimals.
        assertEquals("￥100", text(activity, R.id.tv_realmoney));
        activity.findViewById(R.id.tv_getcashcommit).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SinaChongZhiActivity.class.getName(), payIntent.getComponent().getClassName());
        // The pay page gets an html extra whose content contains a /sinapay/ path.
        assertTrue(payIntent.getStringExtra("html").contains("/sinapay/"));
        // Only the result is fed back; the pay page itself is not run in this test.
        shadowOf(activity).receiveResult(payIntent, SinaChongZhiActivity.CHONGZHISUCCESS, null);
        assertTrue(activity.isFinishing());
        assertEquals(202, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusesAnEmptyAmountAndOneOverTheBalance() throws Exception {
        MeGetCashActivity activity = openLoaded();
        activity.findViewById(R.id.tv_getcashcommit).performClick();
        // The message is read straight from the screen's mDialog field.
        assertEquals("请输入提现金额", ((TextView) activity.mDialog.findViewById(android.R.id.message)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_getcashmoney)).setText(new BigDecimal(balance()).add(BigDecimal.ONE).toPlainString());
        activity.findViewById(R.id.tv_getcashcommit).performClick();
        assertEquals("提现金额不能大于余额", ((TextView) activity.mDialog.findViewById(android.R.id.message)).getText().toString());
        // Neither refused tap started the pay page.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void resultScreenOpensAndCloses() {
        MeGetResultActivity activity = Robolectric.buildActivity(MeGetResultActivity.class).setup().get();
        assertEquals("提现结果", ((TextView) activity.findViewById(R.id.tv_tool_title)).getText().toString());
        activity.findViewById(R.id.tv_getcashresult).performClick();
        // Tapping tv_getcashresult closes the result screen.
        assertTrue(activity.isFinishing());
    }
}
