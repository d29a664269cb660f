/*
 * Checks the subscription records screen that a project's detail opens: its toolbar title, the
 * first record with a masked phone, and paging from the first page to the full list.
 */
package com.ixvomex.tianshipai_member.product;

import android.support.v7.widget.RecyclerView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;
import com.ixvomex.tianshipai_member.product.activity.RGJLActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RGJLActivityTest extends ProductTestBase {

    @Test
    public void subscribersWithTheNextPage() {
        ProductDetailActivity detail = openDetail("101", "2");
        detail.findViewById(R.id.siv_rengou).performClick();
        // follow asserts that the detail started RGJLActivity and then builds that screen from the
        // same intent.
        RGJLActivity records = follow(detail, RGJLActivity.class);
        assertEquals("项目认购列表", text(records, R.id.tv_tool_title));
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        // 15 subscribers, newest first, 12 a page, phone numbers masked
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("138****0005", text(list.getChildAt(0), R.id.tv_phonenum));
        assertEquals("￥10000", text(list.getChildAt(0), R.id.tv_price));
        // Scrolling to the end shows the footer in its loading state before the second page has
        // come.
        assertEquals("加载中...", text(scrollToLastRow(list), R.id.tv_loading_more));
        // Once the second page is in, the adapter holds all 15 records plus the footer, 16 items,
        // and the footer then says everything is loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("已加载全部", text(lastRow(list), R.id.tv_loading_more));
    }
}
