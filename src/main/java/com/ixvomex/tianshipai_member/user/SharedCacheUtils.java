/*
 * Static wrappers around one private SharedPreferences file named shared_cache. Each getter and
 * setter opens that file by name, so all keys share it.
 */
package com.ixvomex.tianshipai_member.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存(SharedPreferences)
 */
public class SharedCacheUtils {
    private static final String SP_NAME = "shared_cache";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有这个键时返回""
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, while the new value can be read back from
        // memory at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void removeInfo(Context context, String key) {
        // Removing a key that is not there has no effect.
        sp(context).edit().remove(key).apply();
    }
}
