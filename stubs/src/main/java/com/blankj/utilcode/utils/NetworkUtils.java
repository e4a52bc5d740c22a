// Stand-in for AndroidUtilCode's NetworkUtils, old package com.blankj.utilcode.utils (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from the ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * Returned by getNetWorkType when no network is connected.
     */
    private static final int NETWORK_NO = -1;

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The type of the connected network as a ConnectivityManager.TYPE_* value (TYPE_WIFI for
     * wifi), or NETWORK_NO when there is none.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NO;
        }
        return info.getType();
    }

    public static boolean isWifiConnected(Context context) {
        return getNetWorkType(context) == ConnectivityManager.TYPE_WIFI;
    }
}
