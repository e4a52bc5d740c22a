/*
 * Drives one phone-number screen whose behaviour is set by the type argument: register, log in
 * with an SMS code, or reset a password. The acquire-code view checks the number and the network,
 * then asks the server for a code that matches the current type. On success it starts a 60-second
 * CountTimer, whose ticks write the shared timeCount field that blocks further requests. The next
 * button, or the IME done action on the code field, runs clickNext, which validates input and
 * passes it to register, login or resetPassword. Register and reset swap in a password fragment,
 * while login stores the token, may bind a third-party account, then loads user info, syncs data
 * and finishes the activity. The host activity must implement OnFragmentEnteredListener, which
 * receives the title of each screen entered.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.blankj.utilcode.utils.RegularUtils;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.network.callback.StringCallback;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataSync;
import com.altarix.mobile.recordincomej.common.data.ServerCallbackData;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UserHeadImgChangedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.Date;
import java.util.Map;

/**
 * 主要用于手机号登录、注册和重置密码的Fragment；
 * 通过PHONE_FOR_REGISTER，PHONE_FOR_LOGIN，PHONE_FOR_RESET_PASSWORD三个常量确定进入该Fragment后所做的操作;
 */
public class PhoneFragment extends BaseFragment {
    private static final String TAG = "PhoneFragment";
    /**
     * These three values are matched in initView, in the acquire-code handler and in clickNext;
     * none of the switches has a default, so any other value keeps the layout's button label and
     * makes both handlers do nothing.
     */
    public static final int PHONE_FOR_REGISTER = 1;//对应注册操作；
    public static final int PHONE_FOR_LOGIN = 2;//对应登录操作；
    public static final int PHONE_FOR_RESET_PASSWORD = 3;//对应重置密码操作；

    /**
     * These fields are assigned only after onCreateView has called ButterKnife.bind, through
     * PhoneFragment_ViewBinding; before that they are null.
     */
    @BindView(R.id.et_user_login_phone)
    EditText etUserLoginPhone;//手机号码输入框；
    @BindView(R.id.et_user_login_sms_code)
    EditText etUserLoginSmsCode;//短信验证码输入框；
    @BindView(R.id.tv_user_login_acquire_sms_code)
    TextViewCustomTF tvUserLoginAcquireSmsCode;//获取短信验证码TextView；
    @BindView(R.id.ll_user_login_parameter)
    LinearLayout llUserLoginParameter;
    @BindView(R.id.btn_user_login_next)
    Button btnUserLoginNext;//点击进行下一步，或登录；
    @BindView(R.id.tv_user_login_clear_number)
    TextViewFontIcon tvUserLoginClearNumber;//清除输入的手机号码的TextView；
    /**
     * Third-party profile data set by setThirdInfo; it is read only when registration succeeds and
     * is handed on to PasswordSettingFragment, and stays null if setThirdInfo was never called.
     */
    private Map<String, Object> userInfoMap;

    /**
     * Starts as the "type" argument but can change at runtime: confirming the bind dialog switches
     * it from register to login, which changes what both the acquire-code view and clickNext do
     * afterwards.
     */
    private int type;
    private OnFragmentEnteredListener mListener;
    private HttpManager httpManager;
    /**
     * Both OAuth values are null when the one-argument newInstance was used; register sends them
     * as they are, and a non-empty oAuthName is what makes a phone_exists error offer binding
     * instead of a plain hint.
     */
    private String oAuthName;
    private String oAuthId;
    /**
     * Replaced by a new instance on each successful code request.
     */
    private CountTimer countTimer;
    /**
     * Set only when the user confirms binding in the phone_exists dialog; login then calls
     * bindOauth before loginWithToken, and loginWithToken chooses its success toast from this
     * flag.
     */
    private boolean isLoginWithOauth = false;
    /**
     * Written by CountTimer.onTick and reset to 0 by onFinish. Code requests are ignored while it
     * is non-zero, e.g. 45999 ms left gives 45 and a tap does nothing.
     */
    private int timeCount = 0;//记录获取短信验证码剩余时间

