/*
 * Runs a database upgrade at most once per process, guarded by the static isUpgraded flag. The
 * first call stores the context, both versions and the DbManager in static fields. It then runs
 * every upgrade unit's schema step, then every unit's data step, then records the version.
 * Schema-step exceptions are caught for each unit, but data-step exceptions are not.
 */
package com.altarix.mobile.recordincome.common.data.dbupgrade;

import android.content.Context;

import com.altarix.mobile.commonlib.support.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 数据库升级控制器,每次数据结构变更都需要进行升级
 */
public class DbUpgradeController {


    /**
     * Set before any work starts, so a later call in the same process returns at once, even if the
     * first call stopped partway.
     */
    public static boolean isUpgraded = false;
    private static int oldVersion;
    private static int newVersion;
    private static Context ctx;
    private static DbManager db;


    /**
     * 升级流程
     * 第一步 数据库表结构修改
     * 第二步 数据修改
     */
    public static void upgrade(Context aContext, int aOldVersion, int aNewVersion, DbManager aDbutils) {
        if (!isUpgraded) {
            isUpgraded = true;
            Logger.d("upgrade() oldVersion:" + oldVersion);

            ctx = aContext;
            oldVersion = aOldVersion;
            newVersion = aNewVersion;
            db = aDbutils;

            List<IDbUpgradeUnit> units = new ArrayList<>();
            int i;
            //升级数据库表
            for (i = 0; i < units.size(); i++) {
                // A unit that throws is logged and skipped, so the remaining units still get their
                // schema step.
                try {
                    units.get(i).dbUpgrade();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        DbUpgradeThrowable throwable = new DbUpgradeThrowable(e.getMessage().toString());
                        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                        throwable.setStackTrace(stacks);
                    }
                }
                Logger.d("DbUpgradeController", "dbUpgrade " + i);
            }
            //升级数据
            for (i = 0; i < units.size(); i++) {
                // Not inside a try: an exception here reaches the caller and skips the later units
                // and saveLastVersion, while isUpgraded stays true.
                units.get(i).dataUpgrade();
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

    private static void saveLastVersion(int lastV) throws DbException {

    }

    static class DbUpgradeThrowable extends Throwable {
        public DbUpgradeThrowable(String detailMessage) {
            super(detailMessage);
        }
    }
}
