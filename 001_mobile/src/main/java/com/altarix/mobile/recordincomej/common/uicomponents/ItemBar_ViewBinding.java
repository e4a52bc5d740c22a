/*
 * Wires ItemBar's annotated child fields to their views and clears them again. The constructor
 * finds each id in the source view and casts it to the field's type, failing with an error that
 * names the field if the view is missing or of another type. unbind nulls every field and the
 * stored target. A second unbind throws.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;

public class ItemBar_ViewBinding<T extends ItemBar> implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as spent.
   */
  protected T target;

  @UiThread
  public ItemBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the item_bar layout must contain all ten ids with matching view
    // types.
    target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
    target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextViewCustomTF.class);
    target.itemBarLeftTipText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_tip_text, "field 'itemBarLeftTipText'", TextViewCustomTF.class);
    target.itemBarAd = Utils.findRequiredViewAsType(source, R.id.item_bar_ad, "field 'itemBarAd'", TextViewCustomTF.class);
    target.itemBarImage = Utils.findRequiredViewAsType(source, R.id.item_bar_image, "field 'itemBarImage'", SimpleDraweeView.class);
    target.itemBarDot = Utils.findRequiredViewAsType(source, R.id.item_bar_dot, "field 'itemBarDot'", RedDotView.class);
    target.itemBarRightEditText = Utils.findRequiredViewAsType(source, R.id.item_bar_right_edit_text, "field 'itemBarRightEditText'", EditTextCustomTF.class);
    target.itemBarRightText = Utils.findRequiredViewAsType(source, R.id.item_bar_right_text, "field 'itemBarRightText'", TextViewCustomTF.class);
    target.itemBarRightIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_right_icon, "field 'itemBarRightIcon'", TextViewFontIcon.class);
    target.itemBar = Utils.findRequiredViewAsType(source, R.id.item_bar, "field 'itemBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemBarLeftIcon = null;
    target.itemBarLeftText = null;
    target.itemBarLeftTipText = null;
    target.itemBarAd = null;
    target.itemBarImage = null;
    target.itemBarDot = null;
    target.itemBarRightEditText = null;
    target.itemBarRightText = null;
    target.itemBarRightIcon = null;
    target.itemBar = null;

    // Clearing the target last is what makes the check above fail on a repeated call.
    this.target = null;
  }
}
