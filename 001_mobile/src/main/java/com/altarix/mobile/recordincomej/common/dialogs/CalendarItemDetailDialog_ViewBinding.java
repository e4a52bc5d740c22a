/*
 * ButterKnife binding for CalendarItemDetailDialog: the constructor looks up each @BindView field
 * of the dialog in the given root view and assigns it, and unbind clears the same fields.
 * ButterKnife.bind(this) in the dialog's initView creates it with the dialog's window view as the
 * source, so binding has to follow setContentView. The seventeen ids and field names here must
 * match the dialog's annotations and its layout.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewPriceModelTypeButton;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.MultiImageView;

public class CalendarItemDetailDialog_ViewBinding<T extends CalendarItemDetailDialog> implements Unbinder {
  /**
   * Dialog whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the quoted
   * field when the id is missing from source; the AsType form also casts the view to the given
   * class and fails if the view has another type.
   */
  @UiThread
  public CalendarItemDetailDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The two containers are bound as plain View because only click listeners are set on them.
    target.dialog_calendar_container = Utils.findRequiredView(source, R.id.dialog_calendar_container, "field 'dialog_calendar_container'");
    target.dialog_calendar_content_container = Utils.findRequiredView(source, R.id.dialog_calendar_content_container, "field 'dialog_calendar_content_container'");
    target.dialogTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.dialog_titlebar_title, "field 'dialogTitlebarTitle'", TextViewCustomTF.class);
    target.llDialogTitlebarRight = Utils.findRequiredViewAsType(source, R.id.ll_dialog_titlebar_right, "field 'llDialogTitlebarRight'", LinearLayout.class);
    target.tvDialogCalendarDate = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_date, "field 'tvDialogCalendarDate'", TextViewCustomTF.class);
    target.tvDialogCalendarWeek = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_week, "field 'tvDialogCalendarWeek'", TextViewCustomTF.class);
    target.tvDialogCalendarDes = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_des, "field 'tvDialogCalendarDes'", TextViewCustomTF.class);
    target.settingDialogItem1 = Utils.findRequiredViewAsType(source, R.id.setting_dialog_item1, "field 'settingDialogItem1'", LinearLayout.class);
    target.tv_dailog_calendar_type_container = Utils.findRequiredViewAsType(source, R.id.tv_dailog_calendar_type_container, "field 'tv_dailog_calendar_type_container'", ViewPriceModelTypeButton.class);
    target.tvDialogCalendarHour = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_hour, "field 'tvDialogCalendarHour'", TextViewCustomTF.class);
    target.tvDialogCalendarHourUnit = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_hour_unit, "field 'tvDialogCalendarHourUnit'", TextViewCustomTF.class);
    target.tvDialogCalendarMoney = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_money, "field 'tvDialogCalendarMoney'", TextViewCustomTF.class);
    target.settingDialogItem2 = Utils.findRequiredViewAsType(source, R.id.setting_dialog_item2, "field 'settingDialogItem2'", LinearLayout.class);
    target.tvDialogCalendarNote = Utils.findRequiredViewAsType(source, R.id.tv_dialog_calendar_note, "field 'tvDialogCalendarNote'", TextViewCustomTF.class);
    target.ivDialogCalendar = Utils.findRequiredViewAsType(source, R.id.iv_dialog_calendar, "field 'ivDialogCalendar'", MultiImageView.class);
    target.settingDialogCacel = Utils.findRequiredViewAsType(source, R.id.setting_dialog_cacel, "field 'settingDialogCacel'", TextViewCustomTF.class);
    target.settingDialogConfirm = Utils.findRequiredViewAsType(source, R.id.setting_dialog_confirm, "field 'settingDialogConfirm'", TextViewCustomTF.class);
  }

  /**
   * Call at most once, on the UI thread; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the dialog's references to its views, so the view tree can be
    // released while the dialog object lives on.
    target.dialog_calendar_container = null;
    target.dialog_calendar_content_container = null;
    target.dialogTitlebarTitle = null;
    target.llDialogTitlebarRight = null;
    target.tvDialogCalendarDate = null;
    target.tvDialogCalendarWeek = null;
    target.tvDialogCalendarDes = null;
    target.settingDialogItem1 = null;
    target.tv_dailog_calendar_type_container = null;
    target.tvDialogCalendarHour = null;
    target.tvDialogCalendarHourUnit = null;
    target.tvDialogCalendarMoney = null;
    target.settingDialogItem2 = null;
    target.tvDialogCalendarNote = null;
    target.ivDialogCalendar = null;
    target.settingDialogCacel = null;
    target.settingDialogConfirm = null;

    this.target = null;
  }
}
