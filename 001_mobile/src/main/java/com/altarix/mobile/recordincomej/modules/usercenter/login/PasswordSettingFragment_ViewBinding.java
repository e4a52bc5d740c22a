/*
 * Connects the seven view fields of a PasswordSettingFragment to the views with matching ids,
 * including the nickname row, the nickname input and a TextViewFontIcon. unbind then clears them
 * again. Each lookup uses findRequiredViewAsType, so a missing view or one whose type differs from
 * the field's type fails when binding, before initView or initEvent touches the fields.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class PasswordSettingFragment_ViewBinding<T extends PasswordSettingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PasswordSettingFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.etUserRegisterNickname = Utils.findRequiredViewAsType(source, R.id.et_user_register_nickname, "field 'etUserRegisterNickname'", EditText.class);
        target.tvUserRegisterClearNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_register_clear_number, "field 'tvUserRegisterClearNumber'", TextViewFontIcon.class);
        target.etUserRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_user_register_password, "field 'etUserRegisterPassword'", EditText.class);
        target.etUserRegisterConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_user_register_confirm_password, "field 'etUserRegisterConfirmPassword'", EditText.class);
        target.llUserRegisterParameter = Utils.findRequiredViewAsType(source, R.id.ll_user_register_parameter, "field 'llUserRegisterParameter'", LinearLayout.class);
        target.btnUserRegisterSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_register_submit, "field 'btnUserRegisterSubmit'", Button.class);
        // The nickname row is found as a LinearLayout, matching its field type, and initView later
        // shows or hides it.
        target.rlUserRegisterNickname = Utils.findRequiredViewAsType(source, R.id.rl_user_register_nickname, "field 'rlUserRegisterNickname'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of unbind, calling it a second time throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling every field releases the fragment's references to the views, so none of them may
        // be used after unbind.
        target.etUserRegisterNickname = null;
        target.tvUserRegisterClearNumber = null;
        target.etUserRegisterPassword = null;
        target.etUserRegisterConfirmPassword = null;
        target.llUserRegisterParameter = null;
        target.btnUserRegisterSubmit = null;
        target.rlUserRegisterNickname = null;

        this.target = null;
    }
}
