/*
 * Holds one calendar day's summary figures for a single record type: day and month, the type's
 * uuid, per-category values with their colors, and the day's DayInfo. Every constructor except the
 * DayInfo one first chains to the three-argument constructor and then fills the fields of one
 * category only. All other numeric fields stay at Java's default of 0. DataController later
 * attaches a DayInfo through setDayInfo and reads the per-type value it needs when it computes a
 * month's maximum.
 */
package com.altarix.mobile.recordincomej.modules.calendar.data;

/**
 * 首页日历查询以及统计返回数据model
 */
public class CalendarDaySumValue {

    /**
     * Set only by a constructor or setDay. An object built from a DayInfo alone keeps 0 here and
     * in month, and null in hvTypeUuid.
     */
    private int day;//中间状态值,并不是表中的field
    private int month;//中间状态值,并不是表中的field
    private double hour;
    private double money;
    private int color; //收入or支出Color
    private double deductedMoney;//扣除项
    private double leaveDays;//请假
    private int leaveColor;
    private int noteCount;//便签
    private int noteColor;
    private int countColor;
    private double countHour;//工时
    private double workHour;
    private int workColor;
    private double hourlyHour;
    private int hourlyColor;
    private double contractCount;//合同
    /**
     * Unlike the other colors this field is a double, so the int color passed to the contract
     * constructor is widened on assignment.
     */
    private double contractColor;//合同

    private String hvTypeUuid;

    private DayInfo dayInfo;

    /**
     * Base constructor that every other constructor except the DayInfo one calls first. It sets
     * only the identifying keys and leaves every value field at 0.
     */
    public CalendarDaySumValue(int month, int day, String hvTypeUuid) {
        this.month = month;
        this.day = day;
        this.hvTypeUuid = hvTypeUuid;
    }

    /**
     * 账本中CDS查询后构造
     *
     * @param month
     * @param day
     * @param hour
     * @param color
     * @param money
     * @param hvTypeUuid
     */
    public CalendarDaySumValue(int month, int day, double hour, int color, double money, String hvTypeUuid) {
        this(month, day, hvTypeUuid);
        this.color = color;
        this.hour = hour;
        this.money = money;
    }

    /**
     * 工时中的值
     *
     * @param day
     * @param month
     * @param color
     * @param money
     * @param hvTypeUuid
     */
    public CalendarDaySumValue(int day, int month, int color, double money, String hvTypeUuid) {
        // Parameters arrive as day then month, the reverse of the other constructors. They are
        // forwarded to the base constructor by name, so the stored fields still line up.
        this(month, day, hvTypeUuid);
        this.color = color;
        this.money = money;
    }

    /**
     * 假勤中的值
     *
     * @param month
     * @param day
     * @param leaveDays
     * @param color
     * @param money
     */
    public CalendarDaySumValue(int month, int day, double money, double leaveDays, int color, String hvTypeUuid) {
        this(month, day, hvTypeUuid);
        this.money = money;
        this.leaveDays = leaveDays;
        // The color argument is stored in leaveColor rather than color, so getColor returns 0 for
        // objects built by this constructor.
        this.leaveColor = color;
    }

    /**
     * 考勤中的值
     */
    public CalendarDaySumValue(int month, int day, double money, double lfhours,
                               String hvTypeUuid, int color) {
        this(month, day, hvTypeUuid);
        this.money = money;
        this.workHour = lfhours;
        this.workColor = color;
    }

    /**
     * Uses the same parameter types as the attendance constructor above, but in the order int,
     * int, double, String, int, double. The compiler picks between the two by argument position,
     * so reordering arguments at a call site moves the hours from workHour to hourlyHour and the
     * color from workColor to hourlyColor.
     */
    public CalendarDaySumValue(int month, int day, double money, String hvTypeUuid, int color, double lfhours) {
        this(month, day, hvTypeUuid);
        this.money = money;
        this.hourlyHour = lfhours;
        this.hourlyColor=color;
    }

