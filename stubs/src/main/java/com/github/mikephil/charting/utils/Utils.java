// Stand-in for MPAndroidChart's Utils (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Chart helpers: init keeps the display metrics the charts measure with.
 */
public abstract class Utils {

    private static DisplayMetrics mMetrics;

    public static void init(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
