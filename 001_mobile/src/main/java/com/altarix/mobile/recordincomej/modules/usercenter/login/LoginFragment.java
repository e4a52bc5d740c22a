/*
 * Drives account login. Password login, and any login that yields an access token, ends in
 * loginWithToken: it fetches the user profile, stores it in DataCenter and the "User" cache, pulls
 * data through DataSync, posts UserLoginSuccessEvent and finishes the host activity. Third-party
 * login starts when an OAuthClickEvent arrives. It checks runtime permissions and the client app,
 * then reads the platform profile into userInfoMap and sends the platform id to the server. An
 * unknown account is handed to PhoneFragment together with that map. SMS login, password recovery
 * and third-party registration all replace this fragment in the ursr_login_container view, and the
 * host is told the new title through OnFragmentEnteredListener.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.network.callback.StringCallback;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.PermissionUtil;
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
import com.altarix.mobile.recordincomej.common.events.OAuthClickEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UserHeadImgChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UserLoginSuccessEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 登录界面
 */

public class LoginFragment extends BaseFragment {
    @BindView(R.id.iv_user_login_icon)
    FrescoImageView ivUserLoginIcon;
    @BindView(R.id.ll_user_login_parameter)
    LinearLayout llUserLoginParameter;
    @BindView(R.id.et_user_login_account)
    EditText etUserLoginAccount;
    @BindView(R.id.tv_user_login_clear_number)
    TextViewFontIcon tvUserLoginClearNumber;
    @BindView(R.id.et_user_login_password)
    EditText etUserLoginPassword;
    @BindView(R.id.tv_user_login_show_password)
    TextViewFontIcon tvUserLoginShowPassword;
    @BindView(R.id.btn_user_login_submit)
    Button btnUserLoginSubmit;
    @BindView(R.id.tv_user_login_sms)
    TextViewCustomTF tvUserLoginSms;
    @BindView(R.id.tv_user_login_forget_password)
    TextViewCustomTF tvUserLoginForgetPassword;

    @BindView(R.id.tv_user_login_oauth)
    TextViewCustomTF tvUserLoginOauth;

    /**
     * Tracks whether the password field shows plain text; flipped by the eye icon and starts
     * hidden to match the field's default transformation.
     */
    private boolean showPassword = false;

    private static final String TAG = "LoginFragment";

    //从服务器返回来的token的标识
    private final String tokenKey = "token::";
    //token下的登录密码
    private final String tokenPassword = "showmethepassword";
    /**
     * Platform from the latest OAuthClickEvent; set before the permission request so
     * requestPermissionSuccess can read it after the asynchronous grant.
     */
    private SHARE_MEDIA mPlatform = null;

    /**
     * Host activity as a listener, assigned in onAttach and cleared in onDetach, so every use
     * checks for null.
     */
    private OnFragmentEnteredListener mListener;

    /**
     * Becomes true at the end of initEvent; onActivityCreated registers with EventCenter only
     * while it is false.
     */
    private boolean isInit = false;


