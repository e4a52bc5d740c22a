/*
 * Holds the summary for one day, keyed by month, day and a type UUID, with separate groups for
 * hours, money, leave, work hours, contract counts and notes, each with its own color. Every
 * constructor chains to the three-argument one and fills one group, so every other field keeps its
 * zero or null default until a setter changes it. toString prints every field.
 */
package com.altarix.mobile.recordincomej.common.data;

public class DaySumValue {
    private int day;
    private int month;
    private double hour;
    private double money;
    private int color;
    private double deductedMoney;
    private double leaveDays;
    private int leaveColor;
    private int noteCount;
    private int noteColor;
    private int countColor;
    /**
     * No constructor assigns countHour, countColor or deductedMoney, so they are zero until their
     * setters are called.
     */
    private double countHour; //统计的小时生
    private double workHour;
    private int workColor;
    private double contractCount;
    /**
     * Unlike the other colors this field is a double, so the int color passed to its constructor
     * is widened and the getter returns a double.
     */
    private double contractColor;
    private String hvTypeUuid;

    /**
     * The argument order is month then day, and the other constructors pass their values to it in
     * that order.
     */
    public DaySumValue(int month, int day, String hvTypeUUID) {
        this.day = day;
        this.month = month;
        this.hvTypeUuid = hvTypeUUID;
    }

    /**
     * The argument types pick the overload: with int arguments in the third, fourth and fifth
     * positions, this constructor and the leave one below both apply and neither is more specific,
     * so the call is ambiguous and does not compile.
     */
    public DaySumValue(int month, int day, double hour, int color, double money, String hvTypeUUID) {
        this(month, day, hvTypeUUID);
        this.color = color;
        this.hour = hour;
        this.money = money;
    }

    /**
     * Day comes before month here, unlike every other constructor, and the two are swapped when
     * delegating, so new DaySumValue(5, 3, ...) means day 5 of month 3. The hour field stays 0.
     */
    public DaySumValue(int day, int month, int color, double money, String hvTypeUUID) {
        this(month, day, hvTypeUUID);
        this.color = color;
        this.money = money;
    }

    /**
     * The summed value goes into money, and leaveDays and leaveColor make up the leave group.
     */
    public DaySumValue(int month, int day, double sumValue, double leaveDays, int leaveColor, String hvTypeUUID) {
        this(month, day, hvTypeUUID);
        this.money = sumValue;
        this.leaveDays = leaveDays;
        this.leaveColor = leaveColor;
    }

    /**
     * The color comes last, after the UUID. sumHour is stored as workHour, not hour.
     */
    public DaySumValue(int month, int day, double sumValue, double sumHour, String hvTypeUUID, int workColor) {
        this(month, day, hvTypeUUID);
        this.money = sumValue;
        this.workHour = sumHour;
        this.workColor = workColor;
    }

    /**
     * Money comes second and day third, so the int order differs from the other constructors. The
     * color goes into contractColor, not color.
     */
    public DaySumValue(int month, double money, int day, double sumCount, String hvTypeUUID, int color) {
        this(month, day, hvTypeUUID);
        this.money = money;
        this.contractCount = sumCount;
        this.contractColor = color;
    }

    /**
     * Only the note group is filled, so money stays 0.
     */
    public DaySumValue(int month, int day, String hvTypeUUID, int noteCount, int color) {
        this(month, day, hvTypeUUID);
        this.noteCount = noteCount;
        this.noteColor = color;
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

    @Override
    public String toString() {
        // Fields appear in declaration order. Only the UUID is quoted, and a null UUID prints as
        // null.
        return "DaySumValue{" +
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
                ", contractCount=" + contractCount +
                ", contractColor=" + contractColor +
                ", hvTypeUuid='" + hvTypeUuid + '\'' +
                '}';
    }
}
