/*
 * Tests changing the login mobile through the 手机登录设置 flow, using SecurityTestBase's helpers and
 * seeded investor. The first screen checks an SMS code sent to the current mobile and, when it
 * matches, finishes and starts the binding screen. The binding screen checks the new number and a
 * code sent to that number. Once both checks pass, the user data and the backend both hold the new
 * mobile. The second test goes through the refusals of each step and checks that the stored mobile
 * stays unchanged.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan;

import android.content.Intent;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.BDSJActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SJDLSZActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.ZHYAQActivity;
import com.ixvomex.tianshipai_member.user.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手机登录设置: the login mobile changes after two SMS-checked steps (SJDLSZ, then BDSJ). The tests
 * start from the state after each SMS code arrived (see SecurityTestBase.smsArrived).
 */
public class PhoneChangeTest extends SecurityTestBase {
    private static final String NEW_MOBILE = "13900000009";

    @Test
    public void phoneChangesAfterTwoSmsCheckedSteps() throws Exception {
        ZHYAQActivity hub = Robolectric.buildActivity(ZHYAQActivity.class).setup().get();
        click(hub, R.id.siv_shoujidenglushezhi);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(SJDLSZActivity.class.getName(), open.getComponent().getClassName());

        SJDLSZActivity step1 = Robolectric.buildActivity(SJDLSZActivity.class, open).setup().get();
        assertEquals(MOBILE, text(step1, R.id.tv_phonenum));
        // smsArrived puts the screen in the state after a code for that phone came in, so the
        // typed code is compared with "258013".
        smsArrived(step1, MOBILE, "258013");
        type(step1, R.id.et_yanzhengma, "258013");
        click(step1, R.id.tv_submit);
        // Step one finishes as soon as the code matches, before step two starts.
        assertTrue(step1.isFinishing());
        open = shadowOf(step1).getNextStartedActivity();
        assertEquals(BDSJActivity.class.getName(), open.getComponent().getClassName());

        BDSJActivity step2 = Robolectric.buildActivity(BDSJActivity.class, open).setup().get();
        type(step2, R.id.et_phonenum, NEW_MOBILE);
        smsArrived(step2, NEW_MOBILE, "640722");
        type(step2, R.id.et_yanzhengma, "640722");
        click(step2, R.id.tv_submit);
        waitUntil(step2::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_MOBILE, UserManage.getInstance().getUserInfo().getMobile());

        // The new number logs in and the old one no longer does, so the backend changed too.
        login(NEW_MOBILE, PASSWORD);
        assertNotNull(UserManage.getInstance().getUserInfo());
        login(MOBILE, PASSWORD);
        assertNull(UserManage.getInstance().getUserInfo());
    }

    @Test
    public void eachStepRefusesAMissingOrWrongCodeOrPhone() throws Exception {
        SJDLSZActivity step1 = Robolectric.buildActivity(SJDLSZActivity.class).setup().get();
        click(step1, R.id.tv_submit);
        assertEquals("验证码或手机号不能为空", dialogMessage(step1));
        type(step1, R.id.et_yanzhengma, "258013");
        click(step1, R.id.tv_submit);
        // With a code typed but no SMS received, the screen has no phone to match and answers
        // 手机号不正确.
        assertEquals("手机号不正确", dialogMessage(step1));
        // The code arrives for the right phone but differs from the typed "258013" in its last
        // digit.
        smsArrived(step1, MOBILE, "258014");
        click(step1, R.id.tv_submit);
        assertEquals("验证码不正确", dialogMessage(step1));
        assertFalse(step1.isFinishing());

        BDSJActivity step2 = Robolectric.buildActivity(BDSJActivity.class).setup().get();
        // Ten digits are refused before any SMS is requested.
        type(step2, R.id.et_phonenum, "1390000000");
        click(step2, R.id.tv_sms);
        assertEquals("请检查您填写的手机号", dialogMessage(step2));
        // a code sent to another phone than the one typed
        type(step2, R.id.et_phonenum, NEW_MOBILE);
        // The code is recorded for 13900000008, while 13900000009 is typed. The mismatch must be
        // refused as a wrong phone even though the code itself matches.
        smsArrived(step2, "13900000008", "640722");
        type(step2, R.id.et_yanzhengma, "640722");
        click(step2, R.id.tv_submit);
        assertEquals("手机号不正确", dialogMessage(step2));
        assertFalse(step2.isFinishing());
        // No refused step may change the mobile stored on the seeded investor.
        assertEquals(MOBILE, seedInvestor().get("mobile").getAsString());
    }
}
