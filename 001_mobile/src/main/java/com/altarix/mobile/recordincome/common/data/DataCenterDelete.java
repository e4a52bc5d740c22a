/*
 * Soft-deletes models by setting their deleted flag to 1 and writing only the is_deleted column
 * through DataCenterUpdate.update_operation, synchronously or asynchronously as isASync chooses.
 * delete_im forces the synchronous path and refuses to run on the main thread. delete_db_real
 * removes the row itself through the shared DbManager inside a ThreadUtility single task.
 */
package com.altarix.mobile.recordincome.common.data;

import com.altarix.mobile.commonlib.data.BaseModel;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;

public class DataCenterDelete {
    public static void delete(BaseModel aModels) {
        delete(aModels, true, true, null);
    }

    /**
     * @brief synchronized delete model from database
     */
    public static void delete_im(BaseModel aModels) {
        delete_im(aModels, true);
    }

    /**
     * synchronized delete; throws when called on the main thread
     */
    public static void delete_im(BaseModel aModels, boolean isWaterLog) {
        // The thread is identified by its name through AsdUtility. A match throws before anything
        // is written, so the model's flag is left unchanged.
        if (AsdUtility.isMainThread(Thread.currentThread().getName())) {
            throw new RuntimeException("不能在主线程中,进行数据库操作,否则会造成数据库死锁。 \n请使用 ThreadSqlOperateUtil.startSingleSqlTask()");
        }
        delete(aModels, isWaterLog, false, null);
    }

    public static void delete(final BaseModel aModels, DataCenter.OnSqlExecutedHandler callBack) {
        delete(aModels, true, true, callBack);
    }

    public static void delete(BaseModel aModels, boolean isWaterLog, DataCenter.OnSqlExecutedHandler callBack) {
        delete(aModels, isWaterLog, true, callBack);
    }

    /**
     * DAO delete, setIs_deted to 1
     * and update the is_deleted column of the model
     */
    public static void delete(BaseModel aModels, boolean isWaterLog, boolean isASync, DataCenter.OnSqlExecutedHandler callBack) {
        // The flag is set on the caller's object before the write, so it reads as deleted even if
        // the update later fails.
        aModels.setIs_deteted(1);
        DataCenterUpdate.update_operation(aModels, isWaterLog, isASync, callBack, new String[]{"is_deleted"});
    }

    /*
     * DAO delete While database real delete
     */
    public static void delete_db_real(final BaseModel aModel) {
        delete_db_real(aModel, true);
    }

    /*
     * DAO delete While database real delete
     */
    public static void delete_db_real(final BaseModel aModel, boolean isASync) {
        // Errors raised while deleting reach onOperatedEnd, which ignores them, so callers get no
        // failure report.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                DataCenter.getDb().delete(aModel);
            }

            @Override
            public void onOperatedEnd(Exception error) {
            }
        }, isASync);
    }
}
