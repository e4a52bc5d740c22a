/*
 * Shows the income and deduction items of one month as a list, with a total and the checking
 * period above it. calendarCur holds the selected month. Each change of month, each deletion event
 * and each saved edit calls initVariable, which loads the items and sums through ReportHelper in a
 * task and then hands them to ListViewAdapter and the header views. Tapping a row either moves to
 * another screen or opens IncomeSettingActivity, whose result is written into dataList, saved, and
 * followed by a full reload. The host activity must implement ChangePageListener, which some rows
 * use to jump to other pages.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.RectProgressView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnIncomeReportItemDeletedEvent;
import com.altarix.mobile.recordincomej.common.events.SalaryReportDataChangedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincomej.modules.exportdata.ExportDataPresenter;
import com.altarix.mobile.recordincomej.modules.report.ReportHelper;
import com.altarix.mobile.recordincomej.modules.report.ReportOtherActivity;
import com.altarix.mobile.recordincomej.modules.setting.SalarySettingActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeReportFragment extends BaseFragment {

    public static final String TAG ="IncomeReportFragment";
    public static final int REQUEST_SALARY_REPORT_MODEL =1;

    /**
     * These are packed colour ints passed straight to setTextColor and setRectColor. The dark pair
     * colours a row's text and the light pair colours its progress bar.
     */
    private static final int COLOR_RED_LIGHT = -4633;
    private static final int COLOR_RED_DARK = -25799;
    private static final int COLOR_GREEN_LIGHT = -1181745;
    private static final int COLOR_GREEN_DARK = -8015335;


    public ListViewAdapter adapter;
    /**
     * Shared between the UI callbacks and the task started by initVariable.
     */
    public Calendar calendarCur;
    private boolean isInit = false;
    /**
     * The fragment's copy of the loaded items, replaced on each load. The adapter keeps its own
     * list, so edits made here show only after the next setDataList.
     */
    private List<SalaryReportModel> dataList;
    /**
     * Total from ReportHelper. It is shown in the header and used as the divisor for each row's
     * progress bar.
     */
    private double sumMoney = 0;
    private double income = 0;
    private double deduction = 0;
    /**
     * Read once in initView and passed to ReportHelper, the month selector and
     * IncomeSettingActivity.
     */
    private String hvTypeUuid;

    /**
     * Host activity cast in onAttach; rows use it to jump to another page.
     */
    private ChangePageListener mListener;

    @BindView(R.id.tv_report_income_check_period)
    TextViewCustomTF tvReportIncomeCheckPeriod;
    @BindView(R.id.tv_report_income_sum_income)
    TextViewCustomTF tvReportIncomeSumIncome;
    @BindView(R.id.ll_report_income_export)
    LinearLayout llReportIncomeExport;

    @BindView(R.id.tv_report_income_last_month)
    TextViewFontIcon tvReportIncomeLastMonth;
    @BindView(R.id.tv_report_income_current_month)
    MonthSelectText tvReportIncomeCurrentMonth;
    @BindView(R.id.tv_report_income_next_month)
    TextViewFontIcon tvReportIncomeNextMonth;
    @BindView(R.id.lv_report_income)
    ListView lvReportIncome;

    public IncomeReportFragment() {
    }

    public static IncomeReportFragment newInstance(){
        IncomeReportFragment fragment = new IncomeReportFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.report_income, container,false);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        // calendarCur starts at the current time; only its year and month change after this, with
        // the day of month clamped to the new month's length.
        calendarCur = Calendar.getInstance();

        // Order matters here: initView creates the adapter and reads hvTypeUuid, and both are used
        // by initVariable's task and its end callback.
        initView();
        initVariable();
        initEvent();

        isInit = true;
        return view;
    }

    private void initView(){

        adapter = new ListViewAdapter();
        lvReportIncome.setAdapter(adapter);

        hvTypeUuid = DataCenter.getCommonHvTypeOpened();
        tvReportIncomeCurrentMonth.setData(hvTypeUuid, calendarCur);
    }

    private void initVariable(){
        // Loads the items and sums for the current month and type in a task, then the end callback
        // pushes them to the adapter and the header. It runs on first show, on a month change, on
        // each deletion event and after an edit is saved.
        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                ReportHelper reportHelper = new ReportHelper();
                dataList = reportHelper.getSalaryReportList(hvTypeUuid, calendarCur, true);
                sumMoney = reportHelper.getSumMoney();
                income = reportHelper.getSumIncome();
                deduction = reportHelper.getSumDeduction();
            }

            @Override
            public void onThreadEndCall(Exception e) {
                adapter.setDataList(dataList);
                tvReportIncomeSumIncome.setText(DataUtility.formatNumber(sumMoney));

                // Only the first two entries of the returned array are used, as the start and end
                // of the shown period joined by a dash.
                Calendar[] dates = DCCommonMethod.getCheckingDate(calendarCur);
                tvReportIncomeCheckPeriod.setText(TimeUtility.getFormatMonthDate2(dates[0]) + "-" + TimeUtility.getFormatMonthDate2(dates[1]));
            }
        });
    }

    private void initEvent(){

        // Registered here and unregistered in onDestroy. The onItemDeleted handler is marked for
        // the main thread and receives every posted OnIncomeReportItemDeletedEvent while the
        // fragment exists.
        EventCenter.register(this);

        tvReportIncomeLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The arrows only move the selector; the reload happens in its onSelected callback
                // below.
                tvReportIncomeCurrentMonth.switchToLastMonth();
            }
        });

        tvReportIncomeNextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                tvReportIncomeCurrentMonth.switchToNextMonth();
            }
        });

        tvReportIncomeCurrentMonth.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
        // Receives the month chosen by the arrows or by the selector itself. On entry, calendarCur
        // still holds the old month.
        tvReportIncomeCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar oldCalendar, Calendar newCalendar) {

                //判断月份是否发生变化
                boolean isMonthChanged = false;
                if(calendarCur.get(Calendar.YEAR)!=newCalendar.get(Calendar.YEAR)
                        ||calendarCur.get(Calendar.MONTH)!=newCalendar.get(Calendar.MONTH))
                    isMonthChanged = true;

                // Copies only month and year, keeping the day of month of calendarCur but clamped
                // to the length of the new month.
                TimeUtility.setDate(calendarCur, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH));

                // The comparison above has to run before setDate overwrites calendarCur, or it
                // would always see equal months. Re-selecting the same month skips the reload.
                if(isMonthChanged)
                    initVariable();
            }
        });

        // A footer row for adding a new item, added to the list once per onCreateView.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.report_income_footer, null, false);
        View rlReportIncomeAddType = footView.findViewById(R.id.rl_report_income_add_type);
        lvReportIncome.addFooterView(footView);
        rlReportIncomeAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Intent intent = new Intent(getActivity(), IncomeSettingActivity.class);
                // A position equal to the list size makes onActivityResult append the returned
                // model instead of replacing one; for example, with 4 items, position 4 is
                // appended.
                intent.putExtra("position", dataList.size());
                intent.putExtra("hv_type_uuid", hvTypeUuid);
                startActivityForResult(intent, REQUEST_SALARY_REPORT_MODEL);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        llReportIncomeExport.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Only the constructor is called, with calendarCur as it stands at tap time; the
                // instance is not kept here.
                new ExportDataPresenter(getActivity(),calendarCur);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDeleted(final OnIncomeReportItemDeletedEvent event){

        // Type 1 marks a fresh deletion and shows an undo bar. Type 2 is posted after an undo and
        // skips the bar.
        if(event.getType() == 1){
            ContextGlobal.getInstance().setCurrentRunningActivity(getActivity());
            // The button callback undoes the deletion in a task: it clears the deleted flag on the
            // event's model, updates it through DataCenter, then posts a type 2 event. That event
            // brings control back to this handler to reload the list without showing another bar.
            BottomTipDialog.show("已经删除","撤销", new BottomTipDialog.onOkButtonClick() {
                @Override
                public void onClick(Object param) {

                    ThreadUtility.startSingleTask(new SingleTask() {
                        @Override
                        public void runOperate() throws Exception {

                            SalaryReportModel model = event.getModel();
                            if(model != null) {
                                model.setIs_deleted(0);
                                DataCenter.update_mem(model);
                            }
                        }

                        @Override
                        public void onOperatedEnd(Exception e) {
                            EventCenter.post(new OnIncomeReportItemDeletedEvent(2));
                        }
                    });
                }
            });


        }

        // Runs for every event type, so the list reflects either the deletion or its undo.
        initVariable();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any host that does not implement ChangePageListener fails here with a message naming
            // it, before the fragment's views exist.
            mListener = (ChangePageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ChangePageListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only requestCode and non-null data are checked, not resultCode, so any returned Intent
        // carrying data is applied.
        if (requestCode == REQUEST_SALARY_REPORT_MODEL && data != null) {
            int position = data.getIntExtra("position", 0);
            // Both the footer and an item click send a position. The returned model either
            // replaces that slot or is appended.
            final SalaryReportModel model = (SalaryReportModel) data.getSerializableExtra("model");
            // Example: with 3 items, position 1 replaces the second item and position 3 appends a
            // fourth.
            if (position < dataList.size())
                dataList.set(position, model);
            else
                dataList.add(model);

            // Saves the model and refreshes the SalaryReportModel cache in a task. The end
            // callback then announces the change and reloads, which also brings the adapter's
            // separate copy up to date.
            ThreadUtility.startSingleTask(new SingleTask() {
                @Override
                public void runOperate() throws Exception {

                    DataCenter.getInstance().saveOrUpdate_im(model);
                    DataCenter.getInstance().getmCache().updateCache(SalaryReportModel.class);
                }

                @Override
                public void onOperatedEnd(Exception e) {
                    //使列表项更新
                    EventCenter.post(new SalaryReportDataChangedEvent());
                    //刷新整个列表数据
                    initVariable();
                }
            });
        }
    }

    class ListViewAdapter extends BaseAdapter {

        /**
         * The adapter's own list, filled only by setDataList, so changes to the fragment's
         * dataList are not seen until the next load.
         */
        private ArrayList<SalaryReportModel> dataList = new ArrayList();

        /**
         * Clears and copies instead of keeping the caller's list. A null argument makes addAll
         * throw NullPointerException.
         */
        public void setDataList(List<SalaryReportModel> dataList){
            this.dataList.clear();
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so it is not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in the view tag; only new rows are inflated
            // and bound.
            if(view == null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.report_income_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            else
                holder = (ViewHolder)view.getTag();

            final SalaryReportModel salaryReportModel = dataList.get(i);

            holder.tvReportIncomeName.setText(salaryReportModel.getName());

            //设置红绿颜色
            if(salaryReportModel.getIncome_type() == 1){//收入
                // Only income_type exactly 1 takes this branch; every other value falls to the red
                // branch.
                holder.tvReportIncomeItemMoney.setTextColor(COLOR_GREEN_DARK);
                holder.tvReportIncomeName.setTextColor(COLOR_GREEN_DARK);
                holder.pvReportIncomeItem.setRectColor(COLOR_GREEN_LIGHT);
            }
            else{//扣款
                holder.tvReportIncomeItemMoney.setTextColor(COLOR_RED_DARK);
                holder.tvReportIncomeName.setTextColor(COLOR_RED_DARK);
                holder.pvReportIncomeItem.setRectColor(COLOR_RED_LIGHT);
            }

            //设置progress view
            double money = salaryReportModel.getMoney();
            // Exact comparison, so only a true zero hides the amount and the bar.
            if(money == 0){
                holder.tvReportIncomeItemMoney.setVisibility(View.GONE);
                holder.pvReportIncomeItem.setVisibility(View.GONE);
            }
            else{
                holder.tvReportIncomeItemMoney.setVisibility(View.VISIBLE);
                holder.pvReportIncomeItem.setVisibility(View.VISIBLE);
                holder.tvReportIncomeItemMoney.setText(DataUtility.formatNumber(money)+"元");
                // The bar length is the item's share of the total as a percentage. For example,
                // money 1500 with sumMoney 6000 gives 0.25, then 25. abs keeps a negative share
                // positive.
                double per = DataUtility.abs(DataUtility.divide(new double[]{money,sumMoney}));
                holder.pvReportIncomeItem.setProgress(DataUtility.castToInt(DataUtility.multiply(new double[]{per, 100})));
            }

            //设置箭头
            switch (salaryReportModel.getName()){
                case "发放工资":
                case "加班工资":
                case "计件工资":
                case "工钱":
                case "记钱":
                case "请假":
                    holder.tvReportIncomeItemRightIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvReportIncomeItemRightIcon.setVisibility(View.GONE);
            }

            // The listener is set on every call because a recycled row must act on its current
            // item, not the one it showed before.
            view.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View v) {
                    switch (salaryReportModel.getName()){
                        case "发放工资":
                            startActivity(new Intent(getActivity(), SalarySettingActivity.class));
                            break;
                        case "记钱":
                            startActivity(new Intent(getActivity(), ReportOtherActivity.class));
                            break;
                        case "计件工资":
                            // Three wage names go to page 1 of the host and the leave name goes to
                            // page 2.
                            if(mListener != null)
                                mListener.jumpToPage(1);
                            break;
                        case "加班工资":
                            if(mListener != null)
                                mListener.jumpToPage(1);
                            break;
                        case "工钱":
                            if(mListener != null)
                                mListener.jumpToPage(1);
                            break;
                        case "请假":
                            if(mListener != null)
                                mListener.jumpToPage(2);
                            break;
                        default:
                            // Any other item opens the edit screen with the item and its position,
                            // so the result replaces that item in onActivityResult.
                            Intent intent = new Intent(getActivity(), IncomeSettingActivity.class);
                            intent.putExtra("model", salaryReportModel);
                            intent.putExtra("position", i);
                            intent.putExtra("hv_type_uuid", hvTypeUuid);
                            startActivityForResult(intent, REQUEST_SALARY_REPORT_MODEL);
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                    }
                }
            });

            return view;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the matching ViewBinding
         * class in this package.
         */
        class ViewHolder {
            @BindView(R.id.pv_report_income_item)
            RectProgressView pvReportIncomeItem;
            @BindView(R.id.tv_report_income_name)
            TextViewCustomTF tvReportIncomeName;
            @BindView(R.id.tv_report_income_item_money)
            TextViewCustomTF tvReportIncomeItemMoney;
            @BindView(R.id.rl_report_income_item)
            RelativeLayout rlReportIncomeItem;
            @BindView(R.id.tv_report_income_item_right_icon)
            TextViewFontIcon tvReportIncomeItemRightIcon;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Implemented by the host activity and checked in onAttach; the positions passed from the rows
     * are 1 and 2.
     */
    public interface ChangePageListener {
        void jumpToPage(int position);
    }

}
