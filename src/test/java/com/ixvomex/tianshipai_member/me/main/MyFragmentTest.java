/*
 * Robolectric tests of the 我 tab inside MainActivity, run against the StubServer backend through
 * StubBackendTest. Before each test, openMeTab logs in the seed investor and builds a resumed
 * MainActivity flagged as logged in; closeMeTab tears down whichever screen the controller field
 * then holds, so tests that build a new screen must store it there. The backend answers
 * asynchronously, so tests poll with waitUntil and read views through textOf and day, which return
 * null instead of failing while data is missing. The tests cover the pie figures, the 30-day trend
 * chart, calendar month stepping (including a failed load and no network), the entries grid, and a
 * switch of investor after logging out.
 */
package com.ixvomex.tianshipai_member.me.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.main.adapter.CalendarAdapter;
import com.ixvomex.tianshipai_member.me.addmoney.MeChongZhiActivity;
import com.ixvomex.tianshipai_member.me.getcash.MeGetCashActivity;
import com.ixvomex.tianshipai_member.me.main.fragment.MyFragment;
import com.ixvomex.tianshipai_member.me.main.model.MeChartTwoModel;
import com.ixvomex.tianshipai_member.me.main.view.MyChartView;
import com.ixvomex.tianshipai_member.me.moneydetail.activity.MoneyDetailActivity;
import com.ixvomex.tianshipai_member.me.piggybankcqg.activity.PiggyBankActivity;
import com.ixvomex.tianshipai_member.me.productrecord.activity.MeProductRecordActivity;
import com.ixvomex.tianshipai_member.me.setting.activity.SettingActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.activity.MeXFActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.ZHYAQActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.Socket;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * login, waitUntil, layout, type, click, MOBILE and PASSWORD all come from StubBackendTest.
 */
public class MyFragmentTest extends StubBackendTest {

    /**
     * Tests that destroy the screen and build another must reassign this field, because closeMeTab
     * acts on whatever controller it holds at the end.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Kept in step with controller; every helper reads views from this activity.
     */
    private MainActivity activity;

    @Before
    public void openMeTab() throws Exception {
        // Login happens before the activity is built, so the 我 tab's first requests already carry
        // the session.
        login(MOBILE, PASSWORD);
        Intent intent = new Intent().putExtra("islogin", true);
        // setup() runs create, start, resume and makes the activity visible, so the tab's
        // fragments and their requests start here.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void closeMeTab() {
        controller.pause().stop().destroy();
    }

