/*
 * Stores the chosen skin file name and its theme-list position in one private SharedPreferences
 * file. Missing values come back as "" and 0.
 */
package com.altarix.mobile.recordincomej.modules.theme.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前使用的皮肤：皮肤文件名（如 "theme3.qnt"）及其在主题列表中的位置
 */
public class SkinConfig {

    private static final String PREF_NAME = "skin_config";
    private static final String KEY_CUSTOM_SKIN_PATH = "custom_skin_path";
    private static final String KEY_CUSTOM_SKIN_INDEX = "custom_skin_index";

    /**
     * @return the saved skin file name, "" when the app's own resources are used
     */
    public static String getCustomSkinPath(Context context) {
        return getPreferences(context).getString(KEY_CUSTOM_SKIN_PATH, "");
    }

    public static void saveSkinPath(Context context, String path) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        getPreferences(context).edit().putString(KEY_CUSTOM_SKIN_PATH, path).apply();
    }

    /**
     * @return the saved position in the theme list, 0 (the first theme) when none was chosen
     */
    public static int getCustomSkinIndex(Context context) {
        return getPreferences(context).getInt(KEY_CUSTOM_SKIN_INDEX, 0);
    }

    public static void saveSkinIndex(Context context, int index) {
        getPreferences(context).edit().putInt(KEY_CUSTOM_SKIN_INDEX, index).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
