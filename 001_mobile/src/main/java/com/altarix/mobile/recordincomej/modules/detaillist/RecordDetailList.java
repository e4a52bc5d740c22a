/*
 * Shows a list of HourValueModel records: init() inflates the layout, finds the recycler view and
 * gives it a linear layout manager, and the first updateData() creates the HVAdapterNew with the
 * stored activity and type and then scrolls to a date. Later updateData() calls only hand new data
 * to that adapter. init() must come before updateData(), and sethVtypeModel() and setCalendarCur()
 * forward to the adapter, so calling them before the first updateData() throws
 * NullPointerException.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.uicomponents.CustomLinearLayoutManager;
import com.altarix.mobile.recordincomej.common.uicomponents.Mainpage_RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.List;

public class RecordDetailList extends RelativeLayout {
    /**
     * Defaults to MAINPAGE until init() overwrites it; it reaches the adapter only when the
     * adapter is created, so a later change does not affect an existing adapter.
     */
    public int type = DetailListType.MAINPAGE;
    private CustomLinearLayoutManager layoutManager;
    private HVAdapterNew adapter;
    private BaseActivity mAty;

    Mainpage_RecyclerView recyclerView;
    private HVtypeModel hVtypeModel;
    private Calendar calendarCur;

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
     * Writes a static flag on HVAdapterNew, so it affects every list, not just this one;
     * listSmoothScrollTo() only moves while it is true.
     */
    public void setAddRecord(boolean add) {
        HVAdapterNew.isAddRecord = add;
    }

    public Calendar getCalendarCur() {
        return calendarCur;
    }

    public HVtypeModel gethVtypeModel() {
        return hVtypeModel;
    }

    public void sethVtypeModel(HVtypeModel hVtype) {
        hVtypeModel = hVtype;
        adapter.sethVtypeModel(hVtype);
    }

    public void setCalendarCur(Calendar calendar) {
        calendarCur = calendar;
        adapter.setCalendarCur(calendar);
    }

    public void init(BaseActivity a, int adapterType) {
        type = adapterType;

        inflate(getContext(), R.layout.record_detail_list, this);
        recyclerView = (Mainpage_RecyclerView) findViewById(R.id.mainpage_rv);
        layoutManager = new CustomLinearLayoutManager(ContextGlobal.getInstance());
        recyclerView.setLayoutManager(layoutManager);
        mAty = a;
    }

    public void listScrollTo(Calendar aCalendar) {
        // Before the first updateData() there is no adapter and nothing to scroll, so the call is
        // ignored.
        if (adapter == null) {
            return;
        }
        recyclerView.setSelected(true);
        int i = adapter.getDateIndex(aCalendar);
        // The adapter has no header row: the date's own index goes to the top with zero offset.
        layoutManager.scrollToPositionWithOffset(i, 0);
    }

    public void listSmoothScrollTo(Calendar aCalendar) {
        if (!HVAdapterNew.isAddRecord) {
            return;
        }
        int i = adapter.getDateIndex(aCalendar);
        // This uses the raw date index, as listScrollTo() does.
        recyclerView.smoothScrollToPosition(i);
    }

    public void updateData(List<HourValueModel> aData) {
        // Uses the current time as the scroll target, which only matters when this call creates
        // the adapter.
        updateData(aData, Calendar.getInstance());
    }

    public void updateData(List<HourValueModel> aData, Calendar aCalendar) {
        // The first call builds the adapter from mAty, aData and type and passes calendarCur as
        // currently stored; later calls ignore aCalendar and do not scroll.
        if (adapter == null) {
            adapter = new HVAdapterNew(mAty, aData, type);
            adapter.setCalendarCur(calendarCur);
            recyclerView.setAdapter(adapter);
            listScrollTo(aCalendar);
        } else
            adapter.updateData(aData);
    }

    /**
     * Source-only annotation whose constants 1 and 2 are the values passed to init() as
     * adapterType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetailListType {
        int MAINPAGE = 1;
        int REPORT = 2;

    }

}
