/*
 * Holds a process-wide debug flag that starts false and can be set directly or recomputed from the
 * app's FLAG_DEBUGGABLE bit. isDebuggable() without arguments returns the stored value without
 * recomputing it.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import javax.security.auth.x500.X500Principal;

/**
 * 应用Debug模式检测
 */
public class DebugUtility {

    public static final X500Principal DEBUG_DN =
            new X500Principal("CN=Android Debug,O=Android,C=US");
    /** isDebug调试标记 */
    private static boolean isDebug = false;

    public static boolean isDebuggable() {
        return isDebug;
    }

    /**
     * Recomputes and stores the flag before returning it, so later no-argument calls see the same
     * value.
     */
    public static boolean isDebuggable(Context context) {
        updateDebuggable(context);
        return isDebug;
    }

    public static void setDebuggable(boolean aBol) {
        isDebug = aBol;
    }

    public static void updateDebuggable(Context context) {
        isDebug = isApkDebugable(context);
    }

    /**
     * 测试当前的apk是否设置了debugable属性
     *
     * @param context
     * @return
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Any exception, such as from a null context, is reported as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


}
