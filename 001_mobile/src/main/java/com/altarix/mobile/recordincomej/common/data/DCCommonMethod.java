/*
 * Sums, counts and lists hour_value records (HourValueModel) for income totals, charts, calendar
 * cells and sync. Most queries are bounded by a bookkeeping period from getCheckingDate, which
 * starts on a type's check_in_period day and lasts one month, and they skip rows whose is_deleted
 * is set. The asynchronous variants run the query in a MultiTask's doInThread, keep the result in
 * a field of that anonymous task and pass it to the callback in onThreadEndCall. The synchronous
 * sum helpers divide stored money and fake_hour sums by MoneyModel.fakeLen before returning them,
 * while the DbModel callbacks pass the raw sums on. setDaySumValue merges records into
 * CalendarDaySumValue entries keyed by month * 100 + day, and the calendar, week and month loaders
 * share that map format.
 */
package com.altarix.mobile.recordincomej.common.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.UserModel;
import com.altarix.mobile.recordincomej.common.data.temp.ChartData;
import com.altarix.mobile.recordincomej.modules.calendar.data.CalendarDaySumValue;
import com.altarix.mobile.recordincomej.modules.report.ReportHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.DbModelSelector;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

/**
 * Each instance keeps an Activity and a dialog, but every query method is static and reaches the
 * database through DataCenter.getInstance() or DataCenter.getDb().
 */
public class DCCommonMethod {
    private final Activity activity;
    protected Dialog loadingDialog;

    public DCCommonMethod(Activity activity) {
        this.activity = activity;
    }

    private final static String TAG = "DCCommonMethod";

    /**
     * Filled from ContextGlobal.getInstance() the first time getCtx runs, then reused on later
     * calls.
     */
    private static ContextGlobal ctx;

    public static Context getCtx() {
        if(ctx == null) {
            ctx = ContextGlobal.getInstance();
        }
        return ctx;
    }

    /**
     * Convenience overload that wraps the single type uuid in an array and runs the query on a
     * worker thread.
     */
    public static void findWOTMoney(Calendar calendar, String hvTypeUuid, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        findWOTMoney(calendar, new String[]{hvTypeUuid}, aCallBack, true);
    }

    /**
     * Same as the overload above, but the caller chooses whether the task runs asynchronously.
     */
    public static void findWOTMoney(Calendar calendar, final String hvTypeUuid, final DataCenter.OnFindFirstDbModelHandler aCallBack, boolean isAsync) {
        findWOTMoney(calendar, new String[]{hvTypeUuid}, aCallBack, isAsync);
    }

    /**
     * Variant for several types, asynchronous by default.
     */
    public static void findWOTMoney(Calendar aCalendar, final String[] aHvTypeUuids, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        findWOTMoney(aCalendar, aHvTypeUuids, aCallBack, true);
    }

