// Stand-in for the Weex playground's WXRequestListener (not served by Maven Central): only the members this app calls.
package com.alibaba.weex.https;

/**
 * Hears how a request ended; both calls come on the main thread.
 */
public interface WXRequestListener {

    void onSuccess(WXHttpTask task);

    void onError(WXHttpTask task);
}
