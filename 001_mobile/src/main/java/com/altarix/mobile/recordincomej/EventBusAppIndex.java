/*
 * Maps each subscriber class to a prebuilt list of its EventBus handler methods, so EventBus can
 * find handlers by class instead of scanning annotations at runtime. The static initializer fills
 * one HashMap through putIndex before any lookup can happen, and getSubscriberInfo reads it by
 * exact class. Each entry names a method as a string together with its event type and thread mode.
 * EventBus resolves that string to a real method when an instance of the class registers, so
 * renaming a handler or changing its parameter type has to be done both in the class and here.
 * Many event types are listed for several subscribers, and a post reaches each registered instance
 * of each of them.
 */
package com.altarix.mobile.recordincomej;

import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;
import com.altarix.mobile.recordincomej.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincomej.common.events.AddRecordDateSelectedEvent;
import com.altarix.mobile.recordincomej.common.events.AskForLeaveDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.ChangeBackgroundEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecord_CancelEvent;
import com.altarix.mobile.recordincomej.common.events.CountDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.HourDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincomej.common.events.MoneyDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.NoteDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.events.StrategyStepEndEvent;
import com.altarix.mobile.recordincomej.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincomej.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincomej.common.events.ViewASLButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewpagerScrollStateChangeEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCameraButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarFlipEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarRefreshEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectEvent;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.AskForLeaveFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.ContractFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordHourFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordMoneyByTagFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordMoneyFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.WorkOverTimeFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.WriteNoteFragment;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentCalendar;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentDetailList;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentSetting;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentStatistics;
import com.altarix.mobile.recordincomej.modules.mainpage.MainPageFragmentsController;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.report.ReportItemDetailActivity;
import com.altarix.mobile.recordincomej.modules.report.fragment.CountReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.LeaveReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.MoneyReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.NoteReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.OverWorkReportFragment;
import com.altarix.mobile.recordincomej.modules.setting.ContractSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.CountSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.HourSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.LeaveSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.MoneySettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.NoteTypeSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.SalarySettingActivity;
import com.altarix.mobile.recordincomej.modules.startstrategy.StartStrategyUtility;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Takes effect only in an EventBus instance built with this index through addIndex; the library
 * calls getSubscriberInfo when an object registers.
 */
