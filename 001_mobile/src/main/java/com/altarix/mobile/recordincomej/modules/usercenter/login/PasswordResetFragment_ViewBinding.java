/*
 * Connects the four view fields of a PasswordResetFragment to the views with matching ids in the
 * inflated layout, and clears them again on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing view or one of the wrong type fails at bind time rather than later.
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

public class PasswordResetFragment_ViewBinding<T extends PasswordResetFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PasswordResetFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.etUserRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_user_register_password, "field 'etUserRegisterPassword'", EditText.class);
        target.etUserRegisterConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_user_register_confirm_password, "field 'etUserRegisterConfirmPassword'", EditText.class);
        target.llUserRegisterParameter = Utils.findRequiredViewAsType(source, R.id.ll_user_register_parameter, "field 'llUserRegisterParameter'", LinearLayout.class);
        target.btnUserRegisterSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_register_submit, "field 'btnUserRegisterSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second unbind call throws here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields releases the fragment's references to the view tree.
        target.etUserRegisterPassword = null;
        target.etUserRegisterConfirmPassword = null;
        target.llUserRegisterParameter = null;
        target.btnUserRegisterSubmit = null;

        this.target = null;
    }
}
