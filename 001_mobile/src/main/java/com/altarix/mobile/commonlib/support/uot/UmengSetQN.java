/*
 * Forwards the platform hooks of BasePlatformSetUnit to MobclickAgent. Debug mode follows
 * Logger.IS_DEBUG, resume and pause feed Umeng's page-duration statistics, and destroy ends the
 * session with onKillProcess. Events go out either as a bare id or with attributes.
 */
package com.altarix.mobile.commonlib.support.uot;

import android.app.Activity;
import android.content.Context;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟统计：页面时长与事件统计
 */
public class UmengSetQN extends BasePlatformSetUnit {

    @Override
    public void init(Activity aCtx) {
        MobclickAgent.setDebugMode(Logger.IS_DEBUG);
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
        MobclickAgent.onKillProcess(aCtx);
    }

    @Override
    public void onEvent(Context aCtx, String aStr) {
        MobclickAgent.onEvent(aCtx, aStr);
    }

    /**
     * Umeng takes event attributes as strings, so each value of the object is sent as its text.
     */
    @Override
    public void onEvent(Context aCtx, String aStr, JSONObject object) {
        Map<String, String> map = new HashMap<>();
        // Only top-level keys are copied. optString turns a nested object or array into its JSON
        // text and a JSON null into the text "null".
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        MobclickAgent.onEvent(aCtx, aStr, map);
    }
}
