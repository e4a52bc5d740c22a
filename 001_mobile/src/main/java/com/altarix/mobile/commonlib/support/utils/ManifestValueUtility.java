/*
 * Reads application meta-data from the manifest through PackageManager and returns it as text,
 * with "" for a missing key or any failure. The channel helpers are built on top of it and compare
 * the UMENG_CHANNEL value against fixed channel names.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest中application下的meta-data
 */
public class ManifestValueUtility {

    /**
     * 值为字符串
     */
    public static final int TYPE_STRING = 0;
    /**
     * 值为数字(如纯数字的appid，aapt会存为整数)
     */
    public static final int TYPE_NUMBER = 1;

    public static String getManifestValue(Context context, String key) {
        return getManifestValue(context, key, TYPE_STRING);
    }

    /**
     * @param type TYPE_STRING或TYPE_NUMBER
     * @return 没有该值时返回""
     */
    public static String getManifestValue(Context context, String key, int type) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing key and an absent meta-data bundle are both reported as "", the same as a
            // lookup failure.
            if (metaData == null || !metaData.containsKey(key)) {
                return "";
            }
            Object value = metaData.get(key);
            // A Float has a 24-bit mantissa, so the long produced for a very large id may not
            // match every digit written in the manifest.
            if (type == TYPE_NUMBER && value instanceof Float) {
                // 数字过大时aapt存为浮点数
                return String.valueOf(((Float) value).longValue());
            }
            // Without TYPE_NUMBER, an Integer value prints as its digits but a Float prints in
            // Java's float form, such as "1.0E10".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取友盟渠道
     */
    public static String getUmengChannel(Context context) {
        return getManifestValue(context, "UMENG_CHANNEL", TYPE_STRING);
    }

    /**
     * 是否测试渠道：dev或qntest
     */
    public static boolean isTestChannel(Context context) {
        String channel = getUmengChannel(context);
        // The comparison is exact and case-sensitive, and an unreadable channel ("") counts as
        // non-test.
        return "dev".equals(channel) || "qntest".equals(channel);
    }

    /**
     * 是否热修复测试渠道
     */
    public static boolean isTestHotFixChannel(Context context) {
        return "hotfix".equals(getUmengChannel(context));
    }
}
