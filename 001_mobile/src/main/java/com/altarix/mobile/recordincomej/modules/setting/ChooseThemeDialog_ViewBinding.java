/*
 * Fills ChooseThemeDialog's four view fields from a root view and nulls them again on unbind. Each
 * lookup requires the id to be present with the expected widget type, so the dialog layout has to
 * contain the list, the outer container and both arrow icons.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class ChooseThemeDialog_ViewBinding<T extends ChooseThemeDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseThemeDialog_ViewBinding(T target, View view) {
    // Kept so unbind can reach the same dialog; it becomes null once unbind has run.
    this.target = target;

    target.rvThemeList = Utils.findRequiredViewAsType(view,R.id.rv_theme_list,"field 'rvThemeList'",RecyclerView.class);
      target.llChooseDialog = Utils.findRequiredViewAsType(view,R.id.ll_choose_dialog,"field 'llChooseDialog'",RelativeLayout.class);
      target.tvThemeLeftIcon = Utils.findRequiredViewAsType(view, R.id.tv_theme_left_icon, "field 'tvThemeLeftIcon'", TextViewFontIcon.class);
      target.tvThemeRightIcon = Utils.findRequiredViewAsType(view, R.id.tv_theme_right_icon, "field 'tvThemeRightIcon'", TextViewFontIcon.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a second unbind, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clears the same four fields the constructor assigned; a field added there needs a matching
      // line here.
      target.rvThemeList = null;
      target.llChooseDialog = null;
      target.tvThemeLeftIcon = null;
      target.tvThemeRightIcon =null;


    this.target = null;
  }
}