    /**
     * 案场统计中的值
     */
    public CalendarDaySumValue(int month, double countcommision, int day,
                               double addedMoney, String hvTypeUuid, int color) {
        // The second argument is the commission and is stored as money, while the day comes third.
        // addedMoney goes into contractCount.
        this(month, day, hvTypeUuid);
        this.money = countcommision;
        this.contractCount = addedMoney;
        this.contractColor = color;
    }

    /**
     * 便签中的值
     */
    public CalendarDaySumValue(int month, int day, String hvTypeUuid, int count, int color) {
        // Only the note count and note color are set; money and hour fields remain 0.
        this(month, day, hvTypeUuid);
        this.noteCount = count;
        this.noteColor = color;
    }

    /**
     * Leaves day, month and hvTypeUuid unset, so the day can only be identified through dayInfo.
     * DataController builds these for days that have no loaded value.
     */
    public CalendarDaySumValue(DayInfo dayInfo) {
        this.dayInfo = dayInfo;
    }

    @Override
    public String toString() {
        // Prints every field, including dayInfo through DayInfo's own toString.
        return "CalendarDaySumValue{" +
                "day=" + day +
                ", month=" + month +
                ", hour=" + hour +
                ", money=" + money +
                ", color=" + color +
                ", deductedMoney=" + deductedMoney +
                ", leaveDays=" + leaveDays +
                ", leaveColor=" + leaveColor +
                ", noteCount=" + noteCount +
                ", noteColor=" + noteColor +
                ", countColor=" + countColor +
                ", countHour=" + countHour +
                ", workHour=" + workHour +
                ", workColor=" + workColor +
                ", hourlyHour=" + hourlyHour +
                ", hourlyColor=" + hourlyColor +
                ", contractCount=" + contractCount +
                ", contractColor=" + contractColor +
                ", hvTypeUuid='" + hvTypeUuid + '\'' +
                ", dayInfo=" + dayInfo +
                '}';
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getDeductedMoney() {
        return deductedMoney;
    }

    public void setDeductedMoney(double deductedMoney) {
        this.deductedMoney = deductedMoney;
    }

    public double getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(double leaveDays) {
        this.leaveDays = leaveDays;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getWorkHour() {
        return workHour;
    }

    public void setWorkHour(double workHour) {
        this.workHour = workHour;
    }

    public String getHvTypeUuid() {
        return hvTypeUuid;
    }

    public void setHvTypeUuid(String hvTypeUuid) {
        this.hvTypeUuid = hvTypeUuid;
    }

    public int getLeaveColor() {
        return leaveColor;
    }

    public void setLeaveColor(int leaveColor) {
        this.leaveColor = leaveColor;
    }

    public int getNoteColor() {
        return noteColor;
    }

    public void setNoteColor(int noteColor) {
        this.noteColor = noteColor;
    }

    public int getWorkColor() {
        return workColor;
    }

    public void setWorkColor(int workColor) {
        this.workColor = workColor;
    }

    /**
     * Returns a double because the field is a double, so callers that treat it as an int color
     * must cast.
     */
    public double getContractColor() {
        return contractColor;
    }

    public void setContractColor(double contractColor) {
        this.contractColor = contractColor;
    }

    public double getContractCount() {
        return contractCount;
    }

    public void setContractCount(double contractCount) {
        this.contractCount = contractCount;
    }

    public int getCountColor() {
        return countColor;
    }

    public void setCountColor(int countColor) {
        this.countColor = countColor;
    }

    public double getCountHour() {
        return countHour;
    }

    public void setCountHour(double countHour) {
        this.countHour = countHour;
    }

    public DayInfo getDayInfo() {
        return dayInfo;
    }

    public void setDayInfo(DayInfo dayInfo) {
        this.dayInfo = dayInfo;
    }

    public double getHourlyHour() {
        return hourlyHour;
    }

    public void setHourlyHour(double hourlyHour) {
        this.hourlyHour = hourlyHour;
    }

    public int getHourlyColor() {
        return hourlyColor;
    }

    public void setHourlyColor(int hourlyColor) {
        this.hourlyColor = hourlyColor;
    }
}
