/*
 * Tests the 资金明细 list of MoneyDetailActivity against StubServer: paging on scroll,
 * pull-to-refresh, recovery after failed requests, and filtering by type through a popup. open()
 * logs in, starts the activity and waits for the first page. Item counts include one footer row,
 * so 21 means 20 records and 41 means 40. Rows are read by child index after layout, so only
 * laid-out rows can be checked; footer, typeOfRow and pick do that layout or open the popup before
 * reading.
 */
package com.ixvomex.tianshipai_member.me.moneydetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.moneydetail.activity.MoneyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stubserver.StubServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyDetailActivityTest extends StubBackendTest {
    private MoneyDetailActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        login(MOBILE, PASSWORD);
        activity = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recy_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);// the first 20 and the footer
    }

    @Test
    public void pagesAndRefreshes() throws Exception {
        layout(list);
        // The first row's type, amount and time are joined into one string so the row after the
        // refresh can be compared as a whole.
        String firstRow = typeOfRow(0) + text(list.getChildAt(0), R.id.tv_money_money) + text(list.getChildAt(0), R.id.tv_money_time);
        // The footer shows 加载中... while more pages may follow.
        assertEquals("加载中...", footer());
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 41);
        scrollToEnd(list);
        // A third page adds fewer than 20 rows, so the count only passes 41, and the footer then
        // reports that everything is loaded.
        waitUntil(() -> list.getAdapter().getItemCount() > 41);
        assertEquals("已加载全部", footer());

        // pull to refresh: page 1 again, in place of the rows
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_type);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // After the refresh the count is back to 21, so page 1 replaced the loaded rows instead of
        // being appended to them.
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        layout(list);
        assertEquals(firstRow, typeOfRow(0) + text(list.getChildAt(0), R.id.tv_money_money) + text(list.getChildAt(0), R.id.tv_money_time));
        // Checking for ￥ ensures the compared string is not just empty texts that match trivially.
        assertTrue(firstRow, firstRow.contains("￥"));
    }

    @Test
    public void afterAFailedRefreshAndAFailedNextPageTheListPagesAgain() throws Exception {
        // The failing path comes from the URL constant, so the refresh and the next-page request
        // both fail.
        StubServer.failing.add(new URL(HttpUrlContants.ZIJINMINGXI).getPath());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_type);
        pull(swipe);
        // The first toast comes from the failed refresh, which must also stop the refresh spinner.
        waitUntil(() -> ShadowToast.shownToastCount() == 1 && !swipe.isRefreshing());
        scrollToEnd(list);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        StubServer.failing.clear();
        // the user scrolls to the end again until the next page comes
        scrollToEndUntil(list, 41);
    }

    @Test
    public void filtersByTypeAndBackToAll() throws Exception {
        pick("充值");
        assertEquals("充值", ((TextView) activity.findViewById(R.id.tv_tool_right)).getText().toString());
        waitUntil(() -> list.getAdapter().getItemCount() == 21 && typeOfRow(0).equals("充值"));
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() > 21);
        // The loop stops one short of the child count to skip the footer.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            assertEquals("充值", text(list.getChildAt(i), R.id.tv_money_type));
        }

        pick("全部");
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // Back on 全部, a page load that still carried the 充值 filter would give only 充值 rows and
        // fail below.
        scrollToEnd(list);
        // the next page is of every type again
        waitUntil(() -> list.getAdapter().getItemCount() == 41);
        layout(list);
        boolean other = false;
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            // A single row of another type is enough to pass.
            other |= !text(list.getChildAt(i), R.id.tv_money_type).equals("充值");
        }
        assertTrue(other);
    }

    private String footer() {
        // The list is scrolled to its last position and laid out so the footer becomes the last
        // child.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        return text(list.getChildAt(list.getChildCount() - 1), R.id.tv_loading_more);
    }

    private String typeOfRow(int row) {
        // Layout runs first so that the child at this index exists.
        layout(list);
        return text(list.getChildAt(row), R.id.tv_money_type);
    }

    /** Opens the filter from the tool bar's right text and taps the row with this label. */
    private void pick(String label) {
        activity.findViewById(R.id.tv_tool_right).performClick();
        // The popup is taken as the most recent popup window the application has shown.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView rows = (RecyclerView) popup.getContentView().findViewById(R.id.recyc_view_select);
        // The popup's rows are measured and laid out by hand, because its content is never
        // attached to a window in the test.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.tv_popwindow);
            // Labels are trimmed before comparison, so surrounding spaces in the row text do not
            // matter.
            if (row.getText().toString().trim().equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
