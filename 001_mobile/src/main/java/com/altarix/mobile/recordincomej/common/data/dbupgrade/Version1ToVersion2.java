/*
 * Moves stored data from version 1 to 2 without schema changes. It converts the saved background
 * index into a skin setting, rebuilds the theme rows, deletes on-disk theme files named after the
 * bundled theme assets, then renames price 1001 and adds price 1003.
 */
package com.altarix.mobile.recordincomej.common.data.dbupgrade;

import android.content.Context;

import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataMocker;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.ThemeModel;
import com.altarix.mobile.recordincomej.modules.theme.config.SkinConfig;

import java.io.File;
import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 数据库版本1升级到版本2的升级策略
 */
public class Version1ToVersion2 extends DbUpgradeUnit implements IDbUpgradeUnit {

    public Version1ToVersion2(DbManager aDb, Context aCtx) {
        super(aDb, aCtx);
    }

    @Override
    public void dbUpgrade() {

    }

    @Override
    public void dataUpgrade() {
        DataMocker dm = DataMocker.getInstance();
        // Example: a cached index of 2 saves skin path "theme13.qnt" and skin index 12.
        int main_background_index = new CacheUtility(ctx, "GlobalLocalConfig").readIntCache("MAIN_BACKGROUND_INDEX");
        SkinConfig.saveSkinPath(ctx, "theme" + (main_background_index+11) +".qnt");
        SkinConfig.saveSkinIndex(ctx, main_background_index+10);
        try {
            DataCenter.getInstance();
            // All ThemeModel rows are deleted before mockThemeModel inserts them again, so old
            // rows do not stay beside the mocked ones; each step's DbException is only printed.
            DataCenter.getDb().delete(ThemeModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            dm.mockThemeModel();
        } catch (DbException e) {
            e.printStackTrace();
        }


        // Starts empty, so a failed asset listing skips the loop; each asset name under "theme"
        // selects a file at FileOperateUtil's theme path, which is deleted if present.
        String[] themes = new String[0];
        try {
            themes = ctx.getAssets().list("theme");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String theme : themes) {
            File file = new File(FileOperateUtil.getThemePath(ctx, theme));
            if (file.exists()) {
                file.delete();
            }
        }


        // 星期六的名称修改
        PriceModel restPriceModel = (PriceModel) DataCenter.findFirstByUuid_db(PriceModel.class, "1001");
        restPriceModel.setName("星期六");
        try {
            DataCenter.update_im(restPriceModel);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The new row copies its money from price 1001 and gets multiple 2.0; Version2ToVersion3
        // later scales both values and gives uuid 1003 sort index 3.
        PriceModel modelSunday = new PriceModel();
        modelSunday.setHv_type_uuid("1");
        modelSunday.setUuid("1003");
        modelSunday.setName("星期天");
        modelSunday.setMultiple(2.0);
        modelSunday.setBelonghv_type(0);
        modelSunday.setImg("\ue623");
        modelSunday.setColor(ConstGlobal.COLOR[3]);
        modelSunday.setUnit_name("小时");
        modelSunday.setCan_delete(0);
        modelSunday.setMoney(restPriceModel.getMoney());
        try {
            DataCenter.insert_im(modelSunday);
        } catch (DbException e) {
            e.printStackTrace();
        }


    }



}
