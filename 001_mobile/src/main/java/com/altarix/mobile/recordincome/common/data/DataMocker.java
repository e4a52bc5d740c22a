/*
 * Seeds the local database with default data: record types, the price and option rows for each
 * type, adjustment rows for the priced types, and a set of themes. initDefaultData runs the three
 * seeding steps in order. Each step builds an in-memory list and passes the whole list to
 * DataCenter.getDb().saveBindingId in one call. Price and adjustment rows refer to a type only
 * through its uuid string in hv_type_uuid, so the numbers used in mockPriceModel must match the
 * uuids given in mockHVtype.
 */
package com.altarix.mobile.recordincome.common.data;

import android.content.Context;
import android.util.Log;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.model.ThemeModel;
import com.altarix.mobile.recordincome.modules.addrecord.ContractFragment;
import com.altarix.mobile.recordincome.modules.addrecord.RecordHourFragment;

import java.util.ArrayList;

import org.xutils.ex.DbException;

/**
 * <p>
 * 模拟创建数据
 */
public class DataMocker {

    /**
     * Single shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static DataMocker dataMocker;
    /**
     * Cached context, filled from ContextGlobal on the first getCtx call; the seeding methods
     * below do not read it.
     */
    private static Context ctx = null;

    /**
     * Returns the same object on every call after the first; the class keeps no per-instance
     * state, so the instance only serves as a handle for the seeding methods.
     */
    public static DataMocker getInstance() {
        if (dataMocker == null) {
            dataMocker = new DataMocker();

        }
        return dataMocker;
    }


    /**
     * Looks up the global context only while the cached value is null; later calls return the
     * cached reference.
     */
    public static Context getCtx() {
        if (ctx == null) {
            ctx = ContextGlobal.getInstance();
        }
        return ctx;
    }


    /**
     * The four arrays are parallel and read by the same index, so all must stay the same length as
     * HVtypeNames or the loop throws ArrayIndexOutOfBoundsException. The uuids do not follow the
     * name order: index 2 (包工) gets "7" and index 4 (请假) gets "5", and mockPriceModel keys its
     * rows to these uuid strings.
     */
    public void mockHVtype() throws DbException {
        String[] HVtypeNames = {"记加班", "记工", "包工", "记件", "请假", "记钱", "记事"};
        int[] is_opened = {1, 1, 1, 1, 1, 1, 1};
        // Only index 4, the type with uuid "5", is marked as not income.
        int[] is_income = {1, 1, 1, 1, 0, 1, 1};
        String[] uuids = {"1", "2", "7", "3", "5", "4", "6"};
        ArrayList<HVtypeModel>list=new ArrayList<HVtypeModel>();
        for (int i = 0; i < HVtypeNames.length; i++) {
            HVtypeModel HVtypeModel=new HVtypeModel();
            HVtypeModel.setName(HVtypeNames[i]);
            HVtypeModel.setIs_opened(is_opened[i]);
            HVtypeModel.setUuid(uuids[i]);
            HVtypeModel.setIs_income(is_income[i]);
            list.add(HVtypeModel);
        }
        //db
        DataCenter.getInstance();
        // All seven types go to the database in one call; a DbException here leaves the list
        // unsaved and propagates to the caller.
        DataCenter.getDb().saveBindingId(list);

    }

