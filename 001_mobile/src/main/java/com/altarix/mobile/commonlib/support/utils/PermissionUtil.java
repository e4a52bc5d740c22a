/*
 * Groups runtime-permission helpers: making an RxPermissions for an Activity, checking that every
 * permission in a set is granted, and opening the app's system settings page so the user can grant
 * permissions there.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 运行时权限工具类
 */
public class PermissionUtil {

    public static RxPermissions getRxPermission(Activity activity) {
        // Each call builds a new RxPermissions, so callers that need one instance across requests
        // must keep it themselves.
        return new RxPermissions(activity);
    }

    /**
     * 是否所有权限都已授予
     */
    public static boolean isPermissionGranted(Activity activity, String[] permissions) {
        // An empty array grants vacuously and returns true. A single missing permission returns
        // false at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的系统设置页面，让用户手动授予权限
     */
    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name selects its own details screen rather
        // than a generic settings list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
