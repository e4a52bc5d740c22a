// Stand-in for Alibaba feedback's IUnreadCountCallback (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.feedback.util;

/**
 * Receives the number of unread feedback replies.
 */
public interface IUnreadCountCallback {

    void onSuccess(int count);

    void onError(int code, String msg);
}