    public PhoneFragment() {
    }

    /**
     * Stores only the type, so initVariable later reads null for both OAuth arguments.
     */
    public static PhoneFragment newInstance(int type) {//用于登录和注册；
        PhoneFragment fragment = new PhoneFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for third-party sign-in; oAuthId is later matched against "qq", "sina" and "weixin" to
     * name the provider in the bind dialog.
     */
    public static PhoneFragment newInstance(int type, String oAuthName, String oAuthId) {//用于三方登录
        PhoneFragment fragment = new PhoneFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("oauth_name", oAuthName);
        args.putString("oauth_id", oAuthId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes effect only if it is called before registration succeeds, because the map is read only
     * when the password-setting fragment is built.
     */
    public void setThirdInfo(Map<String, Object> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain every id that PhoneFragment_ViewBinding looks up, or bind
        // throws.
        View rootView = inflater.inflate(R.layout.user_login_phone, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view is bound. initVariable must come first because initView switches on
        // type and the handlers set in initEvent use httpManager.
        initVariable();
        initView();
        initEvent();
    }

    private void initVariable() {
        // getArguments is expected to be non-null, so the fragment must be created through one of
        // the newInstance methods.
        type = getArguments().getInt("type");
        oAuthName = getArguments().getString("oauth_name");
        oAuthId = getArguments().getString("oauth_id");
        httpManager = HttpManager.getInstance(getActivity());
    }

    private void initView() {
        // Prefills the number that login last saved under account_number in the "User" cache, with
        // the cursor placed at its end.
        String phone = new CacheUtility(getActivity(), "User").readStringCache("account_number");
        if (TextUtility.isNotEmpty(phone)) {
            etUserLoginPhone.setText(phone);
            etUserLoginPhone.setSelection(phone.length());
        }
        // Only the button label depends on type here; the SMS request and submission are chosen
        // again on each click from the current type.
        switch (type) {
            case PHONE_FOR_REGISTER:
                btnUserLoginNext.setText("下一步");
                break;
            case PHONE_FOR_LOGIN:
                btnUserLoginNext.setText("登录");
                break;
            case PHONE_FOR_RESET_PASSWORD:
                btnUserLoginNext.setText("重置");
                break;
        }
    }

    private void initEvent() {
        etUserLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the number field has text; INVISIBLE keeps its
                // space in the layout when the field is empty.
                if (editable.length() > 0) {
                    tvUserLoginClearNumber.setVisibility(View.VISIBLE);
                } else {
                    tvUserLoginClearNumber.setVisibility(View.INVISIBLE);

                }
            }
        });
        etUserLoginSmsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the done action submits; other actions return false so the editor's default
                // handling still runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    clickNext();
                    return true;
                }
                return false;
            }
        });

        tvUserLoginClearNumber.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                etUserLoginPhone.setText("");
            }
        });


        tvUserLoginAcquireSmsCode.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (timeCount == 0) {//如果timeCount不等于0代表还未超时；
                    // The number is trimmed before it is checked, so leading or trailing spaces do
                    // not fail the format test.
                    final String phone = etUserLoginPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        AsdUtility.showToast("手机号不能为空!");
                    } else if (!RegularUtils.isMobileExact(phone)) {
                        AsdUtility.showToast("手机号格式错误!");
                    } else if (!NetworkUtility.isNetworkConnected(getActivity())) {
                        AsdUtility.showToast("没有网络");
                    } else {
                        // Each type calls a different code request. Only a successful request
                        // starts the countdown, so a failed one leaves timeCount at 0 and the user
                        // can try again at once.
                        switch (type) {
                            case PHONE_FOR_REGISTER:
                                httpManager.registerVerification(phone, new HttpCallback<CommonCallBackModel<Object>>() {
                                    @Override
                                    public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                        AsdUtility.showToast("验证码已下发，请注意查收");
                                        // 60000 ms with 1000 ms ticks gives a countdown of about
                                        // 60 seconds, with one label update per second.
                                        countTimer = new CountTimer(60000, 1000);
                                        countTimer.start();
                                    }

                                    @Override
                                    public void onFailure(String err_code, String message) {
                                        // Only the phone_exists error code is acted on here; other
                                        // failures lead to no action in this handler.
                                        if (err_code.equals("phone_exists")) {
                                            // An empty oAuthName means a plain registration, so
                                            // the user is only told to log in; otherwise binding
                                            // the existing number is offered.
                                            if (TextUtils.isEmpty(oAuthName)) {
                                                AsdUtility.showToast("该手机号已注册,请直接登录");
                                            } else {
                                                // Falls back to the generic label when oAuthId is
                                                // none of the three known ids.
                                                String oauthname = "第三方";
                                                switch (oAuthId) {
                                                    case "qq":
                                                        oauthname = "QQ";
                                                        break;
                                                    case "sina":
                                                        oauthname = "微博";
                                                        break;
                                                    case "weixin":
                                                        oauthname = "微信";
                                                        break;
                                                }
                                                AlertBuilderQn.showAlertDialog(getActivity(), "亲，这个手机号已经注册过了哦，需要手机号绑定" + oauthname + "么？",
                                                        "提示", "取消", "确定", new AlertBuilderQn.AlertBuilderOperateHandler() {
                                                            @Override
                                                            public void onCancelClick() {

                                                            }

                                                            @Override
                                                            public void onConfirmClick() {
                                                                // The flag, button label and type change together,
                                                                // so the next submit logs in and then binds. A login
                                                                // code is requested at once for the same number.
                                                                isLoginWithOauth = true;
                                                                btnUserLoginNext.setText("绑定");
                                                                type = PHONE_FOR_LOGIN;
                                                                getVerficationCodeForLogin(phone);
                                                            }
                                                        });
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean enableShowToast() {
                                        return false;
                                    }
                                });
                                break;
                            case PHONE_FOR_LOGIN:
                                // A bind confirmed in the dialog stays, so a new code still binds.
                                getVerficationCodeForLogin(phone);
                                break;
                            case PHONE_FOR_RESET_PASSWORD:
                                // Like the login request, this starts the countdown only on
                                // success and ignores failures.
                                httpManager.passwordResetVerification(phone, new HttpCallback<CommonCallBackModel<Object>>() {
                                    @Override
                                    public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                        AsdUtility.showToast("验证码已下发，请注意查收");
                                        countTimer = new CountTimer(60000, 1000);
                                        countTimer.start();
                                    }

                                    @Override
                                    public void onFailure(String err_code, String message) {

                                    }
                                });
                                break;
                        }
                    }
                }


            }
        });
        btnUserLoginNext.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                clickNext();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first problem with a toast: empty number, bad
     * format, empty code, no network. Only then are both keyboards hidden and the current type
     * dispatched, which the bind dialog may have switched to login.
     */
    private void clickNext() {
        final String phone = etUserLoginPhone.getText().toString().trim();
        final String verificationCode = etUserLoginSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AsdUtility.showToast("手机号不能为空!");
        } else if (!RegularUtils.isMobileExact(phone)) {
            AsdUtility.showToast("手机号格式错误!");
        } else if (TextUtils.isEmpty(verificationCode)) {
            AsdUtility.showToast("验证码不能为空!");
        } else if (!NetworkUtility.isNetworkConnected(getActivity())) {
            AsdUtility.showToast("没有网络");
        } else {
            AsdUtility.hideKeyboard(etUserLoginPhone);
            AsdUtility.hideKeyboard(etUserLoginSmsCode);
            switch (type) {
                case PHONE_FOR_REGISTER:
                    register(phone, verificationCode);
                    break;
                case PHONE_FOR_LOGIN:
                    login(phone, verificationCode);
                    break;
                case PHONE_FOR_RESET_PASSWORD:
                    resetPassword(phone, verificationCode);
                    break;
            }
        }
    }

    /**
     * Shared by the login branch and by the bind dialog's confirm action; it starts the 60-second
     * timer on success and does nothing on failure.
     */
    private void getVerficationCodeForLogin(String phone) {
        httpManager.loginVerification(phone, new HttpCallback<CommonCallBackModel<Object>>() {
            @Override
            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                AsdUtility.showToast("验证码已下发，请注意查收");
                countTimer = new CountTimer(60000, 1000);
                countTimer.start();
            }

            @Override
            public void onFailure(String err_code, String message) {
            }
        });
    }

    /**
     * 登录
     */
    private void login(final String phone, String verificationCode) {
        // The phone is cached as soon as the request succeeds, even without a token, but the
        // following steps run only when a non-empty access_token arrives; the token is saved
        // before bindOauth and loginWithToken run.
        httpManager.loginWithVerificationCode(phone, verificationCode, new HttpCallback<CommonCallBackModel<StringCallback>>() {
            @Override
            public void onSuccess(CommonCallBackModel<StringCallback> callBackModel) {
                CacheUtility cacheUtility = new CacheUtility(getActivity(), "User");
                cacheUtility.saveCache("account_number", phone);
                if (callBackModel.getData() != null && !TextUtils.isEmpty(callBackModel.getData().getAccess_token())) {
                    cacheUtility.saveCache("access_token", callBackModel.getData().getAccess_token());
                    // When binding, loginWithToken runs only after bindOauth succeeds; if the bind
                    // fails, the flow takes no further step here.
                    if (isLoginWithOauth) {
                        httpManager.bindOauth(oAuthName, oAuthId, new HttpCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                loginWithToken();
                            }

                            @Override
                            public void onFailure(String err_code, String message) {
                            }
                        });
                    } else {
                        loginWithToken();
                    }
                }
            }

            @Override
            public void onFailure(String err_code, String message) {

            }
        });
    }

    /**
     * 注册
     */
    private void register(final String phone, final String verificationCode) {
        // oAuthName and oAuthId are sent as they are, so both are null for a plain registration.
        Log.d(TAG, "oauth," + oAuthName + "," + oAuthId);
        httpManager.register(phone, verificationCode, oAuthName, oAuthId, new HttpCallback<CommonCallBackModel<StringCallback>>() {
            @Override
            public void onSuccess(CommonCallBackModel<StringCallback> callBackModel) {
                // The code taken from the server response, not the SMS code, goes to
                // PasswordSettingFragment along with the phone number.
                String callbackCode = callBackModel.getData().getCode();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_to_left, R.anim.slide_left_in, R.anim.slide_to_right);
                PasswordSettingFragment passwordSettingFragment = PasswordSettingFragment.newInstance(callbackCode, phone);
                passwordSettingFragment.setThirdInfo(userInfoMap);
                // Replaced without addToBackStack, so back does not return to this screen, unlike
                // resetPassword.
                transaction.replace(R.id.ursr_login_container, passwordSettingFragment, "PasswordSettingFragment");
                // commitAllowingStateLoss lets the swap run even if this async callback arrives
                // after the activity saved its state; in that case the change can be lost on
                // restore.
                transaction.commitAllowingStateLoss();
                if (mListener != null) {
                    // Tells the host the title of the screen now shown.
                    mListener.onFragmentEntered("昵称和密码");
                }
            }

            @Override
            public void onFailure(String err_code, String message) {


            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword(final String phone, String verificationCode) {
        // Makes no server call here: the entered SMS code goes straight to PasswordResetFragment,
        // and the transaction joins the back stack so back returns to this screen.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_to_left, R.anim.slide_left_in, R.anim.slide_to_right);
        transaction.replace(R.id.ursr_login_container, PasswordResetFragment.newInstance(verificationCode, phone), "PasswordResetFragment");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        if (mListener != null) {
            mListener.onFragmentEntered("重置密码");
        }
    }

    /**
     * An inner class so it can write timeCount and the acquire-code label; onTick greys the label
     * and shows the seconds left, and onFinish restores the colour and offers a resend.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 45999 ms gives 45.
            timeCount = (int) (millisUntilFinished / 1000);
            tvUserLoginAcquireSmsCode.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvUserLoginAcquireSmsCode.setText("还剩" + timeCount + "秒");

        }

        @Override
        public void onFinish() {
            timeCount = 0;
            tvUserLoginAcquireSmsCode.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tvUserLoginAcquireSmsCode.setText("重新发送");

        }
    }

    /**
     * Fetches user info with the stored token and shows a toast. A worker task then marks the
     * local user logged in, merges the server info and saves it. Afterwards it pulls data behind a
     * loading dialog and finishes the activity.
     */
    public void loginWithToken() {
        Log.d(TAG, "登录成功!");
        HttpManager.getInstance(getActivity()).acquireUserInfo(new HttpCallback<CommonCallBackModel<ServerCallbackData>>() {
            @Override
            public void onSuccess(final CommonCallBackModel<ServerCallbackData> callBackModel) {

                if (isLoginWithOauth) {
                    AsdUtility.showToast("绑定成功");

                } else {
                    AsdUtility.showToast("登录成功");
                }
                ThreadUtility.startSingleTask(new SingleTask() {
                    // The user is read when the task object is built, before the task runs. The
                    // same instance is changed in runOperate and read again in onOperatedEnd.
                    UserModel user = DataCenter.getInstance().getUser();

                    @Override
                    public void runOperate() throws Exception {
                        user.setIsLogin(1);
                        // Merges the server's info into the local user before it is saved and the
                        // UserModel cache is refreshed.
                        DCCommonMethod.updateUser(user, callBackModel.getData().getInfo());
                        DataCenter.getInstance().saveOrUpdate_im(user);
                        DataCenter.getInstance().getmCache().updateCache(UserModel.class);

                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        // Runs after runOperate. A non-empty head image is marked synced, and an
                        // event carrying its value is posted.
                        if (TextUtility.isNotEmpty(user.getHeadimg())) {
                            user.setIsImgHeadSynced(1);
                            EventCenter.post(new UserHeadImgChangedEvent(user.getHeadimg()));
                        }

                        DataSync dataSync = DataSync.create(getActivity());
                        //从服务器拉取数据
                        dataSync.pullData(new DataSync.ISyncCallback() {
                            @Override
                            public void onStart() {
                                // Records when the loading dialog opened, in a field inherited
                                // from BaseFragment.
                                startShowDialogTime = new Date();
                                showLoadingDialog("正在同步数据...");
                            }

                            @Override
                            public void onCompleted(boolean isSuccess, boolean showToast) {
                                // Once the dialog reports it has closed, the activity finishes
                                // whether or not the sync succeeded; getActivity is checked
                                // because the fragment may be detached by then.
                                closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                                    @Override
                                    public void onDialogClosed() {
                                        AsdUtility.hideKeyboard(etUserLoginPhone);
                                        AsdUtility.hideKeyboard(etUserLoginSmsCode);
                                        if (getActivity() != null) getActivity().finish();
                                    }
                                });
                            }
                        });

                    }

                });

                // Runs right after the task is started, not after it ends.
                Log.d("HttpCallback", callBackModel.getData().toString());
            }

            @Override
            public void onFailure(String err_code, String message) {
            }

        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host lacks the listener, since register and resetPassword
        // report screen titles through it.
        if (context instanceof OnFragmentEnteredListener) {
            mListener = (OnFragmentEnteredListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentEnteredListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so later callbacks skip the listener through their null checks.
        mListener = null;
    }
}
