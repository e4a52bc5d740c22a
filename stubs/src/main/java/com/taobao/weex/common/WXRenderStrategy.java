// Stand-in for Weex's WXRenderStrategy (not served by Maven Central): only the members this app calls.
package com.taobao.weex.common;

/**
 * How a page is rendered; APPEND_ONCE hands the whole view over in one go.
 */
public enum WXRenderStrategy {
    /**
     * Weex also defines APPEND_ASYNC, which this stub leaves out.
     */
    APPEND_ONCE
}
