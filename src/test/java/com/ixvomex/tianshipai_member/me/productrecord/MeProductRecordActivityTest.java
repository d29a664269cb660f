/*
 * Tests the 项目记录 screen against StubServer: both tabs with their paging, a retry after a failed
 * page, and the path from a record to its detail, refund records and consumption records. Each
 * test logs in first. tab() waits until a tab's list has its first page, and row, taken from
 * MeXFActivityTest, reads a row of a list. Screens reached by clicks are built from the intent
 * captured from the screen before.
 */
package com.ixvomex.tianshipai_member.me.productrecord;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.huankuanjilu.activity.HKJLActivity;
import com.ixvomex.tianshipai_member.me.productrecord.activity.MeProductRecordActivity;
import com.ixvomex.tianshipai_member.me.productrecord.activity.ProductRecordDetailActivity;
import com.ixvomex.tianshipai_member.me.productrecord.fragment.ProductOneFragment;
import com.ixvomex.tianshipai_member.me.productrecord.fragment.ProductTwoFragment;
import com.ixvomex.tianshipai_member.me.xiaofeijilu.activity.XFJLActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;

import stubserver.StubServer;

import static com.ixvomex.tianshipai_member.me.xiaofei.MeXFActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 项目记录: both tabs with paging, a record's detail, its refund records and consumption records. */
public class MeProductRecordActivityTest extends StubBackendTest {

    @Before
    public void logIn() throws IOException {
        login(MOBILE, PASSWORD);
    }

    @Test
    public void showsBothTabsWithPaging() {
        MeProductRecordActivity activity = Robolectric.buildActivity(MeProductRecordActivity.class).setup().get();
        RecyclerView ongoing = tab(activity, ProductOneFragment.class);
        RecyclerView finished = tab(activity, ProductTwoFragment.class);
        // Both tab fragments have views at once, so both lists already hold their first page,
        // which is 12 rows plus the footer.
        assertEquals(13, ongoing.getAdapter().getItemCount());
        assertEquals(13, finished.getAdapter().getItemCount());
        assertEquals("杭州西湖楼外楼消费众筹", text(row(ongoing, 0), R.id.tv_record_name));
        assertEquals("￥10000.00", text(row(ongoing, 0), R.id.tv_record_rengoujine));
        assertEquals("14个月", text(row(ongoing, 0), R.id.tv_record_shengyuqixian));
        // Rows in the second tab show the 已结清 mark.
        assertEquals(View.VISIBLE, row(finished, 0).findViewById(R.id.tv_yijieqing).getVisibility());

        scrollToEnd(ongoing);
        waitUntil(() -> ongoing.getAdapter().getItemCount() == 15);
        scrollToEnd(finished);
        // The second page adds 2 rows to the first tab and 1 row to the second, so both tabs reach
        // their end at different sizes.
        waitUntil(() -> finished.getAdapter().getItemCount() == 14);
        scrollToEnd(finished);
        // A further scroll on the second tab leaves the footer reading 已加载全部.
        assertEquals("已加载全部", text(finished.getChildAt(finished.getChildCount() - 1), R.id.tv_loading_more));

        activity.findViewById(R.id.tv_tab2).performClick();
        // Clicking the second tab header moves the pager to index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_product_record)).getCurrentItem());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecyclerView ongoing = tab(Robolectric.buildActivity(MeProductRecordActivity.class).setup().get(), ProductOneFragment.class);
        // The failure is installed after both first pages have loaded, so only the next-page
        // request fails.
        StubServer.failing.add(new URL(HttpUrlContants.PRODUCT_RECORD).getPath());
        scrollToEnd(ongoing);
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.failing.clear();
        // the user scrolls to the end again until the next page comes
        scrollToEndUntil(ongoing, 15);
    }

    @Test
    public void showsARecordsDetailRefundsAndConsumptions() {
        MeProductRecordActivity activity = Robolectric.buildActivity(MeProductRecordActivity.class).setup().get();
        row(tab(activity, ProductOneFragment.class), 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The first row of the first tab carries recordId 3001 in the intent that opens its
        // detail.
        assertEquals("3001", intent.getStringExtra("recordId"));
        ProductRecordDetailActivity detail = Robolectric.buildActivity(ProductRecordDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The detail arrives asynchronously; a non-empty name shows that the fields are filled.
        waitUntil(() -> !text(root, R.id.tv_record_detail_name).isEmpty());
        assertEquals("杭州西湖楼外楼消费众筹", text(root, R.id.tv_record_detail_name));
        assertEquals("(项目编号:XM10101)", text(root, R.id.tv_record_detail_code));
        assertEquals("补偿日  2018-01-07", text(root, R.id.tv_record_detail_buchangri));
        assertEquals("剩余退款本金  ￥9166.67", text(root, R.id.tv_record_detail_shengyutuikuanbenjin));
        assertEquals("已偿还次数  1次", text(root, R.id.tv_record_detail_yichanghuancishu));

        detail.findViewById(R.id.siv_huankuanrecord).performClick();
        // The refund list is built from the intent the detail screen started.
        HKJLActivity refunds = Robolectric.buildActivity(HKJLActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView refundList = (RecyclerView) refunds.findViewById(R.id.recy_view);
        // The list gets an adapter only once its data is in, so the count is read after this wait.
        waitUntil(() -> refundList.getAdapter() != null);
        assertEquals(1, refundList.getAdapter().getItemCount());
        assertEquals("￥833.33", text(row(refundList, 0), R.id.tv_jilu_benjinjine));
        assertEquals("￥883.33", text(row(refundList, 0), R.id.tv_jilu_huankuanriqi));
        assertEquals("正常", text(row(refundList, 0), R.id.tv_jilu_qixian));

        detail.findViewById(R.id.siv_xiaofeirecord).performClick();
        // The consumption list opens from the same detail screen; the refund screen is not closed
        // first.
        XFJLActivity consumptions = Robolectric.buildActivity(XFJLActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView consumptionList = (RecyclerView) consumptions.findViewById(R.id.recycler_view);
        waitUntil(() -> consumptionList.getAdapter() != null);
        assertEquals(5, consumptionList.getAdapter().getItemCount());
        assertEquals("杭州西湖楼外楼", text(row(consumptionList, 0), R.id.tv_jilu_dianpu));
        // Rows 1 and 2 differ in review state, one 已评价 and one 未评价.
        assertEquals("已评价", text(row(consumptionList, 1), R.id.tv_jilu_pingjia));
        assertEquals("未评价", text(row(consumptionList, 2), R.id.tv_jilu_pingjia));
    }

    /** The tab's list once its first page is there. */
    private static RecyclerView tab(MeProductRecordActivity activity, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            // Every fragment is checked, and the last one of the given type that has a view wins.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = (RecyclerView) fragment.getView().findViewById(R.id.recyv_productrecord);
                }
            }
            // The wait ends only once the list holds at least one item, its first page.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }
}
