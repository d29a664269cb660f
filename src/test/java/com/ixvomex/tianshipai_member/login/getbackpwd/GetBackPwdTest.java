/*
 * Resets a forgotten password through the login, get-back and set-password screens. It then proves
 * the change by logging in with the old and the new password. The investor is registered straight
 * on the backend under a fresh number from newPhone, so each run works on an account of its own.
 * requestSmsCode reads the code the stub server sent to that phone.
 */
package com.ixvomex.tianshipai_member.login.getbackpwd;

import android.content.Intent;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.login.AccountTestBase;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.login.getbackpwd.activity.GetBackPwdActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.register.RegisterSetPwdActivity;
import com.ixvomex.tianshipai_member.utils.DES;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetBackPwdTest extends AccountTestBase {

    /** An investor of its own, so that the seed investor keeps its password. */
    private static void registerOnBackend(String phone, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpUrlContants.REGISTER).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        // The password goes over as its DES.md5 value, in a JSON body built by hand.
        String body = "{\"mobile\":\"" + phone + "\",\"password\":\"" + DES.md5(password) + "\"}";
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before any screen is opened.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void resetsForgottenPasswordAndLogsInWithTheNewOne() throws Exception {
        String phone = newPhone();
        registerOnBackend(phone, "old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgetpwd);
        Intent toGetBack = shadowOf(login).getNextStartedActivity();
        assertEquals(GetBackPwdActivity.class.getName(), toGetBack.getComponent().getClassName());

        GetBackPwdActivity getBack = Robolectric.buildActivity(GetBackPwdActivity.class, toGetBack).setup().get();
        // The code typed is the one the stub sent, read once the screen holds its own copy.
        type(getBack, R.id.et_yanzhengma, requestSmsCode(getBack, phone));
        click(getBack, R.id.tv_next);
        // Checked with no wait: the tap on tv_next has already finished the screen.
        assertTrue(getBack.isFinishing());
        Intent toSetPwd = shadowOf(getBack).getNextStartedActivity();
        assertTrue(toSetPwd.getBooleanExtra(RegisterSetPwdActivity.ISRESETPWD, false));

        RegisterSetPwdActivity setPwd = Robolectric.buildActivity(RegisterSetPwdActivity.class, toSetPwd).setup().get();
        type(setPwd, R.id.et_pwd1, "new456");
        type(setPwd, R.id.et_pwd2, "new456");
        click(setPwd, R.id.tv_submit);
        // Both password fields hold the same value; the wait ends when the screen finishes, and
        // the toast then shows the change went through.
        waitUntil(setPwd::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // screenAfterLogin is null when the login is refused, so the old password no longer works.
        assertNull(screenAfterLogin(phone, "old123"));
        assertEquals(MainActivity.class.getName(), screenAfterLogin(phone, "new456").getComponent().getClassName());
    }
}
