/*
 * Walks the login flow through MainActivity's 我的 tab and LoginActivity, with the account base
 * logging out before each test. The login screen finishes and starts MainActivity with an islogin
 * extra. The test hands that intent back to the same MainActivity through its controller, to check
 * that the 我的 tab is then selected. Tab selection is read from label colours: c_10 for the chosen
 * tab, c_2 for the others.
 */
package com.ixvomex.tianshipai_member.login;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.main.fragment.MyFragment;
import com.ixvomex.tianshipai_member.user.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTestBase {

    /**
     * The current text colour of a bottom-bar label, which the tests compare with c_10 and c_2 to
     * tell which tab is selected.
     */
    private static int color(MainActivity main, int textId) {
        return ((TextView) main.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void logsInFromMeTabAndMainShowsMe() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.ll_wode);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        View button = login.findViewById(R.id.tv_login);
        // The login button stays unclickable until both the phone and the password fields hold
        // text.
        assertFalse(button.isClickable());
        type(login, R.id.et_loginname, MOBILE);
        type(login, R.id.et_loginpwd, PASSWORD);
        assertTrue(button.isClickable());
        button.performClick();
        waitUntil(login::isFinishing);

        assertTrue(UserManage.getInstance().isLogin());
        assertEquals(MOBILE, UserManage.getInstance().getUserInfo().getMobile());
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("islogin", false));
        // newIntent delivers the intent to the running MainActivity instead of building a new one;
        // idling the main looper runs what it posts before the checks.
        controller.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getResources().getColor(R.color.c_10), color(main, R.id.tv_me));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof MyFragment);
        assertFalse(shown.isHidden());
        controller.destroy();
    }

    @Test
    public void wrongPasswordIsRefused() {
        // A password other than the seed investor's; logInOnScreen returns once a dialog shows,
        // since the screen does not finish.
        LoginActivity login = logInOnScreen(MOBILE, "654321");
        assertEquals("用户名或密码错误", dialogMessage(login));
        assertFalse(login.isFinishing());
        assertFalse(UserManage.getInstance().isLogin());
    }

    @Test
    public void meTabOpensLoginWhenLoggedOutAndKeepsTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int red = main.getResources().getColor(R.color.c_10);
        click(main, R.id.ll_zixun);
        click(main, R.id.ll_wode);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Opened from the tab, the login intent carries no denglu extra.
        assertNull(started.getStringExtra("denglu"));
        // Tapping 我的 while logged out leaves 资讯 as the selected tab.
        assertEquals(red, color(main, R.id.tv_zixun));
        assertEquals(main.getResources().getColor(R.color.c_2), color(main, R.id.tv_me));

        // Once logged in, the next 我的 tap opens no login screen and selects 我的.
        login(MOBILE, PASSWORD);
        click(main, R.id.ll_wode);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(red, color(main, R.id.tv_me));
    }
}
