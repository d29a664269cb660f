package com.ixvomex.tianshipai_member;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.DES;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in backend in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubBackendTest {
    /** The investor seeded in stubs/backend/data/investors.json. */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() throws IOException {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (xUtils answers on it), at most 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the investor in as LoginPresenter does, so that HttpHelper signs the requests. */
    protected static void login(String mobile, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpUrlContants.LOGIN).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", DES.md5(password));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data").toString();
            UserManage.setUserManage(new Gson().fromJson(data, UserManage.class));
            UserManage.getInstance().setLogin(true);
        }
    }
}
