/*
 * Stores one month_salary row with monthly and hourly amounts, a salary mode, working days per
 * month and an adjustment time, keyed to an hv_type_uuid. Each value is kept independently:
 * setting month_salary leaves hour_salary unchanged, and no method here computes one from the
 * other.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.google.gson.annotations.Expose;
import com.altarix.mobile.commonlib.data.base.MoneyModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Salary Model
 */
@Table(
        name = SalaryModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX month_salary_index ON month_salary(uuid)"
)
public class SalaryModel extends MoneyModel {
    public static final String TABLE_NAME   = "month_salary";
    /**
     * FIXED_MODE is 0, the same as the salary_mode default, so a new row starts in fixed mode.
     */
    public static final int FIXED_MODE = 0;
    public static final int UNFIXED_MODE = 1;
    @Column(name = "month_salary")
    private double          month_salary    = 0;
    @Column(name = "hour_salary")
    private double          hour_salary  = 0;
    @Expose
    @Column(name = "hv_type_uuid")
    private String          hv_type_uuid = "";

    /**
     * 设置的工资模式
     * FIXED_MODE 或 UNFIXED_MODE
     */
    @Column(name = "salary_mode")
    private int             salary_mode = 0;
    /**
     * 每个月的工作天数
     */
    @Column(name = "working_days")
    private double          working_days = 21.75;

    /**
     * adjust_time is stored as a plain long and is not exposed to Gson.
     */
    @Column(name = "adjust_time")
    private long        adjust_time         = 0;

    public double getMonth_salary() {
        return month_salary;
    }

    public void setMonth_salary(double month_salary) {
        this.month_salary = month_salary;
    }

    public void setHour_salary(double hour_salary) {
        this.hour_salary = hour_salary;
    }

    public double getHour_salary() {
        return hour_salary;
    }

    public String getHv_type_uuid() {
        return hv_type_uuid;
    }

    public void setHv_type_uuid(String hv_type_id) {
        this.hv_type_uuid = hv_type_id;
    }

    public long getAdjust_time() {
        return adjust_time;
    }

    public void setAdjust_time(long adjust_time) {
        this.adjust_time = adjust_time;
    }

    public double getWorking_days() {
        return working_days;
    }

    /**
     * Accepts any value, including 0. The default of 21.75 applies only to rows that never set it.
     */
    public void setWorking_days(double working_days) {
        this.working_days = working_days;
    }

    public int getSalary_mode() {
        return salary_mode;
    }

    public void setSalary_mode(int salary_mode) {
        this.salary_mode = salary_mode;
    }

    @Override
    public String toString() {
        return "SalaryModel{" +
                "month_salary=" + month_salary +
                ", hour_salary=" + hour_salary +
                ", hv_type_uuid='" + hv_type_uuid + '\'' +
                ", salary_mode=" + salary_mode +
                ", working_days=" + working_days +
                ", adjust_time=" + adjust_time +
                '}';
    }
}
