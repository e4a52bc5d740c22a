/*
 * Keeps one shared xUtils DbManager in static fields and gates access to it on the schema version.
 * Opening compares the version stored in the SQLite file with version; when the stored one is
 * lower, the old file is first backed up to a per-version folder, then DbUpgradeController runs
 * inside the xUtils upgrade listener, with OnDbUpgradeCallBack told before and after. init, or
 * setting context, must come before the no-argument getInstance, which reads context. Callbacks
 * registered with setOnDbCanUsedCallBack wait in a list until handleDbGetUsedCallBack hands each
 * one the manager.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.common.data.dbupgrade.DbUpgradeController;

import java.io.File;
import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 数据管理类
 *
 */
public class DataManager {

	/**
	 * 数据库可以使用时回调该接口
	 *
	 */
	public static interface OnDbCanUsedCallBack {
		void onDbCanUsed(DbManager dbUtilsReal);
	}

	/**
	 * 当数据需要更新的时候会回调该接口
	 *
	 */
	public static interface OnDbUpgradeCallBack {
		/**
		 * On the upgrade path this runs before the DbManager is built; when no upgrade is needed
		 * it runs after.
		 */
		void	onDbPreUpgrade();
		void	onDbUpgrade(DbManager dbUtilsReal);
	}

	public static final String APP_PACKAGE_NAME = "com.altarix.mobile.recordincome";

	/** 应用程序在SD卡上面的目录 */
	public static final String APP_COMPANY_PATH = "/Altarix/recordincome/";

	/**备份数据库目录*/
	public static final String DB_BACKUP_FOLD_NAME = "DbBackUp/";
	/**当前数据库名字*/
	public static final String DB_NAME = "altarix";
	/*sqlite 数据库在手机内部存储空间的路径*/
	public static final String DB_PATH = "/data/data/"+ APP_PACKAGE_NAME + "/databases/" + DB_NAME;

	/**当前的dbVersion*/
	public static int version = 3;

	/**
	 * Filled lazily by getCtx and separate from context, which getInstance and the preference
	 * methods read.
	 */
	private static ContextGlobal ctx;

	/**
	 * Returned by getDbVersoinOld when opening the file fails, so it holds 1 or the last
	 * successful reading.
	 */
	private static int mOldVersoin = 1;
	public static DbManager db = null;
	public static Context context = null;
	public static OnDbUpgradeCallBack dbUpgradeCallBack;
	private static ArrayList<OnDbCanUsedCallBack> dbCanUsedCallBacks = new ArrayList<OnDbCanUsedCallBack>();
	public static boolean isUpgrading = true;

	public static Context getCtx(){
		if(ctx == null){
			ctx = ContextGlobal.getInstance();
		}
		return ctx;
	}

	/**
	 * 如果数据库需要更新，对应相应操作
	 * @param aCallback 回调函数
	 */
	public static void setOnDbUpgradeCallBack(OnDbUpgradeCallBack aCallback){
		dbUpgradeCallBack = aCallback;
	}

	/**
	 * 传入回调,等数据库可以获取后执行回调
	 * @param aCallback 回调函数
	 */
	public static void setOnDbCanUsedCallBack(OnDbCanUsedCallBack aCallback){
		// Duplicates are not checked, so a callback added twice runs twice.
		dbCanUsedCallBacks.add(aCallback);
	}

	/**
	 * 移除对应的回调
	 * @param aCallback
	 */
	public static void removeOnDbCanUsedCallBack(OnDbCanUsedCallBack aCallback){
		if(null != aCallback){
			dbCanUsedCallBacks.remove(aCallback);
		}
	}

	/**
	 * 处理回调,在这里,数据库已经是可以使用的
	 */
	public static void handleDbGetUsedCallBack(){
		if(dbCanUsedCallBacks == null || dbCanUsedCallBacks.size() == 0)
			return;
		// Goes through the no-argument getInstance, so this throws while an upgrade is pending and
		// db is not open; the list is not cleared, so a later call runs every callback again.
		DbManager dbUtils = getInstance();
		for(int i = 0;i < dbCanUsedCallBacks.size();i++){
			dbCanUsedCallBacks.get(i).onDbCanUsed(dbUtils);
		}
	}

	/**
	 * 恢复指定版本的备份数据库
	 * @param aVersion
	 * @param aCtx
	 */
	public static void restoreDb(int aVersion,Context aCtx){
		// mkdir creates only the last folder, so its parent directories must already exist.
		File dbFile = new File(Environment.getExternalStorageDirectory() + APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME);
		if(!dbFile.exists())
			dbFile.mkdir();
		BackupTask bt = new BackupTask(aCtx);
		bt.doBackUpDb("restroeDatabase", DB_PATH, APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME + "v" + aVersion);

	}

	public static boolean checkRestoreDb(){
		boolean mDoneRestore = false;
		// Runs once until the flag is reset: the restore reads the folder for the current version,
		// such as v3, and only that run returns true.
		if(!isDoneRestoreDb()){
			File dbFile = new File(Environment.getExternalStorageDirectory() + APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME);
			if(!dbFile.exists())
				dbFile.mkdir();
			BackupTask bt = new BackupTask(context);
			bt.doBackUpDb("restroeDatabase", DB_PATH, APP_COMPANY_PATH + DB_BACKUP_FOLD_NAME + "v" + version);
			setIsDoneRestore(true);
			mDoneRestore = true;
		}

		return mDoneRestore;
	}

