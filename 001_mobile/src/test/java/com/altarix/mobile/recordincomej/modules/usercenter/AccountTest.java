/*
 * Tests register, forgotten password and phone change through the login screen against the
 * replacement server. The SMS code is read from what the server logged for the number, not from
 * any message. Each test checks both the app's local state and the server side: it logs in or
 * fetches the user info with its own HTTP calls. The change-phone test hands the result of the
 * change screen back to the screen that started it, as the system would.
 */
package com.altarix.mobile.recordincomej.modules.usercenter;

import android.app.Activity;
import android.content.Intent;

import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, forgot password and change phone, each with a code the server logs.
 */
public class AccountTest extends UserCenterTestBase {

    @Test
    public void registerWithCodeThenNickAndPassword() throws Exception {
        final Activity login = openUserCentre(startApp("1"));
        // The header's right link leads to registration.
        click(login, R.id.tv_user_login_right);

        type(login, R.id.et_user_login_phone, PHONE);
        click(login, R.id.tv_user_login_acquire_sms_code);
        // The code exists only once the server has handled the request sent on another thread, so
        // the test waits for it before typing it.
        waitFor(() -> server.codeFor(PHONE) != null);
        type(login, R.id.et_user_login_sms_code, server.codeFor(PHONE));
        click(login, R.id.btn_user_login_next);
        // After the code step the register form appears in the same activity, so its submit button
        // turning up marks that step done.
        waitFor(() -> login.findViewById(R.id.btn_user_register_submit) != null);

        type(login, R.id.et_user_register_nickname, "小李");
        type(login, R.id.et_user_register_password, PASSWORD);
        type(login, R.id.et_user_register_confirm_password, PASSWORD);
        click(login, R.id.btn_user_register_submit);
        waitFor(() -> login.isFinishing());

        assertEquals("注册成功", toast());
        assertEquals("小李", user().getNick());
        // stored, so the next start finds the user logged in
        waitFor(() -> ((UserModel) DataCenter.findFirstByUuid_db(UserModel.class, UserModel.constId)).isLogin());
        // The nick is also checked on the server by logging in with the password just set and
        // reading user/info.
        JSONObject info = callAs(loginToken(PHONE, PASSWORD), "user/info").getJSONObject("data").getJSONObject("info");
        assertEquals("小李", info.getString("nick"));
    }

    @Test
    public void registeringATakenNumberSaysToLogIn() throws Exception {
        // The number is registered first through the API, so asking for a code for it must be
        // refused.
        registerAccount(PHONE, PASSWORD, "小王");
        Activity login = openUserCentre(startApp("1"));
        click(login, R.id.tv_user_login_right);

        type(login, R.id.et_user_login_phone, PHONE);
        click(login, R.id.tv_user_login_acquire_sms_code);
        // The refusal arrives as a toast after a server round trip, so the test waits for that
        // exact text.
        waitFor(() -> "该手机号已注册,请直接登录".equals(toast()));
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        final Activity login = openUserCentre(startApp("1"));
        click(login, R.id.tv_user_login_forget_password);

        type(login, R.id.et_user_login_phone, PHONE);
        click(login, R.id.tv_user_login_acquire_sms_code);
        waitFor(() -> server.codeFor(PHONE) != null);
        type(login, R.id.et_user_login_sms_code, server.codeFor(PHONE));
        click(login, R.id.btn_user_login_next);
        type(login, R.id.et_user_register_password, "newpass2");
        type(login, R.id.et_user_register_confirm_password, "newpass2");
        click(login, R.id.btn_user_register_submit);
        waitFor(() -> login.isFinishing());

        // loginToken fails unless the server answers with code "0", so this line proves the new
        // password was stored.
        loginToken(PHONE, "newpass2");
    }

    @Test
    public void changePhoneWithCodeAndPassword() throws Exception {
        String newPhone = "13987654321";
        registerAccount(PHONE, PASSWORD, "小王");
        MainActivity main = startApp("1");
        signedIn(PHONE, PASSWORD);
        Activity logined = openUserCentre(main);
        click(logined, R.id.rl_my_info_phone);
        // Confirming the alert starts the change-phone screen.
        clickAlertButton("确定");
        // peek leaves the intent in place for launchStarted to consume, and the same intent is
        // needed later to deliver the result.
        Intent started = shadowOf(logined).peekNextStartedActivity();
        final Activity changing = launchStarted(logined);

        type(changing, R.id.et_user_info_phone, newPhone);
        click(changing, R.id.tv_user_info_acquire_sms_code);
        waitFor(() -> server.codeFor(newPhone) != null);
        type(changing, R.id.et_user_info_sms_code, server.codeFor(newPhone));
        type(changing, R.id.et_user_info_password, PASSWORD);
        click(changing, R.id.btn_user_info_next);
        waitFor(() -> changing.isFinishing());
        // Robolectric does not route results on its own, so the changing screen's result code and
        // intent are handed to the starting activity as onActivityResult input.
        shadowOf(logined).receiveResult(started, shadowOf(changing).getResultCode(), shadowOf(changing).getResultIntent());
        idle();

        assertEquals(newPhone, user().getMobilephone());
        // The new number must also be in the "User" cache under account_number, where signedIn
        // keeps the account.
        assertEquals(newPhone, new CacheUtility(RuntimeEnvironment.getApplication(), "User").readStringCache("account_number"));
        loginToken(newPhone, PASSWORD);
    }
}
