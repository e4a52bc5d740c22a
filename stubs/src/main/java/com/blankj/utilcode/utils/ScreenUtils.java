// Stand-in for AndroidUtilCode's ScreenUtils, old package com.blankj.utilcode.utils (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.utils;

import android.content.Context;

/**
 * Screen size in pixels from the display metrics.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
