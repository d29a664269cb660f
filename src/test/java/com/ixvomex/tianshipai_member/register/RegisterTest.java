/*
 * Walks through registration, starting from the login screen. It covers the agreement link, the
 * SMS code request and its countdown, the code check, entering the password twice, and finally
 * logging in with the new account. The second test covers the refusals: no phone entered, a wrong
 * code, a phone that already has an account, and two passwords that differ.
 */
package com.ixvomex.tianshipai_member.register;

import android.content.Intent;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.login.AccountTestBase;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registersNewPhoneAndLogsInWithIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The toolbar's right-hand button on the login screen leads to RegisterActivity, and the
        // intent is checked before that screen is built from it.
        login.findViewById(R.id.tv_tool_right).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        click(register, R.id.tv_projuct);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens WebViewActivity with the register agreement address in its URL
        // extra.
        assertEquals(HttpUrlContants.REGISTER_PRJUCT, agreement.getStringExtra("URL"));

        String phone = newPhone();
        String code = requestSmsCode(register, phone);
        // After a code is requested, the SMS button shows a countdown whose text ends in 秒.
        assertTrue(((android.widget.TextView) register.findViewById(R.id.tv_sms)).getText().toString().endsWith("秒"));
        type(register, R.id.et_register_yzm, code);
        click(register, R.id.tv_next);
        // Next finishes the screen only after the code is accepted, and the password screen
        // receives the phone through the PHONENUMBER extra.
        waitUntil(register::isFinishing);
        Intent toSetPwd = shadowOf(register).getNextStartedActivity();
        assertEquals(phone, toSetPwd.getStringExtra(RegisterSetPwdActivity.PHONENUMBER));

        RegisterSetPwdActivity setPwd = Robolectric.buildActivity(RegisterSetPwdActivity.class, toSetPwd).setup().get();
        type(setPwd, R.id.et_pwd1, "abc123");
        type(setPwd, R.id.et_pwd2, "abc123");
        click(setPwd, R.id.tv_submit);
        waitUntil(setPwd::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new phone and password reaches MainActivity, which shows the account
        // was really stored.
        assertEquals(MainActivity.class.getName(), screenAfterLogin(phone, "abc123").getComponent().getClassName());
    }

    @Test
    public void refusesEmptyPhoneWrongCodeKnownPhoneAndDifferentPasswords() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_sms);
        assertEquals("请输入手机号码", dialogMessage(register));
        String code = requestSmsCode(register, newPhone());
        // Any code other than the one sent counts as wrong: 000000 is typed, or 111111 if 000000
        // happens to be the sent code.
        type(register, R.id.et_register_yzm, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.tv_next);
        assertEquals("验证码不正确", dialogMessage(register));

        RegisterActivity known = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // MOBILE already has an account. Its code is typed correctly, so the refusal can only come
        // from the phone check.
        type(known, R.id.et_register_yzm, requestSmsCode(known, MOBILE));
        click(known, R.id.tv_next);
        // Unlike the wrong-code message, which is read right after the tap, this refusal is waited
        // for before it is read.
        waitUntil(() -> dialogMessage(known) != null);
        assertEquals("该手机号已存在", dialogMessage(known));
        assertFalse(known.isFinishing());

        // The password screen is opened directly with a fresh phone, so only the mismatch is
        // tested: abc123 and abc124 differ in their last character.
        Intent intent = new Intent().putExtra(RegisterSetPwdActivity.PHONENUMBER, newPhone());
        RegisterSetPwdActivity setPwd = Robolectric.buildActivity(RegisterSetPwdActivity.class, intent).setup().get();
        type(setPwd, R.id.et_pwd1, "abc123");
        type(setPwd, R.id.et_pwd2, "abc124");
        click(setPwd, R.id.tv_submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(setPwd.isFinishing());
    }
}