    private String textOf(View root, int id) {
        // A null root, such as the result of day() before the calendar has data, gives null rather
        // than an exception. A waitUntil condition that compares a literal with null then stays
        // false and keeps polling.
        View view = root == null ? null : root.findViewById(id);
        // The view is cast to TextView, so the id must name a text view.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private String textOf(int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    /** The calendar cell of this day of the month shown, as the grid's adapter makes it (null before data). */
    private View day(int day) {
        // The grid or its adapter is null until the calendar page has been created and filled.
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        if (grid == null || grid.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Adapter items are compared as strings with the day number, and the first match wins.
            // For example, day(28) looks for the item "28".
            if (String.valueOf(day).equals(grid.getAdapter().getItem(i))) {
                // Passing a null convertView makes the adapter build a fresh cell, so the returned
                // view reflects the adapter's current data and not a recycled cell.
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        // This throws only when the adapter exists but has no such day; before data exists the
        // method returns null instead.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void showsThePieFiguresAndTheCompensationTrend() throws Exception {
        // Waits for both the invested sum and the cumulative compensation, so every figure read
        // below has already been filled in.
        waitUntil(() -> "20000.00".equals(textOf(R.id.tv_suminvest)) && "￥113.50".equals(textOf(R.id.tv_weixiaofeibuchangjin_leiji)));
        // The balance is read from the StubServer store rather than written as a literal, so the
        // assertion follows the seed data.
        String balance = StubServer.start().store().investorByMobile(MOBILE).get("balance").getAsString();
        assertEquals("4150.50", textOf(R.id.tv_sumactualcost));
        assertEquals("113.50", textOf(R.id.tv_suminterest));
        // The expected 15849.50 equals 20000.00 minus 4150.50, the invested and actual-cost
        // figures asserted above.
        assertEquals("15849.50", textOf(R.id.tv_pie_kexiaofei));
        // setScale(2) pads a balance such as "800" to "800.00". With no rounding mode, it throws
        // if the stored balance has more than two decimals.
        assertEquals(new BigDecimal(balance).setScale(2).toPlainString(), textOf(R.id.tv_pie_keyongyue));
        assertEquals("￥99.83", textOf(R.id.tv_weixiaofeibuchangjin_30leiji));

        // the trend line: one point a day for the last 30 days, dated from its first to its last day
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888));
        // The chart is drawn onto a bitmap-backed canvas, and the canvas's shadow records each
        // circle and each text draw for inspection.
        activity.findViewById(R.id.mcv_chart).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // One circle is drawn per data point, so 30 circles means 30 days.
        assertEquals(30, drawn.getCirclePaintHistoryCount());
        LocalDate today = LocalDate.now();
        // Text events 4 and 5 are expected to be the first and last date labels, from 30 days ago
        // to yesterday. The earlier events are other text, so reordering the draw calls in
        // MyChartView shifts these indexes.
        assertEquals(today.minusDays(30).toString(), drawn.getDrawnTextEvent(4).text);
        assertEquals(today.minusDays(1).toString(), drawn.getDrawnTextEvent(5).text);
    }

    @Test
    public void theTrendScaleFollowsEachNewModelAndReachesItsMaximum() {
        // A standalone chart, given a 480 by 300 frame so that it has a size to draw in, isolates
        // the scaling from the network data.
        MyChartView chart = new MyChartView(activity);
        chart.layout(0, 0, 480, 300);
        float top = 0;
        // Each string lists the money values of one model. The replace call turns "10, 20" into
        // {"money":10},{"money":20} inside interestList.
        for (String money : new String[]{"10, 20", "1, 3.5"}) {
            // The same chart instance receives both models in turn, so any scale left over from
            // the first model shows up in the second drawing.
            chart.setmModel(new Gson().fromJson("{\"interestInfoVO\":{\"beginDate\":\"2026-03-01T00:00:00\","
                    + "\"endDate\":\"2026-03-02T00:00:00\",\"interestList\":[{\"money\":" + money.replace(", ", "},{\"money\":")
                    + "}]}}", MeChartTwoModel.class));
            Canvas canvas = new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888));
            chart.draw(canvas);
            // Text event 0 is taken as the top axis value. Only the last iteration's value
            // survives the loop.
            top = Float.parseFloat(((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnTextEvent(0).text);
        }
        // the top line of the second model: at or above its 3.5, and not the first model's scale
        assertTrue(String.valueOf(top), top >= 3.5f && top < 10);
    }

    @Test
    public void leavingBeforeTheAccountAnswersCrashesNothingAndANewMainScreenGetsNewChartPages() throws Exception {
        waitUntil(() -> "20000.00".equals(textOf(R.id.tv_suminvest)));
        // The first screen's chart pages are kept so they can be compared with the pages of the
        // screen built later.
        List<Fragment> pages = chartPages();
        TextView invested = (TextView) activity.findViewById(R.id.tv_suminvest);
        // Clearing the text means the later wait can only pass once an answer arrives after this
        // point and is written into this now-detached view.
        invested.setText("");
        // the stand-in backend's one worker waits on a request that is never sent whole, so the
        // pages' requests on resuming are answered only after the screen is gone
        URL server = new URL(StubServer.start().baseUrl());
        // The socket holds the server's worker until try-with-resources closes it, which happens
        // after the screen is destroyed; only then are the pending page requests answered.
        try (Socket hold = new Socket(server.getHost(), server.getPort())) {
            hold.getOutputStream().write("POST /hold".getBytes());
            hold.getOutputStream().flush();
            // The pause gives the server time to accept the partial request before the pages
            // resume and queue their own requests.
            Thread.sleep(200);
            // Pausing and resuming makes the pages send their requests again while the worker is
            // held.
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // Passing this wait shows that the late answer was delivered after destroy without
        // throwing.
        waitUntil(() -> "20000.00".equals(invested.getText().toString()));

        // A fresh screen is built and stored in the fields, so closeMeTab destroys this one.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("islogin", true)).setup();
        activity = controller.get();
        for (Fragment page : chartPages()) {
            // Every page of the new screen must be a new instance; reusing a page from the
            // destroyed screen fails here.
            assertFalse(pages.contains(page));
        }
    }

    /** The account overview pages of 我 (pie, trend, calendar) in this main screen. */
    private List<Fragment> chartPages() {
        // The first MyFragment among the activity's top-level fragments is taken as the 我 tab.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                // A copy is returned so the list stays fixed after the fragment manager changes or
                // the screen is destroyed.
                return new ArrayList<>(fragment.getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError("no 我 tab");
    }

    @Test
    public void theCalendarShowsTheMonthAndItsArrowsLoadTheNextAndPreviousMonths() {
        // This is the first day of the current month; the day number does not matter, only the
        // year and month are used.
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // Day 1's first amount field is the sign that the current month's calendar data has
        // arrived.
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        // The month comes from getMonthValue without padding, so month 3 is expected as 3月 and not
        // 03月.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", textOf(R.id.tv_year));
        assertEquals("￥500.00", textOf(day(28), R.id.tv_yuan2));

        // The title is checked with no wait, so it must change as soon as the arrow is clicked,
        // before that month's data arrives.
        activity.findViewById(R.id.iv_select_year_right).performClick();
        LocalDate next = month.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", textOf(R.id.tv_year));
        waitUntil(() -> "￥500.00".equals(textOf(day(10), R.id.tv_yuan2)));
        // On the next month, day 1 has no first amount, and the cell shows an empty string rather
        // than keeping the previous month's text.
        assertEquals("", textOf(day(1), R.id.tv_yuan1));

        // The first left click returns to this month, and the wait confirms its data is back
        // before the second click steps to the previous month.
        activity.findViewById(R.id.iv_select_year_left).performClick();
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        activity.findViewById(R.id.iv_select_year_left).performClick();
        LocalDate previous = month.minusMonths(1);
        assertEquals(previous.getYear() + "年" + previous.getMonthValue() + "月", textOf(R.id.tv_year));
        waitUntil(() -> "￥1500.00".equals(textOf(day(8), R.id.tv_yuan1)));
        assertEquals("￥650.50", textOf(day(22), R.id.tv_yuan1));
        assertEquals("￥300.00", textOf(day(15), R.id.tv_yuan2));
    }

    @Test
    public void backOnMeAfterAnotherMonthTheCalendarIsAtThisMonthAgain() {
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        activity.findViewById(R.id.iv_select_year_right).performClick();
        waitUntil(() -> "￥500.00".equals(textOf(day(10), R.id.tv_yuan2)));

        // Pausing and resuming stands in for leaving the tab and coming back, which must reset the
        // calendar to the current month.
        controller.pause().resume();
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", textOf(R.id.tv_year));
        // The adapter's own year and month are checked too, so a title that is reset while the
        // grid stays on the later month still fails.
        CalendarAdapter adapter = (CalendarAdapter) ((GridView) activity.findViewById(R.id.grid_view)).getAdapter();
        assertEquals(month.getYear(), adapter.getmYear());
        assertEquals(month.getMonthValue(), adapter.getmMonth());
    }

    @Test
    public void whenTheCalendarFailedToLoadItsArrowsStillStepAndLoadTheMonth() {
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        // The first screen is destroyed before the failure is installed, so only the new screen's
        // first calendar request fails.
        controller.pause().stop().destroy();
        // StubServer.failing is static. It stays set until it is cleared further down.
        StubServer.failing.add("/investor/center/calendar");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("islogin", true)).setup();
        activity = controller.get();
        // This is the toast for a failed request. Its comma is an ASCII comma, unlike the
        // no-network toast in the next test.
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));

        // The title must still step even though no month was ever loaded.
        activity.findViewById(R.id.iv_select_year_right).performClick();
        LocalDate next = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", textOf(R.id.tv_year));
        // Failures are cleared before stepping back, so the left arrow's request succeeds and
        // fills the current month.
        StubServer.failing.clear();
        activity.findViewById(R.id.iv_select_year_left).performClick();
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        assertEquals("￥500.00", textOf(day(28), R.id.tv_yuan2));
    }

