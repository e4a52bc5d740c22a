/*
 * Application class that sets up the Weex engine, with an image adapter, and the feedback SDK on a
 * worker thread whose failures are ignored. Back on the main thread it updates the first-launch
 * flags in the "GlobalLocalConfig" cache.
 */
package com.altarix.mobile.recordincomej;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.weex.ImageAdapter;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;

public class MainApllication extends ContextGlobal {

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                InitConfig config = new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build();
                WXSDKEngine.initialize(MainApllication.this, config);
                FeedbackAPI.init(MainApllication.this, "YOUR_FEEDBACK_APP_KEY");
            }

            @Override
            public void onThreadEndCall(Exception e) {

            }
        });
        setFirstTime();
        Logger.loggerAppTimeCost("MainApllication");
    }

    /**
     * On a fresh install, where neither key reads true, the first block is skipped and the second
     * sets both flags. On the next launch UOT_FIRST_TIME_APP reads true and is cleared, while
     * NOT_FIRST_TIME_APP stays true. So UOT_FIRST_TIME_APP is true only during the first process
     * run.
     */
    public void setFirstTime() {
        CacheUtility cacheUtil =new CacheUtility(ContextGlobal.getInstance(), "GlobalLocalConfig");
        if(cacheUtil.readBooleanCache("UOT_FIRST_TIME_APP")) {
            cacheUtil.saveCache("UOT_FIRST_TIME_APP", false);//如果不是第一次启动,将标志关闭
        }

        if(!cacheUtil.readBooleanCache("NOT_FIRST_TIME_APP")) {
            cacheUtil.saveCache("NOT_FIRST_TIME_APP", true);
            cacheUtil.saveCache("UOT_FIRST_TIME_APP", true);
        }
    }
}
