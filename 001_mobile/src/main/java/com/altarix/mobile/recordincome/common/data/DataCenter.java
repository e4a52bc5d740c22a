/*
 * Serves as the single entry point for the app's data layer. One lazily created instance holds a
 * DataCacheCenter, built on first access, and static helpers share one DbManager taken from
 * DataManager. Cached reads such as type models, price models, holidays and day info pass straight
 * to that cache. Finds, inserts, updates and deletes are forwarded to DataCenterFind,
 * DataCenterInsert, DataCenterUpdate and DataCenterDelete, and overloads that omit the water-log,
 * async or mtime flags fill in fixed values before forwarding. insert_mem refreshes the cache for
 * the model's class once its insert succeeds, and cursor rows and missing-column errors get their
 * own static helpers.
 */
package com.altarix.mobile.recordincome.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.BaseModel;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.model.SalaryModel;
import com.altarix.mobile.recordincome.modules.calendar.bizs.calendars.CalendarDateManager;
import com.altarix.mobile.recordincome.modules.calendar.entities.DayInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

/**
 * Encapsulation the use of the DataManager for convenient to use
 */
public class DataCenter {
    private static DbManager dbManager;

	/**
	 * Built by cacheData. getmCache rebuilds it whenever it is null, so code that reads through
	 * getmCache does not depend on init having run first.
	 */
	private DataCacheCenter mCache;

	public static int dbVersion = 1;

	public void init() {
		cacheData();
	}

	/**
	 * Replaces any existing cache with a newly initialised one, so each call discards everything
	 * cached before.
	 */
	public void cacheData() {
		mCache = new DataCacheCenter();
		mCache.init();
	}

	public DataCacheCenter getmCache() {
		if (mCache == null) {
			cacheData();
		}

		return mCache;
	}

	public Map<String, HVtypeModel> getMapHv() {
		return getmCache().getMapHv();
	}

	/**
	 * Plain lookup in the cached map keyed by uuid; a uuid that is not in the map yields null.
	 */
	public HVtypeModel getHvTypeModel(String hvTypeUuid) {
		return getmCache().getMapHv().get(hvTypeUuid);
	}

	public ArrayList<HVtypeModel> getListHvAry() {
		return getmCache().getAryHv();
	}

	/**
	 * 按打开状态筛选
	 */
	public ArrayList<HVtypeModel> getListHvAry(boolean isOpened) {
		// Copies matching models into a new list: is_opened must be 1 when isOpened is true, or 0
		// when it is false, so any other stored value matches neither call.
		ArrayList<HVtypeModel> models = getmCache().getAryHv();
		ArrayList<HVtypeModel> modelOpened = new ArrayList<>();

		for (int i = 0; i < models.size(); i++) {
			HVtypeModel tmpModel = models.get(i);

			if (tmpModel.getIs_opened() == (isOpened ? 1 : 0)) {
				modelOpened.add(tmpModel);
			}
		}

		return modelOpened;
	}

	public String getHvtypeMixed() {
		return getmCache().getHvtypeMixed();
	}

	public Map<String, PriceModel> getPriceModels() {
		return getmCache().getMapPrice();
	}

	public ArrayList<PriceModel> getPriceModels(String belonghv_uuid, int belong_type) {
		return getmCache().getPriceModels(belonghv_uuid, belong_type);
	}

	public Map<String, PriceModel> getBanbie() {
		return getmCache().getMapBanbie();
	}

	public PriceModel getPriceModel(String aUuid) {
		return getmCache().getPriceMode(aUuid, 0);
	}

	public PriceModel getPriceModelIncludeDeleted(String aUuid) {
		return getmCache().getPriceMode(aUuid, 1);
	}

	public double getAdjustedMoney(Calendar calendar, String price_uuid) {
		return getmCache().getAdjustedMoney(calendar, price_uuid);
	}

	// use for create;
	private static DataCenter dataCenter;

	/**
	 * Created lazily on the first call, with no locking; later calls return that same instance.
	 */
	public static DataCenter getInstance() {
		if (dataCenter == null) {
			dataCenter = new DataCenter();
		}
		return dataCenter;
	}

	public SalaryModel getMonthSalaryData() {
		return mCache.getMonthSalaryData();
	}

	private static Context ctx;

	/**
	 * Takes ContextGlobal's instance the first time it is needed and keeps it in the static field
	 * from then on.
	 */
	public static Context getCtx() {
		if (ctx == null) {
			ctx = ContextGlobal.getInstance();
		}

		return ctx;
	}

	/**
	 * @return db manager for use by outer classes
	 */
	public static DbManager getDb() {
		// DataManager.getInstance is asked only while mDbMgr is null; that one manager is then
		// reused by every static helper here and by DataCenterFind and DataCenterDelete.
		if(mDbMgr == null){
			mDbMgr = DataManager.getInstance();
		}
		return mDbMgr;
	}

