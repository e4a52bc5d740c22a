/*
 * Shows a report for the date passed in the TIME argument: a day count, a salary total, a pie
 * chart and a list with one row for each ChartData entry. onCreateView binds the layout, adds the
 * inflated chart layout as the list header, and then calls updateData. updateData resets the
 * totals, reads one shared price-model list, requests the day count through a callback, and loads
 * chartDataList on a background SingleTask. When that task ends, the code shows either the no-data
 * layout or initDataView, which sums the salaries, fills the adapter and draws the chart through
 * chartInit. The chartDataList and calendarCur fields are shared by the loader, the adapter's
 * click handler and the detail-screen intent.
 */
package com.altarix.mobile.recordincome.modules.report.fragment;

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
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.modules.report.ReportItemDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.db.table.DbModel;

public class ContractReportFragment extends BaseFragment {
    /**
     * Bundle key for the report date in epoch milliseconds, written by newInstance and read back
     * in onCreate.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Report date that both queries in updateData use, and that each row click sends as the "time"
     * extra.
     */
    public    Calendar calendarCur;
    protected TextViewCustomTF  tvReportChartCenter;
    protected TextViewCustomTF  tvReportChartCenterDown;
    protected RelativeLayout    reportMainContent;
    protected LinearLayout      reportChartRightButton;
    protected TextViewFontIcon  reportChartRightIcon;
    protected PieChart          reportChart;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF            tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF            tvOverworkReportSumDay;
    @BindView(R.id.lv_overwork_report)
    ListView                    lvOverworkReport;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF            tvOverworkReportEmptyText;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout              rlOverworkReportNoDataLayout;

    private long                  mCurrentTimeMillis;
    private String                mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * The background task in updateData replaces this whole list. The row click handler indexes
     * this field, not the adapter's own list.
     */
    private ArrayList<ChartData>  chartDataList = new ArrayList<>();
    /**
     * Last day count read from the database. If the result model is null or getInt throws, the
     * value already held here is shown again, which is 0 on the first load.
     */
    private int                   sumDay = 0;
    /**
     * animateXY runs only while this is true. chartInit clears it after one animation, so a later
     * redraw does not animate again.
     */
    private boolean isAnim = false;
    private View                  chartView;
    /**
     * Created on the first successful load and reused for every refresh after it.
     */
    private ListViewAdapter       mAdapter;
    private View                  mGroup;

