/*
 * Synchronizes seven local record tables with a server in both directions. A push reads each
 * table's records changed since a time on a worker task and serializes them to JSON. The time is
 * the cached sync time, or 0 for a full push. One request goes out per non-empty table, and a new
 * sync time is saved once every request succeeds. A pull fires seven requests at once and saves
 * each response on a worker task; whichever table finishes last reports the outcome through
 * ISyncCallback. Both paths first check network and login, and a successful pull may ask whether
 * to switch to the pulled user type.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.blankj.utilcode.utils.NetworkUtils;
import com.google.gson.Gson;
import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.network.HttpManager;
import com.altarix.mobile.commonlib.support.network.callback.CommonCallBackModel;
import com.altarix.mobile.commonlib.support.network.callback.HttpCallback;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.data.model.SettingModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSync {

    public static final String TAG = "DataSync";
    private Context mContext;
    /**
     * Parallel to tables: classes[i] is read from the local database and pushed under the name
     * tables[i], so both arrays must keep the same order and length. classes.length (7) is also
     * the number of finished pulls that pullData waits for before reporting.
     */
    private Class[] classes = { HourValueModel.class, HVtypeModel.class, SalaryModel.class, PriceModel.class,
            SalaryReportModel.class, SettingModel.class, AdjustTimeModel.class };
    private String[] tables = { "hour_value", "hv_type", "month_salary", "price", "salary_report","setting","adjust_time" };
    /**
     * Number of the seven pulls that have finished, whether by a successful save, a save error or
     * a failed request. pullData resets it to 0, and the pull that brings it to classes.length
     * reports the result.
     */
    private int count;
    /**
     * Set when any of the seven pulls fails, so the last one to finish reports failure.
     */
    private boolean pullFailed;
    /**
     * User type that is open when a pull starts. pullData overwrites the initial "1", and
     * pullSuccess compares it with the type open after the pulled records are saved.
     */
    private String localHvTypeUuid = "1";

    /**
     * Receives sync progress: onStart once a push or pull actually begins, and onCompleted with
     * the outcome and whether a toast should go with it. When the environment check fails,
     * onCompleted arrives without any onStart.
     */
    public interface ISyncCallback {
        void onStart();
        void onCompleted(boolean isSuccess, boolean showToast);
    }

    /**
     * 推送数据
     *
     * @param isAutoPush
     * @param callback
     */
    public void pushData(boolean isAutoPush, final ISyncCallback callback) {
        // 环境检测
        if (!isEnvOk(!isAutoPush)) {
            // Environment failure is reported without a toast. For a manual push isEnvOk has
            // already shown its own tip or login dialog, and an automatic push stays silent.
            syncFailure(callback, false);
            return;
        }

        // On Wi-Fi an automatic push sends only changes since the last sync, and a manual push
        // sends with time 0. On any other network a manual push is incremental and an automatic
        // push does nothing, so the callback gets neither onStart nor onCompleted.
        int netWorkType = NetworkUtils.getNetWorkType(mContext);
        switch (netWorkType) {
            // 非wifi网络统一为增量同步流量
            case ConnectivityManager.TYPE_WIFI:

                if (isAutoPush) {
                    pushInTraffic(callback);
                } else {
                    pushFull(callback);
                }
                break;

            default:
                if (!isAutoPush) {
                    pushInTraffic(callback);
                }
                break;
        }
    }

    /**
     * Counts push requests already sent.
     */
    private int syncedModelCount;
    /**
     * Counts push responses that came back successfully; onSuccess compares it with dataMap.size()
     * to decide when the push is complete.
     */
    private int pushedModelCount;

    public static DataSync create(Context context) {
        return new DataSync(context);
    }

    public DataSync(Context context) {
        // The context is also used to show the login and user-type dialogs and to start
        // LoginActivity.
        mContext = context;
    }

    /**
     * 环境检测
     *
     * @return
     */
    private boolean isEnvOk(boolean showTip) {
        // Network is checked before login, so an offline user sees only the network toast even
        // when logged out.
        if (!NetworkUtility.isNetworkConnected(mContext)) {
            if (showTip) {
                AsdUtility.showToast("亲，你目前没有网络哦，数据暂时无法同步");
            }

            return false;
        }

        if (!DCCommonMethod.isUserLogin(mContext)) {
            if (showTip) {
                // Confirm opens LoginActivity; cancel does nothing. Either way this sync is
                // already aborted, and the user must start it again after logging in.
                AlertBuilderQn.showAlertDialog(mContext, "亲，你还没有登录哦", "云同步操作", "取消", "登录", new AlertBuilderQn.AlertBuilderOperateHandler() {

                    @Override
                    public void onConfirmClick() {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }

            return false;
        }

        return true;
    }

    /**
     * 增量同步，只推送上次同步时间之后的数据.
     * isAutoPush为false的时候，如果是在流量下，都只会进行增量同步
     **/
    private void pushInTraffic(final ISyncCallback callback) {
        // Reads the time saved in the "GlobalLocalConfig" cache by the last push in which every
        // table was accepted.
        CacheUtility cacheUtility = new CacheUtility(mContext, "GlobalLocalConfig");
        long lastSyncTime = cacheUtility.readLongCache("last_sync_time");
        push(lastSyncTime,callback);
    }

    private void pushFull(final ISyncCallback callback) {
        // 0 replaces the cached sync time, so getDataForSync is asked for records since time 0.
        push(0,callback);
    }

    /**
     * Set by any failed push request. It stops further requests in the sending loop and keeps
     * later successes from reporting completion or saving a sync time. Each push resets it before
     * sending.
     */
    private boolean stopSync = false;

    private void push(final long lastSyncTime,final ISyncCallback callback) {
        // onStart runs on the calling thread before the database read begins.
        if(callback != null) callback.onStart();

        ThreadUtility.startSingleTask(new SingleTask() {
            // Maps a table name to the JSON array of that table's records. runOperate fills it and
            // onOperatedEnd reads it, so only tables with changes get a request.
            private Map<String, String> dataMap;

            @Override
            public void runOperate() throws Exception {
                Gson gson = new Gson();
                dataMap = new HashMap<>();

                List<BaseModel> modelList;
                // Each class is read with the same since-time and stored under the table name at
                // the same index.
                for (int i = 0; i < classes.length; i++) {
                    modelList = DCCommonMethod.getDataForSync(lastSyncTime, classes[i]);

                    processData(tables[i], modelList, dataMap, gson);
                }
            }

            @Override
            public void onOperatedEnd(Exception e) {
                if(e != null) {
                    // A database or serialization error ends the push as a failure with a toast;
                    // no request has been sent yet.
                    syncFailure(callback,true);
                    return;
                }

                // These counters and the stop flag are shared by every request of this push and
                // must be reset before any request is sent.
                syncedModelCount = 0;
                pushedModelCount = 0;
                stopSync = false;
                // With no changed records, success is reported at once and the cached sync time is
                // left unchanged.
                if (dataMap.size() == 0) {
                    if(callback != null) callback.onCompleted(true, true);
                    return;
                }

                // One request per table, sent without waiting for earlier ones. For example, with
                // changes only in hour_value and price, two requests go out and completion waits
                // for pushedModelCount to reach 2.
                for (final String key : dataMap.keySet()) {
                    if(stopSync) return;
                    syncedModelCount ++;

                    HttpManager.getInstance(mContext).pushData(key, dataMap.get(key), new HttpCallback<CommonCallBackModel<Object>>() {
                        @Override
                        public boolean enableShowToast() {
                            return false;
                        }

                        @Override
                        public void onSuccess(CommonCallBackModel<Object> callBackModel) {
                            // Completion is reported only when every table has answered with
                            // success and no table has failed.
                            if(++pushedModelCount == dataMap.size() && !stopSync){
                                CacheUtility cacheUtility = new CacheUtility(mContext, "GlobalLocalConfig");
                                // The sync time is saved only here, after all tables succeed, so a
                                // failed push sends the same records again next time.
                                cacheUtility.saveCache("last_sync_time", System.currentTimeMillis());

                                if (callback != null)
                                    callback.onCompleted(true, true);
                            }

                            Log.d("push", "同步" + key + "表成功");
                        }

                        @Override
                        public void onFailure(String err_code, String message) {
                            // stopSync is set before reporting, so no later success can still
                            // report completion or move the sync time.
                            stopSync = true;
                            syncFailure(callback,true);
                            Log.d("push", "同步" + key + "表失败:" + message + ",error_code:" + err_code);
                        }
                    });
                }
            }
        });
    }

    /**
     * 拉取数据
     *
     * @param callback
     */
    public void pullData(final ISyncCallback callback) {
        // 环境检测
        if (!isEnvOk(true)) {
            // Unlike an automatic push, a pull always shows the network tip or login dialog and
            // reports failure with a toast.
            syncFailure(callback, true);
            return;
        }

        if(callback != null) callback.onStart();

        // State shared by the seven concurrent pulls is reset before any request goes out.
        count = 0;
        pullFailed = false;
        // Captures the user type open now, before pulled hv_type records are saved, for the
        // comparison in pullSuccess.
        localHvTypeUuid = DataCenter.getCommonHvTypeOpened();
        // All seven requests start without waiting for each other and finish in any order. Only
        // the shared counter decides which one reports.
        pullHourHourValueModel(callback);
        pullPriceModel(callback);
        pullSalaryModel(callback);
        pullHvtypeModel(callback);
        pullSalaryReportModel(callback);
        pullSettingModel(callback);
        pullAdjustTimeModel(callback);
    }

    /**
     * 同步失败
     *
     */
    private void syncFailure(ISyncCallback callback, boolean showToast) {
        // Failure always comes through onCompleted(false, ...); the showToast flag decides whether
        // the caller shows a message.
        if (callback != null) callback.onCompleted(false, showToast);
    }

    private void finishPull(ISyncCallback callback) {
        // Reached from a save task's end step when it completes the count. A failure flagged
        // earlier by any other pull still turns the result into a failure.
        if (pullFailed) {
            syncFailure(callback, true);
        } else {
            pullSuccess(callback);
        }
    }

    private void pullSuccess(final ISyncCallback callback) {
        // Refreshes the whole in-memory cache after every table has been saved, then tells
        // listeners that types, prices and records changed.
        DataCenter.getInstance().getmCache().updateCache();

        // 数据改变广播
        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_HV_TYPE_CHANGED", false));
        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL", false));
        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED", false));

        // The type open after saving. If its uuid still equals the one captured in pullData, the
        // pull completes at once without asking.
        final HVtypeModel serverHvtypeModel = DataCenter.getCommonHvTypeModelOpened();
        // 检查当前的用户类型和服务端备份下来的用户类型是否一致
        if (localHvTypeUuid.equals(serverHvtypeModel.getUuid())) {
            if (callback != null) callback.onCompleted(true, true);
            return;
        }

        // The types differ, so the user chooses. Confirm opens the pulled type, while cancel or
        // dismissing reopens the earlier one. Every path reports success, so onCompleted comes
        // only after the user answers.
        String localName = DataCenter.getInstance().getHvTypeModel(localHvTypeUuid).getName();
        AlertDialog alertDialog = AlertBuilderQn.showAlertDialog(mContext,
                "亲，您备份的用户类别是\"" + serverHvtypeModel.getName() + "\",当前为\"" + localName + "\",需要切换么？", "提示", "取消", "确定",
                new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onConfirmClick() {
                        DataCenter.saveHvType3_Opened(serverHvtypeModel.getUuid());

                        if (callback != null) callback.onCompleted(true, true);
                    }

                    @Override
                    public void onCancelClick() {
                        DataCenter.saveHvType3_Opened(localHvTypeUuid);

                        if (callback != null) callback.onCompleted(true, true);
                    }
                });
        // Cancelling the dialog, for example with the back key, uses neither button. This listener
        // therefore keeps the earlier type and still completes the sync.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DataCenter.saveHvType3_Opened(localHvTypeUuid);

                if (callback != null) callback.onCompleted(true, true);
            }
        });
    }

    /**
     * 拉取工时数据
     */
    private void pullHourHourValueModel(final ISyncCallback callback) {
        // Requests the hour_value table. The response is saved on a worker thread rather than
        // inside the HTTP callback.
        HttpManager.getInstance(mContext).pullData(
                "hour_value",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<HourValueModel>>>() {
                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<HourValueModel>> callBackModel) {
                        // Saving runs as a separate task, and its end callback, not onSuccess,
                        // counts this table as finished.
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                // An error while saving marks the pull as failed. This table still
                                // counts as finished.
                                if (e != null) pullFailed = true;
                                ++count;
                                // Only the hour_value cache is refreshed here; the full refresh
                                // waits for pullSuccess.
                                DataCenter.getInstance().getmCache().updateCache(HourValueModel.class);

                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        // A failed request also counts as finished, or the count would never reach
                        // 7. If this is the last pull, failure is reported directly and
                        // pullSuccess does not run.
                        pullFailed = true;
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }

                });
    }

    /**
     * 拉取单价数据
     */
    private void pullPriceModel(final ISyncCallback callback) {
        // Same flow as the hour_value pull, for the price table; the end step refreshes the cached
        // price data.
        HttpManager.getInstance(mContext).pullData(
                "price",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<PriceModel>>>() {

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<PriceModel>> callBackModel) {
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                // Marks the pull failed but still counts the table, so the last
                                // pull can report the outcome.
                                if (e != null) pullFailed = true;
                                ++count;
                                DataCenter.getInstance().getmCache().updatePriceModelData();

                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        pullFailed = true;
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }
                });
    }

    /**
     * 拉取月薪数据
     */
    private void pullSalaryModel(final ISyncCallback callback) {
        // Same flow for month_salary. Here the cache refresh runs before the failure is flagged
        // and counted, which does not change the result.
        HttpManager.getInstance(mContext).pullData(
                "month_salary",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<SalaryModel>>>() {

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<SalaryModel>> callBackModel) {
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                DataCenter.getInstance().getmCache().updateMonthSalaryData();

                                if (e != null) pullFailed = true;
                                ++count;
                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        pullFailed = true;
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }
                });
    }

    /**
     * 拉取用户分类数据
     */
    private void pullHvtypeModel(final ISyncCallback callback) {
        // Same flow for hv_type, whose saved records decide the user-type comparison in
        // pullSuccess; the end step refreshes the cached hv types.
        HttpManager.getInstance(mContext).pullData(
                "hv_type",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<HVtypeModel>>>() {

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<HVtypeModel>> callBackModel) {
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                if (e != null) pullFailed = true;
                                ++count;
                                DataCenter.getInstance().getmCache().updateHvType();

                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        pullFailed = true;
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }
                });
    }

    /**
     * 拉取月工资表
     */
    private void pullSalaryReportModel(final ISyncCallback callback) {
        // Same flow for salary_report, refreshing only that class in the cache.
        HttpManager.getInstance(mContext).pullData(
                "salary_report",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<SalaryReportModel>>>() {

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<SalaryReportModel>> callBackModel) {
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                if (e != null) pullFailed = true;
                                ++count;
                                DataCenter.getInstance().getmCache().updateCache(SalaryReportModel.class);

                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        pullFailed = true;
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }
                });
    }

    private void pullSettingModel(final ISyncCallback callback) {
        // Same flow for the setting table, refreshing only SettingModel in the cache.
        HttpManager.getInstance(mContext).pullData(
                "setting",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<SettingModel>>>() {

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<SettingModel>> callBackModel) {
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                if (e != null) pullFailed = true;
                                ++count;
                                DataCenter.getInstance().getmCache().updateCache(SettingModel.class);

                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        pullFailed = true;
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }
                });
    }

    private void pullAdjustTimeModel(final ISyncCallback callback) {
        // Same flow for adjust_time, the seventh pull. Any of the seven can be the one that
        // reaches the count.
        HttpManager.getInstance(mContext).pullData(
                "adjust_time",
                new HttpCallback<CommonCallBackModel<ServerCallbackData<AdjustTimeModel>>>() {

                    @Override
                    public boolean enableShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(final CommonCallBackModel<ServerCallbackData<AdjustTimeModel>> callBackModel) {
                        ThreadUtility.startMultiTask(new MultiTask() {
                            @Override
                            public void doInThread() throws Exception {
                                List<BaseModel> records = new ArrayList<BaseModel>();
                                records.addAll(callBackModel.getData().getRecords());

                                saveDataToDb(records);
                            }

                            @Override
                            public void onThreadEndCall(Exception e) {
                                if (e != null) pullFailed = true;
                                ++count;
                                DataCenter.getInstance().getmCache().updateCache(AdjustTimeModel.class);

                                // 判断是否已经完成
                                if (count == classes.length) {
                                    finishPull(callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String err_code, String message) {
                        pullFailed = true;
                        // Like the other failure paths, this one reports through syncFailure when
                        // it is the last pull, bypassing finishPull.
                        ++count;

                        // 判断是否已经完成
                        if (count == classes.length) {
                            syncFailure(callback, true);
                        }
                    }
                });
    }

    /**
     * 将拉取下来的数据保存的数据库
     *
     * @param records
     */
    private void saveDataToDb(List<BaseModel> records) {
        BaseModel model;
        // Each pulled record is matched to a local row of the same class by its uuid.
        for (BaseModel record : records) {
            model = record;
            try {
                BaseModel dbModel = DataCenter.findFirstByUuid_db(model.getClass(), model.getUuid());
                // Rules: with no local row, insert; with an older local row (smaller mtime),
                // replace; with an HVtypeModel, always replace; otherwise keep the local row. For
                // example, with local mtime 200 and pulled mtime 150, a price record stays local
                // but an hv_type record is overwritten. Equal mtimes also keep the local row.
                if (dbModel == null) {
                    DataCenter.insert_im(model);
                } else if ((dbModel.getMtime() < model.getMtime())) {
                    DataCenter.update_im(model);
                }else if(dbModel.getClass().getSimpleName().equals("HVtypeModel")){
                    DataCenter.update_im(model);
                }

                Log.d(TAG, model.getClass().getName() + "拉取成功");
            } catch (Exception e) {
                // Errors are caught per record, so one bad record does not stop the rest and does
                // not flag the pull as failed.
                e.printStackTrace();
                Log.d(TAG, model.getClass().getName() + "拉取失败");
            }
        }
    }

    /**
     * 处理数据
     *
     * @param table
     * @param modelList
     * @param dataMap
     * @param gson
     */
    private void processData(String table, List<BaseModel> modelList, Map<String, String> dataMap, Gson gson) {
        // A null or empty list adds no entry, so that table is not sent; otherwise the whole list
        // becomes one JSON string.
        if(modelList != null && modelList.size() > 0) {
            dataMap.put(table, gson.toJson(modelList));
        }
    }
}
