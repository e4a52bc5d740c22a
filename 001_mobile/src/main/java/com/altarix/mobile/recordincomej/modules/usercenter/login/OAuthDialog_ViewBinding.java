/*
 * Assigns OAuthDialog's three platform rows by looking up their ids under source. Each lookup
 * throws with the quoted field name if the row is missing or is not a LinearLayout. unbind nulls
 * the rows and the target.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;

public class OAuthDialog_ViewBinding<T extends OAuthDialog> implements Unbinder {
  protected T target;

  @UiThread
  public OAuthDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.llDialogOauthWeibo = Utils.findRequiredViewAsType(source, R.id.ll_dialog_oauth_weibo, "field 'llDialogOauthWeibo'", LinearLayout.class);
    target.llDialogOauthWechat = Utils.findRequiredViewAsType(source, R.id.ll_dialog_oauth_wechat, "field 'llDialogOauthWechat'", LinearLayout.class);
    target.llDialogOauthQq = Utils.findRequiredViewAsType(source, R.id.ll_dialog_oauth_qq, "field 'llDialogOauthQq'", LinearLayout.class);
  }

  /**
   * Calling this again after the bindings were cleared throws IllegalStateException.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDialogOauthWeibo = null;
    target.llDialogOauthWechat = null;
    target.llDialogOauthQq = null;

    this.target = null;
  }
}
