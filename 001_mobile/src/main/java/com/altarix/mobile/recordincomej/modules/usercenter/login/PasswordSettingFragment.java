/*
 * Finishes registration by setting a password, optionally a nickname, and then signing the user
 * in. clickConfirm validates the input, shows a loading dialog and sends the hashed password with
 * passwordReset. On success, login signs in with the same hash, stores the token, fetches user
 * info, merges it into the in-memory user and pushes the extra profile fields through setUserInfo.
 * It then closes the dialog, posts the avatar and login events and finishes the activity.
 * isNickShow and userInfoMap are shared across these steps, and setThirdInfo must run before
 * onActivityCreated for a supplied nickname to hide the nickname row.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.network.callback.StringCallback;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.ServerCallbackData;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UserHeadImgChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UserLoginSuccessEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PasswordSettingFragment extends BaseFragment {
    private static final String TAG="PasswordSettingFragment";

    @BindView(R.id.et_user_register_nickname)
    EditText etUserRegisterNickname;
    @BindView(R.id.tv_user_register_clear_number)
    TextViewFontIcon tvUserRegisterClearNumber;
    @BindView(R.id.et_user_register_password)
    EditText etUserRegisterPassword;
    @BindView(R.id.et_user_register_confirm_password)
    EditText etUserRegisterConfirmPassword;
    @BindView(R.id.ll_user_register_parameter)
    LinearLayout llUserRegisterParameter;
    @BindView(R.id.btn_user_register_submit)
    Button btnUserRegisterSubmit;
    @BindView(R.id.rl_user_register_nickname)
    LinearLayout rlUserRegisterNickname;

    /**
     * Profile fields given through setThirdInfo, or null when none were given; login creates it if
     * needed, and setUserInfo filters and uploads it.
     */
    private Map<String,Object> userInfoMap;
    /**
     * Set by initView. It decides whether clickConfirm requires a nickname and whether login
     * writes that nickname into the user and the map.
     */
    private boolean isNickShow=true;
    private HttpManager httpManager;



    public static PasswordSettingFragment newInstance(String code, String phone) {
        PasswordSettingFragment passwordSettingFragment = new PasswordSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("phone", phone);
        passwordSettingFragment.setArguments(bundle);

        return passwordSettingFragment;
    }

    /**
     * The caller's map is stored by reference, and later steps add "nick" and remove empty entries
     * from it, so the caller sees those changes.
     */
    public void setThirdInfo(Map<String,Object> userInfoMap){
        this.userInfoMap=userInfoMap;

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_register_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariable();
        initView();
        initEvent();
    }
    /**
     * Runs first in onActivityCreated, because login relies on httpManager.
     */
    private void initVariable(){
        httpManager=HttpManager.getInstance(getActivity());
    }

    private void initView() {
            // The row is hidden only when the map holds a non-empty "nick"; the cast assumes that
            // value is a String.
            if(userInfoMap!=null&&TextUtility.isNotEmpty((String)userInfoMap.get("nick"))){
                rlUserRegisterNickname.setVisibility(View.GONE);
                isNickShow=false;
            }else {
                rlUserRegisterNickname.setVisibility(View.VISIBLE);
                isNickShow=true;

            }
    }

    private void initEvent() {
        etUserRegisterConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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

    /**
     * The password argument is already the md5 hash, the same one sent by passwordReset. nickName
     * is used only when isNickShow is true.
     */
    private void login(String phone, String password, String nickName){
        httpManager.loginWithPassword(phone,password,new HttpCallback<CommonCallBackModel<StringCallback>>() {
            @Override
            public void onSuccess(CommonCallBackModel<StringCallback> callBackModel) {
                // The account number is cached before the token check, so it is stored even when
                // the response carries no token.
                CacheUtility cacheUtility=new CacheUtility(getActivity(), "User");
                cacheUtility.saveCache("account_number", phone);
                if (callBackModel.getData() != null && !TextUtils.isEmpty(callBackModel.getData().getAccess_token())) {
                    cacheUtility.saveCache("access_token", callBackModel.getData().getAccess_token());
                }else{
                    // Without a token, user info is never fetched and none of the later steps run.
                    return;
                }

                HttpManager.getInstance(getActivity()).acquireUserInfo(new HttpCallback<CommonCallBackModel<ServerCallbackData>>() {
                    @Override
                    public void onSuccess(CommonCallBackModel<ServerCallbackData> callBackModel) {
                        UserModel user= DataCenter.getInstance().getUser();
                        // The login flag is set, and the head-image sync flag is marked only when
                        // the user already had a head image before the server info is merged in.
                        user.setIsLogin(1);
                        if(TextUtility.isNotEmpty(user.getHeadimg())){
                            user.setIsImgHeadSynced(1);
                        }
                        // The server info is merged first, so the typed nickname set just after
                        // overrides any nickname from the server.
                        DCCommonMethod.updateUser(user,callBackModel.getData().getInfo());
                        if (isNickShow) {
                            user.setNick(nickName);
                        }
                        DataCenter.update_mem(user);
                        // The map is created on demand so the typed nickname can still be uploaded
                        // when no third-party info was supplied.
                        if(userInfoMap==null){
                            userInfoMap=new HashMap<>();
                        }
                        if (isNickShow){
                            userInfoMap.put("nick",nickName);
                        }

                        // The upload is started but not awaited; its outcome does not change the
                        // success flow below.
                        setUserInfo();
                        closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                            @Override
                            public void onDialogClosed() {
                                // Toast, events and finish wait until the loading dialog has
                                // closed. UserHeadImgChangedEvent carries the head image as it
                                // stands after the merge.
                                AsdUtility.showToast("注册成功");
                                EventCenter.post(new UserHeadImgChangedEvent(user.getHeadimg()));
                                EventCenter.post(new UserLoginSuccessEvent());
                                if(getActivity()!=null){
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                    @Override
                    public void onFailure(String err_code, String err_message) {
                        closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                            @Override
                            public void onDialogClosed() {
                                AsdUtility.showToast(err_message);
                            }
                        });

                    }

                    // With the default toast turned off, each failure shows err_message only after
                    // the dialog has closed.
                    @Override
                    public boolean enableShowToast() {
                        return false;//自定义错误提示方式
                    }

                });

            }

            @Override
            public void onFailure(String err_code, String err_message) {
                closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                    @Override
                    public void onDialogClosed() {
                        AsdUtility.showToast(err_message);
                    }
                });
            }

            @Override
            public boolean enableShowToast() {
                return false;//自定义错误提示方式
            }
        });
    }

    private void clickConfirm() {
        // When the nickname row is hidden, nickName stays "" and is never validated.
        String nickName="";
        if(isNickShow){
            nickName = etUserRegisterNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickName) ){
                AsdUtility.showToast("昵称不能为空");
                return;
            }
        }

        String password = etUserRegisterPassword.getText().toString().trim();
        String confirmPassword = etUserRegisterConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            AsdUtility.showToast("密码不能为空");
            return;
        }
        if (!password.equals(confirmPassword)) {
            AsdUtility.showToast("两次输入的密码不一致");
            return;
        }
        if (!NetworkUtility.isNetworkConnected(getActivity())) {
            AsdUtility.showToast("没有网络");
            return;
        }
        // Final copies are needed by the anonymous callbacks, and the same hash is later handed to
        // login.
        final String phone = getArguments().getString("phone");
        final String md5Password = DataUtility.md5(password);
        final String finalNickName = nickName;
        // All three keyboards are hidden before the dialog appears.
        AsdUtility.hideKeyboard(etUserRegisterConfirmPassword);
        AsdUtility.hideKeyboard(etUserRegisterNickname);
        AsdUtility.hideKeyboard(etUserRegisterPassword);
        startShowDialogTime=new Date();
        // In every callback path shown below, this dialog is closed through closeDialog before any
        // message is shown.
        showLoadingDialog("正在注册");

        HttpManager.getInstance(getActivity()).passwordReset(phone,
                getArguments().getString("code"),
                md5Password,
                new HttpCallback<CommonCallBackModel<Object>>() {
                    @Override
                    public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                        // Only a successful reset leads to login; a failure stops the flow after
                        // showing the error.
                        login( phone, md5Password,  finalNickName);
                    }

                    @Override
                    public void onFailure(String err_code, String err_message) {
                        closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                            @Override
                            public void onDialogClosed() {
                                AsdUtility.showToast(err_message);
                            }
                        });
                    }

                    @Override
                    public boolean enableShowToast() {
                        return false;//自定义错误提示方式
                    }
                });

    }

    /**
     * Drops empty strings and zero integers and keeps values of other types. For example,
     * {nick:"Ann", sex:0, headimg:""} becomes {nick:"Ann"}. It then uploads what remains and
     * ignores the response.
     */
    private void setUserInfo(){
        Iterator set = userInfoMap.keySet().iterator();
        String key;
        Object value;
        while(set.hasNext()){
            key=(String)set.next();
            value=userInfoMap.get((String)key);
            if(value instanceof String){
                Log.d(TAG,key+":"+userInfoMap.get(key));
                if(TextUtils.isEmpty((String)value)){
                    // Removal goes through the iterator, since removing from the map directly
                    // while iterating its key set would throw ConcurrentModificationException.
                    set.remove();
                }
            }else if(value instanceof Integer){
                Log.d(TAG,key+":"+userInfoMap.get(key));
                if(((Integer)value).intValue()==0){
                    set.remove();
                }
            }
        }

        HttpManager.getInstance(getActivity()).updateUserInfo(userInfoMap,new HttpCallback<CommonCallBackModel<Object>>() {
            @Override
            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
            }

            @Override
            public void onFailure(String err_code, String err_message) {

            }
        });
    }
}
