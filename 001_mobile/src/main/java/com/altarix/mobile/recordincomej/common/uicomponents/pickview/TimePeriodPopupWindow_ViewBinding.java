/*
 * Connects a TimePeriodPopupWindow to its inflated layout: the constructor copies each view into
 * the matching package-visible field, and unbind clears those fields again. TimePeriodPopupWindow
 * reaches this through ButterKnife.bind.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class TimePeriodPopupWindow_ViewBinding<T extends TimePeriodPopupWindow> implements Unbinder {
    protected T target;

    @UiThread
    public TimePeriodPopupWindow_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches source by id, and the quoted field description names the field in
        // the error raised when a required view is absent. The AsType variants also cast the view
        // to the field's declared type.
        target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextViewCustomTF.class);
        target.noticeDaoqishijianTittleText = Utils.findRequiredViewAsType(source, R.id.notice_daoqishijian_tittle_text, "field 'noticeDaoqishijianTittleText'", TextViewCustomTF.class);
        target.noticeDaoqishijianTimeText = Utils.findRequiredViewAsType(source, R.id.notice_daoqishijian_time_text, "field 'noticeDaoqishijianTimeText'", TextViewCustomTF.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextViewCustomTF.class);
        target.noticeDaoqishijianXian = Utils.findRequiredView(source, R.id.notice_daoqishijian_xian, "field 'noticeDaoqishijianXian'");
        target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", WheelView.class);
        target.noticeDaoqishijianLayout = Utils.findRequiredViewAsType(source, R.id.notice_daoqishijian_layout, "field 'noticeDaoqishijianLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the popup let go of its views. The order among these
        // assignments does not matter.
        target.coverView = null;
        target.btnCancel = null;
        target.noticeDaoqishijianTittleText = null;
        target.noticeDaoqishijianTimeText = null;
        target.btnSubmit = null;
        target.noticeDaoqishijianXian = null;
        target.timepicker = null;
        target.noticeDaoqishijianLayout = null;

        this.target = null;
    }
}
