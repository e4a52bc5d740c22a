/*
 * Builds a month's income records into a tab-separated text report and passes the file to
 * AsdUtility.shareFile with SHARE_MEDIA.QQ. Creating the presenter shows a confirmation dialog
 * right away. On confirm it asks for storage read permission, and MonthDetailListDataCreator then
 * loads the month's rows and calls back into getListData, which builds topStr. getBottomStr fills
 * bottomStr on a worker task, and that task's end callback builds endStr and the joined text,
 * which saveDataToFile writes to a new file before ShareFile shares it. topStr, bottomStr, endStr
 * and actuallyIncome are instance state carried across these steps.
 */
package com.altarix.mobile.recordincomej.modules.exportdata;

import android.Manifest;
import android.app.Activity;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.commonlib.support.utils.PermissionUtil;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.modules.detaillist.ListItemData;
import com.altarix.mobile.recordincomej.modules.report.ReportHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.xutils.db.table.DbModel;

import rx.functions.Action1;

public class ExportDataPresenter {
    private Activity mAty;
    /**
     * Created and shown in requestPermissionSuccess and dismissed in ShareFile; it stays null
     * until permission has been granted.
     */
    public LoadingDialog loadingDialog;
    private String hvTypeUuid;
    /**
     * Holds the instruction line, the header and one line per list row; requestPermissionSuccess
     * resets it before each build.
     */
    public String topStr = "";   //月收入报告单
    public String bottomStr = "";
    /**
     * The total line; getResultStr appends it only when hvTypeUuid is not "2".
     */
    public String endStr = "";   //总计
    private Calendar calendarCur;
    /**
     * Each line ends with this CRLF pair and columns are split by tabs, which fits the
     * copy-and-paste-into-Excel instruction placed at the top of the report.
     */
    private String newLine = "\r\n";
    /**
     * Set from ReportHelper.getSumMoney in getBottomStr; for type "2" nothing assigns it, so it
     * stays 0.
     */
    private double actuallyIncome = 0;

    /**
     * Uses the current date, so this constructor exports the current month, with the opened type
     * from DataCenter; it shows the dialog at once through init.
     */
    public ExportDataPresenter(Activity aAty) {
        mAty = aAty;
        calendarCur = Calendar.getInstance();
        hvTypeUuid = DataCenter.getCommonHvTypeOpened();
        init();
    }

    /**
     * The given calendar picks the exported month and is kept as the same reference.
     */
    public ExportDataPresenter(Activity aAty, Calendar calendarCur) {
        mAty = aAty;
        this.calendarCur = calendarCur;
        hvTypeUuid = DataCenter.getCommonHvTypeOpened();
        init();
    }

