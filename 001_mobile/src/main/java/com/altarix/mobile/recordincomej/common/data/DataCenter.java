/*
 * Serves as the single entry point for the app's data: read methods return models held by a lazily
 * built DataCacheCenter, while insert, update, delete and find forward to DataCenterInsert,
 * DataCenterUpdate, DataCenterDelete and DataCenterFind, whose boolean flags choose water logging,
 * asynchronous execution and mtime stamping. A shared instance, DbManager and Context are each
 * created on first use. Salary helpers combine the cached SalaryModel with DateController day
 * counts. The hvtype helpers decide which hvtypes are opened and write each touched model back
 * through update_mem. Two static helpers turn a cursor row into a DbModel and add a column
 * reported missing by a database error.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.data.model.SettingModel;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DayInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class DataCenter {

	public static int dbVersion = 1;
	private static DbManager dbManager;
	/**
	 * Set from DataManager.getInstance() on the first getDb() call and reused by every later
	 * getDb() caller, including hasNoColumnHandler, selector and the DbModel queries.
	 */
	private static DbManager mDbMgr;
	/**
	 * Filled from ContextGlobal on the first getCtx() call.
	 */
	private static Context ctx;
	/**
	 * Shared instance handed out by getInstance().
	 */
	private static DataCenter dataCenter;
	
	/**
	 * Cache behind every read method of this class; null until init() or the first getmCache()
	 * call.
	 */
	private DataCacheCenter mCache;
	
	public DataCenter() {

	}

	public void init() {
		cacheData();

	}

	/**
	 * Builds and initialises a new DataCacheCenter, replacing any previous instance, so a second
	 * call discards the old cache object.
	 */
	public void cacheData(){
		mCache = new DataCacheCenter();
		mCache.init();
	}

	/**
	 * Lazy accessor used by every read method here, so reads work even when init() was never
	 * called.
	 */
	public DataCacheCenter getmCache() {
		if( mCache == null){
			cacheData();
		}
		return mCache;
	}


	/**
     * 获取所有HvType
     * @return
     */
	public Map<String,HVtypeModel> getMapHv(){
		return getmCache().getMapHv();
	}

	public HVtypeModel getHvTypeModel(String hvTypeUuid){
		return getmCache().getMapHv().get(hvTypeUuid);
	}

	public ArrayList<HVtypeModel> getListHvAry(){
		return getmCache().getAryHv();
	}

	/**
	 * Filters the cached list on is_opened: true keeps models equal to 1, false keeps those equal
	 * to 0, so any other value matches neither. The result is a new list and the cached list is
	 * only read.
	 */
	public ArrayList<HVtypeModel> getListHvAry(boolean isOpened){
        ArrayList<HVtypeModel> models = getmCache().getAryHv();
        ArrayList<HVtypeModel> modelOpened = new ArrayList<>();
        for( int i = 0; i < models.size(); i++){
            if (models.get(i).getIs_opened() == (isOpened ? 1 : 0)){
                modelOpened.add(models.get(i));
            }
        }
        return modelOpened;
	}

	public String getHvtypeMixed(){
		return getmCache().getHvtypeMixed();
	}

	/**
	 * 获取所有正常的PriceModel（不包括所有is_deleted==1）
	 * @param belonghv_uuid 所属hvtype
	 * @param belong_type 所属type
	 * @return
	 */
	public ArrayList<PriceModel> getPriceModels(String belonghv_uuid, int belong_type){
		return getmCache().getPriceModels(belonghv_uuid,belong_type);
	}

	/**
	 * 获取所有PriceModel(包括is_deleted==1)
	 * @param belonghv_uuid
	 * @param belong_type
     * @return
     */
	public List<PriceModel> getAllPriceModels(String belonghv_uuid, int belong_type){
		return getmCache().getAllPriceModes(belonghv_uuid,belong_type);
	}

	/**
	 * 获取所有被  刪除的priceModel
	 * @param belonghv_uuid
	 * @param belong_type
     * @return
     */
	public List<PriceModel> getDeletedPriceModels(String belonghv_uuid, int belong_type){
		return getmCache().getDeletedPriceModels(belonghv_uuid,belong_type);
	}

	public Map<String,PriceModel> getBanbie(){
		return getmCache().getMapBanbie();
	}

	/**
	 * Passes flag 0 to the cache lookup, while getPriceModelIncludeDeleted passes 1.
	 */
	public PriceModel getPriceModel(String aUuid){
		return getmCache().getPriceMode(aUuid,0);
	}

	public PriceModel getPriceModelIncludeDeleted(String aUuid){
		return getmCache().getPriceMode(aUuid,1);
	}



	/**
	 * 获取某一天需要在原有薪资上调整的钱
	 * @param calendar
	 * @param price_uuid
     * @return
     */
	public double getAdjustedMoney(Calendar calendar, String price_uuid){
		return getmCache().getAdjustedMoney(calendar,price_uuid);
	}

	public List<SalaryReportModel> getSalaryReportModelList(String hvTypeUuid){
		return getmCache().getSalaryReportModelList(hvTypeUuid);
	}



	/**
	 * Creates the shared instance on the first call without calling init(), so the cache is built
	 * later by getmCache().
	 */
	public static DataCenter getInstance(){
		if( dataCenter == null ) dataCenter = new DataCenter();
		return dataCenter;
	}



	/**
	 * 获取月薪信息（这个薪资是默认的，如果要获取某一代的薪资信息，使用下面的有带指定时间的参数）
	 * @return
	 */
	public SalaryModel getMonthSalaryData(){
		return getmCache().getMonthSalaryData();
	}

	public SalaryModel getMonthSalaryData(Calendar calendar){
		return getmCache().getMonthSalaryData(calendar);
	}

	/**
	 * 获取某月的实际薪资
	 * 计算方式：
	 *
	 * 月薪制：当月薪资
	 * 时薪：（月薪/工作天数）* （调休，调班之后的实际工作天数）
	 *
	 * @return
	 */
	public double getActuallyMonthSalary(){
		// Takes the default SalaryModel but evaluates it against today's month through the
		// SalaryModel overload.
		SalaryModel salaryModel = getMonthSalaryData();
		return getActuallyMonthSalary(salaryModel);
	}

	public double getActuallyMonthSalary(Calendar calendar){
		SalaryModel salaryModel = getMonthSalaryData(calendar);
		return getActuallyMonthSalary(calendar,salaryModel);
	}

	/**
	 * Salary mode 0 returns month_salary unchanged. Any other mode prorates: month_salary divided
	 * by working_days, times the month's days minus weekend and holiday days plus deferred days.
	 * Example: 6000 over 20 working days is 300 a day, and a 31-day month with 8 weekend days, 1
	 * holiday and 1 deferred day gives 23 days, so 6900.
	 */
	private double getActuallyMonthSalary(Calendar calendar, SalaryModel salaryModel){
		double actuallyMonthSalary = 0;
		if( salaryModel.getSalary_mode() == 0 ){   //月薪制
			actuallyMonthSalary = salaryModel.getMonth_salary();
		}else{ //时薪
			double perDaySalary = DataUtility.divide(salaryModel.getMonth_salary(),salaryModel.getWorking_days());
			int realWorkingDays = DateController.getInstance().getDaysInMonth(calendar,"1")
					- DateController.getInstance().getWeekendDays(calendar,"1")
					- DateController.getInstance().getHolidayDays(calendar,"1")
					+ DateController.getInstance().getDefferedDays(calendar,"1");
			actuallyMonthSalary = DataUtility.multiply(perDaySalary,realWorkingDays);
		}
		return actuallyMonthSalary;
	}

	/**
	 * 获取 当月 实际月薪
	 * @return
	 */
	public double getActuallyMonthSalary(SalaryModel salaryModel){
		// Anchors the calculation to today's date, so the prorated day count is for the current
		// month even if salaryModel was read for another month.
		return getActuallyMonthSalary(TimeUtility.getToday(),salaryModel);
	}

	public static Context getCtx(){
		if( ctx == null) ctx = ContextGlobal.getInstance();
		return ctx;
	}

	public static DbManager getDb(){
		if(mDbMgr == null){
			mDbMgr = DataManager.getInstance();
		}
		return mDbMgr;
	}

	/**
	 * 获取当天的工资模式（平，节，日等等），默认获取为 平日
	 * 该会员的薪资模式
	 * @param calendar
	 */
	public static PriceModel getDayWorkType_priceModelUuid(Calendar calendar){
		// Checks run in a fixed order: holiday, then deferred, then weekend. A holiday on a
		// weekend therefore gets the holiday uuid, and a deferred weekend day gets the same uuid
		// as an ordinary weekday. Example: a Sunday that is neither holiday nor deferred reaches
		// the DAY_OF_WEEK test, which equals 1 (Calendar.SUNDAY), and looks up 1003.
		PriceModel priceModel = null;
		DayInfo dayInfo = DateController.getInstance().getDayInfo(calendar);
		if( dayInfo.isHoliday() ) { // 节
			priceModel = DataCenter.getInstance().getmCache().getPriceMode("1002");
		}else if( dayInfo.isDeferred() ){
			priceModel = DataCenter.getInstance().getmCache().getPriceMode("1000");
		}else if( dayInfo.isWeekend() ){    // 非工作日
			if( calendar.get(Calendar.DAY_OF_WEEK) == 1){ // 周日
				priceModel = DataCenter.getInstance().getmCache().getPriceMode("1003");
			}else{  //  周六
				priceModel = DataCenter.getInstance().getmCache().getPriceMode("1001");
			}
		}else{
			priceModel = DataCenter.getInstance().getmCache().getPriceMode("1000");   // 平日
		}
		return priceModel;
	}

	/**
	 * 获取记上班日 数
	 *
	 */
	public int getCheckInDay(String hvTypeUuid){
		// The initial 1 is overwritten on both branches; uuid "0" is resolved to the opened common
		// hvtype from getCommonHvTypeOpened() before reading its check-in period.
		int checkInDay = 1;
		if( hvTypeUuid.equals("0")){
			checkInDay = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened()).getCheck_in_period();
		}else{
			checkInDay = DataCenter.getInstance().getHvTypeModel(hvTypeUuid).getCheck_in_period();
		}
		return checkInDay;
	}


	/**
	 * 获取当前的用户信息model
	 * @return
     */
	public UserModel getUser(){
		return getmCache().getUser();
	}

	/**
	 * 获取当前设置model
	 * @return
     */
	public SettingModel getSettingModel(){
		return getmCache().getSettingModel();
	}


	/**
	 * 处理 数据库列名错误
	 */
	public static void hasNoColumnHandler(BaseModel aModel,DbException error){
		// Parses the error text by position: it takes the part after the first ':' and splits it
		// on spaces. For a part such as " table foo has no column named bar", the leading space
		// gives an empty token 0, so token 2 is foo and token 7 is bar.
		String errorStr = error.getMessage();
		String columnName = "";
		String tableName = "";
		try{
			columnName = errorStr.split(":")[1].split(" ")[7];
			tableName = errorStr.split(":")[1].split(" ")[2];
		}catch( Exception e){
			e.printStackTrace();
		}
		if( !columnName.equals("") && !tableName.equals("") ) {
			try{
				// Adds the reported column with BLOB type so that a later statement on that table
				// can find it; a failure is only printed.
				DataCenter.getDb().execNonQuery("ALTER TABLE "+tableName+" ADD COLUMN "+columnName+" BLOB");
			}catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 将当前行转为 DbModel；数值列以不带科学计数法的字符串保存
	 * @param cursor
	 * @return
	 */
	public static DbModel getDbModelByCursor(Cursor cursor){
		// Returns null for a null cursor; otherwise it reads only the row the cursor is on and
		// never moves it.
		DbModel result = null;
		if( cursor != null){
			result = new DbModel();
			int columnCount = cursor.getColumnCount();
			for( int i = 0; i < columnCount; i++){
				// Both conversions are tried for each column, and a failed one keeps its default
				// of 0 or null.
				double doubleValue = 0;
				try{
					doubleValue = cursor.getDouble(i);
				}catch (Exception e){
					// 非数值列
				}
				BigDecimal value = null;
				try{
					value = new BigDecimal(cursor.getString(i));
				}catch (Exception e){
					// 非数值列
				}
				// Only non-zero numeric columns are reformatted; zero values and text fall through
				// to the raw string.
				if( value != null && doubleValue != 0){
					// Whole numbers keep the text parsed from the column, so a stored 1E+3 becomes
					// 1000. Fractions go through String.valueOf(double), so 1.5E-7 becomes
					// 0.00000015 instead of scientific notation.
					if( doubleValue % 1 == 0){
						result.add(cursor.getColumnName(i), value.toPlainString());
					}else{
						result.add(cursor.getColumnName(i), new BigDecimal(String.valueOf(doubleValue)).toPlainString());
					}
				}else{
					result.add(cursor.getColumnName(i), cursor.getString(i));
				}
			}
		}
		return result;
	}


	public DbManager.DaoConfig getDaoConfig(){
		return getDb().getDaoConfig();
	}

	public SQLiteDatabase getDatabase(){
		return getDb().getDatabase();
	}

	/**
	 * Prints the stack trace and returns null when the DbManager cannot build a selector, and
	 * findAll(Class, handler) passes that null on.
	 */
	public static <T> Selector<T> selector(Class<T> entityType){
		Selector selector = null;
		try{
			selector =  getDb().selector(entityType);
		}catch (DbException e){
			e.printStackTrace();
		}
		return selector;
	}

	/**
	 * Same filter as getListHvAry(true), but builds a new plain list on each call.
	 */
	public static List<HVtypeModel> getHvTypeModelsOpened(){
		List<HVtypeModel> listEnd = new ArrayList<>();
		List<HVtypeModel> list = DataCenter.getInstance().getListHvAry();
		for( int i =0; i < list.size(); i++){
			HVtypeModel tmpModel = list.get(i);
			if( tmpModel.getIs_opened() == 1){
				listEnd.add(tmpModel);
			}
		}
		return listEnd;
	}


	// HvType 相关操作
	/**
	 * 对外公用的login hvtype
	 * @return
     */
	public static String getCommonHvTypeOpened(){
		// Returns the uuid of the first model, in cached list order, whose uuid is 1, 8, 2 or 3
		// and whose is_opened is 1. Any other uuid is ignored, and "1" is returned when nothing
		// qualifies, including for an empty list.
		List<HVtypeModel> list = DataCenter.getInstance().getListHvAry();
		for( int i = 0; i < list.size(); i++){
			HVtypeModel tmpModel = list.get(i);

			// 1: 主班    8：支班                 2：主雇   3：支雇
			switch (tmpModel.getUuid()){
				case "1":   // 主班
				case "8":   // 支班
				case "2":   // 主雇
				case "3":   // 支雇
					if( tmpModel.getIs_opened() == 1){
						return tmpModel.getUuid();
					}
					break;
			}
		}
		return "1";
	}

	public static HVtypeModel getCommonHvTypeModelOpened(){
		return DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened());
	}
	/**
	 * Defaults isChangeMTime to true.
	 */
	public static void saveHvType3_Opened(String aUuid){
		saveHvType3_Opened(aUuid,true);
	}
	/**
	 * aUuid： 只可以为 主班，支班，主雇，支雇（除去请假，报工）
	 * @param aUuid
	 */
	public static void saveHvType3_Opened(String aUuid, boolean isChangeMTime){
		// Walks the whole cached list. Uuids 4 and 6 are forced open and written only if they were
		// closed. aUuid is opened, and every other model is closed and written even when its state
		// did not change.
		List<HVtypeModel> list = DataCenter.getInstance().getListHvAry();
		for( int i = 0; i < list.size(); i++){
			HVtypeModel tmpModel = list.get(i);
			// uuid 4 和 6 不参与切换
			if( tmpModel.getUuid().equals("4") || tmpModel.getUuid().equals("6")){
				if (tmpModel.getIs_opened() == 0) {		// 保证为open 状态
					tmpModel.setIs_opened(1);
					update_mem(tmpModel, isChangeMTime);
				}
				continue;
			}
			// 其他 打开作为 hvtype
			if( aUuid.equals(tmpModel.getUuid())){
				tmpModel.setIs_opened(1);
				update_mem(tmpModel, isChangeMTime);
			}else{
				tmpModel.setIs_opened(0);
				update_mem(tmpModel, isChangeMTime);
			}
		}
		// 根据 特殊 hvtype 选择情况，设置 不可选中的hvtype
		if( aUuid.equals("1")){  // 1：主班
			HVtypeModel modelQingjia = DataCenter.getInstance().getHvTypeModel("5");
			HVtypeModel modelJiaBan = DataCenter.getInstance().getHvTypeModel("1");
			modelQingjia.setIs_opened(modelJiaBan.getIs_opened());
			update_mem(modelQingjia,isChangeMTime);
		}
		if( aUuid.equals("2")){     // 2：主雇
			HVtypeModel modelDiangong = DataCenter.getInstance().getHvTypeModel("2");
			HVtypeModel modelBaogong = DataCenter.getInstance().getHvTypeModel("7");
			modelBaogong.setIs_opened(modelDiangong.getIs_opened());
			update_mem(modelBaogong,isChangeMTime);
		}
	}

	// 操作
	public static void update_mem(BaseModel aModel){
		update_mem(aModel,true);
	}
	public static void update_mem(BaseModel aModel, boolean isChangeMTime){
		DataCenterUpdate.update_mem(aModel,isChangeMTime);
	}

	public List findAll(Class<?> aClass){
		return DataCenterFind.findAll(aClass);
	}
	public List findAll(Class<?> aClass, DataCenterFind.OnFindAllHandler callBack){
		return DataCenterFind.findAll(selector(aClass), callBack);
	}

	public static List findAll(Selector aSelector){
		return DataCenterFind.findAll(aSelector, null);
	}

	public static List findAll(Selector aSelector,DataCenterFind.OnFindAllHandler callBack){
		return DataCenterFind.findAll(aSelector, callBack);
	}

	public static BaseModel findFirst(Selector aSelector){
		return DataCenterFind.findFirst(aSelector, null);
	}
	public static BaseModel findFirst(Selector aSelector, DataCenterFind.OnFindFirstHandler callBack){
		return DataCenterFind.findFirst(aSelector, callBack);
	}

	/**
	 * Looks up by the id column after converting the int id to its string form.
	 */
	public static BaseModel findFirst(Class<?> aClass, int aId) {
		return DataCenterFind.findFirst(aClass, String.valueOf(aId), "id", null);
	}
	public static BaseModel findFirst(Class<?> aClass, int aId, DataCenterFind.OnFindFirstHandler callBack) {
		return DataCenterFind.findFirst(aClass, String.valueOf(aId), "id", callBack);
	}

	/**
	 * Both _db overloads look up by the uuid column.
	 */
	public static BaseModel findFirstByUuid_db(Class<?> aClass, String aUuid) {
		return DataCenterFind.findFirst(aClass,aUuid,"uuid",null);
	}
	public static BaseModel findFirstByUuid_db(Class<?> aClass, String aUuid, DataCenterFind.OnFindFirstHandler callBack) {
		return DataCenterFind.findFirst(aClass,aUuid,"uuid",callBack);
	}
	/**
	 *
	 * @param aClass
	 * @param columnValue
	 * @param columnName
	 * @return
     */
	public static BaseModel findFirst(Class<?> aClass, String columnValue, String columnName, DataCenterFind.OnFindFirstHandler callBack){
		return DataCenterFind.findFirst(aClass, columnValue, columnName, callBack);
	}

	/**
	 * Turns on water logging, asynchronous execution and mtime stamping, with no callback.
	 */
	public static void insert(BaseModel aModel) {
		DataCenterInsert.insert(aModel,true,true,true,null);
	}

	public static void insert_mem(final BaseModel aModel) {
		// On success asks the cache to update for the model's class, so later cached reads go
		// through the refreshed cache; a failure is ignored.
		DataCenterInsert.insert(aModel, true, true,true, new OnSqlExecutedHandler() {
			@Override
			public void onSuccess() {
				DataCenter.getInstance().getmCache().updateCache(aModel.getClass());
			}

			@Override
			public void onFailure(Exception e) {

			}
		});
	}

	public static void insert(BaseModel aModel, OnSqlExecutedHandler callBack) {
		DataCenterInsert.insert(aModel, true, true,true, callBack);
	}

	public static void insert(BaseModel aModel, boolean isWaterLog,OnSqlExecutedHandler callBack) {
		DataCenterInsert.insert(aModel, isWaterLog, true,true, callBack);
	}

	private static void insert(BaseModel aModel, boolean isWaterLog,boolean isASync, boolean isAddMtime,OnSqlExecutedHandler callBack) {
		DataCenterInsert.insert(aModel, isWaterLog,isASync,isAddMtime,callBack);
	}

	/**
	 * Both _im overloads throw DbException to the caller instead of taking a callback; this one
	 * turns on water logging and mtime stamping.
	 */
	public static void insert_im(BaseModel aModel) throws DbException{
		DataCenterInsert.insert_im(aModel,true,true);
	}
	public static void insert_im(BaseModel aModel, boolean isWaterLog, boolean isAddMtime) throws DbException {
		DataCenterInsert.insert_im(aModel,isWaterLog,isAddMtime);
	}
	public void saveOrUpdate(BaseModel aModel, OnSqlExecutedHandler callBack) {
		DataCenterInsert.saveOrUpdate(aModel,callBack);
	}

	public void saveOrUpdate_im(BaseModel aModel) throws DbException {
		DataCenterInsert.saveOrUpdate_im(aModel);
	}

	/**
	 * Soft delete with water logging and isASync true; the delete_im overloads below pass isASync
	 * false.
	 */
	public static void delete(BaseModel aModels){
		DataCenterDelete.delete(aModels, true, true, null);
	}

	public static void delete_im(BaseModel aModels){
		DataCenterDelete.delete(aModels, true, false, null);
	}

	public static void delete_im(BaseModel aModels, boolean isWaterLog){
		DataCenterDelete.delete(aModels, isWaterLog, false, null);
	}

	public static void delete(BaseModel aModels, OnSqlExecutedHandler callBack){
		DataCenterDelete.delete(aModels,true,true,callBack);
	}

	public static void delete(BaseModel aModels, boolean isWaterLog, OnSqlExecutedHandler callBack){
		DataCenterDelete.delete(aModels,isWaterLog,true,callBack);
	}

	public static void delete(BaseModel aModels, boolean isWaterLog,boolean isASync, OnSqlExecutedHandler callBack){
		DataCenterDelete.delete(aModels,isWaterLog,isASync,callBack);
	}

	public DbModel findDbModelFirst(SqlInfo sqlInfo)  throws DbException {
		return getDb().findDbModelFirst(sqlInfo);
	}

	public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
		return getDb().findDbModelAll(sqlInfo);
	}
	/**
	 * Args are forwarded as the list of column names to write, as DataCenterDelete does with
	 * "is_deleted".
	 */
	public static void update(BaseModel aModel, String... Args) {
		DataCenterUpdate.update(aModel,true,true,null,Args);
	}

	public static void update_im(BaseModel aModel, String... Args) throws DbException {
		DataCenterUpdate.update_im(aModel, Args);
	}

	public static void update_im(BaseModel aModel,boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_im(aModel,isWaterLog, Args);
	}

	public static void update(BaseModel aModel,OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update(aModel,true,true,callBack,Args);
	}

	public static void update(BaseModel aModel,boolean isWaterLog, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update(aModel, isWaterLog,true, callBack,Args);
	}

	public static void update(BaseModel aModel,boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update(aModel, isWaterLog, isASync, callBack, Args);
	}

	public static void update_withoutMtime(BaseModel aModel,boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack, String... Args) {
		DataCenterUpdate.update_withoutMtime(aModel, isWaterLog, isASync, callBack, Args);
	}
	/**
	 * Defaults isChangeMtime to true.
	 */
	public static void update_operation(BaseModel aModel,boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_operation(aModel,true,isWaterLog,Args);
	}

	public static void update_operation(BaseModel aModel,boolean isChangeMtime,boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_operation(aModel,isChangeMtime, isWaterLog,Args);
	}

	public static void update_im(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... Args) throws DbException {
		DataCenterUpdate.update_im(aModel, isChangeMtime, isWaterLog, Args);
	}

	public static void updateAll(List aModels, boolean isWaterLog, boolean isASync, OnSqlExecutedHandler callBack, String... Args){
		DataCenterUpdate.updateAll(aModels, isWaterLog, isASync, callBack, Args);
	}

	public interface OnFindFirstDbModelHandler{
		void onSuccess(DbModel dbModel);
		void onFailure(Exception e);
	}
	/**
	 * Callback for the write helpers; insert_mem uses onSuccess to refresh the cache.
	 */
	public interface OnSqlExecutedHandler{
		void onSuccess();
		void onFailure(Exception e);
	}

}
