/*
 * Drives the account-and-security hub under Robolectric against the stub backend, checking each
 * result both on screen and in the seed investor's record held by StubServer. Each test builds
 * ZHYAQActivity, clicks a row, reads the Intent the hub started, and builds that target activity
 * from it. The flow runs from the hub, through the child screen and the backend, and back to the
 * hub. The base class logs the seed investor in before each test and writes each saved field back
 * afterwards, so tests may edit the record. A test that needs the app to see an edited field calls
 * login again.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.MMGLActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.NCActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.NoWDYHKActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SMRZActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SMRZFinishActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.SinaChangePhoneActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.WDYHKActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.ZHYAQActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.WDYHKPresenter;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账户与安全: avatar, nickname, real name, bank card, Sina-bound phone. */
public class ZHYAQActivityTest extends SecurityTestBase {

    /**
     * Finds the row by its id first and then looks up tv_select_desc inside it, because several
     * rows share that child id.
     */
    private static String desc(Activity activity, int sivId) {
        return ((TextView) activity.findViewById(sivId).findViewById(R.id.tv_select_desc)).getText().toString();
    }

    /**
     * The album path must fire ACTION_PICK on the external images URI. The picked file must then
     * end up as the user's picture key, in the backend record, in the avatar view and at the image
     * store's address.
     */
    @Test
    public void avatarFromAlbumIsUploadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZHYAQActivity hub = Robolectric.buildActivity(ZHYAQActivity.class).setup().get();
        click(hub, R.id.rl_userlogo);

