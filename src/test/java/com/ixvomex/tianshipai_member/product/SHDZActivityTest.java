/*
 * Drives the shop address screen that a project's detail opens. The shops are listed nearest
 * first. A shop's call icon opens a dialog that dials only once CALL_PHONE is granted, and tapping
 * a row opens the map screen for that shop. The second test grants the permission before opening
 * the screen and checks that cancelling the dialog starts nothing.
 */
package com.ixvomex.tianshipai_member.product;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;
import com.ixvomex.tianshipai_member.product.activity.SHDZActivity;
import com.ixvomex.tianshipai_member.product.activity.SHDZMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SHDZActivityTest extends ProductTestBase {

    @Test
    public void shopsNearestFirstWithCallAndMap() {
        ProductDetailActivity detail = openDetail("101", "2");
        detail.findViewById(R.id.siv_shanghudizhi).performClick();
        SHDZActivity shops = follow(detail, SHDZActivity.class);
        RecyclerView list = (RecyclerView) shops.findViewById(R.id.recy_view);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        // from this device's position (the location stand-in: 30.2741, 120.1551)
        String[][] rows = {{"杭州西湖楼外楼(武林店)", "540.0m"}, {"杭州西湖楼外楼(湖滨店)", "1.8km"},
                {"杭州西湖楼外楼(西溪店)", "7.2km"}, {"杭州西湖楼外楼(滨江店)", "9.1km"}};
        // The adapter holds exactly the four expected shops. Rows are compared by index, so the
        // check also proves the order: 540.0m, then 1.8km, 7.2km and 9.1km.
        assertEquals(rows.length, list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.tv_shdz_name));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.tv_shdz_distance));
        }
        assertEquals("浙江省杭州市下城区武林路8号", text(list.getChildAt(0), R.id.tv_shdz_location));

        // call the nearest shop
        list.getChildAt(0).findViewById(R.id.iv_shdz_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("王店长", text(dialog.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("0571-86000003", text(dialog.getWindow().getDecorView(), R.id.tv_phone));
        // no call before the permission is granted (the screen asked for it on opening): the
        // dialog stays for a second tap
        shadowOf(shops).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_confim).performClick();
        assertNull(shadowOf(shops).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        // The permission is granted on the application's shadow, so the second tap on the same,
        // still open, dialog can dial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.tv_confim).performClick();
        // The call is an ACTION_CALL intent whose tel: URI carries the phone shown in the dialog,
        // and confirming also closes the dialog.
        Intent call = shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-86000003", call.getDataString());
        assertFalse(dialog.isShowing());

        // the second shop on the map
        list.getChildAt(1).performClick();
        // Tapping the row itself, not its call icon, opens the map. The toolbar there shows the
        // project's name rather than the shop's.
        SHDZMapActivity map = follow(shops, SHDZMapActivity.class);
        assertEquals("杭州西湖楼外楼消费众筹", text(map, R.id.tv_tool_title));
        // contains is used, with the shown text as the failure message, so other text in the map
        // view does not break the check on the name and the coordinates on the next line.
        String shown = text(map, R.id.map_view);
        assertTrue(shown, shown.contains("杭州西湖楼外楼(湖滨店)\n北纬 30.2590, 东经 120.1640"));
    }

    @Test
    public void callDialogCancelsWithoutCalling() {
        // The permission is granted up front, so if nothing starts after cancel, it is the cancel,
        // not a missing permission, that kept the call from being made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ProductDetailActivity detail = openDetail("105", "2");
        detail.findViewById(R.id.siv_shanghudizhi).performClick();
        SHDZActivity shops = follow(detail, SHDZActivity.class);
        RecyclerView list = (RecyclerView) shops.findViewById(R.id.recy_view);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        list.getChildAt(0).findViewById(R.id.iv_shdz_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(shops).getNextStartedActivity());
    }
}
