/*
 * Shows a monthly overtime report: total salary, hours and worked days for the month in
 * calendarCur, a pie chart header and one list row per entry from DCCommonMethod.getChartData.
 * onCreateView binds the views, builds the chart header and adapter, wires the month and type
 * switches, then loads data through updateData. updateData is the single refresh path: month
 * changes, the belong_type toggle and PriceModelChangedEvent all call it. It starts a days count
 * through a callback and a chart-data load through a SingleTask. The finishing step of that task
 * fills the totals, adapter and chart, or shows the no-data layout. calendarCur and chartDataList
 * are shared between these callbacks, the adapter's click handlers and the detail-screen launch.
 */
package com.altarix.mobile.recordincome.modules.report.fragment;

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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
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
 * Overtime report page.
 * Use the {@link OverWorkReportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OverWorkReportFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String TIME = "time";
    /**
     * Key for the second argument stored by newInstance and read back into mParam2 in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_sum_hour)
    TextViewCustomTF tvOverworkReportSumHour;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;


    private static final String TAG = "OverWorkReportFragment";
    /**
     * Month being reported; only its YEAR and MONTH fields are updated by the month picker, and
     * the whole value is passed to the data queries and to the detail screen.
     */
    public Calendar calendarCur;
    protected TextViewCustomTF tvReportChartCenterDown;
    private long mCurrentTimeMillis;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    protected PieChart reportChart;
    protected TextViewCustomTF tvReportChartCenter;
    protected RelativeLayout reportMainContent;
    protected LinearLayout reportChartRightButton;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartLeftButton;
    protected TextViewFontIcon reportChartLeftIcon;
    private View mGroup;
    private View chartView;
    /**
     * List adapter that keeps its own copy of the rows, refreshed only through setrData.
     */
    private ListViewAdapter mAdapter;
    /**
     * Result of the most recent chart-data load; replaced by each updateData, and row clicks index
     * into it by position.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    /**
     * Worked-day count from the last successful days query; kept when a query returns no model or
     * its column read throws.
     */
    private int sumDay = 0;
    /**
     * Either 0 or 1; the two chart header icons toggle it and it is passed to getPriceModels to
     * choose which price models are reported.
     */
    private int belong_type = 0;
    /**
     * Enables a one-shot chart animation; chartInit clears it after animating.
     */
    private boolean isAnim = false;
    /**
     * Set at the end of onCreateView so price-change events do not call updateData before the
     * views are bound.
     */
    private boolean isInit = false;

    public OverWorkReportFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the time and second parameter into the argument bundle, so they are restored by
     * onCreate when the fragment is recreated.
     */
    public static OverWorkReportFragment newInstance(long time, String param2) {
        OverWorkReportFragment fragment = new OverWorkReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDetach, so onPriceModelChanged receives events
        // across view re-creation.
        EventCenter.register(this);
        calendarCur = TimeUtility.getToday();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.fragment_over_work_report, container, false);
        // Binding must happen before the init calls, which all use the bound views.
        ButterKnife.bind(this, mGroup);
        initVariable();
        // initView must run before initEvent and initChart: it creates the chart header views and
        // the adapter that their listeners and updateData use.
        initView();
        initEvent();
        initChart();
        // From here on onPriceModelChanged may refresh the page.
        isInit = true;
        return mGroup;
    }

    private void initVariable() {

    }

    private void initChart() {
        // Gives the month selector the starting month before the first load.
        tvOverworkReportCurrentMonth.setData("1", calendarCur);
        updateData();
    }

    /**
     * 获取月份显示文字
     */
    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH is zero-based, so one is added; for March, get(MONTH) returns 2 and the
        // text shows 3 between the year and month suffix characters.
        return calendarCur.get(Calendar.YEAR) + "年" + (calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {

        // The chart layout is inflated without a parent and added as a list header, so it scrolls
        // with the rows.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        reportChartLeftIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_left_icon);
        reportChartLeftButton = (LinearLayout) chartView.findViewById(R.id.report_chart_left_button);

        // The header is added before setAdapter, so it appears above the adapter rows.
        lvOverworkReport.addHeaderView(chartView);

        mAdapter = new ListViewAdapter();

        lvOverworkReport.setAdapter(mAdapter);
    }

    private void initEvent() {
        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // The selector changes its own month and reports it through onSelected below,
                // which does the refresh.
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
            public void onSelected(Calendar startTime, Calendar endTime) {
                boolean isUpdate = false;
                // A refresh is needed only when the year or month differs; choosing the same month
                // again does nothing.
                if (calendarCur.get(Calendar.YEAR) != startTime.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH) != startTime.get(Calendar.MONTH)) {
                    isUpdate = true;
                }
                // Only year and month are copied; the day of month in calendarCur is left as it
                // was.
                calendarCur.set(Calendar.MONTH, startTime.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
                if (isUpdate) {
                    updateData();
                }
            }
        });
        reportChartRightIcon.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // The right icon acts only when type 0 is shown; it switches to type 1, reloads,
                // and swaps which button is visible so only the way back is offered.
                if (belong_type == 0) {
                    belong_type = 1;
                    updateData();
                    reportChartRightButton.setVisibility(View.GONE);
                    reportChartLeftButton.setVisibility(View.VISIBLE);
                }
            }
        });
        reportChartLeftIcon.setOnClickListener(new OnAClickListener() {

            @Override
            public void onClickQ(View view) {
                // Mirror of the right icon: returns from type 1 to type 0 and shows the right
                // button again.
                if (belong_type == 1) {

                    belong_type = 0;
                    updateData();

                    reportChartLeftButton.setVisibility(View.GONE);
                    reportChartRightButton.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    /**
     * 更新数据
     */
    public void updateData() {
        // Totals are reset to "0" first, so stale figures are not shown while the queries run;
        // salary and hours are filled again only when chart data is found.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        tvOverworkReportCurrentMonth.setData("1", calendarCur);

        // Price models are chosen by the literal "1" and the current belong_type, and the same
        // list feeds both queries below.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("1", belong_type);

        DCCommonMethod.findWOTDays(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                if (aModel != null) {
                    try {
                        // The days query returns its result under the "count(*)" column.
                        sumDay = aModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when aModel is null, showing whatever sumDay last held.
                tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumDay));
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // Replaces the shared field, which row clicks read by position.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // The exception passed in is not checked; a null or empty result shows the no-data
                // layout, so a load that yields no data looks like a month without records.
                if (chartDataList == null || chartDataList.size() <= 0) {
                    //当月没有任何收入类型的无数据提示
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
        // Chart and centre labels are hidden while rebuilding; chartInit shows them again at its
        // end.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);

        double sumSalary = 0;
        double sumHour = 0;
        // Totals are plain sums over all entries, e.g. salaries 100.5 and 50 with hours 3 and 2
        // give 150.5 and 5.
        for (ChartData chartData : chartDataList) {
            sumSalary += chartData.getSumSalary();
            sumHour += chartData.getSumHour();
        }
        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumSalary));
        tvOverworkReportSumHour.setText(AsdUtility.getFormatNumber(sumHour));

        // The adapter copies the list, so later replacement of chartDataList does not change the
        // rows until the next call.
        mAdapter.setrData(chartDataList);

        // Row taps are handled by the listener each row view gets in getView.
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        chartInit(chartDataList, sumSalary);
    }

    /**
     * 图表初始化
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {

        ArrayList<ChartData> rData = new ArrayList<>();

        // With no data, a single grey entry with salary 1 and an empty label is charted instead.
        if (chartDataList == null || chartDataList.size() == 0) {
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(0x655F5F);
            rData.add(d);
        } else {
            rData.addAll(chartDataList);
        }

        // Overridden by the later setHoleRadius(58f), which is the value the chart uses.
        reportChart.setHoleRadius(63);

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
        reportChart.setDescriptionTextSize(100);
        reportChart.setDrawCenterText(false);
        reportChart.setTransparentCircleRadius(10f);
        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);

        reportChart.setDrawEntryLabels(false);

        // Animates once per isAnim setting, then clears the flag so later refreshes redraw without
        // animation.
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }


        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Slice sizes come from each entry's hours, and colors are added in the same order, so
        // color i belongs to slice i.
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);

            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet set = new PieDataSet(yVals, "report");

        set.setSliceSpace(0f);
        // Slice values and entry labels are not drawn, so the chart shows only colored
        // proportions.
        set.setDrawValues(false);
        set.setSelectionShift(0f);

        set.setColors(colors);

        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        reportChart.getLegend().setEnabled(false);
        reportChart.setDrawCenterText(false);
        // invalidate after setData forces a redraw with the new data.
        reportChart.setData(data);
        reportChart.invalidate();

        String moneyEnd = AsdUtility.getFormatNumber(sumSalary);
        int size;
        // Long totals get a smaller font to fit the hole: a formatted total of 12 characters uses
        // size 13, one of 8 characters uses 18.
        if (moneyEnd.length() > 10) {
            size = 13;
        } else {
            size = 18;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总收入");
        tvReportChartCenterDown.setText(moneyEnd);

        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to the listener only when one is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops event delivery once the fragment leaves its activity, matching the registration in
        // onCreate.
        EventCenter.unRegister(this);
        mListener = null;
    }

    /**
     * Delivered on the main thread, so updateData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(PriceModelChangedEvent event) {
        if (isInit)
            updateData();
    }

    /**
     * Callback for interaction events raised by this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Row adapter for the report list; holds its own list copy, filled only by setrData.
     */
    class ListViewAdapter extends BaseAdapter {


        private ArrayList<ChartData> rData = new ArrayList<>();


        public ListViewAdapter() {
        }


        /**
         * Clears and refills the internal list rather than keeping the caller's list, then asks
         * the ListView to redraw.
         */
        public void setrData(ArrayList<ChartData> data) {
            rData.clear();
            rData.addAll(data);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Header view is added by the ListView itself, so only data rows are counted here.
            return rData == null ? 0 : rData.size();
        }

        @Override
        public Object getItem(int position) {
            return rData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position is used.
            return position;
        }

        /**
         * Caches the row's child views so a recycled row skips the lookups.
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
            @BindView(R.id.money)
            TextViewCustomTF money;
            @BindView(R.id.time_unit)
            TextViewCustomTF time_unit;
            @BindView(R.id.money_unit)
            TextViewCustomTF money_unit;
            @BindView(R.id.report_list_item)
            LinearLayout reportListItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder kept in their tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final ChartData chartData = rData.get(position);

            // The price model is looked up by the entry's uuid to get the unit name shown after
            // the hours.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());

            holder.time.setTextColor(chartData.getColor());

            holder.typeDesc.setText(chartData.getTypeDesc());
            // The multiplier is shown only when it formats to something other than "0", e.g. 1.5
            // appears as "(x1.5)".
            if (!AsdUtility.getFormatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + AsdUtility.getFormatNumber(chartData.getMultiple()) + ")");
            } else {
                holder.multiple.setText("");
            }
            // Hours and their unit are cleared, not left from a recycled row, when hours format as
            // "0".
            if (!AsdUtility.getFormatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText(AsdUtility.getFormatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }


            // Zero salary blanks both the amount and its unit text.
            if (!AsdUtility.getFormatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(AsdUtility.getFormatNumber(chartData.getSumSalary()));

            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }


            // Each bind sets a fresh listener capturing this row's position.
            view.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // Reads from chartDataList, not from the adapter's copy, so the position must
                    // still be valid in the latest load.
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid",chartData.getPrice_uuid());
                    intent.putExtra("sum_salary",chartData.getSumSalary());
                    intent.putExtra("sum_hour",chartData.getSumHour());
                    // Passes the reported month as epoch milliseconds plus the entry's uuid and
                    // totals, with fixed title and unit text.
                    intent.putExtra("time",calendarCur.getTimeInMillis());
                    intent.putExtra("title","总时间");
                    intent.putExtra("unit","小时");
                    getActivity().startActivity(intent);
                }
            });

            return view;
        }
    }

}
