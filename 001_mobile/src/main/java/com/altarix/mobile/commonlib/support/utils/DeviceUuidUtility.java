/*
 * Provides one device identifier per installation data store, resolved in order: the in-memory
 * static, then the "GlobalLocalConfig" cache entry, then a newly made value that is written back
 * to the cache. The method is synchronized, so concurrent first calls share one value instead of
 * each making their own.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheElementKey;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;

import java.util.UUID;

/**
 * 设备唯一标识，第一次生成后保存在本地缓存中
 */
public class DeviceUuidUtility {

    /**
     * 部分设备上所有机器都返回的同一个ANDROID_ID
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    private static String uuid;

    public static synchronized String getUuid(Context context) {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        if (context == null) {
            // A null context falls back to the global application context, so callers without an
            // Activity can still resolve the id.
            context = ContextGlobal.getInstance();
        }
        CacheUtility cacheUtility = new CacheUtility(context, "GlobalLocalConfig");
        uuid = cacheUtility.readStringCache(CacheElementKey.DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)) {
                // A name-based UUID is deterministic, so the same ANDROID_ID always yields the
                // same identifier. Only an empty or known shared ANDROID_ID leads to a random one.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            } else {
                uuid = UUID.randomUUID().toString();
            }
            cacheUtility.saveCache(CacheElementKey.DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
