// Stand-in for Umeng social's UMShareAPI (not served by Maven Central): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in through QQ, WeChat and Weibo. This build carries no platform SDKs, so it behaves like a
 * device without those apps: none counts as installed and a profile request ends in onError.
 */
public class UMShareAPI {

    /**
     * The action code reported for a profile (user info) request.
     */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            // onError is called at once on the calling thread, before getPlatformInfo returns;
            // Umeng's SDK answers later, once the platform app replies.
            listener.onError(platform, ACTION_GET_PROFILE,
                    new IllegalStateException("no " + platform + " sign-in available in this build"));
        }
    }

    /**
     * No platform activity is ever started, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