    /**
     * Sums the money column of undeleted records whose rtime lies in the default bookkeeping
     * period and whose hv_type_uuid is in aHvTypeUuids. The callback gets the raw DbModel, so its
     * sum(money) value is still multiplied by fakeLen, and a query failure goes to onFailure
     * instead.
     */
    public static void findWOTMoney(Calendar aCalendar, final String[] aHvTypeUuids, final DataCenter.OnFindFirstDbModelHandler aCallBack, boolean async) {
        // The one-argument getCheckingDate takes the period of the common opened type. It runs on
        // the calling thread before the task starts, so the bounds are fixed before the query
        // begins.
        final Calendar[] cals = getCheckingDate(aCalendar);
        ThreadUtility.startMultiTask(new MultiTask() {
            // Written in doInThread and read in onThreadEndCall. It stays null if the query
            // throws.
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                // The range is half-open, rtime >= start and < end, so a record stamped exactly at
                // the next period's start counts in the next period.
                DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                        .select("sum(money)")
                        .where("rtime", ">=", cals[0].getTimeInMillis())
                        .and("rtime", "<", cals[1].getTimeInMillis())
                        .and("is_deleted", "=", "0");
                // Only the first element is checked. If it is "0", the whole array is replaced by
                // the uuids of every type from DataCenter.getHvTypeModelsOpened(). Otherwise the
                // given uuids go straight into the IN filter.
                if (aHvTypeUuids[0].equals("0")) {
                    List<HVtypeModel> list = DataCenter.getHvTypeModelsOpened();
                    String[] ids = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ids[i] = list.get(i).getUuid();
                    }
                    dbModel = selector.and("hv_type_uuid", "in", ids)
                            .findFirst();
                } else {
                    dbModel = selector.and("hv_type_uuid", "in", aHvTypeUuids)
                            .findFirst();
                }


            }

            @Override
            public void onThreadEndCall(Exception e) {
                // A null e means doInThread completed. dbModel can still carry a null sum when no
                // record matches, because SQL SUM over no rows is NULL.
                if (e == null) {
                    aCallBack.onSuccess(dbModel);
                } else {
                    aCallBack.onFailure(e);
                }
            }
        }, async);
    }

    /**
     * Callback for getMonthIncome. The amount it receives has already been divided by fakeLen and
     * is 0 when nothing could be read.
     */
    public interface OnMonthIncomeGotHandler {
        void onDataGot(double money);
    }

    /**
     * 获取当前记账区间的总收入
     *
     * @param aCalendar
     * @param aCallback
     * @param async
     */
    public static void getMonthIncome(Calendar aCalendar, final OnMonthIncomeGotHandler aCallback, boolean async) {
        // The period always comes from the common opened type, whichever branch runs below.
        final Calendar[] cals = getCheckingDate(aCalendar);
        // The common opened type picks the source. For "2", money is summed here over all opened
        // types in the period. For any other value, the task delegates to ReportHelper's salary
        // report for that type. equals is called on the returned value, so it must not be null.
        String aUuidMain = DataCenter.getCommonHvTypeOpened();
        if (aUuidMain.equals("2")) {
            ThreadUtility.startMultiTask(new MultiTask() {
                public DbModel dbModel;

                @Override
                public void doInThread() throws Exception {
                    DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                            .select("sum(money)")
                            .where("rtime", ">=", cals[0].getTimeInMillis())
                            .and("rtime", "<", cals[1].getTimeInMillis())
                            .and("is_deleted", "=", "0");
                    // The filter lists every opened type, not only type "2", so the total covers
                    // all of them.
                    List<HVtypeModel> list = DataCenter.getHvTypeModelsOpened();
                    String[] ids = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ids[i] = list.get(i).getUuid();
                    }
                    dbModel = selector.and("hv_type_uuid", "in", ids)
                            .findFirst();
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    // Defaults to 0 when the query failed (dbModel null) or the sum could not be
                    // read as a long. The thread's exception e is not passed to the caller.
                    double money = 0;
                    if (dbModel != null) {
                        try {
                            // Casting to double before dividing keeps the fraction. For example,
                            // if fakeLen were 100, a stored sum of 250075 would become 2500.75.
                            money = ((double) dbModel.getLong("sum(money)")) / MoneyModel.fakeLen;
                        } catch (Exception ignore) {
                            Logger.e(ignore);
                        }
                    }

                    // Called in every case, so the handler always receives a number, even after a
                    // failure.
                    aCallback.onDataGot(money);
                }
            }, async);
        } else {
            // This startMultiTask overload gets no async flag, so the caller's async argument
            // affects only the type "2" branch.
            ThreadUtility.startMultiTask(new MultiTask() {
                public double sumMoney;

                @Override
                public void doInThread() throws Exception {
                    // getSalaryReportList fills the helper for aUuidMain and aCalendar, and
                    // getSumMoney then reads the total it built.
                    ReportHelper reportHelper = new ReportHelper();
                    reportHelper.getSalaryReportList(aUuidMain, aCalendar, true);
                    sumMoney = reportHelper.getSumMoney();
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    // sumMoney keeps its initial 0.0 if the report threw. The exception is not
                    // forwarded.
                    aCallback.onDataGot(sumMoney);
                }
            });
        }
    }

    /**
     * Asynchronous shortcut for the overload below.
     */
    public static void findWOTHours(Calendar calendar, String hvTypeUuid, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        findWOTHours(calendar, hvTypeUuid, aCallBack, true);
    }

    /**
     * Sums fake_hour instead of money. The period comes from aHvTypeUuid's own type rather than
     * the common type, and the callback gets the raw scaled sum.
     */
    public static void findWOTHours(Calendar aCalendar, final String aHvTypeUuid, final DataCenter.OnFindFirstDbModelHandler aCallBack, boolean async) {
        final Calendar[] cals = getCheckingDate(aCalendar, aHvTypeUuid);
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                        .select("sum(fake_hour)")
                        .where("rtime", ">=", cals[0].getTimeInMillis())
                        .and("rtime", "<", cals[1].getTimeInMillis())
                        .and("is_deleted", "=", "0");
                // An empty uuid drops the type filter, so every undeleted record in the period is
                // summed. Otherwise only records of that exact type count.
                if (TextUtils.isEmpty(aHvTypeUuid)) {
                    dbModel = selector.findFirst();
                } else {
                    dbModel = selector.and("hv_type_uuid", "=", aHvTypeUuid)
                            .findFirst();
                }

            }

            @Override
            public void onThreadEndCall(Exception e) {
                if (e == null) {
                    aCallBack.onSuccess(dbModel);
                } else {
                    aCallBack.onFailure(e);
                }
            }
        }, async);
    }

    /**
     * 获取标签集合的记录总天数
     *
     * @param priceModelList
     * @param aCallBack
     */

    public static void getSumDay(final List<PriceModel> priceModelList, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        // Null or empty input returns without calling either callback method, so a caller waiting
        // on the callback gets nothing in that case.
        if (priceModelList == null || priceModelList.size() == 0) {
            return;
        }
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                // The first model's belonghv_type picks the column for the whole list: 0 matches
                // price_uuid, any other value matches tag_uuid. A list that mixes both kinds is
                // still matched against one column.
                int belong_type = priceModelList.get(0).getBelonghv_type();
                String inParams = "";
                if (priceModelList != null && priceModelList.size() > 0) {
                    for (int i = 0; i < priceModelList.size(); i++) {
                        PriceModel priceModel = priceModelList.get(i);
                        // Each uuid is quoted and escaped with DatabaseUtils.sqlEscapeString
                        // before being joined with commas. For example, uuids a and b produce
                        // 'a','b', and no comma follows the last element.
                        inParams += DatabaseUtils.sqlEscapeString(String.valueOf(priceModel.getUuid()));
                        if (i != priceModelList.size() - 1) {
                            inParams += ",";
                        }
                    }
                }
                String sql = "";
                // The inner query reduces records to distinct calendar days by (year, month, day).
                // The outer count(*) then returns how many such days exist, over all time and with
                // no rtime bound.
                sql = sql + "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
                if (belong_type == 0) {
                    sql += " AND price_uuid IN (" + inParams + ")";
                } else {
                    sql += " AND tag_uuid IN (" + inParams + ")";
                }
                sql += ") AS TEMPTABLE";
                Cursor cursor = null;
                try {
                    // A DbException is only printed. The cursor stays null, so the callback later
                    // gets onSuccess with a null dbModel rather than onFailure.
                    cursor = DataCenter.getDb().execQuery(sql);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    // count(*) yields a single row, so dbModel is assigned once. If there were
                    // several rows, only the last one would be kept.
                    while (cursor.moveToNext()) {
                        dbModel = DataCenter.getDbModelByCursor(cursor);
                    }

                    // Closed only when the query produced a cursor. A failure while closing is
                    // printed and ignored.
                    try {
                        cursor.close();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // On success, the DbModel carries the distinct-day count under the key count(*).
                if (e == null) {
                    aCallBack.onSuccess(dbModel);
                } else {
                    aCallBack.onFailure(e);
                }
            }

        });
    }

    /**
     * @param aCalendar        当前日期
     * @param priceModelList   标签集合
     * @param aCallBack回调类 该标签月份
     */
    public static void getMonthSumDay(Calendar aCalendar, final List<PriceModel> priceModelList, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        // Null or empty input returns without calling the callback.
        if (priceModelList == null || priceModelList.size() == 0) {
            return;
        }
        // The period is taken from the first model's hv type and applied to every uuid in the
        // list.
        final Calendar[] calendars = getCheckingDate(aCalendar, priceModelList.get(0).getHv_type_uuid());
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                int belong_type = priceModelList.get(0).getBelonghv_type();
                String inParams = "";
                if (priceModelList != null && priceModelList.size() > 0) {
                    for (int i = 0; i < priceModelList.size(); i++) {
                        PriceModel priceModel = priceModelList.get(i);
                        inParams += DatabaseUtils.sqlEscapeString(String.valueOf(priceModel.getUuid()));
                        if (i != priceModelList.size() - 1) {
                            inParams += ",";
                        }
                    }
                }
                String sql = "";
                sql = sql + "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
                // The bounds are inlined as long millisecond literals, so they need no quoting.
                // The range is half-open, as in the selector-based queries.
                sql += " AND rtime >= " + calendars[0].getTimeInMillis();
                sql += " AND rtime < " + calendars[1].getTimeInMillis();
                // Same column choice as getSumDay: the first model's belonghv_type decides
                // price_uuid or tag_uuid for every entry.
                if (belong_type == 0) {
                    sql += " AND price_uuid IN (" + inParams + ")";
                } else {
                    sql += " AND tag_uuid IN (" + inParams + ")";
                }
                sql += ") AS TEMPTABLE";
                Cursor cursor = null;
                try {
                    cursor = DataCenter.getDb().execQuery(sql);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        dbModel = DataCenter.getDbModelByCursor(cursor);
                    }

                    try {
                        cursor.close();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                if (e == null) {
                    aCallBack.onSuccess(dbModel);
                } else {
                    aCallBack.onFailure(e);
                }
            }
        });
    }

    /**
     * @param aCalendar      当前日期
     * @param priceModel     标签模型
     * @param aCallBack回调类 该标签月份总天数
     */
    public static void getMonthSumDay(Calendar aCalendar, final PriceModel priceModel, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        // A null model returns without calling the callback.
        if (priceModel == null) {
            return;
        }
        final Calendar[] calendars = getCheckingDate(aCalendar, priceModel.getHv_type_uuid());
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                int belong_type = priceModel.getBelonghv_type();
                String sql = "";
                sql = sql + "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
                sql += " AND rtime >= " + calendars[0].getTimeInMillis();
                sql += " AND rtime < " + calendars[1].getTimeInMillis();
                if (belong_type == 0) {
                    // Single-uuid form. SQLite treats the escaped value in parentheses as a plain
                    // equality comparison.
                    sql += " AND price_uuid = (" + DatabaseUtils.sqlEscapeString(String.valueOf(priceModel.getUuid())) + ")";
                } else {
                    sql += " AND tag_uuid = (" + DatabaseUtils.sqlEscapeString(String.valueOf(priceModel.getUuid())) + ")";
                }
                sql += ") AS TEMPTABLE";
                Cursor cursor = null;
                try {
                    cursor = DataCenter.getDb().execQuery(sql);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // As in the list variant, a failed query leaves dbModel null and still reports
                // success.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        dbModel = DataCenter.getDbModelByCursor(cursor);
                    }

                    try {
                        cursor.close();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                if (e == null) {
                    aCallBack.onSuccess(dbModel);
                } else {
                    aCallBack.onFailure(e);
                }
            }

        });
    }

    /**
     * 传入日期和标签集合，获取图表数据
     *
     * @param aCalendar
     * @param priceModelList
     * @return
     */

    public static ArrayList getChartData(Calendar aCalendar, List<PriceModel> priceModelList) {

        // Raw ArrayList whose elements are ChartData objects.
        ArrayList chartDataModelList;
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (priceModelList == null || priceModelList.size() == 0) {
            return null;
        }

        // One period, taken from the first model's type, is shared by every model in the loop.
        Calendar[] calendars = getCheckingDate(aCalendar, priceModelList.get(0).getHv_type_uuid());
        chartDataModelList = new ArrayList();
        for (PriceModel priceModel : priceModelList) {
            double sumSalary;
            double sumHour;
            ChartData data = new ChartData(priceModel.getName(), priceModel.getMultiple(), priceModel.getUuid(), priceModel.getColor(), priceModel.getHv_type_uuid());
            String hv_type_uuid = priceModel.getHv_type_uuid();
            // Types "2" and "7" use all-time totals, because getSumSalary and getSumHour apply no
            // rtime bound. Every other type uses the sums inside the period.
            if ("2".equals(hv_type_uuid) || "7".equals(hv_type_uuid)) {
                sumSalary = getSumSalary(calendars, priceModel);
                sumHour = getSumHour(calendars, priceModel);
            } else {
                sumSalary = getMonthSumSalary(calendars, priceModel);
                sumHour = getMonthSumHour(calendars, priceModel);
            }
            data.setSumSalary(sumSalary);
            data.setSumHour(sumHour);
            // Models with neither money nor hours in their range are left out, so the result can
            // be shorter than the input, or empty.
            if (sumSalary != 0 || sumHour != 0) {
                chartDataModelList.add(data);
            }

        }
        return chartDataModelList;
    }

    /**
     * 获取该标签的总收入（不限区间）
     */
    public static double getSumSalary(Calendar[] calendars, PriceModel priceModel) {
        // No rtime bound is applied in this method, so the sum covers every undeleted record that
        // matches the model.
        DbModel dbModel;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                .select("sum(money)")
                .where("is_deleted", "=", "0");
        double sumSalary = 0;
        try {
            // An empty model uuid drops the uuid filter and sums every undeleted record. Otherwise
            // belonghv_type 0 matches price_uuid and any other value matches tag_uuid.
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                dbModel = selector.findFirst();
            } else {
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid())
                            .findFirst();
                }
            }

            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                // Values in the data map are strings. A SUM over no rows is NULL and can arrive as
                // null or as the text "null", and both leave the result at 0.
                String money = map.get("sum(money)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    // For example, if fakeLen were 100, the string "1500" would become 15.0.
                    sumSalary = DataUtility.divide(DataUtility.castToDouble(money), MoneyModel.fakeLen);
                }
            }
        } catch (Exception ignore) {
            // A query or parse failure is printed and 0 is returned, so 0 can also mean that an
            // error occurred.
            ignore.printStackTrace();
        }
        return sumSalary;
    }

    /**
     * 记账区间内某一标签类型的总收入
     *
     * @param aCalendar
     * @param hvtype_uuid
     * @return
     */

    public static double getSumMoney(Calendar aCalendar, String hvtype_uuid) {
        // Synchronous. The period belongs to hvtype_uuid, and getCheckingDate calls equals on that
        // uuid, so it must not be null.
        final Calendar[] cals = getCheckingDate(aCalendar, hvtype_uuid);
        double sumSalary = 0;
        try {
            // This filters by hv_type_uuid rather than by price or tag, so every record of the
            // type counts regardless of its tag.
            DbModel dbModel = DataCenter.getInstance().selector(HourValueModel.class)
                    .select("sum(money)").where("is_deleted", "=", "0").and("hv_type_uuid", "=", hvtype_uuid)
                    .and("rtime", ">=", cals[0].getTimeInMillis())
                    .and("rtime", "<", cals[1].getTimeInMillis())
                    .findFirst();
            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                String money = map.get("sum(money)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    sumSalary = DataUtility.divide(DataUtility.castToDouble(money), MoneyModel.fakeLen);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sumSalary;

    }

    /**
     * 根据去区间获取，该列表的总收入
     */
    public static double getMonthSumSalary(Calendar[] calendars, PriceModel priceModel) {
        // Period-bounded counterpart of getSumSalary. It applies the same uuid and column rules,
        // plus rtime in the half-open range [calendars[0], calendars[1]).
        DbModel dbModel;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                .select("sum(money)")
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and("is_deleted", "=", "0");
        double sumSalary = 0;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                dbModel = selector.findFirst();
            } else {
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid())
                            .findFirst();
                }
            }

            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                String money = map.get("sum(money)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    sumSalary = DataUtility.divide(DataUtility.castToDouble(money), MoneyModel.fakeLen);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return sumSalary;
    }


    /**
     * 根据某一天的时间、该列表的收入
     *
     * @param year
     * @param month
     * @param day
     * @param priceModel
     * @return
     */

    private static double getDailySumSalary(int year, int month, int day, PriceModel priceModel) {

        // Matches a single day through the stored year, month and day columns instead of rtime, so
        // the arguments must use the same month numbering as the stored records.
        DbModel dbModel;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                .select("sum(money)")
                .where("year", "=", year)
                .and("month", "=", month).and("day", "=", day)
                .and("is_deleted", "=", "0");
        double sumSalary = 0;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                dbModel = selector.findFirst();
            } else {
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid())
                            .findFirst();
                }
            }

            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                String money = map.get("sum(money)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    sumSalary = DataUtility.divide(DataUtility.castToDouble(money), MoneyModel.fakeLen);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return sumSalary;
    }


    /**
     * 获取该标签的总工时（不限区间）
     */
    public static double getSumHour(Calendar[] calendars, PriceModel priceModel) {
        // All-time hours for a model. Like getSumSalary, it applies no rtime bound.
        DbModel dbModel;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                .select("sum(fake_hour)")
                .where("is_deleted", "=", "0");
        double sumHour = 0;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                dbModel = selector.findFirst();
            } else {
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();

                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid())
                            .findFirst();
                }
            }

            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                // Despite the variable's name, this holds the fake_hour sum.
                String money = map.get("sum(fake_hour)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    // Uses the string overload of DataUtility.divide, with fakeLen passed as text.
                    // Hours are scaled like money: if fakeLen were 100, "850" would become 8.5.
                    sumHour = DataUtility.divide(money, String.valueOf(MoneyModel.fakeLen));
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return sumHour;
    }

    /**
     * 根据去区间获取，该列表的总工时
     */
    public static double getMonthSumHour(Calendar[] calendars, PriceModel priceModel) {
        // Period-bounded hours, with the same filters as getMonthSumSalary.
        DbModel dbModel;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                .select("sum(fake_hour)")
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and("is_deleted", "=", "0");
        double sumHour = 0;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                dbModel = selector.findFirst();
            } else {
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid())
                            .findFirst();
                }
            }

            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                String money = map.get("sum(fake_hour)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    sumHour = DataUtility.divide(money, String.valueOf(MoneyModel.fakeLen));
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return sumHour;
    }


    /**
     * 根据某一天的时间、该列表的工时
     *
     * @param year
     * @param month
     * @param day
     * @param priceModel
     * @return
     */

    private static double getDailySumHour(int year, int month, int day, PriceModel priceModel) {

        // Hours for one day, matched by the year, month and day columns, with the same uuid rules
        // as the other sum helpers.
        DbModel dbModel;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class)
                .select("sum(fake_hour)")
                .where("year", "=", year)
                .and("month", "=", month).and("day", "=", day)
                .and("is_deleted", "=", "0");
        double sumHour = 0;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                dbModel = selector.findFirst();
            } else {

                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid())
                            .findFirst();
                }
            }

            if (dbModel != null) {
                Map<String, String> map = dbModel.getDataMap();
                String money = map.get("sum(fake_hour)");
                if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
                    sumHour = DataUtility.divide(money, String.valueOf(MoneyModel.fakeLen));
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return sumHour;
    }


    /**
     * 获取标签总天数
     */
    private static int getSumDay(PriceModel priceModel) {
        // Counts distinct days for one model over all time, but only from records with rtime > 0
        // and nonzero money. Days that hold only zero-money records are not counted, unlike in the
        // public getSumDay.
        int sumDays = 0;
        String sql = "";
        sql = sql + "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
        sql += " AND rtime > 0 ";
        sql += "AND money != 0 ";
        if (priceModel.getBelonghv_type() == 0) {
            sql += "AND price_uuid = " + DatabaseUtils.sqlEscapeString(String.valueOf(priceModel.getUuid()));
        } else {
            sql += "AND tag_uuid = " + DatabaseUtils.sqlEscapeString(String.valueOf(priceModel.getUuid()));
        }
        sql += ") AS TEMPTABLE";
        Cursor cursor = null;
        try {
            cursor = DataCenter.getDb().execQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DbModel model = DataCenter.getDbModelByCursor(cursor);
                // count(*) returns a single row, so this ends up as the total. It stays 0 if the
                // query failed and the cursor is null.
                sumDays = model.getInt("count(*)");
            }
            try {
                cursor.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return sumDays;
    }


    /**
     * Parses the type uuid as a decimal index into ConstGlobal.COLOR_HVTYPE_FOR_CALENDAR. A
     * non-numeric uuid throws NumberFormatException, and an index beyond the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int getHvTypeColor(String hvTypeUuid) {
        return ConstGlobal.COLOR_HVTYPE_FOR_CALENDAR[Integer.parseInt(hvTypeUuid)];
    }


    /**
     * Merges one record into the per-day map. Each type writes its own fields, so one entry can
     * carry data from several types. The first record for a day picks the constructor, and later
     * records add to the existing entry.
     */
    private static void setDaySumValue(String hvTypeUuid, Map<Integer, CalendarDaySumValue> dataMap, int month, HourValueModel model) {
        // For example, month 3 and day 7 give key 307, and month 11 and day 30 give 1130, so days
        // from neighbouring months in one view do not collide. The CalendarDaySumValue
        // constructors below receive this key in the day variable.
        int day = month * 100 + model.getDay();
        CalendarDaySumValue daySumHourValue = dataMap.get(day);
        int color = 0;
        // Looked up before the switch, so a uuid that matches no case still goes through the color
        // array lookup.
        color = getHvTypeColor(hvTypeUuid);

        // Each case from "1" to "8" updates its own fields. Any other uuid leaves the map
        // unchanged.
        switch (hvTypeUuid) {
            // Type 1 sums hour and money, and the latest record's color overwrites the previous
            // one.
            case "1":

                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, day, model.getHour(), color, model.getMoney(), hvTypeUuid);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setColor(color);
                    daySumHourValue.setHour(DataUtility.add(daySumHourValue.getHour(), model.getHour()));
                    daySumHourValue.setMoney(DataUtility.add(daySumHourValue.getMoney(), model.getMoney()));
                }
                break;
            // Type 3 keeps its hours in the separate count fields, so they do not mix with type 1
            // hours. Money still accumulates in the shared total.
            case "3":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, day, hvTypeUuid);
                    daySumHourValue.setMoney(model.getMoney());
                    daySumHourValue.setCountColor(color);
                    daySumHourValue.setCountHour(model.getHour());
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setCountColor(color);
                    daySumHourValue.setCountHour(DataUtility.add(daySumHourValue.getCountHour(), model.getHour()));
                    daySumHourValue.setMoney(DataUtility.add(daySumHourValue.getMoney(), model.getMoney()));
                }
                break;
            // Type 4 adds money only and ignores the hour field.
            case "4":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(day, month, color, model.getMoney(), hvTypeUuid);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setColor(color);
                    daySumHourValue.setMoney(DataUtility.add(daySumHourValue.getMoney(), model.getMoney()));
                }
                break;
            // Type 5 converts hours to days at 8 hours per day, so 4 hours give 0.5 days, and adds
            // money to both money and deductedMoney. A new entry gets its color through the
            // constructor, while later records set leaveColor.
            case "5":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, day, model.getMoney(), DataUtility.divide(model.getHour(), 8.0), color, model.getHv_type_uuid());
                    daySumHourValue.setDeductedMoney(model.getMoney());
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setLeaveColor(color);
                    daySumHourValue.setMoney(DataUtility.add(daySumHourValue.getMoney(), model.getMoney()));
                    daySumHourValue.setDeductedMoney(DataUtility.add(daySumHourValue.getDeductedMoney(), model.getMoney()));
                    daySumHourValue.setLeaveDays(DataUtility.add(daySumHourValue.getLeaveDays(), DataUtility.divide(model.getHour(), 8.0)));
                }
                break;
            // Type 2 keeps hours in workHour and color in workColor, and adds money to the shared
            // total.
            case "2":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, day, model.getMoney(), model.getHour(),
                            hvTypeUuid, color);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setMoney(DataUtility.add(model.getMoney(), daySumHourValue.getMoney()));
                    daySumHourValue.setWorkHour(DataUtility.add(model.getHour(), daySumHourValue.getWorkHour()));
                    daySumHourValue.setWorkColor(color);
                }
                break;
            // Type 8 keeps hours in hourlyHour and color in hourlyColor.
            case "8":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, day, model.getMoney(), hvTypeUuid, color, model.getHour());
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setMoney(DataUtility.add(model.getMoney(), daySumHourValue.getMoney()));
                    daySumHourValue.setHourlyHour(DataUtility.add(model.getHour(), daySumHourValue.getHourlyHour()));
                    daySumHourValue.setHourlyColor(color);
                }
                break;
            // Type 7 treats the hour field as a count and adds it to contractCount.
            case "7":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, model.getMoney(), day, model.getHour(),
                            hvTypeUuid, color);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setMoney(DataUtility.add(model.getMoney(), daySumHourValue.getMoney()));
                    daySumHourValue.setContractCount(DataUtility.add(model.getHour(), daySumHourValue.getContractCount()));
                    daySumHourValue.setContractColor(color);
                }
                break;
            // Type 6 adds no money. Its hour field is a note count, truncated to int when the
            // entry is created and through castToInt when it is added to.
            case "6":
                if (daySumHourValue == null) {
                    daySumHourValue = new CalendarDaySumValue(month, day, hvTypeUuid, (int) model.getHour(), color);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setNoteColor(color);
                    daySumHourValue.setNoteCount(DataUtility.castToInt(DataUtility.add(model.getHour(), daySumHourValue.getNoteCount())));
                }
                break;

        }
    }

    /**
     * 获取某一个标签类型下该月所有天的数据
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     * @throws DbException
     */

    public static HashMap<Integer, CalendarDaySumValue> getCalendarViewDataByType(Calendar calendar, String hvTypeUuid) throws DbException {
        HashMap<Integer, CalendarDaySumValue> dataMap = new HashMap();
        // Takes the start of hvTypeUuid's period and copies it, so setToMonday does not change the
        // array element, then moves the copy to a Monday.
        Calendar calendarStart = TimeUtility.copyCalendar(getCheckingDate(calendar, hvTypeUuid)[0]);
        TimeUtility.setToMonday(calendarStart);
        Calendar calendarEnd = TimeUtility.copyCalendar(calendarStart);
        // The window runs six weeks (42 days) from that Monday, half-open at the end. Records
        // outside it are not loaded.
        calendarEnd.add(Calendar.DATE, 42);
        List<HourValueModel> hourValueModelList = getHvmByType(calendarStart, calendarEnd, hvTypeUuid);
        if (hourValueModelList != null && hourValueModelList.size() > 0) {
            for (HourValueModel model : hourValueModelList) {
                int month = model.getMonth();
                // The record's own type selects the case in setDaySumValue. This matters when
                // hvTypeUuid is "0" and records of several types are loaded.
                setDaySumValue(model.getHv_type_uuid(), dataMap, month, model);
            }
        }

        return dataMap;

    }

    /**
     * Loads seven days starting at aCalendar as given, with no Monday alignment here, and merges
     * them into the same month * 100 + day keys.
     */
    public static HashMap<Integer, CalendarDaySumValue> getWeekDataByType(Calendar aCalendar, String hvTypeUuid) throws DbException {
        HashMap<Integer, CalendarDaySumValue> dataMap = new HashMap();
        List<HourValueModel> hourValueModelList = getWeekHvmByType(aCalendar, hvTypeUuid);
        if (hourValueModelList != null && hourValueModelList.size() > 0) {
            for (HourValueModel model : hourValueModelList) {
                int month = model.getMonth();
                setDaySumValue(model.getHv_type_uuid(), dataMap, month, model);
            }
        }

        return dataMap;

    }

    /**
     * 获取某一个标签类型下某个月所有天的数据
     *
     * @param calendarSelected
     * @param chk_hvtype_uuid
     * @return
     * @throws DbException
     */

    public static List<HourValueModel> getMonthHvmByType(Calendar calendarSelected, String chk_hvtype_uuid) throws DbException {
        // Loads the full bookkeeping period of the type as HourValueModel records.
        Calendar[] calendars = getCheckingDate(calendarSelected, chk_hvtype_uuid);
        return getHvmByType(calendars[0], calendars[1], chk_hvtype_uuid);
    }


    public static List<HourValueModel> getHvmByType(Calendar calendarStart, Calendar calendarEnd, String chk_hvtype_uuid) throws DbException {


        List<HVtypeModel> ary = new ArrayList<>();
        // "0" selects every type returned by getListHvAry(true). Any other uuid queries just that
        // one type.
        if (chk_hvtype_uuid.equals("0")) {
            ary = DataCenter.getInstance().getListHvAry(true);
        } else {
            ary.add(DataCenter.getInstance().getHvTypeModel(chk_hvtype_uuid));
        }

        String[] uuids = new String[ary.size()];
        for (int i = 0; i < ary.size(); i++) {
            uuids[i] = ary.get(i).getUuid();
        }
        // Half-open rtime range, an IN filter on the collected uuids, and undeleted rows only,
        // sorted by rtime.
        List list = DataCenter.getInstance().selector(HourValueModel.class)
                .where("rtime", ">=", calendarStart.getTimeInMillis())
                .and("rtime", "<", calendarEnd.getTimeInMillis())
                .and("hv_type_uuid", "in", uuids)
                .and("is_deleted", "=", 0)
                .orderBy("rtime", true)
                .findAll();
        return list;
    }

    /**
     * Loads rows of the given table whose mtime is at or after lastSyncTime, sorted by mtime.
     * There is no is_deleted filter, so soft-deleted rows are returned too. Because the bound is
     * inclusive, a row changed exactly at lastSyncTime appears again on the next call with that
     * value.
     */
    public static <T> List<T> getDataForSync(long lastSyncTime, Class clazz) throws DbException {
        List<T> list = DataCenter.getInstance().selector(clazz)
                .where("mtime", ">=", lastSyncTime)
                .orderBy("mtime", true)
                .findAll();
        return list;
    }


    /**
     * The window is seven days from calendar and half-open. The end is computed on a copy, so the
     * caller's calendar is not moved.
     */
    public static List<HourValueModel> getWeekHvmByType(Calendar calendar, String chk_hvtype_uuid) throws DbException {

        List<HVtypeModel> ary = new ArrayList<>();
        if (chk_hvtype_uuid.equals("0")) {
            ary = DataCenter.getInstance().getListHvAry(true);
        } else {
            ary.add(DataCenter.getInstance().getHvTypeModel(chk_hvtype_uuid));
        }
        Calendar weekendCalendar = TimeUtility.copyCalendar(calendar);
        weekendCalendar.add(Calendar.DATE, 7);

        String[] uuids = new String[ary.size()];
        for (int i = 0; i < ary.size(); i++) {
            uuids[i] = ary.get(i).getUuid();
        }

        List list = DataCenter.getInstance().selector(HourValueModel.class)
                .where("rtime", ">=", calendar.getTimeInMillis())
                .and("rtime", "<", weekendCalendar.getTimeInMillis())
                .and("hv_type_uuid", "in", uuids)
                .and("is_deleted", "=", 0)
                .orderBy("rtime", true)
                .findAll();
        return list;
    }

    /**
     * 获取某一个标签的数据列表
     *
     * @param calendarSelected
     * @param price_uuid       标签uuid
     * @return
     * @throws DbException
     */
    public static List<HourValueModel> getHvmByPriceUuid(Calendar calendarSelected, String price_uuid) throws DbException {
        // Loads the model by uuid, and its hv type determines the period. The model must exist,
        // since its getters are called directly.
        PriceModel priceModel = DataCenter.getInstance().getPriceModel(price_uuid);
        Calendar[] calendars = getCheckingDate(calendarSelected, priceModel.getHv_type_uuid());
        String key;
        // tag_uuid is used only for type "1" with belonghv_type 1, and every other case matches
        // price_uuid. This differs from the sum helpers, which choose the column by belonghv_type
        // alone.
        if ((priceModel.getHv_type_uuid()).equals("1") && priceModel.getBelonghv_type() == 1) {
            key = "tag_uuid";
        } else {
            key = "price_uuid";
        }
        List list = DataCenter.getInstance().selector(HourValueModel.class)
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and(key, "=", price_uuid)
                .and("is_deleted", "=", 0)
                .orderBy("rtime", true)
                .findAll();
        return list;
    }


    /**
     * Runs one query per type and appends the results, so the output is grouped by type first and
     * sorted by rtime within each group.
     */
    public static List<HourValueModel> getDailyHvmByType(Calendar calendar, String chk_hvtype_uuid) throws DbException {

        List<HVtypeModel> hVtypeModelList = new ArrayList<>();
        if (chk_hvtype_uuid.equals("0")) {
            hVtypeModelList = DataCenter.getInstance().getListHvAry(true);
        } else {
            hVtypeModelList.add(DataCenter.getInstance().getHvTypeModel(chk_hvtype_uuid));
        }

        List<HourValueModel> hourValueModelList = new ArrayList<>();
        for (HVtypeModel hVtypeModel : hVtypeModelList) {
            String uuid = hVtypeModel.getUuid();
            hourValueModelList.addAll(getDailyHourValueModelList(calendar, uuid));
        }
        return hourValueModelList;
    }


    /**
     * 根据日期获取最近日期的记账区间（获取默认记账选项）
     *
     * @param calendarSelected
     * @return Calendar数组
     */
    public static Calendar[] getCheckingDate(Calendar calendarSelected) {
        // Resolves the common opened type. If no model exists for it, the period of type "1" is
        // used instead.
        HVtypeModel modelTmp = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened());
        return modelTmp == null ? getCheckingDate(calendarSelected, "1") : getCheckingDate(calendarSelected, modelTmp.getUuid());

    }


    /**
     * 根据选择的标签类型和日期，获取标签所在月份的起始日期
     *
     * @param calendarSelected 记录包含日期的calendar对象
     * @param hvTypeUuid       标签类型uuid
     * @return Calendar[]
     */
    public static Calendar[] getCheckingDate(Calendar calendarSelected, String hvTypeUuid) {
        // Works on a copy so that the month shift below does not change the caller's calendar.
        Calendar tmpCalendar = TimeUtility.copyCalendar(calendarSelected);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        HVtypeModel hVtypeModel;
        // "0" stands for all types and takes its period from the common opened type.
        if (hvTypeUuid.equals("0")) {  // 显示全部
            hVtypeModel = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened());
        } else {
            hVtypeModel = DataCenter.getInstance().getHvTypeModel(hvTypeUuid);
        }
        // Without a type model, both bounds keep the current date and time except the day of
        // month. The start is set to day 1, and the end to the day count TimeUtility reports for
        // the selected year and month.
        if (hVtypeModel == null) {
            calendar1.set(Calendar.DATE, 1);
            calendar2.set(Calendar.DATE, TimeUtility.getDaysInMonth(tmpCalendar.get(Calendar.YEAR), tmpCalendar.get(Calendar.MONTH)));
        } else {
            // Compared with the caller's original day of month. For example, with check-in day 25
            // and a selected date of March 10, 10 < 25, so the month steps back and the period
            // runs from Feb 25 00:00:00.000 to Mar 25 00:00:00.000. Selecting March 26 gives Mar
            // 25 to Apr 25.
            int firstDay = hVtypeModel.getCheck_in_period();
            // 未到记账第一天，则显示上个月（ 添加-1的偏移量）
            if (calendarSelected.get(Calendar.DATE) < firstDay) {
                tmpCalendar.add(Calendar.MONTH, -1);
            }

            // Hour, minute and second are zeroed here and milliseconds on the next line, because
            // Calendar.getInstance() starts with the current time.
            calendar1.set(tmpCalendar.get(Calendar.YEAR), tmpCalendar.get(Calendar.MONTH), firstDay, 0, 0, 0);
            calendar1.set(Calendar.MILLISECOND, 0);

            calendar2.setTimeInMillis(calendar1.getTimeInMillis());
            // The end is the same moment one month later, and every caller treats it as an
            // exclusive bound.
            calendar2.add(Calendar.MONTH, 1);
        }

        return new Calendar[]{calendar1, calendar2};
    }

    /**
     * Returns true when calendarNew falls in the half-open period that contains aCalendarCompareTo
     * for that type.
     */
    public static boolean isInSamePeriod(Calendar aCalendarCompareTo, Calendar calendarNew, String chk_hvtype_uuid, int period) {
        Calendar[] calendars = getCheckingDate(aCalendarCompareTo, chk_hvtype_uuid);
        return calendarNew.getTimeInMillis() >= calendars[0].getTimeInMillis() && calendarNew.getTimeInMillis() < calendars[1].getTimeInMillis();
    }

    private static List<HourValueModel> getDailyHourValueModelList(Calendar calendar, String chk_hvtype_uuid) throws DbException {
        List<HourValueModel> hourValueModelList = new ArrayList<>();
        // The month comes from Calendar.MONTH, which is 0-based, and is compared directly with the
        // stored month column.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        List<HourValueModel> hourValueModels;

        hourValueModels = DataCenter.getInstance().selector(HourValueModel.class).where("year", "=", year).
                and("month", "=", month).
                and("day", "=", day).
                and("hv_type_uuid", "=", chk_hvtype_uuid).
                and("is_deleted", "=", "0").orderBy("rtime", true).findAll();
        // Guards against a null findAll result, so the method always returns a list, possibly an
        // empty one.
        if (hourValueModels != null && hourValueModels.size() > 0) {
            hourValueModelList.addAll(hourValueModels);
        }

        return hourValueModelList;
    }


    /**
     * 获取一个月间所有标签的流水
     *
     * @param calendar
     * @return Map<Integer, CalendarDaySumValue>, key: 月份 * 100 + 日, value: CalendarDaySumValue
     * @throws DbException
     */
    public static Map<Integer, CalendarDaySumValue> getDaysData(Calendar calendar) throws DbException {
        Map<Integer, CalendarDaySumValue> outDataMap = new HashMap<>();

        // Filters by the year and month columns rather than rtime, so this follows calendar
        // months, not bookkeeping periods.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        List<HVtypeModel> openedHvTypeList = DataCenter.getInstance().getListHvAry(true);
        List<HourValueModel> hourValueModels = new ArrayList<>();
        for (HVtypeModel model : openedHvTypeList) {
            // Runs one query per opened type and collects all results before any merging.
            hourValueModels.addAll(DataCenter.getInstance().selector(HourValueModel.class).where("year", "=", year).and("month", "=", month).and("hv_type_uuid", "=", model.getUuid()).and("is_deleted", "=", "0").findAll());
        }
        for (int i = 0; i < hourValueModels.size(); i++) {
            HourValueModel model = hourValueModels.get(i);

            // The key is built from the calendar's month, not the record's. Every record here
            // shares that month because of the month filter above.
            setDaySumValue(model.getHv_type_uuid(), outDataMap, month, model);
        }
        return outDataMap;
    }

    /**
     * 判断用户是否登录
     *
     * @param ctx
     * @return
     */
    public static boolean isUserLogin(Context ctx) {
        // Returns true only when a user record exists and isLogin() reports true.
        UserModel user = DataCenter.getInstance().getUser();
        return !(user == null || !user.isLogin());

    }


    /**
     * @param originUser 原始user
     * @param updatedUser  待更新user
     */
    public static void updateUser(UserModel originUser, UserModel updatedUser) {
    	// Copies seven profile fields from updatedUser onto originUser in memory. Nothing here
    	// writes the result to the database, and both arguments must be non-null.
    	Log.d(TAG, "updateUser");
        originUser.setHeadimg(updatedUser.getHeadimg());
        originUser.setNick(updatedUser.getNick());
        originUser.setSignature(updatedUser.getSignature());
        originUser.setGender(updatedUser.getGender());
        originUser.setBirthday(updatedUser.getBirthday());
        originUser.setLocation(updatedUser.getLocation());
        originUser.setMobilephone(updatedUser.getMobilephone());
    }

}
