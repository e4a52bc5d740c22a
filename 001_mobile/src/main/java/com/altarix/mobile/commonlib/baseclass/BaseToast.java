package com.altarix.mobile.commonlib.baseclass;

import android.content.Context;

/**
 * 自定义的Toast方法。
 *
 */

public interface BaseToast {

    /**
     * These durations are in milliseconds, unlike Toast's own LENGTH constants.
     */
    int LENGTH_SHORT = 1500;
    int LENGTH_LONG = 3000;

    /**
     * 显示toast
     *
     * @param buffer   弹toast的context
     * @param text     弹toast的text
     * @param duration 弹toast的显示时间长短
     */
    void showToast(Context buffer, String text, int duration);

    void show();
}