    /**
     * param1 is the report date in epoch milliseconds and becomes calendarCur in onCreate. param2
     * is stored under ARG_PARAM2.
     */
    public static ContractReportFragment newInstance(long param1, String param2) {
        ContractReportFragment fragment = new ContractReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // calendarCur starts at the current time. The TIME argument is kept in mCurrentTimeMillis
        // and sets this calendar.
        calendarCur = Calendar.getInstance();
        // Without arguments mCurrentTimeMillis stays 0 and calendarCur is left unchanged.
        if (getArguments() != null) {
            mCurrentTimeMillis  = getArguments().getLong(TIME);
            calendarCur.setTimeInMillis(mCurrentTimeMillis);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The order matters. ButterKnife must bind lvOverworkReport before initView adds the header to
     * it, and initView must find tvReportChartCenterDown before updateData writes to it.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        mGroup = inflater.inflate(R.layout.fragment_contract_report, container, false);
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
        // The chart layout is inflated without a parent and added as a list header, so it scrolls
        // with the rows. ListView expects headers to be added before setAdapter, which runs later
        // in initDataView.
        chartView               = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart             = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon    = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton  = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The chart's right-hand button is hidden in this report.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter     = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent       = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        lvOverworkReport.addHeaderView(chartView);
    }

    /**
     * 初始化组件之后要执行的方法
     */
    public void updateData() {
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        // The day-count query and the chart-data task both read this same price-model list.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("7", 0);
        // The day count comes back through this callback as the "count(*)" column of the first
        // matching row.
        DCCommonMethod.findWOTDays(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override public void onSuccess(DbModel aModel) {
                if (aModel != null ) {
                    try {
                        sumDay = aModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumDay));
            }

            // On failure the day total keeps the "0" set above.
            @Override public void onFailure(Exception ex) {
            }
        });

        // runOperate builds the chart data off the calling thread, and onOperatedEnd then picks
        // the layout. If runOperate throws, chartDataList keeps its previous contents and the
        // choice below uses those.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override public void runOperate() throws Exception {
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override public void onOperatedEnd(Exception ex) {
                // A null or empty result hides the list, header chart included, and shows the
                // no-data layout.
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

    /**
     * 初始化显示组件之后要显示的数据
     */
    private void initDataView() {
        // The chart and its centre labels are hidden here and made visible again by chartInit once
        // the chart is configured.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        double sumSalary = 0;

        // For two entries with 120.5 and 80, sumSalary becomes 200.5. That value is shown as the
        // total and passed on to chartInit.
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
        }

        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumSalary));
        // The first load builds the adapter on the chartDataList object itself. Later loads clear
        // and refill that same adapter list through setrData.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        // The adapter and item listener are set again on every refresh. Row clicks are handled by
        // each row's own click listener in getView.
        lvOverworkReport.setAdapter(mAdapter);
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        chartInit(chartDataList, sumSalary);
    }

    /**
     * 初始化饼状图
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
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
        reportChart.setHoleRadius(63f);
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5.f, 0.f, 5.f, 0.f);
        reportChart.setDragDecelerationFrictionCoef(0.95f);
        reportChart.setDrawHoleEnabled(true);
        reportChart.setHoleColor(Color.WHITE);
        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);
        // This is the later of the two setHoleRadius calls, so the hole ends at 58 percent of the
        // radius.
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
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            // Slice size comes from getSumSalary, matching the salary total in the centre text.
            // The index i is stored as the entry's data and matches the positions in
            // xVals and colors.
            yVals.add(new PieEntry((float) d.getSumSalary(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);
        // Slice values are not drawn and selectionShift is 0, so tapping a slice does not push it
        // outward.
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
        // The legend is turned off, so the alignment settings above have no visible effect.
        l.setEnabled(false);
        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();

        String moneyEnd = AsdUtility.getFormatNumber(sumSalary);
        // Long totals get a smaller font. A formatted total of 12 characters is shown at size 13,
        // and one of 4 characters at 18.
        int    size     = moneyEnd.length() > 10 ? 13 : 18;
        tvReportChartCenterDown.setTextSize(size);
        // Sets the centre caption above the amount; the caption means "total wages".
        tvReportChartCenter.setText("总工钱");
        tvReportChartCenterDown.setText(moneyEnd);
        // Makes the whole fragment view visible once the chart is filled.
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while mListener is null, and onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initEvent() {

    }

    /**
     * Adapter for the list rows. Positions count only data rows, because ListView offsets them
     * past the chart header.
     */
    class ListViewAdapter extends BaseAdapter {
        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> data) {
            this.rData = data;
        }

        /**
         * Clears the current list and copies in the new entries. Because clear runs first, passing
         * the adapter's own list would leave it empty.
         */
        public void setrData(ArrayList<ChartData> data) {
            this.rData.clear();
            this.rData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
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
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChartData chartData = rData.get(position);
            DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());

            // The row icon and time text take the entry's slice colour, which ties each row to its
            // pie slice.
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());
            // The multiplier is shown only when its formatted value is not "0". A multiple
            // formatting to "1.5" shows "(x1.5)", and zero shows nothing.
            if (!AsdUtility.getFormatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + AsdUtility.getFormatNumber(
                        chartData.getMultiple()) + ")");
            } else holder.multiple.setText("");
            // A salary that formats to "0" blanks both the amount and its unit.
            if (!AsdUtility.getFormatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(AsdUtility.getFormatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            // This report shows no time value, so both time fields are blanked on every bind.
            holder.time.setText("");
            holder.time_unit.setText("");
            // The listener captures position and reads chartDataList when clicked. It opens the
            // detail screen with the entry's price uuid and salary, hours set to 0, the report
            // date, and "天" (day) as the unit.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData     chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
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
         * Holds the child views of one row, bound once when the row is inflated.
         */
        class ViewHolder {
            @BindView(R.id.report_list_item)
            LinearLayout reportListItem;
            @BindView(R.id.report_list_item_icon)
            TextViewFontIcon reportListItemIcon;
            @BindView(R.id.time)
            TextViewCustomTF time;
            @BindView(R.id.time_unit)
            TextViewCustomTF time_unit;
            @BindView(R.id.money)
            TextViewCustomTF money;
            @BindView(R.id.money_unit)
            TextViewCustomTF money_unit;
            @BindView(R.id.typeDesc)
            TextViewCustomTF typeDesc;
            @BindView(R.id.multiple)
            TextViewCustomTF multiple;
            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
