package com.ixvomex.tianshipai_member;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.DES;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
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

    @After
    public void serverWorksAgain() {
        StubServer.failing.clear();
    }

    /** Runs the main looper until the condition holds (xUtils answers on it), at most 30 s. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 30 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the TextView with this id under the view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The message of the screen's last dialog (BaseActivity.showAlertDialog), null if none. */
    protected static String dialogMessage(BaseActivity activity) {
        return activity.mDialog == null ? null
                : ((TextView) activity.mDialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A pull on the list: SwipeRefreshLayout shows its spinner and calls its listener. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Lays the list out 480 wide and as tall as the screen, at least 800, so that its rows exist. */
    protected static void layout(RecyclerView list) {
        int height = Math.max(800, list.getResources().getDisplayMetrics().heightPixels);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /** Shows the last row and drags the list up by hand, as a user does at the end of a list. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 400, 0));
        layout(list);
    }

    /**
     * Scrolls to the end again and again, as a user does after a failed page, until the list has
     * this many rows.
     */
    protected static void scrollToEndUntil(RecyclerView list, int items) {
        waitUntil(() -> {
            if (list.getAdapter().getItemCount() == items) {
                return true;
            }
            scrollToEnd(list);
            return false;
        });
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
