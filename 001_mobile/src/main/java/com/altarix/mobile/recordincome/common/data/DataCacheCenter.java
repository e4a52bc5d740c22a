/*
 * In-memory cache over several DataCenter tables, keyed by model class, plus per-year holiday and
 * deferred-day data and a year→month→day map of DayInfo. init registers five model classes and
 * loads each with DataCenter.findAll. getTableData then serves those lists, and the lookup methods
 * filter them. Holiday strings are read from a "holiday" cache under "holiday"+year; when that is
 * empty, they come from OnlineConfigUtility's "calendar_holiday_"+year entry and are parsed with
 * Gson. getAdjustedMoney combines a price row with salary or adjustment rows to find the amount in
 * effect at a given time. init must run before any getter, because updateCache walks the class
 * list that init creates.
 */
package com.altarix.mobile.recordincome.common.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.BaseModel;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincome.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincome.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.model.SalaryModel;
import com.altarix.mobile.recordincome.common.data.model.ThemeModel;
import com.altarix.mobile.recordincome.modules.CalendarNew.model.HolidayInfo;
import com.altarix.mobile.recordincome.modules.CalendarNew.model.HolidayInfos;
import com.altarix.mobile.recordincome.modules.calendar.bizs.calendars.CalendarDateManager;
import com.altarix.mobile.recordincome.modules.calendar.entities.DayInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据缓存中心
 */

public class DataCacheCenter {
    /**
     * Returned by getHvtypeMixed when more than one income type is open.
     */
    public static final String MixedUuid ="0" ;

    public void init() {
        DataCenter.getInstance();
        cacheTablClass = new ArrayList<>();
        cacheTablClass.add(HVtypeModel.class);
        cacheTablClass.add(PriceModel.class);
        cacheTablClass.add(SalaryModel.class);
        cacheTablClass.add(ThemeModel.class);
        cacheTablClass.add(AdjustTimeModel.class);
        allData = new HashMap<>();
        updateCache();
    }

    public void updateCache()
    {
        updateCache(null);
    }

    private ArrayList<Class> cacheTablClass;
    private Map<Class,List> allData;
    /**
     * 更新缓存数据，指定某个表更新缓存
     * @param aTableClass
     */
    public void updateCache(Class aTableClass)
    {
        // A null class reloads every registered table. A non-null class is loaded even if it is
        // not registered, and getTableData serves it from then on.
        if (aTableClass==null) {
            for (int i = 0; i < cacheTablClass.size(); i++) {
                allData.put(cacheTablClass.get(i), DataCenter.getInstance().findAll(cacheTablClass.get(i)));
            }
        }else {
            allData.put(aTableClass, DataCenter.getInstance().findAll(aTableClass));
        }

    }

    /**
     * 更新缓存数据，指定某个model更新它的缓存
     * @param aModel
     */
    public void updateModelCache(BaseModel aModel)
    {
        // Works in place because getTableData hands back the cached list itself. Every row with
        // the same uuid is replaced. A table that is not cached yields a throwaway empty list, so
        // nothing changes.
        ArrayList<BaseModel> tableData = getTableData(aModel.getClass());
        for (int j=0;j<tableData.size();j++)
        {
            if (tableData.get(j).getUuid().equals(aModel.getUuid())){
                tableData.set(j,aModel);
            }
        }
    }

    public BaseModel getModelData(Class aClass,String aUuid)
    {
        // Never returns null: with no match it returns a new empty BaseModel. With duplicate
        // uuids, the last match wins.
        BaseModel tmpModel=new BaseModel();
        ArrayList<BaseModel> tableData = getTableData(aClass);
        for (int j=0;j<tableData.size();j++)
        {
            if (tableData.get(j).getUuid().equals(aUuid)){
                tmpModel=tableData.get(j);
            }
        }
        return tmpModel;
    }

    /**
     * 通过table名称，获取表格内数据,如没更新就使用缓存数据
     * @param aClass
     */
    public ArrayList getTableData(Class aClass)
    {
        if (allData==null) {
            updateCache();
        }
        // Returns the live cached list, so a caller that mutates it changes the cache. A missing
        // class gets a new empty list that is not stored.
        return allData.get(aClass)!=null?(ArrayList) allData.get(aClass): new ArrayList();
    }

