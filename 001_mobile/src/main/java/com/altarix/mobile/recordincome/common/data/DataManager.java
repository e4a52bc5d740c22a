/*
 * Owns the single static xUtils DbManager for the app's database. It opens it lazily, enables
 * write-ahead logging, and backs up the file and runs DbUpgradeController when the stored schema
 * version is below version. init must run first, because it sets context, which getInstance() and
 * the SharedPreferences helpers read. getInstance() refuses to hand out the database while an
 * upgrade is pending, unless ContextGlobal.isDbCanUsed is already set. Callers can register
 * OnDbCanUsedCallBack listeners, which handleDbGetUsedCallBack invokes, and hook an
 * OnDbUpgradeCallBack around opening. Backup and restore copies go to external storage, and a
 * preferences flag limits checkRestoreDb's copy to once.
 */
package com.altarix.mobile.recordincome.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.common.data.dbupgrade.DbUpgradeController;

import java.io.File;
import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.x;

public class DataManager {

    /**
     * Invoked from handleDbGetUsedCallBack with the DbManager returned by getInstance().
     */
    public interface OnDbCanUsedCallBack {
        public void onDbCanUsed(DbManager db);
    }

    /**
     * When an upgrade is pending, onDbPreUpgrade fires before opening and onDbUpgrade from the
     * upgrade listener. Otherwise both fire after opening, and later getInstance calls fire only
     * onDbUpgrade.
     */
    public interface OnDbUpgradeCallBack {
        public void onDbPreUpgrade();

        public void onDbUpgrade(DbManager db);
    }


    /**
     * Backup path pieces: a copy for version 3 goes to APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME +
     * "v3", that is "/Altarix/recordincome/DbBackUp/v3" under external storage.
     */
    public static final String APP_COMPANY_PATH = "/Altarix/recordincome/";
    public static final String DB_BACKUP_FOLD_NAME = "DbBackUp/";
    public static final String DB_NAME = "altarix";
    public static final String APP_PACKAGE_NAME = "com.altarix.mobile.recordincome";

    /**
     * Target schema version put into every DaoConfig; raising it makes isNeedToUpgrade true for an
     * existing database with a lower stored version.
     */
    public static int version = 1;
    /**
     * Set by the first getInstance(Context) and never reset here, so the config is built and the
     * database opened once per process.
     */
    public static DbManager db = null;
    public static Context context = null;
    /**
     * Callbacks stay in the list after they run, and one added twice runs twice.
     */
    private static ArrayList<OnDbCanUsedCallBack> dbCanUsedCallBacks = new ArrayList<>();
    private static ContextGlobal ctx;
    public static OnDbUpgradeCallBack dbUpgradeCallBack;

    public static boolean isUpgrading = true;
    /**
     * Last version read by getDbVersoinOld(DaoConfig); returned again when a read fails, starting
     * at 1.
     */
    private static int mOldVersoin = 1;

    public static Context getCtx() {
        if (ctx == null) {
            // Filled lazily from the global context on first use.
            ctx = ContextGlobal.getInstance();
        }

        return ctx;
    }

    public static void setOnDbUpgradeCallBack(OnDbUpgradeCallBack aCallback) {
        dbUpgradeCallBack = aCallback;
    }

    public static void setOnDbCanUsedCallBack(OnDbCanUsedCallBack aCallback) {
        dbCanUsedCallBacks.add(aCallback);
    }

    public static void removeOnDbCanUsedCallBack(OnDbCanUsedCallBack aCallback) {
        if (aCallback != null) {
            dbCanUsedCallBacks.remove(aCallback);
        }
    }

    /**
     * 在数据库初始化完成之后调用
     */
    public static void handleDbGetUsedCallBack() {

        // Callbacks run in registration order on the calling thread. getInstance() can throw first
        // if an upgrade is still pending.
        if (dbCanUsedCallBacks != null && dbCanUsedCallBacks.size() != 0) {
            DbManager dbUtils = getInstance();
            for (int i = 0; i < dbCanUsedCallBacks.size(); i++) {
                dbCanUsedCallBacks.get(i).onDbCanUsed(dbUtils);
            }
        }

    }

    public static void restoreDb(int aVersion, Context aCtx) {

        File dbFile = new File(Environment.getExternalStorageDirectory() + APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME);
        // Only the DbBackUp directory itself is created (mkdir, not mkdirs), so its parent must
        // already exist for the call to succeed.
        if (!dbFile.exists()) {
            dbFile.mkdir();
        }

        BackupTask bt = new BackupTask(aCtx);
        // The source is the app's internal database file and the target is the versioned backup
        // path; for example, aVersion 2 gives ".../DbBackUp/v2".
        bt.doBackUpDb("restroeDatabase", "/data/data/" + APP_PACKAGE_NAME + "/databases/" + DB_NAME, APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME + "v" + aVersion);
    }

