/*
 * Keeps in-memory copies of several database tables, keyed by model class, and answers lookups and
 * filtered queries from them instead of querying the database each time. init registers the cached
 * classes and loads each one through DataCenter.findAll. The updateCache overloads and the update*
 * helpers reload one table or all of them after the database changes. Readers go through
 * getTableData, which hands back the cached list itself, so the sorting done inside the salary and
 * adjustment lookups reorders the shared cache. Missing rows generally yield a fresh empty model
 * or 0 rather than null.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.data.model.SettingModel;
import com.altarix.mobile.recordincomej.common.data.model.ThemeModel;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存，把需要的表缓存在内存中
 */
public class DataCacheCenter {

    /**
     * Returned by getHvtypeMixed in place of a single uuid when more than one opened income type
     * exists.
     */
    public final static String MixedUuid = "0"; //表示混合的hv_type_uuid

    /**
     * The values are the lists returned by DataCenter.findAll and are shared with every caller of
     * getTableData. In-place changes such as updateModelCache or sorting therefore affect all
     * readers.
     */
    private Map<Class, List> allData; //key为类型，value为对应数据库里的这张表
    /**
     * Only classes listed here are reloaded by a full refresh. A class cached only through
     * updateCache(Class) is lost on the next full refresh, because the map is cleared first.
     */
    private ArrayList<Class> cacheTablClass; //自己添加需要缓存的表
    private SettingModel settingModel;

    /**
     * Must run before any lookup, since it creates both collections. DataCenter is obtained first
     * so the findAll calls in the full refresh below have it ready.
     */
    public void init() {
        DataCenter.getInstance();   //初始化DataCenter
        cacheTablClass = new ArrayList<>();
        cacheTablClass.add(HVtypeModel.class);
        cacheTablClass.add(PriceModel.class);
        cacheTablClass.add(SalaryModel.class);
        cacheTablClass.add(ThemeModel.class);
        cacheTablClass.add(AdjustTimeModel.class);
        cacheTablClass.add(UserModel.class);
        cacheTablClass.add(SalaryReportModel.class);
        cacheTablClass.add(SettingModel.class);

        allData = new HashMap<>();
        //刷新所有数据到内存
        updateCache();
    }


    //更新全部缓存
    public void updateCache() {
        updateCache(null);
    }

    /**
     * @param aTableClass 更新本地内存,null表示更新全部
     */
    public void updateCache(Class aTableClass) {
        // A null argument clears the map and reloads each registered class in list order.
        // Otherwise only the given class's entry is replaced, whether or not that class is
        // registered.
        if (aTableClass == null) {
            allData.clear();
            for (int i = 0; i < cacheTablClass.size(); i++) {
                allData.put(cacheTablClass.get(i), DataCenter.getInstance().findAll(cacheTablClass.get(i)));
            }
        } else {
            allData.put(aTableClass, DataCenter.getInstance().findAll(aTableClass));
        }
    }

    /**
     * 更新内存缓存中的Model数据
     *
     * @param aModel 更新后的数据
     */
    public void updateModelCache(BaseModel aModel) {
        // Replaces cached rows that match by uuid. If no cached row shares the uuid, nothing is
        // added, so new rows need updateCache instead.
        ArrayList<BaseModel> tableData = getTableData(aModel.getClass());
        for (int j = 0; j < tableData.size(); j++) {
            if (tableData.get(j).getUuid().equals(aModel.getUuid())) {
                tableData.set(j, aModel);
            }
        }
    }

    /**
     * @param aClass 对象类型
     * @param aUuid  对象uuid
     * @return 返回指定表中指定uuid的数据，找不到则返回新建的BaseModel
     */
    public BaseModel getModelData(Class aClass, String aUuid) {
        // Starts with an empty BaseModel so a miss never returns null. The loop does not stop
        // early, so if several rows share the uuid, the last one wins.
        BaseModel tmpModel = new BaseModel();
        ArrayList<BaseModel> tableData = getTableData(aClass);
        for (int j = 0; j < tableData.size(); j++) {
            if (tableData.get(j).getUuid().equals(aUuid)) {
                tmpModel = tableData.get(j);
            }
        }
        return tmpModel;
    }