	private static DbManager mDbMgr;

	public Set<String> getHoliday(int year, int month) {
		return getmCache().getHoliday(year, month);
	}

	public Set<String> getDeffered(int year, int month) {
		return getmCache().getDeffered(year, month);
	}

	public static DayInfo getDayInfo(int year, int month, int day) {
		return getInstance().getmCache().getDayInfo(year, month, day);
	}

	public static HashMap<Integer, DayInfo> getMonthInfo(int year, int month) {
		return getInstance().getmCache().getMonthInfo(year, month);
	}

	public static PriceModel getDayWorkType_priceModelUuid(int year, int month, int day) {
		// Chooses the price model with a fixed precedence: holiday beats deferred, and deferred
		// beats weekend. A deferred day uses the same key as the ordinary-day fallback, so a
		// weekend day that is also flagged deferred is priced like a normal day.
		DayInfo dayInfo = getDayInfo(year, month, day);
		return dayInfo.isHoliday ? getInstance().getmCache().getPriceMode("1002") :
				dayInfo.isDeferred ? getInstance().getmCache().getPriceMode("1000") :
						dayInfo.isWeekend ? getInstance().getmCache().getPriceMode("1001") :
								getInstance().getmCache().getPriceMode("1000");
	}

	public void updateCalendarCache() {
		// Clears both the day-info map of DataCacheCenter and CalendarDateManager's day-info
		// cache, so later day lookups no longer see the old entries.
		getmCache().getDayInfoMap().clear();
		CalendarDateManager.getInstance().clerDayinfoCache();
	}

