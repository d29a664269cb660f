/*
 * Checks under Robolectric that TestActivity, once created, started and resumed by setup(), shows
 * its pb_progressbar with a maximum of 850 and a progress of 350.
 */
package com.ixvomex.tianshipai_member;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensWithTheProgressBarAt350Of850() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.pb_progressbar);
        assertEquals(850, progressBar.getMax());
        assertEquals(350, progressBar.getProgress());
    }
}
