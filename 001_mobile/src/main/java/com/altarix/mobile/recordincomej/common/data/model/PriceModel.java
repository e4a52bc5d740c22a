/*
 * Maps one price row with a name, a linked hv_type_uuid, display fields, a sort index and a
 * multiple stored scaled by the inherited fakeLen. getMultiple and getMultipleStr divide the
 * stored value back, and getMoneyStr formats the inherited scaled money the same way. compareTo
 * orders prices by index_of_sort in ascending order.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.google.gson.annotations.Expose;
import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.support.utils.DataUtility;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 *Price Model
 */
@Table(
        name = PriceModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX price_index ON price(uuid)"
)
public class PriceModel extends MoneyModel {
    public static final String TABLE_NAME   = "price";

    @Expose
    @Column(name = "name")
    private String          name = "";

    @Expose
    @Column(name = "hv_type_uuid")
    private String          hv_type_uuid = "";

    @Column(name = "belonghv_type")
    private int             belonghv_type = 0;

    @Column(name = "img")
    private String          img = "";

    @Column(name = "color")
    private int             color = 0;

    @Column(name = "unit_name")
    private String          unit_name = "";

    /**
     * index_of_sort has no initializer, so a new price sorts at 0 until it is set.
     */
    @Column(name = "index_of_sort")
    private long            index_of_sort;

    /**
     * 是否可以被删除
     * 0不能删除，1可以删除
     */
    @Column(name = "can_delete")
    private int             can_delete = 1;

    /**
     * Holds the multiple times fakeLen as a double. Unlike HourValueModel.fake_hour, it is never
     * converted to long.
     */
    @Expose
    @Column(name = "fake_multiple")
    private double          fake_multiple = 0;

    public int getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getImg() {
        return img;
    }

    public int getBelonghv_type() {
        return belonghv_type;
    }

    public void setBelonghv_type(int belonghv_type) {
        this.belonghv_type = belonghv_type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getHv_type_uuid() {
        return hv_type_uuid;
    }

    public void setHv_type_uuid(String hv_type_uuid) {
        this.hv_type_uuid = hv_type_uuid;
    }

    public double getMultiple() {
        return DataUtility.divide(fake_multiple , fakeLen);
    }

    public String getMultipleStr() {
        return DataUtility.formatNumber(DataUtility.divide(fake_multiple , fakeLen));
    }

    /**
     * Divides the inherited getFakeMon by fakeLen before formatting, the same way getMultipleStr
     * unscales fake_multiple.
     */
    public String getMoneyStr() {
        return DataUtility.formatNumber(DataUtility.divide(getFakeMon(), fakeLen));
    }

    public void setMultiple(double multiple) {
        // Callers pass the plain multiple, for example 1.5, and the scaled value is stored.
        // getMultiple later divides by fakeLen to return 1.5.
        this.setFake_multiple(DataUtility.multiply(multiple, fakeLen));
    }

    public double getFake_multiple() {
        return fake_multiple;
    }

    public void setFake_multiple(double fake_multiple) {
        this.fake_multiple = fake_multiple;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIndex_of_sort() {
        return index_of_sort;
    }

    public void setIndex_of_sort(long index_of_sort) {
        this.index_of_sort = index_of_sort;
    }

    @Override
    public String toString() {
        return "PriceModel{" +
                "name='" + name + '\'' +
                ", hv_type_uuid='" + hv_type_uuid + '\'' +
                ", belonghv_type=" + belonghv_type +
                ", img='" + img + '\'' +
                ", color=" + color +
                ", unit_name='" + unit_name + '\'' +
                ", index_of_sort=" + index_of_sort +
                ", can_delete="+can_delete+
                ", fake_multiple=" + fake_multiple +
                '}';
    }

    @Override
    public int compareTo(BaseModel another) {
        // The cast requires another to be a PriceModel, and any other BaseModel throws
        // ClassCastException.
        PriceModel anotherModel = (PriceModel)another;
        // Chained comparisons avoid the overflow risk of subtracting longs. Equal indexes compare
        // as 0.
        return index_of_sort > anotherModel.getIndex_of_sort() ? 1 :
                index_of_sort == anotherModel.getIndex_of_sort() ? 0 : -1;
    }

    @Override
    public PriceModel clone() throws CloneNotSupportedException {
        return (PriceModel)super.clone();
    }
}