    /**
     * 获取已开启的收入类型uuid，多于一个时返回混合机制uuid
     * @return
     */
    public String getHvtypeMixed(){
        ArrayList<HVtypeModel> aryHv = getTableData(HVtypeModel.class);
        int incomeNum=0;
        String hvUuid="";
        for(int i = 0; i < aryHv.size(); i++) {
            // A row counts only when is_income is 1 and is_opened is 1. Two such rows give "0",
            // exactly one gives that row's uuid, and none gives "".
            if(aryHv.get(i).getIs_income() == ConstGlobal.MIX_SINGLE&& aryHv.get(i).getIs_opened() == ConstGlobal.BELONG_TYPE_1){
                incomeNum++;
                hvUuid = aryHv.get(i).getUuid();
            }
        }
        if(incomeNum > 1) {
            hvUuid = MixedUuid;
        }
        return hvUuid;
    }


    public ArrayList<HVtypeModel> getAryHv(){
        return getTableData(HVtypeModel.class);
    }

    public Map<String,HVtypeModel> getMapHv(){
        Map<String,HVtypeModel> mapHv = new HashMap<>();
        ArrayList<HVtypeModel> ary = getTableData(HVtypeModel.class);
        for (int i=0;i<ary.size();i++)
        {
            // A later row with a duplicate uuid overwrites the earlier one.
            mapHv.put(ary.get(i).getUuid(),ary.get(i));
        }
        return mapHv;
    }

    public void updateHvType()
    {
        updateCache(HVtypeModel.class);
    }

    public void updateMonthSalaryData()
    {
        updateCache(SalaryModel.class);
    }


    public void updatePriceModelData()
    {
        updateCache(PriceModel.class);
    }


    public SalaryModel getMonthSalaryData()
    {
        List<SalaryModel> salaryModels = getTableData(SalaryModel.class);
        // Takes the last row in stored order. An empty table yields a new SalaryModel instead of
        // null.
        return salaryModels.size()==0?new SalaryModel():salaryModels.get(salaryModels.size()-1);
    }

    /**
     * 根据混合机制的uuid, 定价方式 判断加班 计钱 计工 之下的 工作日 双休日 法定节日 获取实例对象
     * @param belonghv_uuid
     * @param belong_type
     * @return
     */
    public ArrayList<PriceModel> getPriceModels(String belonghv_uuid, int belong_type){
        ArrayList<PriceModel> data = new ArrayList<>();
        Map<String, PriceModel> map = getMapPrice();
        // Only non-deleted prices reach this loop, through getMapPrice. The result order follows
        // HashMap iteration, so callers must not rely on it.
        for(String key : map.keySet()){
            if(map.get(key).getHv_type_uuid().equals(belonghv_uuid) && map.get(key).getBelonghv_type() == belong_type) {
                data.add(map.get(key));
            }
        }
       return  data;
    }

    public Map<String,PriceModel> getMapPrice(){
        Map<String, PriceModel> mapPrice = new HashMap<>();
        ArrayList<PriceModel> ary = getTableData(PriceModel.class);
        for (int i=0;i<ary.size();i++)
        {
            // Rows whose is_deteted is not 0 are left out of the map.
            if (ary.get(i).getIs_deteted()==0) {
                mapPrice.put(ary.get(i).getUuid(), ary.get(i));
            }
        }
        return mapPrice;
    }

    public PriceModel getPriceMode( String aUuid)
    {
        return getPriceMode(aUuid,0);
    }

