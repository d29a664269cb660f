/*
 * Converts density-independent pixels to physical pixels for the current display density.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;

public class ScaleUtils {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