    public BaseModel getModelById(Class aClass, int id) {
        // Same scan as getModelData but matching on the numeric id. The last match wins, and a
        // miss yields a new BaseModel.
        BaseModel tmpModel = new BaseModel();
        ArrayList<BaseModel> tableData = getTableData(aClass);
        for (int j = 0; j < tableData.size(); j++) {
            if (tableData.get(j).getId() == id) {
                tmpModel = tableData.get(j);
            }
        }
        return tmpModel;
    }

    /**
     * @param aClass model类型
     * @return 返回某一个类型的全部数据
     */
    public ArrayList getTableData(Class aClass) {
        if (allData == null) {
            updateCache();//如果allData为null则表示需要先更新数据的
        }
        // A class that was never loaded gets a new empty list that is not stored, so additions to
        // it do not reach the cache.
        return allData.get(aClass) != null ? (ArrayList) allData.get(aClass) : new ArrayList();
    }

    //获取收入类型是否混合，不混合则返回uuid,混合则返回0
    public String getHvtypeMixed() {
        // Counts income types that are both flagged as income and opened, remembering the uuid of
        // the last one seen. Example: one such type with uuid "a" gives "a", and two give
        // MixedUuid. If none qualify, the initial value is returned unchanged.
        ArrayList<HVtypeModel> aryHv = getTableData(HVtypeModel.class);
        int incomeNum = 0;
        String hvUuid = "";
        for (int i = 0; i < aryHv.size(); i++) {
            if (aryHv.get(i).getIs_income() == 1 && aryHv.get(i).getIs_opened() == 1) {
                incomeNum++;
                hvUuid = aryHv.get(i).getUuid();
            }
        }
        if (incomeNum > 1) {
            hvUuid = MixedUuid;
        }
        return hvUuid;
    }

    /**
     * @return 返回hvtype数组
     */
    public ArrayList<HVtypeModel> getAryHv() {
        return getTableData(HVtypeModel.class);
    }

    /**
     * @return 返回hvtypeMap,key是uuid, value为对应的数据
     */
    public Map<String, HVtypeModel> getMapHv() {
        // Builds a fresh uuid-keyed map on each call. If two rows share a uuid, the later row is
        // kept.
        Map<String, HVtypeModel> mapHv = new HashMap<>();
        ArrayList<HVtypeModel> ary = getTableData(HVtypeModel.class);
        for (int j = 0; j < ary.size(); j++) {
            mapHv.put(ary.get(j).getUuid(), ary.get(j));
        }
        return mapHv;
    }

    public void updateHvType() {
        updateCache(HVtypeModel.class);
    }

    public void updateMonthSalaryData() {
        updateCache(SalaryModel.class);
    }

    public void updatePriceModelData() {
        updateCache(PriceModel.class);
    }

    public void updateSettingModelData() {
        updateCache(SettingModel.class);
    }

    /**
     * @return 返回最新设置的基本工资数据
     */
    public SalaryModel getMonthSalaryData() {
        //按调整的日期倒序排序
        List<SalaryModel> salaryModels = getTableData(SalaryModel.class);
        // Sorts the cached SalaryModel list in place, newest adjust time first. For times 100 and
        // 200, the comparator returns 1 for (100, 200), which puts 200 ahead. The first element is
        // then the latest adjustment, and an empty table yields a new SalaryModel.
        Collections.sort(salaryModels, new Comparator<SalaryModel>() {
            @Override
            public int compare(SalaryModel lhs, SalaryModel rhs) {
                return lhs.getAdjust_time() < rhs.getAdjust_time() ? 1 : lhs.getAdjust_time() == rhs.getAdjust_time() ? 0 : -1;
            }
        });
        return salaryModels.size() == 0 ? new SalaryModel() : salaryModels.get(0);
    }

