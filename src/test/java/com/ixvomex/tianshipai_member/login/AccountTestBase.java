package com.ixvomex.tianshipai_member.login;

import android.content.Intent;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.user.UserManage;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AccountApi;

import static org.robolectric.Shadows.shadowOf;

/** The account screens' tests: logged out at the start, with the steps a user takes on them. */
public abstract class AccountTestBase extends StubBackendTest {

    @Before
    public void logOut() {
        UserManage.getInstance().logoutUserManage(RuntimeEnvironment.getApplication());
    }

    /** A phone number no investor has yet. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Types the phone and taps 获取验证码; once the screen has the answer, the code the phone got. */
    protected static String requestSmsCode(BaseActivity activity, String phone) {
        type(activity, R.id.et_loginname, phone);
        click(activity, R.id.tv_sms);
        waitUntil(() -> ReflectionHelpers.getField(activity, "mSmsCode") != null);
        return AccountApi.sentSmsCode(phone);
    }

    /** Logs in on a new LoginActivity and returns it once it has finished or shown a dialog. */
    protected static LoginActivity logInOnScreen(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loginname, phone);
        type(login, R.id.et_loginpwd, password);
        click(login, R.id.tv_login);
        waitUntil(() -> login.isFinishing() || dialogMessage(login) != null);
        return login;
    }

    /** Logs in on a new LoginActivity; the screen it then starts, or null if refused. */
    protected static Intent screenAfterLogin(String phone, String password) {
        return shadowOf(logInOnScreen(phone, password)).getNextStartedActivity();
    }
}
