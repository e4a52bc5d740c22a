/*
 * Finds the cover image, selected-mark icon and loading progress bar of a theme row and assigns
 * them to the holder; unbind later sets them and the target to null. Binding must come before
 * unbind, and a second unbind throws.
 */
package com.altarix.mobile.recordincomej.modules.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.SmoothRoundProgressBar;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;

public class ThemeRecycleAdapter$ViewHolder_ViewBinding<T extends ThemeRecycleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeRecycleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, so a
    // layout mismatch fails when the holder is built.
    target.ivThemeItem = Utils.findRequiredViewAsType(source, R.id.iv_theme_item, "field 'ivThemeItem'", FrescoImageView.class);
    target.tvThemeSelected = Utils.findRequiredViewAsType(source, R.id.tv_theme_selected, "field 'tvThemeSelected'", TextViewFontIcon.class);
    target.pbThemeLoading = Utils.findRequiredViewAsType(source, R.id.pb_theme_loading, "field 'pbThemeLoading'", SmoothRoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThemeItem = null;
    target.tvThemeSelected = null;
    target.pbThemeLoading = null;

    this.target = null;
  }
}
