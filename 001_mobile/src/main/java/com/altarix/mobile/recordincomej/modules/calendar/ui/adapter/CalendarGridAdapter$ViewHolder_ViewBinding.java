/*
 * Binds the eight view fields of a calendar day-cell ViewHolder to the views with matching ids in
 * the inflated cell, and clears them again on unbind. The constructor must run before any field is
 * read. Unbind may run only once, since a second call finds the target already cleared and throws.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.adapter;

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

public class CalendarGridAdapter$ViewHolder_ViewBinding<T extends CalendarGridAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CalendarGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so the layout and the field types must agree.
    target.tvCalendarHour = Utils.findRequiredViewAsType(source, R.id.tv_calendar_hour, "field 'tvCalendarHour'", TextViewCustomTF.class);
    target.llCalendarDayHour = Utils.findRequiredViewAsType(source, R.id.ll_calendar_day_hour, "field 'llCalendarDayHour'", LinearLayout.class);
    target.tvCalendarMoney = Utils.findRequiredViewAsType(source, R.id.tv_calendar_money, "field 'tvCalendarMoney'", TextViewCustomTF.class);
    target.llCalendarDayMoney = Utils.findRequiredViewAsType(source, R.id.ll_calendar_day_money, "field 'llCalendarDayMoney'", LinearLayout.class);
    target.icCalendarHour = Utils.findRequiredViewAsType(source, R.id.ic_calendar_hour, "field 'icCalendarHour'", TextViewFontIcon.class);
    target.tvCalendarGregorian = Utils.findRequiredViewAsType(source, R.id.tv_calendar_gregorian, "field 'tvCalendarGregorian'", TextView.class);
    target.tvCalendarCheckmark = Utils.findRequiredViewAsType(source, R.id.tv_calendar_checkmark, "field 'tvCalendarCheckmark'", TextViewFontIcon.class);
    target.rlCalendarDay = Utils.findRequiredViewAsType(source, R.id.rl_calendar_day, "field 'rlCalendarDay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the cell's views.
    target.tvCalendarHour = null;
    target.llCalendarDayHour = null;
    target.tvCalendarMoney = null;
    target.llCalendarDayMoney = null;
    target.icCalendarHour = null;
    target.tvCalendarGregorian = null;
    target.tvCalendarCheckmark = null;
    target.rlCalendarDay = null;

    this.target = null;
  }
}
