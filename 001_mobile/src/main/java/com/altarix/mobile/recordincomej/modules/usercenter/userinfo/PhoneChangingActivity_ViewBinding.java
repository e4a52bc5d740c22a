/*
 * Binds the nine views of a PhoneChangingActivity layout into that activity's fields. It routes
 * clicks on four of them to the activity's onClick. The constructor keeps each clickable view in a
 * field so that unbind can detach its listener. unbind then nulls every field and the target, and
 * a second call throws.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class PhoneChangingActivity_ViewBinding<T extends PhoneChangingActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the views that receive click listeners, so unbind can reach them after
   * the target's own fields are cleared.
   */
  private View view2131493113;

  private View view2131493783;

  private View view2131493785;

  private View view2131493786;

  @UiThread
  public PhoneChangingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A reusable local holding each clickable view while it is stored, cast for its field and
    // given a listener.
    View view;
    target.etUserInfoPassword = Utils.findRequiredViewAsType(source, R.id.et_user_info_password, "field 'etUserInfoPassword'", EditText.class);
    target.etUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.et_user_info_phone, "field 'etUserInfoPhone'", EditText.class);
    // Looked up untyped first, because the same view is needed both for the listener and, after
    // castView checks its class, for the field.
    view = Utils.findRequiredView(source, R.id.tv_user_info_clear_number, "field 'tvUserInfoClearNumber' and method 'onClick'");
    target.tvUserInfoClearNumber = Utils.castView(view, R.id.tv_user_info_clear_number, "field 'tvUserInfoClearNumber'", TextViewFontIcon.class);
    view2131493783 = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely on the previous one,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserInfoSmsCode = Utils.findRequiredViewAsType(source, R.id.et_user_info_sms_code, "field 'etUserInfoSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_info_acquire_sms_code, "field 'tvUserInfoAcquireSmsCode' and method 'onClick'");
    target.tvUserInfoAcquireSmsCode = Utils.castView(view, R.id.tv_user_info_acquire_sms_code, "field 'tvUserInfoAcquireSmsCode'", TextViewCustomTF.class);
    view2131493785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUserInfoParameter = Utils.findRequiredViewAsType(source, R.id.ll_user_info_parameter, "field 'llUserInfoParameter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_user_info_next, "field 'btnUserInfoNext' and method 'onClick'");
    target.btnUserInfoNext = Utils.castView(view, R.id.btn_user_info_next, "field 'btnUserInfoNext'", Button.class);
    view2131493786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUserInfoPassword = Utils.findRequiredViewAsType(source, R.id.ll_user_info_password, "field 'llUserInfoPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.topbar_text_back, "field 'topbarTextBack' and method 'onClick'");
    target.topbarTextBack = Utils.castView(view, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    view2131493113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeat call, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserInfoPassword = null;
    target.etUserInfoPhone = null;
    target.tvUserInfoClearNumber = null;
    target.etUserInfoSmsCode = null;
    target.tvUserInfoAcquireSmsCode = null;
    target.llUserInfoParameter = null;
    target.btnUserInfoNext = null;
    target.llUserInfoPassword = null;
    target.topbarTextBack = null;

    // Clearing each listener drops the anonymous class's hold on the target, so the views no
    // longer keep the activity alive.
    view2131493783.setOnClickListener(null);
    view2131493783 = null;
    view2131493785.setOnClickListener(null);
    view2131493785 = null;
    view2131493786.setOnClickListener(null);
    view2131493786 = null;
    view2131493113.setOnClickListener(null);
    view2131493113 = null;

    this.target = null;
  }
}
