/*
 * Tests 密码管理 on top of SecurityTestBase's helpers and seeded investor data. For the pay password,
 * the hub first refuses without a real name and points to 实名认证. Once a real name and ID card are
 * seeded, the first visit opens the Sina set-password page and later visits open the change page,
 * which closes on its return address. The login password is changed through two steps: the old
 * password is entered on the first screen, and the new one is typed twice on the second. The
 * change only takes effect when the old password is right.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.MMGLActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SMRZActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SinaChangePhoneActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.ZHYAQActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.denglumimashezhi.XiuGaiMiMaActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.denglumimashezhi.YanZhengYuanMiMaActivity;
import com.ixvomex.tianshipai_member.user.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 密码管理: the pay password pages and the login password change. */
public class MMGLActivityTest extends SecurityTestBase {

    /**
     * Clicks the pay password row, requires the Sina web page activity to be started, and returns
     * the page URL it was given in RETURNURL.
     */
    private static String payPage(MMGLActivity mmgl) {
        click(mmgl, R.id.siv_zhifumimashezhi);
        Intent open = nextStarted(mmgl);
        assertEquals(SinaChangePhoneActivity.class.getName(), open.getComponent().getClassName());
        return open.getStringExtra(SinaChangePhoneActivity.RETURNURL);
    }

    @Test
    public void payPasswordSetPageThenChangePageOpen() throws Exception {
        // without a real name the hub's dialog leads to 实名认证
        MMGLActivity mmgl = Robolectric.buildActivity(MMGLActivity.class).setup().get();
        click(mmgl, R.id.siv_zhifumimashezhi);
        assertEquals("您尚未实名认证，请先去实名认证", dialogMessage(mmgl));
        // mDialog is the hub's own dialog field, and its positive button leads to 实名认证. Idling the
        // main looper lets the resulting start be recorded.
        mmgl.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SMRZActivity.class.getName(), shadowOf(mmgl).getNextStartedActivity().getComponent().getClassName());

        seedInvestor().addProperty("realName", "王小明");
        seedInvestor().addProperty("idCard", "330102199001011234");
        // Logging in again reloads the user data, so the new MMGLActivity sees the seeded real
        // name.
        login(MOBILE, PASSWORD);
        mmgl = Robolectric.buildActivity(MMGLActivity.class).setup().get();
        String setPage = payPage(mmgl);
        assertTrue(setPage, setPage.contains("/sina/setPayPassword?"));
        // Opening the set page marks payPasswordSet on the investor, so the next visit opens the
        // update page.
        assertTrue(seedInvestor().get("payPasswordSet").getAsBoolean());
        String changePage = payPage(mmgl);
        assertTrue(changePage, changePage.contains("/sina/updatePayPassword?"));

        Intent open = new Intent().putExtra(SinaChangePhoneActivity.RETURNURL, changePage);
        SinaChangePhoneActivity sina = Robolectric.buildActivity(SinaChangePhoneActivity.class, open).setup().get();
        WebView webView = (WebView) sina.findViewById(R.id.wv_sina_chognzhi);
        assertEquals(changePage, shadowOf(webView).getLastLoadedUrl());
        // the page closes on the return address 密码管理 sent
        String sent = URLDecoder.decode(changePage.substring(changePage.indexOf("returnUrl=") + 10), "UTF-8");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, sent);
        assertTrue(sina.isFinishing());
    }

    /**
     * Walks hub, 密码管理, old-password step and new-password step. First it submits a mismatching
     * confirmation, which must put "密码输入不一致" in the confirmation's hint. Then it submits the
     * matching pair and returns the second step without waiting for the answer.
     */
    private static XiuGaiMiMaActivity changeLoginPassword(String oldPassword, String newPassword) {
        ZHYAQActivity hub = Robolectric.buildActivity(ZHYAQActivity.class).setup().get();
        click(hub, R.id.siv_mimaguanli);
        MMGLActivity mmgl = Robolectric.buildActivity(MMGLActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        click(mmgl, R.id.siv_denglumimashezhi);
        Intent open = shadowOf(mmgl).getNextStartedActivity();
        YanZhengYuanMiMaActivity step1 = Robolectric.buildActivity(YanZhengYuanMiMaActivity.class, open).setup().get();
        type(step1, R.id.et_text, oldPassword);
        click(step1, R.id.tv_submit);
        open = shadowOf(step1).getNextStartedActivity();
        assertEquals(XiuGaiMiMaActivity.class.getName(), open.getComponent().getClassName());

        XiuGaiMiMaActivity step2 = Robolectric.buildActivity(XiuGaiMiMaActivity.class, open).setup().get();
        type(step2, R.id.et_pwd1, newPassword);
        type(step2, R.id.et_pwd2, newPassword + "x");
        click(step2, R.id.tv_submit);
        assertEquals("密码输入不一致", ((EditText) step2.findViewById(R.id.et_pwd2)).getHint().toString());
        type(step2, R.id.et_pwd2, newPassword);
        click(step2, R.id.tv_submit);
        return step2;
    }

    @Test
    public void loginPasswordChangesWithTheRightOldOneOnly() throws Exception {
        // Even a wrong old password reaches the second step, so the refusal is checked here: after
        // 1.5 s the screen is still open and no toast was shown.
        XiuGaiMiMaActivity wrong = changeLoginPassword("000000", "654321");
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(wrong.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        XiuGaiMiMaActivity right = changeLoginPassword(PASSWORD, "654321");
        waitUntil(right::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // After the change, the old password no longer logs in and the new one does.
        login(MOBILE, PASSWORD);
        assertNull(UserManage.getInstance().getUserInfo());
        login(MOBILE, "654321");
        assertNotNull(UserManage.getInstance().getUserInfo());
    }
}
