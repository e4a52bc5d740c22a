/*
 * Turns a list of HourValueModel records into the flat row list of a RecyclerView, with one row
 * per record and one empty row for each listed day that has none, then binds each row's day card.
 * filterData drives the build: updateCalendar fetches the range from
 * DCCommonMethod.getCheckingDate, getDataAryByDate groups records by day number with the newest
 * mtime first, and updateItemNum picks the listed days. Each row carries first-of-day and
 * end-of-day flags, which onBindViewHolder turns into a card background and into which labels are
 * shown. Set the type model and current date before updateData, because each rebuild reads the
 * range again.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DayInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 数据集合适配器
 */
public class HVAdapterNew extends RecyclerView.Adapter {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    public static final int ITEM_TYPE_DATE_TOP = 1;
    public static final int ITEM_TYPE_DATE_MID = 2;
    public static final int ITEM_TYPE_DATE_BOT = 3;
    public static final int ITEM_TYPE_DATE_NO_DATA = 4;
    public static boolean isAddRecord = false;
    /**
     * calendarEnd and calendarStart are the range bounds, replaced on every filterData through
     * updateCalendar; only listType 1 reads them.
     */
    public Calendar calendarEnd;
    public Calendar calendarStart;
    /**
     * A value of 1 lists every day of the range; any other value lists only days that hold
     * records. The value is also passed to each holder.
     */
    public int listType;
    private final BaseActivity mAty;

    /**
     * Flat rows in display order, rebuilt by filterData; getItemCount and onBindViewHolder index
     * into it by adapter position.
     */
    private List<ListItemData> mItemDatas;
    public ArrayList<Calendar> itemDates;
    private Calendar calendarCur;
    /**
     * Its uuid selects the range in getCheckingDate; while it is null, "0" is passed instead.
     */
    private BaseModel hVtypeModel;

    /**
     * Rows are built at once, while hVtypeModel and calendarCur are still unset, so the first
     * range comes from "0" and the current moment.
     */
    public HVAdapterNew(BaseActivity aContext, List<HourValueModel> aData, int aType) {
        this.listType = aType;
        this.mAty = aContext;
        // 过滤数据
        mItemDatas = filterData(aData);
    }

    /**
     * 将数据进行处理
     *
     * @param aData
     * @return
     */
    public List<ListItemData> filterData(List<HourValueModel> aData) {
        updateCalendar();
        List<ListItemData> tmpData=new  ArrayList<ListItemData>();
        // 按日期对数据分组
        HashMap<Integer, ArrayList<HourValueModel>> arrDataByDate = getDataAryByDate(aData);
        updateItemNum(aData);
        // Rows follow the order of itemDates; a day is matched to its record group by day of month
        // alone.
        for (int i = 0; i < itemDates.size(); i++) {

            // 如果本日没数据
            if (arrDataByDate.get(itemDates.get(i).get(Calendar.DAY_OF_MONTH)) == null) {
                // A day with no records still gets one row, flagged both first and end so it binds
                // as a whole card, with modelData left null to mark it empty.
                ListItemData itemData = new ListItemData();
                itemData.isDayFirstItem = true;
                itemData.isDayEndItem = true;
                itemData.date = itemDates.get(i).get(Calendar.DAY_OF_MONTH);
                itemData.calendar = itemDates.get(i);
                tmpData.add(itemData);
                continue;
            }
            // 处理本日存在数据的情况
            ArrayList<HourValueModel> modelsInDay = arrDataByDate.get(itemDates.get(i).get(Calendar.DAY_OF_MONTH));
            for (int j = 0; j < modelsInDay.size(); j++) {
                HourValueModel model = modelsInDay.get(j);
                ListItemData itemData = new ListItemData();
                itemData.date = itemDates.get(i).get(Calendar.DAY_OF_MONTH);
                itemData.calendar = itemDates.get(i);
                // With three records in a day, rows j=0, 1 and 2 get first, neither and end; a
                // single record gets both flags, the same as an empty day.
                if (j == 0) itemData.isDayFirstItem = true;
                if (j == (modelsInDay.size() - 1)) itemData.isDayEndItem = true;
                itemData.modelData = model;
                tmpData.add(itemData);
            }
        }

        return tmpData;
    }