    public PriceModel getPriceMode( String aUuid,int isDeleted)
    {
        PriceModel tmpModel=new PriceModel();
        List ary = getTableData(PriceModel.class);
        for (int i=0;i<ary.size();i++)
        {
            PriceModel priceModel = (PriceModel) ary.get(i);
            if (priceModel.getUuid().equals(aUuid)){
                // An isDeleted of 0 accepts only non-deleted rows; any other value accepts a row
                // whatever its flag. The last accepted match wins, and no match returns a new
                // PriceModel.
                if(isDeleted==0) {
                    if(priceModel.getIs_deteted() == isDeleted)
                    { tmpModel=priceModel; }
                }else{tmpModel=priceModel;}
            }
        }
        return tmpModel;
    }

    public List<PriceModel> getAllPriceMode( String aHvtypeUuid)
    {
        PriceModel tmpModel=new PriceModel();
        // 复制一份，避免过滤时改动缓存数据
        List<PriceModel> ary = new ArrayList<PriceModel>(getTableData(PriceModel.class));
        Iterator<PriceModel> iterator = ary.iterator();
        while (iterator.hasNext()) {
            PriceModel priceModel1 = iterator.next();
            if (!priceModel1.getHv_type_uuid().equals(aHvtypeUuid)) {
                iterator.remove();
            }
        }
        return ary;
    }


    /**
     * 获取班别的pricemodel信息
     * @return
     */
    public Map<String,PriceModel> getMapBanbie( ){
        Map<String, PriceModel> mapPrice = new HashMap<>();
        List<PriceModel> ary = getTableData(PriceModel.class);
        for (int i=0;i<ary.size();i++)
        {
            PriceModel priceModel = ary.get(i);
            // Keeps overtime-type rows with belong type 1 that are not deleted.
            if (priceModel.getHv_type_uuid().equals(ConstGlobal.UUID_TYPE_JIABAN)&&priceModel.getBelonghv_type()==ConstGlobal.BELONG_TYPE_1&&priceModel.getIs_deteted()==0){
                mapPrice.put(priceModel.getUuid(), priceModel);
            }
        }
        return mapPrice;
    }


    /**
     * 获取指定年月的节假日，按年缓存到map中.
     */
    private HashMap<Integer,String[][]> holidayMap;
    public Set<String> getHoliday(int year, int month) {
        Set<String> tmp = new HashSet<>();
        if (holidayMap == null) {
            holidayMap = new HashMap<>();
        }
        DataCenter.getInstance().getmCache();
        // Each year is parsed at most once while a result for it is held in holidayMap.
        if (holidayMap.get(year) == null) {
            CacheUtility cacheUtil = new CacheUtility(ContextGlobal.getInstance(), "holiday");
            String holiday = cacheUtil.readStringCache("holiday" + year);
            // An empty cached string falls back to the online config. The fetched value is written
            // back even when it is "", so an absent key is fetched again on every call.
            if (TextUtils.isEmpty(holiday)) {
                holiday = OnlineConfigUtility.getInstance().mGetData("calendar_holiday_"+year);
                cacheUtil.saveCache("holiday" + year,holiday);
            }
            if (!TextUtils.isEmpty(holiday)) {
                Gson gson = new Gson();
                HolidayInfos holidayInfos = gson.fromJson(holiday, HolidayInfos.class);
                if (holidayInfos!=null) {
                    HolidayInfo holidayInfo = holidayInfos.getHolidayInfo();
                    if (holidayInfo!=null) {
                        // Stored under the year read from the data, so the lookup below finds it
                        // only when that year equals the requested one.
                        holidayMap.put(holidayInfo.getYear(), holidayInfo.getDay());
                    }
                }
            }
        }
        if (holidayMap.get(year)!=null) {
            // month is 1-based: month 3 reads row 2 of the year array.
            Collections.addAll(tmp, holidayMap.get(year)[month - 1]);
        }
        return tmp;
    }

