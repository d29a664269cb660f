/*
 * Shows a test progress bar fixed at 350 of 850 and, once it is laid out, moves the number label
 * so it sits near the end of the filled part.
 */
package com.ixvomex.tianshipai_member;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TestActivity extends Activity {
    int measuredWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        final ProgressBar pbProgressBar = findViewById(R.id.pb_progressbar);
        final TextView tvNumber = findViewById(R.id.tv_number);
        pbProgressBar.setMax(850);
        pbProgressBar.setProgress(350);

        ViewTreeObserver vto = pbProgressBar.getViewTreeObserver();
        // Must match the max and progress set above.
        final double persent = 350.0 / 850.0;
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measuredWidth =pbProgressBar.getMeasuredWidth();
                double number = measuredWidth * persent;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvNumber.getLayoutParams();
                int leftMargin = layoutParams.leftMargin;
                // Example: a 425 px wide bar gives 425 × 350 / 850 = 175, so an existing 10 px
                // left margin becomes 175 + 10 − 20 = 165 px.
                layoutParams.leftMargin = (int) number+leftMargin-20;
                tvNumber.setLayoutParams(layoutParams);
                // Removing the listener after the first pass stops later layouts from adding the
                // offset to the margin again.
                pbProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
