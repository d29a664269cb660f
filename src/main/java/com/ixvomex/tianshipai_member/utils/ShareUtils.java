/*
 * Declares a static share method taking a context, title and image.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;

public class ShareUtils {

    private static Context mContext;

    public static void share(Context context, String title, String image) {
    }
}
