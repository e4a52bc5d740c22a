/*
 * Writes changed models to the local database through DataCenter's DbManager. SyncModel instances
 * get a fresh mtime, and when asked each write is recorded with WaterLog.insert. The public
 * overloads fill in defaults (mtime stamping, water log, asynchronous execution) and lead into two
 * core writers, update_operation and update_im, whose bodies are the same. The asynchronous paths
 * wrap the core writers in a ThreadUtility SingleTask and report the outcome to an
 * OnSqlExecutedHandler. HVtypeModel and PriceModel are refused by the general path and go through
 * update_mem, which changes the in-memory cache first and puts the old cached object back if the
 * database write throws.
 */
package com.altarix.mobile.recordincome.common.data;

import com.altarix.mobile.commonlib.data.BaseModel;
import com.altarix.mobile.commonlib.data.SyncModel;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.model.SalaryModel;

import java.util.Arrays;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * Holds only static methods and no fields; shared state lives in the cache and database reached
 * through DataCenter.
 */
public class DataCenterUpdate {

    /**
     * 先更新内存缓存的数据，再写入数据库；写入失败时恢复缓存中的旧数据
     */
    public static void update_mem(final BaseModel aModel) {
        // Only HVtypeModel, PriceModel and SalaryModel pass; any other type throws before the
        // cache is read.
        if (!(aModel instanceof HVtypeModel) && !(aModel instanceof PriceModel)&&!(aModel instanceof SalaryModel)) {
            throw new RuntimeException("只能用来更新HVtypeModel或PriceModel");
        }

        // The cached object for the same class and uuid is captured before it is overwritten, so
        // it can be put back on failure; when nothing is cached, neither cache nor database is
        // written.
        final BaseModel oldData = DataCenter.getInstance().getmCache().getModelData(aModel.getClass(), aModel.getUuid());
        if (oldData != null) {
            DataCenter.getInstance().getmCache().updateModelCache(aModel);
            ThreadUtility.startSingleTask(new SingleTask() {
                @Override
                public void runOperate() throws Exception {
                    // With no column names this resolves to update_im(BaseModel, String...), so
                    // every column is written, mtime is restamped for a SyncModel and no WaterLog
                    // row is added.
                    update_im(aModel); //persist to local database immediately without asynchronous.
                }

                @Override
                public void onOperatedEnd(Exception e) {
                    // A non-null exception means the database write failed, so the cache is rolled
                    // back to oldData and memory matches the stored row again.
                    if (e != null) {
                        Logger.e(e);
                        DataCenter.getInstance().getmCache().updateModelCache(oldData);
                    }
                }
            });
        }
    }

    /**
     * 更新数据，并记录更新时间
     *
     * @param aModel 需要更新的数据，在类中必须有一个id列
     */
    public static void update(BaseModel aModel, String... Args) {
        // Defaults are water log on, asynchronous, no callback; the five-argument update also
        // applies the HVtypeModel/PriceModel check.
        update(aModel, true, true, null, Args);
    }

    /**
     * 更新数据，阻塞模式
     *
     * @param aModel
     * @param args
     * @throws DbException
     */
    public static void update_im(BaseModel aModel, String... args) throws DbException {
        AsdUtility.isMainThread();
        // Blocking form: mtime is restamped, no WaterLog entry is written, and a DbException
        // reaches the caller.
        update_im(aModel, true, false, args);
    }

    public static void update_im(BaseModel aModel, boolean isWaterLog, String... args) throws DbException {
        AsdUtility.isMainThread();
        // Same as above, but the caller chooses whether a WaterLog entry is written; mtime is
        // still restamped.
        update_im(aModel, true, isWaterLog, args);
    }

    /**
     * 更新数据，并记录更新时间
     *
     * @param aModel    需要更新的数据，在类中必须有一个id列
     * @param aCallBack
     * @param Args      希望更新的列的名称，如果不填写则更新全部列
     */
    public static void update(BaseModel aModel, DataCenter.OnSqlExecutedHandler aCallBack, String... Args) {
        update(aModel, true, true, aCallBack, Args);
    }

