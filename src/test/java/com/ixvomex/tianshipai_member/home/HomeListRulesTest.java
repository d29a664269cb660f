/*
 * Checks the rules of the second home list's sort bar and what the home tab does with no network.
 * A sort button orders its column one way on the first tap and the other way on the next. 默认 puts
 * back the first order. Each reorder is awaited by watching the latest dialog close. Offline, a
 * tile shows a warning toast, while a row tap and a pull start nothing.
 */
package com.ixvomex.tianshipai_member.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeListRulesTest extends HomeScreenTest {

    @Test
    public void aSecondTapReversesTheSortAndDefaultRestoresTheOrder() {
        MainActivity activity = startHome();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_xfzc);
        // default order, with each project's status
        assertEquals(Arrays.asList("开放中", "开放中", "开放中", "预热中"), texts(list, R.id.tv_status).subList(0, 4));
        // Index 9 is the tenth row with a status; it shows a third kind, after 开放中 and 预热中.
        assertEquals("敬请期待", texts(list, R.id.tv_status).get(9));

        activity.findViewById(R.id.ll_zrmoney).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the first tap, the smallest tv_number3 amounts come first.
        assertEquals(Arrays.asList("￥8万", "￥9万"), texts(list, R.id.tv_number3).subList(0, 2));
        activity.findViewById(R.id.ll_zrmoney).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A second tap on the same button puts the largest amounts first.
        assertEquals(Arrays.asList("￥200万", "￥100万"), texts(list, R.id.tv_number3).subList(0, 2));

        activity.findViewById(R.id.tv_moren).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("杭州西湖楼外楼消费众筹", texts(list, R.id.tv_home_item_title).get(0));
    }

    @Test
    public void offlineTheAllTabOnlyWarns() throws Exception {
        MainActivity activity = startHome();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_all);
        layout(list);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.findViewById(R.id.ll_home_type1).performClick();
        assertEquals("网络不给力，请检查网络", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.ll_home_item).performClick();
        // getNextStartedActivity takes the oldest started intent, so null here also shows that the
        // tile click above started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // Checked right after the pull with no wait: offline, the spinner is not running.
        assertFalse(swipe.isRefreshing());
    }
}
