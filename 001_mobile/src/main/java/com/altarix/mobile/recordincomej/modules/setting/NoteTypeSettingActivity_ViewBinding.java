/*
 * Binds the note-type settings screen to its layout. The constructor lets the parent binding do
 * its lookups first, then finds five views in the given root by id and stores each, cast to its
 * declared type, into a field of the target activity. unbind also runs the parent first and then
 * clears those five fields.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class NoteTypeSettingActivity_ViewBinding<T extends NoteTypeSettingActivity> extends BaseSettingActivity_ViewBinding<T> {
  @UiThread
  public NoteTypeSettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws, naming the field in the message, if the id is absent from the layout or
    // the view has another type, so the layout must contain all five ids.
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
    target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
    target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextView.class);
    target.settingAddType = Utils.findRequiredViewAsType(source, R.id.setting_add_type, "field 'settingAddType'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() runs, so the five fields below can
    // still be cleared even if the parent drops its own reference.
    T target = this.target;
    super.unbind();

    target.topbarTitle = null;
    target.lvSettingType = null;
    target.itemBarLeftIcon = null;
    target.itemBarLeftText = null;
    target.settingAddType = null;
  }
}