    /**
     * Price row uuids are built by string concatenation of type, a two-digit infix and the loop
     * index, e.g. type 3 with i = 2 gives "3" + "00" + "2" = "3002". The index is always one digit
     * here, so every uuid has four characters.
     */
    public void mockPriceModel() throws DbException {
        ArrayList<PriceModel> priceModelArrayList = new ArrayList<>();
        ArrayList<AdjustTimeModel> adjustTimeModelArrayList = new ArrayList<>();
        int hvTypeId = 1;
        String[] gongzibeishu_name = {"工作日", "休息日", "节假日"};
        // Multipliers pair with the names by index: 工作日 1.5, 休息日 2, 节假日 3.
        float[] gongzibeishu_value = {1.5f, 2, 3};
        for (int i = 0; i < gongzibeishu_name.length; i++) {

            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(gongzibeishu_name[i]);
            pricemodel.setMultiple(gongzibeishu_value[i]);
            // belonghv_type separates the two kinds of type-1 rows: 0 for these multiplier rows
            // and 1 for the shift rows below. No other type sets it.
            pricemodel.setBelonghv_type(0);
            pricemodel.setImg("\ue623");
            // COLOR is indexed by the loop counter; the largest index used in this method is 3,
            // for the fourth leave row, so COLOR needs at least four entries.
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setUnit_name("小时");
            // Every type-1 row is marked with can_delete 0, while the other types set it on at
            // most one row, chosen by uuid.
            pricemodel.setCan_delete(0);
            priceModelArrayList.add(pricemodel);
        }
        //班别模拟数据，只含名称，无价格
        String[] banbie_numName = {"白班", "中班", "晚班"};
        String[] banbie_numciCon = {"\ue605", "\ue608", "\ue607"};
        for (int i = 0; i < banbie_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setBelonghv_type(1);
            // The "50" infix keeps the shift uuids ("1500" to "1502") apart from the multiplier
            // uuids ("1000" to "1002") of the same type.
            pricemodel.setUuid(hvTypeId + "50" + i);
            pricemodel.setName(banbie_numName[i]);
            pricemodel.setImg(banbie_numciCon[i]);
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setUnit_name("小时");
            pricemodel.setCan_delete(0);
            priceModelArrayList.add(pricemodel);
        }

        //priceModel和AdjustTimeModel
        hvTypeId = 2;
        String[] shign_numName = {"特殊工", "普工"};
        // Prices pair with the names by index; the second row starts at zero.
        double[] shixin_numName_price = {200.00, 0.00};

        for (int i = 0; i < shign_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(shign_numName[i]);
            //设置默认颜色和封面
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setImg("\ue622");
            pricemodel.setMoney(shixin_numName_price[i]);
            pricemodel.setUnit_name("工");
            // The row is added before can_delete is set. This still works because the list holds
            // the same object and nothing is saved until the end of the method.
            priceModelArrayList.add(pricemodel);

            // Only the row whose built uuid equals the record-hour default constant is kept from
            // deletion.
            if (pricemodel.getUuid().equals(RecordHourFragment.DEFAULT_PRICEMODE_UUID)){
                pricemodel.setCan_delete(0);
            }

            // Only types 2, 3 and 7 get an AdjustTimeModel, one per price model, each carrying the
            // same money. The method saves this list after priceModelArrayList.
            AdjustTimeModel adjustTimeModel = new AdjustTimeModel();
            adjustTimeModel.setHv_type_uuid(String.valueOf(hvTypeId));
            adjustTimeModel.setUuid(AsdUtility.getUuidNew());
            // The belong_uuid is rebuilt with the same formula as the price row's uuid, which
            // links the two rows, e.g. i = 1 gives "2001".
            adjustTimeModel.setBelong_uuid(hvTypeId + "00" + i);
            adjustTimeModel.setMoney(shixin_numName_price[i]);
            adjustTimeModelArrayList.add(adjustTimeModel);
        }

        //记件模拟数据
        hvTypeId = 3;
        String[] baogong_numName = {"品种", "品种二", "品种三"};
        double[] baogong_numName_price = {10.00, 20.00, 30.00};
        for (int i = 0; i < baogong_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(baogong_numName[i]);
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setImg("\ue61c");
            pricemodel.setUnit_name("件");
            pricemodel.setMoney(baogong_numName_price[i]);
            priceModelArrayList.add(pricemodel);
            AdjustTimeModel adjustTimeModel = new AdjustTimeModel();
            adjustTimeModel.setHv_type_uuid(String.valueOf(hvTypeId));
            adjustTimeModel.setUuid(AsdUtility.getUuidNew());
            adjustTimeModel.setBelong_uuid(hvTypeId + "00" + i);
            adjustTimeModel.setMoney(baogong_numName_price[i]);
            adjustTimeModelArrayList.add(adjustTimeModel);
            // "3000" is the first piece-rate row (i = 0, 品种).
            if (pricemodel.getUuid().equals("3000")){
                pricemodel.setCan_delete(0);
            }
        }
        //记钱模拟数据
        hvTypeId = 4;
        // Money rows set no unit, multiple or money.
        String[] jiqian_numName = {"奖金", "兼职", "借钱"};
        for (int i = 0; i < jiqian_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(jiqian_numName[i]);
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setImg("\ue61d");
            priceModelArrayList.add(pricemodel);
            // Only "4000", the first row (奖金), is kept from deletion.
            if (pricemodel.getUuid().equals("4000")){
                pricemodel.setCan_delete(0);
            }
        }

        //请假模拟数据
        hvTypeId = 5;
        String[] qingjia_numName = {"带薪休假", "调休", "事假", "病假"};
        // Multipliers by index: 带薪休假 0, 调休 0, 事假 1, 病假 0.5.
        float[] qingjia_numName_bei = {0f, 0f, 1f, 0.5f};
        for (int i = 0; i < qingjia_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(qingjia_numName[i]);
            pricemodel.setMultiple(qingjia_numName_bei[i]);
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setImg("\ue60f");
            pricemodel.setUnit_name("天");
            priceModelArrayList.add(pricemodel);
            // "5002" is index 2, 事假, the row whose multiple is 1.
            if (pricemodel.getUuid().equals("5002")){
                pricemodel.setCan_delete(0);
            }
        }
        //记事模拟数据
        hvTypeId = 6;
        String[] jishi_numName = {"备忘", "学习笔记", "工作记录"};
        for (int i = 0; i < jishi_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(jishi_numName[i]);
            // Note rows set only name, color and icon besides their uuids.
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setImg("\ue617");
            priceModelArrayList.add(pricemodel);
            if (pricemodel.getUuid().equals("6000")){
                pricemodel.setCan_delete(0);
            }
        }
        //包工模拟数据
        hvTypeId = 7;
        String[] baogong2_numName = {"铺地板", "贴瓷砖", "漆墙"};
        String[] baogong2_numName_danwei = {"平", "平", "平"};
        // These prices are copied both to the price rows and to their adjustment rows, e.g. 铺地板
        // "7000" has 100.00 on both.
        double[] baogong2_numName_price = {100.00, 50.00, 50.00};
        for (int i = 0; i < baogong2_numName.length; i++) {
            PriceModel pricemodel = new PriceModel();
            pricemodel.setHv_type_uuid(String.valueOf(hvTypeId));
            pricemodel.setUuid(hvTypeId + "00" + i);
            pricemodel.setName(baogong2_numName[i]);
            pricemodel.setColor(ConstGlobal.COLOR[i]);
            pricemodel.setImg("\ue630");
            pricemodel.setMoney(baogong2_numName_price[i]);
            pricemodel.setUnit_name(baogong2_numName_danwei[i]);
            priceModelArrayList.add(pricemodel);
            AdjustTimeModel adjustTimeModel = new AdjustTimeModel();
            adjustTimeModel.setHv_type_uuid(String.valueOf(hvTypeId));
            adjustTimeModel.setUuid(AsdUtility.getUuidNew());
            adjustTimeModel.setBelong_uuid(hvTypeId + "00" + i);
            adjustTimeModel.setMoney(baogong2_numName_price[i]);
            adjustTimeModelArrayList.add(adjustTimeModel);
            // Only the row matching the contract default constant is kept from deletion.
            if (pricemodel.getUuid().equals(ContractFragment.DEFAULT_PRICEMODE_UUID)){
                pricemodel.setCan_delete(0);
            }
        }
        DataCenter.getInstance();
        // Price rows are saved before adjustment rows; if this call throws, the adjustment list is
        // never saved.
        DataCenter.getDb().saveBindingId(priceModelArrayList);
        DataCenter.getDb().saveBindingId(adjustTimeModelArrayList);


    }

