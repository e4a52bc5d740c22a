/*
 * Shows hour-value records as a RecyclerView list with one row per calendar day and one inflated
 * unit view per record inside that row. Row dates come from itemDates, which updateItemNum builds
 * either as every day of the checking period between calendarStart and calendarEnd (listType 1) or
 * as the distinct days found in the data. onBindViewHolder filters mData to the row's date, asks
 * getHVUnitViewHolder for a cached or new unit view per record, fills it, and wires click,
 * long-press and touch listeners. The shared mouseX/mouseY, set on touch-down, position the
 * edit/delete popup that the long-press opens. Edits open AddRecordActivity, deletes are written
 * on a worker thread with an undo option, and both post UpdateDetailListEvent.
 */
package com.altarix.mobile.recordincome.modules.detaillist;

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
import com.altarix.mobile.commonlib.data.BaseModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincome.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewNumberFont;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewScrollNumber;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincome.common.uicomponents.mainpage.BaseRelativeLayout;
import com.altarix.mobile.recordincome.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincome.modules.addrecord.PhotoCheckActivity;
import com.altarix.mobile.recordincome.modules.calendar.entities.DayInfo;
import com.altarix.mobile.recordincome.modules.mainpage.EditButtonsPopupView;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * An untyped RecyclerView.Adapter; rows are HVViewHolder instances, and record units are
 * HVUnitHolder objects kept in units rather than managed by the RecyclerView.
 */
public class HVAdapter extends RecyclerView.Adapter {

    //view 的高度，在构造函数里面初始化
    private final int unitHei;
    //天数的集合
    public ArrayList<Calendar> itemDates;

    //上下文环境
    private BaseActivity mAty;
    /**
     * Cache of unit holders keyed by getHVUnitViewHolder's concatenated row/unit id, so unit views
     * can be reused across binds.
     */
    public Map<Integer, HVUnitHolder> units;

    //当前选中的日期
    public  Calendar calendarCur;
    //当前统计区间的开始和结束时间
    public  Calendar calendarStart, calendarEnd;
    //时薪类别的model
    private BaseModel hVtypeModel;
    //数据集合
    private List<HourValueModel> mData;
    public int          position = 0;
    /**
     * 1 lists every day of the checking period; any other value lists only the days that have
     * records.
     */
    public int          listType = 1;
    public int          itemNum  = 0;
    /**
     * When true, the next bind of the first unit on the current day's row plays the count-up
     * animation, and the flag is then cleared.
     */
    public boolean      isAddRecord = false;
    /**
     *用于点击弹出编辑按钮时，确定它的位置
     * */
    public float mouseX,mouseY;

    /**
     * hVtypeModel is still null here, so getCheckingDate takes its "0" branch; the period must be
     * set before updateItemNum, which reads calendarStart and calendarEnd when listType is 1.
     */
    public HVAdapter(BaseActivity aContext, List<HourValueModel> aData, int aType) {
        listType = aType;
        unitHei = (int) aContext.getResources().getDimension(R.dimen.main_rv_unit_height);
        mAty = aContext;
        units = new HashMap<>();
        Calendar[]cal=getCheckingDate();
        calendarStart=cal[0];
        calendarEnd=cal[1];
        mData = aData;
        updateItemNum();
    }

    public BaseModel gethVtypeModel() {
        return hVtypeModel;
    }

    /**
     * Only stores the model; the period is recomputed from it the next time updateCalendar runs,
     * such as inside updateData.
     */
    public void sethVtypeModel(BaseModel hVtypeModel) {
        this.hVtypeModel = hVtypeModel;

    }