    /**
     * 获取指定年月的调休日，按年缓存到map中.
     */
    private HashMap<Integer,String[][]> defferedMap;
    /**
     * Same flow as getHoliday, but it keeps the deferred-day part of the same cached
     * "holiday"+year string, so one fetch serves both methods.
     */
    public Set<String> getDeffered(int year, int month) {
        Set<String> tmp = new HashSet<>();
        if (defferedMap == null) {
            defferedMap = new HashMap<>();
        }
        if (defferedMap.get(year) == null) {
            CacheUtility cacheUtil = new CacheUtility(ContextGlobal.getInstance(), "holiday");
            String holiday = cacheUtil.readStringCache("holiday" + year);
            if (TextUtils.isEmpty(holiday)) {
                holiday = OnlineConfigUtility.getInstance().mGetData("calendar_holiday_" + year);
                cacheUtil.saveCache("holiday" + year,holiday);
            }
            if (!TextUtils.isEmpty(holiday)) {
                Gson gson = new Gson();
                HolidayInfos holidayInfos = gson.fromJson(holiday, HolidayInfos.class);
                if (holidayInfos!=null) {
                    HolidayInfo defferedInfo = holidayInfos.getDefferedInfo();
                    if (defferedInfo != null) {
                        defferedMap.put(defferedInfo.getYear(), defferedInfo.getDay());
                    }
                }
            }
        }
        if (defferedMap.get(year)!=null) {
            Collections.addAll(tmp, defferedMap.get(year)[month - 1]);
        }
        return tmp;
    }

    /**
     * 获取指定日期对应的dayinfo
     * @param year
     * @param month
     * @param day
     * @return
     */
    public DayInfo getDayInfo(int year,int month, int day) {
        buildDayInfoMap(year,month);
        // Returns a new empty DayInfo when the day is not in the built month.
        return (dayInfoMap.get(year)!=null&&dayInfoMap.get(year).get(month)!=null
                &&dayInfoMap.get(year).get(month).get(day)!=null)?dayInfoMap.get(year).get(month).get(day):new DayInfo();
    }

    /**
     * 把指定月份所有日期的数据放入dayInfoMap
     * @param year
     * @param month
     */
    private HashMap<Integer,HashMap<Integer,HashMap<Integer,DayInfo>>> dayInfoMap;
    private void buildDayInfoMap(int year,int month) {
        // Builds lazily and only the requested month. A year or month already present is never
        // rebuilt, even if the calendar data changes later.
        if(dayInfoMap!=null)
        {
            HashMap<Integer,HashMap<Integer,DayInfo>> yearMap= dayInfoMap.get(year);
            if ( yearMap== null) {
                yearMap = new HashMap<>();
                buildYearMap(year,month,yearMap);
                dayInfoMap.put(year,yearMap);
            }

            HashMap<Integer,DayInfo> monthMap=yearMap.get(month);
            if ( monthMap== null) {
                monthMap = new HashMap<>();
                buildMonthMap(year,month,monthMap);
                yearMap.put(month,monthMap);
                dayInfoMap.put(year,yearMap);
            }
        }else{
            dayInfoMap = new HashMap<>();
            HashMap<Integer,HashMap<Integer,DayInfo>> yearMap = new HashMap<>();
            buildYearMap(year,month,yearMap);
            dayInfoMap.put(year,yearMap);
        }
    }

    private void buildYearMap(int year,int month,HashMap<Integer,HashMap<Integer,DayInfo>> yearMap)
    {
        HashMap<Integer,DayInfo> monthMap=new HashMap<>();
        buildMonthMap(year,month,monthMap);
        yearMap.put(month,monthMap);
    }

    private void buildMonthMap(int year,int month,HashMap<Integer,DayInfo> monthMap)
    {
        CalendarDateManager dateManager = CalendarDateManager.getInstance();
        DayInfo[][] dayInfos = dateManager.obtainDayInfo(year, month);
        for (int i = 0; i < dayInfos.length; i++) {
            for (int j = 0; j < dayInfos[i].length; j++) {
                DayInfo dayInfo = dayInfos[i][j];
                // Grid cells with an empty strDayInMonth are skipped. Each kept cell is keyed by
                // its day number, so a repeated day replaces the earlier cell.
                if (!TextUtils.isEmpty(dayInfo.strDayInMonth)) {
                    monthMap.put(dayInfo.day, dayInfo);
                }
            }
        }
    }