    public void init() {
        // Calendar.MONTH counts from zero, so the text adds one; January (MONTH 0) is shown as
        // month 1.
        AlertBuilderQn.showAlertDialog(mAty, "确定导出"
                        + calendarCur.get(Calendar.YEAR) + "年"
                        + (calendarCur.get(Calendar.MONTH) + 1) + "月的数据到QQ么", "提示", "取消", "导出",
                new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        // The permission request goes to the activity that ContextGlobal reports
                        // as running, not to mAty; only a grant moves on to building the data.
                        PermissionUtil.getRxPermission(ContextGlobal.getInstance()
                                .getCurrentRunningActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            requestPermissionSuccess();
                                        } else {
                                            requestPermissionFailed("存储");
                                        }
                                    }
                                });
                    }
                });
    }

    private void requestPermissionSuccess() {
        // The dialog stays up until ShareFile dismisses it once the file is ready.
        loadingDialog = new LoadingDialog(mAty, "正在整理数据");
        loadingDialog.show();
        // Resetting topStr and clearing bottomStr here means a second export does not add to the
        // text of the first.
        topStr = "选择全部（Ctrl+A）->复制(Ctrl+C)->到Excel中(Ctrl+V)粘贴"
                + newLine + newLine;
        bottomStr = "";
        MonthDetailListDataCreator creator = new MonthDetailListDataCreator(calendarCur);
        creator.getMonthDetailData(new MonthDetailListDataCreator.onDataGotHandler() {
            @Override
            public void onGot(List<ListItemData> aList) {
                getListData(aList);
            }
        });
    }

    /**
     * @描述 获取权限失败
     */
    public void requestPermissionFailed(String... permissions) {
        // Joins the given names with "、", so ("A", "B") becomes "A、B"; a null or empty argument
        // keeps the default "相关".
        String permissionDes = "相关";
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (i == 0) {
                    permissionDes = permissions[0];
                } else {
                    permissionDes += "、" + permissions[i];
                }
            }
        }
        AlertBuilderQn.showAlertDialog(mAty, "需要" + permissionDes + "权限" +
                        "，请点击\"去设置\"或在应用管理中开启", "提示", "取消", "去设置",
                new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        // Only the confirm button acts, opening the settings screen through
                        // PermissionUtil; cancel does nothing.
                        PermissionUtil.goToSetting(mAty);
                    }
                });
    }

    /**
     * Adds a title line, an optional check-in note and the column header, then one line per
     * ListItemData, and finally starts getBottomStr.
     */
    public void getListData(List<ListItemData> aList) {
        int dayStartin = DataCenter.getInstance().getCheckInDay(hvTypeUuid);
        // A check-in day of 0 or 1 adds no note; a day such as 26 adds a tab and the quoted
        // "26号考勤".
        String dayStart = String.valueOf(dayStartin == 0 || dayStartin == 1 ? "" : " \t“"+dayStartin+"号考勤”");
        topStr += calendarCur.get(Calendar.YEAR) + "年"
                + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月数据" + dayStart + newLine+newLine
                + "\t星期\t项目\t收入(元)\t类别"+newLine;
        for (int i = 0; i < aList.size(); i++) {
            ListItemData element = aList.get(i);
            // Only a day's first item prints the date and weekday; later items of that day start
            // with a tab, so they share one date cell.
            if (element.isDayFirstItem) {
                topStr += TimeUtility.formatDateToMD(element.calendar) + "\t周" + AsdUtility.
                        getChineseDate(element.calendar.get(Calendar.DAY_OF_WEEK));
            } else {
                topStr += "\t";
            }
            // A null modelData marks a day with no records, and the line ends right after the
            // date.
            if (element.modelData != null) {
                PriceModel priceOrTagModelCur;
                String showStr;
                // Builds the label from the record's type code; every branch sets
                // priorityOrTagModelCur, which later supplies the unit name.
                switch (element.modelData.getHv_type_uuid()) {
                    // Type "1" takes its name from the tag uuid. Unless the price uuid is "1000",
                    // it adds the price name, its multiplier and "倍".
                    case "1":
                        priceOrTagModelCur = DataCenter.getInstance().getPriceModelIncludeDeleted
                                (element.modelData.getTag_uuid());
                        PriceModel priceOrTagModelAssist =
                                DataCenter.getInstance().getPriceModelIncludeDeleted(element.modelData
                                        .getPrice_uuid());
                        showStr = priceOrTagModelCur.getName();
                        if (!priceOrTagModelAssist.getUuid().equals("1000")) {
                            showStr += " " + priceOrTagModelAssist.getName() +
                                        priceOrTagModelAssist.getMultipleStr() +
                                        "倍";
                        }
                        break;
                    // Type "5" shows the price name, "扣" and the multiplier.
                    case "5":
                        priceOrTagModelCur = DataCenter.getInstance().getPriceModelIncludeDeleted
                                (element.modelData.getPrice_uuid());
                        showStr = priceOrTagModelCur.getName() + " 扣" + priceOrTagModelCur
                                .getMultipleStr() + "倍";
                        break;
                    // These four types show the name, the unit money and "元/" followed by the unit
                    // name.
                    case "8":
                    case "2":
                    case "7":
                    case "3":
                        priceOrTagModelCur = DataCenter.getInstance().getPriceModelIncludeDeleted
                                (element.modelData.getPrice_uuid());
                        showStr = priceOrTagModelCur.getName() + " " + priceOrTagModelCur
                                .getMoney() +
                                "元/" + priceOrTagModelCur.getUnit_name();
                        break;
                    default:
                        priceOrTagModelCur = DataCenter.getInstance().getPriceModelIncludeDeleted
                                (element.modelData.getPrice_uuid());
                        showStr = priceOrTagModelCur.getName();
                        break;
                }
                //该类型不显示数量，只显示内容
                if (element.modelData.getHv_type_uuid().equals("6")) {
                    // Three tabs leave the quantity and money cells empty, so the label and the
                    // content go into the later columns.
                    topStr += "\t\t\t"+showStr + "\t" + element.modelData.getContent() + newLine;
                } else {
                    // An hour of 0 leaves the number out but still writes the unit name; 8 hours
                    // gives a tab, 8 and the unit name, then a tab.
                    topStr += "\t"+(element.modelData.getHour()==0?"" :(element.modelData.getHour()))
                            +priceOrTagModelCur.getUnit_name()
                            +"\t";
                    if (element.modelData.getMoney() == 0) {  //没有额外收入不显示金额
                        topStr += "\t" + showStr + newLine;
                    } else {
                        topStr +=  element.modelData.getMoney() + "元\t"+showStr + newLine;
                    }
                }
            } else {
                topStr += newLine;
            }
        }
        getBottomStr();
    }

    /**
     * Runs the summary queries inside a ThreadUtility multi-task. Types other than "2" add the
     * hours total, base salary and salary items. Type "2" adds only a money sum.
     */
    public void getBottomStr() {
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                if (!hvTypeUuid.equals("2")) {
                    DCCommonMethod.findWOTHours(calendarCur,
                            hvTypeUuid, new DataCenter.OnFindFirstDbModelHandler() {
                                @Override
                                public void onSuccess(DbModel aModel) {
                                    // Stays "0" when the query returns no aggregate row.
                                    String hours = "0";
                                    if (aModel != null) {
                                        // The stored hour sum is scaled by MoneyModel.fakeLen and
                                        // divided back here; with a factor of 100, a sum of 850
                                        // shows as 8.5.
                                        hours = DataUtility.formatNumber(DataUtility.divide(DataUtility.castToDouble
                                                        ((String) aModel.getDataMap().get("sum(fake_hour)")),
                                                MoneyModel.fakeLen));
                                    }
                                    HVtypeModel hvTypeModel = DataCenter.getInstance()
                                            .getHvTypeModel(hvTypeUuid);
                                    bottomStr +=
                                             "\t"+hvTypeModel.getName() + "\t"+hours + ConstGlobal
                                                    .getHvTypeUnitName(hvTypeUuid);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Logger.e(e);
                                }
                            }, false);
                    ReportHelper reportHelper=new ReportHelper();
                    // The base salary goes on the same line as the hours, followed by a line
                    // holding only "+".
                    double baseSalary = reportHelper.updateBaseSalary(hvTypeUuid, calendarCur);
                    bottomStr += "\t" + DataUtility.formatNumber(baseSalary) + "元"+newLine
                            +"\t\t\t+"+newLine;
                    List<SalaryReportModel> salaryReportList = reportHelper.getSalaryReportList(hvTypeUuid,calendarCur, false);
                    // Read from the same ReportHelper after getSalaryReportList has run for this
                    // type and month.
                    actuallyIncome = reportHelper.getSumMoney();
                    for (int i=0;i<salaryReportList.size();i++) {
                        SalaryReportModel salaryReportModel = salaryReportList.get(i);
                        bottomStr +=
                                "\t" + salaryReportModel.getName()
                                        + "\t"
                                        + "\t" +
                                        DataUtility.formatNumber(salaryReportModel.getMoney()) + "元"+newLine;
                    }
                } else {
                    HVtypeModel hvTypeModel = DataCenter.getInstance()
                            .getHvTypeModel(hvTypeUuid);
                    // The name cell is written before the query, so the money sum appended in the
                    // callback finishes this line.
                    bottomStr += "\t" + hvTypeModel.getName() + "\t" ;
                    DCCommonMethod.findWOTMoney(calendarCur,
                            "0", new DataCenter.OnFindFirstDbModelHandler() {
                                @Override
                                public void onSuccess(DbModel aModel) {
                                    double moneySum = 0;
                                    if (aModel != null) {
                                        try {
                                            // The long sum is cast to double before dividing, so
                                            // the fraction is kept; if reading it fails, moneySum
                                            // stays 0.
                                            moneySum = (double) aModel.getLong("sum(money)") /
                                                    MoneyModel.fakeLen;
                                        } catch (Exception e) {
                                            Logger.e(e);
                                        }
                                    }
                                    bottomStr += "\t" + moneySum + "元";
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Logger.e(e);
                                }
                            }, false);

                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // Runs whether or not the task passed an exception, so the report is still built
                // and shared after a failure.
                getEndStr();
                getResultStr();
            }
        });
    }

    public void getEndStr() {
        endStr="\t实际收入\t\t"+DataUtility.formatNumber(actuallyIncome)
                +"元";
    }

    public void getResultStr(){
        String aResult;
        // Type "2" leaves out the second divider and endStr, since actuallyIncome is not computed
        // for it.
        if(hvTypeUuid.equals("2")) {
            aResult = topStr +
                      "---------------------------------------------------------" +newLine +
                      bottomStr;
        }else{
            aResult = topStr +
                      "---------------------------------------------------------" +newLine +
                      bottomStr +
                      "---------------------------------------------------------" +newLine +
                      endStr;
        }
        saveDataToFile(aResult);
    }

    /**
     * @描述 保存数据到文件
     */

    public void saveDataToFile(final String aResult) {
        // The fixed name means each export replaces the file from the one before.
        final String tempFileName = "导出数据.txt";
        File fileTarget = createSavingFile(tempFileName);
        try {
            // The stream opens in append mode, but createSavingFile has just deleted and recreated
            // the file, so it holds only this export as UTF-8.
            FileOutputStream out = new FileOutputStream(fileTarget,true);
            out.write(aResult.getBytes("UTF-8"));
        } catch (Exception e) {
                e.printStackTrace();
        }
        // Sharing is tried even if the write failed; an exception here shows a toast instead.
        try {
            ShareFile(fileTarget);
        } catch (Exception e) {
            e.printStackTrace();
            AsdUtility.showToast("没有安装或者QQ版本不支持");
        }
    }

    public void ShareFile(File aFile){
        // The null check covers calls made without going through requestPermissionSuccess.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        AsdUtility.shareFile(mAty,aFile, SHARE_MEDIA.QQ);
    }

    public File createSavingFile(String fileName) {
        // The file goes in FileOperateUtil.getCompanyFilePath. Any existing copy is deleted and an
        // empty file created; an IOException is swallowed and the File is returned anyway.
        File file = new File(FileOperateUtil.getCompanyFilePath() + File.separator + fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.toString();

        }
        return file;
    }


}