    /**
     * Rebuilds itemDates from scratch on every call, so getItemCount reflects the latest period or
     * data.
     */
    public void updateItemNum() {
        itemDates = new ArrayList<>();
        if (listType == 1) {
            // Whole days between start and end, truncated by integer division; for example, a
            // start at 1 March 00:00 and an end at 1 April 00:00 give 31 rows, March 1 to March
            // 31.
            int num = (int) ((calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) / getDayMilSeconds());
            for (int i = 0; i < num; i++) {
                // A fresh Calendar per row, so each entry in itemDates is an independent object
                // and adding days never shifts the start.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendarStart.getTimeInMillis());
                calendar.add(Calendar.DAY_OF_MONTH, i);
                itemDates.add(calendar);
            }
        } else {
            // Keeps the first record's calendar for each distinct day, in the order the records
            // appear in mData; a day that repeats later adds no row.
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

    /**
     * Lazily falls back to the current moment, so period lookups work before any date has been
     * chosen.
     */
    public Calendar getCalendarCur() {
        if(calendarCur==null){
            calendarCur=Calendar.getInstance();
        }
        return this.calendarCur;
    }

    public void setCalendarCur(Calendar CalendarCur) {
        this.calendarCur=CalendarCur;

    }

    /**
     * Returns a two-element array read as [start, end]; with no hour-value type set, the type id
     * "0" is passed instead of a uuid.
     */
    public Calendar[]getCheckingDate(){
        Calendar[]cal;
        if(hVtypeModel!=null){
            cal=DCCommonMethod.getCheckingDate(getCalendarCur(),hVtypeModel.getUuid());
        }else{
            cal=DCCommonMethod.getCheckingDate(getCalendarCur(),"0");
        }
        return cal;
    }

    /**
     * The order matters: the period must be recomputed before updateItemNum builds the rows from
     * it, and the notify comes last so the list redraws against the new rows.
     */
    public void updateData(List<HourValueModel> aData) {
        mData = aData;
        updateCalendar();
        updateItemNum();
        this.notifyDataSetChanged();
    }

    public void updateCalendar(){
        Calendar[]cal=getCheckingDate();
        calendarStart=cal[0];
        calendarEnd=cal[1];

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Logger.d(HVAdapter.class.getSimpleName(), "onCreateViewHolder, type: " + type);
        // Every row uses the same layout; the type argument is only logged.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uwc_mainpage_rv_unit, null);

        return new HVViewHolder(view);
    }
    /**
     * 长摁时弹出编辑按钮的事件
     * */
    View.OnLongClickListener longLnser = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji));

