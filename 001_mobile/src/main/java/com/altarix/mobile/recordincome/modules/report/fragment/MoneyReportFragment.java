/*
 * Builds a monthly money report for price models of type "4": a donut chart of each item's salary
 * share, a total amount, a day count, and a per-item list. The arrow buttons and the month
 * selector lead to onSelected, which copies the chosen month into calendarCur and calls updateData
 * only when the month changed. updateData resets the totals and asks DCCommonMethod.findWOTDays
 * for the day count. It also builds chart rows in a SingleTask, then shows either the list with
 * its chart header (initDataView, then chartInit) or the no-data layout. The callbacks and row
 * clicks share the fields calendarCur, chartDataList, isAnim and sumDay, and a
 * PriceModelChangedEvent runs the same refresh once the view exists.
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

public class MoneyReportFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; they must stay identical in
     * both places.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    /**
     * Month being reported. Only its year and month are changed after creation, by onSelected;
     * updateData and row clicks read it.
     */
    public Calendar calendarCur;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    /**
     * Replaced, not mutated, by each SingleTask run; onOperatedEnd, initDataView and row clicks
     * read whatever list the last run assigned.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    /**
     * Kept across refreshes: when the query returns null or reading the count fails, the value
     * from the previous call is shown again.
     */
    private int sumDay = 0;
    /**
     * Set only when the selected month actually changes, and cleared in chartInit after one
     * animation, so data edits redraw without animating.
     */
    private boolean isAnim = false;
    /**
     * Becomes true at the end of onCreateView, after ButterKnife has bound the views; event-driven
     * refreshes wait for it.
     */
    private boolean isInit = false;
    protected TextViewFontIcon reportChartRightIcon;
    protected PieChart reportChart;
    protected LinearLayout reportChartRightButton;
    protected RelativeLayout reportMainContent;

    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    private OnFragmentInteractionListener mListener;
    private View chartView;
    private long mCurrentTimeMillis;
    private String mParam2;
    private ListViewAdapter mAdapter;
    private View mGroup;

    public MoneyReportFragment() {
    }

    /**
     * Stores the time under "time" and param2 under "param2". onCreate reads them back, while the
     * displayed month itself starts from TimeUtility.getToday().
     */
    public static MoneyReportFragment newInstance(long currentTimeMillis, String param2) {
        MoneyReportFragment fragment = new MoneyReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, currentTimeMillis);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDetach, so onPriceModelChanged can fire before the
        // view exists; the isInit check covers that window.
        EventCenter.register(this);
        calendarCur = TimeUtility.getToday();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The init calls below depend on this order: ButterKnife must bind before initView adds
        // the header to the bound ListView, and initChart calls updateData, which writes to views
        // created in initView.
        mGroup = inflater.inflate(R.layout.fragment_money_report, container, false);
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
        //设置当前时间 4 是加班
        tvOverworkReportCurrentMonth.setData("4", calendarCur);
        updateData();
    }

    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH is zero-based, so the +1 is needed: month index 0 gives "1月", index 11
        // gives "12月".
        return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {
        // The chart layout is inflated on its own and added as a ListView header, so it scrolls
        // with the rows; the header is added before initDataView first calls setAdapter.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The right-hand button of the chart header is hidden, and nothing else in this code shows
        // it again.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        //添加头部
        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        // 上一个月的点击事件
        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                tvOverworkReportCurrentMonth.switchToLastMonth();
            }
        });
        // 下一个月点击事件
        tvOverworkReportNextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                tvOverworkReportCurrentMonth.switchToNextMonth();
            }
        });
        tvOverworkReportCurrentMonth.setTextColor(Color.BLACK);
        // The arrow clicks only move the selector; the month reaches this fragment through this
        // listener, which gets the start of the chosen period.
        tvOverworkReportCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar calendarStart, Calendar calendarToday) {
                boolean isUpdate = false;
                // Only the year and month are compared, so reselecting the current month neither
                // reloads nor animates.
                if (calendarCur.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH) != calendarStart.get(Calendar.MONTH)) {
                    isUpdate = true;
                    isAnim = true;
                }
                // Only month and year are copied, with the day set to 1 so that a short month
                // cannot roll over. The time fields of calendarCur stay as they were.
                calendarCur.set(Calendar.DAY_OF_MONTH, 1);
                calendarCur.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));
                if (isUpdate) updateData();
            }
        });
    }

    /**
     * Runs on first view creation, on a month change and on price model change events. Resetting
     * both totals and the chart centre text to "0" first keeps the previous month's figures from
     * showing while the two asynchronous results arrive.
     */
    public void updateData() {
        // 默认工资
        tvOverworkReportSumSalary.setText("0");
        // 默认天数
        tvOverworkReportSumDay.setText("0");
        // 默认应得现金
        tvReportChartCenterDown.setText("0");
        //更新文字
        tvOverworkReportCurrentMonth.setData("4", calendarCur);
        // The same priceModels list feeds both the day-count query and the chart computation, so
        // both results describe the same set of models.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("4", 0);
        // 计算出加班天数
        DCCommonMethod.findWOTDays(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel dbModel) {
                if (dbModel != null) {
                    try {
                        // The day count is read from the column named "count(*)" in the first row
                        // the query returns.
                        sumDay = dbModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumDay));
            }

            @Override
            public void onFailure(Exception ex) {
            }
        });

        // runOperate only assigns chartDataList; all view changes wait for onOperatedEnd, which
        // decides between list and no-data layout from the list alone.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // 通过加班model数组对象获取当月总加班费
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // If runOperate threw before assigning, chartDataList still holds the previous
                // result, and this check acts on that list.
                if (chartDataList != null && chartDataList.size() != 0) {
                    initDataView();
                    //显示Listview，隐藏无数据布局
                    lvOverworkReport.setVisibility(View.VISIBLE);
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                } else {
                    //隐藏Listview，显示无数据布局
                    lvOverworkReport.setVisibility(View.GONE);
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Hides the chart and centre texts until chartInit has set new data, and sums salary over all
     * rows. Example: rows of 300 and 100 give a total of 400, which goes both to the summary field
     * and to the chart centre.
     */
    private void initDataView() {
        // 隐藏原有视图层
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        // 初始化数据
        double sumSalary = 0;
        double sumHour = 0;
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
            sumHour += data.getSumHour();
        }
        // 设置应得工资
        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumSalary));
        // The adapter is built once and then refilled through setrData. setAdapter is still called
        // every time, which makes the ListView rebuild its rows.
        if (mAdapter == null) {
            mAdapter = new ListViewAdapter(chartDataList);
        } else {
            mAdapter.setrData(chartDataList);
        }
        lvOverworkReport.setAdapter(mAdapter);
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
        // Copies the rows into a new list so that adding the placeholder never changes the
        // caller's list.
        final ArrayList<ChartData> rData = new ArrayList<>();
        //如果没有数据则模拟一个空数据，占整个图，以表示无数据；
        if (chartDataList == null || chartDataList.size() == 0) {
            final ChartData d = new ChartData();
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
        // With percent values, slice sizes follow each row's share of the total: salaries of 300
        // and 100 become 75% and 25% of the ring.
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5.f, 0.f, 5.f, 0.f);
        reportChart.setDragDecelerationFrictionCoef(0.95f);

        reportChart.setDrawHoleEnabled(true);
        reportChart.setHoleColor(Color.WHITE);
        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);
        // This call comes after the setHoleRadius(63f) above, so 58f is the radius the chart ends
        // up with.
        reportChart.setHoleRadius(58f);
        reportChart.setRotationAngle(0);
        reportChart.setHighlightPerTapEnabled(true);
        //去掉图例描述
        reportChart.setDescription("");
        reportChart.setDescriptionTextSize(100f);
        reportChart.setDrawCenterText(false);
        reportChart.setTransparentCircleRadius(10f);
        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);
        //如果是编辑数据之类操作，由于不改变主界面，所以不需要动画，提高性能。
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }
        final ArrayList<PieEntry> yVals = new ArrayList<>();
        final ArrayList<Integer> colors = new ArrayList<>();
        final ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < rData.size(); i++) {
            final ChartData d = rData.get(i);
            // Each entry's data object is its row index i, which matches its position in rData and
            // colors.
            yVals.add(new PieEntry((float) d.getSumSalary(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }
        final PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);

        // Values and entry labels are both off, and the legend below is disabled. The chart
        // therefore shows only coloured slices, and the list rows carry the text.
        set.setDrawValues(false);
        set.setSelectionShift(0f);
        set.setColors(colors);

        final PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        final Legend legend = reportChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();

        final String moneyEnd = AsdUtility.getFormatNumber(sumSalary);
        int size = 18;
        // The centre amount shrinks from size 18 to 13 once the formatted string is longer than 10
        // characters; an 11-character string gets 13.
        if (moneyEnd.length() > 10) {
            size = 13;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总金额");
        tvReportChartCenterDown.setText(moneyEnd);
        // mGroup is the root view inflated in onCreateView.
        mGroup.setVisibility(View.VISIBLE);
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while mListener is null; onDetach sets it back to null.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(PriceModelChangedEvent event) {
        // Events that arrive after onCreate but before onCreateView are dropped, because the bound
        // views do not exist yet.
        if (isInit) updateData();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Each row shows one ChartData: its name, an optional multiple, and its salary. The time
     * fields are always blank. Clicking a row opens ReportItemDetailActivity for that row's
     * price_uuid.
     */
    class ListViewAdapter extends BaseAdapter {
        private ArrayList<ChartData> rData;

        /**
         * Holds the passed list itself, not a copy, so the first setrData clears and refills the
         * list object passed in here.
         */
        ListViewAdapter(ArrayList<ChartData> param) {
            rData = param;
        }

        public void setrData(ArrayList<ChartData> param) {
            // Clears before adding, so rows from the previous month never remain;
            // notifyDataSetChanged then lets the ListView re-read getCount and getView.
            rData.clear();
            rData.addAll(param);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rData == null ? 0 : rData.size();
        }

        @Override
        public Object getItem(int i) {
            return rData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag, so every field must be set again
            // for each position.
            if (v == null) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                v = li.inflate(R.layout.report_list_item, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final ChartData chartData = rData.get(position);
            DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());
            // The multiple label appears only when its formatted value is not "0". For example, a
            // formatted value of "1.5" shows "(x1.5)", and a zero multiple leaves the label empty.
            if (!AsdUtility.getFormatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x" + AsdUtility.getFormatNumber(chartData.getMultiple()) + ")");
            } else {
                holder.multiple.setText("");
            }

            // The time fields are always blanked, because this report shows money, not hours.
            holder.time.setText("");
            holder.time_unit.setText("");
            // A salary that formats to "0" shows an empty amount and clears money_unit, instead of
            // printing 0.
            if (!AsdUtility.getFormatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(AsdUtility.getFormatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }
            v.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // The row is read from chartDataList at click time, and position is captured
                    // when the row is bound; after a refresh, the list holds the new month's rows.
                    final ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    //传入price_uuid
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary", chartData.getSumSalary());
                    // The detail screen gets sum_hour as 0, with the title "天数" (days) and the
                    // unit "天" (day), so it presents counts in days, not hours.
                    intent.putExtra("sum_hour", 0);
                    // The reported month is passed as a millisecond timestamp taken from
                    // calendarCur.
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title", "天数");
                    intent.putExtra("unit", "天");
                    getActivity().startActivity(intent);
                }
            });
            return v;
        }

        /**
         * Caches the bound child views of one row so that recycled rows skip ButterKnife binding.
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

}
