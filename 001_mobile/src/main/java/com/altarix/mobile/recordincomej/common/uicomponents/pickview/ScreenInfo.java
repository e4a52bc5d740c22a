/*
 * Reads the default display's metrics once in the constructor and keeps the pixel height; a later
 * rotation shows only in a new instance.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display size of the activity's screen, in pixels.
 */
public class ScreenInfo {
    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