            // The tag is the HVUnitHolder stored at the end of the unit's binding, carrying the
            // record in its data field.
            HVUnitHolder hvUnitHolder=(HVUnitHolder)view.getTag();
            final EditButtonsPopupView popupView = new EditButtonsPopupView(mAty);
            popupView.setOnBtnClickListener(new EditButtonsPopupView.onBtnClick() {
                @Override
                public void onBianji() {
                    // Opens the record editor with the record uuid and type 1, then closes the
                    // popup.
                    Intent intent = new Intent(mAty, AddRecordActivity.class);

                    intent.putExtra("uuid", hvUnitHolder.data.getUuid());
                    intent.putExtra("type", 1);
                    mAty.startActivity(intent);
                    mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
                    popupView.dismiss();
                }

                @Override
                public void onShanchu() {

                    //操作数据库耗时，放在线程里
                    ThreadUtility.startSingleTask(new SingleTask() {
                        @Override
                        public void runOperate() throws Exception {
                            hvUnitHolder.data.setIs_deteted(1);
                            DataCenter.update_im(hvUnitHolder.data,new String[]{"is_deleted"});
                        }

                        @Override
                        public void onOperatedEnd(Exception exception) {
                            EventCenter.post(new UpdateDetailListEvent());
                            BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                @Override
                                public void onClick(Object params) {
                                    // params is null-checked and cast to HourValueModel; the
                                    // deleted record is handed to the dialog as its last argument,
                                    // and undoing sets the flag back to 0 and writes only
                                    // is_deleted again.
                                    if(params!=null) {
                                        HourValueModel dataTmp=(HourValueModel)params;
                                        dataTmp.setIs_deteted(0);
                                        DataCenter.update(dataTmp, new DataCenter.OnSqlExecutedHandler() {
                                            @Override
                                            public void onSuccess() {
                                                EventCenter.post(new UpdateDetailListEvent());
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                e.printStackTrace();
                                            }
                                        },"is_deleted");
                                    }
                                }
                            },hvUnitHolder.data);
                        }
                    });
                    popupView.dismiss();
                }
            });

            // Popup x is centred over the unit when no touch position has been recorded, and
            // otherwise over the raw touch x. For example, with the view at x=100 and width 200
            // and a popup width of 120, the first case gives 140; with mouseX=300 it gives 240. y
            // sits one popup height above the view, lowered by 5dip.
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            if (mouseX == 0) {
                popupView.show(view, loc[0] - popupView.getWidth() / 2 + view.getWidth() / 2, loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
            }else{
                popupView.show(view, ((int) mouseX) - popupView.getWidth() / 2, loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
            }
            // Returning true consumes the long-press, so the unit's click listener does not also
            // fire.
            return true;
        }
    };
    //item的显示
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        // holder.reset() must run before the units are fetched, because it removes the row's
        // previous unit views from the container; getHVUnitViewHolder only reuses cached units
        // that have no parent.
        HVViewHolder holder = (HVViewHolder) viewHolder;

        // Records are matched to this row by their full calendar date, so a range that spans two
        // months keeps the records of each month apart.
        Calendar calTmp = itemDates.get(index);
        int             viewDate = calTmp.get(Calendar.DAY_OF_MONTH);

        ((HVViewHolder)viewHolder).date=viewDate;
        ((HVViewHolder)viewHolder).rowDate=calTmp;
        holder.reset();
        ArrayList<HourValueModel>datasItem=new ArrayList<>();

        // Collects this day's records in mData order; that order is the display order and the unit
        // index i used for caching.
        for(int i=0;i<mData.size();i++){
            if(TimeUtility.compareCalendarSameDate(calTmp, mData.get(i).getRtimeCalendar())){
                datasItem.add(mData.get(i));
            }
        }
        int         count       = 0;
        boolean     hasData     = false;
        for (int i = 0; i < datasItem.size(); i++) {
            // The unit is keyed by row index and record position, so the same row and slot tend to
            // get the same cached view back.
            final HVUnitHolder viewUnit = getHVUnitViewHolder(index, i);
            final HourValueModel elementData = datasItem.get(i);
            //设置长按事件，编辑按钮
            viewUnit.itemView.setOnLongClickListener(longLnser);
            viewUnit.itemView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji));

                    HVUnitHolder hourValueModel=(HVUnitHolder)view.getTag();
                    CalendarItemDetailDialog detailDialog=new CalendarItemDetailDialog(mAty,hourValueModel.data,null);
                    detailDialog.show();
                }
            });
            // Records the raw screen position on touch-down for the long-press popup; returning
            // false leaves the event to the click and long-click listeners.
            viewUnit.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mouseX = event.getRawX();
                        mouseY = event.getRawY();
                    }
                    return false;
                }
            });
            if (!TextUtils.isEmpty(elementData.getContent())) {
                viewUnit.txtNote.setText(elementData.getContent());
                viewUnit.txtNote.setVisibility(View.VISIBLE);
            } else {
                viewUnit.txtNote.setVisibility(View.GONE);
            }
            // Set visible on every bind because unitTypeHandler's case "4" hides it, and the view
            // may be reused for another type.
            viewUnit.mainpage_rv_unit_hv_unit_container.setVisibility(View.VISIBLE);
            //判断长度是否超过四位，调整txtHour的字体大小
            if(String.valueOf(elementData.getHour()).length()>4){
                viewUnit.txtHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);

            }else{
                viewUnit.txtHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
            }
            //增加一条记录的动画
            if(viewDate==getCalendarCur().get(Calendar.DAY_OF_MONTH)&&i==0&&isAddRecord){
                viewUnit.txtHour.setText("0");
                viewUnit.txtHour.setNumber(0,(float) elementData.getHour(),500,500L);
                isAddRecord=false;
                GuideUtility.showGuideTip(viewUnit.itemView,new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji),"长按可以编辑和删除",1,0,"relative",GuideUtility.tipTimeGap,1);
            }else{
                viewUnit.txtHour.setText(AsdUtility.getFormatNumber(elementData.getHour()));
            }
            //判断是否有图片
            if(TextUtils.isEmpty(elementData.getPhoto())){
                viewUnit.txtNote.setPadding(0,0,0,0);
                viewUnit.mainpage_rv_unit_hv_unit_img.setVisibility(View.GONE);
            }else{
                viewUnit.txtNote.setPadding(0,0, AsdUtility.dip2px(40),0);
                //放入图片
                viewUnit.mainpage_rv_unit_hv_unit_img.setVisibility(View.VISIBLE);
                viewUnit.mainpage_rv_unit_hv_unit_img.setLocalFile(elementData.getPhoto(), viewUnit.mainpage_rv_unit_hv_unit_img.getLayoutParams().width, viewUnit.mainpage_rv_unit_hv_unit_img.getLayoutParams().height);
                // The path is stored in the tag so the click listener reads it from the view
                // rather than from the loop variable.
                viewUnit.mainpage_rv_unit_hv_unit_img.setTag(elementData.getPhoto());
                viewUnit.mainpage_rv_unit_hv_unit_img.setOnClickListener(new OnAClickListener() {
                    @Override
                    public void onClickQ(View view) {
                        //进入图片查看界面
                        Intent intent=new Intent(mAty, PhotoCheckActivity.class);
                        try {
                            intent.putExtra("path",String.valueOf(view.getTag()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        intent.putExtra("isDelete",false);
                        mAty.startActivity(intent);
                    }
                });
            }
            //判断是否有金额
            if(elementData.getMoney()!=0){
                viewUnit.txtMoney.setText(AsdUtility.getFormatNumber(elementData.getMoney()));
                viewUnit.txtMoney.setVisibility(View.VISIBLE);
            }else{
                viewUnit.txtMoney.setVisibility(View.GONE);
            }
            // Reset to 12dip on every bind, since case "4" in unitTypeHandler raises it to 16dip
            // on views that may be reused.
            viewUnit.txtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            //金额为0时不显示金额单位
            if(elementData.getMoney()==0){
                viewUnit.money_unit.setVisibility(View.GONE);
            }else{
                viewUnit.money_unit.setVisibility(View.VISIBLE);
            }
            // Any exception from the price lookup or type handling is caught and printed, leaving
            // that unit's icon, type name and unit text as reset() cleared them.
            try {
                PriceModel model = DataCenter.getInstance().getPriceModelIncludeDeleted(elementData.getPrice_uuid());
                viewUnit.txtIcon.setText(model.getImg());
                //按时薪类别特殊处理
                unitTypeHandler(viewUnit, model, elementData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The middle divider is hidden on the last unit of the row only.
            if (i == datasItem.size() - 1) {
                viewUnit.mainpage_rv_unit_line_middle.setVisibility(View.GONE);
            } else {
                viewUnit.mainpage_rv_unit_line_middle.setVisibility(View.VISIBLE);
            }
            // The record and tag must be set before the listeners run, since the long-press and
            // click handlers read the record through the view tag.
            viewUnit.data = elementData;
            viewUnit.itemView.setTag(viewUnit);
            holder.container.addView(viewUnit.itemView, i);
            count++;
            hasData = true;
            Logger.d("hvadapter", "indx:" + index + "count:" + count);
        }
        if (hasData) {
            // The container grows to unitHei per record; for example, three records on a day give
            // a height of 3 × unitHei, and a row with none keeps the single-unit height set by
            // reset().
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unitHei * (count));
            holder.container.setLayoutParams(layoutParams);
            if (count > 1) {
                holder.mainpage_rv_unit_txt_sum.setText("0000元");

            } else {
                holder.mainpage_rv_unit_txt_sum.setVisibility(View.GONE);
            }
        } else {
            holder.mainpage_rv_unit_txt_sum.setVisibility(View.GONE);
        }
        Logger.d("hvadapter", "indx:" + index + "getChildCount:" + holder.container.getChildCount());

        // Rebuilt from the row's year, month and day on a fresh Calendar so the weekday lookup
        // uses that date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calTmp.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calTmp.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, viewDate);
        getDateStr((HVViewHolder) viewHolder, calendar);
        // Rows whose weekday text is 六 or 日 get the pink 0xFFF2BCBC text colour; all others use
        // normal_light_color.
        if (AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK)).equals("六") || AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK)).equals("日")) {
            ((HVViewHolder) viewHolder).txtDay.setTextColor(0xFFF2BCBC);

        } else {
            ((HVViewHolder) viewHolder).txtDay.setTextColor(mAty.getResources().getColor(R.color.normal_light_color));
        }
        ((HVViewHolder) viewHolder).txtDay.setText("星期" + AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK)));

        // DataCenter.getDayInfo takes a 1-based month, hence the +1. A holiday shows the xiu
        // marker; otherwise a deferred day shows the ban marker; otherwise neither is shown.
        DayInfo dayInfo = DataCenter.getDayInfo(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
        if (dayInfo.isHoliday){
            ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_ban.setVisibility(View.GONE);
            ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_xiu.setVisibility(View.VISIBLE);
        }else if (dayInfo.isDeferred) {
            ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_ban.setVisibility(View.VISIBLE);
            ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_xiu.setVisibility(View.GONE);
        }else{
            ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_ban.setVisibility(View.GONE);
            ((HVViewHolder) viewHolder).mainpage_rv_unit_date_img_xiu.setVisibility(View.GONE);
        }

        ((HVViewHolder) viewHolder).txtPlus.setVisibility(hasData?View.GONE:View.VISIBLE);
    }

    /**
     * Adjusts a unit by the price model's hv_type_uuid; whichever case runs, the unit text is set
     * from the model afterwards.
     */
    public void unitTypeHandler(HVUnitHolder viewUnit,PriceModel model,HourValueModel elementData){
        switch (model.getHv_type_uuid()) {
            case "1":
                // Type "1" takes its icon and name from a second price model looked up by the
                // record's tag_uuid, replacing the icon set by the caller.
                PriceModel model1 = DataCenter.getInstance().getPriceModel(elementData.getTag_uuid());
                viewUnit.txtIcon.setText(model1.getImg());
                viewUnit.txtTypeName.setText(model1.getName());
                break;
            case "2":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            case "3":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            case "4":
                viewUnit.txtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                viewUnit.mainpage_rv_unit_hv_unit_container.setVisibility(View.GONE);
                viewUnit.txtTypeName.setText(model.getName());
            case "5":

                viewUnit.txtTypeName.setText(model.getName());
                break;
            case "6":
                viewUnit.txtTypeName.setText(model.getName());
                // Type "6" clears isAnimating and blanks the hour and amount text, so nothing
                // stays on screen from an earlier bind or from the add-record animation.
                viewUnit.txtHour.isAnimating=false;
                viewUnit.txtHour.setText("");
                viewUnit.txtMoney.setText("");
                break;
            case "7":
                viewUnit.txtTypeName.setText(model.getName());
                break;
            default:
                break;
        }
        viewUnit.txtUnit.setText(model.getUnit_name());
    }
    //时间item
    public String getDateStr(HVViewHolder hvViewHolder, Calendar calendar) {
        // The default label is month and day, with the month converted to 1-based, such as 3月5日.
        String string = String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        hvViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hvViewHolder.mainpage_rv_unit_date_container.getLayoutParams();
        Calendar calendarTmp=Calendar.getInstance();
        Calendar calendarYesterday=Calendar.getInstance();
        calendarYesterday.add(Calendar.DAY_OF_MONTH,-1);
        // Matches the row to today or yesterday by year, month and day together; either label gets
        // a 16dip font, 2dip left padding and a 7dip top margin instead of the 9dip default.
        if(calendarTmp.get(Calendar.YEAR)== calendar.get(Calendar.YEAR)&&calendarTmp.get(Calendar.MONTH)== calendar.get(Calendar.MONTH)&&calendarTmp.get(Calendar.DAY_OF_MONTH)== calendar.get(Calendar.DAY_OF_MONTH)){
            string = "今天";
            hvViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            hvViewHolder.txtDate.setPadding(AsdUtility.dip2px(2),0,0,0);
            params.setMargins(AsdUtility.dip2px(15),AsdUtility.dip2px(7),AsdUtility.dip2px(11),0);
        }else if(calendarYesterday.get(Calendar.YEAR)== calendar.get(Calendar.YEAR)&&calendarYesterday.get(Calendar.MONTH)== calendar.get(Calendar.MONTH)&&calendarYesterday.get(Calendar.DAY_OF_MONTH)== calendar.get(Calendar.DAY_OF_MONTH)){
            string = "昨天";
            hvViewHolder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            hvViewHolder.txtDate.setPadding(AsdUtility.dip2px(2),0,0,0);
            params.setMargins(AsdUtility.dip2px(15),AsdUtility.dip2px(7),AsdUtility.dip2px(11),0);
        }else{
            // Both properties are reset in this branch because a reused row may still carry the
            // today or yesterday padding.
            params.setMargins(AsdUtility.dip2px(15),AsdUtility.dip2px(9),AsdUtility.dip2px(11),0);
            hvViewHolder.txtDate.setPadding(0,0,0,0);
        }
        // The modified params are reassigned so the container lays out again with the new margins.
        hvViewHolder.mainpage_rv_unit_date_container.setLayoutParams(params);
        hvViewHolder.txtDate.setText(string);
        return string;
    }

    @Override
    public int getItemCount() {
        // Rows come only from itemDates; the data list itself is never counted.
        return itemDates.size();
    }

    public int getDayMilSeconds() {
        // 86,400,000 ms, which fits in an int.
        return 1000 * 60 * 60 * 24;
    }

    /**
     * Day offset of a calendar from calendarStart, truncated; for example, two days and five hours
     * after the start gives 2.
     */
    public int getDateIndex(Calendar calendar) {
        return (int) ((calendar.getTimeInMillis() - calendarStart.getTimeInMillis()) / getDayMilSeconds());
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView.Adapter's default returns 0 here, so all rows share one view type.
        return super.getItemViewType(position);
    }

    /**
     * One record's view inside a day row, found by the layout ids in its annotations; holders are
     * kept in the units cache, not by the RecyclerView.
     */
    class HVUnitHolder {

        /**
         * The record currently shown; the click and long-press handlers read it through the view
         * tag.
         */
        public HourValueModel data;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_icon)
        public TextView         txtIcon;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_hour)
        public TextViewScrollNumber      txtHour;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_money)
        public TextViewNumberFont txtMoney;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_unit)
        public TextView txtUnit;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_img)
        public FrescoImageView mainpage_rv_unit_hv_unit_img;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_note)
        public TextView         txtNote;
        @ViewInject(R.id.mainpage_rv_unit_hv_unit_txt_typename)
        public TextView         txtTypeName;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_money_unit)
        public View             money_unit;

        @ViewInject(R.id.mainpage_rv_unit_hv_unit_container)
        public View mainpage_rv_unit_hv_unit_container;
        @ViewInject(R.id.mainpage_rv_unit_line_middle)
        public View mainpage_rv_unit_line_middle;

        public BaseRelativeLayout           itemView;
        //初始化
        public HVUnitHolder(BaseRelativeLayout aItemView) {
            itemView = aItemView;
            // The annotated fields are filled here, so the image field can only be used after this
            // line.
            ViewUtility.inject(this, itemView);
            // The thumbnail is drawn as a circle at half opacity for every unit.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(AsdUtility.dip2px(5));
            roundingParams.setRoundAsCircle(true);
            mainpage_rv_unit_hv_unit_img.getHierarchy().setRoundingParams(roundingParams);
            mainpage_rv_unit_hv_unit_img.setAlpha(0.5f);
        }

        /**
         * Clears texts, hides the image and note, and removes the long-press and touch listeners;
         * the click listener is left in place but is replaced on every bind.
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

    //每个日期格的viewholder，包括int date，时间和重置的函数
    class HVViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        @ViewInject(R.id.mainpage_rv_unit_txt_date)
        public TextView txtDate;
        @ViewInject(R.id.mainpage_rv_unit_txt_day)
        public TextView txtDay;
        @ViewInject(R.id.mainpage_rv_unit_txt_plus)
        public TextView txtPlus;
        @ViewInject(R.id.mainpage_rv_unit_date_img_ban)
        public View mainpage_rv_unit_date_img_ban;
        @ViewInject(R.id.mainpage_rv_unit_date_img_xiu)
        public View mainpage_rv_unit_date_img_xiu;
        @ViewInject(R.id.mainpage_rv_unit_container)
        public LinearLayout container;
        @ViewInject(R.id.mainpage_rv_unit_txt_sum)
        public TextView mainpage_rv_unit_txt_sum;
        @ViewInject(R.id.mainpage_rv_unit_date_container)
        public LinearLayout mainpage_rv_unit_date_container;

        public View          rootView;
        public int           date;
        /**
         * Set on every bind; the add-record click reads the date from here, so a reused row opens
         * the date it currently shows.
         */
        public Calendar      rowDate;

        public HVViewHolder(View itemView) {
            super(itemView);
            ViewUtility.inject(this, itemView);

            rootView = itemView;
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
            // Tapping the plus sign or the date area opens the add-record screen for this row's
            // day.
            txtPlus.setOnClickListener(clickListener);
            mainpage_rv_unit_date_container.setOnClickListener(clickListener);
        }

        //将item初始设置，清空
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
            return false;
        }


        OnAClickListener clickListener = new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Marks the add-record tip used before leaving the list.
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi));

                Intent intent = new Intent(mAty, AddRecordActivity.class);
                // Starts from the current time and replaces only year, month and day, so the time
                // of day passed to the editor is the current clock time.
                Calendar calendar = Calendar.getInstance();
                // Year, month and day are taken together from the row's own calendar.
                calendar.set(rowDate.get(Calendar.YEAR), rowDate.get(Calendar.MONTH), rowDate.get(Calendar.DAY_OF_MONTH));
                // Passed as a one-element long array under "time".
                intent.putExtra("time", new long[]{calendar.getTimeInMillis()});
                mAty.startActivity(intent);
                mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
            }
        };
    }

    /**
     * A bare holder wrapping a view.
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 给指定位置和个数的item加viewHolder
     *
     * */
    public HVUnitHolder getHVUnitViewHolder(int index, int aNum) {
        // Builds the key by joining the decimal digits of the row index and unit position; for
        // example, row 3, unit 1 gives 31, and row 12, unit 0 gives 120.
        int   id     = Integer.parseInt(String.valueOf(index) + String.valueOf(aNum));
        HVUnitHolder holder = null;
        // A cached unit is reused only if it is not attached to a parent; otherwise a new one is
        // inflated and replaces the cache entry, so the attached view is never added twice.
        if (units.get(id) == null || units.get(id).itemView.getParent() != null) {
            BaseRelativeLayout layout = (BaseRelativeLayout) LayoutInflater.from(mAty).inflate(R.layout.uwc_mainpage_rv_unit_hv_unit, null);
            holder = new HVUnitHolder(layout);
            units.put(id, holder);
            Logger.d("hvadapter", "item sum:" + String.valueOf(units.size()));
        } else {
            // Reused units are cleared before being returned, so the caller always starts binding
            // from the reset state.
            units.get(id).reset();
            holder = units.get(id);
        }
        return holder;
    }
}
