/*
 * Holds one entry of chart statistics: a type description with its color, icon and linked uuids,
 * summed and single money and hour figures, a rate multiple with its text form, and a time value.
 * Entries are filled through the two constructors or the setters. initData resets an entry for
 * reuse. compareTo orders entries by rTime ascending, so a sorted list starts with the smallest
 * rTime.
 */
package com.altarix.mobile.recordincomej.common.data.temp;

public class ChartData implements Comparable<ChartData> {
    /*描述*/
    private String typeDesc = "";

    /*统计金额*/
    private double sumSalary;

    /*时薪系数*/
    private double multiple;

    /*工作时长*/
    private double sumHour;

    /*日薪*/
    private double sumDay;

    /**
     * 统计数据对应的金额
     */
    private double singleMoney;

    /**
     * 统计数据对应的小时数
     */
    private double singleHour;

    /**
     * 时薪类型UUID
     */
    private String price_uuid = "";

    /**
     * 工作类型uuid
     */
    private String hvTypeUuid = "";

    /**
     * 工作类型的颜色
     */
    private int color;

    /**
     * 工作类型ICON的HEX
     */
    private String icon = "";

    /**
     * 工资记录的UUID
     */
    private String hourValueUuid;

    /**
     * Sort key read by compareTo; only the first constructor and setrTime set it, and initData
     * puts it back to 0.
     */
    private long rTime;


    /**
     * Text form of the multiple; it starts empty and initData sets it empty again.
     */
    private String multipleStr = "";

    public ChartData() {
    }

    /**
     * Sets the time and identifying fields only; every amount, hour and multiple stays 0 and color
     * stays 0 until a setter changes them.
     */
    public ChartData(long rTime, String typeDesc, String price_uuid, String icon, String hvTypeUuid) {
        this.rTime = rTime;
        this.typeDesc = typeDesc;
        this.price_uuid = price_uuid;
        this.icon = icon;
        this.hvTypeUuid = hvTypeUuid;
    }

    /**
     * Sets multiple and color but no time or icon, so entries built this way all keep rTime 0 and
     * compare as equal to each other.
     */
    public ChartData(String typeDesc, double multiple, String price_uuid, int color, String hvTypeUuid) {
        this.typeDesc = typeDesc;
        this.multiple = multiple;
        this.price_uuid = price_uuid;
        this.color = color;
        this.hvTypeUuid = hvTypeUuid;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public double getSumSalary() {
        return sumSalary;
    }

    public void setSumSalary(double sumSalary) {
        this.sumSalary = sumSalary;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public double getSumHour() {
        return sumHour;
    }

    public void setSumHour(double sumHour) {
        this.sumHour = sumHour;
    }

    public String getPrice_uuid() {
        return price_uuid;
    }

    public void setPrice_uuid(String price_uuid) {
        this.price_uuid = price_uuid;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getSumDay() {
        return sumDay;
    }

    public void setSumDay(double sumDay) {
        this.sumDay = sumDay;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHvTypeUuid() {
        return hvTypeUuid;
    }

    public void setHvTypeUuid(String hvTypeUuid) {
        this.hvTypeUuid = hvTypeUuid;
    }

    public double getSingleMoney() {
        return singleMoney;
    }

    public void setSingleMoney(double singleMoney) {
        this.singleMoney = singleMoney;
    }

    public double getSingleHour() {
        return singleHour;
    }

    public void setSingleHour(double singleHour) {
        this.singleHour = singleHour;
    }

    public String getMultipleStr() {
        return multipleStr;
    }

    public void setMultipleStr(String multipleStr) {
        this.multipleStr = multipleStr;
    }

    public String getHourValueUuid() {
        return hourValueUuid;
    }

    public void setHourValueUuid(String hourValueUuid) {
        this.hourValueUuid = hourValueUuid;
    }

    public long getrTime() {
        return rTime;
    }

    public void setrTime(long rTime) {
        this.rTime = rTime;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Resets the fields an entry is reused with: multiple goes to 1 rather than 0, color goes
        // to a fixed value, and hourValueUuid (null on a new object) becomes empty. sumHour,
        // sumDay and hvTypeUuid keep their current values.
        this.setrTime(0L);
        this.setTypeDesc("");
        this.setSumSalary(0);
        this.setMultiple(1);
        this.setPrice_uuid("");
        this.setColor(0x655f5f);
        this.setIcon("");
        this.setMultipleStr("");
        this.setSingleHour(0);
        this.setSingleMoney(0);
        this.setHourValueUuid("");
    }

    @Override
    public String toString() {
        // Lists every field by name, with string values in single quotes.
        return "ChartData{" +
                "typeDesc='" + typeDesc + '\'' +
                ", sumSalary=" + sumSalary +
                ", multiple=" + multiple +
                ", sumHour=" + sumHour +
                ", sumDay=" + sumDay +
                ", singleMoney=" + singleMoney +
                ", singleHour=" + singleHour +
                ", price_uuid='" + price_uuid + '\'' +
                ", hvTypeUuid='" + hvTypeUuid + '\'' +
                ", color=" + color +
                ", icon='" + icon + '\'' +
                ", hourValueUuid='" + hourValueUuid + '\'' +
                ", rTime=" + rTime +
                ", multipleStr='" + multipleStr + '\'' +
                '}';
    }

    @Override
    public int compareTo(ChartData another) {
        // Compares with explicit tests instead of subtracting, since the difference of two longs
        // cast to int could overflow or flip its sign. For rTime 5 against 9 the second test
        // returns -1, and equal times return 0.
        if (this.rTime > another.rTime) {
            return 1;
        }

        if (this.rTime < another.rTime) {
            return -1;
        }

        return 0;
    }
}
