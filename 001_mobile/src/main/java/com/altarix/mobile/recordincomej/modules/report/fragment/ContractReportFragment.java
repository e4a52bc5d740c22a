/*
 * Shows the day-based contract report for one chosen time: a total of days, a total of wages, a
 * donut chart of wages per price type, and a list of those types where each row opens a detail
 * screen. newInstance stores the time in the arguments, onCreate copies it into calendarCur, and
 * onCreateView binds the views, builds the chart header and starts updateData. updateData loads
 * the price models, fills the day total through a callback and builds the chart data in a single
 * task. When that task ends, an empty result shows the no-data layout; otherwise initDataView
 * fills the totals, the adapter and the chart.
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
 * Report fragment for contract (day-based) work.
 * Use the {@link ContractReportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContractReportFragment extends BaseReportFragment {
    /**
     * TIME keys the report time in millis inside the fragment arguments, and ARG_PARAM2 keys the
     * second string argument.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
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
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected TextViewCustomTF tvReportChartCenter;
    protected PieChart reportChart;
    protected RelativeLayout reportMainContent;
    private long mCurrentTimeMillis;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private View mGroup;

    private View chartView;
    /**
     * Rows shown in both the chart and the list. Each updateData task replaces this list
     * wholesale, and a row click reads it by position.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();

    public ContractReportFragment() {
    }

    /**
     * Packs the time in millis and param2 into the arguments, so they come back when Android
     * re-creates the fragment; onCreate reads them out.
     */
    public static ContractReportFragment newInstance(long time, String param2) {
        ContractReportFragment fragment = new ContractReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // calendarCur starts at the current time and is moved to the time passed in the
        // arguments; the chart query and the export both read this calendar.
        calendarCur = Calendar.getInstance();
        // Without arguments, calendarCur stays at the current time and mCurrentTimeMillis stays 0.
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
            calendarCur.setTimeInMillis(mCurrentTimeMillis);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGroup = inflater.inflate(R.layout.report_contract, container, false);
        // Binding must come before initView, which adds the header to lvOverworkReport. initView
        // must come before initChart, because updateData writes to tvReportChartCenterDown, which
        // initView looks up.
        ButterKnife.bind(this, mGroup);
        initVariable();
        initView();
        initEvent();
        initChart();
        return mGroup;
    }

    private void initVariable() {

    }

    private void initChart() {
        updateData();
    }

    private void initView() {
        // The chart layout is inflated without a parent and added as the list header, so it
        // scrolls with the rows instead of staying fixed above them.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // Hidden here, and nothing in this class shows it again.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        lvOverworkReport.addHeaderView(chartView);
    }

    /**
     * Last day count read from the database and shown as the day total. It keeps its old value
     * when the query returns no model or the count cannot be read.
     */
    private int sumDay = 0;

    public void updateData() {
        // Each refresh starts the totals at "0". onSuccess overwrites the day total; the wage
        // totals are overwritten only when the chart data is non-empty.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        // The same price model list feeds both the day count and the chart query below.
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("7", 0);
        //获取总工天
        DCCommonMethod.getSumDay(priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                if (aModel != null) {
                    try {
                        // Reads the count(*) column; if that read throws, the error is printed and
                        // the earlier sumDay is kept.
                        sumDay = aModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumDay));
            }

            // On failure the day total stays at the "0" set above.
            @Override
            public void onFailure(Exception ex) {

            }
        });

        //获取总工钱和按表直组装
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // The field is replaced by the query result. If the query throws, the assignment
                // never happens and chartDataList keeps the previous list.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception throwable) {
                // A null or empty result hides the whole list, chart header included, and shows
                // the no-data layout instead.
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

    private ListViewAdapter mAdapter;
    private boolean isAnim = false;

    private void initDataView() {
        // The chart and its centre texts are hidden while the data is assembled; chartInit makes
        // them visible again.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        //获取总工钱
        double sumSalary = 0;
        // The total wage is the plain sum of each row's sumSalary; for example, rows of 120.5 and
        // 79.5 give 200.
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
        }

        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));

        //listview组装
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        lvOverworkReport.setAdapter(mAdapter);
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


            }
        });
        chartInit(chartDataList, sumSalary);

    }

    /**
     * Configures the header donut chart from chartDataList and shows sumSalary in its centre. A
     * null or empty list is drawn as one placeholder slice of value 1 with an empty label, so the
     * ring still appears as one full circle.
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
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
        // setHoleRadius is called again below with 58, and that later value is the one in effect
        // when the chart draws.
        reportChart.setHoleRadius(63f);
        reportChart.setUsePercentValues(true);

        reportChart.setExtraOffsets(5, 0, 5, 0);
        reportChart.setDragDecelerationFrictionCoef(0.95f);

        //画图形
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
        reportChart.setTransparentCircleRadius(10);
        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);
        // isAnim works as a one-shot flag: it is cleared before animating, so only one chartInit
        // per setting of the flag animates.
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Entries and colours are built in the same order, so slice i takes rData[i]'s colour, and
        // i is stored as the entry's data object. Slice sizes follow each value's share of the
        // total; for example, values 150 and 50 fill 75% and 25% of the ring.
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            yVals1.add(new PieEntry((float) d.getSumSalary(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "report");
        //设置饼图之间间隔
        dataSet.setSliceSpace(0f);
        //设置绘制值
        dataSet.setDrawValues(false);
        //设置饼图点击或选中时分离间隔
        dataSet.setSelectionShift(0f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        Legend l = reportChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // With the legend disabled and entry labels off, the type names appear only in the list
        // rows.
        l.setEnabled(false);
        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();
        String moneyEnd = DataUtility.formatNumber(sumSalary);
        int size;
        // Long totals get a smaller font: a formatted total of 11 or more characters is drawn at
        // size 13, and anything up to 10 characters at 18.
        if (moneyEnd.length() > 10) {
            size = 13;
        } else {
            size = 18;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总工钱");
        tvReportChartCenterDown.setText(moneyEnd);
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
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

    /**
     * Callback for interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void initEvent() {
        llReportIncomeExport.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The click only constructs the presenter with the activity and the report time
                // held in calendarCur. No method is called on it here.
                ExportDataPresenter exportDataPresenter = new ExportDataPresenter(getActivity(), calendarCur);
            }
        });
    }

    /**
     * Backs the rows under the chart header, one row per ChartData entry.
     */
    class ListViewAdapter extends BaseAdapter {
        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> rData) {
            this.rData = rData;
        }

        /**
         * Copies the new rows into the list the adapter already holds instead of swapping the
         * reference, then asks the ListView to redraw.
         */
        public void setrData(ArrayList<ChartData> rData) {
            this.rData.clear();
            this.rData.addAll(rData);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as no rows.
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
            ViewHolder holder = null;
            // Rows are inflated once and then reused. The holder is kept in the view's tag, so a
            // recycled row skips the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChartData chartData = rData.get(position);
            DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());
            // The multiplier is shown as "(xN)" unless it formats to "0"; for example, a formatted
            // "1.5" gives "(x1.5)". Otherwise the text is cleared, so a recycled row does not keep
            // an old value.
            if (!DataUtility.formatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + DataUtility.formatNumber(chartData.getMultiple()) + ")");
            } else {
                holder.multiple.setText("");
            }
            // A wage that formats to "0" leaves both the money view and its unit blank.
            if (!DataUtility.formatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }
            // This report shows no time figure, so both time views are cleared on every bind.
            holder.time.setText("");
            holder.time_unit.setText("");
            // A new listener is set on each bind, so its captured position matches the row now
            // shown. It reads chartDataList, which holds the same rows as the adapter's list.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    // sum_hour is sent as 0 for this report, and time carries the report
                    // calendar's millis.
                    intent.putExtra("sum_hour", 0);
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("unit", "天");
                    intent.putExtra("title", "天数");
                    getActivity().startActivity(intent);

                }
            });

            return convertView;
        }

        /**
         * Holds one row's views. ButterKnife.bind fills its fields through the matching
         * view-binding class for this holder.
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

            ViewHolder(View mainView) {
                ButterKnife.bind(this, mainView);
            }
        }
    }
}
