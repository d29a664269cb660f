/*
 * Exercises the consult tab of MainActivity against the backend: its two lists, shown by
 * ConsultPTGGFragment and ConsultHYZXFragment, refreshing by a real drag and by calling the
 * refresh listener, a failed refresh, opening an article, the help, about and safety items, a
 * merchant screen, and fresh pages on a reopened screen. Before each test a new MainActivity is
 * built and switched to the tab, and the test waits until both lists have rows; after it, whatever
 * screen the controller then holds is destroyed. rows lays a list out so that row and rowText can
 * read view holders by position, and assertPage fetches a page URL directly to check its title.
 */
package com.ixvomex.tianshipai_member.consult;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.consult.activity.ConsultContentActivity;
import com.ixvomex.tianshipai_member.consult.activity.HelpWebViewActivity;
import com.ixvomex.tianshipai_member.consult.activity.ShangHuHuoDongActivity;
import com.ixvomex.tianshipai_member.consult.fragment.ConsultHYZXFragment;
import com.ixvomex.tianshipai_member.consult.fragment.ConsultPTGGFragment;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.product.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultZiXunFragmentTest extends StubBackendTest {
    /**
     * Reassigned by reopenedScreenHasPagesOfItsOwn, so closeMainActivity destroys whichever screen
     * is current, not just the first.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openConsultTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Switches MainActivity to the consult tab, whose pages then load their lists from the
        // server.
        activity.findViewById(R.id.ll_zixun).performClick();
        // Both pages must have rows before any test reads them; loaded stays false while a page
        // has no view, so the looper keeps running.
        waitUntil(() -> loaded(ConsultPTGGFragment.class) && loaded(ConsultHYZXFragment.class));
    }

    @After
    public void closeMainActivity() {
        controller.pause().stop().destroy();
    }

    @Test
    public void tabShowsNoticesAndNewsNewestFirst() {
        RecyclerView notices = rows(ConsultPTGGFragment.class);
        RecyclerView news = rows(ConsultHYZXFragment.class);
        // The counts come from the backend's data; row 0 of each list is its newest item, as its
        // title and date show.
        assertEquals(3, notices.getAdapter().getItemCount());
        assertEquals(4, news.getAdapter().getItemCount());
        assertEquals("天使派平台系统升级公告", rowText(notices, 0, R.id.tv_consult_title));
        assertEquals("2017-03-08", rowText(notices, 0, R.id.tv_consult_time));
        assertEquals("餐饮行业门店数字化的三个趋势", rowText(news, 0, R.id.tv_consult_title));
        assertEquals("2017-03-12", rowText(news, 0, R.id.tv_consult_time));
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        RecyclerView notices = rows(ConsultPTGGFragment.class);
        // The list's direct parent is the swipe layout, so touches are sent to the parent and not
        // to the list.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) notices.getParent();
        // Drags down the middle from y 10 to 610 in 20-pixel steps, 30 moves in all, which is far
        // enough to trigger a refresh on release.
        float x = swipe.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 610, 0));
        // The refresh has started once the finger is lifted after a long enough drag.
        assertTrue(swipe.isRefreshing());
        // the spinner moves into place; drawing would then end its animation, which Robolectric
        // does not draw, so end it as drawing does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is protected in View, so it is reached through reflection.
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        // The swipe layout holds the list and its spinner view; whichever child is not the list is
        // the spinner.
        View spinner = swipe.getChildAt(0) == notices ? swipe.getChildAt(1) : swipe.getChildAt(0);
        onAnimationEnd.invoke(spinner);
        // the spinner stops only when the list has come back from the server
        waitUntil(() -> !swipe.isRefreshing());
        // Still 3 rows, the same first title as before: the refresh replaced the rows, where
        // appending would have given 6.
        assertEquals(3, notices.getAdapter().getItemCount());
        assertEquals("天使派平台系统升级公告", rowText(notices, 0, R.id.tv_consult_title));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheList() throws Exception {
        // Both list paths now fail, so the refreshes below get errors; StubBackendTest clears them
        // after the test.
        StubServer.failing.add("/news/custom.php");
        StubServer.failing.add("/news/newslist.php");
        RecyclerView notices = rows(ConsultPTGGFragment.class);
        RecyclerView news = rows(ConsultHYZXFragment.class);
        SwipeRefreshLayout noticesSwipe = (SwipeRefreshLayout) notices.getParent();
        SwipeRefreshLayout newsSwipe = (SwipeRefreshLayout) news.getParent();
        // pull starts a refresh without a drag, by showing the spinner and calling the listener
        // directly.
        pull(noticesSwipe);
        pull(newsSwipe);
        // The spinners must stop even though no list came back.
        waitUntil(() -> !noticesSwipe.isRefreshing() && !newsSwipe.isRefreshing());
        // The rows loaded in openConsultTab stay, 3 and 4, so a failed refresh does not empty a
        // list.
        assertEquals(3, notices.getAdapter().getItemCount());
        assertEquals(4, news.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensItsArticle() {
        RecyclerView news = rows(ConsultHYZXFragment.class);
        // The click goes to the row's ll_consult_item layout, which holds the click listener.
        row(news, 0).findViewById(R.id.ll_consult_item).performClick();
        // The started activity is only recorded; the article screen is built from this intent
        // below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("行业资讯", intent.getStringExtra("title"));
        String url = intent.getStringExtra("url");
        // The article URL is HTML_BASE_URL plus the row's article path, here for article 202.
        assertEquals(HttpUrlContants.HTML_BASE_URL + "/news/article/202", url);
        // Checks that the pages server really serves this URL with the article's title.
        assertPage(url, "餐饮行业门店数字化的三个趋势");
        ConsultContentActivity article = Robolectric.buildActivity(ConsultContentActivity.class, intent).setup().get();
        assertEquals("行业资讯", ((TextView) article.findViewById(R.id.tv_tool_title)).getText().toString());
        // The WebView's shadow records the last URL loaded, which must be the one passed in the
        // intent.
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }

    @Test
    public void helpCentreAndAboutUsOpenTheirPages() {
        activity.findViewById(R.id.ll_helpcenter).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpWebViewActivity.class.getName(), help.getComponent().getClassName());
        // This screen reads the upper-case extras TITLE and URL, where the article screen reads
        // title and url.
        assertEquals("帮助中心", help.getStringExtra("TITLE"));
        assertPage(help.getStringExtra("URL"), "帮助中心");
        HelpWebViewActivity helpPage = Robolectric.buildActivity(HelpWebViewActivity.class, help).setup().get();
        assertEquals("帮助中心", ((TextView) helpPage.findViewById(R.id.tv_tool_title)).getText().toString());
        // The help screen loads HttpUrlContants.HELP; the URL extra itself was only checked
        // against the pages server.
        assertEquals(HttpUrlContants.HELP, shadowOf((WebView) helpPage.findViewById(R.id.wv_webview)).getLastLoadedUrl());

        activity.findViewById(R.id.ll_about_we).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("TITLE"));
        // The about page is opened with HttpUrlContants.ABOUTWE as its URL extra.
        assertEquals(HttpUrlContants.ABOUTWE, about.getStringExtra("URL"));
        assertPage(about.getStringExtra("URL"), "关于我们");
    }

    @Test
    public void safetyItemCallsTheServicePhoneOnConfirm() {
        activity.findViewById(R.id.ll_safebaozhang).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and starts nothing, as the null next activity shows.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The item is clicked again to get a fresh dialog for the confirm path.
        activity.findViewById(R.id.ll_safebaozhang).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        String phone = ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString();
        // without the call permission, confirm asks for it and calls no one
        dialog.findViewById(R.id.tv_confim).performClick();
        // Without the permission, confirm starts only the permission request, which Robolectric
        // records with this action; popping it shows no call intent follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The dialog stays open while the permission is still missing, so confirm can be pressed
        // again.
        assertTrue(dialog.isShowing());
        // Granted at application level, so the next confirm finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.tv_confim).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the exact number the dialog showed, as a tel: URI.
        assertEquals(Uri.parse("tel:" + phone), call.getData());
        // Once the call has started, the dialog closes.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reopenedScreenHasPagesOfItsOwn() {
        // The tag is the one FragmentPagerAdapter gives its page at position 0 of vp_consult.
        String tag = "android:switcher:" + R.id.vp_consult + ":0";
        Fragment notices = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The first screen must be destroyed before the new one is built, so its page cannot be
        // reused.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.ll_zixun).performClick();
        waitUntil(() -> loaded(ConsultPTGGFragment.class) && loaded(ConsultHYZXFragment.class));
        // The rebuilt screen must create its own first page, not hand back the destroyed screen's
        // fragment.
        assertNotSame(notices, activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void merchantActivityScreenOpens() {
        // Built without an intent, so the screen needs no extras to show its title.
        ShangHuHuoDongActivity screen = Robolectric.buildActivity(ShangHuHuoDongActivity.class).setup().get();
        assertEquals("商户活动", ((TextView) screen.findViewById(R.id.tv_tool_title)).getText().toString());
    }

    private boolean loaded(Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a page whose view exists counts; a page not yet created makes loaded false.
            if (page.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recy_view_only);
                return list.getAdapter().getItemCount() > 0;
            }
        }
        return false;
    }

    /** The list of the given consult page, laid out so that its rows exist. */
    private RecyclerView rows(Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recy_view_only);
                // Rows exist only after layout, so the list is measured and laid out 480 by 800
                // before any holder is looked up.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list;
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    private static View row(RecyclerView list, int position) {
        // Works only for a position laid out on screen, since other positions have no view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The page the WebView is given exists on the pages server and carries this title. */
    private static void assertPage(String url, String title) {
        // Opens the URL with a plain connection, not the WebView, and reads the whole body as
        // UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // On failure the page's HTML is the assertion message.
            assertTrue(html, html.contains("<title>" + title + "</title>"));
        } catch (java.io.IOException e) {
            // A failed fetch becomes an assertion error carrying the URL.
            throw new AssertionError(url, e);
        }
    }
}