	public static void hasNoColumnHandler(BaseModel aModel, DbException e) {
		/**
		 * "echo: android.database.sqlite.SQLiteException: table user_info has no column named uuid (code 1): ,
		 * while compiling: update user_info set uuid=?, user_phone=? where id=?"
		 */
		final String errorStr = e.getMessage();

		String columnName = "", tableName = "";
		try {
			// Expects the second colon-separated segment to read " table <name> has no column
			// named <col> ...". For example, "...: table user_info has no column named uuid (code
			// 1): ..." splits on spaces into "", table, user_info, has, no, column, named, uuid,
			// so index 2 gives user_info and index 7 gives uuid.
			columnName = errorStr.split(":")[1].split(" ")[7];
			tableName = errorStr.split(":")[1].split(" ")[2];
		} catch (Exception ec) {
			ec.printStackTrace();
		}

		// If parsing threw, both names are still empty and no ALTER runs. Otherwise the column is
		// added with BLOB type, and an error from that statement is only printed.
		if (!columnName.equals("") && !tableName.equals("")) {
			try {
				DataCenter.getDb().execNonQuery("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " BLOB");
			} catch (Exception excludeException) {
				excludeException.printStackTrace();
			}
		}
	}

	/**
	 * Copies one cursor row into a DbModel, turning numeric text into plain decimal strings; a
	 * null cursor gives null.
	 */
	public static DbModel getDbModelByCursor(Cursor cursor) {
		DbModel dbModel = null;

		if (cursor != null) {
			dbModel = new DbModel();

			int columnCount = cursor.getColumnCount();
			for (int i = 0; i < columnCount; i++) {
				// Both reads may fail per column, so each falls back quietly: the double to 0 and
				// the BigDecimal to null.
				double doubleCache = 0;
				try {
					doubleCache = cursor.getDouble(i);
				} catch (Exception ignored) {
				}
				BigDecimal decimal = null;
				try {
					decimal = new BigDecimal(cursor.getString(i));
				} catch (Exception ignored) {
				}

				// Only nonzero values that parse both ways are rewritten. Zero, null and
				// non-numeric text keep cursor.getString unchanged, so stored text such as "0.0"
				// comes back as is.
				if (decimal != null && doubleCache != 0) {
					//解决科学计数法的问题,但可能会造成超过15位有效数字的丢精度
					if (doubleCache % 1 == 0) {
						/**
						 * 6541604378540425.9
						 */
						dbModel.add(cursor.getColumnName(i), decimal.toPlainString());
					} else {
						/**
						 * 11.29
						 */
						dbModel.add(cursor.getColumnName(i), new BigDecimal(String.valueOf(doubleCache)).toPlainString());
					}
				} else {
					dbModel.add(cursor.getColumnName(i), cursor.getString(i));
				}
			}
		}

		return dbModel;
	}

	public DbManager.DaoConfig getDaoConfig() {
		return getDb().getDaoConfig();
	}

	public SQLiteDatabase getDatabase() {
		return getDb().getDatabase();
	}

	public static <T> Selector<T> selector(Class<T> aClass) {
		// Returns null instead of throwing when the DbManager cannot build a selector; callers
		// such as findAll(Class, callback) pass that null on unchecked.
		Selector selector = null;

		try {
			selector = getDb().selector(aClass);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return selector;
	}

	public static String getCommonHvTypeOpened() {
		// Used when none of the candidate types is open.
		String openedHv = "1";

		ArrayList<HVtypeModel> list = getInstance().getListHvAry();
		// Scans in the cached list's order, not in case order, and returns the first model whose
		// uuid is "1", "2", "7" or "3" and whose is_opened is 1.
		for (int i = 0; i < list.size(); i++) {
			HVtypeModel tmpModel = list.get(i);

			switch (tmpModel.getUuid()) {
				case "1":
				case "2":
				case "7":
				case "3":
					if (tmpModel.getIs_opened() == 1) {
						return tmpModel.getUuid();
					}
					break;
			}
		}

		return openedHv;
	}

	public static void saveHvType3_Opened(String aUuid) {
		ArrayList<HVtypeModel> list = getInstance().getListHvAry();
		for (int i = 0; i < list.size(); i++) {
			HVtypeModel tmpModel = list.get(i);

			// Makes aUuid the only open type among the rest. "4" and "6" are forced open whatever
			// aUuid is, aUuid is opened, and every other model is closed. Each model whose flag is
			// set is written through update_mem.
			if (tmpModel.getUuid().equals("4") || tmpModel.getUuid().equals("6")) {
				//这2个始终保持打开
				if (tmpModel.getIs_opened() == 0) {
					tmpModel.setIs_opened(1);
					update_mem(tmpModel);
				}
			} else if (aUuid.equals(tmpModel.getUuid())) {
				tmpModel.setIs_opened(1);
				update_mem(tmpModel);
			} else {
				tmpModel.setIs_opened(0);
				update_mem(tmpModel);
			}
		}

		//5 的打开状态跟随 1
		if (aUuid.equals("1")) {
			// After the loop, "5" has been closed unless it was aUuid. Passing "1" reopens it by
			// copying the flag of "1", so that case writes "5" twice.
			HVtypeModel modelQingjia = getInstance().getHvTypeModel("5"),
					modelJiaBan = getInstance().getHvTypeModel("1");

			modelQingjia.setIs_opened(modelJiaBan.getIs_opened());
			update_mem(modelQingjia);
		}

		//7 的打开状态跟随 2
		if (aUuid.equals("2")) {
			// In the same way, passing "2" copies the flag of "2" onto "7" after the loop closed
			// "7".
			HVtypeModel modelDiangong = getInstance().getHvTypeModel("2"), modelBaogong = getInstance().getHvTypeModel("7");
			modelBaogong.setIs_opened(modelDiangong.getIs_opened());
			update_mem(modelBaogong);
		}
	}

	/*
	 *
	 * 数据操作方法getDb()
	 *
	 */

	public static void update_mem(BaseModel aModel) {
		DataCenterUpdate.update_mem(aModel);
	}

	/**
	 * @return List<T>
	 * @DESC Not data event notification
	 */
	public List findAll(Class<?> aClass) {
		return DataCenterFind.findAll(aClass);
	}

	public List findAll(Class<?> aClass, DataCenterFind.OnFindAllHandler callBack) {
		return DataCenterFind.findAll(selector(aClass), callBack);
	}

	public static List findAll(Selector aSelector) {
		return DataCenterFind.findAll(aSelector, null);
	}

	public static List findAll(Selector aSelector, DataCenterFind.OnFindAllHandler callBack) {
		return DataCenterFind.findAll(aSelector, callBack);
	}

	public static BaseModel findFirst(Selector aSelector) {
		return DataCenterFind.findFirst(aSelector, null);
	}

	public static BaseModel findFirst(Selector aSelector, DataCenterFind.OnFindFirstHandler callBack) {
		return DataCenterFind.findFirst(aSelector, callBack);
	}

	public static BaseModel findFirst(Class<?> aClass, int aId) {
		return DataCenterFind.findFirst(aClass, (long) aId, "id", null);
	}

	public static BaseModel findFirst(Class<?> aClass, int aId, DataCenterFind.OnFindFirstHandler callBack) {
		return DataCenterFind.findFirst(aClass, (long) aId, "id", callBack);
	}

	public static BaseModel findFirstByUuid_db(Class<?> aClass, Long aUuid) {
		return DataCenterFind.findFirst(aClass, aUuid, "uuid", null);
	}

	public static BaseModel findFirstByUuid_db(Class<?> aClass, Long aUuid, DataCenterFind.OnFindFirstHandler callBack) {
		return DataCenterFind.findFirst(aClass, aUuid, "uuid", callBack);
	}

	public static BaseModel findFirst(Class<?> aClass, Long aUuid, String columnName, DataCenterFind.OnFindFirstHandler callBack) {
		return DataCenterFind.findFirst(aClass, aUuid, columnName, callBack);
	}

	public static void insert(BaseModel aModel) {
		DataCenterInsert.insert(aModel, true, true, true, null);
	}

	public static void insert_mem(final BaseModel aModel) {
		// Inserts asynchronously with water log and mtime, then refreshes the cached data for the
		// model's class only on success. A failure is ignored, so the cache keeps its old
		// contents.
		DataCenterInsert.insert(aModel, true, true, true, new OnSqlExecutedHandler() {
			@Override
			public void onSuccess() {
				DataCenter.getInstance().getmCache().updateCache(aModel.getClass());
			}

			@Override
			public void onFailure(java.lang.Exception e) {

			}
		});
	}

	public static void insert(BaseModel aModel, OnSqlExecutedHandler callBack) {
		DataCenterInsert.insert(aModel, true, true, true, callBack);
	}

	public static void insert(BaseModel aModel, boolean isWaterLog, OnSqlExecutedHandler callBack) {
		DataCenterInsert.insert(aModel, isWaterLog, true, true, callBack);
	}

	private static void insert(BaseModel aModel, boolean isWaterLog, boolean isASync, boolean isAddMtime, OnSqlExecutedHandler callBack) {
		DataCenterInsert.insert(aModel, isWaterLog, isASync, isAddMtime, callBack);
	}

	public static void insert_im(BaseModel aModel) throws DbException {
		DataCenterInsert.insert_im(aModel, true, true);
	}

	public static void insert_im(BaseModel aModel, boolean isWaterLog, boolean isAddMtime) throws DbException {
		DataCenterInsert.insert_im(aModel, isWaterLog, isAddMtime);
	}

	public void saveOrUpdate(BaseModel aModel, OnSqlExecutedHandler callBack) {
		DataCenterInsert.saveOrUpdate(aModel, callBack);
	}

	public void saveOrUpdate_im(BaseModel aModel) throws DbException {
		DataCenterInsert.saveOrUpdate_im(aModel);
	}

	public static void delete(BaseModel aModels) {
		DataCenterDelete.delete(aModels, true, true, null);
	}

	public static void delete_im(BaseModel aModels) {
		DataCenterDelete.delete(aModels, true, false, null);
	}

	public static void delete_im(BaseModel aModels, boolean isWaterLog) {
		DataCenterDelete.delete(aModels, isWaterLog, false, null);
	}

	public static void delete(BaseModel aModels, OnSqlExecutedHandler callBack) {
		DataCenterDelete.delete(aModels, true, true, callBack);
	}

	public static void delete(BaseModel aModels, boolean isWaterLog, OnSqlExecutedHandler callBack) {
		DataCenterDelete.delete(aModels, isWaterLog, true, callBack);
	}

	public static void delete(BaseModel aModels, boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack) {
		DataCenterDelete.delete(aModels, isWaterLog, isASync, callBack);
	}

	public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
		return getDb().findDbModelFirst(sqlInfo);
	}

	public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
		return getDb().findDbModelAll(sqlInfo);
	}

