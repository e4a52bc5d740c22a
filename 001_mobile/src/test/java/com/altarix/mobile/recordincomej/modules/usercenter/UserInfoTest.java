/*
 * Drives the logged-in user centre end to end and checks both the screen and the server.
 * openProfile is the shared setup: it registers an account, starts the app, signs in, opens the
 * user centre and waits for the server nickname to appear. It also keeps MainActivity in main so
 * the tests can come back to it. Child screens are launched by hand, and their results are fed
 * back through receiveResult, because Robolectric does not route activity results on its own. Each
 * test ends by reading state from the server, the local database or MainActivity.
 */
package com.altarix.mobile.recordincomej.modules.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelView;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginActivity;
import com.altarix.mobile.recordincomej.modules.usercenter.userinfo.LoginedActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logged-in user centre (LoginedActivity, UserInfoFragment), and an expired token.
 */
public class UserInfoTest extends UserCenterTestBase {

    /**
     * Set by openProfile. Later checks read it, such as the settings nickname after logout, or use
     * it to reopen the user centre once the profile has finished.
     */
    private MainActivity main;

    /**
     * Waiting for the nickname makes sure the profile has finished filling itself from the server.
     * Without that wait, later text checks could race the first fill.
     */
    private Activity openProfile() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        main = startApp("1");
        signedIn(PHONE, PASSWORD);
        final Activity logined = openUserCentre(main);
        assertTrue(logined instanceof LoginedActivity);
        waitFor(() -> "小王".equals(text(logined, R.id.tv_my_info_nickname)));
        return logined;
    }

    @Test
    public void editNickGenderBirthdayAndLocation() throws Exception {
        final Activity logined = openProfile();
        // The phone is shown masked: the first three and last two digits stay, and the six in
        // between become stars.
        assertEquals("138******78", text(logined, R.id.tv_my_info_phone));

        click(logined, R.id.rl_my_info_nickname);
        // The request is peeked and not consumed, so the same Intent can be answered later with
        // receiveResult.
        Intent nickRequest = shadowOf(logined).peekNextStartedActivity();
        Activity nick = launchStarted(logined);
        type(nick, R.id.et_user_info_des, "老王");
        click(nick, R.id.setting_save);
        // Delivers the nickname screen's result code and Intent to the profile, as
        // onActivityResult would. Without this call the profile never learns the new nickname.
        shadowOf(logined).receiveResult(nickRequest, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        waitFor(() -> "老王".equals(text(logined, R.id.tv_my_info_nickname)));

        click(logined, R.id.rl_my_info_gender);
        // Gender is chosen in a dialog and applied directly, so no activity result is involved.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_user_info_female).performClick();
        waitFor(() -> "女".equals(text(logined, R.id.tv_my_info_gender)));

        click(logined, R.id.rl_my_info_constellation);
        Intent birthdayRequest = shadowOf(logined).peekNextStartedActivity();
        // Wheel items are zero-based. Going by the asserted 19900315, item 90 gives the year 1990,
        // item 2 gives month 03 and item 14 gives day 15. 15 March falls under 双鱼座.
        Activity birthday = launchStarted(logined);
        ((WheelView) birthday.findViewById(R.id.year)).setCurrentItem(90);
        ((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(14);
        click(birthday, R.id.setting_save);
        shadowOf(logined).receiveResult(birthdayRequest, shadowOf(birthday).getResultCode(), shadowOf(birthday).getResultIntent());
        waitFor(() -> "双鱼座".equals(text(logined, R.id.tv_my_info_constellation)));

        click(logined, R.id.rl_my_info_location);
        // The location picker is a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        PopupWindow location = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) location.getContentView().findViewById(R.id.location_province)).setCurrentItem(2);
        // Province item 2 gives 天津, and the city stays at 不限.
        location.getContentView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "天津 不限".equals(text(logined, R.id.tv_my_info_location)));

        // A fresh login token reads the profile back from the server, which proves every edit was
        // saved remotely and not only on screen. Gender 2 is the value stored for the 女 choice.
        JSONObject info = callAs(loginToken(PHONE, PASSWORD), "user/info").getJSONObject("data").getJSONObject("info");
        assertEquals("老王", info.getString("nick"));
        assertEquals(2, info.getInt("gender"));
        assertEquals("19900315", info.getString("birthday"));
        assertEquals("天津 不限", info.getString("location"));
        assertEquals("老王", DataCenter.getInstance().getUser().getNick());
    }

    @Test
    public void logoutPushesFirstThenResetsTheLocalData() throws Exception {
        final Activity logined = openProfile();
        // A local record that has not been pushed yet. It must reach the server before logout
        // wipes the local table.
        HourValueModel record = record(88);

        click(logined, R.id.btn_my_info_logout);
        waitFor(() -> logined.isFinishing());

        assertEquals("退出成功", toast());
        assertFalse(user().isLogin());
        // The local table is empty while the server returns the record's uuid, which shows that
        // the push happened before the reset.
        assertEquals(0, DataCenter.getDb().selector(HourValueModel.class).count());
        JSONArray pushed = callAs(loginToken(PHONE, PASSWORD), "pull", "table", "hour_value")
                .getJSONObject("data").getJSONArray("records");
        assertEquals(record.getUuid(), pushed.getJSONObject(0).getString("uuid"));
        // After logout the settings page falls back to its placeholder nickname.
        assertEquals("昵称", text(main, R.id.tv_setting_nickname));
    }

    @Test
    public void expiredTokenSendsToLoginAndLogoutKeepsTheData() throws Exception {
        final Activity logined = openProfile();
        record(88);
        // the server no longer knows the token (e.g. after it expired)
        new com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility(RuntimeEnvironment.getApplication(), "User")
                .saveCache("access_token", "expired");

        // With the token rejected, the push fails with 同步失败. Logout then stops: the user stays
        // logged in and the local record is kept.
        click(logined, R.id.btn_my_info_logout);
        waitFor(() -> "同步失败".equals(toast()));
        assertTrue(user().isLogin());
        assertEquals(1, DataCenter.getDb().selector(HourValueModel.class).count());

        // Opening the user centre with the rejected token finishes it at once and starts
        // LoginActivity.
        final Activity again = openUserCentre(main);
        waitFor(() -> again.isFinishing());
        Intent login = shadowOf(again).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
