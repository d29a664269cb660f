/*
 * Tests the 我的消费 list and the two comment screens it opens, against the stub backend after a
 * login. The list is paged by scrolling to its end, and the tests cover a page request that fails
 * and is retried. An unevaluated row's button opens CommentActivity for a result; that result
 * makes the list reload, and the row then turns 追评. An evaluated row's button opens
 * AppendCommentActivity, which loads the evaluation with its replies and sends a follow-up.
 * Failures are forced by adding a URL path to StubServer.failing. Rows are read after a forced
 * measure and layout, since the adapter's views exist only after layout.
 */
package com.ixvomex.tianshipai_member.me.xiaofei;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.me.comment.activity.AppendCommentActivity;
import com.ixvomex.tianshipai_member.me.comment.activity.CommentActivity;
import com.ixvomex.tianshipai_member.me.xiaofei.activity.MeXFActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的消费: the list and its paging, 评价 of a consumption, 追评 of an evaluated one. */
public class MeXFActivityTest extends StubBackendTest {

    @Before
    public void logIn() throws IOException {
        login(MOBILE, PASSWORD);
    }

    @Test
    public void listsAndPagesConsumptions() {
        MeXFActivity activity = openList();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_type);
        // The first load yields 13 items, and one more page brings the count to 16. Scrolling to
        // the end after that shows "已加载全部" in the last child view.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("杭州外婆家", text(row(list, 0), R.id.tv_wodexiaofei_name));
        assertEquals("￥260.00", text(row(list, 0), R.id.tv_wodexiaofei_xiaofeijine));
        assertEquals("￥26.00", text(row(list, 0), R.id.tv_wodexiaofei_xiaoshouquanyijine));
        assertEquals("评价", text(row(list, 0), R.id.tv_comment_btn));
        // Row 1 is already evaluated, so it shows 已评价 and its button reads 追评 instead of 评价.
        assertEquals("已评价", text(row(list, 1), R.id.tv_wodexiaofei_pingjia));
        assertEquals("追评", text(row(list, 1), R.id.tv_comment_btn));

        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        scrollToEnd(list);
        assertEquals("已加载全部", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_loading_more));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecyclerView list = (RecyclerView) openList().findViewById(R.id.recyv_type);
        // Putting the list endpoint's path into StubServer.failing makes the next-page request
        // fail, which shows the network toast.
        StubServer.failing.add(new URL(HttpUrlContants.WODEXIAOFEI).getPath());
        scrollToEnd(list);
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The set is cleared before retrying, so the repeated scrolls in scrollToEndUntil can
        // reach 16 items.
        StubServer.failing.clear();
        // the user scrolls to the end again until the next page comes
        scrollToEndUntil(list, 16);
    }

    @Test
    public void theListEmptiedAfterAnEvaluationScrollsBeforeItsReloadAnswers() {
        MeXFActivity activity = openList();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_type);
        row(list, 0).findViewById(R.id.tv_comment_btn).performClick();
        Intent evaluation = shadowOf(activity).getNextStartedActivityForResult().intent;
        layout(list);
        // Receiving the evaluation's result with code 401 starts a reload of the list. Scrolling
        // by 400 px during that reload must not break the list, and it must come back with the
        // same 13 items.
        shadowOf(activity).receiveResult(evaluation, 401, null);
        list.scrollBy(0, 400);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("杭州外婆家", text(row(list, 0), R.id.tv_wodexiaofei_name));
    }

    @Test
    public void evaluatesAConsumptionWithStarsTextAndPictures() throws IOException {
        MeXFActivity listActivity = openList();
        RecyclerView list = (RecyclerView) listActivity.findViewById(R.id.recyv_type);
        // Row 2 must be an unevaluated consumption, so its button opens CommentActivity for a
        // result rather than the follow-up screen.
        assertEquals("杭州西湖楼外楼", text(row(list, 2), R.id.tv_wodexiaofei_name));
        row(list, 2).findViewById(R.id.tv_comment_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(listActivity).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), started.intent.getComponent().getClassName());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, started.intent).setup().get();
        View publish = comment.findViewById(R.id.tv_tool_right);

        // no stars, then no text
        publish.performClick();
        // Publishing with no stars is refused first. Only after 4 stars are set, with the state
        // label reading 满意, does the missing text become the refusal.
        assertEquals("请选择星级评价", dialogMessage());
        ((RatingBar) comment.findViewById(R.id.rb_comment_stars)).setRating(4);
        assertEquals("满意", ((TextView) comment.findViewById(R.id.tv_commentstate)).getText().toString());
        publish.performClick();
        assertEquals("请输入评价内容", dialogMessage());

        // two pictures picked through the selector
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"shop1.png", "shop2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            }
        }
        // The selector needs the storage read permission before it lists the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView imgs = (RecyclerView) comment.findViewById(R.id.recycler_view_imgs);
        // Clicking the first cell of the image grid opens the multi-image selector for a result.
        row(imgs, 0).findViewById(R.id.iv_item_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        pickAll(selector);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The selector's own result intent is handed back to the comment screen, and its picture
        // grid then holds 3 items.
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals(3, imgs.getAdapter().getItemCount());

        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("茶很好喝");
        publish.performClick();
        // Publishing is asynchronous, so the test waits for the screen to finish before reading
        // the success toast.
        waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // back on the list, the row turns 追评
        shadowOf(listActivity).receiveResult(started.intent, shadowOf(comment).getResultCode(), null);
        // The size check comes first so the row lookup only runs once the reloaded list has a row
        // at position 2.
        waitUntil(() -> list.getAdapter().getItemCount() > 2 && "追评".equals(text(row(list, 2), R.id.tv_comment_btn)));
        assertEquals("已评价", text(row(list, 2), R.id.tv_wodexiaofei_pingjia));

        // the evaluation holds the stars, the text and both uploaded pictures
        row(list, 2).findViewById(R.id.tv_comment_btn).performClick();
        AppendCommentActivity append = Robolectric.buildActivity(AppendCommentActivity.class,
                shadowOf(listActivity).getNextStartedActivity()).setup().get();
        waitUntil(() -> "茶很好喝".equals(((TextView) append.findViewById(R.id.tv_commentcontent)).getText().toString()));
        assertEquals("满意", ((TextView) append.findViewById(R.id.tv_comment_state)).getText().toString());
        // Two uploaded pictures show the second image view and leave the third gone.
        assertEquals(View.VISIBLE, append.findViewById(R.id.iv_commentimg2).getVisibility());
        assertEquals(View.GONE, append.findViewById(R.id.iv_commentimg3).getVisibility());
    }

    @Test
    public void showsAnEvaluationWithItsRepliesAndAddsAFollowUp() {
        MeXFActivity listActivity = openList();
        RecyclerView list = (RecyclerView) listActivity.findViewById(R.id.recyv_type);
        row(list, 1).findViewById(R.id.tv_comment_btn).performClick();
        Intent intent = shadowOf(listActivity).getNextStartedActivity();
        AppendCommentActivity append = openAppend(intent);
        assertEquals("天使会员", ((TextView) append.findViewById(R.id.tv_usernick)).getText().toString());
        assertEquals("非常满意", ((TextView) append.findViewById(R.id.tv_comment_state)).getText().toString());
        assertEquals("杭州知味观", ((TextView) append.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals(View.VISIBLE, append.findViewById(R.id.hs_commentimgs).getVisibility());
        RecyclerView comments = (RecyclerView) append.findViewById(R.id.recycl_view_comment);
        // The reply count is kept so the follow-up can be checked at the position right after the
        // last existing item.
        int before = comments.getAdapter().getItemCount();
        assertEquals("店铺回复", text(row(comments, 0), R.id.tv_appendcomment_type));
        assertEquals("感谢您的光临，期待再次为您服务！", text(row(comments, 0), R.id.tv_appendcomment_content));

        ((EditText) append.findViewById(R.id.et_appendComment_content)).setText("第二次来也很满意");
        append.findViewById(R.id.tv_tool_right).performClick();
        waitUntil(append::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The follow-up is checked on a new instance built from the same intent, so it must have
        // come back from the backend.
        RecyclerView again = (RecyclerView) openAppend(intent).findViewById(R.id.recycl_view_comment);
        assertEquals(before + 1, again.getAdapter().getItemCount());
        assertEquals("追加评论", text(row(again, before), R.id.tv_appendcomment_type));
        assertEquals("第二次来也很满意", text(row(again, before), R.id.tv_appendcomment_content));
    }

    @Test
    public void aFollowUpIsNotSentWhileItsEvaluationIsNotLoaded() throws Exception {
        MeXFActivity listActivity = openList();
        row((RecyclerView) listActivity.findViewById(R.id.recyv_type), 1).findViewById(R.id.tv_comment_btn).performClick();
        // Failing the comment-record path makes loading the evaluation fail, so submitting a
        // follow-up must be refused with a dialog and the screen must stay open.
        StubServer.failing.add(new URL(HttpUrlContants.COMMENTRECORD).getPath());
        AppendCommentActivity append = Robolectric.buildActivity(AppendCommentActivity.class,
                shadowOf(listActivity).getNextStartedActivity()).setup().get();
        waitUntil(() -> "网络不给力,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) append.findViewById(R.id.et_appendComment_content)).setText("第二次来也很满意");
        append.findViewById(R.id.tv_tool_right).performClick();
        assertEquals("评价信息未加载完成", dialogMessage());
        assertFalse(append.isFinishing());
    }

    /**
     * Returns only once the first page has arrived, so callers can read rows at once.
     */
    private static MeXFActivity openList() {
        MeXFActivity activity = Robolectric.buildActivity(MeXFActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyv_type);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Waits until the comment list has an adapter before returning, so callers can count its
     * items.
     */
    private static AppendCommentActivity openAppend(Intent intent) {
        AppendCommentActivity append = Robolectric.buildActivity(AppendCommentActivity.class, intent).setup().get();
        RecyclerView comments = (RecyclerView) append.findViewById(R.id.recycl_view_comment);
        waitUntil(() -> comments.getAdapter() != null);
        return append;
    }

    /**
     * Requires exactly the two pictures written by the test, clicks each entry to select it, then
     * confirms with button1.
     */
    private static void pickAll(MultiImageSelectorActivity selector) {
        ListView files = (ListView) selector.findViewById(android.R.id.list);
        assertEquals(2, files.getCount());
        for (int i = 0; i < files.getCount(); i++) {
            files.performItemClick(null, i, i);
        }
        selector.findViewById(android.R.id.button1).performClick();
    }

    /** Lays the list out and returns the view of that adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Reads the latest dialog's message and dismisses the dialog, so each call consumes one
     * dialog.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
