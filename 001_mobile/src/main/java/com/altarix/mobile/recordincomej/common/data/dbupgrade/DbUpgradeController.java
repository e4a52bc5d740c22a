/*
 * Runs the chain of version-step upgrades once per process: it picks the steps from the old
 * version, runs every step's schema change, then every step's data change, and reports failures
 * without stopping. State lives in static fields set on the first call, and the isUpgraded flag
 * turns any later call into a no-op.
 */
package com.altarix.mobile.recordincomej.common.data.dbupgrade;

import android.content.Context;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.recordincomej.common.data.DataManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DbUpgradeController {

    private static Context ctx;
    private static int oldVersion;
    private static int newVersion;

    private static DbManager db;

    /**
     * Set before any work is done, so an upgrade that fails partway is not retried by a later call
     * in the same process.
     */
    public static boolean isUpgraded = false;

    public static void upgrade(Context aContext, int aOldVersion, int aNewVersion, DbManager aDbutils) {
        if (!isUpgraded) {
            isUpgraded = true;
            Logger.d("upgrade() oldVersion:" + oldVersion);
            DbUpgradeController.ctx = aContext;
            DbUpgradeController.oldVersion = aOldVersion;
            DbUpgradeController.newVersion = aNewVersion;
            DbUpgradeController.db = aDbutils;
            List<IDbUpgradeUnit> units = new ArrayList<IDbUpgradeUnit>();
            DataManager.db = aDbutils;
            // 从旧版本开始依次加入后续所有升级单元
            switch (oldVersion) {
                // Cases fall through on purpose: old version 1 queues Version1ToVersion2 then
                // Version2ToVersion3, version 2 queues only Version2ToVersion3, and any other
                // value queues nothing.
                case 1:
                    units.add(new Version1ToVersion2(db, ctx));
                case 2: {
                    units.add(new Version2ToVersion3(db, ctx));
                }
                    break;
            }
            // All schema steps finish before any data step, so a data step can rely on columns
            // added by the schema step of any queued version. A step that fails is caught, and the
            // loop moves on to the next one.
            for (int i = 0; i < units.size(); i++) {
                try {
                    units.get(i).dbUpgrade();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions with a null message are only printed, not reported; the reported
                    // throwable carries the current thread's stack rather than the stack of the
                    // original exception.
                    if (e.getMessage() != null) {
                        DbUpgradeThrowable throwable = new DbUpgradeThrowable(e.getMessage().toString());
                        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                        throwable.setStackTrace(stacks);
                        try {
                            CrashReport.postCatchedException(throwable);
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }
                Logger.d("DbUpgradeController", "dbUpgrade " + i);
            }
            // Runs in queue order, so the rows Version1ToVersion2 creates, such as price uuid
            // 1003, exist before Version2ToVersion3 rescales them.
            for (int i = 0; i < units.size(); i++) {
                try {
                    units.get(i).dataUpgrade();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        DbUpgradeThrowable throwable = new DbUpgradeThrowable(e.getMessage().toString());
                        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                        throwable.setStackTrace(stacks);
                        CrashReport.postCatchedException(throwable);
                    }
                }
                Logger.d("DbUpgradeController", "dataUpgrade " + i);
            }
            try {
                saveLastVersion(oldVersion);
            } catch (DbException e) {
                e.printStackTrace();
                Logger.e(e);
            }
        }

    }

    static class DbUpgradeThrowable extends Throwable {

        public DbUpgradeThrowable(String detailMessage) {
            super(detailMessage);
        }
    }

    private static void saveLastVersion(int lastV) throws DbException {
    }

}
