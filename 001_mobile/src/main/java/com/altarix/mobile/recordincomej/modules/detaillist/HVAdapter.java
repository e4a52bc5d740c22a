/*
 * Feeds a RecyclerView with one header row, one row per day and one footer row, where each day row
 * stacks a view for every record of that day. The day list comes either from the checking period
 * bounds, one entry per whole day, or from the distinct record dates, depending on the list type.
 * On bind, records are matched to a row by day of month and drawn into cached unit holders that
 * are laid out in the row's container. Unit views carry their holder as a tag, so the shared
 * long-press listener can open an edit or delete popup for the touched record. Delete runs on a
 * worker task and offers an undo that clears the deleted flag again.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewNumberFont;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewScrollNumber;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.BaseRelativeLayout;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.PhotoCheckActivity;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DayInfo;
import com.altarix.mobile.recordincomej.modules.mainpage.EditButtonsPopupView;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class HVAdapter extends RecyclerView.Adapter {
    /**
     * Start and end of the checking period from DCCommonMethod; in list type 1 every whole day
     * from start up to but not including end becomes a row.
     */
    public Calendar calendarStart;
    public Calendar calendarEnd;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on a unit view; the long-press popup is
     * centered on mouseX when it is nonzero.
     */
    public float mouseX;
    public float mouseY;
    /**
     * Height in pixels of one record unit; a day container is sized to this times its record
     * count.
     */
    private final int unitHei;
    private BaseModel hVtypeModel;
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    private List<HourValueModel> mData;
    private BaseActivity mAty;
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数
    /**
     * Cache of unit holders keyed by the decimal concatenation of day row index and unit index,
     * filled by getHVUnitViewHolder.
     */
    public Map<Integer, HVUnitHolder> units;
    public int position = 0;
    private boolean isDialogVisible = false;
    public Calendar calendarCur;
    /**
     * 1 builds rows from the calendar range; any other value builds them from the distinct dates
     * found in mData.
     */
    public int listType = 1;
    public int itemNum = 0;
    /**
     * Day of each content row, in adapter order after the header; its size is the content item
     * count.
     */
    public ArrayList<Calendar> itemDates;
    /**
     * When true, the first unit of the current day animates its hour value once on the next bind,
     * after which the flag is cleared.
     */
    public boolean isAddRecord = false;

    public HVAdapter(BaseActivity aContext, List<HourValueModel> aData, int aType) {
        super();
        listType = aType;
        unitHei = (int) aContext.getResources().getDimension(R.dimen.main_rv_unit_height);
        mAty = aContext;
        units = new HashMap<Integer, HVUnitHolder>();
        // The range must be set before updateItemNum, which reads it for type 1; hVtypeModel is
        // still null here, so the range is looked up with "0".
        Calendar[] cal = getCheckingDate();
        calendarStart = cal[0];
        calendarEnd = cal[1];
        mData = aData;
        updateItemNum();
    }

    public BaseModel gethVtypeModel() {
        return hVtypeModel;
    }

    public void sethVtypeModel(BaseModel hVtypeModel) {
        this.hVtypeModel = hVtypeModel;
    }

    /**
     * Rebuilds itemDates. Type 1: whole days between start and end by integer division, e.g. start
     * March 1 00:00 and end April 1 00:00 give 31 days, so 31 calendars March 1 to March 31.
     * Otherwise each record's date is added unless an earlier one has the same calendar date,
     * keeping first-seen order.
     */
    public void updateItemNum() {
        itemDates = new ArrayList<Calendar>();
        if (listType == 1) {
            int num = (int) ((calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) / getDayMilSeconds());
            for (int i = 0; i < num; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendarStart.getTimeInMillis());
                calendar.add(Calendar.DATE, i);
                itemDates.add(calendar);
            }
        } else {
            for (int i = 0; i < mData.size(); i++) {
                boolean hasSameDay = false;
                for (int j = 0; j < itemDates.size(); j++) {
                    if (TimeUtility.compareCalendarSameDate(itemDates.get(j), mData.get(i).getRtimeCalendar())) {
                        hasSameDay = true;
                    }
                }
                if (!hasSameDay) {
                    itemDates.add(mData.get(i).getRtimeCalendar());
                }
            }
        }
    }

    public Calendar getCalendarCur() {
        // Lazily defaults to the current moment, so the range and the add-record date follow today
        // until a caller sets another calendar.
        if (calendarCur == null)
            calendarCur = Calendar.getInstance();
        return calendarCur;
    }

    public void setCalendarCur(Calendar calendarCur) {
        this.calendarCur = calendarCur;
    }

    /**
     * Returns a two-element array, start at 0 and end at 1, for the current calendar and the type
     * model's uuid, or "0" when no type model is set.
     */
    public Calendar[] getCheckingDate() {
        Calendar[] cal;
        if (hVtypeModel != null) {
            cal = DCCommonMethod.getCheckingDate(getCalendarCur(), hVtypeModel.getUuid());
        } else
            cal = DCCommonMethod.getCheckingDate(getCalendarCur(), "0");
        return cal;
    }

    /**
     * The order matters: the new data and range must be in place before the row dates are rebuilt,
     * and both before the RecyclerView is told to rebind.
     */
    public void updateData(List<HourValueModel> aData) {
        mData = aData;
        updateCalendar();
        updateItemNum();
        notifyDataSetChanged();
    }

    /**
     * Re-reads the range so that changes to calendarCur or hVtypeModel apply; it does not rebuild
     * the rows by itself.
     */
    public void updateCalendar() {
        Calendar[] cal = getCheckingDate();
        calendarStart = cal[0];
        calendarEnd = cal[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Logger.d(HVAdapter.class.getSimpleName(), "onCreateViewHolder, type: " + viewType);
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(View.inflate(mAty, R.layout.record_detail_list_head, null));
        } else if (viewType == mHeaderCount) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uwc_mainpage_rv_unit, null);
            return new HVViewHolder(v);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(View.inflate(mAty, R.layout.record_detail_list_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int aIndex) {
        Logger.d("hvadapter", "indx:" + aIndex + " holder:" + viewHolder.getClass().getSimpleName());
        if (viewHolder instanceof HeaderViewHolder) {
            // header has nothing to bind
        } else if (viewHolder instanceof BottomViewHolder) {
            // bottom has nothing to bind
        } else {
            // Position 0 is the header, so adapter position 3 maps to itemDates index 2.
            int dateIndex = aIndex - 1;//头部减一
            if (dateIndex < itemDates.size()) {
                HVViewHolder holder = (HVViewHolder) viewHolder;
                Calendar calTmp = itemDates.get(dateIndex);
                int viewDate = calTmp.get(Calendar.DATE);
                ((HVViewHolder) viewHolder).date = viewDate;
                // Clears the row and detaches previous unit views from the container, which lets
                // their cached holders be reused below.
                holder.reset();
                ArrayList<HourValueModel> datasItem = new ArrayList<HourValueModel>();
                int count = 0;
                boolean hasData = false;
                for (int i = 0; i < mData.size(); i++) {
                    // Records are matched to the row by day of month only: getDay() is compared
                    // with the row calendar's DATE field.
                    if (mData.get(i).getDay() == viewDate) {
                        datasItem.add(mData.get(i));
                    }
                }
                for (int i = 0; i < datasItem.size(); i++) {
                    // Unit i of this row comes from the cache keyed by row and unit index, and is
                    // inserted at position i so units keep record order.
                    HVUnitHolder viewUnit = getHVUnitViewHolder(dateIndex, i);
                    updateItemtContent(viewUnit, datasItem.get(i), viewDate, i == 0, i == datasItem.size() - 1);
                    holder.container.addView(viewUnit.itemView, i);
                    count++;
                    hasData = true;
                }
                if (hasData) {
                    // The container grows to one unit height per record, e.g. three records give a
                    // height of 3 * unitHei.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unitHei * count);
                    holder.container.setLayoutParams(layoutParams);
                    // The sum label gets text only when the day has more than one record; with one
                    // record or none it is hidden.
                    if (count > 1) {
                        holder.mainpage_rv_unit_txt_sum.setText("0000元");
                    } else {
                        holder.mainpage_rv_unit_txt_sum.setVisibility(View.GONE);
                    }
                } else {
                    holder.mainpage_rv_unit_txt_sum.setVisibility(View.GONE);
                }
                // Rebuilt from the row's year, month and day of month; the time of day stays at
                // the current time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calTmp.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, calTmp.get(Calendar.MONTH));
                calendar.set(Calendar.DATE, viewDate);

                getDateStr((HVViewHolder) viewHolder, calendar);
                // Saturday and Sunday rows get a pink day label, other days the normal light color
                // from resources.
                if (AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK)).equals("六") || AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK)).equals("日")) {
                    ((HVViewHolder) viewHolder).txtDay.setTextColor(0xFFF2BCBC);
                } else {
                    ((HVViewHolder) viewHolder).txtDay.setTextColor(mAty.getResources().getColor(R.color.normal_light_color));
                }
                ((HVViewHolder) viewHolder).txtDay.setText("星期" + AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK)));

                // Holiday is checked first, so a day that is both holiday and deferred shows only
                // the _xiu marker; a plain day shows neither marker.
                DayInfo dayInfo = DateController.getInstance().getDayInfo(calendar);
                if (dayInfo.isHoliday()) {
                    ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_ban.setVisibility(View.GONE);
                    ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_xiu.setVisibility(View.VISIBLE);
                } else if (dayInfo.isDeferred()) {
                    ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_ban.setVisibility(View.VISIBLE);
                    ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_xiu.setVisibility(View.GONE);
                } else {
                    ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_ban.setVisibility(View.GONE);
                    ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_xiu.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Fills one unit view from a record. isFirst and isLast say whether this is the top or bottom
     * unit of its day, which drive the add animation and the divider line. The holder and record
     * are linked at the end through the data field and the view tag.
     */
    private void updateItemtContent(final HVUnitHolder viewUnit, HourValueModel elementData, final int viewDate, boolean isFirst, boolean isLast) {
        // Listeners are set on every bind because reset() clears the long-click and touch
        // listeners of a reused holder.
        viewUnit.itemView.setOnLongClickListener(longLnser);
        viewUnit.itemView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (isDialogVisible == false) {
                    HVUnitHolder unitHolder = (HVUnitHolder) view.getTag();
                    isDialogVisible = true;
                    // The record is read back from the holder stored as the view's tag at the end
                    // of this method.
                    CalendarItemDetailDialog detailDialog = new CalendarItemDetailDialog(mAty, unitHolder.data);
                    detailDialog.show();
                    isDialogVisible = false;
                }
            }
        });
        viewUnit.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mouseX = event.getRawX();
                    mouseY = event.getRawY();
                }
                // Returning false leaves the event unconsumed, so click and long-click still fire
                // after the down position is stored.
                return false;
            }
        });

        if (!TextUtils.isEmpty(elementData.getContent())) {
            viewUnit.txtNote.setText(elementData.getContent());
            viewUnit.txtNote.setVisibility(View.VISIBLE);
        } else {
            viewUnit.txtNote.setVisibility(View.GONE);
        }
        viewUnit.mainpage_rv_unit_hv_unit_container.setVisibility(View.VISIBLE);
        // Smaller text when the string form of the hour is longer than four characters, e.g.
        // "12.5" stays at 24dip while "12.25" drops to 18dip.
        if (String.valueOf(elementData.getHour()).length() > 4) {
            viewUnit.txtHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            viewUnit.txtHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }
        // The animated count-up from 0 runs only for the first unit of the row whose day of month
        // matches the current calendar, and only while isAddRecord is set; clearing it makes the
        // animation and guide tip happen once.
        if (viewDate == getCalendarCur().get(Calendar.DATE) && isFirst && isAddRecord) {
            viewUnit.txtHour.setText("0");
            viewUnit.txtHour.setNumber(0, (float) elementData.getHour(), 500, 500L);
            isAddRecord = false;
            GuideUtility.showGuideTip(viewUnit.itemView, new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji), "长按可以编辑和删除", 1, 0, "relative", GuideUtility.tipTimeGap, 1);
        } else {
            viewUnit.txtHour.setText(DataUtility.formatNumber(elementData.getHour()));
        }
        if (TextUtils.isEmpty(elementData.getPhoto())) {
            viewUnit.txtNote.setPadding(0, 0, 0, 0);
            viewUnit.mainpage_rv_unit_hv_unit_img.setVisibility(View.GONE);
        } else {
            // Right padding of 40dp keeps the note text clear of the photo shown at the unit's
            // edge.
            viewUnit.txtNote.setPadding(0, 0, AsdUtility.dip2px(40), 0);
            viewUnit.mainpage_rv_unit_hv_unit_img.setVisibility(View.VISIBLE);
            viewUnit.mainpage_rv_unit_hv_unit_img.setLocalFile(elementData.getPhoto(), viewUnit.mainpage_rv_unit_hv_unit_img.getLayoutParams().width, viewUnit.mainpage_rv_unit_hv_unit_img.getLayoutParams().height);
            // The photo path is kept on the image view so the click handler can pass it to the
            // viewer as the "path" extra.
            viewUnit.mainpage_rv_unit_hv_unit_img.setTag(elementData.getPhoto());
            viewUnit.mainpage_rv_unit_hv_unit_img.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    Intent intent = new Intent(mAty, PhotoCheckActivity.class);
                    try {
                        intent.putExtra("path", String.valueOf(view.getTag()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("isDelete", false);
                    mAty.startActivity(intent);
                }
            });
        }
        // A zero amount hides both the money value and its unit label.
        if (elementData.getMoney() != 0) {
            viewUnit.txtMoney.setText(DataUtility.formatNumber(elementData.getMoney()));
            viewUnit.txtMoney.setVisibility(View.VISIBLE);
        } else
            viewUnit.txtMoney.setVisibility(View.GONE);
        // Reset to 12dip on every bind because type "4" enlarges it to 16dip and unit holders are
        // reused.
        viewUnit.txtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        if (elementData.getMoney() == 0) {
            viewUnit.money_unit.setVisibility(View.GONE);
        } else {
            viewUnit.money_unit.setVisibility(View.VISIBLE);
        }
        // If the price lookup or the type handling throws, the error is printed and the type name
        // and unit text keep the blank values set by reset().
        try {
            PriceModel model = DataCenter.getInstance().getPriceModelIncludeDeleted(elementData.getPrice_uuid());
            viewUnit.txtIcon.setText(model.getImg());
            unitTypeHandler(viewUnit, model, elementData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLast) {
            viewUnit.mainpage_rv_unit_line_middle.setVisibility(View.GONE);
        } else {
            viewUnit.mainpage_rv_unit_line_middle.setVisibility(View.VISIBLE);
        }
        viewUnit.data = elementData;
        viewUnit.itemView.setTag(viewUnit);
    }

    /**
     * Sets the type name, and for some types the icon and visible fields, from the price model's
     * type uuid; a type uuid not listed leaves the name blank, and the unit name is set for every
     * type.
     */
    public void unitTypeHandler(HVUnitHolder viewUnit, PriceModel model, HourValueModel elementData) {
        switch (model.getHv_type_uuid()) {
            case "1": {
                // Type "1" takes its icon and name from the price model found by the record's tag
                // uuid rather than its own price model.
                PriceModel modelJiaban = DataCenter.getInstance().getPriceModelIncludeDeleted(elementData.getTag_uuid());
                viewUnit.txtIcon.setText(modelJiaban.getImg());
                viewUnit.txtTypeName.setText(modelJiaban.getName());
                break;
            }
            case "2":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            case "3":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            // Type "4" hides the hour block and shows a larger amount; it has no break, so it
            // continues into the "7" body, which sets the same name again.
            case "4":
                viewUnit.txtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                viewUnit.mainpage_rv_unit_hv_unit_container.setVisibility(View.GONE);
                viewUnit.txtTypeName.setText(model.getName());
            case "7":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            case "5":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            case "6":
                viewUnit.txtTypeName.setText(model.getName());
                // Type "6" stops any hour animation before blanking both the hour and the amount
                // text.
                viewUnit.txtHour.isAnimating = false;
                viewUnit.txtHour.setText("");
                viewUnit.txtMoney.setText("");
                break;
        }
        viewUnit.txtUnit.setText(model.getUnit_name());
    }

    /**
     * Writes the row's date label and returns it: "今天" or "昨天" for today or yesterday in larger
     * 16dip text with a 7dp top margin, otherwise month and day as "M月D日" at 14dip with a 9dp top
     * margin.
     */
    public String getDateStr(HVViewHolder hvViewHolder, Calendar calendar) {
        String string = String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        // Size, padding and margins are set in every branch because the holder may have shown a
        // different kind of date before.
        hvViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hvViewHolder.mainpage_rv_unit_date_container.getLayoutParams();
        Calendar calendarTmp = Calendar.getInstance();
        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.add(Calendar.DATE, -1);
        if (calendarTmp.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && calendarTmp.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendarTmp.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
            string = "今天";
            hvViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            hvViewHolder.txtDate.setPadding(AsdUtility.dip2px(2), 0, 0, 0);
            params.setMargins(AsdUtility.dip2px(15), AsdUtility.dip2px(7), AsdUtility.dip2px(11), 0);
        } else if (calendarYesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && calendarYesterday.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendarYesterday.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
            string = "昨天";
            hvViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            hvViewHolder.txtDate.setPadding(AsdUtility.dip2px(2), 0, 0, 0);
            params.setMargins(AsdUtility.dip2px(15), AsdUtility.dip2px(7), AsdUtility.dip2px(11), 0);
        } else {
            params.setMargins(AsdUtility.dip2px(15), AsdUtility.dip2px(9), AsdUtility.dip2px(11), 0);
            hvViewHolder.txtDate.setPadding(0, 0, 0, 0);
        }
        hvViewHolder.mainpage_rv_unit_date_container.setLayoutParams(params);
        hvViewHolder.txtDate.setText(string);
        return string;
    }

    /**
     * With one header and 30 dates, position 0 is the header, 1 to 30 are content, and 31 is the
     * footer.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount();
    }

    /**
     * Returns a holder for unit aNum of row index, e.g. row 3 unit 0 uses key 30 and row 12 unit 1
     * uses key 121. A cached holder is reused and reset only if its view has no parent; otherwise
     * a new one is inflated and replaces the cache entry.
     */
    public HVUnitHolder getHVUnitViewHolder(int index, int aNum) {
        int id = Integer.parseInt(String.valueOf(index) + String.valueOf(aNum));
        if (units.get(id) != null && units.get(id).itemView.getParent() == null) {//itemview已经有父亲则不返回
            units.get(id).reset();
            return units.get(id);
        } else {
            HVUnitHolder holder = new HVUnitHolder((BaseRelativeLayout) LayoutInflater.from(mAty).inflate(R.layout.uwc_mainpage_rv_unit_hv_unit, null));
            units.put(id, holder);
            Logger.d("hvadapter", "item sum:" + String.valueOf(units.size()));
            return holder;
        }
    }

    @Override
    public int getItemCount() {
        // One header and one footer around the day rows; with no dates the count is still 2.
        return mHeaderCount + getContentItemCount() + mBottomCount;//item+头部view+底部view
    }

    public int getContentItemCount() {
        return itemDates.size();
    }

    public int getDayMilSeconds() {
        // 86,400,000 milliseconds, which fits in an int.
        return 24 * 60 * 60 * 1000;
    }

    /**
     * Whole days from calendarStart to the given calendar, truncated toward zero by integer
     * division.
     */
    public int getDateIndex(Calendar calendar) {
        return (int) ((calendar.getTimeInMillis() - calendarStart.getTimeInMillis()) / getDayMilSeconds());
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Holds one day row: date labels, day-type markers and the container the unit views are added
     * to. date is the row's day of month, written on each bind and read by the add-record click.
     */
    class HVViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @ViewInject(R.id.mainpage_rv_unit_date_img_ban)
        public View mainpage_rv_unit_date_img_ban;
        @ViewInject(R.id.mainpage_rv_unit_date_img_xiu)
        public View mainpage_rv_unit_date_img_xiu;
        @ViewInject(R.id.mainpage_rv_unit_date_container)
        public LinearLayout mainpage_rv_unit_date_container;
        @ViewInject(R.id.mainpage_rv_unit_container)
        public LinearLayout container;

        @ViewInject(R.id.mainpage_rv_unit_txt_day)
        public TextView txtDay;

        @ViewInject(R.id.mainpage_rv_unit_txt_date)
        public TextView txtDate;
        @ViewInject(R.id.mainpage_rv_unit_txt_plus)
        public TextView txtPlus;
        @ViewInject(R.id.mainpage_rv_unit_txt_sum)
        public TextView mainpage_rv_unit_txt_sum;
        public View rootView;
        public int date;

        /**
         * Opens the add-record screen for this row's day of month, taking the year and month from
         * calendarCur rather than from the row calendar, and marks the add-record guide tip as
         * used.
         */
        OnAClickListener clickListener = new OnAClickListener() {

            @Override
            public void onClickQ(View view) {
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi));
                Intent intent = new Intent(mAty, AddRecordActivity.class);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DATE, date);
                calendar.set(Calendar.YEAR, getCalendarCur().get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, getCalendarCur().get(Calendar.MONTH));
                // The time is passed as a one-element long array.
                intent.putExtra("time", new long[]{calendar.getTimeInMillis()});
                mAty.startActivity(intent);
                mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha,
                        R.anim.slide_from_bottom_out_alpha);
            }
        };

        public HVViewHolder(View v) {
            super(v);
            // Injection must run before the listeners below, since it fills txtPlus and the date
            // container.
            ViewUtility.inject(this, v);
            rootView = v;
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
            txtPlus.setOnClickListener(clickListener);
            mainpage_rv_unit_date_container.setOnClickListener(clickListener);
        }

        /**
         * Clears the row for rebinding; removeAllViews detaches the unit views so
         * getHVUnitViewHolder sees no parent and can reuse their holders, and the container goes
         * back to one unit height.
         */
        public void reset() {
            txtDate.setText("");
            txtDay.setText("");
            mainpage_rv_unit_date_img_ban.setVisibility(View.GONE);
            mainpage_rv_unit_date_img_xiu.setVisibility(View.GONE);
            container.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unitHei);
            container.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the row's long press unconsumed.
            return false;
        }
    }

    /**
     * Plain wrapper, not a RecyclerView holder, for one record unit view; instances live in the
     * units cache, and data is the record last bound to the view.
     */
    class HVUnitHolder {
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_note)
        public TextView txtNote;
        public BaseRelativeLayout itemView;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_typename)
        public TextView txtTypeName;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_icon)
        public TextView txtIcon;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_hour)
        public TextViewScrollNumber txtHour;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_img)
        public FrescoImageView mainpage_rv_unit_hv_unit_img;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_money)
        public TextViewNumberFont txtMoney;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_unit)
        public TextView txtUnit;
        @ViewInject(R.id.mainpage_rv_unit_line_middle)
        public View mainpage_rv_unit_line_middle;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_container)
        public View mainpage_rv_unit_hv_unit_container;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_money_unit)
        public View money_unit;

        public HourValueModel data;

        public HVUnitHolder(BaseRelativeLayout aItemView) {
            super();
            itemView = aItemView;
            ViewUtility.inject(this, itemView);

            // The photo thumbnail is drawn as a circle at half opacity.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(AsdUtility.dip2px(5));
            roundingParams.setRoundAsCircle(true);
            mainpage_rv_unit_hv_unit_img.getHierarchy().setRoundingParams(roundingParams);
            mainpage_rv_unit_hv_unit_img.setAlpha(0.5f);
        }

        /**
         * Clears texts and the photo and removes the long-click and touch listeners; the click
         * listener, visibility of the money views and the hour block stay as they were until
         * updateItemtContent sets them again.
         */
        public void reset() {
            txtTypeName.setText("");
            txtNote.setText("");
            txtHour.setText("");
            txtMoney.setText("");
            txtUnit.setText("");
            mainpage_rv_unit_hv_unit_img.setVisibility(View.GONE);
            txtNote.setVisibility(View.GONE);
            itemView.setOnLongClickListener(null);
            itemView.setOnTouchListener(null);
        }

    }

    /**
     * One long-press listener shared by all unit views; it finds the record through the holder
     * stored as the view's tag and shows an edit/delete popup.
     */
    View.OnLongClickListener longLnser = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji));
            final HVUnitHolder hvUnitHolder = (HVUnitHolder) view.getTag();
            final EditButtonsPopupView popupView = new EditButtonsPopupView(mAty);
            popupView.setOnBtnClickListener(new EditButtonsPopupView.onBtnClick() {

                @Override
                public void onBianji() {
                    Intent intent = new Intent(mAty, AddRecordActivity.class);
                    // Edit opens the add-record screen with the record uuid and type 1.
                    intent.putExtra("uuid", hvUnitHolder.data.getUuid());
                    intent.putExtra("type", 1);
                    mAty.startActivity(intent);
                    mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha,
                            R.anim.slide_from_bottom_out_alpha);
                    popupView.dismiss();
                }

                @Override
                public void onShanchu() {
                    // Delete sets the flag and writes only the is_deleted column on a worker task.
                    ThreadUtility.startSingleTask(new SingleTask() {

                        @Override
                        public void runOperate() throws Exception {
                            hvUnitHolder.data.setIs_deleted(1);
                            DataCenter.update_im(hvUnitHolder.data, new String[]{"is_deleted"});
                        }

                        @Override
                        public void onOperatedEnd(Exception e) {
                            // The change event is posted and the undo bar shown whether or not the
                            // task reported an exception; the record is handed to the undo
                            // callback as its params.
                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                            BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                @Override
                                public void onClick(Object params) {
                                    if (params != null) {
                                        HourValueModel dataTmp = (HourValueModel) params;
                                        // Undo clears the flag, writes only is_deleted, and posts
                                        // the change event again once the update succeeds.
                                        dataTmp.setIs_deleted(0);
                                        DataCenter.update(dataTmp, new DataCenter.OnSqlExecutedHandler() {
                                            @Override
                                            public void onSuccess() {
                                                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                e.printStackTrace();
                                            }
                                        }, "is_deleted");
                                    }
                                }
                            }
                            , hvUnitHolder.data);
                        }
                    });
                    popupView.dismiss();
                }
            });
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            if (mouseX == 0) {// no touch position recorded: center the popup above the item
                popupView.show(view,
                        loc[0] - popupView.getWidth() / 2 + view.getWidth() / 2,
                        loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
            } else {
                popupView.show(view,
                        (int) mouseX - popupView.getWidth() / 2,
                        loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
            }
            // Consuming the long press keeps the unit's click handler from also running.
            return true;
        }
    };

    /**
     * The header and footer layouts are inflated as they are, with no data bound to them.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
