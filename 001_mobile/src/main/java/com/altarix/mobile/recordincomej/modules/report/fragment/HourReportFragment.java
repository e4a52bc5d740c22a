/*
 * Shows the work-hour report: totals for pay, hours and days, a list with one row per item, and a
 * pie chart that sits in the list as its header. onCreateView binds the views, builds the chart
 * header and wires the export button, then calls updateData. updateData loads price models, counts
 * days through a callback and computes chart data in a task. When that task ends with data,
 * initDataView sums the items, fills the adapter and draws the chart through chartInit.
 * calendarCur, set in onCreate, is the period that the data query, the export and each row's
 * detail screen share.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.temp.ChartData;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.exportdata.ExportDataPresenter;
import com.altarix.mobile.recordincomej.modules.report.BaseReportFragment;
import com.altarix.mobile.recordincomej.modules.report.ReportItemDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.db.table.DbModel;

/**
 * 工作记录界面
 */
public class HourReportFragment extends BaseReportFragment {
    /**
     * These are the argument keys that newInstance writes and onCreate reads back.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;
    private View chartView;
    /**
     * Holds the time argument in epoch milliseconds. It is copied into calendarCur, so it moves
     * the report period.
     */
    private long mCurrentTimeMillis;
    private String mParam2;

    private View mGroup;
    /**
     * Replaced as a whole by each data task. The adapter keeps its own list object, so rows change
     * only through setrData.
     */
    private ArrayList<ChartData> chartDataList=new ArrayList<ChartData>();

