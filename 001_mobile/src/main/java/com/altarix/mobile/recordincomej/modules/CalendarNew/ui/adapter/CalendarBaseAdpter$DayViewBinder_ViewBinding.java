/*
 * Connects a DayViewBinder holder to the views of one calendar day layout and later detaches them.
 * The constructor looks up each view id under source, casts the view to the field's declared type
 * and stores it in the matching holder field. unbind reverses this by nulling the same eight
 * fields and then dropping the target. Each binding is meant to be unbound once, after it has been
 * constructed.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.ui.adapter;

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

public class CalendarBaseAdpter$DayViewBinder_ViewBinding<T extends CalendarBaseAdpter.DayViewBinder> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarBaseAdpter$DayViewBinder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view found has another
    // type; the quoted field name appears in that error message.
    target.gongli = Utils.findRequiredViewAsType(source, R.id.tv_calendar_gregorian, "field 'gongli'", TextView.class);
    target.calContainer = Utils.findRequiredViewAsType(source, R.id.rl_calendar_day, "field 'calContainer'", RelativeLayout.class);
    target.tvCalendarHour = Utils.findRequiredViewAsType(source, R.id.tv_calendar_hour, "field 'tvCalendarHour'", TextViewCustomTF.class);
    target.icCalendarHour = Utils.findRequiredViewAsType(source, R.id.ic_calendar_hour, "field 'icCalendarHour'", TextViewFontIcon.class);
    target.tvCalendarMoney = Utils.findRequiredViewAsType(source, R.id.tv_calendar_money, "field 'tvCalendarMoney'", TextViewCustomTF.class);
    target.llCalendarDayHour = Utils.findRequiredViewAsType(source, R.id.ll_calendar_day_hour, "field 'llCalendarDayHour'", LinearLayout.class);
    target.llCalendarDayMoney = Utils.findRequiredViewAsType(source, R.id.ll_calendar_day_money, "field 'llCalendarDayMoney'", LinearLayout.class);
    target.tvCalendarCheckmark = Utils.findRequiredViewAsType(source, R.id.tv_calendar_checkmark, "field 'tvCalendarCheckmark'", TextViewFontIcon.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.gongli = null;
    target.calContainer = null;
    target.tvCalendarHour = null;
    target.icCalendarHour = null;
    target.tvCalendarMoney = null;
    target.llCalendarDayHour = null;
    target.llCalendarDayMoney = null;
    target.tvCalendarCheckmark = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
