/*
 * Shows a monthly report for the price models DataCenter returns for key "6": a total, a day
 * count, and a per-model list headed by a pie chart. onCreateView binds the views, adds the chart
 * as the list header, wires month switching and then loads data through updateData. updateData
 * runs again when the selected month changes or when a GlobalDataChangedEvent arrives. It resets
 * the totals, counts days through a callback and builds chart data in a single task, whose end
 * step shows either the empty layout or the list, chart and sum through initDataView. calendarCur
 * is the month state shared by the loaders and by the row click intents.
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
import org.xutils.db.table.DbModel;

public class NoteReportFragment extends BaseReportFragment {

    /**
     * Argument keys that newInstance uses to write the fragment's Bundle and onCreate uses to read
     * it.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String TIME = "time";
    /**
     * Set from the TIME argument in onCreate; it stays 0 when no arguments were supplied.
     */
    private long mCurrentTimeMillis;
    private String mParam2;
    private View mGroup;

    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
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
     * Each background load replaces this list. After each load the adapter holds the same entries
     * in the same order, which the row click handler relies on.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();

    private double sumHour = 0;
    /**
     * Day count shown in tvOverworkReportSumDay. It is kept across loads rather than reset.
     */
    private int sumDay = 0;

    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;

    /**
     * Header view inflated in initView; it holds the pie chart and its center texts.
     */
    private View chartView;
    private ListViewAdapter mAdapter;

    private OnFragmentInteractionListener mListener;
    /**
     * Set when the user picks a different month and cleared by chartInit after it starts the
     * animation, so only month changes animate the chart.
     */
    private boolean isAnim = false;
    /**
     * Becomes true only after onCreateView has bound all views, so onPriceModelChanged does not
     * reload before the views exist.
     */
    private boolean isInit = false;

    public NoteReportFragment() {
        // Required empty public constructor
    }

    /**
     * Packs time and param2 into the arguments so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static NoteReportFragment newInstance(long time, String param2) {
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
        // Registered here and unregistered in onDetach, so events can arrive from creation until
        // detach, including before the view exists.
        EventCenter.register(this);
        // Starts on the current month; month switches then change it in place.
        calendarCur = Calendar.getInstance();

        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.report_note, container, false);
        // The bound fields must exist before the init steps run. initView must also come before
        // initChart, because updateData writes to header views that initView looks up.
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
        // Gives the month selector calendarCur and the same "6" key that updateData passes to
        // getAllPriceModels.
        tvOverworkReportCurrentMonth.setData("6", calendarCur);
        updateData();
    }

    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH counts from 0, hence the +1: a calendar set to March yields 3.
        return (calendarCur.get(Calendar.YEAR)) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {
        // Inflated without a parent and then added as a list header, so the chart scrolls with the
        // rows; the right-hand button is hidden for this report.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);

        // The header is added once here, before initDataView sets any adapter.
        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        // The arrows only call the selector; this fragment reloads only from the onSelected
        // listener below.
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
                // Only a change of year or month reloads: picking the same month again leaves the
                // data and the animation flag untouched.
                if (calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH)) {
                    isUpdate = true;
                    isAnim = true;
                }
                // Only month and year are copied; the day of calendarCur is set to the first
                // so it cannot roll over when it does not exist in the new month.
                calendarCur.set(Calendar.DAY_OF_MONTH, 1);
                calendarCur.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));

                // updateData runs only after calendarCur has moved, since both loaders read it.
                if (isUpdate) {
                    updateData();
                }
            }
        });
    }

    public void updateData() {
        // The totals show 0 until the asynchronous results below replace them.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        tvOverworkReportCurrentMonth.updateText();
        // The day count and the chart load below share one list of price models.
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("6", 0);

        // Counts the days in calendarCur's month for these models; the count comes back in the
        // count(*) column of the returned row.
        DCCommonMethod.getMonthSumDay(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel dbModel) {
                // A null row or a failed read leaves sumDay unchanged, and that earlier value is
                // what gets shown.
                if (dbModel != null) {
                    try {
                        sumDay = dbModel.getInt("count(*)");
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
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // Swaps chartDataList for the newly built list; the end step decides what to show
                // from it.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception exception) {
                // A null or empty result hides the list, including its chart header, and shows the
                // no-data layout; the sum text keeps the 0 set above.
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
        // Chart and center texts stay hidden while the data is rebuilt; chartInit makes them
        // visible again.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        // Local total of the entries' hours: entries of 2 and 3.5 give 5.5, shown both here and in
        // the chart center.
        double sumHour = 0;
        for (ChartData data : chartDataList) {
            sumHour += data.getSumHour();
        }
        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumHour));
        // The first load wraps chartDataList itself. Later loads copy the new entries into the
        // adapter's list through setrData, which also notifies the list.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        lvOverworkReport.setAdapter(mAdapter);
        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        chartInit(chartDataList, sumHour);
    }

    private void chartInit(ArrayList<ChartData> chartDataList, double sumHour) {
        ArrayList<ChartData> rData = new ArrayList<>();
        // An empty input is replaced by a single placeholder entry; otherwise the entries are
        // copied into rData, so the chart works on its own list.
        if (chartDataList == null || chartDataList.size() == 0) {
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(6643551);
            rData.add(d);
        } else {
            rData.addAll(chartDataList);
        }
        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);
        reportChart.setHoleRadius(63f);
        // Slices are scaled to percentages of the total, but setDrawValues below turns their value
        // labels off.
        reportChart.setUsePercentValues(true);

        reportChart.setExtraOffsets(5, 0, 5, 0);

        reportChart.setDragDecelerationFrictionCoef(0.95f);

        reportChart.setDrawHoleEnabled(true);
        reportChart.setHoleColor(Color.WHITE);

        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);

        // This later call sets the hole radius that takes effect: 58 rather than the 63 set above.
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
        // Animates only on the first draw after a month change, then clears the flag so that
        // event-driven reloads redraw without animation.
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Each entry's hour total becomes a slice with its index as data. colors is filled in the
        // same order, so slice i gets entry i's color.
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet dataSet = new PieDataSet(yVals, "report");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);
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
        // The legend is configured but then disabled; the list rows below show each entry with its
        // slice color.
        l.setEnabled(false);
        reportChart.setDrawCenterText(false);

        reportChart.setData(data);
        reportChart.invalidate();

        // The center font shrinks for long totals: a formatted total of 11 or more characters uses
        // size 13, and anything up to 10 characters uses 18.
        String moneyEnd = DataUtility.formatNumber(sumHour);
        if (moneyEnd.length() > 10) {
            int size;
            size = 13;
            tvReportChartCenterDown.setTextSize(size);
        } else {
            int size = 18;
            tvReportChartCenterDown.setTextSize(size);
        }
        tvReportChartCenter.setText("总条数");
        tvReportChartCenterDown.setText(moneyEnd);
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards uri only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onCreate.
        EventCenter.unRegister(this);
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Delivered on the main thread, so updateData can touch views directly. Until onCreateView
     * finishes, isInit skips the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(GlobalDataChangedEvent event) {
        if (isInit) {
            updateData();
        }
    }

    /**
     * Adapter over the per-model chart entries, with one row per entry below the chart header.
     */
    class ListViewAdapter extends BaseAdapter {

        private ArrayList<ChartData> rData;

        ListViewAdapter(ArrayList<ChartData> data) {
            rData = data;
        }

        public void setrData(ArrayList<ChartData> data) {
            // Clears and refills the list the adapter already holds instead of replacing it. data
            // must not be that same list, or clear would empty it before the copy.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles rows: a new row is inflated and its holder stored as the tag, while a
            // reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChartData chartData = rData.get(position);
            // Looked up by the entry's price uuid to supply the unit name shown next to the count.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());

            holder.typeDesc.setText(chartData.getTypeDesc());
            holder.multiple.setText("");
            // A total that formats to "0" blanks the count and its unit. money, money_unit and
            // multiple are cleared for every row in this report.
            if (DataUtility.formatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText("");
                holder.time_unit.setText("");
            } else {
                holder.time.setText(DataUtility.formatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            }
            holder.money.setText("");
            holder.money_unit.setText("");
            // A new listener is set on every bind so that position matches the row's current
            // entry. position is the adapter position, which excludes the list header.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // Reads from the fragment's chartDataList, which holds the same entries as
                    // rData after each load.
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    intent.putExtra("sum_hour", chartData.getSumHour());
                    // The detail screen receives the selected month as calendarCur's time in
                    // milliseconds, along with the row's uuid and totals.
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", "总条数");
                    intent.putExtra("unit", "条");
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, bound once when the row is first inflated.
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
