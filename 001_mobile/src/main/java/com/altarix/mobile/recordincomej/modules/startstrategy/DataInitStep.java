/*
 * Runs the start's data setup on a worker thread through ThreadUtility. The step ends when that
 * work returns, whether it succeeded or threw, so the start sequence always moves on.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataManager;
import com.altarix.mobile.recordincomej.common.data.DataMocker;

/**
 * Opens the database (DataManager runs the upgrades), writes the default data on the first run
 * and fills the memory cache, off the main thread.
 */
public class DataInitStep extends BaseStep {

    private final MainActivity mAty;

    public DataInitStep(MainActivity activity) {
        mAty = activity;
    }

    @Override
    public void doTask() {
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                // This must run before the two calls below, which work on the database it opens.
                DataManager.init();
                // Default data is written only on the first run, and later runs keep what the user
                // stored.
                if (AsdUtility.getIsFirstTime()) {
                    DataMocker.getInstance().initDefaultData();
                }
                DataCenter.getInstance().init();
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // A failure is only logged, and the step still ends below.
                if (e != null) {
                    Logger.e(e);
                }
                postEndEvent();
            }
        });
    }
}
