/*
 * Settings logic for price models and the monthly salary, shared by the settings screens. The
 * static helpers return sorted copies of PriceModel lists, check names against existing or deleted
 * models, offer to restore a deleted model with the same name, and open the date and check-in-day
 * pickers. The instance methods prompt for a missing price or month salary. setMonthSalary leads
 * through inputNum to saveDataToDb, which runs in the background: it inserts a new SalaryModel,
 * derives every leave deduction and overtime price from the hourly salary, and then asks for the
 * check-in day. loadingDialog is kept per instance, and getInstance returns a new instance on
 * every call.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePeriodPopupWindow;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePopupWindow;
import com.altarix.mobile.recordincomej.modules.setting.adapter.OverWorkItemAdapter;
import com.altarix.mobile.recordincomej.modules.setting.adapter.SettingItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SettingHelper {
    /**
     * Created on first use by showLoadingDialog and reused after that, so this instance shows only
     * one loading dialog.
     */
    protected Dialog loadingDialog = null;

    public static SettingHelper getInstance() {
        return new SettingHelper();
    }

    /**
     * 在DB中取出数据并重新构建List
     *
     * @param aHvType 假期类型id
     * @return List<PriceModel>
     */
    public static List<PriceModel> getPriceModelList(String aHvType, int aBelongType) {
        List<PriceModel> typeList = new ArrayList<>();
        // Each model is cloned before it is added, so callers edit copies rather than the objects
        // DataCenter returned. A model whose clone fails is skipped after its stack trace is
        // printed.
        for (PriceModel priceModel : DataCenter.getInstance().getPriceModels(aHvType, aBelongType)) {
            try {
                typeList.add(priceModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // The order comes from PriceModel's own comparison.
        Collections.sort(typeList);
        return typeList;
    }

    //创建实例对象,添加操作用
    public static PriceModel createPriceModel(String aHvTypeUuid, String aHvName) {
        PriceModel newModel = new PriceModel();
        newModel.setHv_type_uuid(aHvTypeUuid);
        newModel.setUuid(AsdUtility.getUuidNew());
        newModel.setName(aHvName);
        // The creation time in milliseconds is used as index_of_sort. The model is only built
        // here; nothing is stored.
        newModel.setIndex_of_sort(System.currentTimeMillis());
        return newModel;
    }

    /**
     * 在DB中取出数据并重新构建List
     *
     * @return List<PriceModel>
     */
    public static List<PriceModel> getALLPriceModelList(String aHvType, int aBelongType) {
        List<PriceModel> typeList = new ArrayList<>();
        for (PriceModel priceModel : DataCenter.getInstance().getAllPriceModels(aHvType, aBelongType)) {
            try {
                typeList.add(priceModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(typeList);
        return typeList;
    }

    /**
     * 检测指定名字的假期类型名字是否已经存在<br></br>
     *
     * @param aHvType
     * @param aBelongType
     * @param name
     * @return 如果存在 ，返回现有的UUID，为null时表示不存在
     */
    public static String checkNameIsExisted(String aHvType, int aBelongType, String name) {
        List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels(aHvType, aBelongType);
        return checkNameIsExisted(priceModels, name);
    }

    /**
     * 检测指定名字的假期类型名字是否已经存在<br></br>
     *
     * @param priceModels
     * @param name
     * @return 如果存在 ，返回现有的UUID，为null时表示不存在
     */
    public static String checkNameIsExisted(List<PriceModel> priceModels, String name) {
        String existedPriceUuid = null;
        // The first model whose name equals the argument wins. The match is exact and
        // case-sensitive, and a null name never matches.
        for (PriceModel priceModel : priceModels) {
            String existedPriceName = priceModel.getName();
            if (existedPriceName.equals(name)) {
                existedPriceUuid = priceModel.getUuid();
                break;
            }
        }
        return existedPriceUuid;
    }

    /**
     * 检测指定名字的假期类型名字是否曾经存在
     *
     * @param context
     * @param hvTypeUuid
     * @param priceTypeName
     * @return 如果之前存在 ，返回true，否则，返回false
     */
    public static boolean checkNameShouldRestore(final Context context, String hvTypeUuid, int belongType, final String priceTypeName, final List<PriceModel> typeList, final OverWorkItemAdapter adapter, final int position) {
        // Removes every model whose is_deleted is 0, so the name is searched only among deleted
        // models.
        List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels(hvTypeUuid, belongType);
        Iterator<PriceModel> iterator = priceModels.iterator();
        while (iterator.hasNext())
            if (iterator.next().getIs_deleted() == 0) iterator.remove();//移除掉未删除的

        final String priceUUid = checkNameIsExisted(priceModels, priceTypeName);
        // A return of true means only that the restore prompt was shown. The restore itself
        // happens later, if the user confirms.
        if (!TextUtils.isEmpty(priceUUid)) {//存在
            AlertBuilderQn.showAlertDialog(context, "此" + priceTypeName + "类别名之前存在过，是否恢复", "提示", "取消", "恢复", new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    // The model is fetched again by UUID from the set that includes deleted
                    // models. Its flag is cleared, it is inserted at position in both the caller's
                    // list and the adapter, and it is written with update_mem before the change
                    // event is posted.
                    PriceModel priceModel = DataCenter.getInstance().getPriceModelIncludeDeleted(priceUUid);
                    if (priceModel != null) {
                        priceModel.setIs_deleted(0);
                        typeList.add(position, priceModel);
                        adapter.addLeaveType(priceModel);
                        DataCenter.update_mem(priceModel);
                        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 检测指定名字的假期类型名字是否曾经存在
     *
     * @param context
     * @param hvTypeUuid
     * @param priceTypeName
     * @return 如果之前存在 ，返回true，否则，返回false
     */
    public static boolean checkNameShouldRestore(final Context context, String hvTypeUuid, int belongType, final String priceTypeName, final List<PriceModel> typeList, final SettingItemAdapter adapter, final int position) {
        List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels(hvTypeUuid, belongType);
        Iterator<PriceModel> iterator = priceModels.iterator();
        while (iterator.hasNext())
            if (iterator.next().getIs_deleted() == 0) iterator.remove();//移除掉未删除的

        final String priceUUid = checkNameIsExisted(priceModels, priceTypeName);
        if (!TextUtils.isEmpty(priceUUid)) {//存在
            AlertBuilderQn.showAlertDialog(context, "此" + priceTypeName + "类别名之前存在过，是否恢复", "提示", "取消", "恢复", new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    PriceModel priceModel = DataCenter.getInstance().getPriceModelIncludeDeleted(priceUUid);
                    if (priceModel != null) {
                        priceModel.setIs_deleted(0);
                        typeList.add(position, priceModel);
                        adapter.addLeaveType(priceModel);
                        DataCenter.update_mem(priceModel);
                        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Opens a year-month-day picker at the bottom of rootView, with startDate selected. The cancel
     * button reads "跳过" and gets a listener only when one is given.
     */
    public static void selectAdjustTime(Context context, View rootView, Date startDate, TimePopupWindow.OnTimeSelectListener onTimeSelectListener, TimePopupWindow.OnCancelListener onCancelListener) {
        TimePopupWindow pwATime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwATime.setCancelText("跳过");
        pwATime.setOnTimeSelectListener(onTimeSelectListener);
        if (onCancelListener != null) pwATime.setOnCancelListener(onCancelListener);
        pwATime.setTitle("选择调整日期");
        pwATime.showAtLocation(rootView, Gravity.BOTTOM, 0, 0, startDate);
    }

    public static void selectCheckInPeriod(Context context, View rootView, int currentSelectDay, TimePeriodPopupWindow.OnTimeSelectListener onTimeSelectListener, TimePeriodPopupWindow.OnCancelListener onCancelListener) {
        TimePeriodPopupWindow pwcheckin = new TimePeriodPopupWindow(context, TimePeriodPopupWindow.Type.DAY_PERIOD);
        pwcheckin.setCancelText("跳过");
        pwcheckin.setOnTimeSelectListener(onTimeSelectListener);
        if (onCancelListener != null) pwcheckin.setOnCancelListener(onCancelListener);
        pwcheckin.setTitle("选择考勤日");
        // Days are counted from 1 but picker items from 0: day 1 selects item 0, and day 15
        // selects item 14.
        pwcheckin.setCurrentItem(currentSelectDay - 1);
        pwcheckin.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A stored money value of 0 counts as not set. In that case the method returns false straight
     * away, whatever the user then picks in the dialog. A value entered later is written to a
     * clone of the model through update_mem, followed by a price-model change event.
     */
    public boolean isPriceModelSetted(final Activity aActivity, final String aPriceModelUuid, String aTipContent, final String aTypeName) {
        PriceModel priceModel = DataCenter.getInstance().getPriceModel(aPriceModelUuid);
        //是否设置了薪资
        if (priceModel.getMoney() == 0) {
            AlertBuilderQn.showAlertDialog(aActivity, aTipContent, "提示", "取消", "去设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    NumberFloatInputDialog dialog = new NumberFloatInputDialog(aActivity, 0.0);
                    dialog.setTitleTxt("设置" + aTypeName);
                    dialog.setUnit("元");
                    dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
                        @Override
                        public void onClick(double aResult) {
                            PriceModel priceModel = null;
                            try {
                                priceModel = DataCenter.getInstance().getPriceModel(aPriceModelUuid).clone();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            priceModel.setMoney(aResult);
                            DataCenter.update_mem(priceModel);
                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                        }
                    });
                    dialog.show();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns true when both the month salary and the hour salary are 0, after showing a prompt
     * that can lead to setMonthSalary. It returns false when either one is non-zero.
     */
    public boolean isMonthSalarySetted(final Activity aActivity) {
        SalaryModel data = DataCenter.getInstance().getMonthSalaryData();
        if (data.getMonth_salary() == 0 && data.getHour_salary() == 0) {//最新月薪数据为0
            AlertBuilderQn.showAlertDialog(aActivity, "亲,你需要先设置月薪呢", "提示", "取消", "去设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    setMonthSalary(aActivity);
                }
            });
            return true;//未设置
        }
        return false;
    }

    /**
     * 输入月工资，把结果保存到DB中
     *
     * @param activity 发起页
     */
    public void setMonthSalary(final Activity activity) {
        NumberFloatInputDialog dialog = new NumberFloatInputDialog(activity, 0.0);
        dialog.setTitleTxt("设置月工资");
        dialog.setUnit("元");
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick(double aResult) {
                // The entered value goes to inputNum, which ignores amounts of zero or below.
                SettingHelper.this.inputNum(aResult, activity);
            }
        });
        dialog.show();
    }

    public void inputNum(double aNumber, final Activity activity) {
        // Only positive amounts are saved. For those, the loading dialog is shown before the
        // background save starts, and it is closed at the end of that save.
        if (!(aNumber <= 0)) {
            showLoadingDialog("正在保存");
            saveDataToDb(aNumber, activity);
        }
    }

    /**
     * 保存数据到db
     *
     * @param activity
     */
    private void saveDataToDb(final double money, final Activity activity) {
        // runOperate does the writes. onOperatedEnd then refreshes the caches, posts events and
        // asks for the check-in day. Because the body of runOperate catches its own exceptions, a
        // failed write does not stop onOperatedEnd from running.
        ThreadUtility.startSingleTask(new SingleTask() {
            // Records when the save started, so that the loading dialog can be kept visible for at
            // least one second.
            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                startSavingTime = new Date();
                double month_salary = money;//月薪
                double hour_salary = DataUtility.divide(month_salary, ConstGlobal.MONTH_MAX_HOURS);//时薪
                try {
                    //保存月薪数据
                    SalaryModel monthSalaryData = new SalaryModel();
                    monthSalaryData.setUuid(AsdUtility.getUuidNew());
                    monthSalaryData.setHv_type_uuid("1");
                    monthSalaryData.setAdjust_time(TimeUtility.getToday().getTimeInMillis());
                    monthSalaryData.setMonth_salary(month_salary);
                    monthSalaryData.setHour_salary(hour_salary);
                    // The new salary record always has 21.75 working days, salary mode 0 and
                    // hv_type_uuid "1", and takes today's time as its adjust time.
                    monthSalaryData.setWorking_days(21.75);
                    monthSalaryData.setSalary_mode(0);
                    DataCenter.insert_im(monthSalaryData, true, true);
                    //更新扣款项
                    List<PriceModel> leaveTypeList = DataCenter.getInstance().getPriceModels("5", 0);
                    for (PriceModel leavePriceModel : leaveTypeList) {
                        // This money is a local that shadows the method parameter; the entered
                        // salary was already copied into month_salary.
                        double money;
                        if (leavePriceModel.getUnit_name().equals("天")) {//按照日结算，一天的工作时间为8个小时
                            // Items with the unit "天" are charged for 8 hours. With multiple 1.5
                            // and an hourly salary of 50, that is -(1.5 × 50 × 8) = -600. Any
                            // other unit gives -(1.5 × 50) = -75.
                            money = -DataUtility.multiply(leavePriceModel.getMultiple(), monthSalaryData.getHour_salary(), 8.0);
                        } else {
                            money = -DataUtility.multiply(leavePriceModel.getMultiple(), monthSalaryData.getHour_salary());
                        }
                        leavePriceModel.setMoney(money);
                        DataCenter.update_im(leavePriceModel);
                    }
                    //更新加班项目
                    List<PriceModel> overWorkTypeList = SettingHelper.getPriceModelList("1", 0);//获取加班类别
                    for (PriceModel overWorkPriceModel : overWorkTypeList) {
                        updateOverWorkPriceModel(hour_salary, overWorkPriceModel.getUuid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOperatedEnd(Exception ex) {
                // The writes above used the _im calls, so the cached salary data and price-model
                // data are refreshed here, before the events tell listeners to reload.
                DataCenter.getInstance().getmCache().updateMonthSalaryData();
                DataCenter.getInstance().getmCache().updatePriceModelData();
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL", false));
                EventCenter.post(new MonthSalaryChangedEvent());
                long intervalByNow = TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                // 保存过程至少显示1秒的加载框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        // A new View made from the activity serves as the picker's anchor. Passing
                        // 1 preselects the first day.
                        selectCheckInPeriod(activity, new View(activity), 1, new TimePeriodPopupWindow.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(int selectedDay) {
                                // Day 1 is the preselected value, so it writes nothing. Any other
                                // day is set on both the overtime type "1" and the leave type "5",
                                // and the two types are saved in the background.
                                if (selectedDay != 1) {
                                    final HVtypeModel overWorkTypeModel = DataCenter.getInstance().getHvTypeModel("1");
                                    overWorkTypeModel.setCheck_in_period(selectedDay);
                                    final HVtypeModel leaveTypeModel = DataCenter.getInstance().getHvTypeModel("5");
                                    leaveTypeModel.setCheck_in_period(selectedDay);

                                    ThreadUtility.startSingleTask(new SingleTask() {

                                        @Override
                                        public void runOperate() throws Exception {
                                            DataCenter.update_im(overWorkTypeModel);
                                            DataCenter.update_im(leaveTypeModel);
                                        }

                                        @Override
                                        public void onOperatedEnd(Exception exception) {
                                            // The HV type cache is refreshed after both updates
                                            // are written, and only then is the change event
                                            // posted.
                                            DataCenter.getInstance().getmCache().updateHvType();
                                            updateData();
                                        }
                                    });
                                } else {
                                    updateData();
                                }
                            }
                        }, new TimePeriodPopupWindow.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Skipping the picker still posts the HV type event, so all three
                                // outcomes end with the same notification.
                                updateData();
                            }
                        });
                    }

                    private void updateData() {
                        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_HV_TYPE_CHANGED", false));
                    }
                }, Math.max(0L, 1000L - intervalByNow));
            }
        }, false);
    }

    /**
     * Reads the model again from DataCenter by UUID and sets its money to the hourly salary times
     * the multiple, with a positive sign, unlike the leave deductions. An hourly salary of 50 with
     * multiple 2 gives 100. Any exception is printed and ignored, so one failing model does not
     * stop the loop in saveDataToDb.
     */
    private void updateOverWorkPriceModel(double hour_salary, String price_uuid) {
        try {
            PriceModel overWorkPriceModel = DataCenter.getInstance().getPriceModel(price_uuid);
            overWorkPriceModel.setMoney(DataUtility.multiply(hour_salary, overWorkPriceModel.getMultiple()));
            DataCenter.update_im(overWorkPriceModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built on the activity that is running at the first call and keeps the first
     * text it was given; later calls show it again and ignore aTxt.
     */
    protected void showLoadingDialog(String aTxt) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ContextGlobal.getInstance().getCurrentRunningActivity(), aTxt);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    protected void closeLoadingDialog() {
        // The dialog is only dismissed, not set to null, so the next showLoadingDialog reuses it.
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
