/*
 * Binds views from an inflated layout into fields of a FragmentCalendar and later clears them. The
 * constructor looks up every view by its resource id and casts it to the declared type. unbind
 * sets the same fields back to null and drops the target. The two calls must run in that order,
 * and unbind may run only once per binding.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.CalendarContentLayout;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.CalendarRecycleView;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.WaveView;

public class FragmentCalendar_ViewBinding<T extends FragmentCalendar> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks a binding that has already
   * been released.
   */
  protected T target;

  @UiThread
  public FragmentCalendar_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when an id is missing from source or the view has a
    // different type. The quoted field name appears in that error message, so a layout change
    // fails here rather than later as a null field.
    target.tvOverworkRepostLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_repost_last_month, "field 'tvOverworkRepostLastMonth'", TextViewFontIcon.class);
    target.tvOverworkReportCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_current_month, "field 'tvOverworkReportCurrentMonth'", TextViewCustomTF.class);
    target.tvOverworkReportNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_next_month, "field 'tvOverworkReportNextMonth'", TextViewFontIcon.class);
    target.llCalendarWeekTop = Utils.findRequiredViewAsType(source, R.id.ll_calendar_week_top, "field 'llCalendarWeekTop'", LinearLayout.class);
    // The month and week sections each bind a WaveView, a CalendarRecycleView and a
    // RelativeLayout. Each id must exist exactly once in the layout for the lookup to find it.
    target.wvCalendarMonth = Utils.findRequiredViewAsType(source, R.id.wv_calendar_month, "field 'wvCalendarMonth'", WaveView.class);
    target.rvCalendarMonth = Utils.findRequiredViewAsType(source, R.id.rv_calendar_month, "field 'rvCalendarMonth'", CalendarRecycleView.class);
    target.rlCalendarMonth = Utils.findRequiredViewAsType(source, R.id.rl_calendar_month, "field 'rlCalendarMonth'", RelativeLayout.class);
    target.wvCalendarWeek = Utils.findRequiredViewAsType(source, R.id.wv_calendar_week, "field 'wvCalendarWeek'", WaveView.class);
    target.rvCalendarWeek = Utils.findRequiredViewAsType(source, R.id.rv_calendar_week, "field 'rvCalendarWeek'", CalendarRecycleView.class);
    target.rlCalendarWeek = Utils.findRequiredViewAsType(source, R.id.rl_calendar_week, "field 'rlCalendarWeek'", RelativeLayout.class);
    // The sum rows use TextViewCustomTF for the description, value and unit views, so those ids
    // must be of that type or a subclass of it.
    target.tvCalendarMonthSumHourDes = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour_des, "field 'tvCalendarMonthSumHourDes'", TextViewCustomTF.class);
    target.tvCalendarMonthSumHour = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour, "field 'tvCalendarMonthSumHour'", TextViewCustomTF.class);
    target.tvCalendarMonthSumHourUnit = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour_unit, "field 'tvCalendarMonthSumHourUnit'", TextViewCustomTF.class);
    target.rlCalendarSumHour = Utils.findRequiredViewAsType(source, R.id.rl_calendar_sum_hour, "field 'rlCalendarSumHour'", RelativeLayout.class);
    target.tvCalendarMonthSumMoneyDes = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money_des, "field 'tvCalendarMonthSumMoneyDes'", TextViewCustomTF.class);
    target.tvCalendarMonthSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money, "field 'tvCalendarMonthSumMoney'", TextViewCustomTF.class);
    target.tvCalendarMonthSumMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money_unit, "field 'tvCalendarMonthSumMoneyUnit'", TextViewCustomTF.class);
    target.rlCalendarSumMoney = Utils.findRequiredViewAsType(source, R.id.rl_calendar_sum_money, "field 'rlCalendarSumMoney'", RelativeLayout.class);
    // The supplement and multi-select entries each bind a text view and a LinearLayout, and the
    // multi-select text view is a TextViewFontIcon.
    target.tvCalendarSupplement = Utils.findRequiredViewAsType(source, R.id.tv_calendar_supplement, "field 'tvCalendarSupplement'", TextViewCustomTF.class);
    target.llCalendarSupplement = Utils.findRequiredViewAsType(source, R.id.ll_calendar_supplement, "field 'llCalendarSupplement'", LinearLayout.class);
    target.tvCalendarMultiSelect = Utils.findRequiredViewAsType(source, R.id.tv_calendar_multi_select, "field 'tvCalendarMultiSelect'", TextViewFontIcon.class);
    target.llCalendarMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_calendar_multi_select, "field 'llCalendarMultiSelect'", LinearLayout.class);
    target.rlMainPageTopItem = Utils.findRequiredViewAsType(source, R.id.rl_main_page_top_item, "field 'rlMainPageTopItem'", RelativeLayout.class);
    // The detail list is a plain RecyclerView, unlike the two calendar lists, which use
    // CalendarRecycleView.
    target.rvCalendarDetail = Utils.findRequiredViewAsType(source, R.id.rv_calendar_detail, "field 'rvCalendarDetail'", RecyclerView.class);
    target.llCalendarContentChild = Utils.findRequiredViewAsType(source, R.id.ll_calendar_content_child, "field 'llCalendarContentChild'", LinearLayout.class);
    // CalendarContentLayout is bound to a field that sits alongside its LinearLayout child, so
    // both the parent and the child id must be present.
    target.llCalendarContent = Utils.findRequiredViewAsType(source, R.id.ll_calendar_content, "field 'llCalendarContent'", CalendarContentLayout.class);
    target.rlCalendarAllContent = Utils.findRequiredViewAsType(source, R.id.rl_calendar_all_content, "field 'rlCalendarAllContent'", RelativeLayout.class);
    target.rlCalendarNoContent = Utils.findRequiredViewAsType(source, R.id.rl_calendar_no_content, "field 'rlCalendarNoContent'", RelativeLayout.class);
    // The last three fields use the leibie names as they stand. The text is a plain TextView and
    // the icon is a TextViewFontIcon.
    target.mainpageBtnLeibieText = Utils.findRequiredViewAsType(source, R.id.mainpage_btn_leibie_text, "field 'mainpageBtnLeibieText'", TextView.class);
    target.mainpageBtnLeibieIcon = Utils.findRequiredViewAsType(source, R.id.mainpage_btn_leibie_icon, "field 'mainpageBtnLeibieIcon'", TextViewFontIcon.class);
    target.mainpageBtnLeibie = Utils.findRequiredViewAsType(source, R.id.mainpage_btn_leibie, "field 'mainpageBtnLeibie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound. Every field set in the constructor
    // is reset here, so no view outlives the binding.
    target.tvOverworkRepostLastMonth = null;
    target.tvOverworkReportCurrentMonth = null;
    target.tvOverworkReportNextMonth = null;
    target.llCalendarWeekTop = null;
    target.wvCalendarMonth = null;
    target.rvCalendarMonth = null;
    target.rlCalendarMonth = null;
    target.wvCalendarWeek = null;
    target.rvCalendarWeek = null;
    target.rlCalendarWeek = null;
    target.tvCalendarMonthSumHourDes = null;
    target.tvCalendarMonthSumHour = null;
    target.tvCalendarMonthSumHourUnit = null;
    target.rlCalendarSumHour = null;
    target.tvCalendarMonthSumMoneyDes = null;
    target.tvCalendarMonthSumMoney = null;
    target.tvCalendarMonthSumMoneyUnit = null;
    target.rlCalendarSumMoney = null;
    target.tvCalendarSupplement = null;
    target.llCalendarSupplement = null;
    target.tvCalendarMultiSelect = null;
    target.llCalendarMultiSelect = null;
    target.rlMainPageTopItem = null;
    target.rvCalendarDetail = null;
    target.llCalendarContentChild = null;
    target.llCalendarContent = null;
    target.rlCalendarAllContent = null;
    target.rlCalendarNoContent = null;
    target.mainpageBtnLeibieText = null;
    target.mainpageBtnLeibieIcon = null;
    target.mainpageBtnLeibie = null;

    // Dropping the target both releases the fragment and arms the check against calling unbind
    // twice.
    this.target = null;
  }
}
