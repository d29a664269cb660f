/*
 * Reads the running app's version name from the package manager.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtiles {

    /**
     * 当前应用的版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get an empty string here instead of an exception, which happens only if the
            // package manager does not know this app's own package name.
            return "";
        }
    }
}
