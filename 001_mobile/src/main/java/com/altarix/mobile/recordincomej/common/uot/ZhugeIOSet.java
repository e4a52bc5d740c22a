/*
 * Sends events to ZhugeSDK through the common analytics hooks. init identifies the device and the
 * current user once, with phone-number and account collection turned off and debug logging enabled
 * only in debuggable builds. Each onResume starts the SDK on a worker thread, and onDestory
 * flushes pending data. Both event hooks pass straight through to track, and the pause hook does
 * nothing.
 */
package com.altarix.mobile.recordincomej.common.uot;

import android.app.Activity;
import android.content.Context;

import com.altarix.mobile.commonlib.support.uot.BasePlatformSetUnit;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeIOSet extends BasePlatformSetUnit {

    @Override
    public void init(Activity aCtx) {
        // Any failure while building the profile, from JSON or anything else, is printed and
        // swallowed, so the dispatcher's loop goes on to the other back ends.
        try {
            initConfig(aCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initConfig(Context mCtx) throws JSONException {
        ZhugeSDK.getInstance().disablePhoneNumber();
        ZhugeSDK.getInstance().disableAccounts();
        if (DebugUtility.isDebuggable()) {
            ZhugeSDK.getInstance().openDebug();
            ZhugeSDK.getInstance().openLog();
        }
        // The device id is the identity key. The nick and uuid of DataCenter's current user are
        // attached as profile fields.
        String userid = AsdUtility.getDeviceId(mCtx);
        String userName =  DataCenter.getInstance().getUser().getNick();
        String userUuid =  DataCenter.getInstance().getUser().getUuid();
        JSONObject personObject = new JSONObject();
        personObject.put("deviceKey", userid);
        personObject.put("username", userName);
        personObject.put("userid", userUuid);
        personObject.put("appid", "com.altarix.mobile.recordincomej");
        ZhugeSDK.getInstance().identify(mCtx, userid, personObject);
    }

    @Override
    public void onResume(final Activity aCtx) {
        // SDK init runs off the calling thread on every resume, and the end callback ignores any
        // exception it is handed.
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                ZhugeSDK.getInstance().init(aCtx);
            }

            @Override
            public void onThreadEndCall(Exception e) {
            }
        });
    }

    @Override
    public void onPause(Activity aCtx) {

    }

    @Override
    public void onDestory(Activity aCtx) {
        ZhugeSDK.getInstance().flush(aCtx);
    }

    @Override
    public void onEvent(Context aCtx, String aStr) {
        ZhugeSDK.getInstance().track(aCtx, aStr);
    }

    @Override
    public void onEvent(Context aCtx, String aStr, JSONObject object) {
        ZhugeSDK.getInstance().track(aCtx, aStr,object);
    }
}