    /**
     * Groups records under their getDay() value, keeping each group ordered from the largest mtime
     * to the smallest.
     */
    private HashMap<Integer, ArrayList<HourValueModel>> getDataAryByDate(List<HourValueModel> arrayList) {
        HashMap<Integer, ArrayList<HourValueModel>> sumArr = new HashMap<Integer, ArrayList<HourValueModel>>();
        for (int i = 0; i < arrayList.size(); i++) {
            HourValueModel model = arrayList.get(i);
            if (sumArr.get(model.getDay()) == null) {
                sumArr.put(model.getDay(), new ArrayList<HourValueModel>());
            }
            ArrayList<HourValueModel> arrayList1 = sumArr.get(model.getDay());
            if (arrayList1.size() == 0) {
                arrayList1.add(model);
            } else {
                boolean isInsert = false;
                for (int j = 0; j < arrayList1.size(); j++) {
                    // The model goes in before the first entry whose mtime is not larger. Mtimes
                    // arriving as 5, 9, 7 give [5], then [9,5], then [9,7,5]; an equal mtime goes
                    // ahead of the entry already present.
                    if (arrayList1.get(j).getMtime() <= model.getMtime()) {
                        arrayList1.add(j, model);
                        isInsert = true;
                        break;
                    }
                }
                // The model's mtime is smaller than every entry present, so it goes last.
                if (!isInsert) arrayList1.add(model);
            }
        }
        return sumArr;
    }

