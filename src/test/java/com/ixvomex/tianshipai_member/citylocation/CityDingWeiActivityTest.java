/*
 * Walks the city choice end to end against the test base's backend. The home screen's left toolbar
 * label starts CityDingWeiActivity for a result, with the located city in the dingwei extra. The
 * picker fills a grid from the server, and a tap ends it with result code 105 and the chosen
 * CityName.City. The test then hands that result back to the home screen, which relabels itself
 * and reloads both project lists for the new city.
 */
package com.ixvomex.tianshipai_member.citylocation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.citylocation.model.CityName;
import com.ixvomex.tianshipai_member.home.HomeScreenTest;
import com.ixvomex.tianshipai_member.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CityDingWeiActivityTest extends HomeScreenTest {

    @Test
    public void pickingACityReloadsBothHomeTabsForIt() {
        MainActivity home = startHome();
        TextView label = (TextView) home.findViewById(R.id.tv_tool_left);
        assertEquals("全部", label.getText().toString());
        label.performClick();
        // The click only records the request; the picker is built from the recorded intent below.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityDingWeiActivity.class.getName(), request.intent.getComponent().getClassName());
        // the city the location stand-in reports
        assertEquals("杭州市", request.intent.getStringExtra("dingwei"));

        // Building the picker from the same intent gives it the dingwei extra the home screen put
        // in, which it shows in tv_dwcityname.
        CityDingWeiActivity picker = Robolectric.buildActivity(CityDingWeiActivity.class, request.intent).setup().get();
        assertEquals("杭州市", ((TextView) picker.findViewById(R.id.tv_dwcityname)).getText().toString());
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_cityname);
        // The grid gets its adapter only once the city list has come back, so the main looper is
        // run until then.
        waitUntil(() -> grid.getAdapter() != null);
        // the cities that have projects (温州市 has none)
        assertEquals(Arrays.asList("杭州市", "宁波市", "上海市", "南京市", "苏州市"), texts(grid, R.id.tv_city_item));
        // Child 1 is the second city in the order asserted above, 宁波市, so the result must carry
        // its code 330200.
        grid.getChildAt(1).findViewById(R.id.tv_city_item).performClick();
        assertEquals(105, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("330200", ((CityName.City) result.getSerializableExtra("city")).getCityCode());

        // Replays the picker's result into the home screen with the original request intent and
        // code 105, as if the picker had finished.
        shadowOf(home).receiveResult(request.intent, 105, result);
        assertEquals("宁波市", label.getText().toString());
        RecyclerView all = (RecyclerView) home.findViewById(R.id.recyv_all);
        RecyclerView xfzc = (RecyclerView) home.findViewById(R.id.recyv_xfzc);
        // 全部: its two open projects after the header; second tab: all three between header and footer
        waitUntil(() -> all.getAdapter().getItemCount() == 3 && xfzc.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("宁波石浦酒店消费众筹", "宁波南苑饭店消费众筹"), texts(all, R.id.tv_home_item_title));
        assertEquals(Arrays.asList("宁波石浦酒店消费众筹", "宁波南苑饭店消费众筹", "宁波万达影城消费众筹"),
                texts(xfzc, R.id.tv_home_item_title));
    }
}
