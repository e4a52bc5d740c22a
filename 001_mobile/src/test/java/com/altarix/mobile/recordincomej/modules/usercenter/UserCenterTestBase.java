/*
 * Runs the user-centre tests against the replacement server. Before each test the server starts on
 * a free port and its URL goes into the system property that the app reads. After each test the
 * server stops and the property is restored. Accounts and tokens are made with plain form POSTs,
 * as another device would, so a test can set up server state without the UI. Answers reach the app
 * on other threads, so every UI step that waits on the server goes through waitFor, which runs the
 * main looper until a condition holds.
 */
package com.altarix.mobile.recordincomej.modules.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.network.UrlConfig;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.server.ReplacementServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's tests run against the replacement of the app's server (stubs/), started on a
 * free localhost port and set as the app's URL prefix before the app starts.
 */
public abstract class UserCenterTestBase extends AppTestBase {

    protected static final String PHONE = "13812345678";
    protected static final String PASSWORD = "secret1";

    protected ReplacementServer server;
    /**
     * The property's value before the test, or null if it had none, so stopServer can restore or
     * clear it.
     */
    private String oldSetting;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(new File("../stubs/src/main/java/com/altarix/mobile/server/onlineparam.json"));
        // Port 0 lets the system choose a free port; getBaseUrl then reports the port that was
        // chosen.
        server.start(0);
        oldSetting = System.getProperty(UrlConfig.SERVER_PROPERTY);
        // The property is set before any test calls startApp, so the app builds its requests
        // against this server.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // A property that was unset before the test is cleared, not set to an empty value.
        if (oldSetting == null) {
            System.clearProperty(UrlConfig.SERVER_PROPERTY);
        } else {
            System.setProperty(UrlConfig.SERVER_PROPERTY, oldSetting);
        }
    }

    /**
     * Runs the main looper (and its clock) until the condition holds: answers come back from the
     * server on other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop tries up to 300 rounds. Each round advances 100 ms of looper time and sleeps 20
        // ms of real time, which is about 30 s of looper time and 6 s of real time before failing.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the network threads time to answer while the main thread waits.
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * 设置 tab, then the header row of the user centre: the activity it starts, launched.
     */
    protected static Activity openUserCentre(MainActivity main) {
        main.findViewById(R.id.mainpage_btn_shezhi).performClick();
        idle();
        // The started activity is launched straight after the click; launchStarted runs the looper
        // once it is built.
        main.findViewById(R.id.rl_setting_my_info).performClick();
        return launchStarted(main);
    }

    /**
     * Launches the activity that "from" started last, with the very Intent it built.
     */
    @SuppressWarnings("unchecked")
    protected static Activity launchStarted(Activity from) {
        // The intent is removed from the shadow's queue, so the next call gets the following
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The id is named in the message, so a screen that lacks the view fails here rather than
        // with a NullPointerException.
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /**
     * Taps the button with this word in the app's alert (AlertBuilderQn).
     */
    protected static void clickAlertButton(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both alert buttons are compared by their text; the first match is clicked, and if
        // neither matches the test fails.
        for (int id : new int[]{R.id.system_dialog_btn1, R.id.system_dialog_btn2}) {
            TextView button = (TextView) dialog.getWindow().findViewById(id);
            if (word.equals(button.getText().toString())) {
                button.performClick();
                idle();
                return;
            }
        }
        fail("no button " + word);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static UserModel user() {
        return DataCenter.getInstance().getUser();
    }

    /**
     * An account made on another device: registered with a code and given a password and a nick.
     */
    protected void registerAccount(String phone, String password, String nick) throws Exception {
        // The apply step makes the server log a code for the number, and the confirm step
        // exchanges it for a second code that sets the password.
        call("account/create/apply", "mobilephone", phone);
        String code = call("account/create/confirm", "mobilephone", phone, "vcode", server.codeFor(phone))
                .getJSONObject("data").getString("code");
        // The password is sent as its MD5, as in loginToken, so the app's own login finds the same
        // stored value.
        call("account/password/reset/confirm", "mobilephone", phone, "vcode", code, "password", DataUtility.md5(password));
        String token = loginToken(phone, password);
        callAs(token, "user/info/modify", "nick", nick);
    }

    protected String loginToken(String phone, String password) throws Exception {
        JSONObject answer = call("account/login", "mobilephone", phone, "password", DataUtility.md5(password));
        // The whole answer is the failure message, so a refused login shows what the server
        // replied.
        assertEquals(answer.toString(), "0", answer.getString("code"));
        return answer.getJSONObject("data").getString("access_token");
    }

    /**
     * Signed in as the app leaves it after a login: the token cached and the local user marked.
     */
    protected void signedIn(String phone, String password) throws Exception {
        // The token and the account number go into the "User" cache, where the app keeps them
        // after a login.
        new CacheUtility(RuntimeEnvironment.getApplication(), "User").saveCache("access_token", loginToken(phone, password));
        new CacheUtility(RuntimeEnvironment.getApplication(), "User").saveCache("account_number", phone);
        UserModel user = user();
        user.setIsLogin(1);
        user.setMobilephone(phone);
        DataCenter.getInstance().saveOrUpdate_im(user);
        // After the user row is saved, the in-memory cache of UserModel is refreshed so later
        // reads see the login.
        DataCenter.getInstance().getmCache().updateCache(UserModel.class);
    }

    protected JSONObject call(String endpoint, String... params) throws Exception {
        return callAs(null, endpoint, params);
    }

    /**
     * A form POST to the server's api, as another device would send it.
     */
    protected JSONObject callAs(String token, String endpoint, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Parameters are name and value pairs in order. Only values are URL-encoded, and an odd
        // count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + ReplacementServer.API_PATH + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) {
            // The token goes in an accessToken header for calls that need a logged-in user; call
            // passes null and sends none.
            connection.setRequestProperty("accessToken", token);
        }
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // HttpURLConnection throws here for an error status, so a refused call fails the test
        // instead of returning JSON.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(body.toString("UTF-8"));
    }
}
