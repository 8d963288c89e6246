/*
 * Reports whether any network known to ConnectivityManager is connected, using the context stored
 * by PbStat.init.
 */
package com.baidu.foundation.pbstat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.foundation.pbstat.core.PbStat;

public class NetworkUtil {
    public static boolean isNetworkConnected() {
        Context context = PbStat.getContext();
        // The context is null until PbStat.init has run in the main process, and that case reads
        // as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfoList = connectivityManager.getAllNetworkInfo();
        if (networkInfoList == null) {
            return false;
        }
        // One connected entry is enough; null entries are skipped, and a list with none connected
        // returns false.
        for (NetworkInfo info : networkInfoList) {
            if (info != null
                    && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
