/*
 * Shows one month's count report: totals for pay, hours and days, a pie chart placed as the list
 * header, and one list row per chart entry, where each row opens a detail screen. onCreateView
 * binds the views, builds the chart header, wires the month controls and then calls updateData.
 * The month picker, visibility changes and global data events also call updateData once isInit is
 * set. updateData resets the totals, gets the day count through a callback and fetches the chart
 * entries in a single task; initDataView then sums them, feeds the adapter and redraws the chart.
 * calendarCur holds the selected month and is read by each step.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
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
import org.xutils.db.table.DbModel;

public class CountReportFragment extends BaseReportFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    private long mCurrentTimeMillis;

    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private View mGroup;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_hour)
    TextViewCustomTF tvOverworkReportSumHour;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;

    /**
     * Views of the chart header, looked up by id in chartView because that layout is inflated
     * separately and is not part of the bound fields.
     */
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected RelativeLayout reportMainContent;
    /**
     * Entries for the selected month. They are replaced on every updateData and also read by row
     * clicks, so a click uses whichever list is current.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    private double sumHour = 0.0;
    private ListViewAdapter mAdapter;
    private View chartView;
    /**
     * Holds the last day count read; a null result row leaves the earlier value in place.
     */
    private int sumDay = 0;

    /**
     * Stores time and param2 in the arguments bundle, which Android keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static CountReportFragment newInstance(long time, String param2) {
        CountReportFragment fragment = new CountReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Set when the user moves to another month and cleared by chartInit, so the pie animates once
     * per month change and not on plain refreshes.
     */
    private boolean isAnim = false;

    public CountReportFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for GlobalDataChangedEvent; the matching unregister is in onDetach.
        EventCenter.register(this);
        // calendarCur starts at the current time and is the month that every query below uses.
        calendarCur = Calendar.getInstance();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.report_count, container, false);
        // Binding must come before the init calls because they touch the bound views. isInit is
        // set last, so other callers of updateData wait until every view exists.
        ButterKnife.bind(this, mGroup);
        initVariable();
        initView();
        initEvent();
        initChart();
        isInit = true;
        return mGroup;
    }

    private void initVariable() {


    }

    private void initChart() {
        // Gives the month picker its starting month before the first load.
        tvOverworkReportCurrentMonth.setData("3",calendarCur);
        updateData();
    }

    @NonNull
    private String getCurMonthStr() {
        // Uses the 1-based month: Calendar.MONTH 2, which is March, becomes 3.
        return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {

        // Inflated with no parent because the ListView will own it as a header view.
        chartView = getActivity().getLayoutInflater()
                .inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView
                .findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView
                .findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView
                .findViewById(R.id.report_chart_right_button);
        // 隐藏选择按钮
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView
                .findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView
                .findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView
                .findViewById(R.id.report_main_content);
        // The header is added here, before initDataView first calls setAdapter, which keeps the
        // order that older ListView versions require. The chart therefore scrolls with the rows.
        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        // The previous and next buttons only move the picker; the month change reaches this
        // fragment through the onSelected listener below.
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
                boolean isUpdate = false;
                // Refetch only when the year or month actually changes. Picking another day in the
                // same month leaves isUpdate false and skips the queries.
                if (calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH)) {
                    isUpdate = true;
                    isAnim = true;
                }
                // The day is kept, limited to the last day of the new month.
                TimeUtility.setDate(calendarCur, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH));
                // The date is moved before updateData so the queries see the new month.
                if (isUpdate) {
                    updateData();
                }
            }
        });
    }

    /**
     * The pager can call this before onCreateView, so updateData waits until isInit is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit) {
            updateData();
        }
    }

    public void updateData() {
        // Syncs the picker and resets every total to "0" before the async results arrive, so
        // figures from the previous month are not shown in the meantime.
        tvOverworkReportCurrentMonth.setCalendarCur(calendarCur);
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        tvOverworkReportCurrentMonth.updateText();
        // The same price model list feeds both the day count and the chart query.
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("3", 0);
        DCCommonMethod.getMonthSumDay(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                // A null row skips the read, and the text shows the current sumDay. A read error
                // is printed and also leaves the old value.
                if (aModel != null) {
                    try {
                        sumDay = aModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumDay));
            }

            @Override
            public void onFailure(Exception e) {

            }
        });

        // The chart query runs as a single task. onOperatedEnd ignores its exception argument and
        // decides only from chartDataList.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                chartDataList = DCCommonMethod.getChartData(calendarCur,
                        priceModels
                );
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // A null or empty result hides the list, and with it the chart header, and shows
                // the no-data layout instead.
                if (chartDataList != null && chartDataList.size() != 0) {
                    initDataView();
                    lvOverworkReport.setVisibility(View.VISIBLE);
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                } else {
                    lvOverworkReport.setVisibility(View.GONE);
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initDataView() {
        // The chart views are hidden while the totals and rows refresh; chartInit makes them
        // visible again at its end.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);

        double sumSalary = 0;
        // Totals are recomputed from zero on each call. For example, entries with salaries 100 and
        // 50.5 give 150.5.
        double sumHour = 0;
        for (ChartData chartData : chartDataList) {
            sumSalary += chartData.getSumSalary();
            sumHour += chartData.getSumHour();
        }

        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));
        tvOverworkReportSumHour.setText(DataUtility.formatNumber(sumHour));

        // The adapter is built once around the list. Later calls copy the new entries into the
        // adapter's own list and notify the view.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        lvOverworkReport.setAdapter(mAdapter);

        chartInit(chartDataList,sumSalary);
    }

    private void chartInit(ArrayList<ChartData> chartDataList,double sumSalary) {
        ArrayList<ChartData> rData = new ArrayList<>();
        // A null or empty list is replaced by one placeholder entry with salary 1, an empty label
        // and a fixed colour, so the loop below always builds at least one slice.
        if (chartDataList != null && chartDataList.size() != 0) {
            rData.addAll(chartDataList);
        } else {
            ChartData d = new ChartData();
            d.setSumSalary(1d);
            d.setTypeDesc("");
            d.setColor(0x655F5F);
            rData.add(d);
        }

        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);

        // The hole radius is set twice; the later 58f call is the one in effect.
        reportChart.setHoleRadius(63f);
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5, 0, 5, 0);
        reportChart.setDragDecelerationFrictionCoef(.95f);
        reportChart.setDrawHoleEnabled(true);
        reportChart.setHoleColor(Color.WHITE);
        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);
        reportChart.setHoleRadius(58f);
        reportChart.setRotationAngle(0);
        reportChart.setHighlightPerTapEnabled(true);
        reportChart.setDescription("");
        reportChart.setDescriptionTextSize(100);
        reportChart.setDrawCenterText(false);
        reportChart.setTransparentCircleRadius(10f);
        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);
        // Animates only after a month change, then clears the flag so later refreshes redraw
        // without animation.
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Slice size is each entry's hour sum. The colours stay index-aligned with the entries,
        // and the index is stored as the slice's data object.
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }
        PieDataSet set = new PieDataSet(yVals, "report");
        // Slice values, entry labels and the legend are all turned off, so the ring shows colour
        // only and the list rows carry the figures.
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
        l.setEnabled(false);
        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();
        String moneyEnd = DataUtility.formatNumber(sumSalary);
        int size;
        // Long amounts get a smaller font: "1234567.89" (10 characters) stays at 18, while
        // "12345678.90" (11 characters) drops to 13.
        if (moneyEnd.length() > 10) {
            size = 13;
        } else {
            size = 18;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总工资");
        tvReportChartCenterDown.setText(moneyEnd);

        mGroup.setVisibility(View.VISIBLE);
    }


    /**
     * Forwards to the listener only if one is set; onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register in onCreate, so events stop once the fragment leaves its
        // activity.
        EventCenter.unRegister(this);
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Becomes true at the end of onCreateView. The visibility hint and the event handler check it
     * so they never call updateData before the views are bound.
     */
    private boolean isInit = false;

    /**
     * Delivered on the main thread, so updateData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(GlobalDataChangedEvent event) {
        if (isInit) {
            updateData();
        }
    }

    class ListViewAdapter extends BaseAdapter {

        /**
         * Starts as the list passed in; setrData refills this same list object instead of swapping
         * references.
         */
        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> data) {
            this.rData = data;
        }

        public void setrData(ArrayList<ChartData> data) {
            rData.clear();
            rData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return rData == null ? 0 : rData.size();
        }

        @Override
        public Object getItem(int position) {
            return rData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new view gets a holder stored as its tag, and a reused view
            // hands back that holder, so the id lookups happen once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChartData chartData = rData.get(position);
            // The unit text shown next to the hours comes from the price model looked up by the
            // entry's uuid.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());

            holder.typeDesc.setText(chartData.getTypeDesc());
            // Each figure is shown only when its formatted text is not exactly "0"; otherwise the
            // field is blanked. For example, a multiple formatted as "1.5" shows "(x1.5)".
            if (!DataUtility.formatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + DataUtility.formatNumber(chartData.getMultiple()) + ")");
            } else {
                holder.multiple.setText("");
            }
            if (!DataUtility.formatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText(DataUtility.formatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }
            if (!DataUtility.formatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            // The listener is set again on every bind, so a recycled view opens the entry at its
            // current position. The intent carries the month's time and fixed title and unit
            // labels.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", "总件数");
                    intent.putExtra("unit", "件");
                    getActivity().startActivity(intent);
                }
            });

            return convertView;
        }


        /**
         * Holds one row's views, bound by ButterKnife in its constructor.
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

}
