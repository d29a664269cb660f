/*
 * Static helpers that each open one gesture-password screen by starting an activity from the
 * caller's context, with no extras.
 */
package com.ixvomex.tianshipai_member.gesturepassword.util;

import android.content.Context;
import android.content.Intent;

import com.ixvomex.tianshipai_member.gesturepassword.activity.GesturePwdActivity;
import com.ixvomex.tianshipai_member.gesturepassword.activity.ModifyGesturePwdActivity;

public class MyLockUtil {

    /**
     * 手势设置页
     * @param mContext
     */
    public static void toSetGesturePwd(Context mContext) {
        Intent intent = new Intent(mContext, GesturePwdActivity.class);
        // No new-task flag is set, so the context passed in should be an Activity.
        mContext.startActivity(intent);
    }


    /**
     * 手势验证页
     * @param mContext
     */
    public static void validateGesturePwd(Context mContext) {
        // Starts ModifyGesturePwdActivity; same context rule as above.
        Intent intent = new Intent(mContext, ModifyGesturePwdActivity.class);
        mContext.startActivity(intent);
    }



}
