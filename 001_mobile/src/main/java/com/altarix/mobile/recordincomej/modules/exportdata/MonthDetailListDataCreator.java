/*
 * Turns one check-in period's hour/value records into a flat list of display rows, one or more per
 * day. getMonthDetailData loads records of type "0" for calendarCur on a worker task. Its end
 * callback runs filterData, which computes the period bounds, groups records by day of month,
 * builds itemDates for each day of the period and emits rows to the handler. A day without records
 * still gets one row with both first and last flags set and no model.
 */
package com.altarix.mobile.recordincomej.modules.exportdata;

import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.modules.detaillist.ListItemData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MonthDetailListDataCreator {
    private Calendar calendarStart;
    private Calendar calendarEnd;
    private Calendar calendarCur;
    /**
     * Set by getMonthDetailData; when it is null, results are kept only in mItemDatas.
     */
    private onDataGotHandler mDataGotHandler;
    private List<ListItemData> mItemDatas;
    /**
     * Rebuilt by updateItemNum each time filterData runs.
     */
    public ArrayList<Calendar> itemDates;

    public MonthDetailListDataCreator(Calendar calendarCur) {
        this.calendarCur = calendarCur;
    }


    //设置数据更新监听
    public void setOnDataGotHandlerListener(onDataGotHandler aLsner){
        mDataGotHandler=aLsner;
    }

    //创建table数据
    public void getMonthDetailData(onDataGotHandler aLsner) {
        setOnDataGotHandlerListener(aLsner);
        ThreadUtility.startMultiTask(new MultiTask() {
            public List<HourValueModel> listDataCur;

            @Override
            public void doInThread() throws Exception {
                listDataCur = DCCommonMethod.getMonthHvmByType(calendarCur, "0");
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // A null result counts as empty, so each day in the period still yields one empty
                // row.
                if (listDataCur == null) {
                    listDataCur = new ArrayList<>();
                }
                mItemDatas = filterData(listDataCur);
                if(mDataGotHandler!=null){
                    mDataGotHandler.onGot(mItemDatas);
                }
            }
        });
    }

    //填充数据
    public List<ListItemData> filterData(final List<HourValueModel> aData) {
        // Must run before updateItemNum, because it sets calendarStart and calendarEnd, which that
        // method reads.
        updateCalendar();
        final List<ListItemData> tmpData = new ArrayList<>();
        //按日期分组数据
        HashMap<Integer, ArrayList<HourValueModel>> arrDataByDate = getDataAryByDate(aData);
        updateItemNum(aData);
        //将月数据转成item数据
        for (int i = 0; i < itemDates.size(); i++) {
            //如果那天没数据
            if (arrDataByDate.get(itemDates.get(i).get(Calendar.DAY_OF_MONTH)) == null) {
                final ListItemData itemData = new ListItemData();
                itemData.isDayFirstItem = true;
                itemData.isDayEndItem = true;
                itemData.date = itemDates.get(i).get(Calendar.DAY_OF_MONTH);
                itemData.calendar = itemDates.get(i);
                tmpData.add(itemData);
                continue;
            }
            //如果那天有数据
            final ArrayList<HourValueModel> modelsInDay = arrDataByDate.get(itemDates.get(i).get
                    (Calendar
                            .DAY_OF_MONTH));
            for (int j = 0; j < modelsInDay.size(); j++) {
                final HourValueModel model = modelsInDay.get(j);
                final ListItemData itemData = new ListItemData();
                itemData.date = itemDates.get(i).get(Calendar.DAY_OF_MONTH);
                itemData.calendar = itemDates.get(i);
                // A day with one record gets both isDayFirstItem and isDayEndItem on the same row.
                if (j == 0) {
                    itemData.isDayFirstItem = true;
                }
                if (j == modelsInDay.size() - 1) {
                    itemData.isDayEndItem = true;
                }
                itemData.modelData = model;
                tmpData.add(itemData);
            }
        }
        return tmpData;
    }

    public void updateCalendar() {
        // getCheckingDate returns the period as a two-element array, start first and end second.
        Calendar[] cal = DCCommonMethod.getCheckingDate(getCalendarCur());
        calendarStart = cal[0];
        calendarEnd = cal[1];
    }

    public Calendar getCalendarCur() {
        // Falls back to the current date when no calendar was given.
        if (calendarCur == null) {
            calendarCur = Calendar.getInstance();
        }
        return calendarCur;
    }

    /**
     * @描述 获取分组数据
     */
    private HashMap<Integer, ArrayList<HourValueModel>> getDataAryByDate(List<HourValueModel>
                                                                                 arrayList) {
        HashMap<Integer, ArrayList<HourValueModel>> sumArr = new HashMap<>();
        for (int i = 0; i < arrayList.size(); i++) {
            HourValueModel model = arrayList.get(i);
            // Records keep their input order inside each day's list.
            if (sumArr.get(model.getDay()) == null) {
                sumArr.put(model.getDay(), new ArrayList<HourValueModel>());
            }
            sumArr.get(model.getDay()).add(model);
        }
        return sumArr;
    }

    /**
     * @描述 根据考勤起止日期生成每天的日期
     */
    public void updateItemNum(List<HourValueModel> hvDatas) {
        itemDates = new ArrayList<>();
        // 由日期来决定显示的个数
        int num = (int) Math.round((double) (calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) /
                getDayMilSeconds());
        for (int i = 0; i < num; i++) {
            // Each entry is a new Calendar copied from the start and moved by i days through
            // calendar arithmetic, so the entries are separate objects.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(calendarStart.getTimeInMillis());
            calendar.add(Calendar.DATE, i);
            itemDates.add(calendar);
        }
    }

    /**
     * @描述 获取每天毫秒数
     */
    public int getDayMilSeconds() {
        final int hour = 24;
        final int minute = 60;
        final int second = 60;
        final int million = 1000;
        // 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
        return hour * minute * second * million;
    }

    //数据异步监听
    public interface onDataGotHandler {
        /**
         * Called from onThreadEndCall with the built rows.
         */
        void onGot(List<ListItemData> aList);
    }

}
