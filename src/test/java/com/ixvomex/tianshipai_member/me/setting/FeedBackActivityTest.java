/*
 * Drives the feedback screen the way a user reaches it: settings is opened, its feedback row is
 * clicked, and the feedback activity is built from the intent that settings started. Submit is
 * then pressed three times: with no text, with only whitespace, and with real text. Only the last
 * press gets the thank-you toast and finishes the activity.
 */
package com.ixvomex.tianshipai_member.me.setting;

import android.widget.EditText;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.me.setting.activity.FeedBackActivity;
import com.ixvomex.tianshipai_member.me.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends StubBackendTest {

    @Test
    public void feedbackFromSettingsIsThankedAndAnEmptyOneRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback_ll).performClick();
        // Robolectric only records the startActivity call, so the recorded intent is replayed into
        // a new controller to get the screen settings would open.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        feedback.findViewById(R.id.feedback_tv).performClick();
        assertEquals("请输入您的意见~", ShadowToast.getTextOfLatestToast());
        // only spaces and line breaks count as empty
        ((EditText) feedback.findViewById(R.id.edit_feed_et)).setText("  \n ");
        feedback.findViewById(R.id.feedback_tv).performClick();
        assertEquals("请输入您的意见~", ShadowToast.getTextOfLatestToast());
        // A refused submission must keep the screen open so the user can still type.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edit_feed_et)).setText("日历再大一点就好了");
        feedback.findViewById(R.id.feedback_tv).performClick();
        assertEquals("谢谢您宝贵的意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
