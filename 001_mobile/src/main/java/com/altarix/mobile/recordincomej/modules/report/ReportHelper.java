/*
 * Builds a monthly salary report for one type id. It copies the stored report items from
 * DataCenter, fills each item's money from monthly sums for the given calendar, splits the items
 * into income and deduction lists, and computes income, deduction and net totals.
 * getSalaryReportList drives the work through getSalaryReportModelList and updateBaseSalary. It
 * leaves its totals in fields read through the three getters, so those getters reflect only the
 * most recent build.
 */
package com.altarix.mobile.recordincomej.modules.report;

import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 月报告帮助类
 */

public class ReportHelper {
    /**
     * Running totals for the last built report; each getSalaryReportList call resets them
     * before summing.
     */
    private double sumMoney = 0.0;
    private double sumIncome = 0.0;
    private double sumDeduction = 0.0;
    private List<SalaryReportModel> salaryReportList;

    public ReportHelper(){

    }

    /**
     * For type "2" the constructor returns at once, so no list is built, salaryReportList stays
     * null and all three totals stay 0.0.
     */
    public ReportHelper(String hv_type_uuid, Calendar calendarCur, boolean isShowFaFang){
        if (hv_type_uuid.equals("2")){
            return;
        }
        salaryReportList = getSalaryReportList(hv_type_uuid, calendarCur, isShowFaFang);
    }
    /**
     * Returns sorted clones of DataCenter's items for the type, so setting money on them leaves
     * the models held by DataCenter as they are. An item whose clone throws is skipped after its
     * stack trace is printed.
     */
    public List<SalaryReportModel> getSalaryReportModelList(String hv_type_uuid){
        List<SalaryReportModel> listCur = new ArrayList<>();
        List<SalaryReportModel> list = DataCenter.getInstance().getSalaryReportModelList(hv_type_uuid);
        for (SalaryReportModel srm : list) {
            try {
                listCur.add(srm.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(listCur);
        return listCur;
    }
    /**
     * 返回工资报表内列表
     * @param hv_type_uuid hvType类型
     * @param calendarCur 日历
     * @param isShowFaFang  是否显示发放工资
     * @return  List
     */
    public List<SalaryReportModel> getSalaryReportList(String hv_type_uuid, Calendar calendarCur, boolean isShowFaFang){
        List<SalaryReportModel> list = new ArrayList<>();
        // Only "1", "3" and "8" load items; any other type leaves the list empty, giving an empty
        // report and zero totals.
        switch (hv_type_uuid){
            case "1":
                //月
                list = getSalaryReportModelList("1");
                break;
            case "3":
                list = getSalaryReportModelList("3");
                break;
            case "8":
                list = getSalaryReportModelList("8");
                break;
        }
        // The totals are reset because every call reuses the same fields.
        sumMoney = 0.0;
        sumIncome = 0.0;
        sumDeduction = 0.0;
        List<SalaryReportModel> listIncome = new ArrayList<>();
        List<SalaryReportModel> listDeduction = new ArrayList<>();
        for (SalaryReportModel srm: list
        ) {
            double money = 0.0;
            // Items with names not listed here keep the money they already hold, while the local
            // money stays 0.0 for them.
            switch (srm.getName()){
                case "发放工资":
                case "计件工资":
                case "工钱":
                    money = updateBaseSalary(srm.getHv_type_uuid(), calendarCur);
                    srm.setMoney(money);
                    break;
                case "加班工资":
                    money = DCCommonMethod.getSumMoney(calendarCur, "1");
                    srm.setMoney(money);
                    break;
                case "记钱":
                    money = DCCommonMethod.getSumMoney(calendarCur, "4");
                    srm.setMoney(money);
                    break;
                case "请假":
                    money = DCCommonMethod.getSumMoney(calendarCur, "5");
                    srm.setMoney(money);
                    break;
            }
            // A "记钱" item whose monthly sum is 0.0 is left out of both lists. Because the local
            // money is set only for the named cases, this check can drop only that one name.
            if (money == 0.0 && srm.getName().equals("记钱")){
                continue;
            }
            if (srm.getIncome_type() == 1){
                // Income is summed before the hide check, so a hidden "发放工资" item still counts
                // toward sumIncome and toward the percent deductions below.
                sumIncome += srm.getMoney();
                if (!isShowFaFang && srm.getName().equals("发放工资")){
                    continue;
                }
                listIncome.add(srm);
            }else{
                listDeduction.add(srm);
            }
        }
        // Percent deductions run after the first loop because they need the full income sum. With
        // sumIncome 5000 and percent 10, the item becomes -500, sumDeduction becomes -500 and
        // sumMoney becomes 4500.
        for (SalaryReportModel srm: listDeduction
        ) {
            if (srm.getCalculation_formula() == 2){
                //百分比
                srm.setMoney(-DataUtility.multiply(sumIncome, DataUtility.divide(srm.getPercent(), 100d)));
            }
            sumDeduction += srm.getMoney();
        }
        sumMoney = sumIncome + sumDeduction;
        //排序
        Collections.sort(listIncome);
        // Each list is sorted in its natural order, and the deductions are then reversed, so they
        // follow the incomes in the opposite order.
        Collections.sort(listDeduction);
        //扣除项目
        Collections.reverse(listDeduction);

        // list holds only fresh clones here, so it is cleared and refilled with the incomes first
        // and then the deductions.
        list.clear();
        list.addAll(listIncome);
        list.addAll(listDeduction);
        return list;
    }

    /**
     * 更新基本工资
     * @param hv_type_uuid  hvType
     * @param calendarCur   日历
     */
    public double updateBaseSalary(String hv_type_uuid, Calendar calendarCur) {
        // This local shadows the field, so the method only returns the amount and leaves the
        // report totals unchanged. Types other than "1", "3" and "8" give 0.0.
        double sumMoney = 0.0;
        switch (hv_type_uuid) {
            case "1":
                //月
                sumMoney = DataCenter.getInstance().getActuallyMonthSalary(calendarCur);
                break;
            case "3":
                sumMoney = DCCommonMethod.getSumMoney(calendarCur, "3");
                break;
            case "8":
                sumMoney = DCCommonMethod.getSumMoney(calendarCur, "8");
                break;
        }
        return sumMoney;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public double getSumIncome() {
        return sumIncome;
    }

    public double getSumDeduction() {
        return sumDeduction;
    }
}
