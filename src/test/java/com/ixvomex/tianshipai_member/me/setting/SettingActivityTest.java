/*
 * Exercises the settings screen against the stub backend after a login. Each test starts with both
 * the Wi-Fi-update and push toggles on, and the "tianshipai.latest_version" system property unset.
 * The property changes what the version check answers. The tests cover the update check and the
 * download through UpdateService, the persisted toggles, the cache-clear confirmation and logging
 * out. Results are read from the latest shown AlertDialog, toasts and recorded started intents.
 * Asynchronous answers are awaited with the base class's waitUntil.
 */
package com.ixvomex.tianshipai_member.me.setting;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.setting.activity.SettingActivity;
import com.ixvomex.tianshipai_member.updateService.UpdateService;
import com.ixvomex.tianshipai_member.user.UserManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends StubBackendTest {

    private SettingActivity activity;

    /**
     * Logging in first matters because logout and restoreUserData below check the login state. The
     * toggles are forced on so a click always turns them off.
     */
    @Before
    public void openSettings() throws Exception {
        login(MOBILE, PASSWORD);
        UserManage.getInstance().setWifiUpdate(true);
        UserManage.getInstance().setPushInfo(true);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * UserManage is reached through getInstance and keeps its state between tests. The property
     * and the toggles are reset here so one test's version or toggle changes never reach the next.
     */
    @After
    public void defaultsAgain() {
        System.clearProperty("tianshipai.latest_version");
        UserManage.getInstance().setWifiUpdate(true);
        UserManage.getInstance().setPushInfo(true);
    }

    /**
     * Returns null unless the latest dialog is an AlertDialog that is still showing. This lets a
     * waitUntil poll for the version-check answer instead of picking up an earlier or dismissed
     * dialog.
     */
    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /**
     * The message is read from the platform's android.R.id.message view that AlertDialog fills.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionOffersUpgradeAndDownloadsIt() throws Exception {
        // With 1.1 set here, the check offers "发现新版本：1.1" followed by a newline. Left unset, the
        // same check answers "已是最新版本", as the next test shows.
        System.setProperty("tianshipai.latest_version", "1.1");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        // Registers this controller's binder for UpdateService, so a bindService call from the
        // activity connects to the instance the test later sends the start command to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.get().onBind(null));

        activity.findViewById(R.id.accountsetting_ll).performClick();
        waitUntil(() -> latestAlert() != null);
        AlertDialog offer = latestAlert();
        assertTrue(message(offer), message(offer).startsWith("发现新版本：1.1\n"));
        assertEquals("升级", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the service gets the start command before the binding is delivered, as on a device
        Intent started;
        // Runs main-looper tasks one at a time until the start request is recorded. It stops as
        // soon as the request appears, leaving later tasks such as the binding delivery unrun.
        while ((started = shadowOf(app).getNextStartedService()) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The upgrade button must start the service with IS_DOWN_UPDATE set to true.
        assertTrue(started.getBooleanExtra(UpdateService.IS_DOWN_UPDATE, false));
        // Robolectric does not run started services on its own, so the recorded intent is
        // delivered as start id 1.
        service.withIntent(started).startCommand(0, 1);

        File apk = new File(UpdateService.updateFilePath);
        // The download is complete enough to check once the file at updateFilePath exists and is
        // non-empty.
        waitUntil(() -> apk.exists() && apk.length() > 0);
        assertEquals("下载中。。。", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("Stand-in update package"));
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() {
        activity.findViewById(R.id.accountsetting_ll).performClick();
        waitUntil(() -> latestAlert() != null);
        assertEquals("已是最新版本", message(latestAlert()));
    }

    @Test
    public void theManualCheckAnswersAlsoWithWifiUpdateOff() {
        // One click turns the Wi-Fi toggle off, since setup turned it on. The manual check must
        // still answer.
        activity.findViewById(R.id.toggle_wifi).performClick();
        assertFalse(UserManage.getInstance().isWifiUpdate());
        System.setProperty("tianshipai.latest_version", "1.1");
        activity.findViewById(R.id.accountsetting_ll).performClick();
        waitUntil(() -> latestAlert() != null);
        assertTrue(message(latestAlert()).startsWith("发现新版本：1.1\n"));
    }

    @Test
    public void theWifiAndPushTogglesAreKept() {
        activity.findViewById(R.id.toggle_wifi).performClick();
        activity.findViewById(R.id.toggle_push).performClick();
        assertFalse(UserManage.getInstance().isWifiUpdate());
        assertFalse(UserManage.getInstance().isPushInfo());

        // the next start of the app restores them from storage
        UserManage.getInstance().setWifiUpdate(true);
        UserManage.getInstance().setPushInfo(true);
        UserManage.restoreUserData(activity);
        assertFalse(UserManage.getInstance().isWifiUpdate());
        assertFalse(UserManage.getInstance().isPushInfo());
        // Restoring must also keep the login made in setup.
        assertTrue(UserManage.getInstance().isLogin());
    }

    @Test
    public void clearCacheAsksFirst() {
        // No waitUntil is needed here: the confirmation dialog is shown straight from the click.
        activity.findViewById(R.id.cleancache_ll).performClick();
        AlertDialog ask = latestAlert();
        assertEquals("确定清理吗？", message(ask));
        assertEquals("取消", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void logOutGoesBackToTheHomeTab() {
        activity.findViewById(R.id.tv_logout).performClick();
        AlertDialog confirm = latestAlert();
        assertEquals("确定要退出吗?", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm button before the logout
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManage.getInstance().isLogin());
        assertNull(UserManage.getInstance().getUserInfo());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // On the new MainActivity, the home tab's label must be drawn in color c_10. This is the
        // check that logout lands on the home tab.
        assertEquals(home.getResources().getColor(R.color.c_10), ((TextView) home.findViewById(R.id.tv_shouye)).getCurrentTextColor());
    }
}
