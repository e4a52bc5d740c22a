/*
 * Computes money totals, hour totals and counts of recorded days from hour_value records, and
 * builds chart and per-day calendar data from them. It also runs the UI flow that sets the monthly
 * salary. getCheckingDate turns a selected date and a type's check_in_period day into a half-open
 * [start, end) period, and most queries keep rows with rtime in that range and is_deleted = 0. The
 * async finders run their query through ThreadUtility.startMultiTask and report the raw DbModel to
 * onSuccess, or the exception to onFailure. The instance side is bound to one Activity:
 * setMonthSalary, then inputNum, then saveDataToDb write a new salary record and reprice the
 * dependent price models in the background. It then refreshes the caches, posts
 * MonthSalaryChangedEvent and closes the loading dialog, which stays up for at least one second.
 */
package com.altarix.mobile.recordincome.common.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.model.SalaryModel;
import com.altarix.mobile.recordincome.common.data.temp.ChartData;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.db.DbModelSelector;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

/**
 * Mixes two kinds of members. The static query helpers need no instance. The instance methods need
 * the Activity passed to the constructor, because they show dialogs on it.
 */
public class DCCommonMethod {
    /**
     * Static, so every instance shares it. It stays null until the first getCtx call fills it.
     */
    private static ContextGlobal ctx;
    private final Activity activity;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so only one loading
     * dialog exists per instance.
     */
    protected Dialog loadingDialog;

