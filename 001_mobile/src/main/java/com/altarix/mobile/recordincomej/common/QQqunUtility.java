/*
 * Builds an intent for mobile QQ's own URL scheme carrying a group key and starts it. When no
 * installed app can open it, a toast is shown and false is returned. The no-argument overload uses
 * the built-in key.
 */
package com.altarix.mobile.recordincomej.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;

/**
 * 加QQ群：通过手机QQ打开加群页面
 */
public class QQqunUtility {

    /**
     * Key of the app's user group, the one the "join QQ group" buttons open.
     */
    public static final String DEFAULT_GROUP_KEY = "81bYDe4djFWuHWygLWba_EA62fNYehZ0";

    public static boolean joinQQGroup(Context aCtx) {
        return joinQQGroup(aCtx, DEFAULT_GROUP_KEY);
    }

    /**
     * Opens mobile QQ's join page for the group with this key.
     *
     * @return false when QQ is not installed or too old to open the page
     */
    public static boolean joinQQGroup(Context aCtx, String key) {
        Intent intent = new Intent();
        // The key is appended as-is to an address that is already URL-encoded, so it must not
        // contain characters that need encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // The context may be the application, so QQ is started in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            aCtx.startActivity(intent);
            return true;
        } catch (Exception e) {
            AsdUtility.showToast("未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}
