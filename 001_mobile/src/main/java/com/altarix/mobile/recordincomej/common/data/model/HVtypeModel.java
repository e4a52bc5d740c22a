/*
 * Maps one hv_type row holding a name and three integer settings, stored by xUtils and serialized
 * by Gson through @Expose. The onCreated SQL adds a unique index on uuid, so inserting a second
 * row with the same uuid fails.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.google.gson.annotations.Expose;
import com.altarix.mobile.commonlib.data.base.MoneyModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 *HV Type Model
 */
@Table(
        name = HVtypeModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX hv_type_index ON hv_type(uuid)"
)
public class HVtypeModel extends MoneyModel {

    public static final String TABLE_NAME   = "hv_type";
    @Expose
    @Column(name = "name")
    private String  name = "";
    /**
     * is_opened and is_income are stored as ints, not booleans, and both default to 0. This class
     * gives no meaning to their values.
     */
    @Expose
    @Column(name = "is_opened")
    private int is_opened=0;


    @Expose
    @Column(name = "is_income")
    private int  is_income=0;

    @Expose
    @Column(name = "check_in_period")
    private int  check_in_period = 1;

    public int getIs_income() {
        return is_income;
    }

    public void setIs_income(int is_income) {
        this.is_income = is_income;
    }

    public int getCheck_in_period() {
        return check_in_period;
    }

    public void setCheck_in_period(int check_in_period) {
        this.check_in_period = check_in_period;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_opened() {
        return is_opened;
    }

    public void setIs_opened(int is_opened) {
        this.is_opened = is_opened;
    }

    /**
     * Prints only the four fields declared here, not those inherited from MoneyModel.
     */
    @Override
    public String toString() {
        return "HVtypeModel{" +
                "name='" + name + '\'' +
                ", is_opened=" + is_opened +
                ", is_income=" + is_income +
                ", check_in_period=" + check_in_period +
                '}';
    }
}
