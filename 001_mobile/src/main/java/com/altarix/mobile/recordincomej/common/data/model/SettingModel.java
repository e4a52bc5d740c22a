/*
 * Stores one row of the setting table. The only setting here is the leave unit, kept as UNIT_DAY
 * or UNIT_HOUR, with day as the default.
 */
package com.altarix.mobile.recordincomej.common.data.model;

import com.altarix.mobile.commonlib.data.base.SyncModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Setting model
 */
@Table(
        name = SettingModel.TABLE_NAME,
        onCreated = "CREATE UNIQUE INDEX setting_index ON setting(uuid)"
)
public class SettingModel extends SyncModel {

    public static final String  TABLE_NAME          = "setting";

    public static final int UNIT_DAY = 1;
    public static final int UNIT_HOUR = 2;

    @Column(name = "leave_unit")
    private int leave_unit = UNIT_DAY;

    public int getLeave_unit() {
        return leave_unit;
    }

    public void setLeave_unit(int leave_unit) {
        this.leave_unit = leave_unit;
    }

    public String getLeaveUnitName() {
        // Any value other than UNIT_DAY yields the hour label, not only UNIT_HOUR. The two labels
        // match HourValueModel's unit strings.
        return leave_unit == UNIT_DAY ? "天" : "小时";
    }
    @Override
    public String toString() {
        return "SettingModel{" +
                "leave_unit=" + leave_unit +
                '}';
    }
}
