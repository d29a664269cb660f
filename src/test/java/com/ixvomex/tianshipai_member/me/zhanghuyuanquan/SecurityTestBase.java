package com.ixvomex.tianshipai_member.me.zhanghuyuanquan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.utils.sms.SMSCode;
import com.ixvomex.tianshipai_member.utils.sms.SmsCodeTextView;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs the seed investor in before each test and puts the stand-in's state of that investor
 * (mobile, password, nickname, real name, card, pay password, ...) back afterwards, so that other
 * tests can log in as 13800000001 / 123456 in any order.
 */
public abstract class SecurityTestBase extends StubBackendTest {
    private JsonObject saved;

    @Before
    public void loginSeedInvestor() throws Exception {
        login(MOBILE, PASSWORD);
        saved = seedInvestor().deepCopy();
    }

    @After
    public void restoreSeedInvestor() {
        JsonObject investor = seedInvestor();
        for (Map.Entry<String, JsonElement> field : saved.entrySet()) {
            investor.add(field.getKey(), field.getValue());
        }
    }

    /** The seed investor's state in the stand-in (id 1001). */
    protected static JsonObject seedInvestor() {
        StubServer server;
        try {
            server = StubServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject investor : server.store().investors) {
            if ("1001".equals(investor.get("id").getAsString())) {
                return investor;
            }
        }
        throw new AssertionError("no seed investor");
    }

    /** The activity the screen started next, once it has (waits for the backend). */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The state after the SMS code arrived: hands the code to the screen's own SmsCodeTextView
     * listener as SMSPresenter does with the backend's answer (the send endpoint is the account
     * area's, not this one's).
     */
    protected static void smsArrived(Activity activity, String mobile, String code) throws Exception {
        View tvSms = activity.findViewById(R.id.tv_sms);
        Field field = SmsCodeTextView.class.getDeclaredField("onSMSReceiverListener");
        field.setAccessible(true);
        SMSCode smsCode = new Gson().fromJson("{\"mobile\":\"" + mobile + "\",\"smsCode\":\"" + code + "\"}", SMSCode.class);
        ((SmsCodeTextView.OnSMSReceiverListener) field.get(tvSms)).onSMSReceiver(smsCode);
    }
}
