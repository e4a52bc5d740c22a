/*
 * Moves data from version 2 to 3. dbUpgrade appends missing columns to the salary, hour value and
 * price tables through DbUpgradeUtils.updateTable and drops the WaterLog table. dataUpgrade, which
 * runs after every queued step's dbUpgrade, adds a new record category and mocked rows, then
 * rewrites themes, hour values, prices, categories, adjust-time rows and salary rows, giving each
 * row a ctime. It ends by refreshing the cached HVtypeModel data.
 */
package com.altarix.mobile.recordincomej.common.data.dbupgrade;

import android.content.Context;
import android.util.Log;

import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataMocker;
import com.altarix.mobile.recordincomej.common.data.WaterLog;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.data.model.ThemeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class Version2ToVersion3 extends DbUpgradeUnit implements IDbUpgradeUnit {

    public Version2ToVersion3(DbManager aDb, Context aCtx) {
        super(aDb, aCtx);
        this.dbManager = aDb;
        this.mContext = aCtx;
    }

    /**
     * Same references as the inherited db and ctx, set in the constructor.
     */
    private DbManager dbManager;
    private Context mContext;

    @Override
    public void dbUpgrade() throws DbException {
        // Each updateTable call is guarded by tableIsExist, so a missing table is left alone, and
        // table names are passed explicitly rather than read from the class. A DbException thrown
        // here, for example by dropTable, ends this step and is caught by the controller.
        if(dbManager.getTable(SalaryModel.class).tableIsExist()){
            DbUpgradeUtils.updateTable(dbManager, SalaryModel.class, "month_salary");
        }
        if (dbManager.getTable(HourValueModel.class).tableIsExist()) {
            DbUpgradeUtils.updateTable(dbManager, HourValueModel.class, "hour_value");
        }
        if (dbManager.getTable(PriceModel.class).tableIsExist()) {
            DbUpgradeUtils.updateTable(dbManager, PriceModel.class, "price");
        }
        if (dbManager.getTable(SalaryModel.class).tableIsExist()) {
            DbUpgradeUtils.updateTable(dbManager, SalaryModel.class, "month_salary");
        }
        // 删除WaterLog表
        DataCenter.getDb().dropTable(WaterLog.class);
    }

    @Override
    public void dataUpgrade() {
        Log.d("dbupgrade", "version2 --> version3 升级开始");
        // 增加分类
        HVtypeModel model = new HVtypeModel();
        // A new category with uuid "8", stored closed (is_opened 0) and as income (is_income 1);
        // saveBindingId writes it and binds its generated id.
        model.setName("小时工");
        model.setIs_opened(0);
        model.setUuid("8");
        model.setIs_income(1);
        try {
            DataCenter.getInstance();
            DataCenter.getDb().saveBindingId(model);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // 新增记录
        DataMocker dm = DataMocker.getInstance();
        // mockXiaoshigong fills the empty list, which is then saved in one call.
        List<HourValueModel> hourValueModels1 = new ArrayList<HourValueModel>();
        dm.mockXiaoshigong(hourValueModels1);
        try {
            DataCenter.getDb().saveBindingId(hourValueModels1);
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            dm.mockSalaryReportModel();
        } catch (DbException e) {
            e.printStackTrace();
        }
        //更新主题
        List<ThemeModel> themeModels = DataCenter.getInstance().findAll(ThemeModel.class);
        if (themeModels != null && themeModels.size() > 0) {
            // Themes are sorted by ThemeModel's own ordering before the loop. Each theme's uuid
            // becomes its numeric id as a string, and ctime copies mtime, or the current time when
            // mtime is 0.
            Collections.sort(themeModels);
            for (ThemeModel themeModel : themeModels) {
                themeModel.setUuid(String.valueOf(themeModel.getId()));
                themeModel.setCtime((themeModel.getMtime() == 0L) ? System.currentTimeMillis() : themeModel.getMtime());
                try {
                    DataCenter.update_im(themeModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 更新时域
        List<HourValueModel> hourValueModels = DataCenter.getInstance().findAll(HourValueModel.class);
        if (hourValueModels != null && hourValueModels.size() > 0) {
            for (HourValueModel hourValueModel : hourValueModels) {
                // Hour and money each go through DataUtility.multiply with 10. For category uuid
                // "5" the hour is multiplied again by 8 and the unit becomes "天", so an hour of 1
                // is stored as multiply(multiply(1, 10), 8).
                double originHour = hourValueModel.getHour();
                double hour = DataUtility.multiply(originHour, 10);
                double originMoney = hourValueModel.getMoney();
                double money = DataUtility.multiply(originMoney, 10);
                if(hourValueModel.getHv_type_uuid().equals("5")){
                    hourValueModel.setHour(DataUtility.multiply(hour, 8));
                    hourValueModel.setUnit_name("天");
                }else{
                    hourValueModel.setHour(hour);
                }
                hourValueModel.setMoney(money);
                // A failed update is printed, and the loop goes on to the next row.
                hourValueModel.setCtime((hourValueModel.getMtime() == 0L) ? System.currentTimeMillis() : hourValueModel.getMtime());
                try {
                    DataCenter.update_im(hourValueModel);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        // 更新计费标准
        List<PriceModel> priceModels = DataCenter.getInstance().findAll(PriceModel.class);
        if (priceModels != null && priceModels.size() > 0) {
            for (PriceModel priceModel : priceModels) {
                // Sort order: 1002 gets 4, and 1003, the Sunday row added by Version1ToVersion2,
                // gets 3; any other price uses its database id.
                if (priceModel.getUuid().equals("1002")) {
                    priceModel.setIndex_of_sort(4L);
                } else if (priceModel.getUuid().equals("1003")) {// 星期天
                    priceModel.setIndex_of_sort(3L);
                } else {
                    priceModel.setIndex_of_sort(priceModel.getId());
                }
                // Money and multiple are both scaled through multiply with 10; e.g. the 1003 row's
                // multiple of 2.0 from version 2 goes through multiply(2.0, 10).
                double money = DataUtility.multiply(priceModel.getMoney(), 10);
                double multiple = DataUtility.multiply(priceModel.getMultiple(), 10);
                priceModel.setMoney(money);
                priceModel.setMultiple(multiple);
                priceModel.setCtime((priceModel.getMtime() == 0L) ? System.currentTimeMillis() : priceModel.getMtime());
                try {
                    DataCenter.update_im(priceModel);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        // 更新记录分类
        List<HVtypeModel> hVtypeModels = null;
        try {
            // Categories are read through a selector, so a DbException leaves the list null and
            // the loop is skipped. Only uuid "3" is renamed, but every row gets a ctime.
            hVtypeModels = DataCenter.selector(HVtypeModel.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (hVtypeModels != null && hVtypeModels.size() > 0) {
            for (HVtypeModel hVtypeModel : hVtypeModels) {
                if (hVtypeModel.getUuid().equals("3")) {// 计件
                    hVtypeModel.setName("计件");
                }
                hVtypeModel.setCtime((hVtypeModel.getMtime() == 0L) ? System.currentTimeMillis() : hVtypeModel.getMtime());
                try {
                    DataCenter.update_im(hVtypeModel);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }


        // 更新AdjustTimeModel
        List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().findAll(AdjustTimeModel.class);
        if (adjustTimeModels != null && adjustTimeModels.size() > 0) {
            for (AdjustTimeModel adjustModel : adjustTimeModels) {
                // Adjust-time and salary rows change only ctime, using the same mtime-or-now rule.
                adjustModel.setCtime((adjustModel.getMtime() == 0L) ? System.currentTimeMillis() : adjustModel.getMtime());
                try {
                    DataCenter.update_im(adjustModel);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }


        List<SalaryModel> salaryModels = DataCenter.getInstance().findAll(SalaryModel.class);
        if (salaryModels != null && salaryModels.size() > 0) {
            for (SalaryModel salaryModel : salaryModels) {
                salaryModel.setCtime((salaryModel.getMtime() == 0L) ? System.currentTimeMillis() : salaryModel.getMtime());
                try {
                    DataCenter.update_im(salaryModel);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs last, so the cache reloads categories after the new uuid "8" row and the rename.
        DataCenter.getInstance().getmCache().updateCache(HVtypeModel.class);
        Log.d("dbupgrade", "version2 --> version3 升级结束");
    }

}