    public DCCommonMethod(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fetches ContextGlobal.getInstance() on the first call only and returns that same reference
     * on later calls.
     */
    public static Context getCtx() {
        if (ctx == null) {
            ctx = ContextGlobal.getInstance();
        }
        return ctx;
    }

    /**
     * Wraps the single uuid in a one-element array. Passing "0" therefore means all types, as
     * handled by the array overload.
     */
    public static void findWOTMoney(final Calendar calendar, String hvTypeUuid, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        findWOTMoney(calendar, new String[]{hvTypeUuid}, aCallBack);
    }

    /**
     * The period here comes from the common opened type's check-in day, not from any of the
     * requested types. The DbModel handed to onSuccess holds the raw "sum(money)" entry, not yet
     * divided by MoneyModel.fakeLen.
     */
    public static void findWOTMoney(final Calendar calendar, final String[] hvTypeUuids, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        // The period is computed on the calling thread, before the task starts, and the worker
        // uses that captured array.
        final Calendar[] cals = getCheckingDate(calendar);
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class).select("sum(money)")
                        .where("rtime", ">=", cals[0].getTimeInMillis())
                        .and("rtime", "<", cals[1].getTimeInMillis())
                        .and("is_deleted", "=", "0");
                // Only the first element is tested. {"0"} drops the type filter and sums every
                // type. {"1","3"} adds an IN clause over both uuids.
                if (hvTypeUuids[0].equals("0")) {
                    dbModel = selector.findFirst();
                } else {
                    dbModel = selector.and("hv_type_uuid", "in", hvTypeUuids).findFirst();
                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // Any exception thrown in doInThread arrives here as e and is routed to onFailure
                // instead of onSuccess.
                if (e == null) {
                    aCallBack.onSuccess(dbModel);
                } else {
                    aCallBack.onFailure(e);
                }
            }
        });
    }

    /**
     * Unlike findWOTMoney, the period uses the requested type's own check-in day. The query sums
     * the fake_hour column, which the synchronous helpers also divide by fakeLen.
     */
    public static void findWOTHours(final Calendar calendar, final String hvTypeUuid, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        final Calendar[] cals = getCheckingDate(calendar, hvTypeUuid);
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class).select("sum(fake_hour)")
                        .where("rtime", ">=", cals[0].getTimeInMillis())
                        .and("rtime", "<", cals[1].getTimeInMillis())
                        .and("is_deleted", "=", "0");
                // An empty uuid removes the type filter, so hours of all types in the period are
                // summed.
                if (TextUtils.isEmpty(hvTypeUuid)) {
                    dbModel = selector.findFirst();
                } else {
                    dbModel = selector.and("hv_type_uuid", "=", hvTypeUuid).findFirst();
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
     * 本期间内有多少天记录过
     *
     * @param calendar
     * @param priceModelList
     * @param aCallBack
     */
    public static void findWOTDays(final Calendar calendar, final List<PriceModel> priceModelList, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        // A null or empty list returns at once, and the callback is never invoked in that case.
        if (priceModelList == null || priceModelList.size() == 0) return;
        // The period and the belong type both come from the first element only. The other models
        // are used just for their uuids.
        final Calendar[] calendars = getCheckingDate(calendar, priceModelList.get(0).getHv_type_uuid());
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                // Belong type 0 matches records on the price_uuid column. Any other value matches
                // them on the tag_uuid column.
                int belong_type = priceModelList.get(0).getBelonghv_type();
                String inParams = "";
                if (priceModelList != null && priceModelList.size() > 0) {
                    for (int i = 0; i < priceModelList.size(); i++) {
                        PriceModel priceModel = priceModelList.get(i);
                        // Builds a quoted, comma-separated list for the IN clause. For example,
                        // uuids a, b, c become 'a','b','c'.
                        inParams += ("'" + priceModel.getUuid() + "'");
                        if (i != (priceModelList.size() - 1)) {
                            inParams += ",";
                        }
                    }
                }
                String sql = "";
                // The inner SELECT DISTINCT year,month,day collapses several records on one date
                // into a single row, and the outer count(*) counts those dates. For example, three
                // records on the 5th and one on the 6th give 2.
                sql += "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
                sql += " AND rtime >= " + calendars[0].getTimeInMillis();
                sql += " AND rtime < " + calendars[1].getTimeInMillis();
                if (belong_type == 0) {
                    sql += " AND price_uuid IN (" + inParams + ")";
                } else {
                    sql += " AND tag_uuid IN (" + inParams + ")";
                }
                sql += ") AS TEMPTABLE";
                Cursor cursor = null;
                // A DbException is printed, not rethrown. The cursor then stays null, so onSuccess
                // is called with a null dbModel instead of onFailure.
                try {
                    cursor = DataCenter.getDb().execQuery(sql);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    // The count query yields one row. The loop keeps the last row read, and its
                    // "count(*)" column holds the day count.
                    while (cursor.moveToNext()) {
                        dbModel = DataCenter.getDbModelByCursor(cursor);
                    }
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Same day count as the list version, but filtered by equality against the one model's uuid.
     */
    public static void findWOTDays(final Calendar calendar, final PriceModel priceModel, final DataCenter.OnFindFirstDbModelHandler aCallBack) {
        // A null model returns without any callback.
        if (priceModel == null) return;
        final Calendar[] calendars = getCheckingDate(calendar, priceModel.getHv_type_uuid());
        ThreadUtility.startMultiTask(new MultiTask() {
            public DbModel dbModel;

            @Override
            public void doInThread() throws Exception {
                int belong_type = priceModel.getBelonghv_type();
                String sql = "";
                sql += "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
                sql += " AND rtime >= " + calendars[0].getTimeInMillis();
                sql += " AND rtime < " + calendars[1].getTimeInMillis();
                if (belong_type == 0) {
                    sql += " AND price_uuid = ('" + priceModel.getUuid() + "')";
                } else {
                    sql += " AND tag_uuid = ('" + priceModel.getUuid() + "')";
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
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Runs synchronously on the calling thread and issues two queries per price model. It returns
     * null for a null or empty list. Otherwise it returns ChartData items in input order, skipping
     * any model whose money and hours are both 0 for the period. The period comes from the first
     * model's type.
     */
    public static ArrayList getChartData(Calendar calendar, List<PriceModel> priceModelList) {
        if (priceModelList == null || priceModelList.size() == 0) return null;
        Calendar[] calendars = getCheckingDate(calendar, priceModelList.get(0).getHv_type_uuid());
        ArrayList<ChartData> chartDataList = new ArrayList<>();
        for (PriceModel priceModel : priceModelList) {
            ChartData data = new ChartData(priceModel.getName(), priceModel.getMultiple(),
                    priceModel.getUuid(), priceModel.getColor(), priceModel.getHv_type_uuid());
            double sumSalary = getSumSalary(calendars, priceModel);
            data.setSumSalary(sumSalary);

            double sumHour = getSumHour(calendars, priceModel);
            data.setSumHour(sumHour);

            //只有有record的才添加到图标的list里面
            if (sumSalary == 0 && sumHour == 0) {
                continue;
            }
            chartDataList.add(data);
        }
        return chartDataList;
    }

    /**
     * Produces one ChartData per record on the selected day rather than a sum. Records come from
     * getDailyHvmByType, so they are grouped by type, newest first within each type.
     */
    public static ArrayList getDailyChartData(Calendar calendar, String hvTypeUuid) throws DbException {
        ArrayList<ChartData> chartDataList = new ArrayList<>();
        List<HourValueModel> hourValueModelList = getDailyHvmByType(calendar, hvTypeUuid);
        for (HourValueModel hourValueModel : hourValueModelList) {
            String priceUuid;
            // Records of type "1" are labelled by the model their tag_uuid points to. All other
            // types are labelled by their price_uuid model.
            if (hourValueModel.getHv_type_uuid().equals("1")) {
                priceUuid = hourValueModel.getTag_uuid();
            } else {
                priceUuid = hourValueModel.getPrice_uuid();
            }
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(priceUuid);
            ChartData data = new ChartData(hourValueModel.getRtime(), priceModel.getName(),
                    priceModel.getUuid(), priceModel.getImg(), priceModel.getHv_type_uuid());
            data.setHourValueUuid(hourValueModel.getUuid());
            data.setColor(priceModel.getColor());
            // For type "1", the multiple suffix comes from the price_uuid model and includes its
            // name, for example "(Name x1.5)". Other types get just "(x1.5)". A multiple string of
            // "0" adds no suffix.
            if (hourValueModel.getHv_type_uuid().equals("1")) {
                PriceModel priceModel1 = DataCenter.getInstance().getPriceModel(hourValueModel.getPrice_uuid());
                if (!priceModel1.getMultipleStr().equals("0"))
                    data.setMultipleStr("(" + priceModel1.getName() + "x" + priceModel1.getMultipleStr() + ")");
            } else {
                if (!priceModel.getMultipleStr().equals("0"))
                    data.setMultipleStr("(x" + priceModel.getMultipleStr() + ")");
            }
            data.setSingleHour(hourValueModel.getHour());
            data.setSingleMoney(hourValueModel.getMoney());
            chartDataList.add(data);
        }
        return chartDataList;
    }

    /**
     * 本期间内，有多少钱了
     *
     * @param calendars
     * @param priceModel
     * @return
     */
    public static double getSumSalary(Calendar[] calendars, PriceModel priceModel) {
        double sumSalary = 0;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class).select("sum(money)")
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and("is_deleted", "=", "0");
        DbModel dbModel = null;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                //所有的金额统计
                dbModel = selector.findFirst();
            } else {
                //单独某一项的金额统计
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid()).findFirst();
                }
            }
            if (dbModel != null) {
                //直接取出来的dbmodel的getlong获取不到数据库内的数据
                String value = dbModel.getDataMap().get("sum(money)");
                // An empty value and the text "null" both leave the result at 0, which is the
                // no-records case.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    // The raw sum is parsed as a long and divided by MoneyModel.fakeLen. For
                    // example, a raw sum equal to twice fakeLen gives 2.0. The daily variants
                    // parse with Double.parseDouble instead.
                    sumSalary = (double) Long.parseLong(value) / MoneyModel.fakeLen;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumSalary;
    }

    /**
     * 一天内有多少钱了
     *
     * @param year
     * @param month
     * @param day
     * @param priceModel
     * @return
     */
    private static double getDailySumSalary(int year, int month, int day, PriceModel priceModel) {
        double sumSalary = 0;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class).select("sum(money)")
                .where("year", "=", year)
                .and("month", "=", month)
                .and("day", "=", day)
                .and("is_deleted", "=", "0");
        DbModel dbModel = null;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                //所有的金额统计
                dbModel = selector.findFirst();
            } else {
                //单独某一项的金额统计
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid()).findFirst();
                }
            }
            if (dbModel != null) {
                //直接取出来的dbmodel的getlong获取不到数据库内的数据
                String value = dbModel.getDataMap().get("sum(money)");
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    // Parsing as double accepts a fractional sum text, and the result is still
                    // divided by fakeLen.
                    sumSalary = Double.parseDouble(value) / MoneyModel.fakeLen;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumSalary;
    }

    /**
     * 按分类（就是按priceModel区分）求出一个期间内的总小时数
     *
     * @param calendars
     * @param priceModel
     * @return
     */
    public static double getSumHour(Calendar[] calendars, PriceModel priceModel) {
        double sumHour = 0;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class).select("sum(fake_hour)")
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and("is_deleted", "=", "0");
        DbModel dbModel = null;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                //所有的金额统计
                dbModel = selector.findFirst();
            } else {
                //单独某一项的金额统计
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid()).findFirst();
                }
            }
            if (dbModel != null) {
                //直接取出来的dbmodel的getlong获取不到数据库内的数据
                String value = dbModel.getDataMap().get("sum(fake_hour)");
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    sumHour = (double) Long.parseLong(value) / MoneyModel.fakeLen;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumHour;
    }

    /**
     * 按分类（就是按priceModel区分）求出一天内的的总小时数
     *
     * @param year
     * @param month
     * @param day
     * @param priceModel
     * @return
     */
    private static double getDailySumHour(int year, int month, int day, PriceModel priceModel) {
        double sumHour = 0;
        DbModelSelector selector = DataCenter.getInstance().selector(HourValueModel.class).select("sum(fake_hour)")
                .where("year", "=", year)
                .and("month", "=", month)
                .and("day", "=", day)
                .and("is_deleted", "=", "0");
        DbModel dbModel = null;
        try {
            if (TextUtils.isEmpty(priceModel.getUuid())) {
                //所有的金额统计
                dbModel = selector.findFirst();
            } else {
                //单独某一项的金额统计
                if (priceModel.getBelonghv_type() == 0) {
                    dbModel = selector.and("price_uuid", "=", priceModel.getUuid()).findFirst();
                } else {
                    dbModel = selector.and("tag_uuid", "=", priceModel.getUuid()).findFirst();
                }
            }
            if (dbModel != null) {
                //直接取出来的dbmodel的getlong获取不到数据库内的数据
                String value = dbModel.getDataMap().get("sum(fake_hour)");
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    sumHour = Double.parseDouble(value) / MoneyModel.fakeLen;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumHour;
    }

    /**
     * 按分类（就是按priceModel区分）求出所有期间内的总记账天数
     *
     * @param priceModel
     * @return
     */
    private static int getSumDay(PriceModel priceModel) {
        int days = 0;
        String sql = "";
        sql += "SELECT count(*) FROM (SELECT DISTINCT year,month,day FROM hour_value WHERE is_deleted = 0 ";
        sql += " AND rtime > 0 ";
        sql += "AND money != 0 ";
        if (priceModel.getBelonghv_type() == 0) {
            sql += "AND price_uuid = " + priceModel.getUuid();
        } else {
            sql += "AND tag_uuid = " + priceModel.getUuid();
        }
        sql += ") AS TEMPTABLE";
        Cursor cursor = null;
        try {
            cursor = DataCenter.getDb().execQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query leaves the cursor null and days at 0. Otherwise days takes "count(*)"
        // from the last row read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                days = DataCenter.getDbModelByCursor(cursor).getInt("count(*)");
            }
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return days;
    }


    /**
     * Merges one record into the entry for its date. The key is month × 100 + day, so month 2, day
     * 15 gives key 215. The first record for a key creates the entry, and later records add to it.
     * The color comes from the record's price_uuid model, so the last merged record's color wins.
     * A type uuid outside the listed cases leaves the map unchanged.
     */
    private static void setDaySumValue(String hvTypeUuid, Map<Integer, DaySumValue> dataMap, int month, HourValueModel model) {
        //key为 月份*100+日
        int day = month * 100 + model.getDay();
        // One map is shared across types. An entry created by one type's branch can later be
        // updated by another type's branch, which then fills that type's own fields on the same
        // object.
        DaySumValue daySumHourValue = dataMap.get(day);
        int color = DataCenter.getInstance().getPriceModel(model.getPrice_uuid()).getColor();
        switch (hvTypeUuid) {
            case "1":
                // Type "1" accumulates both hour and money.
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(month, day, model.getHour(), color, model.getMoney(), hvTypeUuid);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setColor(color);
                    daySumHourValue.setHour(daySumHourValue.getHour() + model.getHour());
                    daySumHourValue.setMoney(daySumHourValue.getMoney() + model.getMoney());
                }
                break;
            // Type "3" puts its hours into countHour and its color into countColor, leaving the
            // plain hour field alone. Money is still summed.
            case "3":
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(month, day, hvTypeUuid);
                    daySumHourValue.setMoney(model.getMoney());
                    daySumHourValue.setCountColor(color);
                    daySumHourValue.setCountHour(model.getHour());
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setCountColor(color);
                    daySumHourValue.setCountHour(daySumHourValue.getCountHour() + model.getHour());
                    daySumHourValue.setMoney(daySumHourValue.getMoney() + model.getMoney());
                }
                break;
            // Type "4" tracks only money and color.
            case "4":
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(day, month, color, model.getMoney(), hvTypeUuid);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setColor(color);
                    daySumHourValue.setMoney(daySumHourValue.getMoney() + model.getMoney());
                }
                break;
            // Type "5" adds money to both money and deductedMoney. The record's hour value
            // accumulates into leaveDays, and its color goes to leaveColor.
            case "5":
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(month, day, model.getMoney(), model.getHour(), color, model.getHv_type_uuid());
                    daySumHourValue.setDeductedMoney(model.getMoney());
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setLeaveColor(color);
                    daySumHourValue.setMoney(daySumHourValue.getMoney() + model.getMoney());
                    daySumHourValue.setDeductedMoney(daySumHourValue.getDeductedMoney() + model.getMoney());
                    daySumHourValue.setLeaveDays(daySumHourValue.getLeaveDays() + model.getHour());
                }
                break;
            // Type "2" truncates each added hour to int before summing into workHour. For example,
            // 1.5 added to an existing 2 gives 3.
            case "2":
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(month, day, model.getMoney(), model.getHour(), hvTypeUuid, color);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setMoney(model.getMoney() + daySumHourValue.getMoney());

                    daySumHourValue.setWorkHour((int) model.getHour() + daySumHourValue.getWorkHour());
                    daySumHourValue.setWorkColor(color);

                }
                break;
            // Type "7" accumulates the record's hour value into contractCount, and money is summed
            // as well.
            case "7":
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(month, model.getMoney(), day, model.getHour(), hvTypeUuid, color);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setMoney(model.getMoney() + daySumHourValue.getMoney());

                    daySumHourValue.setContractCount(model.getHour() + daySumHourValue.getContractCount());
                    daySumHourValue.setContractColor(color);
                }
                break;
            // Type "6" only counts: the hour value, truncated to int, is added to noteCount, and
            // money is not accumulated.
            case "6":
                if (daySumHourValue == null) {
                    daySumHourValue = new DaySumValue(month, day, hvTypeUuid, (int) model.getHour(), color);
                    dataMap.put(day, daySumHourValue);
                } else {
                    daySumHourValue.setNoteColor(color);
                    daySumHourValue.setNoteCount((int) model.getHour() + daySumHourValue.getNoteCount());
                }
                break;
        }
    }

    /**
     * 获取某个月的各个dbmodel的数据，按天分类，并按创建日期从近到远排序
     *
     * @param hvTypeUuid
     * @return
     * @throws DbException
     */
    public static HashMap<Integer, DaySumValue> getDaysDataByType(Calendar calendar, String hvTypeUuid) throws DbException {
        HashMap<Integer, DaySumValue> dataMap = new HashMap<>();
        List<HourValueModel> hourValueModelList = getHvmByType(calendar, hvTypeUuid);
        if (hourValueModelList != null && hourValueModelList.size() > 0) {
            for (HourValueModel model : hourValueModelList) {
                int month = model.getMonth();
                setDaySumValue(model.getHv_type_uuid(), dataMap, month, model);
            }
        }
        return dataMap;
    }

    /**
     * 获取结算期间内指定类型的hourvalue数据，按rtime降序排列
     *
     * @param hvTypeUuid
     * @return
     * @throws DbException
     */
    public static List<HourValueModel> getHvmByType(Calendar calendarSelected, String hvTypeUuid) throws DbException {
        List<HVtypeModel> ary = new ArrayList<>();
        //is_deleted是0且为展开状态的类型数据
        if (hvTypeUuid.equals("0")) {
            ary = DataCenter.getInstance().getListHvAry(true);
        } else {
            ary.add(DataCenter.getInstance().getHvTypeModel(hvTypeUuid));
        }
        final Calendar[] calendars = DCCommonMethod.getCheckingDate(calendarSelected, hvTypeUuid);
        String[] uuids = new String[ary.size()];
        for (int i = 0; i < ary.size(); i++) {
            uuids[i] = ary.get(i).getUuid();
        }
        List<HourValueModel> list = DataCenter.getInstance().selector(HourValueModel.class)
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and("hv_type_uuid", "in", uuids)
                .and("is_deleted", "=", 0)
                .orderBy("rtime", true)
                .findAll();
        return list;
    }


    /**
     * 获取结算期间内指定项目的数据，按rtime降序排列
     *
     * @param calendarSelected
     * @param price_uuid       money的uuid或者tag的uuid
     * @return
     * @throws DbException
     */
    public static List<HourValueModel> getHvmByPriceUuid(Calendar calendarSelected, String price_uuid) throws DbException {
        PriceModel priceModel = DataCenter.getInstance().getPriceModel(price_uuid);
        final Calendar[] calendars = DCCommonMethod.getCheckingDate(calendarSelected, priceModel.getHv_type_uuid());
        String key;//数据库中的列名
        // Only a type "1" model with belong type 1 is matched on tag_uuid. Every other model is
        // matched on price_uuid.
        if (priceModel.getHv_type_uuid().equals("1") && priceModel.getBelonghv_type() == 1) {
            key = "tag_uuid";
        } else {
            key = "price_uuid";
        }
        List<HourValueModel> list = DataCenter.getInstance().selector(HourValueModel.class)
                .where("rtime", ">=", calendars[0].getTimeInMillis())
                .and("rtime", "<", calendars[1].getTimeInMillis())
                .and(key, "=", price_uuid)
                .and("is_deleted", "=", 0)
                .orderBy("rtime", true)
                .findAll();
        return list;
    }

    /**
     * 获取指定日期的内容数据
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     * @throws DbException
     */
    public static List<HourValueModel> getDailyHvmByType(Calendar calendar, String hvTypeUuid) throws DbException {
        List<HVtypeModel> hVtypeModelList = new ArrayList<>();
        if (hvTypeUuid.equals("0")) {
            hVtypeModelList = DataCenter.getInstance().getListHvAry(true);
        } else {
            hVtypeModelList.add(DataCenter.getInstance().getHvTypeModel(hvTypeUuid));
        }
        List<HourValueModel> hourValueModelList = new ArrayList<>();
        for (HVtypeModel hVtypeModel : hVtypeModelList) {
            String uuid = hVtypeModel.getUuid();
            hourValueModelList.addAll(getDailyHourValueModelList(calendar, uuid));
        }
        return hourValueModelList;
    }

    /**
     * Takes the period from the common opened type's check-in day, whatever type the caller is
     * looking at.
     */
    public static Calendar[] getCheckingDate(Calendar calendarSelected) {
        HVtypeModel modelTmp = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened());
        return getCheckingDate(calendarSelected, modelTmp.getUuid());
    }

    /**
     * 根据vhtype和其他条件来算出开始和结束的日期
     *
     * @param calendarSelected
     * @param hvTypeUuid
     * @return result[0] 开始时间（本期间第一天0，0，0）, result[1]结束时间（下一期间第一天0，0，0，不包含）
     */
    public static Calendar[] getCheckingDate(Calendar calendarSelected, String hvTypeUuid) {
        Calendar tmpCalendar = TimeUtility.copyCalendar(calendarSelected);
        Calendar calendar1 = Calendar.getInstance(),
                calendar2 = Calendar.getInstance();
        int firstDay;
        if (hvTypeUuid.equals("0")) {
            //uuid为0时统一取公共类型的设置
            firstDay = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened()).getCheck_in_period();
        } else {
            firstDay = DataCenter.getInstance().getHvTypeModel(hvTypeUuid).getCheck_in_period();
        }
        // The day is read from calendarSelected, while the month step back is applied to
        // tmpCalendar, which then supplies the year and month.
        if (calendarSelected.get(Calendar.DAY_OF_MONTH) < firstDay) {
            tmpCalendar.add(Calendar.MONTH, -1);
        }
        calendar1.set(tmpCalendar.get(Calendar.YEAR), tmpCalendar.get(Calendar.MONTH), firstDay, 0, 0, 0);
        // set(year, month, day, h, m, s) leaves the milliseconds from getInstance() untouched.
        // Clearing them keeps both boundaries exactly at midnight, so the >= and < filters split
        // periods cleanly.
        calendar1.set(Calendar.MILLISECOND, 0);
        calendar2.set(tmpCalendar.get(Calendar.YEAR), tmpCalendar.get(Calendar.MONTH) + 1, firstDay, 0, 0, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return new Calendar[]{calendar1, calendar2};
    }

    /**
     * 查询原数据日期是否在同一经算结算日期下
     *
     * @param calendar1
     * @param calendar2
     * @param hvTypeUuid
     * @param firstDay
     * @return
     */
    public static boolean isInSamePeriod(Calendar calendar1, Calendar calendar2, String hvTypeUuid, int firstDay) {
        Calendar[] checkingDate = getCheckingDate(calendar1, hvTypeUuid);
        return calendar2.getTimeInMillis() > checkingDate[0].getTimeInMillis() && calendar2.getTimeInMillis() < checkingDate[1].getTimeInMillis();
    }


    /**
     * 获取指定日期指定类型的数据
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     */
    private static List<HourValueModel> getDailyHourValueModelList(Calendar calendar, String hvTypeUuid) throws DbException {
        List<HourValueModel> hourValueModelList = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        List<HourValueModel> hourValueModels = DataCenter.getInstance().selector(HourValueModel.class)
                .where("year", "=", year)
                .and("month", "=", month)
                .and("day", "=", day)
                .and("hv_type_uuid", "=", hvTypeUuid)
                .and("is_deleted", "=", "0")
                .orderBy("rtime", true)
                .findAll();
        if (hourValueModels != null && hourValueModels.size() > 0) {
            hourValueModelList.addAll(hourValueModels);
        }
        return hourValueModelList;
    }


    /**
     * 获取某个日历月的各个dbmodel的数据，按天分类，这个是总的天数的
     *
     * @return
     * @throws DbException
     */
    public static Map<Integer, DaySumValue> getDaysData(Calendar calendar) throws DbException {
        Map<Integer, DaySumValue> outDataMap = new HashMap<>();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        List<HVtypeModel> openedHvTypeList = DataCenter.getInstance().getListHvAry(true);
        List<HourValueModel> hourValueModels = new ArrayList<>();
        for (HVtypeModel model : openedHvTypeList) {
            hourValueModels.addAll(DataCenter.getInstance().selector(HourValueModel.class)
                    .where("year", "=", year)
                    .and("month", "=", month)
                    .and("hv_type_uuid", "=", model.getUuid())
                    .and("is_deleted", "=", "0").findAll());
        }
        for (int i = 0; i < hourValueModels.size(); i++) {
            HourValueModel model = hourValueModels.get(i);
            setDaySumValue(model.getHv_type_uuid(), outDataMap, month, model);
        }
        return outDataMap;
    }

    /**
     * Carries a whole-month day map to onSuccess, or the exception to onFailur.
     */
    public interface OnFindAllMonthDaysDataCallBack {
        void onSuccess(Map<Integer, DaySumValue> dataMap);

        void onFailur(Exception e);
    }

    /**
     * 是否设置过月薪了
     *
     * @return true 未设置 false已设置
     */
    public boolean isMonthSalarySetted() {
        boolean isExist = false;
        if (DataCenter.getInstance().getMonthSalaryData().getMonth_salary() == 0) {
            //未设置之前显示一个窗口
            AlertBuilderQn.showAlertDialog(activity, "亲,你需要先设置月薪呢", "提示", "取消", "设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onConfirmClick() {
                    setMonthSalary();
                }

                @Override
                public void onCancelClick() {

                }
            });
            isExist = true;
        }
        return isExist;
    }

    /**
     * Opens a numeric input dialog preset to "0.0". Its keypad colors are given as packed int
     * colors. OK hands the typed text to inputNum.
     */
    public void setMonthSalary() {
        final NumberFloatInputDialog dialog = new NumberFloatInputDialog(activity, "0.0");
        dialog.setTitleTxt("设置月工资");
        dialog.setUnit("元");
        dialog.setjianpanBg(-2236963);
        dialog.setjianpanTextColor(-10133665);
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick() {
                inputNum(dialog.getContent());
            }
        });
        dialog.show();
    }

    /**
     * 输入月薪对话框点击ok
     *
     * @param aNumber
     */
    public void inputNum(String aNumber) {
        if (aNumber.equals("0.0")) {
            AsdUtility.showToast("请输入大于0的值哦!");
        } else if (Float.parseFloat(aNumber) <= 0) {
            AsdUtility.showToast("请输入大于0的值哦!");
        } else {
            Double money = 0.0;
            try {
                money = Double.valueOf(aNumber);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The loading dialog opens before the background save starts. saveDataToDb closes it
            // when the save ends.
            showLoadingDialog("正在保存");
            saveDataToDb(money);
        }
    }


    /**
     * 保存月薪和小时薪到数据库
     *
     * @param money
     */
    private void saveDataToDb(final Double money) {
        ThreadUtility.startSingleTask(new SingleTask() {
            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                startSavingTime = new Date();
                final double monthSalary = money;
                try {
                    double hourSalary = monthSalary / 174.0;
                    SalaryModel salaryModel = new SalaryModel();
                    salaryModel.setUuid(AsdUtility.getUuidNew());
                    salaryModel.setHv_type_uuid("1");
                    salaryModel.setAdjust_time(System.currentTimeMillis());
                    salaryModel.setMonth_salary(money);
                    salaryModel.setHour_salary(hourSalary);
                    DataCenter.insert_im(salaryModel, true, true);

                    //月薪发生了改变，同步更新一下3种加班的money值
                    updateOverWorkPriceModel(hourSalary, "1000");
                    updateOverWorkPriceModel(hourSalary, "1001");
                    updateOverWorkPriceModel(hourSalary, "1002");

                    //同步更新休假类型的money值
                    ArrayList<PriceModel> leaveTypeList = DataCenter.getInstance().getPriceModels("5", 0);
                    for (PriceModel priceModel : leaveTypeList) {
                        //公式：金额 = -倍数 × 小时工资 × 8
                        double price = -priceModel.getMultiple() * salaryModel.getHour_salary() * 8.0;
                        priceModel.setMoney(price);
                        DataCenter.update_im(priceModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // Caches are refreshed before the event is posted, so listeners that read the
                // cache see the new salary and prices.
                DataCenter.getInstance().getmCache().updateMonthSalaryData();
                DataCenter.getInstance().getmCache().updatePriceModelData();
                EventCenter.post(new MonthSalaryChangedEvent());
                long intervalByNow = TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                // Keeps the loading dialog up for at least one second. A 300 ms save closes it 700
                // ms later. The timer is scheduled with a 1000 ms period, but the first run
                // cancels both the task and the timer, so it fires once.
                if (intervalByNow < 1000) {
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            closeLoadingDialog();
                            cancel();
                            timer.cancel();
                        }
                    }, 1000 - intervalByNow, 1000);
                } else {
                    closeLoadingDialog();
                }

            }
        }, false);
    }

    /**
     * 根据新的月薪重新计算类型的money值
     */
    private void updateOverWorkPriceModel(double hourSalary, String uuid) {
        // Prices the model as multiple × hour salary and stores the result through update_im,
        // working on the object returned by clone(). A failure is printed, and that model keeps
        // its previous money.
        try {
            PriceModel priceModel = (PriceModel) DataCenter.getInstance().getPriceModel(uuid).clone();
            priceModel.setMoney(priceModel.getMultiple() * hourSalary);
            DataCenter.update_im(priceModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's msg is used. Later calls show the existing dialog again without
     * changing its text.
     */
    protected void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, msg);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Only dismisses the dialog and keeps the reference, so the next showLoadingDialog call reuses
     * the same dialog.
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
