/*
 * Checks that opening a database left at version 2 first copies it to external storage and then
 * upgrades it. A record is written, the version is set back to 2 and the database is closed.
 * x.Ext.init and DataManager.init then open it as the app's data step does. The copy must keep
 * version 2 and the record's money in its stored form, while the live database ends at version 3.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Before the DB is upgraded, the old DB file is copied to the SD card (BackupTask).
 */
public class BackupTaskTest extends AppTestBase {

    @Test
    public void oldDatabaseIsCopiedBeforeTheUpgrade() throws Exception {
        initData();
        HourValueModel record = record(42);
        // Lets the background write finish so the file is complete before it is closed.
        idle();
        // as the version-2 app left the DB file
        DataCenter.getDb().getDatabase().setVersion(2);
        DataCenter.getDb().close();

        // the new app version opens its DB, as its data step does
        resetProcessState();
        x.Ext.init(RuntimeEnvironment.getApplication());
        DataManager.init();

        // The backup path names the old version, v2, under the app's folder on external storage.
        File backup = new File(Environment.getExternalStorageDirectory(), "/Altarix/recordincome/DbBackUp/v2/altarix");
        assertTrue(backup.isFile());
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(2, copy.getVersion());
            Cursor cursor = copy.rawQuery("select money from hour_value where uuid = ?", new String[]{record.getUuid()});
            assertTrue(cursor.moveToFirst());
            assertEquals(4200, cursor.getLong(0));  // stored in cents
            cursor.close();
        } finally {
            copy.close();
        }
        assertEquals(3, DataManager.getInstance().getDatabase().getVersion());
    }
}
