package com.ixvomex.tianshipai_member.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.main.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the home, city and search tests share: the home tab in MainActivity, and list gestures. */
public abstract class HomeScreenTest extends StubBackendTest {

    /** MainActivity on its 首页 tab, both home lists loaded. */
    protected static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView all = (RecyclerView) activity.findViewById(R.id.recyv_all);
        RecyclerView xfzc = (RecyclerView) activity.findViewById(R.id.recyv_xfzc);
        waitUntil(() -> all.getAdapter().getItemCount() > 0 && xfzc.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The texts of the view with this id in every row, top to bottom (on a screen tall enough). */
    protected static List<String> texts(RecyclerView list, int id) {
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
