/*
 * Reports whether the active, connected network is Wi-Fi; mobile data or no network gives false.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 当前是否连着wifi
     */
    public static boolean isWiFiNetWorking(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A null manager or null active network gives false before getType is called.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
