/*
 * Reads this app's version name, version code and label from PackageManager. Lookup failure turns
 * into "" or 0 instead of an exception.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class VersionUtility {

    /**
     * versionName，获取失败时返回""
     */
    public static String getVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    /**
     * versionCode，获取失败时返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // versionCode is the deprecated int field, so it holds only the lower 32 bits of the long
        // version code on newer Android versions.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the application has no label.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 are enough because only the basic version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
