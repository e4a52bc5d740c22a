// Stand-in for Weex's WXComponent (not served by Maven Central): only the members this app calls.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

/**
 * A native component a page can hold. Subclasses build their view in initComponentHostView; the
 * view is built the first time it is asked for.
 */
public abstract class WXComponent {

    private WXSDKInstance mInstance;
    private View mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        // dom, parent and isLazy are dropped here; Weex's component keeps its DOM node and parent.
        this.mInstance = instance;
    }

    protected abstract View initComponentHostView(Context context);

    public View getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
        }
        return mHost;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }
}
