/*
 * Binds UserInfoFragment's view fields from a root view and sends clicks on seven rows and the
 * logout button to the fragment's one onClick method, passing the clicked view. Display-only
 * views, such as the avatar image, the text fields and the two LinearLayouts, are only assigned.
 * Each clickable view is also kept in a private field here so that unbind can detach its listener
 * after the target's fields are nulled. Lookups throw through ButterKnife's Utils when an id is
 * missing or a view has a different type, and unbind works only once.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  protected T target;

  /**
   * These are separate references to the eight clickable views, independent of the target's
   * fields, and only unbind uses them, to remove listeners.
   */
  private View rlMyInfoAvatarView;
  private View rlMyInfoNicknameView;
  private View rlMyInfoSignatureView;
  private View rlMyInfoGenderView;
  private View rlMyInfoConstellationView;
  private View rlMyInfoLocationView;
  private View btnMyInfoLogoutView;
  private View rlMyInfoPhoneView;

  @UiThread
  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivMyInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_info_avatar, "field 'ivMyInfoAvatar'", FrescoImageView.class);
    // view is reused for each clickable: findRequiredView fetches it once, castView checks it
    // against the field type, and that same instance is saved and given the listener.
    View view;
    // The message names both the field and onClick because this one id serves both bindings.
    view = Utils.findRequiredView(source, R.id.rl_my_info_avatar, "field 'rlMyInfoAvatar' and method 'onClick'");
    target.rlMyInfoAvatar = Utils.castView(view, R.id.rl_my_info_avatar, "field 'rlMyInfoAvatar'", RelativeLayout.class);
    rlMyInfoAvatarView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick. Every handler here forwards to the same target.onClick, so the fragment must branch
    // on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so no view reference is kept for unbind.
    target.tvMyInfoNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_info_nickname, "field 'tvMyInfoNickname'", TextViewCustomTF.class);
    target.tvMyInfoSignature = Utils.findRequiredViewAsType(source, R.id.tv_my_info_signature, "field 'tvMyInfoSignature'", TextViewCustomTF.class);
    target.llMyInfoInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_my_info_info1, "field 'llMyInfoInfo1'", LinearLayout.class);
    target.tvMyInfoGender = Utils.findRequiredViewAsType(source, R.id.tv_my_info_gender, "field 'tvMyInfoGender'", TextViewCustomTF.class);
    target.tvMyInfoConstellation = Utils.findRequiredViewAsType(source, R.id.tv_my_info_constellation, "field 'tvMyInfoConstellation'", TextViewCustomTF.class);
    target.tvMyInfoLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_info_location, "field 'tvMyInfoLocation'", TextViewCustomTF.class);
    target.llMyInfoInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_my_info_info2, "field 'llMyInfoInfo2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_my_info_nickname, "field 'rlMyInfoNickname' and method 'onClick'");
    target.rlMyInfoNickname = Utils.castView(view, R.id.rl_my_info_nickname, "field 'rlMyInfoNickname'", RelativeLayout.class);
    rlMyInfoNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_info_signature, "field 'rlMyInfoSignature' and method 'onClick'");
    target.rlMyInfoSignature = Utils.castView(view, R.id.rl_my_info_signature, "field 'rlMyInfoSignature'", RelativeLayout.class);
    rlMyInfoSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_info_gender, "field 'rlMyInfoGender' and method 'onClick'");
    target.rlMyInfoGender = Utils.castView(view, R.id.rl_my_info_gender, "field 'rlMyInfoGender'", RelativeLayout.class);
    rlMyInfoGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_info_constellation, "field 'rlMyInfoConstellation' and method 'onClick'");
    target.rlMyInfoConstellation = Utils.castView(view, R.id.rl_my_info_constellation, "field 'rlMyInfoConstellation'", RelativeLayout.class);
    rlMyInfoConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_info_location, "field 'rlMyInfoLocation' and method 'onClick'");
    target.rlMyInfoLocation = Utils.castView(view, R.id.rl_my_info_location, "field 'rlMyInfoLocation'", RelativeLayout.class);
    rlMyInfoLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the rows, this control is cast to Button, so changing its type in the layout would
    // make castView throw.
    view = Utils.findRequiredView(source, R.id.btn_my_info_logout, "field 'btnMyInfoLogout' and method 'onClick'");
    target.btnMyInfoLogout = Utils.castView(view, R.id.btn_my_info_logout, "field 'btnMyInfoLogout'", Button.class);
    btnMyInfoLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_info_phone, "field 'tvMyInfoPhone'", TextViewCustomTF.class);
    // The phone row is wired last; its display text above is bound separately and has no listener.
    view = Utils.findRequiredView(source, R.id.rl_my_info_phone, "field 'rlMyInfoPhone' and method 'onClick'");
    target.rlMyInfoPhone = Utils.castView(view, R.id.rl_my_info_phone, "field 'rlMyInfoPhone'", RelativeLayout.class);
    rlMyInfoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every target field, then detaches each stored listener; a second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyInfoAvatar = null;
    target.rlMyInfoAvatar = null;
    target.tvMyInfoNickname = null;
    target.tvMyInfoSignature = null;
    target.llMyInfoInfo1 = null;
    target.tvMyInfoGender = null;
    target.tvMyInfoConstellation = null;
    target.tvMyInfoLocation = null;
    target.llMyInfoInfo2 = null;
    target.rlMyInfoNickname = null;
    target.rlMyInfoSignature = null;
    target.rlMyInfoGender = null;
    target.rlMyInfoConstellation = null;
    target.rlMyInfoLocation = null;
    target.btnMyInfoLogout = null;
    target.tvMyInfoPhone = null;
    target.rlMyInfoPhone = null;

    // Removing the listener matters because each anonymous listener captures the final target, so
    // the view would otherwise keep the fragment reachable.
    rlMyInfoAvatarView.setOnClickListener(null);
    rlMyInfoAvatarView = null;
    rlMyInfoNicknameView.setOnClickListener(null);
    rlMyInfoNicknameView = null;
    rlMyInfoSignatureView.setOnClickListener(null);
    rlMyInfoSignatureView = null;
    rlMyInfoGenderView.setOnClickListener(null);
    rlMyInfoGenderView = null;
    rlMyInfoConstellationView.setOnClickListener(null);
    rlMyInfoConstellationView = null;
    rlMyInfoLocationView.setOnClickListener(null);
    rlMyInfoLocationView = null;
    btnMyInfoLogoutView.setOnClickListener(null);
    btnMyInfoLogoutView = null;
    rlMyInfoPhoneView.setOnClickListener(null);
    rlMyInfoPhoneView = null;

    // Cleared only after all listeners are detached, which makes the null check above the
    // single-use guard.
    this.target = null;
  }
}