        // the action sheet: 拍照, 相册
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's items are the children of lLayout_content in order, so index 1 must be the
        // album item.
        LinearLayout items = (LinearLayout) sheet.findViewById(R.id.lLayout_content);
        assertEquals("相册", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        // Choosing an item must close the sheet before the picker result is handled.
        assertFalse(sheet.isShowing());

        // The album is opened for a result, so the pick Intent is read from the for-result queue,
        // not from getNextStartedActivity.
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A real 64 × 48 RGB PNG on disk gives the upload actual image bytes to send.
        File photo = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Answering the pick with RESULT_OK and the file's Uri is what starts the upload.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The picture key reaches the user info only after the backend answers, so the test polls
        // instead of asserting at once.
        waitUntil(() -> UserManage.getInstance().getUserInfo().getPicture() != null);
        String key = UserManage.getInstance().getUserInfo().getPicture();
        // The same key on the seed investor in StubServer shows the change reached the server and
        // not only local state.
        assertEquals(key, seedInvestor().get("picture").getAsString());
        ImageView avatar = (ImageView) hub.findViewById(R.id.civ_userlogo);
        // The avatar image loads asynchronously too, so its drawable is awaited.
        waitUntil(() -> avatar.getDrawable() != null);
        // the image store serves the uploaded photo at the avatar's address
        HttpURLConnection stored = (HttpURLConnection) new URL(ImagePathUtils.getLoaderImagePath(key)).openConnection();
        // A 200 with a non-empty body shows that the key, turned into an address by
        // ImagePathUtils, names a stored file.
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getInputStream().readAllBytes().length > 0);
    }

    /**
     * After one successful save the hub shows the nickname masked, and its row no longer opens
     * NCActivity.
     */
    @Test
    public void nicknameChangesOnceThenTheEntryIsLocked() {
        ActivityController<ZHYAQActivity> controller = Robolectric.buildActivity(ZHYAQActivity.class).setup();
        ZHYAQActivity hub = controller.get();
        assertEquals("天使会员", desc(hub, R.id.siv_nicheng));
        click(hub, R.id.siv_nicheng);
        // nextStarted polls, because the hub starts NCActivity only after a backend round trip.
        Intent open = nextStarted(hub);
        assertEquals(NCActivity.class.getName(), open.getComponent().getClassName());

        // NCActivity is built from the hub's own Intent, so it gets whatever extras the hub
        // passed, and it is pre-filled with the current nickname.
        NCActivity nc = Robolectric.buildActivity(NCActivity.class, open).setup().get();
        assertEquals("天使会员", text(nc, R.id.et_nicheng));
        type(nc, R.id.et_nicheng, "天使投资人小王");
        click(nc, R.id.tv_submit);
        // The screen finishes only after the save succeeds, so isFinishing marks the end of the
        // request.
        waitUntil(nc::isFinishing);
        assertEquals("天使投资人小王", seedInvestor().get("nickName").getAsString());

        // Pausing and resuming the hub lets it refresh its rows, which is how the new nickname
        // reaches the description.
        controller.pause().resume();
        // Worked example: 天使投资人小王 keeps its first two and last two characters, and the three
        // between are shown as **.
        assertEquals("天使**小王", desc(hub, R.id.siv_nicheng));
        click(hub, R.id.siv_nicheng);
        // A null next activity proves the row is locked after one change.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /**
     * A 17-character ID is refused locally with a dialog, and an 18-character one is saved.
     * Afterwards the same row opens the finished screen with the ID masked.
     */
    @Test
    public void realNameRefusesAShortIdThenShowsTheMaskedId() {
        ZHYAQActivity hub = Robolectric.buildActivity(ZHYAQActivity.class).setup().get();
        click(hub, R.id.siv_shimingrenzheng);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(SMRZActivity.class.getName(), open.getComponent().getClassName());

        SMRZActivity smrz = Robolectric.buildActivity(SMRZActivity.class, open).setup().get();
        type(smrz, R.id.tv_shimingrenzheng_name, "王小明");
        // This ID is 17 characters, one short of 18, so submit must stop at the form's check.
        type(smrz, R.id.tv_shimingrenzheng_id, "33010219900101123");
        click(smrz, R.id.tv_submit);
        assertEquals("请检查您填写的内容", dialogMessage(smrz));
        // The form stays open after the refusal so the user can correct the ID.
        assertFalse(smrz.isFinishing());

        type(smrz, R.id.tv_shimingrenzheng_id, "330102199001011234");
        click(smrz, R.id.tv_submit);
        waitUntil(smrz::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The backend now holds the full, unmasked ID.
        assertEquals("330102199001011234", seedInvestor().get("idCard").getAsString());

        // With an ID on record the same row opens SMRZFinishActivity. The Intent is read without
        // waiting, so the hub picks the screen without a backend call.
        click(hub, R.id.siv_shimingrenzheng);
        open = shadowOf(hub).getNextStartedActivity();
        assertEquals(SMRZFinishActivity.class.getName(), open.getComponent().getClassName());
        SMRZFinishActivity finish = Robolectric.buildActivity(SMRZFinishActivity.class, open).setup().get();
        assertEquals("王小明", text(finish, R.id.tv_shimingrenzheng_name));
        // Worked example: the 18 characters of 330102199001011234 show as the first four, ten
        // asterisks (one per hidden character), then the last four.
        assertEquals("3301**********1234", text(finish, R.id.tv_shimingrenzheng_id));

        // kept for the next start of the app
        UserManage.setUserManage(new UserManage());
        // Replacing the UserManage singleton and restoring it from the application shows that the
        // ID was persisted and not just held in memory.
        UserManage.restoreUserData(RuntimeEnvironment.getApplication());
        assertEquals("330102199001011234", UserManage.getInstance().getUserInfo().getIdCard());
    }

    /**
     * With a card on record the row opens WDYHKActivity, which shows the bank's name, spaced
     * number and images. With bankCard null it opens NoWDYHKActivity.
     */
    @Test
    public void theCardScreenOrTheNoCardScreenOpens() throws Exception {
        ZHYAQActivity hub = Robolectric.buildActivity(ZHYAQActivity.class).setup().get();
        click(hub, R.id.siv_wodeyinhangka);
        Intent open = nextStarted(hub);
        assertEquals(WDYHKActivity.class.getName(), open.getComponent().getClassName());
        WDYHKActivity card = Robolectric.buildActivity(WDYHKActivity.class, open).setup().get();
        assertEquals("招商银行", text(card, R.id.tv_bank_name));
        // The number is rendered with a space after every digit, including a trailing one.
        assertEquals("6 2 2 5 8 8 0 1 1 2 3 4 5 6 7 8 ", text(card, R.id.tv_bank_num));
        // getCreatedFromResId tells which mipmap was set, so the bank-specific background and logo
        // are checked by resource id.
        assertEquals(R.mipmap.ic_zhaoshangyinhang_bg,
                shadowOf(((ImageView) card.findViewById(R.id.iv_bank_bg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_zhaoshangyinhang_logo,
                shadowOf(((ImageView) card.findViewById(R.id.iv_bank_logo)).getDrawable()).getCreatedFromResId());
        // the card screen's own request shows the card the backend has now and closes its loading
        seedInvestor().getAsJsonObject("bankCard").addProperty("bankName", "中国银行");
        // A new WDYHKPresenter bound to the same screen sends the request again, and its answer
        // must replace the bank name shown.
        new WDYHKPresenter(card).getData();
        waitUntil(() -> "中国银行".equals(text(card, R.id.tv_bank_name)));
        // The loading dialog must be dismissed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // no card bound: the no-card screen, whose button leads to the first recharge
        seedInvestor().add("bankCard", com.google.gson.JsonNull.INSTANCE);
        // The hub asks the backend on each click (hence nextStarted), so setting JsonNull on the
        // record is enough to switch screens without a new login.
        click(hub, R.id.siv_wodeyinhangka);
        open = nextStarted(hub);
        assertEquals(NoWDYHKActivity.class.getName(), open.getComponent().getClassName());
        NoWDYHKActivity noCard = Robolectric.buildActivity(NoWDYHKActivity.class, open).setup().get();
        click(noCard, R.id.yinhangka_chongzhi);
        // The no-card screen finishes itself as it starts the recharge screen.
        assertTrue(noCard.isFinishing());
        assertEquals("com.ixvomex.tianshipai_member.me.addmoney.MeChongZhiActivity",
                shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Without a pay password the hub shows a dialog that leads to MMGLActivity. With one it opens
     * SinaChangePhoneActivity on a page that carries a returnUrl, and that screen closes when its
     * WebView is sent back to that URL.
     */
    @Test
    public void sinaPhonePageNeedsAPayPasswordThenOpensAndClosesOnItsReturnUrl() throws Exception {
        // The record is edited first and login is called again, so the session reflects the new
        // real name and ID before the hub is built.
        seedInvestor().addProperty("realName", "王小明");
        seedInvestor().addProperty("idCard", "330102199001011234");
        login(MOBILE, PASSWORD);
        ZHYAQActivity hub = Robolectric.buildActivity(ZHYAQActivity.class).setup().get();

        // no pay password yet: the refusal names it and 确定 leads to 密码管理
        click(hub, R.id.siv_xinlangbangdingshouji);
        // The refusal follows a backend call, so the test waits for the hub's mDialog to show.
        waitUntil(() -> hub.mDialog != null && hub.mDialog.isShowing());
        assertTrue(dialogMessage(hub).contains("支付密码"));
        hub.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the button posted run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MMGLActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // Changing the record alone is enough, since the next click asks the backend again.
        seedInvestor().addProperty("payPasswordSet", true);
        click(hub, R.id.siv_xinlangbangdingshouji);
        Intent open = nextStarted(hub);
        assertEquals(SinaChangePhoneActivity.class.getName(), open.getComponent().getClassName());
        String page = open.getStringExtra(SinaChangePhoneActivity.RETURNURL);
        // The RETURNURL extra is the modify-mobile page, with the hub's return address URL-encoded
        // in its returnUrl parameter.
        assertTrue(page, page.contains("/sina/modifyMobile?returnUrl="));

        SinaChangePhoneActivity sina = Robolectric.buildActivity(SinaChangePhoneActivity.class, open).setup().get();
        WebView webView = (WebView) sina.findViewById(R.id.wv_sina_chognzhi);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Any other address, such as a later step of the same page, must keep the screen open.
        client.shouldOverrideUrlLoading(webView, page + "&step=2");
        assertFalse(sina.isFinishing());
        // the page returns to the address the hub sent: the screen closes
        String sent = URLDecoder.decode(page.substring(page.indexOf("returnUrl=") + 10), "UTF-8");
        client.shouldOverrideUrlLoading(webView, sent);
        assertTrue(sina.isFinishing());
    }
}
