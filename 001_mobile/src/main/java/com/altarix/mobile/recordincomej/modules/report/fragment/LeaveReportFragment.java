/*
 * Shows one month's leave report as a list of per-type rows headed by a pie chart, plus totals of
 * deducted salary and of leave time in hours or days. The month selector moves calendarCur.
 * updateData then fetches price models and builds the month's ChartData in a background
 * SingleTask. On completion it shows either the no-data layout or the totals, adapter rows and
 * chart through initDataView and chartInit. Becoming visible and a GlobalDataChangedEvent also
 * trigger updateData, but only once onCreateView has set isInit.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.temp.ChartData;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincomej.modules.report.BaseReportFragment;
import com.altarix.mobile.recordincomej.modules.report.ReportItemDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveReportFragment extends BaseReportFragment {
    private static final String TAG = "LeaveReportFragment";
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    private long mCurrentTimeMillis;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private View mGroup;
    /**
     * Replaced by a new list on each background load in updateData. Row clicks index into this
     * field by position, while the adapter draws from its own list that is refilled from it.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    private ArrayList<ChartData> dailyChartDataList = new ArrayList<>();
    private ArrayList<ChartData> hourlyChartDataList = new ArrayList<>();
    private double sumHour = 0;
    private int sumDay = 0;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_day_des)
    TextViewCustomTF tvOverworkReportSumDayDes;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected PieChart reportChart;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;
    private View chartView;
    private ListViewAdapter mAdapter;

    private boolean isAnim = false;
    /**
     * Set at the end of onCreateView. The visibility and event refreshes check it, because the
     * bound views are null before then.
     */
    private boolean isInit = false;

    public LeaveReportFragment() {
    }

    /**
     * Stores the time and param2 in the fragment arguments, which survive fragment re-creation.
     * onCreate reads them back into mCurrentTimeMillis and mParam2.
     */
    public static LeaveReportFragment newInstance(long time, String param2) {
        LeaveReportFragment fragment = new LeaveReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册一下EventBus
        EventCenter.register(this);

        // calendarCur always starts at today, whatever time was passed in the arguments. Later only
        // its year and month change, the day limited to the last day of the month.
        calendarCur = TimeUtility.getToday();
        // Arguments are optional; without them mCurrentTimeMillis stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.report_leave, container, false);
        // Binding must come before the init calls, because they all use the @BindView fields.
        ButterKnife.bind(this, mGroup);


        // Order matters: initView finds the chart views and adds the header, initEvent wires the
        // month controls, and only then does initChart run the first updateData, which writes to
        // those views.
        initVariable();
        initView();
        initEvent();
        initChart();

        // Set only after the first load has started, so refreshes from visibility changes or
        // events cannot reach the views earlier.
        isInit = true;
        return mGroup;
    }

    private void initVariable() {
    }

    private void initChart() {
        // Hands the selector the same "5" that updateData passes to getAllPriceModels, together
        // with the shared calendarCur, then loads the first month.
        tvOverworkReportCurrentMonth.setData("5", calendarCur);
        updateData();
    }

    @NonNull
    private String getCurMonthStr() {
        // Calendar months are zero-based, so a calendar in March (MONTH 2) gives the year followed
        // by 年3月.
        return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {
        // The chart lives in a separate layout that becomes the list's first header row, so it
        // scrolls with the rows. It is added once, before initDataView first sets an adapter.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);

        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The chart layout's right-hand button is hidden here and is not shown again anywhere in
        // this fragment.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);

        // 添加饼图
        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        // The arrows change nothing here directly; they only call the selector's month switch.
        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                tvOverworkReportCurrentMonth.switchToLastMonth();
            }
        });
        tvOverworkReportNextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                tvOverworkReportCurrentMonth.switchToNextMonth();
            }
        });
        tvOverworkReportCurrentMonth.setTextColor(Color.BLACK);
        tvOverworkReportCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar calendarStart, Calendar calendarToday) {
                // Compared before setDate below, because afterwards calendarCur already holds the
                // new year and month and the test would always be false. Picking the month already
                // shown therefore does not reload.
                boolean isUpdate = false;
                if (calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR) || (calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH))) {
                    isUpdate = true;
                }

                // The day is kept, limited to the last day of the new month.
                TimeUtility.setDate(calendarCur, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH));

                if (isUpdate) {
                    updateData();
                }
            }
        });
    }

    /**
     * This can run before onCreateView, when the bound views are still null, so updateData is only
     * called once isInit is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit) {// fragment可见
            updateData();
        }
    }

    /**
     * Resets the shown totals to 0 and points the selector text at calendarCur, then computes the
     * month's rows in the background.
     */
    public void updateData() {
        // 更新标题和现实数值
        tvOverworkReportCurrentMonth.setCalendarCur(calendarCur);
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        tvOverworkReportCurrentMonth.updateText();

        // 获取需要参与统计的priceModel
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("5", 0);
        // Price models are fetched on the calling thread; only getChartData runs inside the task.
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
                // Assigns a new list instead of filling the old one, so the adapter's list only
                // changes later, through setrData.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // The exception argument is not consulted; only the list decides. A null or empty
                // list hides the whole list, chart header included, and shows the no-data layout.
                if (chartDataList == null || chartDataList.size() == 0) {
                    lvOverworkReport.setVisibility(View.GONE);
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);

                } else {
                    initDataView();
                    lvOverworkReport.setVisibility(View.VISIBLE);
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initDataView() {

        //查看本月报表的折叠先禁用掉
        reportChart.setVisibility(View.GONE);
        // The chart views are hidden here and made visible again at the start of chartInit.
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);

        double sumSalary = 0;
        // A local that shadows the field of the same name; only this local total is displayed.
        double sumHour = 0;
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
            sumHour += data.getSumHour();
        }

        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));

        // 设置时间数
        int leave_unit = DataCenter.getInstance().getSettingModel().getLeave_unit();
        // With leave_unit 1 the total is shown in days of 8 hours, so 20 hours shows as 2.5. Any
        // other value shows plain hours.
        if (leave_unit == 1) {
            double sumDay = DataUtility.divide(sumHour, 8);
            tvOverworkReportSumDayDes.setText("天数");
            tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumDay));

        }else {
            tvOverworkReportSumDayDes.setText("小时数");
            tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumHour));
        }


        // 更新ListView
        if (mAdapter == null) {
            // The first adapter keeps a reference to this very list object. Later loads copy their
            // rows into it through setrData.
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        // setAdapter runs on every load, even when the adapter is reused.
        lvOverworkReport.setAdapter(mAdapter);
        // This listener does nothing; row clicks are handled by the click listener each row view
        // gets in getView.
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 更新图表
        chartInit(chartDataList, sumSalary);
    }


    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
        // Works on a copy, so the placeholder entry never lands in the shared list. With no rows,
        // a single placeholder slice is charted.
        ArrayList<ChartData> rData = new ArrayList<>();
        if (chartDataList == null || chartDataList.size() == 0) {
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(0x655F5F);
            rData.add(d);
        } else {
            rData.addAll(chartDataList);
        }

        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);

        // The hole radius is set twice, and the later value of 58 is the one in effect.
        reportChart.setHoleRadius(63f);
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5, 0, 5, 0);
        reportChart.setDragDecelerationFrictionCoef(0.95f);
        reportChart.setDrawHoleEnabled(true);
        reportChart.setHoleColor(Color.WHITE);
        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);
        reportChart.setHoleRadius(58f);
        reportChart.setRotationAngle(0);
        reportChart.setHighlightPerTapEnabled(true);
        reportChart.setDescription("");
        reportChart.setDescriptionTextSize(100f);
        reportChart.setDrawCenterText(false);
        reportChart.setTransparentCircleRadius(10f);
        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);

        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        // 构造图表的数据
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            // Slices are sized by each row's hours, while the center text shows the salary total.
            // The index i is stored as the entry's data.
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }
        PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);
        set.setDrawValues(false);
        set.setSelectionShift(0f);
        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        Legend l = reportChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is configured but then disabled, so the list rows act as the key.
        l.setEnabled(false);

        reportChart.setDrawCenterText(false);

        reportChart.setData(data);
        reportChart.invalidate();

        // 最下面显示数值
        String moneyEnd = DataUtility.formatNumber(sumSalary);
        int size = 18;
        // A formatted total longer than 10 characters, such as an 11-character string, drops the
        // center font size from 18 to 13.
        if (moneyEnd.length() > 10) {
            size = 13;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总共扣除工资");
        tvReportChartCenterDown.setText(moneyEnd);

        // The whole fragment view is made visible once the chart has been set.
        mGroup.setVisibility(View.VISIBLE);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        // Paired with the registration in onCreate; after this, no GlobalDataChangedEvent
        // refreshes this fragment.
        super.onDetach();
        // 反注册一下EventBus
        EventCenter.unRegister(this);
        mListener = null;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(GlobalDataChangedEvent event) {
        // Events are delivered on the main thread and can arrive between registration in onCreate
        // and the end of onCreateView. Until isInit is set they are ignored, so they never touch
        // unbound views.
        if (isInit) {
            updateData();
        }

    }


    /**
     * Draws one row per ChartData entry in list order. The row views are recycled through
     * ViewHolder tags.
     */
    class ListViewAdapter extends BaseAdapter {

        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> data) {
            rData = data;
        }

        /**
         * Copies into the existing list instead of replacing it. Since the first list came from
         * the fragment, that object is cleared and refilled.
         */
        public void setrData(ArrayList<ChartData> data) {
            rData.clear();
            rData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return rData == null ? 0 : rData.size();
        }

        @Override
        public Object getItem(int position) {
            return rData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get a ViewHolder stored as the view's tag; recycled rows fetch it back
            // instead of looking up their views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChartData chartData = rData.get(position);

            // Looked up for each row to supply the unit name for the time label and for the detail
            // screen.
            final PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());

            holder.reportListItemIcon.setTextColor(rData.get(position).getColor());
            holder.time.setTextColor(rData.get(position).getColor());

            holder.typeDesc.setText(rData.get(position).getTypeDesc());

            // 显示倍数
            if (!DataUtility.formatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + DataUtility.formatNumber(chartData.getMultiple()) + ")");
            } else {
                holder.multiple.setText("");
            }

            // 显示时间数
            if (!DataUtility.formatNumber(chartData.getSumHour()).equals("0")) {
                int leave_unit = DataCenter.getInstance().getSettingModel().getLeave_unit();
                // Same unit rule as the total: with leave_unit 1, 12 hours shows as 1.5.
                if (leave_unit == 1) {
                    holder.time.setText(DataUtility.formatNumber(DataUtility.divide(chartData.getSumHour(), 8)));
                } else {
                    holder.time.setText(DataUtility.formatNumber(chartData.getSumHour()));
                }

                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }

            // 显示金额
            if (!DataUtility.formatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            // 点击事件
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", priceModel.getUnit_name() + "数");
                    intent.putExtra("unit", priceModel.getUnit_name());
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Its fields are filled by the generated binding when the constructor calls
         * ButterKnife.bind.
         */
        class ViewHolder {

            @BindView(R.id.report_list_item_icon)
            TextViewFontIcon reportListItemIcon;
            @BindView(R.id.typeDesc)
            TextViewCustomTF typeDesc;
            @BindView(R.id.money)
            TextViewCustomTF money;
            @BindView(R.id.money_unit)
            TextViewCustomTF money_unit;
            @BindView(R.id.multiple)
            TextViewCustomTF multiple;
            @BindView(R.id.time)
            TextViewCustomTF time;
            @BindView(R.id.time_unit)
            TextViewCustomTF time_unit;
            @BindView(R.id.report_list_item)
            LinearLayout reportListItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
