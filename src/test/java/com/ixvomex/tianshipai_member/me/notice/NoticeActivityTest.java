/*
 * Opens NoticeActivity without logging in first and checks its toolbar title and that its list
 * holds no items.
 */
package com.ixvomex.tianshipai_member.me.notice;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.me.notice.activity.NoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class NoticeActivityTest extends StubBackendTest {

    @Test
    public void opensWithItsTitleAndNoNotices() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("通知消息", ((TextView) activity.findViewById(R.id.tv_tool_title)).getText().toString());
        // The count is read right after setup with no waiting, so it is the count the screen
        // starts with.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
