// Stand-in for Weex's WXSDKEngine (not served by Maven Central): only the members this app calls.
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's global state: whether it was initialised, with which config, and the component
 * classes registered by name. There is no JS runtime behind it.
 */
public class WXSDKEngine {

    private static volatile boolean sInitialized = false;
    private static InitConfig sConfig;
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    private WXSDKEngine() {
    }

    public static synchronized void initialize(Application application, InitConfig config) {
        // This stub only keeps the config and sets the flag at once; Weex's initialize also starts
        // its JS framework and bridge.
        sConfig = config;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Registers a component class under its tag name; a later registration of the same name
     * replaces the earlier one.
     */
    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (TextUtils.isEmpty(type) || clazz == null) {
            throw new WXException("component type and class must be given");
        }
        sComponents.put(type, clazz);
        return true;
    }

    public static synchronized Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }
}
