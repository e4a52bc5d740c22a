// Stand-in for githang's status-bar-compat StatusBarCompat (not served by Maven Central): only the members this app calls.
package com.githang.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity's window.
 */
public class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * Sets the status bar colour; the window API for it exists from Android 5.0 (API 21), so on
     * older versions the bar keeps its colour.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 this stub does nothing, unlike the library, which on Android 4.4 tints the
        // bar through a translucent status bar and an added view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