    @Test
    public void withoutNetworkTheCalendarArrowsKeepTheMonth() {
        LocalDate month = LocalDate.now();
        waitUntil(() -> "￥1200.00".equals(textOf(day(1), R.id.tv_yuan1)));
        // With no active network info, the app sees no connection before it sends a request.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.iv_select_year_right).performClick();
        // The toast is asserted right after the click, with no wait. This no-network message uses
        // a full-width comma.
        assertEquals("网络不给力，请检查网络", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_select_year_left).performClick();
        // After one right click and one left click, the title is still this month; if either arrow
        // had stepped on its own, it would show another month.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", textOf(R.id.tv_year));
        assertEquals("￥1200.00", textOf(day(1), R.id.tv_yuan1));
    }

    @Test
    public void theGridEntriesAndTheEditIconOpenTheirScreens() {
        waitUntil(() -> activity.findViewById(R.id.rv_wode) != null);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_wode);
        // The grid is measured and laid out by hand so its view holders exist; before that,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        Class<?>[] screens = {MeChongZhiActivity.class, MeGetCashActivity.class, PiggyBankActivity.class,
                MeXFActivity.class, MeProductRecordActivity.class, MoneyDetailActivity.class, ZHYAQActivity.class};
        String[] names = {"充值", "提现", "存钱罐", "我的消费", "项目记录", "资金明细", "账户与安全"};
        // The adapter has 9 positions, but only the first 7 open screens; position 7 is rebound in
        // the next test and shows nothing.
        assertEquals(9, grid.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], textOf(cell, R.id.tv_item_my));
            cell.performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start only.
            assertEquals(names[i], screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.iv_edit).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCellOfAnEntryReusedForASeparatorShowsAndOpensNothing() {
        waitUntil(() -> activity.findViewById(R.id.rv_wode) != null);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_wode);
        layout(grid);
        // Position 3 is a real entry. Rebinding its holder with position 7, as recycling would,
        // must clear its text and its click action.
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(3);
        // bindViewHolder is called directly, bypassing layout, so the cell keeps its earlier state
        // except for what onBind resets.
        grid.getAdapter().bindViewHolder(cell, 7);
        assertEquals("", textOf(cell.itemView, R.id.tv_item_my));
        cell.itemView.performClick();
        // A null intent means the click started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterLogOutAndALoginAsAnotherInvestorMeShowsThatInvestorsFigures() {
        waitUntil(() -> "20000.00".equals(textOf(R.id.tv_suminvest)) && "￥113.50".equals(textOf(R.id.tv_weixiaofeibuchangjin_leiji)));
        activity.findViewById(R.id.iv_edit).performClick();
        // The main screen is paused and stopped, as it would be when covered by the settings
        // screen.
        controller.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // mDialog is read from SettingActivity; its positive button confirms the logout.
        settings.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the logout posted before the next intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen comes back through restart, with the intent that settings started
        // delivered by newIntent.
        controller.restart().newIntent(shadowOf(settings).getNextStartedActivity()).resume();

        // ll_wode is expected to open LoginActivity once the user is logged out.
        activity.findViewById(R.id.ll_wode).performClick();
        controller.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        type(login, R.id.et_loginname, "13800000002");
        type(login, R.id.et_loginpwd, PASSWORD);
        click(login, R.id.tv_login);
        // The login screen finishing marks a completed login; its next started intent leads back
        // to the main screen.
        waitUntil(login::isFinishing);
        controller.restart().newIntent(shadowOf(login).getNextStartedActivity()).resume();

        // The second investor's seed figures must all replace the first investor's values; a
        // single stale field keeps this wait polling.
        waitUntil(() -> "0.00".equals(textOf(R.id.tv_suminvest)) && "800.00".equals(textOf(R.id.tv_pie_keyongyue))
                && "￥0.00".equals(textOf(R.id.tv_weixiaofeibuchangjin_leiji)));
        assertEquals("800.00", textOf(R.id.tv_pie_keyongyue));
        assertEquals("￥0.00", textOf(R.id.tv_weixiaofeibuchangjin_leiji));
        // The entries grid must be shown again after logging in as the second investor.
        assertTrue(activity.findViewById(R.id.rv_wode).isShown());
    }
}
