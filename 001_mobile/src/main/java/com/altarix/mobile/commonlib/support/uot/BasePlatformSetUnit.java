/*
 * Defines the lifecycle and event hooks that every analytics back end implements, so one
 * dispatcher can forward activity lifecycle calls and named events to all of them the same way.
 */
package com.altarix.mobile.commonlib.support.uot;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * 用户操作统计基类
 */
public abstract class BasePlatformSetUnit {

    public abstract void init(Activity aCtx);

    public abstract void onResume(Activity aCtx);

    public abstract void onPause(Activity aCtx);

    public abstract void onDestory(Activity aCtx);

    public abstract void onEvent(Context aCtx, String aStr);

    public abstract void onEvent(Context aCtx, String aStr, JSONObject object);
}
