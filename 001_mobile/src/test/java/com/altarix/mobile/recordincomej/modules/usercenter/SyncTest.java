/*
 * Tests cloud sync against the replacement server. The first test pushes a local record from one
 * install, wipes the install, logs in again and expects the record to return. The second pushes
 * rows straight through the API, runs a pull and checks how pulled rows are merged with local ones
 * by change time. newInstall must run before the second startApp, because it closes and deletes
 * the database and clears all preferences.
 */
package com.altarix.mobile.recordincomej.modules.usercenter;

import android.app.Activity;
import android.app.Application;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.MainApllication;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataManager;
import com.altarix.mobile.recordincomej.common.data.DataSync;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Cloud sync, push of the seven tables and pull back, against the replacement server.
 */
public class SyncTest extends UserCenterTestBase {

    @Test
    public void recordsPushedFromOneInstallComeBackOnAnother() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        MainActivity main = startApp("1");
        signedIn(PHONE, PASSWORD);
        HourValueModel record = record(66.5);
        // Pressing the sync button pushes the local tables; the success toast marks the end of the
        // round trip.
        click(main, R.id.mainpage_tv_sync_container);
        waitFor(() -> "数据同步成功".equals(toast()));

        newInstall();
        // After the wipe the app starts as if for the first time, and the password login is
        // expected to pull the account's data back.
        final Activity login = openUserCentre(startApp("1"));
        type(login, R.id.et_user_login_account, PHONE);
        type(login, R.id.et_user_login_password, PASSWORD);
        click(login, R.id.btn_user_login_submit);
        waitFor(() -> login.isFinishing());

        // The record is found by its uuid after the wipe, so it can only have come from the
        // server.
        HourValueModel back = (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, record.getUuid());
        assertEquals(66.5, back.getMoney(), 0.001);
    }

    /**
     * A pulled row is added when new and replaces the local one only when it was changed later.
     */
    @Test
    public void pullKeepsTheLaterChangeOfARecord() throws Exception {
        registerAccount(PHONE, PASSWORD, "小王");
        startApp("1");
        signedIn(PHONE, PASSWORD);
        HourValueModel local = record(10);
        // Two rows are built for the hour_value table. The first has the local record's uuid but
        // an mtime 1000 ms older, and the second has a new uuid "9001" and an mtime 1000 ms later.
        JSONArray rows = new JSONArray()
                .put(new JSONObject().put("uuid", local.getUuid()).put("hv_type_uuid", "4").put("money", 2000)
                        .put("mtime", local.getMtime() - 1000))
                .put(new JSONObject().put("uuid", "9001").put("hv_type_uuid", "4").put("money", 3000)
                        .put("mtime", local.getMtime() + 1000));
        // The rows are pushed as another device would, so the local database is untouched until
        // the pull.
        callAs(loginToken(PHONE, PASSWORD), "push", "table", "hour_value", "records", rows.toString());

        // A one-slot array lets the callback, an inner class, set a flag that waitFor reads. A
        // failed pull leaves it false, so waitFor times out.
        final boolean[] done = new boolean[1];
        DataSync.create(RuntimeEnvironment.getApplication()).pullData(new DataSync.ISyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean showToast) {
                done[0] = isSuccess;
            }
        });
        waitFor(() -> done[0]);

        // The older server row does not replace the local record, so the money stays at 10.
        assertEquals(10, ((HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, local.getUuid())).getMoney(), 0.001);
        // The new row is added locally. The test expects 30 from the 3000 that was pushed.
        assertEquals(30, ((HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, "9001")).getMoney(), 0.001);
    }

    /**
     * The app installed afresh: no database, no settings; the server keeps what it holds.
     */
    private void newInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database is closed before its file is deleted.
        DataCenter.getDb().close();
        app.deleteDatabase(DataManager.DB_NAME);
        // Every preferences file in the app's data folder is cleared by name; if the folder is
        // missing, list() returns null and nothing is cleared.
        String[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            app.getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().commit();
        }
        ((MainApllication) app).setFirstTime();
        resetProcessState();
    }
}
