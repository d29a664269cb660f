/*
 * Opens the evaluation preview from a product detail page and checks its three tabs: 全部, 有图 and
 * 低分. Each tab is a fragment found through the fragment manager, and each holds a list with a
 * header and a footer around the evaluations. The list pages through the backend's evaluations as
 * the user scrolls. The tests cover the paging, a failed next page being asked for again, a
 * rebuilt tab view not listing its first page twice, and a second preview getting fragments of its
 * own. Each test tears its preview down in a finally block, so an assertion that fails still
 * leaves no screen behind.
 */
package com.ixvomex.tianshipai_member.commentpreview;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.activity.CommentPreviewActivity;
import com.ixvomex.tianshipai_member.commentpreview.fragment.AllCommentPreviewFragment;
import com.ixvomex.tianshipai_member.commentpreview.fragment.LowFenCommentPreviewFragment;
import com.ixvomex.tianshipai_member.commentpreview.fragment.PicCommentPreviewFragment;
import com.ixvomex.tianshipai_member.product.ProductTestBase;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class CommentPreviewActivityTest extends ProductTestBase {

    @Test
    public void threeTabsKeepToTheirKindAndTheNextPage() {
        ProductDetailActivity detail = openDetail("101", "2");
        // tv_number ends in 分 only once the detail's score has loaded; the preview link passes
        // that score on, and open checks it is 595.
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        detail.findViewById(R.id.siv_xiaofeipingjia).performClick();
        // open checks the three extras the detail put in the intent before building the preview.
        ActivityController<CommentPreviewActivity> screen = open(detail);
        CommentPreviewActivity preview = screen.get();
        try {
            TabLayout tabs = (TabLayout) preview.findViewById(R.id.tl_comment);
            assertEquals(3, tabs.getTabCount());
            assertEquals("全部", tabs.getTabAt(0).getText().toString());
            assertEquals("有图", tabs.getTabAt(1).getText().toString());
            assertEquals("低分", tabs.getTabAt(2).getText().toString());

            // 15 evaluations: the first page of 12 between the header (the score) and the footer
            RecyclerView all = list(preview, AllCommentPreviewFragment.class);
            // A tab's list gets its adapter only after its first page has come back.
            waitUntil(() -> all.getAdapter() != null);
            layout(all);
            assertEquals(14, all.getAdapter().getItemCount());
            // Row 0 is the header, showing the score extra 595 with 分; row 1 is the first
            // evaluation.
            assertEquals("595分", text(all.getChildAt(0), R.id.tv_number));
            assertEquals("小王", text(all.getChildAt(1), R.id.tv_comment_nickname));
            // Reaching the last row asks for the next page, so the footer shows the loading text
            // while it is on its way.
            assertEquals("加载中...", text(scrollToLastRow(all), R.id.tv_loading_more));
            // 17 = header + all 15 evaluations + footer: the second page added the remaining 3.
            waitUntil(() -> all.getAdapter().getItemCount() == 17);
            assertEquals("已加载全部", text(lastRow(all), R.id.tv_loading_more));

            // with pictures and low scores, each tab keeping to its kind of evaluation
            RecyclerView pictures = list(preview, PicCommentPreviewFragment.class);
            RecyclerView low = list(preview, LowFenCommentPreviewFragment.class);
            waitUntil(() -> pictures.getAdapter() != null && low.getAdapter() != null);
            // 8 = header + six evaluations with pictures + footer, which is why rows 1 to 6 are
            // checked below.
            assertEquals(8, pictures.getAdapter().getItemCount());
            layout(pictures);
            layout(low);
            // Each picture row shows its horizontal strip of images.
            for (int i = 1; i < 7; i++) {
                assertEquals(View.VISIBLE, pictures.getChildAt(i).findViewById(R.id.hs_comment_imgs).getVisibility());
            }
            for (int i = 1; i < 4; i++) {
                // Each of rows 1 to 3 must carry one of the two star labels 不满意 or 很不满意; the label
                // is the assertion's message.
                String star = text(low.getChildAt(i), R.id.tv_comment_star);
                assertEquals(star, true, star.equals("不满意") || star.equals("很不满意"));
            }
            // one page holds them all: the footer says so and scrolling asks for nothing more
            assertEquals("已加载全部", text(scrollToLastRow(low), R.id.tv_loading_more));
            // Still 5 after the scroll, that is header, three evaluations and footer, so no second
            // page was added.
            assertEquals(5, low.getAdapter().getItemCount());
        } finally {
            // Pause, stop and destroy run in this order, as they would for a real screen closing.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        ProductDetailActivity detail = openDetail("101", "2");
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        detail.findViewById(R.id.siv_xiaofeipingjia).performClick();
        ActivityController<CommentPreviewActivity> screen = open(detail);
        try {
            RecyclerView all = list(screen.get(), AllCommentPreviewFragment.class);
            RecyclerView pictures = list(screen.get(), PicCommentPreviewFragment.class);
            RecyclerView low = list(screen.get(), LowFenCommentPreviewFragment.class);
            waitUntil(() -> all.getAdapter() != null && pictures.getAdapter() != null && low.getAdapter() != null);
            layout(all);
            // Every request to the evaluation list path now fails, so the next-page request
            // triggered below gets an error; StubBackendTest also clears this list after each
            // test.
            StubServer.failing.add("/project/consume/evaluation/list");
            // Clears earlier toasts so that the wait below can only be met by a toast from this
            // failure.
            ShadowToast.reset();
            scrollToLastRow(all);
            waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            StubServer.failing.clear();
            // the user scrolls to the end again until the next page comes
            scrollToEndUntil(all, 17);
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aRebuiltTabListsItsFirstPageOnceAndEachPreviewHasItsOwnTabs() {
        ProductDetailActivity detail = openDetail("101", "2");
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        detail.findViewById(R.id.siv_xiaofeipingjia).performClick();
        ActivityController<CommentPreviewActivity> screen = open(detail);
        // Kept so that the preview opened after this one is destroyed can be checked for a
        // different fragment.
        Fragment first = tab(screen.get(), AllCommentPreviewFragment.class);
        try {
            waitUntil(() -> list(screen.get(), AllCommentPreviewFragment.class).getAdapter() != null);
            // the pager drops the tab's view and builds it again, as for a page beyond its limit
            FragmentManager fragments = screen.get().getSupportFragmentManager();
            // Detach and then attach with commitNow drop and rebuild the fragment's view at once,
            // keeping the same fragment instance.
            fragments.beginTransaction().detach(first).commitNow();
            fragments.beginTransaction().attach(first).commitNow();
            RecyclerView rebuilt = list(screen.get(), AllCommentPreviewFragment.class);
            waitUntil(() -> rebuilt.getAdapter() != null);
            // 14 means the first page was listed once; had it been appended to the rows already
            // there, the count would be 26 (header, 12, 12, footer).
            assertEquals(14, rebuilt.getAdapter().getItemCount());
        } finally {
            screen.pause().stop().destroy();
        }
        // A second click on the detail starts a second preview, whose intent open then reads.
        detail.findViewById(R.id.siv_xiaofeipingjia).performClick();
        ActivityController<CommentPreviewActivity> again = open(detail);
        try {
            // The new preview must hold a new tab fragment, not the one kept from the destroyed
            // screen.
            assertNotSame(first, tab(again.get(), AllCommentPreviewFragment.class));
        } finally {
            again.pause().stop().destroy();
        }
    }

    /** The preview the detail started, with the extras it reads. */
    private static ActivityController<CommentPreviewActivity> open(ProductDetailActivity detail) {
        // Takes the intent the detail's last click recorded, so each click is read once.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("projId"));
        assertEquals("201", intent.getStringExtra("projStageId"));
        assertEquals(595, intent.getIntExtra("score", 0));
        // setup() creates, starts and resumes the preview; the controller is returned so that the
        // caller can tear it down.
        return Robolectric.buildActivity(CommentPreviewActivity.class, intent).setup();
    }

    private static RecyclerView list(CommentPreviewActivity preview, Class<? extends Fragment> tab) {
        // Needs the tab's view to exist, since getView() is null for a fragment whose view has not
        // been created.
        return (RecyclerView) tab(preview, tab).getView().findViewById(R.id.recyview_commentpreview);
    }

    private static Fragment tab(CommentPreviewActivity preview, Class<? extends Fragment> tab) {
        // The first fragment of the given class wins; a missing tab fails the test with its class
        // name.
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