    /**
     * Exposes the live map: entries a caller removes are rebuilt on the next getDayInfo or
     * getMonthInfo for that month.
     */
    public HashMap<Integer,HashMap<Integer,HashMap<Integer,DayInfo>>> getDayInfoMap(){
        if (dayInfoMap==null)
        {
            dayInfoMap=new HashMap<>();
        }
        return  dayInfoMap;
    }

    /**
     * 获取指定月份所有日期的dayinfo
     * @param year
     * @param month
     * @return
     */
    public HashMap<Integer,DayInfo> getMonthInfo(int year, int month){
        buildDayInfoMap(year, month);
        // Returns the cached month map itself, or a new empty map if none was built.
        return (dayInfoMap.get(year)!=null&&dayInfoMap.get(year).get(month)!=null)? dayInfoMap.get(year).get(month): new HashMap<Integer, DayInfo>();
    }

    /**
     * 获取调薪后金额
     * @param calendar
     * @param price_uuid
     * @return
     */
    public double getAdjustedMoney(Calendar calendar,String price_uuid)
    {
        // getPriceMode never returns null, so an unknown uuid yields an empty PriceModel, and the
        // method then depends on that model's fields.
        PriceModel priceModel=getPriceMode(price_uuid);
        long time=calendar.getTimeInMillis();
        if (priceModel!=null) {
            if (priceModel.getHv_type_uuid().equals(ConstGlobal.UUID_TYPE_JIABAN)) {
                //如果是加班，调用月薪调薪金额，并于倍数相乘
                List<SalaryModel> ary = getTableData(SalaryModel.class);
                // Sorts the cached salary list in place, so the cache's order changes for every
                // later reader.
                Collections.sort(ary);
                for (int i = 0; i < ary.size(); i++) {
                    SalaryModel salaryModel = ary.get(i);
                    // The loop returns at the first row whose adjust time is at or after the given
                    // time. With rows (t=100, hour salary 10) and (t=200, hour salary 12) and a
                    // multiple of 1.5: time 150 gives 10×1.5=15, time 50 gives 15 from the first
                    // row, and time 250 falls through to 12×1.5=18.
                    if (time < salaryModel.getAdjust_time()) {
                        if (i == 0) {
                            return salaryModel.getHour_salary() * priceModel.getMultiple();
                        } else {
                            return ary.get(i - 1).getHour_salary() * priceModel.getMultiple();
                        }
                    } else if (time == salaryModel.getAdjust_time()) {
                        return salaryModel.getHour_salary() * priceModel.getMultiple();
                    }
                }
                if (ary.size() > 0) {
                    return ary.get(ary.size() - 1).getHour_salary() * priceModel.getMultiple();
                }
            } else {
                //如果非加班调用常规调薪接口
                List<AdjustTimeModel> ary = getTableData(AdjustTimeModel.class);
                // Also sorts the cached adjustment list in place.
                Collections.sort(ary);
                AdjustTimeModel lastOwn = null;
                for (int i = 0; i < ary.size(); i++) {
                    AdjustTimeModel adjustTimeModel = ary.get(i);
                    // Only adjustments belonging to this price are matched, and the previous-row
                    // and last-row fallbacks also use only this price's rows.
                    if (adjustTimeModel.getBelong_uuid().equals(price_uuid)) {
                        // lastOwn holds the latest earlier row for this price. With its rows at
                        // t=100 (money 5) and t=200 (money 8), time 150 returns 5, time 50 returns
                        // 5, and time 300 returns 8 after the loop.
                        if (time < adjustTimeModel.getAdjust_time()) {
                            if (lastOwn == null) {
                                return adjustTimeModel.getMoney();
                            } else {
                                return lastOwn.getMoney();
                            }
                        } else if (time == adjustTimeModel.getAdjust_time()) {
                            return adjustTimeModel.getMoney();
                        }
                        lastOwn = adjustTimeModel;
                    }
                }
                if (lastOwn != null) {
                    return lastOwn.getMoney();
                }
            }
        }
        // Reached when the matching table has no usable rows, for example no salary rows for an
        // overtime price or no adjustments for this price.
        return 0;
    }


}
