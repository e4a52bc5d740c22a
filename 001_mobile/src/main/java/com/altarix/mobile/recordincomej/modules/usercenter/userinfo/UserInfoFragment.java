/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, gender,
 * constellation, location and phone, plus a logout button. When the view is created, the fragment
 * draws the user cached in DataCenter, then asks the server for fresh info, merges it into that
 * cached user and redraws. Each row click opens an editor: an activity, a dialog, a popup, or the
 * photo picker, whose result comes back as an EventBus event. Those results go to updateUserInfo
 * or setUserGender, which send one field to the server and update the view and the shared user in
 * their success callbacks. Logout first pushes local data to the server, and only if that succeeds
 * wipes and reseeds the local tables before closing the host activity.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.RegularUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.network.callback.OnGetTokenListener;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.PermissionUtil;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataMocker;
import com.altarix.mobile.recordincomej.common.data.DataSync;
import com.altarix.mobile.recordincomej.common.data.ServerCallbackData;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingProgressDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UserHeadImgChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UserLogoutSuccessEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.PhotoPickerActivity;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.model.PhotoPickerParameterInfo;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginActivity;
import com.altarix.mobile.recordincomej.modules.usercenter.login.OnFragmentEnteredListener;
import com.altarix.mobile.recordincomej.modules.usercenter.userinfo.location.MyInfoLocationPopupWindow;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * A simple {@link Fragment} subclass,
 * Use the {@link UserInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserInfoFragment extends BaseFragment {

    public static final String TAG = "UserInfoFragment";
    /**
     * Request codes for the editor activities; onActivityResult switches on them to decide which
     * extra to read and which field to update.
     */
    public static final int REQUEST_CODE_NICKNAME = 0x01;
    public static final int REQUEST_CODE_SIGNATURE = 0x02;
    public static final int REQUEST_CODE_CONSTELLATION = 0x03;
    public static final int REQUEST_CODE_LOCATION = 0x04;
    public static final int REQUEST_CODE_PHONE = 0x05;
    /**
     * Views injected by ButterKnife in onCreateView; they are null until bind runs, so initView
     * must come after it.
     */
    @BindView(R.id.iv_my_info_avatar)
    FrescoImageView ivMyInfoAvatar;
    @BindView(R.id.rl_my_info_avatar)
    RelativeLayout rlMyInfoAvatar;
    @BindView(R.id.tv_my_info_nickname)
    TextViewCustomTF tvMyInfoNickname;
    @BindView(R.id.rl_my_info_nickname)
    RelativeLayout rlMyInfoNickname;
    @BindView(R.id.tv_my_info_signature)
    TextViewCustomTF tvMyInfoSignature;
    @BindView(R.id.rl_my_info_signature)
    RelativeLayout rlMyInfoSignature;
    @BindView(R.id.tv_my_info_gender)
    TextViewCustomTF tvMyInfoGender;
    @BindView(R.id.rl_my_info_gender)
    RelativeLayout rlMyInfoGender;
    @BindView(R.id.tv_my_info_constellation)
    TextViewCustomTF tvMyInfoConstellation;
    @BindView(R.id.rl_my_info_constellation)
    RelativeLayout rlMyInfoConstellation;
    @BindView(R.id.tv_my_info_location)
    TextViewCustomTF tvMyInfoLocation;
    @BindView(R.id.rl_my_info_location)
    RelativeLayout rlMyInfoLocation;
    @BindView(R.id.ll_my_info_info1)
    LinearLayout llMyInfoInfo1;
    @BindView(R.id.tv_my_info_phone)
    TextViewCustomTF tvMyInfoPhone;
    @BindView(R.id.rl_my_info_phone)
    RelativeLayout rlMyInfoPhone;
    @BindView(R.id.ll_my_info_info2)
    LinearLayout llMyInfoInfo2;
    @BindView(R.id.btn_my_info_logout)
    Button btnMyInfoLogout;
    /**
     * Kept so the location popup stays referenced after it is shown; it is rebuilt on each
     * location click.
     */
    private MyInfoLocationPopupWindow locpw;
    private OnFragmentEnteredListener mListener;
    /**
     * Snapshot of DataCenter's user, refreshed by initView and shared by the click handlers,
     * server callbacks and the photo event handler, which all mutate it and push it back with
     * DataCenter.update_mem.
     */
    private UserModel user;
    /**
     * Read by the Qiniu cancellation signal during an avatar upload; reset to false at the start
     * of each upload and set to true when the progress dialog is cancelled.
     */
    private boolean isCancelled = false;
    private boolean isLogout = false;

    public UserInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UserInfoFragment.
     */
    public static UserInfoFragment newInstance(boolean isTokenExpired) {
        // Stores the flag in the fragment arguments so it survives fragment re-creation by the
        // framework.
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTokenExpired",isTokenExpired);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_my_info, container, false);
        // Binding must precede initView, which writes to the bound views straight away.
        ButterKnife.bind(this,view);
        // Registration lets onPhotoSelected receive picker results; it is undone in onDestroy, not
        // in onDestroyView.
        EventCenter.register(this);
        // initVariable only starts an asynchronous request, so initView below first draws the
        // cached user and the server reply redraws it later.
        initVariable();
        initView();
        initEvent();
        return view;
    }

    /**
     * 有值的变量初始化
     */
    private void initVariable() {
        // Fetches the user's profile from the server so the screen reflects changes made
        // elsewhere.
        HttpManager.getInstance(getActivity()).acquireUserInfo(new HttpCallback<CommonCallBackModel<ServerCallbackData>>() {
            @Override
            public void onSuccess(CommonCallBackModel<ServerCallbackData> callBackModel) {
                // Both the data wrapper and its info may be null; nothing is merged or redrawn
                // unless both are present.
                if(callBackModel.getData()!=null) {
                    UserModel serverUser = callBackModel.getData().getInfo();
                    if (serverUser != null) {
                        UserModel originUser = DataCenter.getInstance().getUser();
                        // Merges server fields into the existing cached object rather than
                        // replacing it, so references held elsewhere see the new values.
                        DCCommonMethod.updateUser(originUser, serverUser);
                        DataCenter.update_mem(originUser);
                        // Redraws every row from the merged user; initView also re-reads the user
                        // field from DataCenter.
                        initView();
                    }
                }
            }

            @Override
            public void onFailure(String err_code, String message) {
                Activity activity = getActivity();
                // A "need_login" error sends the user to the login screen and closes the host
                // activity; the activity is checked because the fragment may already be detached
                // when the reply arrives.
                if (err_code.equals("need_login") && activity != null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                }
            }
        });
    }

    /**
     * View的初始化
     */
    private void initView() {
        // Re-reads the user each time, so the rows always show what DataCenter currently holds.
        user = DataCenter.getInstance().getUser();
        ivMyInfoAvatar.setAvatar(user.getHeadimg());
        tvMyInfoNickname.setText(user.getNick());
        tvMyInfoSignature.setText(user.getSignature());
        String gender;
        // Gender code 1 shows male, 2 female, and any other value, including 0, shows the "secret"
        // label; setUserGender writes the same codes.
        switch (user.getGender()) {
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;
            default:
                gender = "保密";
                break;
        }
        tvMyInfoGender.setText(gender);
        String autio = "";
        // An empty string or the literal text "null" counts as no stored constellation, leaving
        // autio empty so it is derived below.
        if (user.getConstellation().equals("") || user.getConstellation().equals("null")) {
        } else {
            autio = user.getConstellation();
        }
        if (autio.equals("")) {
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1; today's month and day are the fallback
            // when no usable birthday exists.
            int Month = c.get(Calendar.MONTH) + 1;
            int Day = c.get(Calendar.DAY_OF_MONTH);
            try {
                String birthday = user.getBirthday();
                // The birthday is read as an 8-character yyyyMMdd string, e.g. "19900415" gives
                // month 4 and day 15. Any other length, or a parse error swallowed by the catch,
                // keeps today's date.
                if(birthday.length() == 8) {
                    Month = Integer.valueOf(birthday.substring(4, 6));
                    Day = Integer.valueOf(birthday.substring(6, 8));
                }
            } catch (Exception e) {
            }
            // The sign is computed from month and day only and shown, but it is not written back
            // to the user here.
            autio = DataUtility.getAstro(Month, Day);
        }
        tvMyInfoConstellation.setText(autio);
        String location;
        // An empty location is shown as the catch-all "other / unlimited" label; the location
        // click uses the same default to seed the popup.
        if(TextUtility.isNotEmpty(user.getLocation())) {
            location = user.getLocation();
        } else {
            location = "其他不限";
        }
        tvMyInfoLocation.setText(location);
        String phone = user.getMobilephone();
        // The mask applies only to a non-empty number that passes the exact mobile check, which
        // requires 11 digits; any other value is shown as stored.
        if (TextUtility.isNotEmpty(phone) && RegularUtils.isMobileExact(phone)) {
            // Keeps the first three and last two characters of the 11-character number, e.g.
            // "13812345678" becomes "138******78".
            phone = phone.substring(0, 3) + "******" + phone.substring(9, 11);
        }
        tvMyInfoPhone.setText(phone);
    }

    /**
     * One handler for all clickable rows; each click is first recorded for operation tracking,
     * then dispatched by view id.
     */
    @OnClick({R.id.rl_my_info_avatar, R.id.rl_my_info_nickname, R.id.rl_my_info_signature, R.id.rl_my_info_gender, R.id.rl_my_info_constellation, R.id.rl_my_info_location, R.id.rl_my_info_phone, R.id.btn_my_info_logout})
    public void onClick(View view) {
        // 埋点
        UserOperationTrack.trackUserOperation(view, this.getClass().getName());
        switch (view.getId()) {
            case R.id.rl_my_info_avatar:
                // Asks for storage read permission through RxPermissions on the currently running
                // activity before opening the photo picker; a denial shows a prompt naming the
                // storage permission.
                PermissionUtil.getRxPermission(ContextGlobal
                        .getInstance().getCurrentRunningActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    requestPermissionSuccess();
                                } else {
                                    requestPermissionFailed("存储");
                                }
                            }
                        });
                break;
            case R.id.rl_my_info_nickname:
                // The editor activity gets a "type" key and the current value; its result arrives
                // in onActivityResult under REQUEST_CODE_NICKNAME with the new value in the "nick"
                // extra.
                Intent nickIntent = new Intent(getActivity(), DetailSettingActivity.class);
                nickIntent.putExtra("type", "nick");
                nickIntent.putExtra("content", user.getNick());
                startActivityForResult(nickIntent, REQUEST_CODE_NICKNAME);
                break;
            case R.id.rl_my_info_signature:
                Intent sigIntent = new Intent(getActivity(), DetailSettingActivity.class);
                sigIntent.putExtra("type", "signature");
                sigIntent.putExtra("content", user.getSignature());
                startActivityForResult(sigIntent, REQUEST_CODE_SIGNATURE);
                break;
            case R.id.rl_my_info_gender:
                // The dialog is seeded with the current gender code, and the chosen code goes
                // straight to setUserGender.
                UserGenderDialog userGenderDialog = new UserGenderDialog(getActivity(),user.getGender());
                userGenderDialog.setListener(new UserGenderDialog.OnGenderSelectListener() {
                    @Override
                    public void onGenderSelect(int type) {
                        setUserGender(type);
                    }
                });
                userGenderDialog.show();
                break;
            case R.id.rl_my_info_constellation:
                // Passes the stored birthday; the picked birthday comes back under
                // REQUEST_CODE_CONSTELLATION and is sent as the birthday field.
                Intent constellationIntent = new Intent(getActivity(), ConstellationActivity.class);
                constellationIntent.putExtra("birthday",user.getBirthday());
                startActivityForResult(constellationIntent, REQUEST_CODE_CONSTELLATION);
                break;
            case R.id.rl_my_info_location:
                String location;
                if(TextUtility.isNotEmpty(user.getLocation())) {
                    location = user.getLocation();
                } else {
                    location = "其他不限";
                }
                // Seeds the popup with the current location, or the default label when empty,
                // matching what initView displays.
                locpw = new MyInfoLocationPopupWindow(getActivity(),location);
                // Despite the listener's name, the callback delivers the chosen location string,
                // which is saved through updateUserInfo.
                locpw.setOnTimeSelectListener(new MyInfoLocationPopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String location) {
                        updateUserInfo(location, "location");
                    }
                });
                // Anchored to the location row and placed at the bottom of the window.
                locpw.showAtLocation(rlMyInfoLocation, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_my_info_phone:
                String phone = user.getMobilephone();
                // Only a valid 11-digit mobile offers a change; otherwise the click does nothing.
                if (TextUtility.isNotEmpty(phone) && RegularUtils.isMobileExact(phone)) {
                    phone = phone.substring(0, 3) + "******" + phone.substring(9, 11);
                    // Masking the already masked string leaves it unchanged: "138******78" still
                    // gives "138" plus "******" plus "78".
                    AlertBuilderQn.showAlertDialog(getActivity(), "是否更换手机号" + "\n" + phone.substring(0, 3) + "******" + phone.substring(9, 11), "提示",
                            "取消", "确定", new AlertBuilderQn.AlertBuilderOperateHandler() {
                                @Override
                                public void onConfirmClick() {
                                    Intent intent = new Intent(getActivity(), PhoneChangingActivity.class);
                                    // A confirmed change opens the phone-changing screen; its new
                                    // number is handled under REQUEST_CODE_PHONE.
                                    startActivityForResult(intent, REQUEST_CODE_PHONE);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }
                break;
            case R.id.btn_my_info_logout:
                final DataSync dataSync = DataSync.create(getActivity());
                // Uploads local data before anything is deleted, so unsynced records are not lost
                // when the tables are dropped below.
                dataSync.pushData(false, new DataSync.ISyncCallback() {
                    @Override
                    public void onStart() {
                        // Records when the loading dialog was shown, just before it appears.
                        startShowDialogTime = new Date();
                        showLoadingDialog("正在同步数据...");
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean showToast) {
                        if(isSuccess) {
                            // Database work runs on a background task; onOperatedEnd runs
                            // afterwards even if runOperate threw, since it receives the
                            // exception.
                            ThreadUtility.startSingleTask(new SingleTask() {
                                @Override
                                public void runOperate() throws Exception {
                                    // 清空数据库
                                    DataCenter.getDb().dropTable(UserModel.class);
                                    // Drops the user and every record table, so the next launch
                                    // starts from an empty store.
                                    DataCenter.getDb().dropTable(HourValueModel.class);
                                    DataCenter.getDb().dropTable(SalaryModel.class);
                                    DataCenter.getDb().dropTable(PriceModel.class);
                                    DataCenter.getDb().dropTable(SalaryReportModel.class);
                                    // 生成数据
                                    DataMocker dataMocker = DataMocker.getInstance();
                                    // Regenerates default price and salary-report rows so screens
                                    // that read them still find data after logout.
                                    dataMocker.mockPriceModel();
                                    dataMocker.mockSalaryReportModel();
                                }

                                @Override
                                public void onOperatedEnd(Exception e) {
                                    // Rebuilds the in-memory cache from the now reseeded database
                                    // before any listener is notified.
                                    DataCenter.getInstance().getmCache().updateCache();
                                    closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                                        @Override
                                        public void onDialogClosed() {
                                            // The events are posted only after the dialog has
                                            // closed: an empty avatar path clears the avatar, and
                                            // the three data-changed events make other screens
                                            // reload.
                                            EventCenter.post(new UserHeadImgChangedEvent(""));
                                            EventCenter.post(new UserLogoutSuccessEvent());
                                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_HV_TYPE_CHANGED", false));
                                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL", false));
                                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED", false));
                                            AsdUtility.showToast("退出成功");
                                            // The activity may already be gone by the time the
                                            // dialog closes, so it is checked before finishing.
                                            if (getActivity() != null)
                                                getActivity().finish();
                                        }
                                    });
                                }
                            });
                        } else {
                            // A failed sync leaves the local data untouched and the user still
                            // logged in.
                            closeLoadingDialog();
                            AsdUtility.showToast("同步失败");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 监听逻辑的初始化
     */
    private void initEvent() {
    }

    private void requestPermissionSuccess() {
        // Marks the photo guide tip as used before opening the picker.
        GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_ZHAOPIAN));
        Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
        Bundle b = new Bundle();
        PhotoPickerParameterInfo photoPickerParameterInfo = new PhotoPickerParameterInfo();
        // Single mode asks for one photo, and the type tag "UserInfoFragment" is echoed back in
        // the result event so onPhotoSelected can tell its own picks from those of other screens.
        photoPickerParameterInfo.setSingle_mode(true);
        photoPickerParameterInfo.setType("UserInfoFragment");
        b.putSerializable("extra_photo_picker_parameter", photoPickerParameterInfo);
        intent.putExtras(b);
        // The picker is started with NEW_TASK and not for a result; its selection returns through
        // EventBus.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends the gender code to the server; does nothing unless a logged-in user is loaded.
     */
    private void setUserGender(final int type) {
        if(user != null && user.isLogin()) {
            Map<String ,Object>parameters = new HashMap<>();
            parameters.put("gender",type);
            HttpManager.getInstance(getActivity()).updateUserInfo(parameters, new HttpCallback<CommonCallBackModel<Object>>() {
                @Override
                public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                   // The label and stored code change only after the server accepts; any code
                   // other than 1 or 2 is stored as 0, matching the default branch in initView.
                   if(type == 1) {
                       user.setGender(1);
                       tvMyInfoGender.setText("男");
                   } else if (type == 2) {
                       user.setGender(2);
                       tvMyInfoGender.setText("女");
                   } else {
                       user.setGender(0);
                       tvMyInfoGender.setText("保密");
                   }
                    DataCenter.update_mem(user);
                }

                @Override
                public void onFailure(String err_code, String message) {
                    // On failure the stored gender and label are left as they were.
                    AsdUtility.showToast("性别修改失败");
                }
            });
        }

    }

    /**
     * Runs on the main thread because it updates views and shows a dialog.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPhotoSelected(ViewCameraButtonResultEvent event) {
        // Ignores picker results tagged for other screens.
        if (!TextUtils.isEmpty(event.type) && event.type.equals("UserInfoFragment")) {
            final String path = event.path;
            // The local path is applied to the user and the avatar before the upload starts, so
            // the new picture shows even if the upload later fails.
            user.setHeadimg(path);
            ivMyInfoAvatar.setAvatar(path);
            DataCenter.update_mem(user);
            isCancelled = false;
            // Progress dialog for the upload; cancelling it only raises the isCancelled flag and
            // does not dismiss anything else.
            final LoadingProgressDialog dialog = new LoadingProgressDialog(getActivity(),"","正在上传");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog only raises the flag that the upload's cancellation
                    // signal polls. The flag is cleared when the next photo is selected, so a
                    // cancel affects only the current upload.
                    isCancelled = true;
                }
            });
            dialog.show();

            // Uploads the picked file to Qiniu storage. Completion, progress, cancellation and
            // token outcome each come back through their own handler.
            HttpManager.getInstance(getActivity()).uploadFileToQiNiu(path, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The dialog is dismissed whatever the result; only a successful upload goes
                    // on to tell the profile server about the new avatar.
                    dialog.dismiss();
                    if (info.isOK()) {
                        updateUserInfo(path, "headimg");
                    } else {
                        AsdUtility.showToast("头像设置失败");
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // The reported percent is truncated to an int before being handed to the
                    // progress bar.
                    dialog.setProgress((int) percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    // Qiniu polls this signal during the upload; it returns the flag set by the
                    // dialog's cancel listener.
                    return isCancelled;
                }
            }, new OnGetTokenListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailured() {
                    // If no upload token can be fetched, the dialog is closed.
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor results are ignored; data is assumed non-null for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NICKNAME:
                    String nickname = data.getStringExtra("nick");
                    Log.d(TAG, "nickname:" + nickname);
                    updateUserInfo(nickname, "nick");
                    break;
                case REQUEST_CODE_SIGNATURE:
                    String signature = data.getStringExtra("signature");
                    Log.d(TAG, "signature:" + signature);
                    updateUserInfo(signature, "signature");
                    break;
                case REQUEST_CODE_CONSTELLATION:
                    // The constellation screen returns a birthday string, not a sign;
                    // updateUserInfo derives the sign from it after the server accepts.
                    String birthDay = data.getStringExtra("birthday");
                    Log.d(TAG, "birthDay:" + birthDay);
                    updateUserInfo(birthDay, "constellation");
                    break;
                case REQUEST_CODE_PHONE:
                    String phone = data.getStringExtra("phone");
                    // The new number is stored and shown only locally here, without a server call,
                    // and is displayed as returned without the mask initView applies.
                    if(user != null && user.isLogin()) {
                        user.setMobilephone(phone);
                        tvMyInfoPhone.setText(phone);
                        DataCenter.update_mem(user);
                    }
                    break;
            }
        }
    }

    /**
     * Sends one profile field, chosen by type, to the server. Each success callback then updates
     * the matching view, the shared user and DataCenter's memory copy. Unknown types fall through
     * and send nothing.
     */
    private void updateUserInfo(final String info, String type) {
        // With no connection, a toast is shown and nothing is sent or changed.
        if(!NetworkUtility.isNetworkConnected(getActivity())) {
            AsdUtility.showToast("没有网络,修改失败");
        } else {
            Map<String, Object> parameters = new HashMap<>();
            switch (type) {
                case "headimg":
                    if (user != null && user.isLogin()) {
                        // The server gets a URL built from the file's name only: for
                        // "/sdcard/DCIM/a.jpg" the part after the last slash is "a.jpg". A path
                        // without a slash gives index -1 + 1 = 0, which keeps the whole string.
                        String headUrl = "http://images.example/" + info.substring(info.lastIndexOf("/") + 1);
                        parameters.put("headimg", headUrl);
                        HttpManager.getInstance(getActivity()).updateUserInfo(parameters, new HttpCallback<CommonCallBackModel<Object>>() {
                            @Override
                            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                // Marks the avatar as synced and tells listeners the stored path
                                // changed; the local path set in onPhotoSelected is kept as the
                                // user's headimg.
                                user.setIsImgHeadSynced(1);
                                DataCenter.update_mem(user);
                                EventCenter.post(new UserHeadImgChangedEvent(user.getHeadimg()));
                            }

                            @Override
                            public void onFailure(String err_code, String message) {
                                AsdUtility.showToast("修改失败");
                            }
                        });
                    }
                    break;
                case "nick":
                    if (user != null && user.isLogin()) {
                        parameters.put("nick", info);
                        HttpManager.getInstance(getActivity()).updateUserInfo(parameters, new HttpCallback<CommonCallBackModel<Object>>() {
                            @Override
                            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                tvMyInfoNickname.setText(info);
                                user.setNick(info);
                                DataCenter.update_mem(user);
                                // Other screens are told the user info changed, since the nickname
                                // may be shown elsewhere.
                                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_USER_INFO_CHANGED"));
                            }

                            @Override
                            public void onFailure(String err_code, String message) {
                                AsdUtility.showToast("昵称修改失败");
                            }
                        });
                    }
                    break;
                case "signature":
                    if (user != null && user.isLogin()) {
                        parameters.put("signature", info);
                        HttpManager.getInstance(getActivity()).updateUserInfo(parameters, new HttpCallback<CommonCallBackModel<Object>>() {
                            @Override
                            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                tvMyInfoSignature.setText(info);
                                user.setSignature(info);
                                DataCenter.update_mem(user);
                            }

                            @Override
                            public void onFailure(String err_code, String message) {
                                AsdUtility.showToast("签名修改失败");
                            }
                        });
                    }
                    break;
                case "constellation":
                    if (user != null && user.isLogin()) {
                        // The picked yyyyMMdd birthday is sent as the "birthday" field; the sign
                        // itself is not sent.
                        parameters.put("birthday", info);
                        HttpManager.getInstance(getActivity()).updateUserInfo(parameters, new HttpCallback<CommonCallBackModel<Object>>() {
                            @Override
                            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                try {
                                    // After success, "19900415" yields month 4 and day 15, from
                                    // which the sign is computed and stored. A malformed string
                                    // throws before setBirthday, so nothing local changes although
                                    // the server accepted it.
                                    int month = Integer.valueOf(info.substring(4, 6));
                                    int day = Integer.valueOf(info.substring(6, 8));
                                    user.setBirthday(info);
                                    String constellation = DataUtility.getAstro(month, day);
                                    tvMyInfoConstellation.setText(constellation);
                                    user.setConstellation(constellation);
                                    DataCenter.update_mem(user);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String err_code, String message) {
                                AsdUtility.showToast("星座修改失败");
                            }
                        });
                    }
                    break;
                case "location":
                    if (user != null && user.isLogin()) {
                        // Sends the exact string chosen in the popup, which may be the default
                        // label.
                        parameters.put("location", info);
                        HttpManager.getInstance(getActivity()).updateUserInfo(parameters, new HttpCallback<CommonCallBackModel<Object>>() {
                            @Override
                            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                                tvMyInfoLocation.setText(info);
                                user.setLocation(info);
                                DataCenter.update_mem(user);
                            }

                            @Override
                            public void onFailure(String err_code, String message) {
                                AsdUtility.showToast("位置修改失败");
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The type check has no effect here; mListener is not assigned from the context.
        if (context instanceof OnFragmentEnteredListener) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView, so photo events stop arriving after
        // destruction.
        EventCenter.unRegister(this);
    }
}