    /**
     * The isTokenExpired flag is stored in the arguments bundle so it survives re-creation;
     * loginWithpassword reads it back from getArguments().
     */
    public static LoginFragment newInstance(boolean isTokenExpired) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTokenExpired", isTokenExpired);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_login, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The share API is fetched here because getOAuthInfo and the install check need an attached
     * activity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mShareAPI = UMShareAPI.get(getActivity());
        if (!isInit) {
            EventCenter.register(this);
        }
        initView();
        initEvent();
    }

    /**
     * Picks the header icon by comparing the build's application id with a fixed package name,
     * then prefills the last cached account.
     */
    private void initView() {
        //按应用包名选择登录页图标
        if (com.altarix.mobile.recordincomej.BuildConfig.APPLICATION_ID.equals("com.altarix.mobile.recordincomej")) {
            ivUserLoginIcon.setLocalRes(R.mipmap.ic_launcher_j_500, AsdUtility.dip2px(120), AsdUtility.dip2px(120));
        } else {
            ivUserLoginIcon.setLocalRes(R.mipmap.ic_launcher_500, AsdUtility.dip2px(120), AsdUtility.dip2px(120));
        }


        // The "User" cache key "account_number" is written after a password login and again from
        // the user's mobile phone after the profile loads, so the prefill shows whichever was
        // saved last.
        String phone = new CacheUtility(getActivity(), "User").readStringCache("account_number");
        if (TextUtility.isNotEmpty(phone)) {
            etUserLoginAccount.setText(phone);
            // The cursor goes to the end, so a prefilled "13800000000" leaves the cursor at
            // position 11.
            etUserLoginAccount.setSelection(phone.length());
        }

    }

    /**
     * Wires every listener once the views are bound; the account watcher, the password toggle and
     * the navigation clicks all live here.
     */
    private void initEvent() {
        etUserLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button for any non-empty text and hides it with INVISIBLE, so
                // the row layout keeps its width.
                if (s.length() > 0) {
                    tvUserLoginClearNumber.setVisibility(View.VISIBLE);
                } else {
                    tvUserLoginClearNumber.setVisibility(View.INVISIBLE);
                }
            }
        });

        tvUserLoginShowPassword.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Each tap flips the flag and swaps between showing the characters and masking
                // them, along with the matching font-icon glyph.
                showPassword = !showPassword;
                if (showPassword) {

                    etUserLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    tvUserLoginShowPassword.setText("\ue635");
                } else {

                    etUserLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    tvUserLoginShowPassword.setText("\ue634");
                }
                // Changing the transformation resets the selection, so the cursor is put back at
                // the end of the text.
                etUserLoginPassword.setSelection(etUserLoginPassword.getText().length());
            }
        });

        etUserLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                // Only editor action id 6 submits; any other action returns false and the system
                // handles it.
                if (id == 6) {
                    loginWithpassword();
                    handled = true;
                }
                return handled;
            }
        });

        tvUserLoginClearNumber.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                etUserLoginAccount.setText("");
            }
        });

        // The submit button and the keyboard action both go through loginWithpassword, so they
        // share the same validation.
        btnUserLoginSubmit.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                loginWithpassword();

            }
        });

        tvUserLoginSms.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                FragmentManager m = getActivity().getSupportFragmentManager();
                FragmentTransaction trans = m.beginTransaction();
                //顺序：Enter：进入时使用的动画；exit：退出时使用的动画；popEnter：当按返回键时，再次显示fragment时的动画；popExit：执行add时（隐藏时），退出前fragment的动画。
                trans.setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_to_left,
                        R.anim.slide_left_in,
                        R.anim.slide_to_right
                );

                // PhoneFragment mode 2 is paired with the title 短信登录; the back stack entry lets
                // Back return to this form.
                trans.replace(R.id.ursr_login_container, PhoneFragment.newInstance(2), "PhoneFragment");
                trans.addToBackStack(null);
                trans.commit();
                // The listener may already be null if the fragment was detached before the click
                // arrived.
                if (mListener != null) {
                    mListener.onFragmentEntered("短信登录");
                }
            }
        });

        tvUserLoginForgetPassword.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                FragmentManager m = getActivity().getSupportFragmentManager();
                FragmentTransaction trans = m.beginTransaction();

                //顺序：Enter：进入时使用的动画；exit：退出时使用的动画；popEnter：当按返回键时，再次显示fragment时的动画；popExit：执行add时（隐藏时），退出前fragment的动画。
                trans.setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_to_left,
                        R.anim.slide_left_in,
                        R.anim.slide_to_right
                );

                // Same transition as SMS login but with mode 3 and the title 找回密码.
                trans.replace(R.id.ursr_login_container, PhoneFragment.newInstance(3), "PhoneFragment");
                trans.addToBackStack(null);
                trans.commit();
                if (mListener != null) {
                    mListener.onFragmentEntered("找回密码");
                }
            }
        });


        // Opens the platform chooser; the third-party flow continues in onThirdPlatformClicked.
        tvUserLoginOauth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                OAuthDialog oAuthDialog = new OAuthDialog(getActivity());
                oAuthDialog
                        .show();
            }
        });

        // Marks that events are wired; onActivityCreated checks this flag on later calls to skip
        // registering again.
        isInit = true;

    }

    /**
     * Checks in a fixed order: empty account, then empty password, then no network, and shows the
     * first failure as a toast. Only when all pass is the password hashed and a login chosen. If
     * the account starts with tokenKey and the MD5 result equals tokenPassword, the token path
     * runs directly; otherwise the server login runs.
     */
    private void loginWithpassword() {

        // Both inputs are trimmed, so an input of only spaces counts as empty.
        String account = etUserLoginAccount.getText().toString().trim();

        String password = etUserLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            AsdUtility.showToast("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            AsdUtility.showToast("请输入密码");
        } else if (!NetworkUtility.isNetworkConnected(getActivity())) {
            AsdUtility.showToast("没有网络");
        } else {
            //md5 加密
            password = DataUtility.md5(password);
            //使用token登录

            if (account.startsWith(tokenKey) && password.equals(tokenPassword)) {
                // Exceptions from the token path are caught and printed, so a failure here leaves
                // the form as it was.
                try {
                    loginWithToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // When the screen opened for an expired token, login is refused unless the typed
                // account equals the stored username.
                boolean isTokenExpired = getArguments().getBoolean("isTokenExpired");
                if (isTokenExpired) {
                    //验证token是否过期，过期后使用当前用户重新登录同步数据
                    //false：未过期；true：过期
                    try {
                        // An exception while reading the current user is printed and ignored, and
                        // the login then goes on to the server.
                        UserModel user = DataCenter.getInstance().getUser();
                        //用户名不一致，提醒不同步数据
                        if (!account.equals(user.getUsername())) {
                            // Returning here skips the network call and the loading dialog
                            // entirely.
                            AsdUtility.showToast("请使用当前账户重新登录同步数据");
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // savedAccount below copies the trimmed account into a final local that the
                // callback can read.
                final HttpManager httpManager = HttpManager.getInstance(getActivity());


                //声明变量，为了跳出后，依然能够缓存账号

                final String savedAccount = account;
                // Both fields lose the keyboard before the modal dialog covers them.
                AsdUtility.hideKeyboard(etUserLoginAccount);
                AsdUtility.hideKeyboard(etUserLoginPassword);
                // The start time is stamped just before the loading dialog appears.
                startShowDialogTime = new Date();
                showLoadingDialog("正在登录");
                // The MD5 hash is sent, not the typed text.
                httpManager.loginWithPassword(account, password, new HttpCallback<CommonCallBackModel<StringCallback>>() {

                    @Override
                    public void onSuccess(CommonCallBackModel<StringCallback> callBackModel) {
                        //保存登录账号
                        CacheUtility cacheUtility = new CacheUtility(getActivity(), "User");
                        // The account is cached as soon as the server answers with success, even
                        // when no token comes back.
                        cacheUtility.saveCache("account_number", savedAccount);

                        // Only a non-empty access_token moves on to loginWithToken; otherwise the
                        // dialog just closes and the form stays open.
                        if (null != callBackModel.getData() && !TextUtils.isEmpty(callBackModel.getData().getAccess_token())) {
                            //保存token
                            cacheUtility.saveCache("access_token", callBackModel.getData().getAccess_token());

                            loginWithToken();
                        }
                        else {
                            // With no listener, closing the dialog is the only effect of a success
                            // that carries no token.
                            closeDialog(null);
                        }
                    }


                    // The server message is toasted only after the dialog has closed, so it is not
                    // hidden behind it.
                    @Override
                    public void onFailure(String err_code, final String message) {
                        closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                            @Override
                            public void onDialogClosed() {
                                AsdUtility.showToast(message);
                            }
                        });
                    }

                    // Answers false to the callback's toast query; the failure text is shown by
                    // onFailure itself.
                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }
                });


            }

        }
    }


    /**
     * Uses the cached access token to request the user profile. On success, a background task
     * merges the response into DataCenter's user and stores it. When the task ends, the head image
     * is flagged, a DataSync pull runs, and once it completes the success event is posted and the
     * activity finishes. The caller is expected to have shown the loading dialog, because both
     * branches here close it.
     */
    public void loginWithToken() {
        Log.d(TAG, "登录成功!");
        HttpManager.getInstance(getActivity()).acquireUserInfo(new HttpCallback<CommonCallBackModel<ServerCallbackData>>() {
            @Override
            public void onSuccess(final CommonCallBackModel<ServerCallbackData> callBackModel) {
                // The success toast appears before the profile is stored or the data synced.
                AsdUtility.showToast("登录成功");

                // Storing the user is handed to a SingleTask; the sync starts only after it ends.
                ThreadUtility.startSingleTask(new SingleTask() {
                    // The user object is captured when the task is created, and both runOperate
                    // and onOperatedEnd work on this same instance.
                    UserModel user = DataCenter.getInstance().getUser();

                    @Override
                    public void runOperate() throws Exception {
                        // Marks the user as logged in before the server info is merged, so the
                        // flag is saved along with it.
                        user.setIsLogin(1);
                        DCCommonMethod.updateUser(user, callBackModel.getData().getInfo());
                        CacheUtility cacheUtility = new CacheUtility(getActivity(), "User");
                        // Overwrites the cached account with the profile's mobile phone, replacing
                        // whatever was typed.
                        cacheUtility.saveCache("account_number", user.getMobilephone());
                        //用户信息入库
                        DataCenter.getInstance().saveOrUpdate_im(user);
                        // Refreshes DataCenter's UserModel cache after saving, so later reads see
                        // the new login.
                        DataCenter.getInstance().getmCache().updateCache(UserModel.class);
                    }

                    // The Exception argument is not checked, so the head-image event and the sync
                    // run even if storing failed.
                    @Override
                    public void onOperatedEnd(Exception e) {

                        //用户头像不为空则设置头像同步标记，并发送头像变更事件
                        if (TextUtility.isNotEmpty(user.getHeadimg())) {
                            // Set after the task has saved the user, so this flag lives only on
                            // the in-memory object.
                            user.setIsImgHeadSynced(1);
                            EventCenter.post(new UserHeadImgChangedEvent(user.getHeadimg()));
                        }
                        // The sync's onStart reopens a loading dialog with new text, and
                        // onCompleted closes it whatever isSuccess is.
                        DataSync dataSync = DataSync.create(getActivity());
                        dataSync.pullData(new DataSync.ISyncCallback() {
                            @Override
                            public void onStart() {
                                showLoadingDialog("正在同步数据...");
                            }

                            @Override
                            public void onCompleted(boolean isSuccess, boolean showToast) {
                                closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                                    @Override
                                    public void onDialogClosed() {
                                        // The success event and finish() run only after the dialog
                                        // has closed, regardless of the sync result.
                                        EventCenter.post(new UserLoginSuccessEvent());
                                        // Guards finish() because the fragment may have been
                                        // detached while the sync ran.
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });


                // Logged right after the task is started, so it usually prints before the task
                // finishes.
                Log.d("HttpCallback", callBackModel.getData().toString());
            }

            // Closes the dialog first, then toasts the server message.
            @Override
            public void onFailure(String err_code, final String message) {
                closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                    @Override
                    public void onDialogClosed() {
                        AsdUtility.showToast(message);
                    }
                });
            }

            @Override
            public boolean enableShowToast() {
                return false;
            }
        });

    }

    /**
     * Filled by getOAuthInfo and read by thirdLogin's failure branch, so it always holds the
     * profile from the latest platform callback.
     */
    private Map<String, Object> userInfoMap;
    /**
     * Assigned in onActivityCreated; getOAuthInfo depends on that having run.
     */
    private UMShareAPI mShareAPI;


    /**
     * Asks the platform for the user profile and maps its fields into a common shape. It takes
     * nickname, head image URL, gender code and a "province city" location, and then calls
     * thirdLogin with the platform id and the server-side platform name.
     */
    private void getOAuthInfo(SHARE_MEDIA platform) {
        Log.d(TAG, "weixinId:" + ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "WECHAT_AUTH_ID", 0));
        Log.d(TAG, "weiboId:" + ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "SINA_AUTH_ID", 1));
        // The listener's callbacks call back into this fragment, including thirdLogin and its
        // fragment transaction.
        mShareAPI.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> info) {
                String platformName = "";
                String userNickname = "";
                String userHeadPhoto = "";
                int userGender = 0;
                String userLocation_pro = "";
                String userLocation_city = "";
                // WEIXIN logins are keyed by "unionid"; every other platform uses "uid".
                String userIdLogin = platform == SHARE_MEDIA.WEIXIN ? info.get("unionid") : info.get("uid");
                // A fresh map is made on each callback, so a previous platform's fields never
                // carry over.
                userInfoMap = new HashMap<>();
                if (info != null) {
                    log(("平台获取的数据:" + info.toString())
                            .replace(",", "\n"));
                }


                // For SINA the gender field "0" maps to 2, "1" to 1 and anything else to 0; a
                // missing key throws and leaves the remaining defaults in place.
                if (platform == SHARE_MEDIA.SINA) {
                    platformName = "sina";
                    try {
                        userNickname = info.get("screen_name").toString();
                        userHeadPhoto = info.get("profile_image_url").toString();
                        if (info.get("gender").toString().equals("0")) {
                            userGender = 2;
                        } else if (info.get("gender").toString().equals("1")) {
                            userGender = 1;
                        } else {
                            userGender = 0;
                        }
                        try {
                            // Location is split on a space: "广东 深圳" gives province "广东" and city
                            // "深圳". A single word such as "海外" sets the province and then throws
                            // on index 1, which the inner catch absorbs, leaving the city empty.
                            userLocation_pro = info.get("location").toString().split(" ")[0];
                            userLocation_city = info.get("location").toString().split(" ")[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // QQ gives gender as text: "女" maps to 2, "男" to 1, and anything else to 0;
                // province and city come in separate keys.
                if (platform == SHARE_MEDIA.QQ) {
                    platformName = "qq";
                    try {
                        userNickname = info.get("screen_name").toString();
                        userHeadPhoto = info.get("profile_image_url").toString();
                        if (info.get("gender").toString().equals("女")) {
                            userGender = 2;
                        } else if (info.get("gender").toString().equals("男")) {
                            userGender = 1;
                        } else {
                            userGender = 0;
                        }
                        userLocation_pro = info.get("province").toString();
                        userLocation_city = info.get("city").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // WEIXIN reads "sex", where "0" maps to 2 and "1" to 1; the keys "nickname" and
                // "headimgurl" differ from the other platforms.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    platformName = "weixin";
                    try {
                        userNickname = info.get("nickname").toString();
                        userHeadPhoto = info.get("headimgurl").toString();
                        if (info.get("sex").toString().equals("0")) {
                            userGender = 2;
                        } else if (info.get("sex").toString().equals("1")) {
                            userGender = 1;
                        } else {
                            userGender = 0;
                        }
                        userLocation_pro = info.get("province").toString();
                        userLocation_city = info.get("city").toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                log("获取平台数据完成！");

                // Every key is always written, so a failed field leaves an empty string or gender
                // 0 rather than leaving the key out.
                userInfoMap.put("headimg", userHeadPhoto);
                userInfoMap.put("nick", userNickname);
                userInfoMap.put("gender", userGender);
                // Joined with one space; if both parts are empty the value is " ".
                userInfoMap.put("location", userLocation_pro + " " + userLocation_city);

                Log.d(TAG, "head:" + userHeadPhoto + ",nick:" + userNickname + ",gender:" + userGender + ",location:" + userLocation_city);
                // Called after the map is built, because thirdLogin's failure branch passes
                // userInfoMap on.
                thirdLogin(userIdLogin, platformName);

            }

            // Errors are logged and toasted; cancellation below is only logged.
            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                log("获取用户信息异常:" + throwable.getMessage());
                AsdUtility.showToast("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                log("获取用户信息取消");
            }
        });
    }

    /**
     * Sends the platform name and platform id to the server. A returned token is cached and
     * completes the login through loginWithToken. The error code "account_not_exists" opens
     * registration, and any other failure produces no visible message, because toasts are turned
     * off.
     */
    private void thirdLogin(final String userIdLogin, final String platformName) {
        HttpManager.getInstance(getActivity())
                .loginWithThirdKey(platformName, userIdLogin, new HttpCallback<CommonCallBackModel<StringCallback>>() {
                    @Override
                    public void onSuccess(CommonCallBackModel<StringCallback> callBackModel) {
                        CacheUtility cacheUtility = new CacheUtility(getActivity(), "User");
                        // A success without a token does nothing, and no dialog is closed on this
                        // path.
                        if (null != callBackModel.getData() && !TextUtils.isEmpty(callBackModel.getData().getAccess_token())) {
                            //保存token
                            cacheUtility.saveCache("access_token", callBackModel.getData().getAccess_token());
                            loginWithToken();
                        }
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        //third-party login registration process
                        if (err_code.equals("account_not_exists")) {
                            FragmentManager m = getActivity().getSupportFragmentManager();
                            FragmentTransaction trans = m.beginTransaction();
                            //顺序：Enter：进入时使用的动画；exit：退出时使用的动画；popEnter：当按返回键时，再次显示fragment时的动画；popExit：执行add时（隐藏时），退出前fragment的动画。
                            trans.setCustomAnimations(
                                    R.anim.slide_right_in,
                                    R.anim.slide_to_left,
                                    R.anim.slide_left_in,
                                    R.anim.slide_to_right
                            );

                            // Mode 1 carries the platform and id into PhoneFragment, and
                            // setThirdInfo passes it the profile map built in getOAuthInfo.
                            PhoneFragment phoneFragment = PhoneFragment.newInstance(1, platformName, userIdLogin);
                            phoneFragment.setThirdInfo(userInfoMap);
                            trans.replace(R.id.ursr_login_container, phoneFragment, "PhoneFragment");

                            trans.addToBackStack(null);
                            // commitAllowingStateLoss lets the transaction go through even if the
                            // activity state was already saved while the network call ran.
                            trans.commitAllowingStateLoss();
                            if (mListener != null) {
                                mListener.onFragmentEntered("填写手机号");
                            }
                        }
                    }

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }
                });

    }

    /**
     * Runs on the main thread, so the dialogs and the Rx permission request below are started from
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPlatformClicked(OAuthClickEvent event) {
        mPlatform = event.getPlatform();

        // Storage, fine location and phone state are all requested together, and the Rx request
        // below reports a single combined result.
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE
        };
        boolean granted = PermissionUtil.isPermissionGranted(this.getActivity(), permissions);
        if (!granted) {
            // Shows an explanation before the system prompt when any permission is missing; Cancel
            // does nothing, so the login stops there.
            AlertBuilderQn.showAlertDialog(getActivity(), "登录需要一些权限,点击下一步后，请点击\"允许\"", "提示", "取消", "下一步", new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    requestPermission(permissions);
                }
            });
        } else {
            // When all are already granted, the request still runs so that the flow goes on
            // through the same subscriber.
            requestPermission(permissions);
        }

    }

    /**
     * Subscribes to the combined grant result: true goes on to requestPermissionSuccess, and false
     * reports the three permission groups by name.
     */
    public void requestPermission(String[] permissions) {
        PermissionUtil.getRxPermission(getActivity())
                .request(permissions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            requestPermissionSuccess();

                        } else {
                            // Oups permission denied
                            requestPermissionFailed("存储", "位置", "获取手机信息");
                        }
                    }
                });
    }

    /**
     * Checks that the chosen platform's client is installed and, for QQ, SINA or WEIXIN, stops
     * with a toast if it is not. Then it starts getOAuthInfo.
     */
    public void requestPermissionSuccess() {
        boolean isClientInstalled = false;
        try {
            // An exception from the install check is logged, and the check counts as not
            // installed.
            isClientInstalled = UMShareAPI.get(getActivity()).isInstall(getActivity(), mPlatform);
        } catch (Exception e) {
            Logger.e(e);
        }


        // A null mPlatform would throw on the switch below, because a switch on a null enum
        // reference throws.
        SHARE_MEDIA platformType = mPlatform;

        if (!isClientInstalled) {
            switch (platformType) {
                case QQ:
                    AsdUtility.showToast("没有安装QQ客户端或权限被禁止");
                    return;
                case SINA:
                    AsdUtility.showToast("没有安装微博客户端或权限被禁止");
                    return;
                case WEIXIN:
                    AsdUtility.showToast("没有安装微信客户端或权限被禁止");
                    return;
                // Platforms other than the three listed carry on to the profile request even
                // without an installed client.
                default:
            }


        }

        // Exceptions here come only from starting the request; errors reported later arrive
        // through the listener's onError.
        try {
            log(platformType.name() + "登录开始");
            getOAuthInfo(mPlatform);

        } catch (Exception e) {
            // The same text is shown whatever platform failed.
            AsdUtility.showToast("qq登录失败,请下载官方最新版QQ客户端");
        }

    }

    /**
     * Writes to logcat under TAG at debug level.
     */
    private void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Makes the host implement OnFragmentEnteredListener; attaching to any other context throws
     * right away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentEnteredListener) {
            mListener = (OnFragmentEnteredListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentEnteredListener");
        }
    }

    /**
     * Drops the listener and unregisters from EventCenter, so no OAuthClickEvent reaches a
     * detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        EventCenter.unRegister(this);
    }
}
