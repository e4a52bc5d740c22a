/*
 * Static shortcuts to the SkinManager singleton's colour and drawable lookups, so callers can pass
 * an app resource id without fetching the instance.
 */
package com.altarix.mobile.recordincomej.modules.theme.utils;

import android.graphics.drawable.Drawable;

import com.altarix.mobile.recordincomej.modules.theme.loader.SkinManager;

/**
 * 取当前皮肤中的资源：传入应用自己的资源id，皮肤中有同名资源时返回皮肤的
 */
public class SkinResourcesUtils {

    public static int getColor(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return SkinManager.getInstance().getDrawable(resId);
    }
}
