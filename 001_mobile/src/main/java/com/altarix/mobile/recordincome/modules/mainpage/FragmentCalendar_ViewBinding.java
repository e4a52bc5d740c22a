/*
 * Connects a FragmentCalendar to the views of its inflated layout and later cuts those links. The
 * constructor looks up each required view by id in the given root view, checks its type, and
 * stores it in the matching fragment field. unbind() sets the same fields back to null, then drops
 * its own reference to the fragment. The calls must come in order: one construction after the
 * layout is inflated, then exactly one unbind(), because a second unbind() throws.
 */
package com.altarix.mobile.recordincome.modules.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.widget.CalendarViewPager;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.widget.NoScrollRecycleView;

/**
 * Being generic over T extends FragmentCalendar lets the same binding fill in the fields of any
 * FragmentCalendar subclass.
 */
public class FragmentCalendar_ViewBinding<T extends FragmentCalendar> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); a null value marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * source must be the root view whose subtree contains every id listed below, and the constructor
   * must run on the UI thread.
   */
  @UiThread
  public FragmentCalendar_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType finds the view with the given id under source and casts it to
    // the class passed in. If the id is missing or the view has a different class, it throws, and
    // the quoted field name goes into the message. The first missing id therefore stops binding,
    // and the fields after it are never set.
    target.tvOverworkRepostLastMonth = Utils
        .findRequiredViewAsType(source, R.id.tv_overwork_repost_last_month, "field 'tvOverworkRepostLastMonth'", TextViewFontIcon.class);
    target.tvOverworkReportCurrentMonth = Utils
        .findRequiredViewAsType(source, R.id.tv_overwork_report_current_month, "field 'tvOverworkReportCurrentMonth'", TextViewCustomTF.class);
    target.tvOverworkReportNextMonth = Utils
        .findRequiredViewAsType(source, R.id.tv_overwork_report_next_month, "field 'tvOverworkReportNextMonth'", TextViewFontIcon.class);
    // The month pager is a CalendarViewPager, so the field gets that exact type and not a plain
    // ViewPager.
    target.vpCalendarMonth = Utils
        .findRequiredViewAsType(source, R.id.vp_calendar_month, "field 'vpCalendarMonth'", CalendarViewPager.class);
    target.llCalendarViewpager = Utils
        .findRequiredViewAsType(source, R.id.ll_calendar_viewpager, "field 'llCalendarViewpager'", LinearLayout.class);
    target.tvCalendarMonthSumHourDes = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour_des, "field 'tvCalendarMonthSumHourDes'", TextViewCustomTF.class);
    target.tvCalendarMonthSumHour = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour, "field 'tvCalendarMonthSumHour'", TextViewCustomTF.class);
    target.tvCalendarMonthSumHourUnit = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_month_sum_hour_unit, "field 'tvCalendarMonthSumHourUnit'", TextViewCustomTF.class);
    target.rlCalendarSumHour = Utils
        .findRequiredViewAsType(source, R.id.rl_calendar_sum_hour, "field 'rlCalendarSumHour'", RelativeLayout.class);
    target.tvCalendarMonthSumMoneyDes = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money_des, "field 'tvCalendarMonthSumMoneyDes'", TextViewCustomTF.class);
    target.tvCalendarMonthSumMoney = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money, "field 'tvCalendarMonthSumMoney'", TextViewCustomTF.class);
    target.tvCalendarMonthSumMoneyUnit = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_month_sum_money_unit, "field 'tvCalendarMonthSumMoneyUnit'", TextViewCustomTF.class);
    target.rlCalendarSumMoney = Utils
        .findRequiredViewAsType(source, R.id.rl_calendar_sum_money, "field 'rlCalendarSumMoney'", RelativeLayout.class);
    target.tvCalendarSupplement = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_supplement, "field 'tvCalendarSupplement'", TextViewCustomTF.class);
    target.llCalendarSupplement = Utils
        .findRequiredViewAsType(source, R.id.ll_calendar_supplement, "field 'llCalendarSupplement'", LinearLayout.class);
    target.tvCalendarMultiSelect = Utils
        .findRequiredViewAsType(source, R.id.tv_calendar_multi_select, "field 'tvCalendarMultiSelect'", TextViewFontIcon.class);
    target.llCalendarMultiSelect = Utils
        .findRequiredViewAsType(source, R.id.ll_calendar_multi_select, "field 'llCalendarMultiSelect'", LinearLayout.class);
    target.rlMainPageTopItem = Utils
        .findRequiredViewAsType(source, R.id.rl_main_page_top_item, "field 'rlMainPageTopItem'", RelativeLayout.class);
    target.rvCalendarContent = Utils
        .findRequiredViewAsType(source, R.id.rv_calendar_content, "field 'rvCalendarContent'", NoScrollRecycleView.class);
    target.llCalendarContentChild = Utils
        .findRequiredViewAsType(source, R.id.ll_calendar_content_child, "field 'llCalendarContentChild'", LinearLayout.class);
    // The field named llCalendarContent is filled from the id sv_calendar_content and holds a
    // ScrollView, not a LinearLayout.
    target.llCalendarContent = Utils
        .findRequiredViewAsType(source, R.id.sv_calendar_content, "field 'llCalendarContent'", ScrollView.class);
    target.mainpageBtnLeibieText = Utils
        .findRequiredViewAsType(source, R.id.mainpage_btn_leibie_text, "field 'mainpageBtnLeibieText'", TextView.class);
    // The field named view is bound to the id R.id.view and must be a TextViewFontIcon, or the
    // cast check fails.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextViewFontIcon.class);
    target.mainpageBtnLeibie = Utils
        .findRequiredViewAsType(source, R.id.mainpage_btn_leibie, "field 'mainpageBtnLeibie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is copied to a local before the check, and the check makes a second unbind() fail
    // loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set to null here, so the fragment no longer points at
    // views from a layout that has been released.
    target.tvOverworkRepostLastMonth = null;
    target.tvOverworkReportCurrentMonth = null;
    target.tvOverworkReportNextMonth = null;
    target.vpCalendarMonth = null;
    target.llCalendarViewpager = null;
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
    target.rvCalendarContent = null;
    target.llCalendarContentChild = null;
    target.llCalendarContent = null;
    target.mainpageBtnLeibieText = null;
    target.view = null;
    target.mainpageBtnLeibie = null;

    // This is cleared last so the fields above are nulled first; after this line, any later
    // unbind() call reaches the exception.
    this.target = null;
  }
}
