/*
 * Copies the app's "altarix" database file between its private location and external storage.
 * doBackUpDb performs a caller-driven backup or restore into a folder the caller names. The
 * snapshot path writes timestamped copies into a SNAPSHOT folder, stores the time of the last
 * successful copy in a cache, and removes one file once 100 or more exist. EveryDayBackUpTask runs
 * on a worker thread and continues only when the plan JSON parses with isExecutionPlan equal to 1.
 * BackUpTask then snapshots if one is due and always prunes afterwards.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BackupTask {

    /**
     * Commands are compared with equals, so callers must pass these constants exactly as spelled.
     */
    public static final String COMMAND_BACKUP = "backupDatabase";
    public static final String COMMAND_RESTORE = "restroeDatabase";
    public static final String Db_BackUp_Folder = "SNAPSHOT";
    /**
     * Snapshot names sort in time order within a century. Two snapshots made in the same minute
     * get the same name, and CreatDbSnapShot then skips the second one.
     */
    public static final String Db_BackUp_Time_Format = "yyMMddHHmm";
    private Context mContext;
    private OnTaskOperated mCallBack;

    public interface OnTaskOperated {
        void onOperated();
    }

    public void setOnTaskOperated(OnTaskOperated aCallBack) {
        mCallBack = aCallBack;
    }

    public BackupTask(Context context) {
        this.mContext = context;
    }

    /**
     * strings[0] is the command and strings[2] the folder under external storage; strings[1] is
     * not read, so at least three arguments are required. The method returns the int from Log.d on
     * success or failure, and null for an unknown command.
     */
    public Integer doBackUpDb(String... strings) {
        File mdbfile = mContext.getDatabasePath("altarix");
        File exportDir = new File(Environment.getExternalStorageDirectory(), strings[2]);
        if (!exportDir.exists())
            exportDir.mkdirs();

        // The backup keeps the database's own file name, so a restore reads from the same path a
        // backup writes to.
        File backup = new File(exportDir, mdbfile.getName());
        String command = strings[0];
        if (command.equals(COMMAND_BACKUP)) {
            try {
                backup.createNewFile();
                fileCopy(mdbfile, backup);
                return Log.d("backup", "complete");
            } catch (Exception e) {
                e.printStackTrace();
                return Log.d("backup", "fail");
            }
        } else if (command.equals(COMMAND_RESTORE)) {
            try {
                // Restore overwrites the live database file in place.
                fileCopy(backup, mdbfile);
                return Log.d("restore", "success");
            } catch (Exception e) {
                e.printStackTrace();
                return Log.d("restore", "fail");
            }
        }
        return null;
    }

    /**
     * Copies the whole source from position 0 in one transferTo call. Both channels are closed in
     * finally, and the IOException is rethrown so callers can report failure.
     */
    private void fileCopy(File dbFile, File backup) throws IOException {
        FileChannel inChannel = new FileInputStream(dbFile).getChannel();
        FileChannel outChannel = new FileOutputStream(backup).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    public void MarkDbBackupData() {
        MarkDbBackupData(System.currentTimeMillis());
    }

    private void MarkDbBackupData(long time) {
        CacheUtility dbBackUpTimeCache = new CacheUtility(mContext, "Db_BackUp_Mark");
        dbBackUpTimeCache.saveCache("Db_BackUp_Mark_Time", time);
    }

    public boolean isNeedDbBackUp() {
        return isNeedDbBackUp(System.currentTimeMillis());
    }

    /**
     * A backup is due when the year differs from the last one, or when the day of year is at least
     * two ahead. For example, a last backup on day 100 is not due on day 101 (difference 1) but is
     * due on day 102. Crossing into a new year always counts as due.
     */
    private boolean isNeedDbBackUp(long time) {
        CacheUtility dbBackUpTimeCache = new CacheUtility(mContext, "Db_BackUp_Mark");
        long lastBackUpTime = dbBackUpTimeCache.readLongCache("Db_BackUp_Mark_Time");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastBackUpTime);
        int lastBackUpYear = calendar.get(Calendar.YEAR);
        int lastBackUpDate = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTimeInMillis(time);
        int curYear = calendar.get(Calendar.YEAR);
        int curDate = calendar.get(Calendar.DAY_OF_YEAR);

        return curYear != lastBackUpYear || (curDate - lastBackUpDate) >= 2;
    }

    public boolean CreatDbSnapShot(long time) {
        String SnapShotName = AsdUtility.getDate(time, Db_BackUp_Time_Format);
        return CreatDbSnapShot(SnapShotName);
    }

    /**
     * Returns false without copying when a file of that name already exists. The backup time is
     * marked only after the copy succeeds, so a failed copy leaves the next run due.
     */
    private boolean CreatDbSnapShot(String SnapShotName) {
        boolean isBackUpSuccess = false;
        File mdbFile = mContext.getDatabasePath("altarix");
        File SnapShotPath = new File(Environment.getExternalStorageDirectory(), "/Altarix/recordincome/" + Db_BackUp_Folder);
        if (!SnapShotPath.exists()) {
            SnapShotPath.mkdirs();
        }

        File SnapShotFile = new File(SnapShotPath, SnapShotName);
        if (!SnapShotFile.exists()) {
            try {
                SnapShotFile.createNewFile();
                fileCopy(mdbFile, SnapShotFile);
                MarkDbBackupData();

                isBackUpSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isBackUpSuccess;
    }

    /**
     * A null list counts as zero snapshots.
     */
    private int NumOfDbSnapShot(List<File> list) {
        if (list == null)
            list = new ArrayList<>();
        return list.size();
    }

    private List<File> AllDbSnapShot() {
        List<File> list = new ArrayList<>();
        File SnapShotPath = new File(Environment.getExternalStorageDirectory(), "/Altarix/recordincome/" + Db_BackUp_Folder);
        // Returns every entry in the snapshot folder, or an empty list when the folder is missing
        // or empty.
        if (SnapShotPath != null
                && SnapShotPath.exists()
                && SnapShotPath.isDirectory()
                && SnapShotPath.listFiles().length > 0) {

            for (File file : SnapShotPath.listFiles()) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Once there are 100 or more files, they are sorted by path and the first one is deleted; with
     * yyMMddHHmm names this is the earliest snapshot. Only one file is removed per call, so 100
     * files become 99.
     */
    private void deleteLastestDbFile(List<File> param) {
        if (NumOfDbSnapShot(param) >= 100) {
            Collections.shuffle(param);
            Collections.sort(param);
            try {
                param.get(0).delete();
            } catch (Exception e) {
                Logger.e(e);
            }

        }
    }

    private void BackUpTask() {
        long Now = Calendar.getInstance().getTimeInMillis();
        if (isNeedDbBackUp(Now)) {
            boolean isSuccess = CreatDbSnapShot(Now);
            Logger.i("SNAPSHOT", "BackUpTask --> " + isSuccess);
        } else {
            Logger.i("SNAPSHOT", "BackUpTask 距上次任务未超过指定时间");
        }

        // Pruning runs whether or not a snapshot was taken this time.
        deleteLastestDbFile(AllDbSnapShot());
    }

    /**
     * doInThread runs off the calling thread through ThreadUtility, and onThreadEndCall logs
     * whatever exception it receives.
     */
    public void EveryDayBackUpTask() {

        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                String SnapShot_Plan_Parameters = "";
                if (ManifestValueUtility.isTestHotFixChannel(mContext)) {
                }
                Logger.i("SNAPSHOT", "SnapShot_Plan_Parameters --> " + SnapShot_Plan_Parameters);
                if (isExecutionPlan(SnapShot_Plan_Parameters)) {
                    BackUpTask();
                }

            }

            @Override
            public void onThreadEndCall(Exception e) {
                Logger.e(e);
            }
        });
    }

    /**
     * A null or empty string yields false, and malformed JSON is logged and also yields false. For
     * example, {"isExecutionPlan":1} gives true, while 0 or a missing field leaves the int at 0
     * and gives false.
     */
    private boolean isExecutionPlan(String SnapShot_Plan_Parameters) {
        boolean result = false;
        if (SnapShot_Plan_Parameters == null || SnapShot_Plan_Parameters.equals("")) {
            return result;
        }

        SnapShotPlan snapShotPlan = null;
        try {
            snapShotPlan = new Gson().fromJson(SnapShot_Plan_Parameters, SnapShotPlan.class);
        } catch (Exception e) {
            Logger.e(e);
        }

        if (snapShotPlan != null
                && snapShotPlan.isExecutionPlan == 1) {

            result = true;

        }
        return result;
    }


    /**
     * Only this int is read from the plan JSON; if the key is absent it keeps Java's default of 0.
     */
    class SnapShotPlan implements Serializable {
        int isExecutionPlan;
    }

}