    private ListViewAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * The day count keeps its last value when the count callback delivers no model.
     */
    private int sumDay =0;
    /**
     * Gates the chart's entry animation, which runs once per time this flag is set.
     */
    private boolean isAnim = false ;


    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_hour)
    TextViewCustomTF tvOverworkReportSumHour;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    @BindView(R.id.ll_report_income_export)
    LinearLayout llReportIncomeExport;
    public HourReportFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the period time and the second parameter into the arguments bundle, so they are
     * restored if the fragment is recreated.
     */
    public static HourReportFragment newInstance(long time, String param2) {
        HourReportFragment fragment = new HourReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report period starts at the current moment, unless a time argument is given.
        calendarCur = Calendar.getInstance();

        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            calendarCur.setTimeInMillis(mCurrentTimeMillis);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGroup = inflater.inflate(R.layout.report_hour, container, false);
        // Binding must come before the init calls, because initView and updateData use the bound
        // list and summary views.
        ButterKnife.bind(this, mGroup);
        initVariable();
        initView();
        initEvent();
        // This has to follow initView, since updateData writes to the chart header's centre text.
        initChart();
        isInit = true;
        return mGroup;
    }

    private void initVariable() {
    }

    private boolean isInit = false;


    private void initChart() {
        updateData();
    }

    private void initView() {
        // The chart layout is inflated without a parent and later added as a list header, so it
        // scrolls together with the rows.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The chart's right-hand button is hidden on this report.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        lvOverworkReport.addHeaderView(chartView);
    }

    public void updateData() {
        // The totals are reset to "0" first, so the old values disappear while the new data loads.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("2", 0);

        // The callback reads the "count(*)" column of the returned model as the number of days. If
        // reading it throws, the trace is printed and the previous sumDay is still shown.
        DCCommonMethod.getSumDay(priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                try {
                    if (aModel != null) {
                        sumDay = aModel.getInt("count(*)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumDay));
            }

            @Override
            public void onFailure(Exception aE) {
            }
        });

        // Chart data is built in runOperate and used in onOperatedEnd. onOperatedEnd decides only
        // from chartDataList and does not consult the exception it receives.
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
               chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);

            }

            @Override
            public void onOperatedEnd(Exception e) {
                // With no items, the list, including its chart header, is hidden and the no-data
                // layout is shown instead.
                if (chartDataList == null || chartDataList.size()==0) {
                    lvOverworkReport.setVisibility(View.GONE);
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    initDataView();
                    lvOverworkReport.setVisibility(View.VISIBLE);
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The chart and its centre texts stay hidden while the totals are summed; chartInit shows them
     * again at the end. For example, items with salaries 100 and 50.5 give a total of 150.5.
     */
    private void initDataView() {
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        double sumSalary = 0.0;
        double sumHour = 0.0;
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
            sumHour += data.getSumHour();
        }
        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));
        tvOverworkReportSumHour.setText(DataUtility.formatNumber(sumHour));
        // The first call creates the adapter around this list. Later calls copy the new items into
        // the adapter's own list and notify the list view.
        if (mAdapter == null) {
            mAdapter=new ListViewAdapter(chartDataList);
        }else {
            mAdapter.setrData(chartDataList);
        }

        lvOverworkReport.setAdapter(mAdapter);
        // The list-level listener does nothing. Row clicks go through the listener that getView
        // sets on each row view.
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        chartInit(chartDataList, sumSalary);
    }

    /**
     * Draws a pie with one slice per item, sized by that item's hours and shown as percentages.
     * The centre shows the formatted total salary. An empty or null list becomes one placeholder
     * entry with salary 1 and no label, so the chart always has data.
     */
    private void chartInit(ArrayList<ChartData> chartDataList , double sumSalary) {
        ArrayList<ChartData> rData = new ArrayList<>();
        if (chartDataList == null || chartDataList.size() == 0) {
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(0x655f5f);
            rData.add(d);
        } else {
            rData.addAll(chartDataList);
        }
        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);
        // The hole radius is set again further down, and the later value of 58 is the one that
        // takes effect.
        reportChart.setHoleRadius(63f);
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5.f, 0.f, 5.f, 0.f);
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

        // The flag is cleared before animating, so the 500 ms animation on both axes plays only
        // once per request.
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Slice order follows rData. Each entry carries its index i as data, and the colour at
        // index i paints that slice.
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);
        // Slice values, selection shift and the legend are all off, so the chart shows only
        // coloured slices and the centre text.
        set.setDrawValues(false);
        set.setSelectionShift(0);
        set.setColors(colors);

        PieData data = new PieData( set);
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
        // The centre total shrinks for long numbers: a formatted string of 11 or more characters
        // uses size 13, and anything shorter uses 18.
        if (moneyEnd.length() > 10) {
            size = 13;
        } else {
            size = 18;
        }

        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总工钱");
        tvReportChartCenterDown.setText(moneyEnd);
        // mGroup is the fragment's root view from onCreateView, so it is made visible once the
        // chart is drawn.
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The call is forwarded only while a listener is set. onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void initEvent() {
        // Each export click builds a new ExportDataPresenter for the current period. Nothing keeps
        // a reference to it.
        llReportIncomeExport.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                new ExportDataPresenter(getActivity(), calendarCur);
            }
        });

    }

    /**
     * The adapter feeds the report list. A row's position indexes into rData, and getView looks up
     * each row's price model by its uuid.
     */
    class ListViewAdapter extends BaseAdapter {

        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData > data) {
            this.rData = data;
        }

        /**
         * The list is refilled in place rather than replaced, so the adapter keeps the same list
         * object it was built with.
         */
        public void setrData(ArrayList<ChartData> data)
        {
            rData.clear();
            rData.addAll(data);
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
            // Row ids are simply positions, so they are not stable across refills.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HourReportFragment.ListViewAdapter.ViewHolder holder;
            // A row view is inflated only when there is none to reuse. Its holder is stored in the
            // tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new HourReportFragment.ListViewAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HourReportFragment.ListViewAdapter.ViewHolder) convertView.getTag();
            }

            final ChartData chartData = rData.get(position);
            // The price model supplies the hours unit shown next to the time.
            final PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());

            // The icon and the hours share the item's colour, which matches its pie slice.
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());

            // The multiple is shown only when its formatted value is not "0"; for example, a value
            // formatted as "2" reads "(x2)". Otherwise the text is cleared, because recycled rows
            // keep their old text.
            if (!(DataUtility.formatNumber(chartData.getMultiple())).equals("0"))
                holder.multiple.setText("(x" + DataUtility.formatNumber(chartData.getMultiple()) + ")");
            else
                holder.multiple.setText("");

            // A salary that formats to "0" clears both the amount and its unit.
            if (!(DataUtility.formatNumber(chartData.getSumSalary())).equals("0")) {
                holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            // Hours that format to "0" clear both the time and its unit. Otherwise the unit name
            // comes from the row's price model.
            if (!(DataUtility.formatNumber(chartData.getSumHour())).equals("0")) {
                holder.time.setText(DataUtility.formatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }

            // The listener is replaced on each bind, so a recycled row opens the item at its
            // current position.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    // The detail screen receives this item's uuid and sums, the report period in
                    // milliseconds, and a fixed title and unit.
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title","总工作量");
                    intent.putExtra("unit","工");
                    getActivity().startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views so they are looked up once per inflated row.
         */
        class ViewHolder {
            @BindView(R.id.report_list_item_icon)
            com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon reportListItemIcon;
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

            /**
             * Binding fills every field from the row's view before getView reads them.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
