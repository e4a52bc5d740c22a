/*
 * Builds a popup holding a vertical stack of option views. The stack holds a switch row, whose
 * value comes from the "OperationHistory" cache and which is placed first only when curHvTypeUuid
 * is "2", followed by the caller's buttons. The static fields are add-record state shared across
 * instances: the constructor reads them and clean() resets them, so they must be set before the
 * popup is built. Lifting a finger anywhere in the stack, tapping the spacer or touching outside
 * closes the popup, and dismiss detaches the option views.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * AddRecord界面 更多选项
 */
public class SpinnerPopupView_More extends BaseRelativePopupWindow {

    private LinearLayout parentContainer;

    private Context mContext;

    /**
     * Builds no layout, so parentContainer and acceptChildEventViewGroup stay null with this
     * constructor.
     */
    public SpinnerPopupView_More(Context context) {
        super();
        this.mContext = context;
    }

    public SpinnerPopupView_More(Context context,ArrayList<BaseViewButton> button_s) {
        super();
        mContext = context;
        // 窗口
        parentContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.addrecordpage_spinner_common, null);

        arrayList = new ArrayList<>();
        ViewSwitchButton viewSwitchButton = new ViewSwitchButton(context);
        // Reads the stored integer for this key to restore the switch state.
        int switchv= new CacheUtility(mContext, "OperationHistory").readIntCache("OH_ANP_RH_SWITCH_VALUE");
        viewSwitchButton.setSwitchValue(switchv);
        ViewCalendarButton viewCalendarButton = new ViewCalendarButton(context);
        // The calendar button takes the shared static calendar and times.
        viewCalendarButton.setDate(mCalendar,rtimes);
        switch (curHvTypeUuid){
            case "2":{
                arrayList.add(viewSwitchButton);
                break;
            }
        }
        arrayList.addAll(button_s);
        // 添加item
        LinearLayout pcon = (LinearLayout) parentContainer.findViewById(R.id.anp_spinner_container);
        // All options go into one vertical group, so a single touch-up listener can close the
        // popup for any of its children.
        acceptChildEventViewGroup = new AcceptChildEventViewGroup(mContext);
        acceptChildEventViewGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < arrayList.size(); i++) {
            acceptChildEventViewGroup.addView(arrayList.get(i));
        }
        pcon.addView(acceptChildEventViewGroup);
        setContentView(parentContainer);
        this.setOutsideTouchable(true);
        acceptChildEventViewGroup.setOnTouchUpListener(new AcceptChildEventViewGroup.onTouchUp(){
            @Override
            public void onTouchUp(MotionEvent ev) {
                dismiss();
            }
        });
        getContentView().findViewById(R.id.anp_spinner_space).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                dismiss();
            }
        });
        // Asks the ancestors not to intercept touch events for the current gesture.
        parentContainer.requestDisallowInterceptTouchEvent(true);
        setAnimationStyle(R.style.popwindow_anim);
    }

    private ArrayList<View> arrayList ;
    private AcceptChildEventViewGroup acceptChildEventViewGroup;

    @Override
    public void dismiss() {
        // Detaching the option views lets the caller's buttons be added to another parent later,
        // since a View that still has a parent cannot be added elsewhere.
        acceptChildEventViewGroup.removeAllViews();
        super.dismiss();
    }

    /**
     * These fields are static, so their values persist across popup instances until clean() is
     * called.
     */
    static public long[] rtimes ;

    static public Calendar mCalendar = Calendar.getInstance();
    static public String mNote ="";
    static public String mPath ="";
    static public String curHvTypeUuid="";

    /**
     * Resets the shared static state; the calendar is replaced by a new instance set to the
     * current time.
     */
    static public void clean(){
        rtimes = null;
        mNote ="";
        mPath ="";
        curHvTypeUuid="";
        mCalendar = Calendar.getInstance();
    }
}