public class EventBusAppIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the subscriber's own class; filled once while the class is loaded and only read
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every write happens in this static initializer, which
        // the JVM finishes before getSubscriberInfo can run.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument, true, is the shouldCheckSuperclass flag, and it is set on every
        // entry. MAIN means the handler runs on the Android main thread: directly if the event is
        // posted there, otherwise queued to it. MonthSalaryChangedEvent, handled here by
        // onMonthSalary, also goes to FragmentCalendar, SalarySettingActivity, FragmentDetailList,
        // WorkOverTimeFragment and LeaveSettingActivity, six classes in all.
        putIndex(new SimpleSubscriberInfo(AddRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHvTypeOpenedEvent", HvTypeOpenedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMonthSalary", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARPclose", CloseAddRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARPclose_cancel", CloseAddRecord_CancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewpageScrollStateChange", ViewpagerScrollStateChangeEvent.class, ThreadMode.MAIN),
        }));

        // The string "ViewSwitchButtonResultEvent" is a method name that matches its event class;
        // EventBus looks it up as a method taking that type. ViewCalendarEvent, ViewCameraEvent
        // and ViewNoteEvent reappear in several add-record classes below, each bound to the same
        // event type. ViewDataEvent is bound to a different data event per class; here it is
        // HourDataChangedEvent, which ContractFragment also takes.
        putIndex(new SimpleSubscriberInfo(RecordHourFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewSwitchButtonResultEvent", ViewSwitchButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", HourDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // HvTypeOpenedEvent reaches this fragment, AddRecordActivity, FragmentCalendar,
        // FragmentDetailList and FragmentSetting. UpdateDetailListEvent reaches this fragment,
        // FragmentDetailList and ReportItemDetailActivity.
        putIndex(new SimpleSubscriberInfo(FragmentStatistics.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHvTypeChange", HvTypeOpenedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdateEvent", UpdateDetailListEvent.class, ThreadMode.MAIN),
        }));

        // PriceModelChangedEvent has seven subscribers in this index: the Note, Count, Money,
        // Leave and OverWork report fragments plus FragmentCalendar and FragmentDetailList. One
        // post reaches each of them that is registered at that moment.
        putIndex(new SimpleSubscriberInfo(NoteReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));


        // SettingDialogCompleteEvent is handled by a method named onTypeAdded in all seven setting
        // activities listed: Hour, Count, Salary, NoteType, Money, Leave and Contract.
        putIndex(new SimpleSubscriberInfo(HourSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CountReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));

        // OnScreenTouchEvent comes from the commonlib events package rather than the app's own
        // events, and GuideUtility is its only subscriber here.
        putIndex(new SimpleSubscriberInfo(GuideUtility.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScreenTouch", OnScreenTouchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CountSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MoneyReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));

        // This is the longest list in the index. Its seven methods each take a different event
        // type, so none are overloads. The three calendar events (refresh, flip, select) are
        // subscribed only by this class.
        putIndex(new SimpleSubscriberInfo(FragmentCalendar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVpRefresh", CalendarRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageChange", CalendarFlipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDatePicked", CalendarSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddRecord", AddRecordClosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSalarySetted", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHvTypeChange", HvTypeOpenedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPriceModelChanged", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));

        // Pairs onTypeAdded with an onDataUpdated handler for MonthSalaryChangedEvent, the same
        // pair LeaveSettingActivity declares.
        putIndex(new SimpleSubscriberInfo(SalarySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdated", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        // AddRecordDateSelectedEvent appears only in this entry. AddRecordClosedEvent is shared
        // with FragmentCalendar, ReportItemDetailActivity and MainPageFragmentsController.
        putIndex(new SimpleSubscriberInfo(FragmentDetailList.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onARPcloseEvent", AddRecordClosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMonthSalary", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDateSelected", AddRecordDateSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHvTypeChange", HvTypeOpenedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdateEvent", UpdateDetailListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPriceModelChangedEvent", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ViewMoreButton.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NoteTypeSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // Has no ViewDataEvent entry; salary changes arrive through OnSalarySet instead.
        putIndex(new SimpleSubscriberInfo(WorkOverTimeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnSalarySet", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MoneySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // ViewCameraButtonResultEvent is the most widely subscribed event in this index, with nine
        // classes including this button. A camera result therefore fans out to each registered
        // add-record fragment as well.
        putIndex(new SimpleSubscriberInfo(ViewCameraButton.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WriteNoteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", NoteDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LeaveSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdated", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        // StrategyStepEndEvent has this class as its only subscriber.
        putIndex(new SimpleSubscriberInfo(StartStrategyUtility.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLastStepEndEvent", StrategyStepEndEvent.class, ThreadMode.MAIN),
        }));


        // Both entries name onDataUpdate, so the class declares two overloads, one taking
        // UpdateDetailListEvent and one taking AddRecordClosedEvent. EventBus resolves each by
        // name plus parameter type.
        putIndex(new SimpleSubscriberInfo(ReportItemDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataUpdate", UpdateDetailListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdate", AddRecordClosedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ContractSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LeaveReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));

        // The only subscriber of ViewASLButtonResultEvent, and its ViewDataEvent takes
        // AskForLeaveDataChangedEvent, which no other class subscribes to.
        putIndex(new SimpleSubscriberInfo(AskForLeaveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewASLButtonResultEvent", ViewASLButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", AskForLeaveDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RecordMoneyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", MoneyDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // onAddedARecord is likewise overloaded for two event types. The onChange entry gives no
        // thread mode, so the library default POSTING applies and the handler runs on whichever
        // thread posts ChangeBackgroundEvent.
        putIndex(new SimpleSubscriberInfo(MainPageFragmentsController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddedARecord", AddRecordClosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddedARecord", SwitchMainPageIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChange", ChangeBackgroundEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(FragmentSetting.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHvTypeChange", HvTypeOpenedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ContractFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", HourDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // CountDataChangedEvent has this fragment as its only subscriber, just as
        // MoneyDataChangedEvent has only RecordMoneyFragment.
        putIndex(new SimpleSubscriberInfo(RecordMoneyByTagFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", CountDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OverWorkReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", PriceModelChangedEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys by info.getSubscriberClass(), so a second putIndex for the same class would replace the
     * earlier entry rather than merge methods; each class appears once in the initializer.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses the exact class, so a subclass of a listed class is not found under its
        // own key. A null result for an unlisted class lets EventBus fall back to scanning that
        // class for @Subscribe methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