    /**
     * Private, so it runs only through initDefaultData. Each theme gets a new uuid from AsdUtility
     * on each run, so calling this again adds new rows rather than matching the earlier ones.
     */
    private void mockTheme() throws DbException {

        ArrayList<ThemeModel> themeList = new ArrayList<>();

        // 蓝色主题
        ThemeModel model = new ThemeModel();
        model.setUuid(AsdUtility.getUuidNew());
        model.setCover_url("themeConfigs/blue1_1.jpg");
        model.setName("蓝色主题1");
        model.setZip_name("blue1.qnt");
        themeList.add(model);

        ThemeModel model2 = new ThemeModel();
        model2.setUuid(AsdUtility.getUuidNew());
        model2.setCover_url("themeConfigs/blue2_1.jpg");
        model2.setName("蓝色主题2");
        model2.setZip_name("blue2.qnt");
        themeList.add(model2);

        ThemeModel model3 = new ThemeModel();
        model3.setUuid(AsdUtility.getUuidNew());
        model3.setCover_url("themeConfigs/blue3_1.jpg");
        model3.setName("蓝色主题3");
        model3.setZip_name("blue3.qnt");
        themeList.add(model3);

        ThemeModel model4 = new ThemeModel();
        model4.setUuid(AsdUtility.getUuidNew());
        model4.setCover_url("themeConfigs/blue4.jpg");
        model4.setName("蓝色主题4");
        model4.setZip_name("blue4.qnt");
        themeList.add(model4);

        ThemeModel model5 = new ThemeModel();
        model5.setUuid(AsdUtility.getUuidNew());
        model5.setCover_url("themeConfigs/blue5_1.jpg");
        model5.setName("蓝色主题5");
        model5.setZip_name("blue5.qnt");
        themeList.add(model5);

        // Logs only the fifth theme's name, not the whole list.
        Log.d("DataMocker", "name:" + model5.getName());

        DataCenter.getInstance();
        DataCenter.getDb().saveBindingId(themeList);
    }

    /**
     * The steps run in this order; an exception in one step skips the steps after it, and this
     * method does not undo rows already saved by earlier steps.
     */
    public void initDefaultData() throws DbException {
        mockHVtype();
        mockPriceModel();
        mockTheme();
    }
}