    /**
     * @param calendar 时间
     * @return 返回指定时间生效的工资数据, 先查找同一天或调整时间早于指定时间的最新那个，找不到返回最早的那个
     */
    public SalaryModel getMonthSalaryData(Calendar calendar) {
        //按调整的日期倒序排序
        List<SalaryModel> salaryModels = getTableData(SalaryModel.class);
        // Walking from newest to oldest, the first record that TimeUtility.compareCalendarSameDate
        // matches to the given time, or whose adjust time is strictly earlier, is the one in
        // force. Example: with adjustments on Jan 1, Mar 1 and Jun 1, a query of Apr 15 skips Jun
        // and returns Mar. A query before Jan 1 matches nothing and falls back to the oldest
        // record, which is last after sorting.
        if (salaryModels.size() != 0) {
            Collections.sort(salaryModels, new Comparator<SalaryModel>() {
                @Override
                public int compare(SalaryModel lhs, SalaryModel rhs) {
                    return lhs.getAdjust_time() < rhs.getAdjust_time() ? 1 : lhs.getAdjust_time() == rhs.getAdjust_time() ? 0 : -1;
                }
            });
            for (int i = 0; i < salaryModels.size(); i++) {
                if (TimeUtility.compareCalendarSameDate(salaryModels.get(i).getAdjust_time(), calendar.getTimeInMillis())) {
                    return salaryModels.get(i);
                } else if (salaryModels.get(i).getAdjust_time() < calendar.getTimeInMillis()) {
                    return salaryModels.get(i);
                }
            }
            return salaryModels.get(salaryModels.size() - 1);
        }
        return new SalaryModel();
    }

    /**
     * @param belonghv_uuid 所属hv_type的uuid
     * @param belong_type   所属类型
     * @return 根据belongHvUuid获取某一个hvuuid的所有未删除的计价Model
     */
    public ArrayList<PriceModel> getPriceModels(String belonghv_uuid, int belong_type) {
        ArrayList<PriceModel> data = new ArrayList<>();
        // Only non-deleted prices are considered. The result order follows HashMap iteration, not
        // insertion or time.
        Map<String, PriceModel> map = getMapPrice(false);
        for (String key : map.keySet()) {
            if (map.get(key).getHv_type_uuid().equals(belonghv_uuid) && map.get(key).getBelonghv_type() == belong_type) {
                data.add(map.get(key));
            }
        }
        return data;
    }

    /**
     * @param isGetAll 是否获取全部的数据包含删除的计价
     * @return 返回所有计价数据，key为PriceModel的uuid
     */
    public Map<String, PriceModel> getMapPrice(boolean isGetAll) {
        // With isGetAll false, rows whose is_deleted is not 0 are skipped. Rows sharing a uuid
        // collapse to the later one.
        Map<String, PriceModel> mapPrice = new HashMap<>();
        ArrayList<PriceModel> ary = getTableData(PriceModel.class);
        for (int j = 0; j < ary.size(); j++) {
            if (isGetAll) {
                mapPrice.put(ary.get(j).getUuid(), ary.get(j));
            } else {
                if (ary.get(j).getIs_deleted() == 0) {
                    mapPrice.put(ary.get(j).getUuid(), ary.get(j));
                }
            }
        }
        return mapPrice;
    }

    /**
     * @param aUuid PriceModel的uuid
     * @return 返回指定的未删除计价的PriceModel, 没有找到则返回新建的PriceModel
     */
    public PriceModel getPriceMode(String aUuid) {
        return getPriceMode(aUuid, 0);
    }

