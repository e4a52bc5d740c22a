/*
 * Holds one hour_value entry: a record timestamp, an hour count stored as a scaled long, links to
 * type, price and tag rows, and date columns derived from the timestamp. setRtime calls dateInit,
 * which rewrites year, month, day, the_date and the_hour from rtime. Those columns match rtime
 * only when rtime is changed through setRtime, or when dateInit is called afterwards. Hours pass
 * through the inherited fakeLen in getHour and setHour, and moneyInit copies the hour value into
 * the inherited money.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.support.utils.DataUtility;

import java.util.Calendar;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Hour Value Model
 */
@Table(
        name = HourValueModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX hv_index ON hour_value(uuid)"
)
public class HourValueModel extends MoneyModel {

    public static final String          TABLE_NAME = "hour_value";

    /**
     * getHourByUnit compares the unit against this label, and an entry whose unit_name equals it
     * has its hours divided by 8.
     */
    public static final String          UNIT_DAY = "天";
    public static final String          UNIT_HOUR = "小时";

    @Expose
    @Column(name = "rtime")
    private long          rtime                   =0;

    @Expose
    @Column(name = "hv_type_uuid")
    private String          hv_type_uuid        = "";

    /**
     * Stores hours multiplied by fakeLen as a long, so fractional hours are kept as whole numbers
     * in the database. Read and write it through getHour and setHour.
     */
    @Expose
    @Column(name = "fake_hour")
    private long            fake_hour           = 0;

    @Expose
    @Column(name = "hour_constitution")
    private String          hour_constitution = "";

    @Expose
    @Column(name = "price_uuid")
    private String          price_uuid          = "";

    @Expose
    @Column(name = "tag_uuid")
    private String          tag_uuid            = "";

    @Expose
    @Column(name = "content")
    private String          content             = "";

    /**
     * year, month and day are written by dateInit. month follows Calendar.MONTH and is zero-based,
     * so March is stored as 2.
     */
    @Column(name = "year")
    public int year=0;

    @Column(name = "month")
    public int month=0;

    @Column(name = "day")
    public int day=0;

    @Expose
    @Column(name = "photo")
    public String photo = "";

    @Column(name = "photo_synced")
    public int photo_synced = 0;

    /**
     * the_date and the_hour are also filled by dateInit. Their defaults of 20150101 and 1 apply
     * only until rtime is set through setRtime.
     */
    @Expose
    @SerializedName("the_date")
    @Column(name = "the_date")
    public int the_date = 20150101;
    @Expose
    @SerializedName("the_hour")
    @Column(name = "the_hour")
    public int the_hour = 1;

    @Column(name = "unit_name")
    public String unit_name = "";

    public String getHour_constitution() {
        return hour_constitution;
    }

    public void setHour_constitution(String hour_constitution) {
        this.hour_constitution = hour_constitution;
    }

    public String getTag_uuid() {
        return tag_uuid;
    }

    public void setTag_uuid(String tag_uuid) {
        this.tag_uuid = tag_uuid;
    }

    public String getHv_type_uuid() {
        return hv_type_uuid;
    }

    public void setHv_type_uuid(String hv_type_uuid) {
        this.hv_type_uuid = hv_type_uuid;
    }

    public long getRtime() {
        return rtime;
    }

    public Calendar getRtimeCalendar() {
        // Builds a new Calendar in the default time zone on each call, so a caller can change it
        // without affecting this entry.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getRtime());
        return calendar;
    }

    public void setRtime(long rtime) {
        this.rtime = rtime;
        // Recomputing the derived date columns here keeps them in step with rtime. Assigning rtime
        // any other way leaves them stale.
        dateInit();
    }

    public double getHour() {
        return DataUtility.divide(fake_hour , fakeLen);
    }

    public void setHour(double hour) {
        // Multiplies by fakeLen and converts the result to long through DataUtility.castToLong, so
        // precision finer than one part in fakeLen is lost.
        this.setFake_hour(DataUtility.castToLong(DataUtility.multiply(hour , fakeLen)));
    }

    /**
     * Returns the raw scaled value widened to double, not the hour count.
     */
    public double getFake_hour() {
        return fake_hour;
    }

    public void setFake_hour(long fake_hour) {
        this.fake_hour = fake_hour;
    }

    public String getPrice_uuid() {
        return price_uuid;
    }

    public void setPrice_uuid(String price_uuid) {
        this.price_uuid = price_uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPhoto_synced() {
        return photo_synced;
    }

    public void setPhoto_synced(int photo_synced) {
        this.photo_synced = photo_synced;
    }

    public int getThe_date() {
        return the_date;
    }

    public void setThe_date(int the_date) {
        this.the_date = the_date;
    }

    public int getThe_hour() {
        return the_hour;
    }

    public void setThe_hour(int the_hour) {
        this.the_hour = the_hour;
    }

    public void moneyInit() {
        // Sets the inherited money to the hour count. Call it after setHour or setFake_hour,
        // otherwise money keeps the old figure.
        this.setMoney(this.getHour());
    }

    /**
     * @return 工时的单位名称
     */
    public String getUnit_name() {
        return unit_name;
    }

    public String getUnit_name(PriceModel aModel) {
        // Falls back to the price's unit only when this entry's unit_name is null or empty. aModel
        // is dereferenced only in that case.
        return TextUtils.isEmpty(unit_name) ? aModel.getUnit_name() : unit_name;
    }

    /**
     * 单位为天时按每天8小时折算
     */
    public double getHourByUnit() {
        // Uses the no-argument getUnit_name, so an empty unit never falls back to a price and
        // returns plain hours. Example: with unit 天 and getHour 16.0, the result is 2.0.
        return getUnit_name().equals(UNIT_DAY) ? DataUtility.divide(this.getHour() , 8.0) : this.getHour();
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }


    public void dateInit() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getRtime());
        this.setYear(calendar.get(Calendar.YEAR));
        this.setMonth(calendar.get(Calendar.MONTH));
        this.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Packs the date as yyyyMMdd digits; Calendar.MONTH is zero-based, so one is added. For 5
        // March 2015 this gives 2015*10000 + 3*100 + 5 = 20150305, like the field default 20150101.
        this.the_date = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs from 0 to 23, so an entry at 14:30 gets the_hour 14.
        this.the_hour = calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public String toString() {
        return "HourValueModel{" +
                "rtime=" + rtime +
                ", hv_type_uuid='" + hv_type_uuid + '\'' +
                ", fake_hour=" + fake_hour +
                ", hour_constitution='" + hour_constitution + '\'' +
                ", price_uuid='" + price_uuid + '\'' +
                ", tag_uuid='" + tag_uuid + '\'' +
                ", content='" + content + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", photo='" + photo + '\'' +
                ", photo_synced=" + photo_synced +
                ", the_date=" + the_date +
                ", the_hour=" + the_hour +
                ", unit_name='" + unit_name + '\'' +
                '}';
    }
}
