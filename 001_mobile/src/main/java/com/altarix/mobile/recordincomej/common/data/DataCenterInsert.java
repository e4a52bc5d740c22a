/*
 * Writes models into the shared database after stamping their bookkeeping fields. insert runs
 * insert_im inside a ThreadUtility SingleTask, asynchronously unless isASync is false, and reports
 * to an OnSqlExecutedHandler; saveOrUpdate does the same with saveOrUpdate_im. Before the write, a
 * model gets a uuid if it has none, and SyncModel instances get the device key. After a SyncModel
 * is inserted, a WaterLog entry is added when isWaterLog is true.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.text.TextUtils;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.data.base.SyncModel;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

import org.xutils.ex.DbException;

public class DataCenterInsert {

    //region - insert 相关 -

    public static void insert(BaseModel aModel) {
        // Defaults are water log on, asynchronous, mtime stamped and no callback.
        insert(aModel, true, true, true, null);
    }

    public static void insert(BaseModel aModel, DataCenter.OnSqlExecutedHandler callBack) {
        insert(aModel, true, true, true, callBack);
    }

    public static void insert(final BaseModel aModel, boolean isWaterLog, DataCenter.OnSqlExecutedHandler callBack) {
        insert(aModel, isWaterLog, true, true, callBack);
    }

    public static void insert(final BaseModel aModel, final boolean isWaterLog, boolean isASync, final boolean isAddMtime, final DataCenter.OnSqlExecutedHandler callBack) {
        ThreadUtility.startSingleTask(
                new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        insert_im(aModel, isWaterLog, isAddMtime);
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if (e == null) {
                            if (callBack != null)
                                callBack.onSuccess();
                        } else {
                            // On a missing-column error, DataCenter.hasNoColumnHandler is called,
                            // but the insert is not retried and the caller still gets onFailure.
                            if (e.getMessage() != null && e.getMessage().contains("has no column")) {
                                DataCenter.hasNoColumnHandler(aModel, (DbException)e);
                            }
                            if (callBack != null)
                                callBack.onFailure(e);
                        }
                    }
                }, isASync);
    }

    /**
     * Runs on the calling thread and throws DbException to the caller; callers outside a
     * SingleTask must handle it themselves.
     */
    public static void insert_im(BaseModel aModel, boolean isWaterLog, boolean isAddMtime) throws DbException {
        if (TextUtils.isEmpty(aModel.getUuid()))
            aModel.setUuid(AsdUtility.getUuidNew()); // 若创建uuid，则将uuid复制到model
        boolean isModelSync = false;
        if (aModel instanceof SyncModel) {
            isModelSync = true;
            ((SyncModel) aModel).setDevice_key(AsdUtility.getDeviceId()); // device_key赋值
        }
        if (aModel instanceof BaseModel && isAddMtime)
            aModel.setMtime(System.currentTimeMillis());
        // ctime is set only while it is still 0, so a model that already carries a creation time
        // keeps it, whereas mtime is overwritten whenever isAddMtime is true.
        if (aModel instanceof BaseModel && aModel.getCtime() == 0) {
            aModel.setCtime(System.currentTimeMillis()); // ctime
        }
        // saveBindingId writes the row and sets the generated id back on the model, which the
        // WaterLog entry below reads through getId().
        DataCenter.getDb().saveBindingId(aModel);
        Logger.d("datacenter", "insert " + aModel.getClass().getSimpleName());
        if (isWaterLog && isModelSync) {
            // The uuid must parse as a long; otherwise Long.parseLong throws NumberFormatException
            // after the row is already saved.
            WaterLog.insert("insert", DataCenter.getDb().getTable(aModel.getClass()).getName(), aModel.getId(), Long.parseLong(aModel.getUuid()), aModel.getMtime(), true);
        }
    }

    //endregion


    //region - saveOrUpdate  相关 -

    public static void saveOrUpdate(final BaseModel o, final DataCenter.OnSqlExecutedHandler callBack) {
        // Unlike insert, this takes no isASync flag and passes none to startSingleTask.
        ThreadUtility.startSingleTask(
                new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        saveOrUpdate_im(o);
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if (e == null) {
                            if (callBack != null)
                                callBack.onSuccess();
                        } else {
                            if (callBack != null)
                                callBack.onFailure(e);
                        }
                    }
                });
    }

    /**
     * Always refreshes mtime, never sets ctime and writes no WaterLog entry, unlike insert_im;
     * xUtils saveOrUpdate chooses between insert and update itself.
     */
    public static void saveOrUpdate_im(BaseModel aModel) throws DbException {
        if (TextUtils.isEmpty(aModel.getUuid()))
            aModel.setUuid(AsdUtility.getUuidNew()); // 若创建uuid，则将uuid复制到model
        if (aModel instanceof SyncModel)
            ((SyncModel) aModel).setDevice_key(AsdUtility.getDeviceId()); // device_key赋值
        if (aModel instanceof BaseModel)
            aModel.setMtime(System.currentTimeMillis());
        DataCenter.getDb().saveOrUpdate(aModel);

    }

    //endregion
}
