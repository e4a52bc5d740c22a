/*
 * Starts the Weex engine once with the xUtils-based image adapter, and registers the app's marquee
 * component under the tag name marquee.
 */
package com.altarix.mobile.recordincomej.common;

import android.app.Application;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.weex.ImageAdapter;
import com.altarix.mobile.recordincomej.modules.loan.WeexCom_Marquee;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

/**
 * Weex engine set-up and the app's own Weex components.
 */
public class WeexUtillity {

    public static void init(Application application) {
        // A repeated call is ignored, so the image adapter only takes effect on the first
        // initialisation.
        if (!WXSDKEngine.isInitialized()) {
            InitConfig config = new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build();
            WXSDKEngine.initialize(application, config);
        }
    }

    public static void registerCustomComponent() {
        try {
            WXSDKEngine.registerComponent("marquee", WeexCom_Marquee.class);
        } catch (WXException e) {
            // Only logged, not rethrown, so callers cannot tell that registration failed.
            Logger.e(e);
        }
    }
}
