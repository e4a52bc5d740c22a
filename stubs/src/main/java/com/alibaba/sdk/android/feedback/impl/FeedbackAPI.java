// Stand-in for Alibaba feedback's FeedbackAPI (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

/**
 * The in-app feedback service. There is no feedback server here: the calls are recorded, no
 * feedback screen opens, and there are never unread replies.
 */
public class FeedbackAPI {

    private static String sAppKey;
    private static JSONObject sAppExtInfo;
    private static int sOpenCount = 0;

    private FeedbackAPI() {
    }

    public static synchronized void init(Application application, String appKey) {
        sAppKey = appKey;
    }

    public static synchronized String getAppKey() {
        return sAppKey;
    }

    public static synchronized void setAppExtInfo(JSONObject extInfo) {
        sAppExtInfo = extInfo;
    }

    public static synchronized JSONObject getAppExtInfo() {
        return sAppExtInfo;
    }

    public static synchronized void openFeedbackActivity() {
        // The real FeedbackAPI opens its feedback screen here; this stub only counts the call, for
        // getOpenCount.
        sOpenCount++;
    }

    /**
     * How often openFeedbackActivity was called.
     */
    public static synchronized int getOpenCount() {
        return sOpenCount;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }
}
