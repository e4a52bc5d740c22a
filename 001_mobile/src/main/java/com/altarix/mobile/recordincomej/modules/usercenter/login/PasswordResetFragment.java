/*
 * Collects a new password twice and submits it to reset the password, then closes the hosting
 * activity on success. The phone number and code travel in the argument bundle from newInstance,
 * and clickConfirm reads them back. onCreateView inflates and binds the views, and
 * onActivityCreated wires both the keyboard Done action and the submit button to the same
 * clickConfirm path. Each local check that fails shows a toast and returns before any request is
 * made.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

public class PasswordResetFragment extends BaseFragment {

    @BindView(R.id.et_user_register_password)
    EditText etUserRegisterPassword;
    @BindView(R.id.et_user_register_confirm_password)
    EditText etUserRegisterConfirmPassword;
    @BindView(R.id.ll_user_register_parameter)
    LinearLayout llUserRegisterParameter;
    @BindView(R.id.btn_user_register_submit)
    Button btnUserRegisterSubmit;


    /**
     * Code and phone are kept in the arguments bundle under the keys "code" and "phone", which
     * clickConfirm reads back; a fragment built with the plain constructor has no arguments, so
     * getArguments() would be null there.
     */
    public static PasswordResetFragment newInstance(String code, String phone) {
        PasswordResetFragment passwordResetFragment = new PasswordResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("phone", phone);
        passwordResetFragment.setArguments(bundle);
        return passwordResetFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_reset_password, container, false);
        // Binding has to happen here, before onActivityCreated, because initEvent dereferences the
        // bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {

    }

    private void initEvent() {
        etUserRegisterConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits, and returning true consumes it; any other action
                // returns false so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clickConfirm();
                    return true;
                }
                return false;
            }
        });

        btnUserRegisterSubmit.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clickConfirm();
            }
        });

    }

    private void clickConfirm(){
        // Both inputs are trimmed, so " abc " and "abc" count as equal, and a field holding only
        // spaces counts as empty.
        String password = etUserRegisterPassword.getText().toString().trim();
        String confirmPassword= etUserRegisterConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            AsdUtility.showToast("密码不能为空");
            return;
        }
        if (!password.equals(confirmPassword)) {
            AsdUtility.showToast("两次输入的密码不一致");
            return;
        }
        // With no connection the method stops after the toast, and nothing is sent.
        if (!NetworkUtility.isNetworkConnected(getActivity())) {
            AsdUtility.showToast("没有网络");
        } else {
            // The password is sent as DataUtility.md5(password), not as typed, together with the
            // phone and code taken from the arguments.
            HttpManager.getInstance(getActivity()).passwordReset(getArguments().getString("phone"),
                    getArguments().getString("code"),
                    DataUtility.md5(password),
                    new HttpCallback<CommonCallBackModel<Object>>() {
                        @Override
                        public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                            // Both keyboards are hidden before the activity is finished.
                            AsdUtility.hideKeyboard(etUserRegisterConfirmPassword);
                            AsdUtility.hideKeyboard(etUserRegisterPassword);
                            // The response can arrive after the fragment has detached, when
                            // getActivity() returns null, so finish is guarded.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onFailure(String err_code, String err_message) {

                        }
                    });
        }
    }

}
