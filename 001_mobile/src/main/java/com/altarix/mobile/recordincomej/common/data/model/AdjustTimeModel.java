/*
 * Persists an adjustment timestamp linked to an hv_type_uuid and a belong_uuid as a row of the
 * adjust_time table, using xUtils column mappings on top of MoneyModel. Instances compare by
 * adjust_time in ascending order, so sorting a list puts the earliest adjustment first.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.google.gson.annotations.Expose;
import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.data.base.MoneyModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * UserAdjustTime Model
 */
@Table(
        name = AdjustTimeModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX adjust_time_index ON adjust_time(uuid)"
)
public class AdjustTimeModel extends MoneyModel{

    public static final String TABLE_NAME   = "adjust_time";

    @Expose
    @Column(name = "hv_type_uuid")
    private String        hv_type_uuid      = "";

    @Column(name = "adjust_time")
    private long        adjust_time         = 0;


    @Expose
    @Column(name = "belong_uuid")
    private String      belong_uuid         = "";

    public String getBelong_uuid() {
        return belong_uuid;
    }

    public void setBelong_uuid(String belong_uuid) {
        this.belong_uuid = belong_uuid;
    }

    public long getAdjust_time() {
        return adjust_time;
    }

    public void setAdjust_time(long adjust_time) {
        this.adjust_time = adjust_time;
    }

    public String getHv_type_uuid() {
        return hv_type_uuid;
    }

    public void setHv_type_uuid(String hv_type_uuid) {
        this.hv_type_uuid = hv_type_uuid;
    }

    /**
     * 排序 按照调整时间升序排序
     */
    @Override
    public int compareTo(BaseModel another) {
        // The cast requires the argument to be an AdjustTimeModel, and any other BaseModel throws
        // ClassCastException. Explicit comparisons avoid the overflow that subtracting two longs
        // could cause.
        AdjustTimeModel another2 = (AdjustTimeModel) another;

        if (this.adjust_time > another2.adjust_time) {
            return 1;
        }

        if (this.adjust_time < another2.adjust_time) {
            return -1;
        }
        return 0;
    }
}
