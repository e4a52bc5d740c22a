/*
 * Tests logging in from the user centre header with a password, with an SMS code and through QQ.
 * Accounts are made on the replacement server beforehand, and the test waits for the server's
 * answer, which arrives on another thread. It then reads the local user from DataCenter and, for
 * the password login, the nick shown on the main page's header.
 */
package com.altarix.mobile.recordincomej.modules.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in from the 设置 tab's header, by password, by SMS code and by QQ.
 */
public class LoginTest extends UserCenterTestBase {

    @Test
    public void loginWithPasswordShowsTheAccountsNick() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        MainActivity main = startApp("1");
        final Activity login = openUserCentre(main);
        // With no one logged in, the header row opens LoginActivity.
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.et_user_login_account, PHONE);
        type(login, R.id.et_user_login_password, PASSWORD);
        click(login, R.id.btn_user_login_submit);
        // A successful login closes the login screen; waitFor keeps the looper running until it
        // does.
        waitFor(() -> login.isFinishing());

        assertTrue(user().isLogin());
        assertEquals("小王", user().getNick());
        assertEquals(PHONE, user().getMobilephone());
        // The main page's header must show the nick once the login screen has closed.
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_setting_nickname)).getText().toString());
    }

    @Test
    public void wrongPasswordIsToldAndLeavesTheUserLoggedOut() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        final Activity login = openUserCentre(startApp("1"));

        type(login, R.id.et_user_login_account, PHONE);
        type(login, R.id.et_user_login_password, "wrong");
        click(login, R.id.btn_user_login_submit);
        // A wrong password is reported by toast, and the screen stays open with the user still
        // logged out.
        waitFor(() -> "密码错误".equals(toast()));

        assertFalse(login.isFinishing());
        assertFalse(user().isLogin());
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        final Activity login = openUserCentre(startApp("1"));
        // This link switches the screen to SMS-code login, which reuses the phone and code fields
        // of the register flow.
        click(login, R.id.tv_user_login_sms);

        type(login, R.id.et_user_login_phone, PHONE);
        click(login, R.id.tv_user_login_acquire_sms_code);
        waitFor(() -> server.codeFor(PHONE) != null);
        type(login, R.id.et_user_login_sms_code, server.codeFor(PHONE));
        click(login, R.id.btn_user_login_next);
        waitFor(() -> login.isFinishing());

        assertTrue(user().isLogin());
        assertEquals("小王", user().getNick());
    }

    @Test
    public void qqLoginOnADeviceWithoutQqSaysSo() throws Exception {
        // The permissions are granted up front so the QQ option gets past its permission check to
        // the client check, which fails because the test device has no QQ client.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Activity login = openUserCentre(startApp("1"));
        click(login, R.id.tv_user_login_oauth);

        Dialog oauth = ShadowDialog.getLatestDialog();
        oauth.findViewById(R.id.ll_dialog_oauth_qq).performClick();
        idle();

        assertEquals("没有安装QQ客户端或权限被禁止", toast());
        assertFalse(user().isLogin());
    }
}