	public static void setIsDoneRestore(Boolean aDone){
		SharedPreferences share = context.getSharedPreferences("share", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//取得编辑器
		editor.putBoolean("isRestoreDb", aDone);
		// commit writes synchronously, so the flag is stored before checkRestoreDb returns.
		editor.commit();
	}

	public static boolean isDoneRestoreDb(){
		SharedPreferences share = context.getSharedPreferences("share", Context.MODE_PRIVATE);
		return share.getBoolean("isRestoreDb",false);
	}

	private static SQLiteDatabase createDatabase() {
		// Opens the file by name through the application context, creating an empty one if it is
		// absent.
		return x.app().openOrCreateDatabase(DB_NAME, 0, null);
	}

	public static boolean isNeedToUpgrade(int version) {
		int oldVersoin = getDbVersoinOld();
		// A stored version above the app's only shows a toast; it does not count as an upgrade.
		if (oldVersoin > version) {
			AsdUtility.showToast("dbVersoin大于app版本对应的dbVersion");
		}

		// Stored 2 with version 3 gives true; stored 3 gives false.
		return (oldVersoin < version);
	}

	public static boolean isNeedToUpgrade(Context mContext){
		return isNeedToUpgrade(version);
	}


	public static int getDbVersoinOld(){
		try {
			SQLiteDatabase dbbase = createDatabase();
			if (dbbase != null) {
				// A newly created file reports 0, so a first run takes the upgrade path too.
				mOldVersoin = dbbase.getVersion();
				dbbase.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mOldVersoin;
	}

	public static boolean isAllowGetInstance(Context mContext){
		return  !isNeedToUpgrade(mContext);
	}


	private static DbManager getInstance(final Context mContext) {

		// Built once; later calls only pass the existing manager to onDbUpgrade again.
		if (null == db) {
			DbManager.DaoConfig config = new DbManager.DaoConfig();
			// The app's own databases folder, where getDbVersoinOld reads the stored version.
			config.setDbDir(mContext.getDatabasePath(DB_NAME).getParentFile());
			config.setDbName(DB_NAME);
			config.setDbVersion(version);
			config.setDbOpenListener(new DbManager.DbOpenListener() {
				@Override
				public void onDbOpened(DbManager db) {
					db.getDatabase().enableWriteAheadLogging();
				}
			});

			// Checked before x.getDb opens the file, while the stored version is still the old
			// one.
			boolean isNeedUpgrade = isNeedToUpgrade(version);

			if(isNeedUpgrade){
				int dbVersionOld = getDbVersoinOld();
				// The backup folder is named after the old version, such as v2 when moving from 2
				// to 3.
				backUpOldData(mContext,dbVersionOld);
				if(dbUpgradeCallBack != null)
					dbUpgradeCallBack.onDbPreUpgrade();
				config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager dbUtils, int oldVersion, int newVersion) {
						// xUtils calls this while opening the file, with the stored and configured
						// versions.
						DbUpgradeController.upgrade(mContext,oldVersion,newVersion,dbUtils);
						if (dbUpgradeCallBack != null)
							dbUpgradeCallBack.onDbUpgrade(dbUtils);
					}
				});
				db = x.getDb(config);

			}else{
				// With no upgrade pending, both upgrade callbacks still fire right after opening,
				// so a registered OnDbUpgradeCallBack hears both calls either way.
				db = x.getDb(config);
				if(dbUpgradeCallBack != null)
					dbUpgradeCallBack.onDbPreUpgrade();
				if(dbUpgradeCallBack != null) dbUpgradeCallBack.onDbUpgrade(db);
			}
			Log.d("database","newVersoin "+version);
		}else{
			if (dbUpgradeCallBack != null)
				dbUpgradeCallBack.onDbUpgrade(db);
		}

		return db;
	}


	public static void backUpOldData(Context aCtx,int aVersionName){
		BackupTask bt = new BackupTask(aCtx);
		bt.doBackUpDb("backupDatabase", DB_PATH, APP_COMPANY_PATH+DB_BACKUP_FOLD_NAME + "v" + aVersionName);

	}



	/**
	 * Throws while an upgrade is still pending, unless the database is open in db (during the
	 * upgrade DbUpgradeController hands the upgrading DbManager over there). Once
	 * ContextGlobal.isDbCanUsed is set, the check is skipped on later calls.
	 */
	public static DbManager getInstance() {
		if(!ContextGlobal.isDbCanUsed && db == null){
			if(!isAllowGetInstance(context)){
				throw new RuntimeException("在数据初始化之前，不能使用DbUtils,请在getInstance(OnDbUpgradeCallBack acallback)回调中处理");
			}else{
				ContextGlobal.isDbCanUsed = true;
			}
		}
		return getInstance(context);
	}

	public static void init(){
		// Sets context only if nothing set it earlier, then opens the database so later
		// getInstance calls find db ready.
		if(context == null)
			context = ContextGlobal.getInstance();
		getInstance(context);
	}

	/**
	 * 注册数据库可用时的回调
	 * @param aCallback
	 */
	public static void getInstance(OnDbCanUsedCallBack aCallback){
		// Only registers; the callback runs when handleDbGetUsedCallBack is called, not here.
		if(null == aCallback)
			throw new RuntimeException("回调函数不能为空");
		setOnDbCanUsedCallBack(aCallback);
	}

}
