/*
 * Updates models in the shared database and keeps mtime and the WaterLog in step with each write.
 * update_mem serves seven listed model types through a cache: it changes the DataCenter cache
 * first, writes the database in a SingleTask, and puts the old cached object back if the write
 * fails. The update overloads refuse HVtypeModel, PriceModel and UserModel and route to
 * update_operation, which runs in a SingleTask and reports to an OnSqlExecutedHandler. update_im
 * and the four-argument update_operation do the work on the calling thread. For a SyncModel, a
 * named column list gets "mtime" appended so the new timestamp is written with it.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.data.base.SyncModel;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.data.model.SettingModel;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;

import java.util.List;

import org.xutils.ex.DbException;

public class DataCenterUpdate {

    //region - update_mem 相关 -

    public static void update_mem(final BaseModel aModel, boolean isChangeMTime) {
        // Any other model type throws a RuntimeException before the cache or database is touched.
        if (!(aModel instanceof HVtypeModel) &&
                !(aModel instanceof PriceModel) &&
                !(aModel instanceof SalaryModel) &&
                !(aModel instanceof AdjustTimeModel) &&
                !(aModel instanceof UserModel) &&
                !(aModel instanceof SalaryReportModel) &&
                !(aModel instanceof SettingModel)) {
            throw new RuntimeException("只能用来更新HVtypeModel或PriceModel");
        }

        // The cached entry is looked up by class and uuid; if none exists, the method does nothing
        // at all, in neither the cache nor the database.
        final BaseModel oldData = DataCenter.getInstance().getmCache().getModelData(aModel.getClass(), aModel.getUuid());

        if (oldData != null) {
            // The cache is changed before the write so readers see the new values at once;
            // onOperatedEnd restores oldData if the database update fails.
            DataCenter.getInstance().getmCache().updateModelCache(aModel);
            ThreadUtility.startSingleTask(new SingleTask() {
                @Override
                public void runOperate() throws Exception {
                    // isWaterLog is false here, so updates made through update_mem never add a
                    // WaterLog entry; isChangeMTime decides whether mtime is refreshed.
                    update_im(aModel, isChangeMTime, false);
                }

                @Override
                public void onOperatedEnd(Exception e) {
                    if (e != null) {
                        Logger.e(e);
                        DataCenter.getInstance().getmCache().updateModelCache(oldData);
                    }
                }
            });
        }
    }

    //endregion

    //region - updateData 相关 -

    public static void update(BaseModel aModel, String... args) {
        // Defaults are water log on, asynchronous and no callback; args lists the columns to
        // write.
        update(aModel, true, true, null, args);
    }

    public static void update_im(BaseModel aModel, String... args) throws DbException {
        AsdUtility.isMainThread();
        // Both short update_im overloads always refresh mtime; this one writes no WaterLog entry.
        update_im(aModel, true, false, args);
    }

    public static void update_im(BaseModel aModel, boolean isWaterLog, String... args) throws DbException {
        AsdUtility.isMainThread();
        // The boolean given here is the water-log flag; the mtime flag is fixed to true.
        update_im(aModel, true, isWaterLog, args);
    }

    public static void update(BaseModel aModel, DataCenter.OnSqlExecutedHandler callBack, String... args) {
        update(aModel, true, true, callBack, args);
    }

    public static void update(BaseModel aModel, boolean isWaterLog, DataCenter.OnSqlExecutedHandler callBack, String... args) {
        update(aModel, isWaterLog, true, callBack, args);
    }

    public static void update(final BaseModel aModel, boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler callBack, final String... args) {
        // This method throws for these three types, which leaves update_mem as their update path.
        if(aModel instanceof HVtypeModel || aModel instanceof PriceModel || aModel instanceof UserModel){
            throw new RuntimeException("updateData 不能用来更新 HVtypeModel、PriceMode或UserModel，请使用update_mem");
        }
        update_operation(aModel, isWaterLog, isASync, callBack, args);
    }

    /**
     * A missing-column failure is handled and the whole update is started again with the same
     * arguments; any other failure goes to onFailure.
     */
    public static void update_operation( final BaseModel aModel, final boolean isWaterLog, final boolean isASync, final DataCenter.OnSqlExecutedHandler callBack, final String ... tmpArgs){
        ThreadUtility.startSingleTask(
                new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        update_operation(aModel, isWaterLog, tmpArgs);
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if (e == null) {
                            if (callBack != null)
                                callBack.onSuccess();
                        } else {
                            // 表中缺少列时，先处理缺失的列再重新更新
                            if(e.getMessage() != null && e.getMessage().contains("no such column")){
                                DataCenter.hasNoColumnHandler(aModel, (DbException) e);
                                // The retry reuses the original callback, so onSuccess or
                                // onFailure fires from the repeated pass rather than from this
                                // one.
                                update_operation(aModel, isWaterLog, isASync, callBack, tmpArgs);
                            }else{
                                if (callBack != null)
                                    callBack.onFailure(e);
                            }

                        }

                    }
                }, isASync);
    }



    /**
     * Follows the same flow but passes false for isChangeMtime, so mtime keeps its current value;
     * "mtime" is still appended to the named columns of a SyncModel, which writes that unchanged
     * value. It skips the model-type check done in update and the missing-column retry.
     */
    public static void update_withoutMtime(final BaseModel aModel, final boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler callBack, final String... args) {
        ThreadUtility.startSingleTask(
                new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        update_operation(aModel, false, isWaterLog, args);
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if (e == null) {
                            if (callBack != null)
                                callBack.onSuccess();
                        } else {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.onFailure(e);
                        }
                    }
                }, isASync);
    }

    public static void update_operation(BaseModel aModel, boolean isWaterLog, String... args) throws DbException {
        update_operation(aModel, true, isWaterLog, args);
    }

    /**
     * Example: for a SyncModel with args {"name","price"}, the array becomes
     * {"name","price","mtime"}. With empty args nothing is added. For other models, args pass
     * through unchanged and mtime is left alone.
     */
    public static void update_operation(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... args) throws DbException {

        boolean isSyncModel = aModel instanceof SyncModel;
        if (isSyncModel) {
            if (args.length != 0) {
                String[] argsTmp = new String[args.length + 1];
                argsTmp[argsTmp.length - 1] = "mtime";
                for (int i = 0; i < args.length; i++) {
                    argsTmp[i] = args[i];
                }
                args = argsTmp;
            }

            if(isChangeMtime){
                ((SyncModel) aModel).setMtime(System.currentTimeMillis());
            }
        }
        // A DbException from xUtils propagates to the caller before any WaterLog entry is written.
        DataCenter.getDb().update(aModel, args); //xutils
        if (isWaterLog && isSyncModel) {
            // As with insert, the uuid must parse as a long, or NumberFormatException is thrown
            // after the row has already been updated.
            WaterLog.insert("updateData", DataCenter.getDb().getTable(aModel.getClass()).getName(), aModel.getId(), Long.parseLong(aModel.getUuid()), aModel.getMtime(), true);
        }
    }

    /**
     * Performs the same steps as update_operation(aModel, isChangeMtime, isWaterLog, args);
     * update_mem and the short update_im overloads call this one.
     */
    public static void update_im(BaseModel aModel, boolean isChangeMtime, boolean isWaterLog, String... args) throws DbException {

        boolean isModelSync = aModel instanceof SyncModel;


        if (isModelSync) {
            // 实际上是给updateData方法args 的column 添加 mtime column
            if (args.length != 0) {
                String[] argsTmp = new String[args.length + 1];
                argsTmp[argsTmp.length - 1] = "mtime";
                for (int i = 0; i < args.length; i++) {
                    argsTmp[i] = args[i];
                }
                args = argsTmp;
            }

            if(isChangeMtime){
                ((SyncModel) aModel).setMtime(System.currentTimeMillis());
            }

        }

        DataCenter.getDb().update(aModel, args); //xutils

        if (isWaterLog && isModelSync) {
            WaterLog.insert("updateData", DataCenter.getDb().getTable(aModel.getClass()).getName(), aModel.getId(), Long.parseLong(aModel.getUuid()), aModel.getMtime(), true);
        }

    }

    /**
     * An empty list returns at once without starting a task or calling the callback.
     */
    public static void updateAll( final List aModels, final boolean isWaterLog, boolean isASync, final DataCenter.OnSqlExecutedHandler callBack, final String... Args){
        if(aModels.size() == 0) return;
        ThreadUtility.startSingleTask(
                new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        // One timestamp is shared by every model in the batch, so all rows end
                        // with the same mtime.
                        long time = System.currentTimeMillis();
                        String[] columns = Args;
                        // Only the first element's type is checked; the stamping, the column
                        // append and the WaterLog loop all follow that one result for the whole
                        // list.
                        if(aModels.get(0) instanceof SyncModel){
                            for (int i = 0; i < aModels.size(); i++) {
                                ((BaseModel)aModels.get(i)).setMtime(time);
                            }
                            if (Args.length != 0) {
                                columns = new String[Args.length + 1];
                                // Example: Args {"status"} gives columns {"status","mtime"}.
                                System.arraycopy(Args, 0, columns, 0, Args.length);
                                columns[Args.length] = "mtime";
                            }
                        }

                        // As in update_operation, "mtime" is added to named columns so the new
                        // mtime is written to those rows too.
                        DataCenter.getDb().update(aModels, columns);
                        // Writes one WaterLog entry per model after the batch update returns, each
                        // using that model's own table name, id and uuid.
                        if(isWaterLog && aModels.get(0) instanceof SyncModel){
                            for (int i = 0; i < aModels.size(); i++) {
                                WaterLog.insert("updateData", DataCenter.getDb().getTable(aModels.get(i).getClass()).getName(), ((BaseModel)aModels.get(i)).getId(),
                                        Long.parseLong(((BaseModel)aModels.get(i)).getUuid()), ((BaseModel)aModels.get(i)).getMtime(), true);
                            }
                        }
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if(e==null){
                            if(callBack != null)
                                callBack.onSuccess();
                        }else{
                            if(callBack != null)
                                callBack.onFailure(e);
                        }
                    }
                }, isASync);
    }
    //endregion
}