    public static boolean checkRestoreDb() {
        // The copy runs once per install: the flag is set right after it, so later calls return
        // false without copying.
        if (!isDoneRestoreDb()) {
            File dbFile = new File(Environment.getExternalStorageDirectory() + APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME);
            if (!dbFile.exists()) {
                dbFile.mkdir();
            }

            BackupTask bt = new BackupTask(context);
            bt.doBackUpDb("restroeDatabase", "/data/data/" + APP_PACKAGE_NAME + "/databases/" + DB_NAME, APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME + "v" + version);
            setIsDoneRestore(true);
            return true;
        } else {
            return false;
        }
    }

    public static void setIsDoneRestore(Boolean isDone) {
        // Uses the private "share" preferences; commit writes synchronously before returning.
        SharedPreferences sharedPreferences = context.getSharedPreferences("share", Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("isRestoreDb", isDone);
        editor.commit();//提交修改
    }

    public static boolean isDoneRestoreDb() {
        SharedPreferences sharedTag = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return sharedTag.getBoolean("isRestoreDb", false);
    }

    /**
     * 创建数据库操作对象
     *
     * @param config    数据库的配置信息
     * @return SQLiteDatabase 当传入正确的配置参数时返回可用的数据库操作对象,否则为null
     */
    private static SQLiteDatabase createDatabase(DbManager.DaoConfig config) {
        // Stays null when a directory is configured but cannot be created.
        SQLiteDatabase result = null;
        String dbDir = config.getDbDir() == null ? null : config.getDbDir().getAbsolutePath();
        // With no directory configured, the database is opened in the context's private database
        // folder.
        if (!TextUtils.isEmpty(dbDir)) {
            File dir = new File(dbDir);
            if (dir.exists() || dir.mkdirs()) {
                File dbFile = new File(dbDir, config.getDbName());
                result = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            }
        } else {
            // path is empty, use default
            result = getCtx().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        }

        return result;
    }

    /**
     * 判断数据库是否需要升级
     *
     * @param daoConf 需要判断的数据库配置参数
     * @return boolean 需要为true,不需要为false
     */
    public static boolean isNeedToUpgrade(final DbManager.DaoConfig daoConf) {
        int oldVersoin = getDbVersoinOld(daoConf);
        Log.d("database", "oldversion-->" + oldVersoin);
        Log.d("database", "newVersion-->" + daoConf.getDbVersion());
        // A stored version above the target only shows a toast; no downgrade is attempted.
        if (oldVersoin > daoConf.getDbVersion()) {
            AsdUtility.showToast("dbVersoin大于app版本对应的dbVersion");
        }
        // A stored version of 0 is a fresh SQLite file and needs no upgrade. For example, stored 1
        // with target 2 gives true, and stored 0 with target 2 gives false.
        return (oldVersoin < daoConf.getDbVersion()) && (oldVersoin != 0);
    }

    /**
     * 判断数据库是否需要升级
     *
     * @param mContext 上下文（未使用）
     * @return boolean 需要为true,不需要为false
     */

    public static boolean isNeedToUpgrade(Context mContext) {
        // Only name and version are set, so createDatabase uses the context's default database
        // folder.
        DbManager.DaoConfig config = new DbManager.DaoConfig();
        config.setDbName(DB_NAME);
        config.setDbVersion(version);
        return isNeedToUpgrade(config);

    }

    /**
     * 获得DB旧版本的版本号
     *
     * @param daoConf 需要判断的数据库配置参数
     * @return int 返回数据库的旧版本号
     */
    public static int getDbVersoinOld(DbManager.DaoConfig daoConf) {
        try {
            // Opens the file only to read its version and then closes it. If createDatabase
            // returns null, the exception is caught and the previous mOldVersoin is returned.
            SQLiteDatabase dbbase = createDatabase(daoConf);
            mOldVersoin = dbbase.getVersion();
            dbbase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mOldVersoin;
    }

    public static int getDbVersoinOld() {
        DbManager.DaoConfig config = new DbManager.DaoConfig();
        config.setDbName(DB_NAME);
        config.setDbVersion(version);
        // Unlike the overload above, nothing is caught here, so a null database throws to the
        // caller.
        SQLiteDatabase dbbase = createDatabase(config);
        int oldVersoin = dbbase.getVersion();
        dbbase.close();
        return oldVersoin;
    }


    /**
     * 判断数据库升级后是否可以取得数据库实例
     *
     * @param mContext 上下文（未使用）
     * @return boolean 为true时表示可以取得实例,为false时表示不可以取得实例
     */
    public static boolean isAllowGetInstance(Context mContext) {

        DbManager.DaoConfig config = new DbManager.DaoConfig();
        config.setDbName(DB_NAME);
        config.setDbVersion(version);
        // True when the stored version needs no upgrade, so opening will not run one.
        return !isNeedToUpgrade(config);
    }


    /**
     * 连接带升级的数据库，如果需要升级就处理备份动作;
     * 升级错误处理.
     *
     * @return
     */
    private static DbManager getInstance(final Context context) {
        // Only the first call builds the config and opens the database; later calls reuse db and
        // fire only onDbUpgrade.
        if (db == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig();
            config.setDbDir(context.getDatabasePath(DB_NAME).getParentFile());
            config.setDbName(DB_NAME);//custom db name
            config.setDbVersion(version);//custom version
            config.setDbOpenListener(new DbManager.DbOpenListener() {

                @Override
                public void onDbOpened(DbManager db) {
                    // Write-ahead logging is switched on each time xUtils opens the database.
                    db.getDatabase().enableWriteAheadLogging();
                }
            });
            // The version check opens the file directly, before xUtils does, and reads SQLite's
            // stored version.
            final boolean isNeedUpgrade = isNeedToUpgrade(config);
            if (isNeedUpgrade) {
                // The old file is backed up under v<oldVersion> before the upgrade changes it;
                // getDbVersoinOld reopens the file to get that number.
                backUpOldData(context, getDbVersoinOld(config));
                if (dbUpgradeCallBack != null) {
                    dbUpgradeCallBack.onDbPreUpgrade();
                }

                // The listener must be set before x.getDb, which calls it while opening when the
                // stored version is lower.
                config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager dbUtils, int oldVersion, int newVersion) {
                        // 修改表结构等操作，请参考DbUpgradeController中的升级方法
                        DbUpgradeController.upgrade(context, oldVersion, newVersion, dbUtils);

                        if (dbUpgradeCallBack != null) {
                            dbUpgradeCallBack.onDbUpgrade(dbUtils);
                        }
                    }
                });
                db = x.getDb(config);//这里获取的是已经升级过的db
            } else {
                // No upgrade is needed, so both callbacks fire after the database is open, pre
                // then post.
                db = x.getDb(config);
                if (dbUpgradeCallBack != null) {
                    dbUpgradeCallBack.onDbPreUpgrade();
                }

                if (dbUpgradeCallBack != null) {
                    dbUpgradeCallBack.onDbUpgrade(db);
                }
            }
            Log.d("database", "newVersoin " + version);

        } else {
            // Every later call fires onDbUpgrade again with the cached db.
            if (dbUpgradeCallBack != null) {
                dbUpgradeCallBack.onDbUpgrade(db);
            }
        }
        return db;
    }

    /**
     * 备份旧数据
     */
    public static void backUpOldData(Context aCtx, int aVersionName) {
        // Same copy as in checkRestoreDb under a different first argument; for example,
        // aVersionName 1 targets ".../DbBackUp/v1".
        BackupTask bt = new BackupTask(aCtx);
        bt.doBackUpDb("backupDatabase", "/data/data/" + APP_PACKAGE_NAME + "/databases/" + DB_NAME, APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME + "v" + aVersionName);
    }

    public static DbManager getInstance() {
        // The pending-upgrade check runs only until it passes once; after that the global flag
        // skips it.
        if (!ContextGlobal.isDbCanUsed) {
            if (!isAllowGetInstance(context)) {
                throw new RuntimeException("在数据初始化之前，不能使用DbUtils,请在getInstance(OnDbUpgradeCallBack acallback)回调中处理");
            }
            ContextGlobal.isDbCanUsed = true;
        }
        // context must already have been set by init(), since getInstance(Context) reads it when
        // db is still null.
        return getInstance(context);
    }

    public static void init() {
        // Falls back to the global context only when none is set; the open that follows runs any
        // pending upgrade.
        if (context == null) {
            context = ContextGlobal.getInstance();
        }
        getInstance(context);
    }

    /**
     * 注册数据库可用时的回调
     *
     * @param aCallback 不能为null
     */
    public static void getInstance(OnDbCanUsedCallBack aCallback) {
        if (aCallback == null) {
            throw new RuntimeException("回调函数不能为空");
        }

        // Only registers the callback; it fires later, when handleDbGetUsedCallBack is called.
        setOnDbCanUsedCallBack(aCallback);
    }
}
