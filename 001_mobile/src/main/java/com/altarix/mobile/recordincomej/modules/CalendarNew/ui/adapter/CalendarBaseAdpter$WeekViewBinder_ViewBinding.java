/*
 * Binds the three views of a week row into a WeekViewBinder holder: the background layout, the
 * content layout and the WaveViewCanvas. unbind nulls those fields again. Any lookup throws if its
 * id is missing from source or the view has the wrong type.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.CalendarNew.ui.widget.WaveViewCanvas;

public class CalendarBaseAdpter$WeekViewBinder_ViewBinding<T extends CalendarBaseAdpter.WeekViewBinder> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarBaseAdpter$WeekViewBinder_ViewBinding(T target, View source) {
    this.target = target;

    target.llWeekDaysBackground = Utils.findRequiredViewAsType(source, R.id.ll_week_days_background, "field 'llWeekDaysBackground'", LinearLayout.class);
    target.viewCanvas = Utils.findRequiredViewAsType(source, R.id.view_week_canvas, "field 'viewCanvas'", WaveViewCanvas.class);
    target.llWeekDaysContent = Utils.findRequiredViewAsType(source, R.id.ll_week_days_content, "field 'llWeekDaysContent'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null, so the next call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llWeekDaysBackground = null;
    target.viewCanvas = null;
    target.llWeekDaysContent = null;

    // Releases the holder so this binding keeps no reference to it.
    this.target = null;
  }
}
