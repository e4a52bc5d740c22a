/*
 * Binds the list row's views into the holder target: the constructor looks up each view id under
 * source, checks that it is present and of the declared widget type, stores it in the matching
 * target field, and wires the one click handler so a tap on the ban image calls target.onClick().
 * unbind() undoes all of this once: it nulls every field it filled, detaches that click listener
 * and clears target, so a second call throws IllegalStateException. The binding keeps only target
 * and the clicked view as state, which is what unbind() needs to undo the work.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewNumberFont;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewScrollNumber;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.BaseRelativeLayout;

/**
 * Generic over T so the same binding fills the fields of HVViewHolderNew or of any subclass of it.
 */
public class HVViewHolderNew_ViewBinding<T extends HVViewHolderNew> implements Unbinder {
  /**
   * Holder being bound; set to null by unbind(), which is how a repeated unbind() is detected.
   */
  protected T target;

  /**
   * Ban image view kept apart from the target field so unbind() can still remove its click
   * listener after that field has been set to null.
   */
  private View viewDateImgBan;

  /**
   * Runs on the UI thread because it reads the view tree and sets a listener; source is the row's
   * root view, searched for every id below.
   */
  @UiThread
  public HVViewHolderNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming both the field and the onClick method
    // in the message; the assignment inside the call keeps the raw view in view for the listener
    // below, before castView checks that it is an ImageView.
    target.mainpageRvUnitDateImgBan = Utils.castView(view = Utils.findRequiredView(source, R.id.mainpage_rv_unit_date_img_ban, "field 'mainpageRvUnitDateImgBan' and method 'onClick'"), R.id.mainpage_rv_unit_date_img_ban, "field 'mainpageRvUnitDateImgBan'", ImageView.class);
    viewDateImgBan = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners, so after a
    // click it drops further clicks, on this or any other such view, until a reset posted to the
    // main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on; onClick() takes no arguments.
        target.onClick();
      }
    });
    // The remaining lookups do the presence and type check in one call; a wrong widget type fails
    // here at bind time with the field name in the error, not later as a ClassCastException.
    target.mainpageRvUnitDateImgXiu = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_date_img_xiu, "field 'mainpageRvUnitDateImgXiu'", ImageView.class);
    target.mainpageRvUnitTxtSum = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_txt_sum, "field 'mainpageRvUnitTxtSum'", TextViewCustomTF.class);
    target.mainpageRvUnitHvUnitIcon = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_icon, "field 'mainpageRvUnitHvUnitIcon'", TextViewFontIcon.class);
    target.mainpageRvUnitHvUnitTxtTypename = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_txt_typename, "field 'mainpageRvUnitHvUnitTxtTypename'", TextViewCustomTF.class);
    target.mainpageRvUnitHvUnitTypeContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_type_container, "field 'mainpageRvUnitHvUnitTypeContainer'", LinearLayout.class);
    target.mainpageRvUnitHvUnitTxtNote = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_txt_note, "field 'mainpageRvUnitHvUnitTxtNote'", TextView.class);
    target.mainpageRvUnitHvUnitLeftContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_left_container, "field 'mainpageRvUnitHvUnitLeftContainer'", LinearLayout.class);
    target.mainpageRvUnitHvUnitImg = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_img, "field 'mainpageRvUnitHvUnitImg'", FrescoImageView.class);
    target.mainpageRvUnitHvUnitTxtUnit = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_txt_unit, "field 'mainpageRvUnitHvUnitTxtUnit'", TextViewCustomTF.class);
    target.mainpageRvUnitHvUnitTxtHour = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_txt_hour, "field 'mainpageRvUnitHvUnitTxtHour'", TextViewScrollNumber.class);
    target.mainpageRvUnitHvUnitTxtHourContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_txt_hour_container, "field 'mainpageRvUnitHvUnitTxtHourContainer'", RelativeLayout.class);
    target.mainpageRvUnitHvUnitTxtMoney = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_txt_money, "field 'mainpageRvUnitHvUnitTxtMoney'", TextViewNumberFont.class);
    target.mainpageRvUnitHvUnitMoneyUnit = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_hv_unit_money_unit, "field 'mainpageRvUnitHvUnitMoneyUnit'", LinearLayout.class);
    target.mainpageRvUnitContent = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_content, "field 'mainpageRvUnitContent'", BaseRelativeLayout.class);
    target.mainpageRvUnitContentContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_content_container, "field 'mainpageRvUnitContentContainer'", RelativeLayout.class);
    target.mainpageRvUnitTxtDate = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_txt_date, "field 'mainpageRvUnitTxtDate'", TextViewCustomTF.class);
    target.mainpageRvUnitTxtDay = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_txt_day, "field 'mainpageRvUnitTxtDay'", TextViewCustomTF.class);
    target.mainpageRvUnitDateContainer = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_date_container, "field 'mainpageRvUnitDateContainer'", LinearLayout.class);
    // Fields bound with plain findRequiredView get no cast, so only their presence is checked, not
    // their widget type.
    target.mainpage_rv_unit_line_middle_down = Utils.findRequiredView(source, R.id.mainpage_rv_unit_line_middle_down, "field 'mainpage_rv_unit_line_middle_down'");
    target.mainpage_rv_unit_marginbottom = Utils.findRequiredView(source, R.id.mainpage_rv_unit_marginbottom, "field 'mainpage_rv_unit_marginbottom'");
    target.mainpage_rv_container = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_container, "field 'mainpage_rv_container'", RelativeLayout.class);
    target.mainpage_rv_unit_date_container_click_area = Utils.findRequiredView(source, R.id.mainpage_rv_unit_date_container_click_area, "field 'mainpage_rv_unit_date_container_click_area'");
    target.mainpage_rv_unit_hv_unit_money_container = Utils.findRequiredView(source, R.id.mainpage_rv_unit_hv_unit_money_container, "field 'mainpage_rv_unit_hv_unit_money_container'");
    target.mainpage_rv_unit_txt_today = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_txt_today, "field 'mainpage_rv_unit_txt_today'", TextView.class);
    target.mainpage_rv_unit_content_mask_click_area = Utils.findRequiredView(source, R.id.mainpage_rv_unit_content_mask_click_area, "field 'mainpage_rv_unit_content_mask_click_area'");
    target.mainpage_rv_unit_tag_txt_day = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_unit_tag_txt_day, "field 'mainpage_rv_unit_tag_txt_day'", TextView.class);
    target.mainpage_rv_unit_tag_container = Utils.findRequiredView(source, R.id.mainpage_rv_unit_tag_container, "field 'mainpage_rv_unit_tag_container'");
    target.mainpage_rv_root_container = Utils.findRequiredView(source, R.id.mainpage_rv_root_container, "field 'mainpage_rv_root_container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row views; any later use of these
    // fields by the holder will find null.
    target.mainpageRvUnitDateImgBan = null;
    target.mainpageRvUnitDateImgXiu = null;
    target.mainpageRvUnitTxtSum = null;
    target.mainpageRvUnitHvUnitIcon = null;
    target.mainpageRvUnitHvUnitTxtTypename = null;
    target.mainpageRvUnitHvUnitTypeContainer = null;
    target.mainpageRvUnitHvUnitTxtNote = null;
    target.mainpageRvUnitHvUnitLeftContainer = null;
    target.mainpageRvUnitHvUnitImg = null;
    target.mainpageRvUnitHvUnitTxtUnit = null;
    target.mainpageRvUnitHvUnitTxtHour = null;
    target.mainpageRvUnitHvUnitTxtHourContainer = null;
    target.mainpageRvUnitHvUnitTxtMoney = null;
    target.mainpageRvUnitHvUnitMoneyUnit = null;
    target.mainpageRvUnitContent = null;
    target.mainpageRvUnitContentContainer = null;
    target.mainpageRvUnitTxtDate = null;
    target.mainpageRvUnitTxtDay = null;
    target.mainpageRvUnitDateContainer = null;
    target.mainpage_rv_unit_line_middle_down = null;
    target.mainpage_rv_unit_marginbottom = null;
    target.mainpage_rv_container = null;
    target.mainpage_rv_unit_date_container_click_area = null;
    target.mainpage_rv_unit_hv_unit_money_container = null;
    target.mainpage_rv_unit_txt_today = null;
    target.mainpage_rv_unit_content_mask_click_area = null;
    target.mainpage_rv_unit_tag_txt_day = null;
    target.mainpage_rv_unit_tag_container = null;
    target.mainpage_rv_root_container = null;

    // Removing the listener drops the view's reference back to this binding and its target, so a
    // tap after unbind() can no longer reach onClick().
    viewDateImgBan.setOnClickListener(null);
    viewDateImgBan = null;

    // Cleared last, after every use of target above, so the check at the top trips on any further
    // call.
    this.target = null;
  }
}
