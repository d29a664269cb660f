/*
 * Checks the state a fresh MainActivity opens in against the stub backend: 首页 is the selected tab,
 * its label in c_10 while 我的 stays in c_2, and a fragment already fills fl_content.
 */
package com.ixvomex.tianshipai_member.main;

import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MainActivityTest extends StubBackendTest {

    @Test
    public void opensOnHomeWithItsBottomBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView home = (TextView) activity.findViewById(R.id.tv_shouye);
        assertEquals("首页", home.getText().toString());
        // c_10 marks the selected bottom-bar tab and c_2 an unselected one.
        assertEquals(activity.getResources().getColor(R.color.c_10), home.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.c_2), ((TextView) activity.findViewById(R.id.tv_me)).getCurrentTextColor());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content));
    }
}