    /**
     * @param aUuid     PriceModel的uuid
     * @param isDeleted 0：获取是没有删除的模式，其他：获取不管有没有删除的模式
     * @return 返回找到的PriceModel, 没有找到则返回新建的PriceModel
     */
    public PriceModel getPriceMode(String aUuid, int isDeleted) {
        // An isDeleted of 0 accepts only a matching row with is_deleted 0; any other value accepts
        // the matching row regardless. The scan runs to the end, so the last accepted row wins,
        // and a miss returns a new PriceModel.
        PriceModel tmpModel = new PriceModel();
        List<PriceModel> ary = getTableData(PriceModel.class);
        for (int j = 0; j < ary.size(); j++) {
            PriceModel priceModel = ary.get(j);
            if (priceModel.getUuid().equals(aUuid)) {
                if (isDeleted == 0) {
                    if (priceModel.getIs_deleted() == isDeleted) {
                        tmpModel = priceModel;
                    }
                } else {
                    tmpModel = priceModel;
                }
            }
        }
        return tmpModel;
    }

    /**
     * Like getPriceModels but includes deleted prices, since the map is built with isGetAll true.
     */
    public List<PriceModel> getAllPriceModes(String aHvtypeUuid, int belong_type) {
        List<PriceModel> data = new ArrayList<>();
        Map<String, PriceModel> map = getMapPrice(true);
        for (String key : map.keySet()) {
            if (map.get(key).getHv_type_uuid().equals(aHvtypeUuid) && map.get(key).getBelonghv_type() == belong_type) {
                data.add(map.get(key));
            }
        }
        return data;
    }

    /**
     * Keeps only rows with is_deleted exactly 1 among those matching the hv_type uuid and belong
     * type.
     */
    public List<PriceModel> getDeletedPriceModels(String aHvtypeUuid, int belong_type) {
        List<PriceModel> data = new ArrayList<>();
        Map<String, PriceModel> map = getMapPrice(true);
        for (String key : map.keySet()) {
            if (map.get(key).getHv_type_uuid().equals(aHvtypeUuid) && map.get(key).getBelonghv_type() == belong_type && map.get(key).getIs_deleted() == 1) {
                data.add(map.get(key));
            }
        }
        return data;
    }

    /**
     * @param hvTypeUuid hv_type的uuid
     * @return 返回该hv_type下未删除的SalaryReportModel
     */
    public List<SalaryReportModel> getSalaryReportModelList(String hvTypeUuid) {
        // Copies matches into a new list, leaving the cached list untouched.
        List<SalaryReportModel> modelList = getTableData(SalaryReportModel.class);
        Iterator<SalaryReportModel> iterator = modelList.iterator();
        List<SalaryReportModel> outputList = new ArrayList<>();
        while (iterator.hasNext()) {
            SalaryReportModel model = iterator.next();
            if (model.getIs_deleted() == 0 && model.getHv_type_uuid().equals(hvTypeUuid)) {
                outputList.add(model);
            }
        }
        return outputList;
    }

    /**
     * @return 返回版别的PriceModel，不包含删除的，key为uuid
     */
    public Map<String, PriceModel> getMapBanbie() {
        // Selects non-deleted prices whose hv_type uuid is "1" and whose belong type is 1, keyed
        // by uuid.
        HashMap<String, PriceModel> mapPrice = new HashMap<>();
        List<PriceModel> ary = getTableData(PriceModel.class);
        for (int j = 0; j < ary.size(); j++) {
            PriceModel priceModel = ary.get(j);
            if (priceModel.getHv_type_uuid().equals("1") && priceModel.getBelonghv_type() == 1 && priceModel.getIs_deleted() == 0) {
                mapPrice.put(priceModel.getUuid(), priceModel);
            }
        }
        return mapPrice;
    }


