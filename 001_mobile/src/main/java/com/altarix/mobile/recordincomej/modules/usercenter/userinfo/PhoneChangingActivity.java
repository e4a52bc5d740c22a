/*
 * Lets a user move their account to a new phone number, using an SMS code and their password.
 * sendSmsCode checks the number and asks the server for a code; on success it starts CountTimer,
 * which counts down and writes the seconds left into timeCount and the label. While timeCount is
 * above zero, further send requests are ignored. bindPhone validates the fields and submits the
 * change. On success it caches the new number, returns it to the caller as a result and finishes.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.RegularUtils;
import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class PhoneChangingActivity extends BaseActivity {

  @BindView(R.id.et_user_info_password)
  EditText etUserInfoPassword;
  @BindView(R.id.et_user_info_phone)
  EditText etUserInfoPhone;
  @BindView(R.id.tv_user_info_clear_number)
  TextViewFontIcon tvUserInfoClearNumber;
  @BindView(R.id.et_user_info_sms_code)
  EditText etUserInfoSmsCode;
  @BindView(R.id.tv_user_info_acquire_sms_code)
  TextViewCustomTF tvUserInfoAcquireSmsCode;
  @BindView(R.id.ll_user_info_parameter)
  LinearLayout llUserInfoParameter;
  @BindView(R.id.btn_user_info_next)
  Button btnUserInfoNext;
  @BindView(R.id.ll_user_info_password)
  LinearLayout llUserInfoPassword;
  @BindView(R.id.topbar_text_back)
  TextViewFontIcon topbarTextBack;

  /**
   * Shared by both requests and created in onCreate, so neither request path can run before
   * onCreate.
   */
  private HttpManager httpManager;
  private CountTimer countTimer;
  /**
   * Seconds left before another code may be requested. Zero means no countdown is running, and
   * sendSmsCode sends only then.
   */
  private int timeCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_info_phone);
    ButterKnife.bind(this);
    httpManager = HttpManager.getInstance(this);

    initEvent();
  }

  @OnClick(value = {R.id.topbar_text_back, R.id.tv_user_info_clear_number,
      R.id.tv_user_info_acquire_sms_code, R.id.btn_user_info_next})
  public void onClick(View view) {
    // Each click on the four bound views is logged with this class's name before it is handled.
    UserOperationTrack.trackUserOperation(view, getClass().getName());
    switch (view.getId()) {
      case R.id.topbar_text_back:
        finish();
        break;
      case R.id.tv_user_info_clear_number:
        etUserInfoPhone.setText("");
        break;
      case R.id.tv_user_info_acquire_sms_code:
        sendSmsCode();
        break;
      case R.id.btn_user_info_next:
        bindPhone();
        break;
    }
  }

  private void initEvent() {
    etUserInfoPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon is shown only while the phone field has text. INVISIBLE keeps its space
        // in the layout, so the row does not shift.
        if (s.length() > 0) {
          tvUserInfoClearNumber.setVisibility(View.VISIBLE);
        } else {
          tvUserInfoClearNumber.setVisibility(View.INVISIBLE);
        }
      }
    });
    // The IME "done" action on this view submits the whole form through bindPhone. Returning true
    // consumes only that action and lets every other action fall through.
    tvUserInfoAcquireSmsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnter = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          bindPhone();
          isEnter = true;
        }
        return isEnter;
      }
    });
  }

  /**
   * Checks run in order: empty number, then a number that RegularUtils rejects, then no network.
   * The first failed check shows a toast and nothing is sent.
   */
  private void sendSmsCode() {
    if (timeCount == 0) {
      String phoneNumber = etUserInfoPhone.getText().toString().trim();
      if (TextUtils.isEmpty(phoneNumber)) {
        AsdUtility.showToast("手机号不能为空!");
      } else if (!RegularUtils.isMobileExact(phoneNumber)) {
        AsdUtility.showToast("手机号格式错误!");
      } else if (!NetworkUtility.isNetworkConnected(this)) {
        AsdUtility.showToast("没有网络");
      } else {
        httpManager.registerVerification(phoneNumber,
            new HttpCallback<CommonCallBackModel<Object>>() {
              @Override
              public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                AsdUtility.showToast("验证码已下发，请注意查收");
                // The timer starts only after the server reports success, so a failed request
                // leaves timeCount at 0 and another tap retries. Sixty seconds with one-second
                // ticks gives labels counting down from about 60.
                countTimer = new CountTimer(60 * 1000, 1000);
                countTimer.start();
              }

              @Override
              public void onFailure(String err_code, String message) {

              }
            });
      }
    }
  }

  /**
   * Validates in order: empty number, then bad number format, then empty code, then no network.
   * The password itself is not checked here.
   */
  private void bindPhone() {
    final String phoneNumber = etUserInfoPhone.getText().toString().trim();
    String verifyCode = etUserInfoSmsCode.getText().toString().trim();
    String password = etUserInfoPassword.getText().toString().trim();
    if (TextUtils.isEmpty(phoneNumber)) {
      AsdUtility.showToast("手机号不能为空!");
    } else if (!RegularUtils.isMobileExact(phoneNumber)) {
      AsdUtility.showToast("手机号格式错误!");
    } else if (TextUtils.isEmpty(verifyCode)) {
      AsdUtility.showToast("验证码不能为空!");
    } else if (!NetworkUtility.isNetworkConnected(this)) {
      AsdUtility.showToast("没有网络");
    } else {
      // The password is replaced by its MD5 digest before the call, so only the digest is passed
      // to changePhone.
      password = DataUtility.md5(password);
      httpManager.changePhone(phoneNumber, verifyCode, password,
          new HttpCallback<CommonCallBackModel<Object>>() {
            @Override
            public void onSuccess(CommonCallBackModel<Object> callBackModel) {
              AsdUtility.showToast("绑定成功");
              // Stores the new number in the "User" cache under "account_number". The same number
              // goes back to the caller in the "phone" extra with RESULT_OK.
              CacheUtility cacheUtility = new CacheUtility(PhoneChangingActivity.this, "User");
              cacheUtility.saveCache("account_number", phoneNumber);
              Intent intent = new Intent();
              intent.putExtra("phone", phoneNumber);
              setResult(RESULT_OK, intent);
              AsdUtility.hideKeyboard(etUserInfoPhone);
              AsdUtility.hideKeyboard(etUserInfoPassword);
              AsdUtility.hideKeyboard(etUserInfoPhone);
              finish();
            }

            @Override
            public void onFailure(String err_code, String message) {

            }
          });
    }
  }

  /**
   * Declared as an inner class, so its callbacks write the activity's timeCount and label
   * directly.
   */
  class CountTimer extends CountDownTimer {

    public CountTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division truncates; for example, 59,999 ms left gives 59. The label is greyed
      // while the countdown runs.
      timeCount = (int) (millisUntilFinished / 1000);
      tvUserInfoAcquireSmsCode
          .setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
      tvUserInfoAcquireSmsCode.setText("还剩" + timeCount + "秒");
    }

    @Override
    public void onFinish() {
      // Resetting to 0 allows sendSmsCode to send again, and the label switches back to the normal
      // colour.
      timeCount = 0;
      tvUserInfoAcquireSmsCode.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
      tvUserInfoAcquireSmsCode.setText("重新发送");
    }
  }

}
