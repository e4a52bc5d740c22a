/*
 * Adapts MobclickAgent to the common analytics hooks. Resume, pause and destroy map onto the
 * agent's own resume, pause and kill-process calls, while both event hooks record nothing.
 */
package com.altarix.mobile.recordincomej.common.uot;

import android.app.Activity;
import android.content.Context;

import com.altarix.mobile.commonlib.support.uot.BasePlatformSetUnit;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class DplusSet extends BasePlatformSetUnit {

    @Override
    public void init(Activity aCtx) {
        // Turns on the agent's debug mode on every init call, with no check of the build type.
        MobclickAgent.setDebugMode(true);

    }

    @Override
    public void onResume(Activity aCtx) {
        MobclickAgent.onResume(aCtx);
    }

    @Override
    public void onPause(Activity aCtx) {
        MobclickAgent.onPause(aCtx);
    }

    @Override
    public void onDestory(Activity aCtx) {
        // Destroy is forwarded as the agent's kill-process call.
        MobclickAgent.onKillProcess(aCtx);
    }

    @Override
    public void onEvent(Context aCtx, String aStr) {
    }

    @Override
    public void onEvent(Context aCtx, String aStr, JSONObject object) {

    }
}
