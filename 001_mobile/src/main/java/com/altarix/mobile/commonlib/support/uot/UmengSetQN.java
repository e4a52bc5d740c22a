package com.altarix.mobile.commonlib.support.uot;

import android.app.Activity;
import android.content.Context;

import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计
 */
public class UmengSetQN extends BasePlatformSetUnit {

    @Override
    public void init(Activity aCtx) {
        MobclickAgent.setDebugMode(DebugUtility.isDebuggable());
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
}
