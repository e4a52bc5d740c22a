// Stand-in for Weex's IWXRenderListener (not served by Maven Central): only the members this app calls.
package com.taobao.weex;

import android.view.View;

/**
 * Hears how rendering a page goes: its root view, then success (or an exception).
 */
public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
