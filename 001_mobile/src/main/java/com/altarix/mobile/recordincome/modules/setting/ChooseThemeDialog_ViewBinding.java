/*
 * Assigns ChooseThemeDialog's list and outer layout fields from views under a root, failing at
 * bind time if either id is missing or has the wrong type. unbind nulls both fields and the stored
 * target, and a second unbind call throws.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincome.R;

public class ChooseThemeDialog_ViewBinding<T extends ChooseThemeDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseThemeDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.rvThemeList = Utils.findRequiredViewAsType(source, R.id.rv_theme_list, "field 'rvThemeList'", RecyclerView.class);
        target.llChooseDialog = Utils.findRequiredViewAsType(source, R.id.ll_choose_dialog, "field 'llChooseDialog'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvThemeList = null;
        target.llChooseDialog = null;

        this.target = null;
    }
}