    public static void update(BaseModel aModel, boolean isWaterLog, DataCenter.OnSqlExecutedHandler aCallBack, String... Args) {
        update(aModel, isWaterLog, true, aCallBack, Args);
    }

    public static void update(final BaseModel aModel, final boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler aCallBack, String... Args) {

        // These two types are refused here and must use update_mem, which also updates the cache;
        // SalaryModel is not blocked on this path.
        if (aModel instanceof HVtypeModel || aModel instanceof PriceModel) {
            throw new RuntimeException("updateData 不能用来更新 HVtypeModel或PriceModel，请使用update_mem");
        }
        update_operation(aModel, isWaterLog, isASync, aCallBack, Args);
    }

    /**
     * 默认情况会更新修改时间
     *
     * @param aModel
     * @param isWaterLog
     * @param isASync
     * @param aCallBack
     * @param tmpArgs
     */
    public static void update_operation(final BaseModel aModel, final boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler aCallBack, final String... tmpArgs) {
        // isASync is passed on to startSingleTask and chooses whether the write runs
        // asynchronously; onOperatedEnd receives the outcome, with a null exception meaning
        // success.
        ThreadUtility.startSingleTask(new SingleTask() {
            public void runOperate() throws Exception {
                update_operation(aModel, isWaterLog, tmpArgs);
            }

            public void onOperatedEnd(Exception e) {
                if (e == null) {
                    if (aCallBack != null) {
                        aCallBack.onSuccess();
                    }
                } else if (e.getMessage() != null && e.getMessage().contains("no such column")) {
                    DataCenter.hasNoColumnHandler(aModel, (DbException) e);
                    update(aModel, isWaterLog, aCallBack, tmpArgs);
                } else if (aCallBack != null) {
                    aCallBack.onFailure(e);
                }
            }
        }, isASync);
    }

    /**
     * 更新数据，但是不修改修改时间
     *
     * @param aModel
     * @param isWaterLog
     * @param aCallBack
     * @param args
     */
    public static void update_withoutMtime(final BaseModel aModel, final boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler aCallBack, final String... args) {
        final String[] tmpArgs = args;
        ThreadUtility.startSingleTask(new SingleTask() {
            public void runOperate() throws Exception {
                // Passing false as isChangeMtime keeps a SyncModel's current mtime. "mtime" is
                // still appended to a non-empty column list, so the current value is written back
                // unchanged.
                update_operation(aModel, false, isWaterLog, tmpArgs);
            }

            public void onOperatedEnd(Exception e) {
                if (e == null) {
                    if (aCallBack != null) {
                        aCallBack.onSuccess();
                    }
                } else {
                    // Unlike update_operation, a missing column is not retried; every failure goes
                    // straight to the callback.
                    e.printStackTrace();
                    if (aCallBack != null) {
                        aCallBack.onFailure(e);
                    }
                }
            }
        }, isASync);
    }

    public static void update_operation(BaseModel aModel, boolean isWaterLog, String... Args) throws DbException {
        // Convenience form that always restamps mtime.
        update_operation(aModel, true, isWaterLog, Args);
    }

    /**
     * 更新内部调用函数
     */
    public static void update_operation(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... Args) throws DbException {
        boolean isSyncModel = aModel instanceof SyncModel;

        if (isSyncModel) {
            // For a SyncModel a non-empty column list gets "mtime" appended so the new timestamp
            // is stored. For example, {"name","price"} becomes {"name","price","mtime"}. An empty
            // list already means every column, so it is left as is.
            if (Args.length != 0) {
                String[] argsTmp = new String[Args.length + 1];
                argsTmp[argsTmp.length - 1] = "mtime";
                for (int i = 0; i < Args.length; i++) {
                    argsTmp[i] = Args[i]; //copy to new array
                }
                Args = argsTmp;
            }
            // The timestamp is set before the write so the stored row and any log entry carry the
            // same value.
            if (isChangeMtime) {
                ((SyncModel) aModel).setMtime(System.currentTimeMillis());
            }
        }

        // Runs on the calling thread; a DbException here ends the method before any WaterLog row
        // is written.
        DataCenter.getDb().update(aModel, Args);
        if (isWaterLog && isSyncModel) {
            // The log row takes the table name, id, uuid parsed with Long.parseLong, and mtime. A
            // logged model's uuid must be a decimal number string, or NumberFormatException is
            // thrown after the row is already updated.
            WaterLog.insert("updateData", DataCenter.getDb().getTable(aModel.getClass()).getName(), aModel.getId(), Long.parseLong(aModel.getUuid()), aModel.getMtime(), true);
        }

    }

