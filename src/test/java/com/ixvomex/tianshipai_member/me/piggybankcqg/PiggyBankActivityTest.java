/*
 * Tests the piggy bank screen, its seven-day chart view and its income list against StubServer.
 * Legacy graphics mode lets the Canvas shadows record every text and circle drawn, so the chart is
 * checked through those recorded events and not through pixels. Each test logs in first. The
 * figures come from seed data, the chart tests compare drawn positions, and the list tests page on
 * scroll and ask again after a failed page.
 */
package com.ixvomex.tianshipai_member.me.piggybankcqg;

import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.piggybankcqg.activity.PiggyBankActivity;
import com.ixvomex.tianshipai_member.me.piggybankcqg.activity.PiggyBankShouYiActivity;
import com.ixvomex.tianshipai_member.me.piggybankcqg.model.PigBankFundVO;
import com.ixvomex.tianshipai_member.me.piggybankcqg.view.PiggyChartView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/**
 * In legacy mode a plain new Canvas() records its draw calls, which ShadowCanvas then exposes.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PiggyBankActivityTest extends StubBackendTest {

    @Before
    public void logIn() throws Exception {
        login(MOBILE, PASSWORD);
    }

    @Test
    public void showsItsFiguresAndTheSevenDayChart() throws Exception {
        // The balance is read from the StubServer store so the expected text follows the seed
        // data.
        String balance = StubServer.start().store().investorByMobile(MOBILE).get("balance").getAsString();
        PiggyBankActivity activity = Robolectric.buildActivity(PiggyBankActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_pigbalbance).equals(balance));
        assertEquals("0.36", text(root, R.id.tv_yesterday_income));// seed: yesterday's income
        assertEquals("12.91", text(root, R.id.tv_accumulatedincome));// seed: the 40 days' incomes
        assertEquals("0.7156", text(root, R.id.tv_thousandincome));// 10000 * 2.612% / 365

        // the chart, drawn twice: oldest day at the left under its own point, the same each time
        PiggyChartView chart = (PiggyChartView) activity.findViewById(R.id.pcv_piggy_chart);
        // The chart gets a 1050 by 500 frame directly, independent of the activity's own layout.
        chart.layout(0, 0, 1050, 500);
        // Seven days ending today start six days back, and dates are drawn as MM-dd.
        String oldest = LocalDate.now().minusDays(6).format(DateTimeFormatter.ofPattern("MM-dd"));
        // The chart is drawn twice with the same expectations, so any state one draw leaves behind
        // that shifts labels or points fails on the second pass.
        for (int draw = 0; draw < 2; draw++) {
            Canvas canvas = new Canvas();
            chart.draw(canvas);
            ShadowCanvas drawn = extract(canvas);
            // texts: 4 axis values, then the 7 dates; the leftmost date is drawn first
            assertEquals(11, drawn.getTextHistoryCount());
            assertEquals(oldest, drawn.getDrawnTextEvent(4).text);
            // points left to right; the oldest rate is the lowest of the seven, the newest the highest
            assertEquals(7, drawn.getCirclePaintHistoryCount());
            // Screen y grows downward, so the lowest rate has the largest centerY; this is why
            // lowest takes the max and highest takes the min.
            float lowest = 0, highest = Float.MAX_VALUE;
            for (int i = 0; i < 7; i++) {
                lowest = Math.max(lowest, drawn.getDrawnCircle(i).centerY);
                highest = Math.min(highest, drawn.getDrawnCircle(i).centerY);
            }
            assertEquals(lowest, drawn.getDrawnCircle(0).centerY, 0.01);
            assertEquals(highest, drawn.getDrawnCircle(6).centerY, 0.01);
        }
    }

    @Test
    public void theChartsGridReachesTheHighestRate() {
        StringBuilder rates = new StringBuilder();
        // The seven rates rise from 2.7 to 6.6, and every entry has the same date; only the rates
        // matter for the grid.
        for (String rate : new String[]{"2.7", "3.1", "4.0", "5.2", "5.9", "6.3", "6.6"}) {
            rates.append(rates.length() == 0 ? "" : ",").append("{\"dateTime\":\"2026-03-01\",\"sevenAnnualIncome\":").append(rate).append('}');
        }
        PiggyChartView chart = new PiggyChartView(RuntimeEnvironment.getApplication());
        // The model is set on the view directly, so no network data is involved.
        chart.setmModel(new Gson().fromJson("{\"ratesTrendChart\":[" + rates + "]}", PigBankFundVO.class));
        chart.layout(0, 0, 1050, 500);
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        ShadowCanvas drawn = extract(canvas);
        // every point lies between the top grid line (a fifth down) and the bottom one (four fifths)
        for (int i = 0; i < 7; i++) {
            float y = drawn.getDrawnCircle(i).centerY;
            // With a height of 500, a fifth down is 100 and four fifths down is 400, and 0.01
            // allows for rounding.
            assertTrue(String.valueOf(y), y >= 100 - 0.01 && y <= 400 + 0.01);
        }
    }

    @Test
    public void incomeListPagesThroughTheLast30Days() throws Exception {
        PiggyBankActivity piggy = Robolectric.buildActivity(PiggyBankActivity.class).setup().get();
        // The right toolbar icon must be visible, because its click opens the income list.
        assertEquals(View.VISIBLE, piggy.findViewById(R.id.iv_tool_right).getVisibility());
        piggy.findViewById(R.id.iv_tool_right).performClick();
        Intent intent = shadowOf(piggy).getNextStartedActivity();
        assertEquals(PiggyBankShouYiActivity.class.getName(), intent.getComponent().getClassName());

        PiggyBankShouYiActivity activity = Robolectric.buildActivity(PiggyBankShouYiActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recy_view);
        // Counts include a footer row: 13, 25 and 31 mean 12, 24 and 30 incomes, so pages hold 12.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        layout(list);
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals("0.36", text(list.getChildAt(0), R.id.tv_income));
        // The first 10 characters of the date text are compared with yyyy-MM-dd.
        assertEquals(yesterday, text(list.getChildAt(0), R.id.tv_incomedate).substring(0, 10));
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        scrollToEnd(list);
        // 30 days back from today: the incomes of the 30 days before today
        waitUntil(() -> list.getAdapter().getItemCount() == 31);
        // Position 30 is the footer, so scrolling there makes it the last child and puts the
        // oldest income just before it.
        list.scrollToPosition(30);
        layout(list);
        assertEquals("已加载全部", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_loading_more));
        String oldest = LocalDate.now().minusDays(30).toString();
        assertEquals(oldest, text(list.getChildAt(list.getChildCount() - 2), R.id.tv_incomedate).substring(0, 10));
    }

    @Test
    public void aFailedNextPageOfIncomesIsAskedForAgain() throws Exception {
        // The list screen is opened directly, without the intent the piggy bank screen would pass.
        PiggyBankShouYiActivity activity = Robolectric.buildActivity(PiggyBankShouYiActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recy_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        // The failure is installed after the first page, so only the next-page request fails.
        StubServer.failing.add(new URL(HttpUrlContants.PIGBANKINCOMEDETAIL).getPath());
        scrollToEnd(list);
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.failing.clear();
        // the user scrolls to the end again until the next page comes
        scrollToEndUntil(list, 25);
    }
}
