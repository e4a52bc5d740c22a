/*
 * Holds one list row: a HourValueModel plus flags marking whether it opens or closes its day, and
 * a calendar and date that callers fill in.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import java.util.Calendar;

public class ListItemData {
    public HourValueModel modelData;
    public boolean isDayFirstItem = false;
    public boolean isDayEndItem = false;
    public Calendar calendar;
    public int date;

    public ListItemData() {
    }

    public ListItemData(HourValueModel model) {
        modelData = model;
    }

}
