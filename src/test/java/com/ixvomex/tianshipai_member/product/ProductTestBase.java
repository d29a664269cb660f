package com.ixvomex.tianshipai_member.product;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.StubBackendTest;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the product screens as the app does and reads what they show; the screen is tall, so that
 * the lists bind all their rows.
 */
@Config(qualifiers = "w360dp-h4000dp")
public abstract class ProductTestBase extends StubBackendTest {

    /** The detail of a seeded project (projStageId = projId + 100), its rows laid out. */
    public static ProductDetailActivity openDetail(String projId, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("projId", projId)
                .putExtra("projStageId", String.valueOf(Integer.parseInt(projId) + 100));
        if (status != null) {
            intent.putExtra("status", status);
        }
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        return activity;
    }

    /** The last row, scrolled to. */
    public static View lastRow(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Scrolls to the last row and lets the list settle there, as a user's swipe ends. */
    public static View scrollToLastRow(RecyclerView list) {
        View last = lastRow(list);
        list.smoothScrollBy(0, 1);
        return last;
    }

    /** The screen the activity started (checked to be of that class), opened. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
