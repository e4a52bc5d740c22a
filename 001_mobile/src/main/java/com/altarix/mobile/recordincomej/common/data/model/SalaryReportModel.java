/*
 * Describes one salary report line: its name, whether it is computed as an amount or a percentage,
 * whether it adds to or deducts from pay, whether it can be deleted, and its hv_type_uuid. The int
 * constants give the values those fields take. compareTo sorts lines by inherited money, largest
 * first.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.data.base.MoneyModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 工资报表项的model
 */
@Table(name = SalaryReportModel.TABLE_NAME, onCreated = "CREATE UNIQUE INDEX salary_report_index ON salary_report(uuid)")
public class SalaryReportModel extends MoneyModel {
    public static final String          TABLE_NAME = "salary_report";
    public static final String SALARY_JIJIAN = "计件工资";
    public static final String SALARY_XIAOSHIGONG = "工钱";
    public static final String SALARY_MONEY = "记钱";
    public static final String SALARY_BASE = "发放工资";
    public static final String SALARY_OVER_WORK = "加班工资";
    public static final String ASK_FOR_LEAVE = "请假";

    /**
     * 计算方式 1为绝对值，2为百分比
     */
    public static final int FORMULA_AMOUNT = 1;
    public static final int FORMULA_PERCENT = 2;

    /**
     * 是否可以删除
     */
    public static final int CAN_NOT_DELETE = 0;
    public static final int CAN_DELETE = 1;

    /**
     * 工资类型，1为收入型，2为扣除型
     */
    public static final int TYPE_INCOME = 1;
    /**
     * calculation_formula, can_delete and income_type all default to 1, which equals
     * FORMULA_AMOUNT, CAN_DELETE and TYPE_INCOME, so a new line is a deletable income amount.
     */
    public static final int TYPE_DEDUCTIVE = 2;

    /**
     * 名称
     */
    @Column(name = "name")
    private String name;

    /**
     * 计算方式，1为绝对值，2为百分比
     */
    @Column(name = "calculation_formula")
    private int calculation_formula = 1;

    /**
     * 百分比具体数值
     */
    @Column(name = "percent")
    private double percent = 0;

    /**
     * 是否可以删除
     */
    @Column(name = "can_delete")
    private int can_delete = 1;

    /**
     * 所属的记工类型
     */
    @Column(name = "hv_type_uuid")
    private String hv_type_uuid = "";

    /**
     * 收入类型
     */
    @Column(name = "income_type")
    private int income_type = 1;

    /**
     * name has no initializer, so it returns null until it is set, and toString prints the text
     * null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCalculation_formula() {
        return calculation_formula;
    }

    public void setCalculation_formula(int calculation_formula) {
        this.calculation_formula = calculation_formula;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public String getHv_type_uuid() {
        return hv_type_uuid;
    }

    public void setHv_type_uuid(String hv_type_uuid) {
        this.hv_type_uuid = hv_type_uuid;
    }

    public int getIncome_type() {
        return income_type;
    }

    public void setIncome_type(int income_type) {
        this.income_type = income_type;
    }

    @Override
    public int compareTo(BaseModel another) {
        // Any MoneyModel may be passed, because only getMoney is read. Larger money returns -1, so
        // it sorts first. Example: 300 against 100 gives -1, and 100 against 300 gives 1.
        return getMoney() > ((MoneyModel)another).getMoney() ? -1 : getMoney() == ((MoneyModel)another).getMoney() ? 0 : 1;
    }

    @Override
    public String toString() {
        // Lists only the fields declared here, not the inherited money.
        return "SalaryReportModel{" +
                "name='" + name + '\'' +
                ", calculation_formula=" + calculation_formula +
                ", percent=" + percent +
                ", can_delete=" + can_delete +
                ", hv_type_uuid='" + hv_type_uuid + '\'' +
                ", income_type=" + income_type +
                '}';
    }


    @Override
    public SalaryReportModel clone() throws CloneNotSupportedException {
        return (SalaryReportModel)super.clone();
    }
}