	/**
	 * Completion callback for the insert, update and delete helpers. insert_mem supplies one that
	 * refreshes the cache and does nothing on failure.
	 */
	public interface OnSqlExecutedHandler {
		void onSuccess();

		void onFailure(java.lang.Exception e);
	}

	public static void update(BaseModel aModel, String... Args) {
		DataCenterUpdate.update(aModel, true, true, null, Args);
	}

	public static void update_im(BaseModel aModel, String... Args) throws DbException {
		DataCenterUpdate.update_im(aModel, Args);
	}

	public static void update_im(BaseModel aModel, boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_im(aModel, isWaterLog, Args);
	}

	public static void update(BaseModel aModel, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update(aModel, true, true, callBack, Args);
	}

	public static void update(BaseModel aModel, boolean isWaterLog, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update(aModel, isWaterLog, true, callBack, Args);
	}

	public static void update(BaseModel aModel, boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update(aModel, isWaterLog, isASync, callBack, Args);
	}

	public static void update_withoutMtime(BaseModel aModel, boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update_withoutMtime(aModel, isWaterLog, isASync, callBack, Args);
	}

	public static void update_operation(BaseModel aModel, boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_operation(aModel, true, isWaterLog, Args);
	}

	public static void update_operation(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_operation(aModel, isChangeMtime, isWaterLog, Args);
	}

	public static void update_im(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_im(aModel, isChangeMtime, isWaterLog, Args);
	}

	public static void updateAll(List aModels, boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.updateAll(aModels, isWaterLog, isASync, callBack, Args);
	}

	/*******************************************************************************************************/

	public interface OnFindFirstDbModelHandler {
		void onSuccess(DbModel tmpModel);

		void onFailure(java.lang.Exception e);
	}
}
