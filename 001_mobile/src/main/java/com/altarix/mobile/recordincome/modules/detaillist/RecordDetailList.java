/*
 * Wraps a RecyclerView that lists HourValueModel records through an HVAdapter, either for the main
 * page or for a report. init must run before the setters, scroll methods or updateData, because
 * each of them delegates to the adapter that init creates. The current date and type model are
 * kept here for the getters and forwarded to the adapter.
 */
package com.altarix.mobile.recordincome.modules.detaillist;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.uicomponents.CustomLinearLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordDetailList extends RelativeLayout {

    private HVtypeModel hVtypeModel;
    private Calendar calendarCur;
    private HVAdapter adapter;
    /**
     * Holds MAINPAGE until init overwrites it with the mode that was passed in.
     */
    public int type = DetailListType.MAINPAGE;
    private CustomLinearLayoutManager layoutManager;

    RecyclerView recyclerView;

    /**
     * Needs init to have run first, since it writes straight to the adapter.
     */
    public void setAddRecord(boolean addRecord) {
        adapter.isAddRecord = addRecord;
    }

    public Calendar getCalendarCur() {
        return calendarCur;
    }

    public HVtypeModel gethVtypeModel() {
        return hVtypeModel;
    }

    public void sethVtypeModel(HVtypeModel hVtypeModel) {
        this.hVtypeModel = hVtypeModel;
        adapter.sethVtypeModel(hVtypeModel);
    }

    public void setCalendarCur(Calendar calendarCur) {
        this.calendarCur = calendarCur;
        adapter.setCalendarCur(calendarCur);
    }

    public void init(BaseActivity activity, @DetailListType final int listType) {
        type = listType;
        // Inflating with this view as the root attaches the layout as children, so the
        // findViewById call below can find the RecyclerView.
        View.inflate(getContext(), R.layout.record_detail_list, this);

        recyclerView = (RecyclerView) this.findViewById(R.id.mainpage_rv);
        layoutManager = new CustomLinearLayoutManager(ContextGlobal.getInstance());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list, and records are supplied later through
        // updateData.
        adapter = new HVAdapter(activity, new ArrayList<HourValueModel>(), type);
        adapter.setCalendarCur(calendarCur);
        recyclerView.setAdapter(adapter);
    }


    // 列表滚动到指定日期处
    public void listScrollTo(Calendar aCalendar) {
        // The index comes from the adapter's date lookup; this jumps there at once, while
        // listSmoothScrollTo animates to the same index.
        int index = adapter.getDateIndex(aCalendar);
        recyclerView.scrollToPosition(index);
    }

    public void listSmoothScrollTo(Calendar aCalendar) {
        int index = adapter.getDateIndex(aCalendar);
        recyclerView.smoothScrollToPosition(index);
    }

    public void updateData(List<HourValueModel> aData) {
        // The adapter's calendar state is refreshed before the new list is handed to it.
        adapter.updateCalendar();
        adapter.updateData(aData);
    }

    public RecordDetailList(Context context) {
        super(context);
    }

    public RecordDetailList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordDetailList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restricts the int passed to init to MAINPAGE or REPORT for lint checks; with SOURCE
     * retention, nothing is kept at runtime.
     */
    @IntDef({DetailListType.MAINPAGE, DetailListType.REPORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetailListType {
        int MAINPAGE = 1;
        int REPORT = 2;
    }

}
