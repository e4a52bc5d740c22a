/*
 * Wraps one SharedPreferences file per instance and stores strings, ints, booleans and longs in it
 * by key; each read returns a fixed default when the key is missing. The static readStringCache
 * builds a short-lived instance over the global context, so a one-off read needs no instance of
 * its own.
 */
package com.altarix.mobile.commonlib.support.utils.cacheutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;

/**
 * 本地缓存工具，基于SharedPreferences，每个fileName对应一个缓存文件
 */
public class CacheUtility {

    private SharedPreferences mPreferences;

    public CacheUtility(Context ctx, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app, and instances made with the same
        // file name share the same stored values.
        mPreferences = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 使用全局Context读取指定缓存文件中的字符串
     */
    public static String readStringCache(String fileName, String key) {
        return new CacheUtility(ContextGlobal.getInstance(), fileName).readStringCache(key);
    }

    public void saveCache(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // read right after sees the new value, but a crash before the write may lose it. The same
        // holds for every overload.
        mPreferences.edit().putString(key, value).apply();
    }

    public void saveCache(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void saveCache(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void saveCache(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * @return 未保存时返回""
     */
    public String readStringCache(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * @return 未保存时返回0
     */
    public Integer readIntCache(String key) {
        return mPreferences.getInt(key, 0);
    }

    public boolean readBooleanCache(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public long readLongCache(String key) {
        return mPreferences.getLong(key, 0);
    }
}