    /**
     * @param calendar   指定日期
     * @param price_uuid 指定的PriceModel的uuid
     * @return 返回指定时间下PriceModel的当前金额, 如果没有则返回0
     */
    public double getAdjustedMoney(Calendar calendar, String price_uuid) {
        // Looks the price up among non-deleted rows only, so a deleted or unknown uuid yields a
        // new PriceModel.
        PriceModel priceModel = getPriceMode(price_uuid);
        long time = calendar.getTimeInMillis();
        if (priceModel != null) {
            // Prices under hv_type uuid "1" take their amount from SalaryModel rows. All others
            // take it from AdjustTimeModel rows whose belong_uuid equals the price uuid. Both
            // lists are sorted newest first in the shared cache.
            if (priceModel.getHv_type_uuid().equals("1")) {
                //从基本工资的调整记录中寻找
                List<SalaryModel> ary = getTableData(SalaryModel.class);
                Collections.sort(ary, new Comparator<SalaryModel>() {
                    @Override
                    public int compare(SalaryModel lhs, SalaryModel rhs) {
                        return lhs.getAdjust_time() < rhs.getAdjust_time() ? 1 : lhs.getAdjust_time() == rhs.getAdjust_time() ? 0 : -1;
                    }
                });
                // Follows the same rule as getMonthSalaryData(Calendar): the first record on the
                // same date or earlier wins. If none qualifies, the oldest record's money is
                // returned, or 0 for an empty table.
                for (int j = 0; j < ary.size(); j++) {
                    SalaryModel salaryModelTmp = ary.get(j);
                    if (TimeUtility.compareCalendarSameDate(salaryModelTmp.getAdjust_time(), time)) {
                        return salaryModelTmp.getMoney();
                    } else if (time > salaryModelTmp.getAdjust_time()) {
                        return salaryModelTmp.getMoney();
                    }
                }
                if (ary.size() > 0) {
                    return ary.get(ary.size() - 1).getMoney();
                } else {
                    return 0;
                }
            } else {
                //从该计价的调整记录中寻找
                List<AdjustTimeModel> ary = getTableData(AdjustTimeModel.class);
                Collections.sort(ary, new Comparator<AdjustTimeModel>() {
                    @Override
                    public int compare(AdjustTimeModel lhs, AdjustTimeModel rhs) {
                        return lhs.getAdjust_time() < rhs.getAdjust_time() ? 1 : lhs.getAdjust_time() == rhs.getAdjust_time() ? 0 : -1;
                    }
                });
                // Rows for other prices are skipped. Unlike the salary branch, when every
                // adjustment for this price is later than the given time, there is no fallback to
                // the oldest one and 0 is returned. Example: adjustments on May 1 and Jul 1
                // queried for Apr 1 give 0.
                for (int j = 0; j < ary.size(); j++) {
                    AdjustTimeModel adjustTimeModel = ary.get(j);
                    if (!adjustTimeModel.getBelong_uuid().equals(price_uuid)) {
                        continue;
                    }
                    if (TimeUtility.compareCalendarSameDate(adjustTimeModel.getAdjust_time(), time)) {
                        return adjustTimeModel.getMoney();
                    } else if (time > adjustTimeModel.getAdjust_time()) {
                        return adjustTimeModel.getMoney();
                    }
                }
            }
        }
        return 0;
    }


    public UserModel getUser() {
        // With a non-empty cache, the last cached row is returned. Otherwise the database is
        // queried directly for the row whose uuid equals UserModel.constId, and if it is absent, a
        // new user with that uuid is passed to DataCenter.insert_mem. Neither path refreshes
        // allData, so the cache stays empty until updateCache(UserModel.class) runs.
        ArrayList tableData = getTableData(UserModel.class);
        if (tableData == null || tableData.size() <= 0) {
            UserModel userModel = null;
            List<UserModel> models = DataCenter.getInstance().findAll(UserModel.class);
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).getUuid().equals(UserModel.constId)) {
                    userModel = models.get(i);
                }
            }
            if (userModel == null) {
                userModel = new UserModel();
                userModel.setUuid(UserModel.constId + "");
                DataCenter.insert_mem(userModel);
            }
            return userModel;
        } else {
            return (UserModel) tableData.get(tableData.size() - 1);
        }
    }

    public SettingModel getSettingModel() {
        // The last cached row is the setting in use. An empty table yields a new SettingModel that
        // is not stored.
        ArrayList tableData = getTableData(SettingModel.class);
        if (tableData == null || tableData.size() <= 0) {
            return new SettingModel();
        } else {
            return (SettingModel) tableData.get(tableData.size() - 1);
        }
    }
}
