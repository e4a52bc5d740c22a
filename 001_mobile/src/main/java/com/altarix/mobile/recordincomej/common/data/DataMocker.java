/*
 * Seeds the local database with default records: project types, price modes for each type, fifteen
 * themes and salary-report items, and it also sets one red-dot cache flag. initDefaultData is the
 * entry point and calls each mock method in turn. Each mock method builds a list of model objects
 * and passes it to DataCenter's db through saveBindingId. Records are linked by string ids: the
 * project-type uuids "1" to "8" reappear as hv_type_uuid on the price and salary-report models.
 * The shared state is a lazily created singleton and a lazily fetched global Context.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.content.Context;
import android.content.res.Resources;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.data.model.ThemeModel;
import com.altarix.mobile.recordincomej.modules.addrecord.ContractFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordHourFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.TemporaryHourFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class DataMocker {

    private static DataMocker dataMocker;

    /**
     * Creates the instance on the first call and returns that same instance afterwards; the class
     * has no instance fields, so every caller shares only the static ctx.
     */
    public static DataMocker getInstance() {
        if (dataMocker == null) {
            dataMocker = new DataMocker();
        }
        return dataMocker;
    }

    private static Context ctx;

    /**
     * Fetches the global Context on first use and keeps it; initDefaultData needs it for the
     * red-dot cache and for the string resource lookup.
     */
    public static Context getCtx() {
        if (ctx == null) {
            ctx = ContextGlobal.getInstance();
        }
        return ctx;
    }


    /**
     * 建立 默认的 项目类型 数据
     */
    public void mockHVtype() throws DbException {

        //默认的 项目类型
        String[] name = {"记加班","记工","包工","小时工","计件","请假","记钱","记事"};
        // The arrays are read by index i up to name.length, so each one needs at least as many
        // entries as name; only index 5 is marked as not income.
        int[] is_opened = {1,1,1,1,1,1,1,1};
        int[] is_income = {1,1,1,1,1,0,1,1};
        // These uuids are the keys that price and salary-report models point to through
        // hv_type_uuid; e.g. index 2 gets uuid "7", which is the type_id of the third block in
        // mockPriceModel.
        String[] uuid = {"1","2","7","8","3","5","4","6"};


        ArrayList<HVtypeModel> list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            HVtypeModel model = new HVtypeModel();
            model.setName(name[i]);
            model.setIs_opened(is_opened[i]);
            model.setUuid(uuid[i]);
            model.setIs_income(is_income[i]);
            // Each model takes its own currentTimeMillis, so ctime values within one list may
            // differ slightly.
            model.setCtime(System.currentTimeMillis());
            list.add(model);
        }
        // The whole list goes to the database in one call; a DbException propagates to
        // initDefaultData.
        DataCenter.getInstance().getDb().saveBindingId(list);
    }

    /**
     * 默认薪资模型
     */
    public void mockPriceModel() throws DbException {
        // Every block below, including the hourly block added by mockXiaoshigong, appends to this
        // one list, and the list order decides the sort indexes given at the end.
        ArrayList<PriceModel> list = new ArrayList<>();
        //记加班(type_id=1)
        int type_id = 1;
        String[] gongzibeishuName = {"工作日","星期六","节假日","星期天"};
        // Multiples pair with the names by index, e.g. the second name gets 2.
        float[] gongzibeishuMultiple = {1.5f,2f,3f,2f};

        for (int i = 0; i < gongzibeishuName.length; i++) {
            PriceModel model = new PriceModel();
            // Only the third and fourth entries get a preset sort value, and the final loop
            // numbers the rest by list position. Positions 1 to 4 therefore end up as 1, 2, 4 and
            // 3, so the last two swap places when sorted.
            if(i==2){
                //节假日、星期天使用固定的排序值
                model.setIndex_of_sort(4);
            }else if(i==3){
                model.setIndex_of_sort(3);
            }

            model.setHv_type_uuid(String.valueOf(type_id));
            // int plus String concatenation yields text; e.g. type 1 with i=2 gives "1002", and
            // every block uses the same pattern.
            model.setUuid(type_id+"00"+i);
            model.setName(gongzibeishuName[i]);
            model.setMultiple(gongzibeishuMultiple[i]);
            model.setBelonghv_type(0);
            model.setImg("\ue623");
            // COLOR is indexed by i, so it needs at least four entries for this loop.
            model.setColor(ConstGlobal.COLOR[i]);
            model.setUnit_name("小时");
            model.setCan_delete(0);
            model.setCtime(System.currentTimeMillis());
            list.add(model);
        }

        //记加班(type_id=1)--班次
        String[] banbieName = {"白班","中班","晚班"};
        String[] banbieIcon = {"\ue605","\ue608","\ue607"};
        for (int i = 0; i < banbieName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setBelonghv_type(1);  //所属大类型
            // Shift entries use "50" in place of "00", giving "1500" to "1502", which keeps them
            // apart from the multiplier uuids "1000" to "1003".
            model.setUuid(type_id+"50"+i);
            model.setName(banbieName[i]);
            model.setImg(banbieIcon[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setUnit_name("小时");
            model.setCan_delete(0);
            model.setCtime(System.currentTimeMillis());
            list.add(model);
        }

        // 记工(type_id=2)
        type_id = 2;
        String[] jigongName = {"特殊工","普工"};
        // Default money by index; the second entry starts at 0.
        double[] jigongSalaryDefault = {200,0};
        for (int i = 0; i < jigongName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(jigongName[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue622");
            model.setMoney(jigongSalaryDefault[i]);  //金额
            model.setUnit_name("工");
            model.setCtime(System.currentTimeMillis());
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals(RecordHourFragment.DEFAULT_PRICEMODE_UUID)){
                // Setting can_delete after add still takes effect because the list holds the same
                // object; only the model whose uuid equals the fragment's constant is marked.
                model.setCan_delete(0);
            }
        }

        // 计件(type_id=3)
        type_id = 3;
        String[] jijianName = {"品种","品种二","品种三"};
        // The first entry starts at 0, and the others at 20 and 30.
        double[] jijianSalaryDefault = {0,20.0d,30.0d};
        for (int i = 0; i < jijianName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(jijianName[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue61c");
            model.setUnit_name("件");
            model.setMoney(jijianSalaryDefault[i]);  //金额
            model.setCtime(System.currentTimeMillis());
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals("3000")){
                // "3000" is the uuid of the first entry in this block.
                model.setCan_delete(0);
            }
        }

        // 记钱(type_id=4)
        type_id = 4;
        // These entries get neither money nor a unit name.
        String[] jiqianName = {"奖金","兼职","借钱"};
        for (int i = 0; i < jiqianName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(jiqianName[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue61d");
            model.setCtime(System.currentTimeMillis());
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals("4000")){
                model.setCan_delete(0);
            }
        }


        // 请假(type_id=5)
        type_id = 5;
        String[] qingjiaName = {"带薪休假","调休","事假","病假"};
        // Paired by index: the first two are 0, the third 1 and the fourth 0.5.
        float[] qingjiaMultiple = {0,0,1f,0.5f};
        for (int i = 0; i < qingjiaName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(qingjiaName[i]);
            model.setMultiple(qingjiaMultiple[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue60f");
            model.setUnit_name("天");
            model.setCtime(System.currentTimeMillis());
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals("5002")){
                // "5002" is the third entry in this block.
                model.setCan_delete(0);
            }
        }

        // 记事(type_id=6)
        type_id = 6;
        String[] jishiName = {"备忘","学习笔记","工作记录"};
        for (int i = 0; i < jishiName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(jishiName[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue617");
            model.setCtime(System.currentTimeMillis());
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals("6000")){
                // "6000" is the first entry in this block.
                model.setCan_delete(0);
            }
        }

        // 包工(type_id=7)
        type_id = 7;
        String[] baogongName = {"铺地板","贴瓷砖","漆墙"};
        // Each entry takes its unit from this array by index, so it must be as long as
        // baogongName.
        String[] baogongDanwei = {"平","平","平"};
        double[] baogongDefault = {100.0,50.0,50.0};
        for (int i = 0; i < baogongName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(baogongName[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue630");
            model.setMoney(baogongDefault[i]);  //金额
            model.setUnit_name(baogongDanwei[i]);
            model.setCtime(System.currentTimeMillis());
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals(ContractFragment.DEFAULT_PRICEMODE_UUID)){
                model.setCan_delete(0);
            }
        }

        //小时工(type_id=8)
        mockXiaoshigong(list);

        //对上面默认加入的薪资模式进行排序
        long index = 1;
        // index counts every model, not only the unset ones, so each unset model gets its 1-based
        // list position. E.g. the first shift entry is fifth in the list and gets 5, and the
        // hourly entries get 26 to 28.
        for (PriceModel model:list) {
            if(model.getIndex_of_sort()==0){
                model.setIndex_of_sort(index);
            }
            index++;
        }

        // The list is saved only after the sort loop, so the stored models carry their sort
        // indexes.
        DataCenter.getInstance().getDb().saveBindingId(list);
    }


    /**
     * 默认薪资模型(小时工)
     */
    public void mockXiaoshigong(List list){
        // The parsed value is 8, matching uuid "8" from mockHVtype.
        int type_id=Integer.parseInt("8");
        String[] xiaoshiName = {"外快","带薪休假","普工"};
        double[] xiaoshigongDefault = {100.0, 0.0, 0.0};
        // The method only appends to the caller's list and saves nothing, so its models reach the
        // database only through the caller's save.
        for (int i = 0; i < xiaoshiName.length; i++) {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid(String.valueOf(type_id));
            model.setUuid(type_id+"00"+i);
            model.setName(xiaoshiName[i]);
            model.setColor(ConstGlobal.COLOR[i]);
            model.setImg("\ue622");
            model.setMoney(xiaoshigongDefault[i]);
            model.setUnit_name("小时");

            model.setCtime(System.currentTimeMillis());
            // The raw List parameter makes this add unchecked, so any list the caller passes
            // accepts these PriceModel objects.
            list.add(model);
            //当数据为默认推荐项时，就不能够删除了
            if(model.getUuid().equals(TemporaryHourFragment.DEFAULT_PRICEMODE_UUID)){
                model.setCan_delete(0);
            }
        }

    }

    /**
     * 主题模型
     */
    public void mockThemeModel() throws DbException {
        ArrayList<ThemeModel> list = new ArrayList<>();
        // Builds fifteen themes with uuids "1" to "15"; for i=3 the cover path is
        // "themeConfigs/theme3.jpg" and the archive name is "theme3.qnt".
        for (int i = 1; i <= 15; i++ ) {
            ThemeModel themeModel = new ThemeModel();
            themeModel.setUuid(String.valueOf(i));//主题uuid
            themeModel.setCover_url("themeConfigs" + "/" + "theme" + i + ".jpg");
            themeModel.setName("主题" + i);
            themeModel.setZip_name("theme"+i+".qnt");
            themeModel.setCtime(System.currentTimeMillis());
            list.add(themeModel);
        }
        DataCenter.getInstance().getDb().saveBindingId(list);
    }

    /**
     * 生成工资组成模型(薪资)
     * @throws DbException
     */
    public void mockSalaryReportModel() throws DbException{
        List<SalaryReportModel> list = new ArrayList<>();

        //记加班(hv_type_id=1)
        //发放工资  加班工资  记钱 补贴  请假 个人所得税 社保 公积金
        String[] itemList = {"发放工资","加班工资","记钱","补贴","请假","个人所得税","社保","公积金"};
        for (int i = 0; i < itemList.length; i++) {
            SalaryReportModel salaryReportModel = new SalaryReportModel();
            // This block's uuids run from "1" to "8".
            salaryReportModel.setUuid(String.valueOf(i +  1));
            salaryReportModel.setName(itemList[i]);
            salaryReportModel.setCalculation_formula(1);  //计算公式都为1
            salaryReportModel.setHv_type_uuid("1");
            // The first four items get income_type 1 and the rest 2; can_delete is set to 0 for
            // the first three and the fifth, and the others keep their default.
            if (i < 4) {
                if (i < 3) {
                    salaryReportModel.setCan_delete(0);
                }
                salaryReportModel.setIncome_type(1);
            } else {
                if (i == 4) {
                    salaryReportModel.setCan_delete(0);
                }
                salaryReportModel.setIncome_type(2);
            }
            salaryReportModel.setCtime(System.currentTimeMillis());
            list.add(salaryReportModel);
        }


        // 计件(hv_type_id=3)
        // 计件工资  记钱 补贴  个人所得税 社保 公积金
        int startIndex = itemList.length + 1;
        String[] itemList1 = {"计件工资","记钱","补贴","个人所得税","社保","公积金"};
        for (int i = 0; i < itemList1.length; i++) {
            SalaryReportModel salaryReportModel = new SalaryReportModel();
            salaryReportModel.setUuid(String.valueOf(startIndex +  i));
            salaryReportModel.setName(itemList1[i]);
            salaryReportModel.setCalculation_formula(1);  //计算公式都为1
            salaryReportModel.setHv_type_uuid("3");
            salaryReportModel.setCtime(System.currentTimeMillis());
            // The first three items get income_type 1 and the last three 2; only the first two get
            // can_delete 0.
            if (i < 3) {
                if (i < 2) {
                    salaryReportModel.setCan_delete(0);
                }
                salaryReportModel.setIncome_type(1);
            } else {
                salaryReportModel.setIncome_type(2);
            }
            list.add(salaryReportModel);
        }

        // 小时工(hv_type_id=8)
        // 工钱  记钱 补贴  个人所得税 社保 公积金
        startIndex = startIndex + itemList1.length + 1;
        String[] itemList2 = {"工钱","记钱","补贴","个人所得税","社保","公积金"};
        for (int i = 0; i < itemList2.length; i++) {
            SalaryReportModel salaryReportModel = new SalaryReportModel();
            salaryReportModel.setUuid(String.valueOf(startIndex  +  i));
            salaryReportModel.setName(itemList2[i]);
            salaryReportModel.setCalculation_formula(1);  //计算公式都为1
            salaryReportModel.setHv_type_uuid("8");
            salaryReportModel.setCtime(System.currentTimeMillis());
            if (i < 3) {
                if (i < 2) {
                    salaryReportModel.setCan_delete(0);
                }
                salaryReportModel.setIncome_type(1);
            } else {
                salaryReportModel.setIncome_type(2);
            }
            list.add(salaryReportModel);
        }


        // All three blocks are saved together in one call.
        DataCenter.getInstance().getDb().saveBindingId(list);
    }

    public void initDefaultData(){
        // Each step has its own try, so a failure in one still lets the later steps run; errors
        // are only printed.
        try {
            mockHVtype();   //项目类型
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            mockPriceModel();  //薪资模型
        } catch (DbException e) {
            e.printStackTrace();
        }


        try {
            // Stores true in a cache named "redDot" under a key read from a string resource; a
            // missing resource is caught and printed.
            CacheUtility cacheUtility = new CacheUtility(getCtx(), "redDot");  //红点提示
            cacheUtility.saveCache(getCtx().getResources().getString(R.string.dot_yijianfankui),true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            mockThemeModel();
        } catch (DbException e) {
            e.printStackTrace();
        }


        //工资组成 收入|支出
        try {
            mockSalaryReportModel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
