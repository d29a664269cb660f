/*
 * Checks the search screen. Typing shows matching suggestions, and the search action shows paged
 * results. If fetching the next page fails, a network toast appears, and scrolling to the end
 * again fetches that page once the endpoint works.
 */
package com.ixvomex.tianshipai_member.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.home.HomeScreenTest;
import com.ixvomex.tianshipai_member.search.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends HomeScreenTest {

    @Test
    public void typingSuggestsAndSearchingShowsPagedResults() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        RecyclerView think = (RecyclerView) activity.findViewById(R.id.recycl_view_think);
        box.setText("西湖");
        waitUntil(() -> think.getAdapter() != null);
        assertEquals(View.VISIBLE, think.getVisibility());
        // The suggestions for 西湖 are read in row order from their title views.
        assertEquals(Arrays.asList("杭州西湖楼外楼", "杭州西湖楼外楼消费众筹"), texts(think, R.id.tv_searchtitle));

        box.setText("杭州");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.recyc_view_search);
        // 14 projects in 杭州: the first 12 and the footer
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 13);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("加载中...", texts(results, R.id.tv_loading_more).get(0));
        // a next page that fails can be asked for again
        StubServer.failing.add("/project/list");
        // With the list endpoint failing, reaching the end gives the network toast instead of new
        // rows.
        scrollToEnd(results);
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the failing set before retrying lets the next request succeed.
        StubServer.failing.clear();
        // the user scrolls to the end again until the next page comes
        scrollToEndUntil(results, 15);
        // The 14 results plus the footer make the 15 items waited for above. Every title starts
        // with 杭州, and the footer says all results are loaded.
        assertTrue(texts(results, R.id.tv_home_item_title).stream().allMatch(title -> title.startsWith("杭州")));
        assertEquals("已加载全部", texts(results, R.id.tv_loading_more).get(0));
    }
}