    /**
     * Rebuilds itemDates from scratch. listType 1 needs calendarStart and calendarEnd to be set by
     * updateCalendar first.
     */
    public void updateItemNum(List<HourValueModel> hvDatas) {
        itemDates = new ArrayList<Calendar>();
        if (listType == 1) {
            // Day count is the number of 86,400,000 ms spans between start and end, rounded so a
            // daylight-saving hour does not drop a day; a start of the 1st and an end of the 31st
            // at the same clock time give 30 days, so the end day itself is not listed.
            int num = (int) Math.round((double) (calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) / getDayMilSeconds());
            // Counting down adds the latest day first. With a start on the 1st and num of 30, the
            // list runs from the 30th back to the 1st, and each copy keeps the start's time of
            // day.
            for (int i = (num - 1); i >= 0; i--) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendarStart.getTimeInMillis());
                calendar.add(Calendar.DATE, i);
                itemDates.add(calendar);
            }
        } else {
            // Other list types show only days that hold records, in the order each day's first
            // record appears in hvDatas.
            for (int i = 0; i < hvDatas.size(); i++) {
                boolean hasSameDay = false;
                for (int j = 0; j < itemDates.size(); j++) {
                    if (TimeUtility.compareCalendarSameDate(itemDates.get(j), hvDatas.get(i).getRtimeCalendar())) {
                        hasSameDay = true;
                    }
                }
                if (!hasSameDay) itemDates.add(hvDatas.get(i).getRtimeCalendar());
            }
        }
    }

    /**
     * Delegates to DCCommonMethod with the current date; updateCalendar reads index 0 as the start
     * and index 1 as the end.
     */
    public Calendar[] getCheckingDate() {
        Calendar[] cal = null;
        if (hVtypeModel != null) {
            cal = DCCommonMethod.getCheckingDate(getCalendarCur(), hVtypeModel.getUuid());
        } else {
            cal = DCCommonMethod.getCheckingDate(getCalendarCur(), "0");
        }
        return cal;
    }

    /**
     * 获取日期所在的位置
     *
     * @return
     */
    public int getDateIndex(Calendar calendar) {
        // Returns the first row whose day of month matches, which is the day's first row because a
        // day's rows are contiguous. With no match it returns 0, the same as a match at the top.
        for (int i = 0; i < mItemDatas.size(); i++) {
            if (mItemDatas.get(i).date == calendar.get(Calendar.DAY_OF_MONTH)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取一天的毫秒数
     *
     * @return
     */
    public int getDayMilSeconds() {
        // 86,400,000 fits in an int, whose maximum is about 2.1 billion.
        return 1000 * 60 * 60 * 24;
    }


    public BaseModel gethVtypeModel() {
        return hVtypeModel;
    }

    public void sethVtypeModel(BaseModel hVtypeModel) {
        this.hVtypeModel = hVtypeModel;
    }

    /**
     * 设置检索日期
     *
     * @param calendarCur
     */
    public void setCalendarCur(Calendar calendarCur) {
        this.calendarCur = calendarCur;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public Calendar getCalendarCur() {
        // Defaults lazily to the current moment, so getCheckingDate always has a date to work
        // from.
        if (calendarCur == null) {
            calendarCur = Calendar.getInstance();
        }
        return calendarCur;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. The view is inflated with no
        // parent, so its root's XML layout params are not applied.
        return new HVViewHolderNew(mAty, LayoutInflater.from(mAty).inflate(R.layout.mainpage_rv_unit_only, null),listType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        Logger.loggerAppTimeCost("hvadapternew onBindViewHolder(" + position + ") |");
        HVViewHolderNew holderNew = (HVViewHolderNew) holder;

        boolean isNew = false;
        // The holder's isUpdated flag is set on its first bind and stays set when the holder is
        // recycled.
        if(!holderNew.isUpdated){
            isNew = true;
            holderNew.isUpdated = true;
        }

        int viewDate = mItemDatas.get(position).date;
        // Built from now, with year, month and day copied from the row, so it keeps the current
        // time of day. isToday reads holderNew.calendarCur, so that field must be assigned before
        // any isToday call below.
        Calendar calendarThisHolder = Calendar.getInstance();
        calendarThisHolder.set(Calendar.YEAR, mItemDatas.get(position).calendar.get(Calendar.YEAR));
        calendarThisHolder.set(Calendar.MONTH, mItemDatas.get(position).calendar.get(Calendar.MONTH));
        calendarThisHolder.set(Calendar.DAY_OF_MONTH, viewDate);
        holderNew.dataModel = mItemDatas.get(position).modelData;
        holderNew.calendarCur = calendarThisHolder;
        ListItemData listItemData = mItemDatas.get(position);


        // The flags give the row's shape. Both flags mean a day with a single row or none, end
        // only is the last of several rows, first only is the first, and neither is a middle row.
        // Date and weekday labels show only on a day's first row, and the bottom margin only on
        // its last.
        if(listItemData.isDayFirstItem && listItemData.isDayEndItem){
            holderNew.mainpageRvUnitTxtDate.setVisibility(View.VISIBLE);
            holderNew.mainpageRvUnitTxtDay.setVisibility(View.VISIBLE);
            holderNew.mainpage_rv_unit_marginbottom.setVisibility(View.VISIBLE);
            // A single-row day uses the plain background only when it is empty and not today;
            // today always gets the with-data background.
            if(listItemData.modelData == null && !isToday(holderNew)){
                AsdUtility.setBackground(holderNew.mainpage_rv_container,ContextCompat.getDrawable(mAty, R.drawable.mainpage_rv_unit_bg));
            }else{
                AsdUtility.setBackground(holderNew.mainpage_rv_container,ContextCompat.getDrawable(mAty, R.drawable.mainpage_rv_unit_bg_with_data));
            }

        }else if(!listItemData.isDayFirstItem && listItemData.isDayEndItem){
            holderNew.mainpageRvUnitTxtDate.setVisibility(View.INVISIBLE);
            holderNew.mainpageRvUnitTxtDay.setVisibility(View.INVISIBLE);
            holderNew.mainpage_rv_unit_marginbottom.setVisibility(View.VISIBLE);
            AsdUtility.setBackground(holderNew.mainpage_rv_container,ContextCompat.getDrawable(mAty, R.drawable.mainpage_rv_unit_bg_bottom));
        }else if(listItemData.isDayFirstItem && !listItemData.isDayEndItem){
            holderNew.mainpageRvUnitTxtDate.setVisibility(View.VISIBLE);
            holderNew.mainpageRvUnitTxtDay.setVisibility(View.VISIBLE);
            holderNew.mainpage_rv_unit_marginbottom.setVisibility(View.GONE);
            AsdUtility.setBackground(holderNew.mainpage_rv_container,ContextCompat.getDrawable(mAty, R.drawable.mainpage_rv_unit_bg_top));
        }else{
            holderNew.mainpageRvUnitTxtDate.setVisibility(View.INVISIBLE);
            holderNew.mainpageRvUnitTxtDay.setVisibility(View.INVISIBLE);
            holderNew.mainpage_rv_unit_marginbottom.setVisibility(View.GONE);
            AsdUtility.setBackground(holderNew.mainpage_rv_container,ContextCompat.getDrawable(mAty, R.drawable.mainpage_rv_unit_bg_middle));
        }

        // 根据是否有数据显示内容
        if (listItemData.modelData == null) {
            holderNew.mainpageRvUnitContent.setVisibility(View.GONE);
            // Without a record, the content view is hidden and the mask click area takes its
            // place.
            holderNew.mainpage_rv_unit_content_mask_click_area.setVisibility(View.VISIBLE);
        } else {
            holderNew.updateItemtContent(listItemData.modelData,viewDate,isToday(holderNew),listItemData.isDayFirstItem,listItemData.isDayEndItem);
            holderNew.mainpageRvUnitContent.setVisibility(View.VISIBLE);
            holderNew.mainpage_rv_unit_content_mask_click_area.setVisibility(View.GONE);
        }

        // Empty days other than today are dimmed, with white date text and both marker images at
        // 30% opacity. Each branch sets every value because holders are reused across rows.
        if (listItemData.modelData == null && !isToday(holderNew)) {
            holderNew.mainpageRvUnitTxtDate.setTextColor(Color.WHITE);
            holderNew.mainpageRvUnitDateImgXiu.setAlpha(0.3f);
            holderNew.mainpageRvUnitDateImgBan.setAlpha(0.3f);
        } else {
            holderNew.mainpageRvUnitTxtDate.setTextColor(mAty.getResources().getColor(R.color.normal_grey_color555));
            holderNew.mainpageRvUnitDateImgXiu.setAlpha(1f);
            holderNew.mainpageRvUnitDateImgBan.setAlpha(1f);
        }

        // The tag container appears only on the first row of today.
        if (isToday(holderNew)&&listItemData.isDayFirstItem) {
            holderNew.mainpage_rv_unit_tag_container.setVisibility(View.VISIBLE);
        }else{
            holderNew.mainpage_rv_unit_tag_container.setVisibility(View.GONE);
        }
        // Called for its effect on the holder's date label and on the margins of its container.
        getDateStr(holderNew, calendarThisHolder);
        // The weekday text colour depends on the weekday (Sunday, Saturday or other) and on the
        // same dimming test as above: no record and not today.
        if (calendarThisHolder.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            if (listItemData.modelData == null&& !isToday(holderNew)) {
                holderNew.mainpageRvUnitTxtDay.setTextColor(0xfff2bcbc);
            } else {
                holderNew.mainpageRvUnitTxtDay.setTextColor(0xffff9992);
            }
        } else if (calendarThisHolder.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            if (listItemData.modelData == null&& !isToday(holderNew)) {
                holderNew.mainpageRvUnitTxtDay.setTextColor(0xff688ea6);
            } else {
                holderNew.mainpageRvUnitTxtDay.setTextColor(0xff3b8fad);
            }
        } else {
            if (listItemData.modelData == null&& !isToday(holderNew)) {
                holderNew.mainpageRvUnitTxtDay.setTextColor(0xaaffffff);
            } else {
                holderNew.mainpageRvUnitTxtDay.setTextColor(mAty.getResources().getColor(R.color.normal_light_color));
            }
        }
        holderNew.mainpageRvUnitTxtDay.setText("星期" + AsdUtility.getChineseDate(calendarThisHolder.get(Calendar.DAY_OF_WEEK)));

        // DayInfo from DateController decides the marker images. In the holiday and deferred
        // branches the marker is shown only on a day's first row.
        DayInfo dayInfo = DateController.getInstance().getDayInfo(calendarThisHolder);
        if (dayInfo.isHoliday()) {
            holderNew.mainpageRvUnitDateImgBan.setVisibility(View.GONE);
            if(listItemData.isDayFirstItem){
                holderNew.mainpageRvUnitDateImgXiu.setVisibility(View.VISIBLE);
            }

        } else if (dayInfo.isDeferred()) {
            if(listItemData.isDayFirstItem){
                holderNew.mainpageRvUnitDateImgBan.setVisibility(View.VISIBLE);
            }
            holderNew.mainpageRvUnitDateImgXiu.setVisibility(View.GONE);
        } else {
            holderNew.mainpageRvUnitDateImgBan.setVisibility(View.GONE);
            holderNew.mainpageRvUnitDateImgXiu.setVisibility(View.GONE);
        }
        Logger.loggerAppTimeCost("hvadapternew onBindViewHolder(" + position + ") "  +  calendarThisHolder.get(Calendar.DATE) + "日" + " end");
    }

    /**
     * 判断是否是今天的calendar
     * @param holder
     * @return
     */
    public boolean isToday(HVViewHolderNew holder){
        // Compares the holder's calendarCur, set during binding, with the current moment through
        // TimeUtility.isSameDay.
        Calendar cal = Calendar.getInstance();
        return TimeUtility.isSameDay(holder.calendarCur,cal);
    }

    public String getDateStr(HVViewHolderNew hvViewHolder, Calendar calendar) {
        // MONTH is zero-based, hence the +1; 5 March gives "3月5日 " with a trailing space.
        String string = String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
        hvViewHolder.mainpageRvUnitTxtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hvViewHolder.mainpageRvUnitDateContainer.getLayoutParams();
        Calendar calendarTmp = Calendar.getInstance();
        // Today's label becomes "今天" with 16dp text, 2dp of left padding and a 7dp top margin.
        // Other days get 14dp text, no padding and a 9dp top margin. Both branches set margins and
        // padding so that a recycled holder does not keep today's layout.
        if (calendarTmp.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && calendarTmp.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendarTmp.get(Calendar.DATE) == calendar.get(Calendar.DAY_OF_MONTH)) {
            string = "今天";
            hvViewHolder.mainpageRvUnitTxtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            hvViewHolder.mainpageRvUnitTxtDate.setPadding(AsdUtility.dip2px(2), 0, 0, 0);
            params.setMargins(AsdUtility.dip2px(15), AsdUtility.dip2px(7), AsdUtility.dip2px(11), 0);
        }else{
            params.setMargins(AsdUtility.dip2px(15), AsdUtility.dip2px(9), AsdUtility.dip2px(11), 0);
            hvViewHolder.mainpageRvUnitTxtDate.setPadding(0, 0, 0, 0);
        }
        // Setting the params again makes the container lay out anew with the changed margins.
        hvViewHolder.mainpageRvUnitDateContainer.setLayoutParams(params);
        hvViewHolder.mainpageRvUnitTxtDate.setText(string);
        return string;
    }


    @Override
    public int getItemCount() {
        return mItemDatas.size();
    }

    /**
     * 更新界限
     */
    public void updateCalendar() {
        // Expects getCheckingDate to return at least two entries.
        Calendar[] cal = getCheckingDate();
        calendarStart = cal[0];
        calendarEnd = cal[1];
    }

    /**
     * 更新数据
     */
    public void updateData(List<HourValueModel> aData) {
        // Reads the range again through filterData, then redraws all rows with a single
        // notifyDataSetChanged and no per-item change notices.
        mItemDatas = filterData(aData);
        notifyDataSetChanged();
    }
}
