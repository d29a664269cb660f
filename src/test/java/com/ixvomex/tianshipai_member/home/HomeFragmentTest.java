/*
 * Drives the home screen of MainActivity against the stub server. It covers the 全部 list with its
 * banner, tiles, paging and pull-to-refresh; the second tab's sort buttons and paging; a tile's
 * category screen; and recovery after a failed page or refresh. Each test starts from startHome,
 * which waits until both home lists hold rows. Rows are read through texts, which scrolls to the
 * top and lays the list out 20000 pixels tall so every row is a child. Failures are injected by
 * adding a path to StubServer.failing, where it stays until the set is cleared.
 */
package com.ixvomex.tianshipai_member.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.home.activity.HomeCategoryActivity;
import com.ixvomex.tianshipai_member.home.model.HomeBannerModel;
import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;
import com.ixvomex.tianshipai_member.view.viewflow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends HomeScreenTest {

    @Test
    public void allTabShowsBannersTilesAndOpenProjectsAndPages() throws Exception {
        MainActivity activity = startHome();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_all);
        // the header, then the first 12 of the 21 open projects
        assertEquals(13, list.getAdapter().getItemCount());
        layout(list);
        ViewFlow banner = (ViewFlow) activity.findViewById(R.id.vf_viewflow);
        assertEquals("广告1", banner.getSelectedView().getContentDescription());
        String first = ((HomeBannerModel) banner.getAdapter().getItem(0)).getImgUrl();
        assertTrue(first.endsWith("/static/home_banner1.png"));
        // three APP banners, looping
        assertEquals(first, ((HomeBannerModel) banner.getAdapter().getItem(3)).getImgUrl());
        for (int tile : new int[]{R.id.ll_home_type1, R.id.ll_home_type2, R.id.ll_home_type3, R.id.ll_home_type4, R.id.ll_home_type5}) {
            assertNotNull(activity.findViewById(tile));
        }
        assertEquals("杭州西湖楼外楼消费众筹", texts(list, R.id.tv_home_item_title).get(0));
        // The first project's four figures as the row shows them: two percentages with one
        // decimal, then an amount in 万 and a plain amount, each with a ￥ sign.
        assertEquals(Arrays.asList("8.5%", "95.0%", "￥50万", "￥1000"), Arrays.asList(
                texts(list, R.id.tv_number1).get(0), texts(list, R.id.tv_number2).get(0),
                texts(list, R.id.tv_number3).get(0), texts(list, R.id.tv_number4).get(0)));

        scrollToEnd(list);
        // 21 open projects in all, so the second page brings the 9 left and the list grows to 1
        // header + 21 = 22 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 22);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // A refresh starts over at the first page and drops the second, so the count is back to
        // 13.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void afterAFailedLoadMoreOrRefreshBothTabsLoadAgain() throws Exception {
        MainActivity activity = startHome();
        RecyclerView all = (RecyclerView) activity.findViewById(R.id.recyv_all);
        layout(all);
        loadMoreFailsThenWorks(all, 22);

        // a refresh whose first request fails stops its spinner
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        // Only the banner request fails here; the assertion below shows the list is left as it
        // was, at 22 rows.
        StubServer.failing.add("/banner/list");
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(22, all.getAdapter().getItemCount());

        ((ViewPager) activity.findViewById(R.id.vp_home)).setCurrentItem(1);
        RecyclerView xfzc = (RecyclerView) activity.findViewById(R.id.recyv_xfzc);
        layout(xfzc);
        // On this tab, 26 rows hold two pages of 12 projects plus two other rows, as the 26 and 27
        // counts in sortButtonsReorderTheSecondTab show; the /banner/list entry added above is
        // cleared again inside this call.
        loadMoreFailsThenWorks(xfzc, 26);
    }

    /** The end of the list asks for the next page, which fails; the next try gets it. */
    private static void loadMoreFailsThenWorks(RecyclerView list, int itemsAfter) {
        int items = list.getAdapter().getItemCount();
        // Both counts are taken before the failure, so the wait below ends on a new toast rather
        // than one left by an earlier step.
        int toasts = ShadowToast.shownToastCount();
        StubServer.failing.add("/project/list");
        scrollToEnd(list);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // A failed page adds nothing: the row count is still the one taken at the start.
        assertEquals(items, list.getAdapter().getItemCount());
        // clear empties the whole set, so any other path marked as failing earlier starts working
        // again too.
        StubServer.failing.clear();
        // the user scrolls to the end again until the next page comes
        scrollToEndUntil(list, itemsAfter);
    }

    @Test
    public void sortButtonsReorderTheSecondTab() {
        MainActivity activity = startHome();
        ((ViewPager) activity.findViewById(R.id.vp_home)).setCurrentItem(1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_xfzc);
        layout(list);
        // 收益率, low to high: 上海和平饭店 has the lowest interest, 6.0
        activity.findViewById(R.id.ll_wxfbc).performClick();
        // The wait ends once the latest dialog has closed, which this test takes as the sorted
        // list having arrived.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上海和平饭店消费众筹", texts(list, R.id.tv_home_item_title).get(0));
        assertEquals(Arrays.asList("6.0%", "6.5%", "6.6%"), texts(list, R.id.tv_number1).subList(0, 3));

        // 25 projects: pages of 12, 12 and 1
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 26);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 27);
        // Index 24 is the 25th and last project; under the low-to-high sort, it has the highest
        // interest.
        assertEquals("11.5%", texts(list, R.id.tv_number1).get(24));
        assertEquals("已加载全部", texts(list, R.id.tv_loading_more).get(0));

        // Children follow the tall layout just done by texts, so child 1 is the second row from
        // the top.
        list.getChildAt(1).findViewById(R.id.ll_home_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row's project id, stage id and status as string extras.
        assertEquals("120", detail.getStringExtra("projId"));
        assertEquals("220", detail.getStringExtra("projStageId"));
        assertEquals("2", detail.getStringExtra("status"));
    }

    @Test
    public void aTileOpensItsCategoryList() {
        MainActivity activity = startHome();
        layout((RecyclerView) activity.findViewById(R.id.recyv_all));
        activity.findViewById(R.id.ll_home_type3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeCategoryActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is fed to a new HomeCategoryActivity, as the system would do for
        // startActivity.
        HomeCategoryActivity category = Robolectric.buildActivity(HomeCategoryActivity.class, intent).setup().get();
        assertEquals("酒店", ((TextView) category.findViewById(R.id.tv_tool_title)).getText().toString());
        RecyclerView list = (RecyclerView) category.findViewById(R.id.recyv_type);
        // 6 rows: the five projects checked below, plus the row showing 已加载全部.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("杭州西溪悦榕庄消费众筹", "杭州开元名都酒店消费众筹", "宁波南苑饭店消费众筹",
                "上海和平饭店消费众筹", "南京金陵饭店消费众筹"), texts(list, R.id.tv_home_item_title));
        assertEquals("已加载全部", texts(list, R.id.tv_loading_more).get(0));
    }
}
