/*
 * Shows one month's report as a ListView whose header is a donut PieChart, with total salary,
 * total amount and day count above it. onCreate registers for events and sets calendarCur from the
 * arguments. onCreateView binds the views, builds the chart header, wires month navigation and
 * then loads data. updateData reads the day count through a callback and the per-type ChartData
 * list through a SingleTask, then fills the totals, the adapter and the chart. calendarCur is the
 * shared month state: the month picker rewrites it and every reload and row tap reads it. A
 * PriceModelChangedEvent reloads the month once the view exists, and tapping a row opens
 * ReportItemDetailActivity for that entry.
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

public class CountReportFragment extends BaseFragment {
    private static final String ARG_PARAM2 = "param2";
    private static final String TIME = "time";


    public CountReportFragment() {

    }

    /**
     * Month being reported. Only its year and month pick the data; the day is kept so it survives
     * switching between months of different lengths.
     */
    public Calendar calendarCur;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_hour)
    TextViewCustomTF tvOverworkReportSumHour;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;


    /**
     * Rows of the current month, replaced by each reload. The row click listener reads this list,
     * not the adapter's copy.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    //图表
    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;
    private View chartView;
    private View mGroup;

    private double sumHour = 0;
    private int sumDay = 0;
    private long mCurrentTimeMillis;

    /**
     * Set only when the picker moves to a different month and cleared by chartInit, so only that
     * redraw animates, not reloads caused by price model changes.
     */
    private boolean isAnim = false;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    /**
     * Stores the start time and the second parameter in the arguments bundle so they are restored
     * with the fragment and read back in onCreate.
     */
    public static CountReportFragment newInstance(long time, String param2) {
        CountReportFragment fragment = new CountReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with EventCenter.unRegister in onDetach. onPriceModelChanged is
        // not delivered without it.
        EventCenter.register(this);
        calendarCur = Calendar.getInstance();
        // Without arguments calendarCur keeps Calendar.getInstance(), so the report opens on the
        // current moment's month.
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            calendarCur.setTimeInMillis(mCurrentTimeMillis);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.fragment_count_report, container, false);
        ButterKnife.bind(CountReportFragment.this, mGroup);
        // Order matters: initView must add the chart header before initChart calls updateData,
        // because updateData writes into tvReportChartCenterDown and chartInit draws into
        // reportChart.
        initVariable();
        initView();
        initEvent();
        initChart();
        // Set last so onPriceModelChanged reloads only after every bound view and chart view
        // exists.
        isInit = true;
        return mGroup;
    }

    private void initVariable() {


    }


    private void initChart() {
        tvOverworkReportCurrentMonth.setData("3",calendarCur);
        updateData();

    }

    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH is zero-based, so one is added; a MONTH value of 0 becomes "1" before the
        // month suffix.
        return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1)  + "月";
    }

    private void initView() {
        // The chart layout is inflated separately with no parent and added as a list header, so it
        // scrolls together with the rows.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The right-hand button of the shared chart layout is hidden here and is not shown again
        // anywhere in this file.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        // Both arrows only move the month picker. The actual reload happens in the onSelected
        // listener below, so arrows and direct selection share one path.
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
                // A reload is needed only when the year or month differs; picking the month
                // already shown changes nothing.
                if(calendarCur.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH) != calendarStart.get(Calendar.MONTH)){
                    isUpdate = true;
                    isAnim = true;
                }
                // The day is kept, limited to the last day of the new month.
                int day = calendarCur.get(Calendar.DAY_OF_MONTH);
                // Setting the day to 1 before changing month and year stops Calendar from rolling
                // over. A current day of 31 moved into a 30-day month would otherwise spill into
                // the next month. The min below then gives min(31, 30) = 30.
                calendarCur.set(Calendar.DAY_OF_MONTH, 1);
                calendarCur.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));
                calendarCur.set(Calendar.DAY_OF_MONTH, Math.min(day, calendarCur.getActualMaximum(Calendar.DAY_OF_MONTH)));
                if(isUpdate){
                    updateData();
                }
            }
        });
    }



    /**
     * Resets every total to "0" first, so stale numbers from the previous month are not shown
     * while the two lookups run.
     */
    public void updateData() {
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        tvOverworkReportCurrentMonth.setData("3",calendarCur);
        // The same price model list feeds both the day count query and the chart data query, so
        // both describe the same set of prices.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("3", 0);
        DCCommonMethod.findWOTDays(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                // The count is read from the "count(*)" column. If aModel is null or the read
                // throws, sumDay keeps its earlier value, and that value is what gets displayed.
                if(aModel != null){
                    try {
                        sumDay = aModel.getInt("count(*)");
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
                // Replaces the field with a fresh list; the adapter is handed this new list later
                // in initDataView.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // The outcome depends only on the list, not on e. A null or empty result hides the
                // ListView, chart header included, and shows the empty layout instead.
                if(chartDataList != null && chartDataList.size() != 0){
                    initDataView();
                    lvOverworkReport.setVisibility(View.VISIBLE);
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                }else{
                    lvOverworkReport.setVisibility(View.GONE);
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Chart views are hidden first and made visible again at the start of chartInit, so they
     * appear only once new data is set.
     */
    private void initDataView() {
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        double sumSalary = 0;
        double sumHour = 0;
        // The totals are the plain sum over all rows. For example, rows with salaries 100 and 50.5
        // give 150.5, formatted through AsdUtility.getFormatNumber.
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
            sumHour += data.getSumHour();
        }
        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumSalary));
        tvOverworkReportSumHour.setText(AsdUtility.getFormatNumber(sumHour));
        // The adapter is built once and then refilled through setrData, which copies into the list
        // it already holds.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        lvOverworkReport.setAdapter(mAdapter);
        //设置图表数据等
        chartInit(chartDataList, sumSalary);
    }

    /**
     * Configures the donut and fills it from the rows. A null or empty list is replaced by one
     * placeholder entry with salary 1, an empty label and a fixed colour.
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
        ArrayList<ChartData> rData = new ArrayList<>();
        if(chartDataList == null || chartDataList.size() == 0){
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(0x655f5f);
            rData.add(d);
        }else{
            rData.addAll(chartDataList);
        }
        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);
        reportChart.setHoleRadius(63);
        // With percent values on, each slice's share is its value divided by the total. Value text
        // is switched off further down, so only slice sizes and colours show.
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
        reportChart.setTransparentCircleRadius(10);

        reportChart.setRotationEnabled(false);

        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);
        // Animates once after a month switch and clears the flag so the next redraw is static.
        if(isAnim){
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            // Slices are sized by each row's getSumHour, not its salary, and take their colour
            // from the row. Row index i is stored as the entry's data.
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);
        set.setSelectionShift(0f);
        set.setDrawValues(false);
        // Colours are matched to entries by position, so the colours list must be filled in the
        // same order as yVals.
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
        // The legend is configured but then disabled. Type names appear only in the list rows,
        // since entry labels are also off.
        l.setEnabled(false);

        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();

        String moneyEnd = AsdUtility.getFormatNumber(sumSalary);
        int size;
        // Long totals get a smaller font to fit inside the hole. A formatted string of 11
        // characters gets 13, one of 10 characters gets 18.
        if (moneyEnd.length() > 10){
            size = 13;
        }else {
            size = 18;
        }
        tvReportChartCenterDown.setTextSize(size);

        tvReportChartCenter.setText("总工资");
        tvReportChartCenterDown.setText(moneyEnd);

        // mGroup is the fragment's root view, made visible once the chart has been filled.
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless mListener has been assigned.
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

    private boolean isInit = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(PriceModelChangedEvent event) {
        // Events that arrive before onCreateView has finished are ignored, because the bound views
        // and chart do not exist yet.
        if(isInit){
            updateData();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Caches the row's bound views on the row view's tag, so a recycled row skips ButterKnife
     * lookups.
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
    private ListViewAdapter mAdapter;

    /**
     * Lists one row per ChartData below the chart header. Each row shows type, multiple, amount
     * with unit and salary.
     */
    class ListViewAdapter extends BaseAdapter {

        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> data) {
            this.rData = data;
        }

        /**
         * Clears and refills the list the adapter holds rather than swapping references, then
         * tells the ListView to redraw.
         */
        public void setrData(ArrayList<ChartData> data) {
            this.rData.clear();
            this.rData.addAll(data);
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and binds only when ListView has no row to reuse; otherwise the holder
            // stored in the tag is used.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ChartData chartData = rData.get(position);
            // The unit shown next to the amount comes from the PriceModel looked up by the row's
            // price uuid.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());
            // A field is left blank when its formatted value equals "0". A multiple formatted as
            // "1.5" shows as "(x1.5)".
            if(!AsdUtility.getFormatNumber(chartData.getMultiple()).equals("0")){
                holder.multiple.setText("(x"+AsdUtility.getFormatNumber(chartData.getMultiple())+")");
            }else{
                holder.multiple.setText("");
            }
            if(!AsdUtility.getFormatNumber(chartData.getSumHour()).equals("0")){
                holder.time.setText(AsdUtility.getFormatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            }else{
                holder.time.setText("");
                holder.time_unit.setText("");
            }

            // When the salary formats to "0", both the money text and its unit are cleared.
            if(!AsdUtility.getFormatNumber(chartData.getSumSalary()).equals("0")){
                holder.money.setText(AsdUtility.getFormatNumber(chartData.getSumSalary()));
            }else{
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // The row's position is captured as final and read from the fragment's
                    // chartDataList. After setrData that list holds the same rows in the same
                    // order as the adapter.
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    // The detail screen receives the time of calendarCur, so it opens on the month
                    // currently shown, plus the row's price uuid and totals.
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", "总件数");
                    intent.putExtra("unit", "件");
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