    /**
     * Same steps as the four-argument update_operation: widen the column list with mtime,
     * optionally restamp, write, then log.
     */
    public static void update_im(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... Args) throws DbException {
        boolean isModelSync = aModel instanceof SyncModel;

        if (isModelSync) {
            if (Args.length != 0) {
                String[] argsTmp = new String[Args.length + 1];
                argsTmp[argsTmp.length - 1] = "mtime";
                for (int i = 0; i < Args.length; i++) {
                    argsTmp[i] = Args[i];
                }
                Args = argsTmp;
            }
            if (isChangeMtime) {
                ((SyncModel) aModel).setMtime(System.currentTimeMillis());
            }
        }


        DataCenter.getDb().update(aModel, Args);
        if (isWaterLog && isModelSync) {
            WaterLog.insert("updateData", DataCenter.getDb().getTable(aModel.getClass()).getName(), aModel.getId(), Long.parseLong(aModel.getUuid()), aModel.getMtime(), true);
        }

    }


    /**
     * 批量更新，并记录更新时间
     *
     * @param aModels
     * @param isWaterLog
     * @param isASync    是否异步执行update操作
     * @param aCallBack  回调，在update操作执行成功或执行失败之后执行
     * @param Args       希望更新的列的名称，如果不填写则更新全部列
     */
    public static void updateAll(final List aModels, final boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler aCallBack, final String... Args) {
        // An empty list does nothing, and the callback is never called.
        if (aModels.size() != 0) {
            ThreadUtility.startSingleTask(new SingleTask() {

                @Override
                public void runOperate() throws Exception {
                    // One timestamp is taken for the whole batch, so every model gets the same
                    // mtime.
                    long time = System.currentTimeMillis();
                    String[] columns = Args;
                    // Only the first element is tested, so the list is treated as all SyncModel or
                    // none, and each element is cast to BaseModel.
                    if (aModels.get(0) instanceof SyncModel) {
                        for (int i = 0; i < aModels.size(); i++) {
                            ((BaseModel) aModels.get(i)).setMtime(time);
                        }
                        if (Args.length != 0) {
                            columns = Arrays.copyOf(Args, Args.length + 1);
                            columns[Args.length] = "mtime";
                        }
                    }
                    // As in the single-model path, "mtime" is appended to a column list that is
                    // not empty, so the new mtime is written too.
                    DataCenter.getDb().update(aModels, columns);

                    // Each model gets its own WaterLog row only after the whole batch update has
                    // returned, all carrying the shared mtime.
                    if (isWaterLog && aModels.get(0) instanceof SyncModel) {
                        for (int i = 0; i < aModels.size(); i++) {
                            WaterLog.insert("updateData", DataCenter.getDb().getTable(aModels.get(i).getClass()).getName(), ((BaseModel) aModels.get(i)).getId(), Long.parseLong(((BaseModel) aModels.get(i)).getUuid()), ((BaseModel) aModels.get(i)).getMtime(), true);
                        }
                    }
                }

                @Override
                public void onOperatedEnd(Exception e) {
                    // Without a callback, a failure here is neither logged nor rethrown.
                    if (e == null) {
                        if (aCallBack != null) {
                            aCallBack.onSuccess();
                        }
                    } else {
                        if (aCallBack != null) {
                            aCallBack.onFailure(e);
                        }
                    }
                }
            }, isASync);

        }
    }
}
