/*
 * Shows a one-month summary of temporary-work entries for price models of type "8": total pay,
 * total hours, day count, a donut chart, and one list row per entry. onCreateView inflates and
 * binds the layout, builds the chart header, wires the month controls, then loads data through
 * initChart. updateData resets the totals, counts days through a callback, and builds chart data
 * in a SingleTask. Its onOperatedEnd then either fills the list and chart or shows the no-data
 * layout. The inherited calendarCur holds the month shown; month selection changes it and reloads
 * only when year or month differ.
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
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.temp.ChartData;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincomej.modules.report.BaseReportFragment;
import com.altarix.mobile.recordincomej.modules.report.ReportItemDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.db.table.DbModel;

/**
 * <p>临时工作统计</p>
 */
public class TemporaryReportFragment extends BaseReportFragment {

    /**
     * Bundle key that newInstance writes and onCreate reads into mCurrentTimeMillis.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    private long mCurrentTimeMillis;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private View chartView;
    private View mGroup;

    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;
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
    private ListViewAdapter mAdapter;
    /**
     * Replaced by the worker in updateData. Row clicks read this field, while the adapter keeps
     * the list it was first given.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<ChartData>();
    /**
     * Holds the last count read from the day query. If a query returns no row, the previous value
     * is shown again.
     */
    private int sumDay = 0;
    /**
     * When true, chartInit plays a 500 ms animation and clears the flag, so it plays once per
     * setting.
     */
    private boolean isAnim = false;
    private boolean isInit = false;
    /**
     * Price-model type passed to getAllPriceModels and to the month selector.
     */
    private String curType = "8";

    @BindView(R.id.textViewCustomTF)
    TextViewCustomTF textViewCustomTF;

    /**
     * Arguments travel in the Bundle so they survive fragment recreation; onCreate reads them
     * back.
     */
    public static TemporaryReportFragment newInstance(long time, String param2) {
        TemporaryReportFragment fragment = new TemporaryReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the report at the current month; month selection later moves this calendar.
        calendarCur = Calendar.getInstance();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to container by the fragment
        // framework.
        mGroup = inflater.inflate(R.layout.report_temporary, container, false);
        // Binding must come before the init calls, because each of them uses the bound views.
        ButterKnife.bind(this, mGroup);
        initVariable();
        initView();
        initEvent();
        // initChart runs last because updateData needs the chart header views created in initView.
        initChart();
        // Set here and read by setUserVisibleHint to know that the views are bound.
        isInit = true;
        return mGroup;
    }

    private void initVariable() {

    }

    private void initChart() {
        // The selector gets its type and calendar before the first load draws its text.
        tvOverworkReportCurrentMonth.setData(curType, calendarCur);
        updateData();
    }

    private void initView() {
        // The chart layout becomes the list header, so it scrolls with the rows. It is added here,
        // before initDataView sets any adapter.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);

        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The chart's right-hand button is not used in this report.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        lvOverworkReport.addHeaderView(chartView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView has bound the views, so updateData waits for
        // isInit.
        if (isVisibleToUser && isInit) {
            updateData();
        }
    }

