// Stand-in for a class of Alibaba's MTL log SDK (com.alibaba.mtl.log, not served by Maven Central): only the members this app calls.
package com.alibaba.mtl.log;

import android.content.Context;

/**
 * Holds the context the log SDK was started with. No SDK is started in this build, so nothing
 * sets it and getContext() returns null.
 */
public class a_2 {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
