/*
 * Binds the views of a calendar layout to fields of a FragmentCalendar_Old and later clears them.
 * The constructor looks up each view by its resource id under the given source view and stores it
 * on the target. unbind then sets the same fields back to null and drops the target. The binding
 * must exist before the target reads any of these fields, and unbind may run only once per
 * instance.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.calendar.views.MonthView;
import com.altarix.mobile.recordincomej.modules.calendar.views.WeekView;

/**
 * The generic bound lets a subclass of FragmentCalendar_Old be bound with the same code.
 */
public class FragmentCalendar_Old_ViewBinding<T extends FragmentCalendar_Old> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its sign that the bindings are
   * already gone.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads the view tree. Each lookup uses ButterKnife's
   * findRequiredViewAsType, which throws an IllegalStateException naming the quoted field if the
   * id is missing under source or the view has another class. A layout change that drops or
   * retypes one of these views therefore fails here, not later with a null field.
   */
  @UiThread
  public FragmentCalendar_Old_ViewBinding(T target, View source) {
    this.target = target;

    // The previous- and next-month controls are icon text views, while the current-month label
    // between them uses the custom-typeface text view. Each class given here must match the view
    // declared in the layout.
    target.tvOverworkRepostLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_repost_last_month, "field 'tvOverworkRepostLastMonth'", TextViewFontIcon.class);
    target.tvOverworkReportCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_current_month, "field 'tvOverworkReportCurrentMonth'", TextViewCustomTF.class);
    target.tvOverworkReportNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_next_month, "field 'tvOverworkReportNextMonth'", TextViewFontIcon.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'monthView'", MonthView.class);
    target.tvCalendarMonthSumHourDes = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour_des, "field 'tvCalendarMonthSumHourDes'", TextViewCustomTF.class);
    target.tvCalendarMonthSumHour = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour, "field 'tvCalendarMonthSumHour'", TextViewCustomTF.class);
    target.tvCalendarMonthSumHourUnit = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour_unit, "field 'tvCalendarMonthSumHourUnit'", TextViewCustomTF.class);
    target.rlCalendarSumHour = Utils.findRequiredViewAsType(source, R.id.rl_calendar_sum_hour, "field 'rlCalendarSumHour'", RelativeLayout.class);
    target.tvCalendarMonthSumMoneyDes = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money_des, "field 'tvCalendarMonthSumMoneyDes'", TextViewCustomTF.class);
    target.tvCalendarMonthSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money, "field 'tvCalendarMonthSumMoney'", TextViewCustomTF.class);
    target.tvCalendarMonthSumMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money_unit, "field 'tvCalendarMonthSumMoneyUnit'", TextViewCustomTF.class);
    target.rlCalendarSumMoney = Utils.findRequiredViewAsType(source, R.id.rl_calendar_sum_money, "field 'rlCalendarSumMoney'", RelativeLayout.class);
    target.llCalendarSupplement = Utils.findRequiredViewAsType(source, R.id.ll_calendar_supplement, "field 'llCalendarSupplement'", LinearLayout.class);
    target.tvCalendarMultiSelect = Utils.findRequiredViewAsType(source, R.id.tv_calendar_multi_select, "field 'tvCalendarMultiSelect'", TextViewFontIcon.class);
    target.llCalendarMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_calendar_multi_select, "field 'llCalendarMultiSelect'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", WeekView.class);
    target.mainpageBtnLeibieText = Utils.findRequiredViewAsType(source, R.id.mainpage_btn_leibie_text, "field 'mainpageBtnLeibieText'", TextView.class);
    // The field named view is bound to the id view and must be an icon text view, not a plain
    // View.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextViewFontIcon.class);
    target.mainpageBtnLeibie = Utils.findRequiredViewAsType(source, R.id.mainpage_btn_leibie, "field 'mainpageBtnLeibie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the null check and the clearing below work on one
    // reference.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the fragment no longer holds the old views
    // after its view hierarchy is gone.
    target.tvOverworkRepostLastMonth = null;
    target.tvOverworkReportCurrentMonth = null;
    target.tvOverworkReportNextMonth = null;
    target.monthView = null;
    target.tvCalendarMonthSumHourDes = null;
    target.tvCalendarMonthSumHour = null;
    target.tvCalendarMonthSumHourUnit = null;
    target.rlCalendarSumHour = null;
    target.tvCalendarMonthSumMoneyDes = null;
    target.tvCalendarMonthSumMoney = null;
    target.tvCalendarMonthSumMoneyUnit = null;
    target.rlCalendarSumMoney = null;
    target.llCalendarSupplement = null;
    target.tvCalendarMultiSelect = null;
    target.llCalendarMultiSelect = null;
    target.contentLayout = null;
    target.mainLayout = null;
    target.weekView = null;
    target.mainpageBtnLeibieText = null;
    target.view = null;
    target.mainpageBtnLeibie = null;

    // Clearing the target last releases the fragment and makes the check above reject a repeated
    // call.
    this.target = null;
  }
}
