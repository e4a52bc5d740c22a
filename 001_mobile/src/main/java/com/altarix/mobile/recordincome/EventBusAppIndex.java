/*
 * Maps each subscriber class of the app to the EventBus handler methods it declares, so the bus
 * can find handlers from a table instead of scanning every class by reflection. The static block
 * builds one SimpleSubscriberInfo per class, each listing method names with their event type and
 * delivery thread. putIndex stores each one in a shared static map keyed by class.
 * getSubscriberInfo, the only instance method, just reads that map, and EventBus consults the
 * index only when an instance is handed to its builder.
 */
package com.altarix.mobile.recordincome;

import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.common.events.AddRecordDateSelectedEvent;
import com.altarix.mobile.recordincomej.common.events.ApplicationExitEvent;
import com.altarix.mobile.recordincomej.common.events.AskForLeaveDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.CalendarInitCompletedEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecord_CancelEvent;
import com.altarix.mobile.recordincomej.common.events.CountDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.HourDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MoneyDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.NoteDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OAuthClickEvent;
import com.altarix.mobile.recordincomej.common.events.OnIncomeReportItemDeletedEvent;
import com.altarix.mobile.recordincomej.common.events.RecordDetailList_MoveActionEvent;
import com.altarix.mobile.recordincomej.common.events.SalaryDetailDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.events.SalaryReportDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.events.StrategyStepEndEvent;
import com.altarix.mobile.recordincomej.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincomej.common.events.ThemeChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincomej.common.events.UpdateRedDotEvent;
import com.altarix.mobile.recordincomej.common.events.UserHeadImgChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UserLoginSuccessEvent;
import com.altarix.mobile.recordincomej.common.events.UserLogoutSuccessEvent;
import com.altarix.mobile.recordincomej.common.events.ViewASLButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonClickEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewpagerScrollStateChangeEvent;
import com.altarix.mobile.recordincomej.common.events.WelcomeImageLoadedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCameraButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity_old;
import com.altarix.mobile.recordincomej.modules.addrecord.AskForLeaveFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.ContractFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordHourFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordMoneyByTagFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.RecordMoneyFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.TemporaryHourFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.WorkOverTimeFragment;
import com.altarix.mobile.recordincomej.modules.addrecord.WriteNoteFragment;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarFlipEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarRefreshEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectedRenderedEvent;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentCalendar;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentDetailList;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentSetting;
import com.altarix.mobile.recordincomej.modules.mainpage.MainPageFragmentsController;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.report.ReportActivity;
import com.altarix.mobile.recordincomej.modules.report.ReportItemDetailActivity;
import com.altarix.mobile.recordincomej.modules.report.ReportOtherActivity;
import com.altarix.mobile.recordincomej.modules.report.fragment.CountReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.LeaveReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.MoneyReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.NoteReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.OverWorkReportFragment;
import com.altarix.mobile.recordincomej.modules.report.incomereport.IncomeReportFragment;
import com.altarix.mobile.recordincomej.modules.setting.ContractSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.CountSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.HourSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.LeaveSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.MoneySettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.NoteTypeSettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.SalarySettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.SettingActivity;
import com.altarix.mobile.recordincomej.modules.setting.TempSettingActivity;
import com.altarix.mobile.recordincomej.modules.startstrategy.StartStrategyUtility;
import com.altarix.mobile.recordincomej.modules.startstrategy.WelcomeStep;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginFragment;
import com.altarix.mobile.recordincomej.modules.usercenter.userinfo.UserInfoFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Holds no instance state, so every instance answers from the same static table. A subscriber
 * class missing from the table still works through the library's reflection scan. A class listed
 * here is trusted to match its entry exactly: each method name must exist with exactly one
 * parameter of the listed event type. Otherwise the library throws an EventBusException when that
 * class registers, instead of silently skipping the handler.
 */
