/*
 * Shows a monthly report for the price models fetched from DataCenter with key "6": a total count,
 * a day count, and one list row per ChartData item, with a pie chart as the list header. Month
 * arrows and the month selector change calendarCur, and updateData reloads for that month. A
 * PriceModelChangedEvent also triggers a reload, but only after the view exists. Each reload
 * resets the labels, then starts two independent loads: a day count delivered by callback, and
 * chart data built in a SingleTask. That task's end step either shows the no-data layout or fills
 * the adapter and redraws the chart.
 */
package com.altarix.mobile.recordincome.modules.report.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.temp.ChartData;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincome.modules.report.ReportItemDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.DbModel;

/**
 * Report fragment showing the monthly note counts as a list with a chart header.
 * Use the {@link NoteReportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NoteReportFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Time argument restored in onCreate; calendarCur is not built from it and starts at the
     * current clock time.
     */
    private long mCurrentTimeMillis;
    private String mParam2;
    /**
     * Not assigned in this class; onButtonPressed forwards to it only while it is non-null, and
     * onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Fields bound by ButterKnife in onCreateView; they are null until that bind runs.
     */
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;




    /**
     * Month being shown. Month selection writes only YEAR and MONTH, so the other fields keep the
     * values from Calendar.getInstance().
     */
    public Calendar calendarCur;
    /**
     * Replaced by the background task on each reload. The adapter's constructor keeps the first
     * list instance itself, and later loads are copied into it by setrData.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    private double sumHour = 0;
    /**
     * Only overwritten when the count query returns a model whose count(*) column reads without
     * error.
     */
    private int sumDay = 0;

    /**
     * Header views, looked up in initView from the separately inflated report_chart layout rather
     * than bound by ButterKnife.
     */
    private View chartView;
    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;
    /**
     * Fragment root view; chartInit sets it visible after each chart draw.
     */
    private View mGroup;
    /**
     * Created on the first non-empty load, then reused with its contents replaced.
     */
    private ListViewAdapter mAdapter;

    public NoteReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param time   Time in milliseconds.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NoteReportFragment.
     */
    public static NoteReportFragment newInstance(long time, String param2) {
        // Arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment through the empty constructor.
        NoteReportFragment fragment = new NoteReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegister in onDetach, so events can arrive before the view exists;
        // onPriceModelChanged guards against that with isInit.
        EventCenter.register(this);
        calendarCur = Calendar.getInstance();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.fragment_note_report, container, false);
        // Must run before the init calls, since all of them touch bound views.
        ButterKnife.bind(this, mGroup);
        // The order matters: initView creates tvReportChartCenterDown, which updateData (via
        // initChart) writes, and isInit is set last so events only reload once everything is
        // wired.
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
        tvOverworkReportCurrentMonth.setData("6", calendarCur);
        updateData();
    }

    @NonNull
    private String getCurMonthStr() {
        return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {
        // The header is inflated with no parent and is attached later by addHeaderView.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);

        // The header is added before any setAdapter call, so the chart is list position 0. Adapter
        // positions seen in getView do not include it.
        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        // Arrow handlers only move the selector; none of them loads data itself.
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
                // A reload happens only when year or month differs. Example: showing March and
                // selecting March again leaves isUpdate false and returns without reloading, and
                // no animation is queued.
                boolean isUpdate = false;
                if (calendarCur.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR) ||
                        calendarCur.get(Calendar.MONTH) != calendarStart.get(Calendar.MONTH)) {
                    isUpdate = true;
                    // Queues one chart animation for the next chartInit, so month changes animate
                    // but event-driven reloads do not.
                    isAnim = true;
                }
                calendarCur.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));

                if (isUpdate == false) {
                    return;
                }
                updateData();
            }
        });
    }

    /**
     * Resets the visible totals to "0" first, so stale numbers are not shown while the two loads
     * are pending. The two loads may finish in either order.
     */
    public void updateData() {
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        tvOverworkReportCurrentMonth.setData("6", calendarCur);
        // Fetched once and captured by both the count callback and the background task, so both
        // loads use the same models.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("6", 0);
        DCCommonMethod.findWOTDays(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                if (aModel != null) {
                    try {
                        // Reads the count by its SQL expression column name "count(*)". A read
                        // failure is printed and leaves the previous sumDay.
                        NoteReportFragment.this.sumDay = aModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumDay));
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // Only the result list is produced here. onOperatedEnd judges success by the list
                // being null or empty, not by its exception argument.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                if (chartDataList == null || chartDataList.size() == 0) {
                    // The chart is a list header, so hiding the list hides the chart too and
                    // leaves only the no-data layout.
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
        // Hides the chart parts while the data is applied; chartInit makes them visible again.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);

        // Local total that shadows the field. Example: items with sumHour 2, 5 and 1 give 8, which
        // goes to the sum label and the chart centre.
        double sumHour = 0;
        for (ChartData data : chartDataList) {
            sumHour += data.getSumHour();
        }

        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumHour));
        // On the first load the adapter shares chartDataList itself. Later loads copy into its own
        // list through setrData, which also notifies the list.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        lvOverworkReport.setAdapter(mAdapter);
            // Rows handle clicks through the listener set in getView, so this one does nothing.
            lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        chartInit(chartDataList, sumHour);
    }

    /**
     * Draws the chart from a copy of the list. With null or empty input, it instead builds a
     * single grey placeholder item with an empty description.
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumHour) {
        ArrayList<ChartData> rData = new ArrayList<>();
        if (chartDataList != null && chartDataList.size() != 0) {
            rData.addAll(chartDataList);
        } else {
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(0x655F5F);

            rData.add(d);
        }
        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);

        reportChart.setHoleRadius(63);
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5, 0, 5, 0);
        reportChart.setDragDecelerationFrictionCoef(0.95f);
        reportChart.setDrawHoleEnabled(true);
        reportChart.setHoleColor(Color.WHITE);
        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);
        // This later call overrides the hole radius of 63 set above, so the hole uses 58.
        reportChart.setHoleRadius(58f);
        reportChart
                .setRotationAngle(0);
        reportChart.setHighlightPerTapEnabled(true);
        reportChart.setDescription("");
        reportChart.setDescriptionTextSize(100);
        reportChart.setDrawCenterText(false);
        reportChart
                .setTransparentCircleRadius(10f);
        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);

        // Animates at most once per queued month change, because the flag is cleared before
        // animating.
        if (isAnim == true) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        // One pie entry per item, valued by getSumHour, with its index as entry data. The colours
        // list is filled in the same order, so slice i gets item i's colour.
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);// 设置个饼状图之间的距离
        // Slice values are not drawn, so the percent formatter and text settings below have no
        // visible effect.
        set.setDrawValues(false);
        set.setSelectionShift(0);

        set.setColors(colors);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        Legend legend = reportChart
                .getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        // The legend is disabled, so the alignment and orientation settings above are not shown.
        legend.setEnabled(false);
        reportChart
                .setDrawCenterText(false);

        reportChart
                .setData(data);
        // Forces a redraw with the new data.
        reportChart
                .invalidate();

        String moneyEnd = AsdUtility.getFormatNumber(sumHour);
        int size = 18;
        // Shrinks the centre text for long numbers: a formatted total of 11 or more characters is
        // drawn at size 13, and anything shorter at 18.
        if (moneyEnd.length() > 10) {
            size = 13;
        }
        tvReportChartCenterDown.setTextSize(size);
        // Same fixed title string that a row click passes to the detail screen.
        tvReportChartCenter.setText("总条数");
        tvReportChartCenterDown.setText(moneyEnd);

        mGroup.setVisibility(View.VISIBLE);
    }


    /**
     * Forwards to the host only if a listener was set; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventCenter.unRegister(this);
        mListener = null;
    }

    /**
     * Delivered on the main thread, so updateData starts from the UI thread here. Calls are
     * ignored until onCreateView has finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(PriceModelChangedEvent event) {
        if(isInit == false) {
            return;
        }

        updateData();
    }

    /**
     * Set by a month change and consumed by chartInit.
     */
    private boolean isAnim = false;
    private boolean isInit = false;
    /**
     * Builds one row per ChartData item, reusing recycled row views through a ViewHolder.
     */
    class ListViewAdapter extends BaseAdapter {

        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> rData) {
            this.rData = rData;
        }

        /**
         * Replaces the contents of the adapter's own list rather than swapping the reference, then
         * tells the list to redraw.
         */
        public void setrData(ArrayList<ChartData> rData) {
            this.rData.clear();
            this.rData.addAll(rData);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return rData == null ? 0 : rData.size();
        }

        @Override
        public Object getItem(int position) {
            return rData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when none is recycled. Its holder is cached in the view
            // tag, so later binds skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChartData chartData = rData.get(position);
            // Looked up by the item's uuid. Only its unit name is used, and only when the count is
            // shown.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());
            holder.multiple.setText("");

            // Decides on the formatted text. Any value whose format is "0", such as a sum of 0,
            // blanks both the count and its unit.
            if (!AsdUtility.getFormatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText(AsdUtility.getFormatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }

            // Cleared on every bind, because a recycled row would otherwise keep text from its
            // previous item.
            holder.money.setText("");
            holder.money_unit.setText("");

            // A new listener is set on each bind and captures this row's position. At click time
            // it reads the fragment's chartDataList, which holds the same items as the adapter
            // after a load.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    // Passes the shown month as epoch milliseconds so the detail screen can query
                    // the same period.
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", "总条数");
                    intent.putExtra("unit", "条");
                    getActivity().startActivity(intent);
                }
            });


            return convertView;
        }


        /**
         * Bound once per inflated row; getView then reuses its fields for every bind of that row.
         */
        class ViewHolder {
            @BindView(R.id.report_list_item_icon)
            TextViewFontIcon reportListItemIcon;
            @BindView(R.id.typeDesc)
            TextViewCustomTF typeDesc;
            @BindView(R.id.multiple)
            TextViewCustomTF multiple;
            @BindView(R.id.time)
            TextViewCustomTF time;
            @BindView(R.id.time_unit)
            TextViewCustomTF time_unit;
            @BindView(R.id.money)
            TextViewCustomTF money;
            @BindView(R.id.money_unit)
            TextViewCustomTF money_unit;
            @BindView(R.id.report_list_item)
            LinearLayout reportListItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Callback a host can implement to receive onButtonPressed URIs.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