    /**
     * Reloads everything for calendarCur. The totals are reset to "0" first, so a month without
     * data does not show the previous month's figures.
     */
    public void updateData() {
        //准备绘图数据
        tvOverworkReportCurrentMonth.setCalendarCur(calendarCur);
        tvOverworkReportCurrentMonth.updateText();

        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");

        // Both the day count and the worker below use this list, so it is final for the inner
        // classes.
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels(curType, 0);
        // The count is read from the "count(*)" column of the returned row. A parse error is
        // printed and the old sumDay kept. onFailure does nothing, so the day total stays at "0".
        DCCommonMethod.getSumDay(priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel result) {
                if (result != null) {
                    try {
                        sumDay = result.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumDay));
            }

            @Override
            public void onFailure(Exception ex) {
            }
        });

        // runOperate computes chartDataList away from the UI code. onOperatedEnd ignores its
        // exception argument and decides only from the list.
        ThreadUtility.startSingleTask(new SingleTask() {

                                          @Override
                                          public void runOperate() throws Exception {
                                              chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
                                          }

                                          @Override
                                          public void onOperatedEnd(Exception e) {
                                              // A null or empty list hides the whole ListView,
                                              // including its chart header, and shows the no-data
                                              // layout instead.
                                              if (chartDataList != null && chartDataList.size() != 0) {
                                                  initDataView();
                                                  lvOverworkReport.setVisibility(View.VISIBLE);
                                                  rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                                              } else {
                                                  lvOverworkReport.setVisibility(View.GONE);
                                                  rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                                              }
                                          }
                                      }
        );
    }

    /**
     * Hides the chart views, sums pay and hours over all entries, refreshes the adapter, then lets
     * chartInit show the chart again. For example, entries with pay 100 and 50.5 and hours 8 and 4
     * give sumSalary 150.5 and sumHour 12.
     */
    private void initDataView() {
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        double sumSalary = 0, sumHour = 0;
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
            sumHour += data.getSumHour();
        }
        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));
        tvOverworkReportSumHour.setText(DataUtility.formatNumber(sumHour));
        // The first load hands the adapter the current chartDataList object itself. Later loads
        // copy into that object through setrData.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        // setAdapter is called on every load, which makes the list rebuild its rows.
        lvOverworkReport.setAdapter(mAdapter);
        // This listener does nothing; row clicks are handled by the listener set on each row in
        // getView.
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        chartInit(chartDataList, sumSalary);
    }

    /**
     * Draws the donut from the entries, or from a single placeholder slice when the list is null
     * or empty. The total pay, formatted, is shown in the centre.
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
        ArrayList<ChartData> rData = new ArrayList<>();
        if (chartDataList == null || chartDataList.size() == 0) {
            final ChartData defaultData = new ChartData();
            defaultData.setSumSalary(1);
            defaultData.setTypeDesc("");//无数据
            defaultData.setColor(6643551);
            rData.add(defaultData);
        } else {
            rData.addAll(chartDataList);
        }

        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);

        // The later setHoleRadius(58f) call replaces this value.
        reportChart.setHoleRadius(63f);
        // Percentages are computed, but setDrawValues(false) below keeps them from being drawn on
        // the slices.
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
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        //仅设置第一次的动画可用

        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        ChartData chartData;
        for (int i = 0; i < rData.size(); i++) {
            chartData = rData.get(i);
            // Slice i is sized by entry i's hours, with i as its data object. colors is filled in
            // the same order, so each slice matches its row's tint.
            yVals.add(new PieEntry((float) chartData.getSumHour(), i));
            xVals.add(chartData.getTypeDesc());
            colors.add(chartData.getColor());
        }
        PieDataSet dataSet = new PieDataSet(yVals, "report");
        dataSet.setSliceSpace(0);
        dataSet.setDrawValues(false);
        dataSet.setSelectionShift(0);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        Legend legend = reportChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        // The legend is set up and then disabled, and entry labels are off, so only the list rows
        // name the slices.
        legend.setEnabled(false);

        reportChart.setDrawCenterText(false);
        reportChart.setData(data);

        reportChart.invalidate();

        // Long totals get a smaller font. For example, an 11-character formatted sum uses size 13,
        // while a 10-character sum keeps 18.
        String moneyEnd = DataUtility.formatNumber(sumSalary);
        int size = 18;
        if (moneyEnd.length() > 10) {
            size = 13;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总工钱");
        tvReportChartCenterDown.setText(moneyEnd);
        // Makes sure the root view is visible once data has been drawn.
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to mListener only while it is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener means no interaction is forwarded after the fragment leaves its
        // activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void initEvent() {
        // The arrows only move the selector. Data reloads come from onSelected below when it
        // reports a different month.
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
                // Year and month are both compared. For example, picking the month already shown
                // leaves isUpdate false and skips the query.
                boolean isUpdate = false;
                if (calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR)
                        || calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH)) {
                    isUpdate = true;
                }

                // The day is kept, limited to the last day of the new month.
                TimeUtility.setDate(calendarCur, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH));

                // calendarCur is updated before this check, so updateData loads the newly chosen
                // month.
                if (isUpdate) {
                    updateData();
                }
            }
        });
    }

    /**
     * Adapter for the per-entry rows under the chart header; it keeps its own reference to a list
     * of ChartData.
     */
    class ListViewAdapter extends BaseAdapter {
        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> rData) {
            this.rData = rData;
        }

        /**
         * Copies into the held list instead of replacing it, then asks the list to redraw. The
         * argument must not be the held list itself, because clear would empty it before addAll.
         */
        public void setrData(ArrayList<ChartData> rData) {
            this.rData.clear();
            this.rData.addAll(rData);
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
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated with a holder stored in its tag; a recycled row reuses that
            // tag, so views are looked up once per row.
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChartData chartData = rData.get(position);

            // The price model is looked up for every row; only its unit name is used, and only
            // when hours are nonzero.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());

            // The icon and hours use the entry's color, the same color as its slice in the chart.
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());

            holder.typeDesc.setText(chartData.getTypeDesc());

            // A multiple whose formatted text is "0" is hidden; otherwise it is shown as "(x" plus
            // that text plus ")".
            if (!DataUtility.formatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + DataUtility.formatNumber(chartData.getMultiple()) + ")");
            } else {
                holder.multiple.setText("");
            }
            if (!DataUtility.formatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
            } else {
                // A zero pay clears both the amount and its unit label.
                holder.money.setText("");
                holder.money_unit.setText("");
            }
            if (!DataUtility.formatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText(DataUtility.formatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }


            // The listener is set on every bind so it captures this row's position. It reads the
            // fragment's chartDataList and opens the detail screen with the entry's uuid, sums,
            // the current month's time and fixed title and unit labels.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", "总工作量");
                    intent.putExtra("unit", "小时");
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views; the constructor fills them through the ViewBinding class for this
         * holder.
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
