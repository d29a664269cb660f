/*
 * Checks the search history. A stored comma-separated history shows at most six terms, and an
 * empty search is refused. A new search goes to the front, pushing the last shown term off. A kept
 * term can be searched again and paged. Clearing empties both the list and the stored value.
 */
package com.ixvomex.tianshipai_member.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.home.HomeScreenTest;
import com.ixvomex.tianshipai_member.search.activity.SearchActivity;
import com.ixvomex.tianshipai_member.user.SharedCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchHistoryTest extends HomeScreenTest {

    @Test
    public void historyKeepsTheNewestSixSearchesAgainAndClears() {
        // Seven terms, a to g, are stored, but only a to f are expected, so the list shows six at
        // most.
        SharedCacheUtils.putString(RuntimeEnvironment.getApplication(), "searchhistory", "a,b,c,d,e,f,g");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), texts(history, R.id.tv_searchtitle));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("杭州");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.recyc_view_search);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 13);
        // Emptying the box brings the history panel back into view.
        box.setText("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history).getVisibility());
        // 杭州 now leads and f drops off: the newest term first, then a to e, still six in all.
        assertEquals(Arrays.asList("杭州", "a", "b", "c", "d", "e"), texts(history, R.id.tv_searchtitle));

        // searching a kept term again, with its next page
        history.getChildAt(0).performClick();
        // The wait also requires the latest dialog to have closed before the next page is asked
        // for.
        waitUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 13
                && !ShadowDialog.getLatestDialog().isShowing());
        scrollToEnd(results);
        // The second page brings all 14 results: 12 plus the footer made 13, and 14 plus the
        // footer make 15.
        waitUntil(() -> results.getAdapter().getItemCount() == 15);

        activity.findViewById(R.id.tv_clearsearchhistory).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        // Clearing empties the stored searchhistory value, not only the adapter.
        assertTrue(SharedCacheUtils.getString(activity, "searchhistory").isEmpty());
    }
}
