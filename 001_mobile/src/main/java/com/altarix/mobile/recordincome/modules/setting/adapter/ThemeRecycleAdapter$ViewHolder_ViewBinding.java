/*
 * Binds a theme list row: the constructor finds the required iv_theme_item view and stores it in
 * the holder's ivThemeItem, and unbind nulls that field and drops the holder.
 */
package com.altarix.mobile.recordincome.modules.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;

public class ThemeRecycleAdapter$ViewHolder_ViewBinding<T extends ThemeRecycleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeRecycleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivThemeItem = Utils.findRequiredViewAsType(source, R.id.iv_theme_item, "field 'ivThemeItem'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThemeItem = null;

    this.target = null;
  }
}