public class EventBusAppIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a subclass does not share its parent's entry. Written
     * only inside static initialization and read-only afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap with no locking. JVM class initialization finishes before any thread can
        // call getSubscriberInfo, so readers see the complete map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument is the library's check-superclass flag, and it is true in every
        // entry below. Every handler in this table is delivered with ThreadMode.MAIN, so
        // subscribers may touch views directly. Posts from a background thread are handed over to
        // the main thread, and posts from the main thread run before post returns.
        putIndex(new SimpleSubscriberInfo(GuideUtility.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScreenTouch", OnScreenTouchEvent.class, ThreadMode.MAIN),
        }));

        // CountReportFragment, LeaveReportFragment, NoteReportFragment, OverWorkReportFragment and
        // MoneyReportFragment all declare the same single handler for GlobalDataChangedEvent. One
        // post of that event reaches every registered instance of them.
        putIndex(new SimpleSubscriberInfo(CountReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // ViewCameraButtonResultEvent has many listeners in this table: this view,
        // WriteNoteFragment, WorkOverTimeFragment, ViewMoreButton, UserInfoFragment and most
        // record fragments. Every registered one of them receives each post, so the event carries
        // no addressee by itself.
        putIndex(new SimpleSubscriberInfo(ViewCameraButton.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
        }));

        // One handler only. ApplicationExitEvent reaches this activity only while it is registered
        // with the bus.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApplicationExit", ApplicationExitEvent.class, ThreadMode.MAIN),
        }));

        // Two different methods here, onARPcloseEvent and onPriceModelChangedEvent, both take
        // GlobalDataChangedEvent. A single post therefore invokes both on the same instance, in an
        // order the library does not promise. Removing one entry silently drops that reaction.
        putIndex(new SimpleSubscriberInfo(FragmentDetailList.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMoveActionEvent", RecordDetailList_MoveActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARPcloseEvent", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMonthSalary", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDateSelected", AddRecordDateSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdateEvent", UpdateDetailListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMonthIncomeChage", SalaryReportDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThemeChange", ThemeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPriceModelChangedEvent", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LeaveReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NoteReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // AddRecordActivity_old and AddRecordActivity both list onARPclose for
        // CloseAddRecordEvent. If both are registered at once, one post closes both.
        putIndex(new SimpleSubscriberInfo(AddRecordActivity_old.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onARPclose", CloseAddRecordEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OverWorkReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // The two entries share the name onDataUpdate and differ only in event type. The library
        // resolves each by name plus parameter type, so the Java overloads map to separate
        // handlers. Renaming one overload requires changing only its own entry.
        putIndex(new SimpleSubscriberInfo(ReportItemDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataUpdate", UpdateDetailListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdate", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // Same overload pattern as above: onAddedARecord is resolved once for
        // GlobalDataChangedEvent and once for SwitchMainPageIndexEvent. UpdateRedDotEvent also
        // reaches SettingActivity's onHvTypeChange.
        putIndex(new SimpleSubscriberInfo(MainPageFragmentsController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddedARecord", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddedARecord", SwitchMainPageIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDotUpdate", UpdateRedDotEvent.class, ThreadMode.MAIN),
        }));

        // Several setting activities list onTypeAdded for SettingDialogCompleteEvent: HourSetting,
        // NoteTypeSetting, ContractSetting, SalarySetting, MoneySetting, TempSetting, CountSetting
        // and LeaveSetting. Each one that is registered when the event is posted reacts to it.
        putIndex(new SimpleSubscriberInfo(HourSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NoteTypeSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MoneyReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceModelChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHvTypeChange", UpdateRedDotEvent.class, ThreadMode.MAIN),
        }));

        // Only this fragment listens for NoteDataChangedEvent, through its ViewDataEvent method.
        // The method name is shared with the other record fragments, but the event type differs in
        // each, and that type decides what gets delivered.
        putIndex(new SimpleSubscriberInfo(WriteNoteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", NoteDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with seven handlers. Four calendar event types are consumed only
        // here: refresh, flip, select and selected-rendered. It also listens for
        // MonthSalaryChangedEvent, GlobalDataChangedEvent and CalendarInitCompletedEvent.
        putIndex(new SimpleSubscriberInfo(FragmentCalendar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVpRefresh", CalendarRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageChange", CalendarFlipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDatePicked", CalendarSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectedRendered", CalendarSelectedRenderedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSalarySetted", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewInited", CalendarInitCompletedEvent.class, ThreadMode.MAIN),
        }));

        // Lists the same three event types and method names as ReportActivity below. Both
        // activities refresh on the same posts when both are registered.
        putIndex(new SimpleSubscriberInfo(ReportOtherActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdateEvent", UpdateDetailListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSalarySetted", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IncomeReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemDeleted", OnIncomeReportItemDeletedEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to six distinct event types, one method each. CloseAddRecord_CancelEvent and
        // ViewpagerScrollStateChangeEvent are listened to only here. ViewCameraButtonClickEvent
        // goes only to this activity, while the matching result event goes to many other classes.
        putIndex(new SimpleSubscriberInfo(AddRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHvTypeOpenedEvent", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMonthSalary", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARPclose", CloseAddRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARPclose_cancel", CloseAddRecord_CancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewpageScrollStateChange", ViewpagerScrollStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewCameraButtonClick", ViewCameraButtonClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ContractSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers with different names and event types: onTypeAdded for the shared
        // setting-dialog event and onSalarySetted for SalaryDetailDialogCompleteEvent. Nothing
        // else in this table subscribes to SalaryDetailDialogCompleteEvent.
        putIndex(new SimpleSubscriberInfo(SalarySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSalarySetted", SalaryDetailDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // The method names ViewCalendarEvent, ViewNoteEvent and ViewCameraEvent start with a
        // capital letter and are stored exactly as declared. The lookup is case-sensitive, so
        // changing that case in the class without changing it here breaks registration.
        putIndex(new SimpleSubscriberInfo(WorkOverTimeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnSalarySet", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        // Handles four event types, including the login and logout success events. Nothing else in
        // this table listens to those two, and nothing else listens to UserHeadImgChangedEvent,
        // here handled by onUserLogined.
        putIndex(new SimpleSubscriberInfo(FragmentSetting.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHvTypeChange", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLogined", UserHeadImgChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLoginSuccess", UserLoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLoginOutSuccess", UserLogoutSuccessEvent.class, ThreadMode.MAIN),
        }));

        // OAuthClickEvent has a single subscriber in this table. Posting it while this fragment is
        // not registered reaches no handler.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onThirdPlatformClicked", OAuthClickEvent.class, ThreadMode.MAIN),
        }));

        // Receives the same three button-result events as the record fragments. Entry order inside
        // the array differs between classes, which does not affect which handlers are found.
        putIndex(new SimpleSubscriberInfo(ViewMoreButton.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
        }));

        // Listens for CountDataChangedEvent, and no other class in the table does. It also has
        // OnPriceModelChange for GlobalDataChangedEvent, capitalised unlike the report fragments'
        // onPriceModelChanged.
        putIndex(new SimpleSubscriberInfo(RecordMoneyByTagFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnPriceModelChange", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", CountDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MoneySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // Listens for MoneyDataChangedEvent, and no other class in the table does, together with
        // the three shared button-result events. Unlike RecordMoneyByTagFragment, it has no
        // GlobalDataChangedEvent handler.
        putIndex(new SimpleSubscriberInfo(RecordMoneyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", MoneyDataChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ReportActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataChanged", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdateEvent", UpdateDetailListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSalarySetted", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        // Here the camera result event is handled by onPhotoSelected. A camera result posted while
        // the user-info screen is registered therefore also reaches any registered record fragment
        // and button view.
        putIndex(new SimpleSubscriberInfo(UserInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPhotoSelected", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TempSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // WelcomeImageLoadedEvent and StrategyStepEndEvent, the next entry's event, each have one
        // subscriber in the table.
        putIndex(new SimpleSubscriberInfo(WelcomeStep.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoad", WelcomeImageLoadedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StartStrategyUtility.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLastStepEndEvent", StrategyStepEndEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CountSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
        }));

        // Besides the shared onTypeAdded, this class reacts to MonthSalaryChangedEvent through
        // onDataUpdated.
        putIndex(new SimpleSubscriberInfo(LeaveSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTypeAdded", SettingDialogCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataUpdated", MonthSalaryChangedEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to ViewSwitchButtonResultEvent through a method with the same name as the
        // event class. RecordHourFragment below has identical handlers in a different order, so
        // both get every such post when registered together.
        putIndex(new SimpleSubscriberInfo(TemporaryHourFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewSwitchButtonResultEvent", ViewSwitchButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", HourDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnPriceModelChange", GlobalDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // Its six handlers match TemporaryHourFragment's: the same event types, including
        // HourDataChangedEvent and GlobalDataChangedEvent, under the same names.
        putIndex(new SimpleSubscriberInfo(RecordHourFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewSwitchButtonResultEvent", ViewSwitchButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnPriceModelChange", GlobalDataChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", HourDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // Listens for the leave-specific events ViewASLButtonResultEvent and
        // AskForLeaveDataChangedEvent, and no other class in the table does. It uses the same
        // three button-result handlers as the other record fragments.
        putIndex(new SimpleSubscriberInfo(AskForLeaveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewASLButtonResultEvent", ViewASLButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", AskForLeaveDataChangedEvent.class, ThreadMode.MAIN),
        }));

        // Reuses HourDataChangedEvent for its ViewDataEvent, as the two hour fragments do. A
        // single post of that event updates all three kinds of fragment that are registered.
        putIndex(new SimpleSubscriberInfo(ContractFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ViewCalendarEvent", ViewCalendarButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewCameraEvent", ViewCameraButtonResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewNoteEvent", ViewWriteNoteResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ViewDataEvent", HourDataChangedEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Derives the key from the info itself, so a class cannot be filed under a different key. A
     * second call for the same class would overwrite the first entry, because Map.put replaces
     * existing values. In this table, every class appears exactly once.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the library when a class registers, and again for each superclass it walks, so one
     * registration can trigger several lookups.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses exact Class equality. For a subclass of an indexed class, or for any
        // class not listed, it yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return exactly what the map held, so the result is either the stored info
        // or null.
        if (info != null) {
            return info;
        } else {
            // Null tells the library this class is not indexed. The library then finds that
            // class's handlers by reflecting over its annotated methods.
            return null;
        }
    }
}
