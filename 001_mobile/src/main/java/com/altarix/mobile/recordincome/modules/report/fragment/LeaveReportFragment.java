/*
 * Shows a monthly report with a month selector, summed totals, a pie chart header and a list of
 * per-category rows. onCreate reads the arguments and registers for events. onCreateView binds the
 * views, builds the chart header, wires month navigation and calls updateData. updateData fetches
 * price models, computes chartDataList in a SingleTask, and then either shows the no-data layout
 * or calls initDataView, which fills the totals and adapter and hands off to chartInit to draw the
 * pie. calendarCur (the selected month), chartDataList and the isAnim and isInit flags are the
 * state these steps share.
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

public class LeaveReportFragment extends BaseFragment {

    /**
     * Log tag used by onResume.
     */
    private static final String TAG = "LeaveReportFragment";

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    private long mCurrentTimeMillis;
    private String mParam2;

    /**
     * Used by onButtonPressed only when non-null, and reset to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Root view inflated in onCreateView; chartInit sets it visible once a chart has been drawn.
     */
    private View mGroup;
    //图表数据结构
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    /**
     * These chart header views are found by findViewById in initView, not by ButterKnife, because
     * they live in chartView, a separately inflated layout and not in mGroup.
     */
    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;

    /**
     * Created on the first non-empty result and reused on later refreshes through setrData.
     */
    private ListViewAdapter mAdapter;

    private double sumHour = 0;
    private int sumDay = 0;
    protected LinearLayout reportChartRightButton;
    private View chartView;
    /**
     * Selected month, created in onCreate as the current time. It is read by the background task,
     * the month selector and the row click intent.
     */
    public Calendar calendarCur;

    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumSalary;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    /**
     * Set only when the selected month changes. chartInit plays the animation once and then clears
     * it, so event-driven refreshes of the same month redraw without animating.
     */
    private boolean isAnim = false;
    /**
     * Set at the end of onCreateView so that onPriceModelChanged does not call updateData before
     * the bound views exist.
     */
    private boolean isInit = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LeaveReportFragment.
     */
    public static LeaveReportFragment newInstance(long time, String param2) {
        // The values go into the arguments Bundle, which the platform keeps when the fragment is
        // recreated, so onCreate can read them back.
        LeaveReportFragment fragment = new LeaveReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onPriceModelChanged receive events. It is paired with unRegister in
        // onDetach.
        EventCenter.register(this);
        // Must be created here because onCreateView's initChart and updateData use it immediately.
        calendarCur = Calendar.getInstance();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mGroup = inflater.inflate(R.layout.fragment_leave_report, container, false);
        // Binding must come before the init calls below, because they use the bound views.
        ButterKnife.bind(this, mGroup);
        initVariable();
        // initView adds the list header before initChart reaches setAdapter, matching the older
        // ListView rule that headers be added before the adapter is set.
        initView();
        initEvent();
        initChart();
        isInit = true;
        return mGroup;
    }

    private void initVariable() {
    }

    private void initChart() {
        // Gives the selector the current month; updateData then repeats this call for every
        // refresh.
        tvOverworkReportCurrentMonth.setData("5", calendarCur);//更新月份选择器
        updateData();
    }

    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH is zero-based, so one is added: a calendar in March has MONTH 2 and
        // yields the year followed by 年3月.
        return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
    }

    private void initView() {
        // The chart layout is inflated on its own, with no parent, and attached below as a list
        // header, so it scrolls together with the rows.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        // The right button in the chart header is hidden for this report.
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);

        lvOverworkReport.addHeaderView(chartView);
    }

    private void initEvent() {
        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // The arrows only move the selector; the reload happens in the onSelected callback
                // below.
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
                // Only year and month are compared, so picking another day in the same month does
                // not reload. For example, a calendarCur of 15 March and a selection in March
                // leaves isUpdate false, while a selection in April sets both flags.
                boolean isUpdate = false;
                if (calendarCur.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR) ||
                        calendarCur.get(Calendar.MONTH) != calendarStart.get(Calendar.MONTH)) {
                    isUpdate = true;//比较是否更新数据
                    isAnim = true;
                }
                // The day is reset to 1 before the month changes so that a lenient Calendar cannot
                // roll over. On 31 January, setting the month to February directly would land in
                // early March.
                calendarCur.set(Calendar.DAY_OF_MONTH, 1);
                calendarCur.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));
                // The comparison above must run before these sets; otherwise calendarCur would
                // already match and nothing would reload.
                if (isUpdate) {
                    updateData();
                }
            }
        });
    }

    public void updateData() {
        // Totals are reset to "0" before the asynchronous reload, so the previous month's numbers
        // are not shown while the new data is being computed.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");

        tvOverworkReportCurrentMonth.setData("5", calendarCur);//更新月份选择器
        // Price models are read on the calling thread before the task starts and captured as a
        // final local for runOperate.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("5", 0);//缓存priceModels
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
                // Replaces the chartDataList field rather than filling it, using calendarCur as it
                // stands when the task runs.
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // A null or empty result hides the list, including its chart header, and shows the
                // no-data layout instead.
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

    //初始化数据视图
    private void initDataView() {
        // The chart views are hidden while totals and adapter are updated; chartInit makes them
        // visible again after setting the data.
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);
        double sumSalary = 0;
        double sumDay = 0;
        // Sums over every entry. For example, entries with salaries 100 and 50 and hours 2 and 1.5
        // give 150 and 3.5.
        for (ChartData data : chartDataList) {
            sumSalary += data.getSumSalary();
            sumDay += data.getSumHour();
        }
        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumSalary));
        tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumDay));
        //考勤记录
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

        //图表数据
        chartInit(chartDataList, sumSalary);
    }

    /**
     * Builds the pie from chartDataList. An empty or null list is replaced by one placeholder
     * entry, so rData always has at least one element.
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

        //0.饼图刷新
        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);
        // Hole radius is set again further down; the later value, 58, is the one in effect.
        reportChart.setHoleRadius(63);
        // The chart works on proportions of the total rather than raw values.
        reportChart.setUsePercentValues(true);//使用百分比，可根据getValueFormatter获得value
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

        // Animates only after a month switch, then clears the flag so the next refresh without a
        // month change draws immediately.
        if (isAnim) {
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        //1. data符值
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Each entry becomes one slice. Its size is getSumHour, its label is getTypeDesc, and its
        // colour is getColor. The index i is stored as the entry's data, and colors stays in the
        // same order, so slice i gets colour i.
        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            yVals.add(new PieEntry((float) d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        //数据集dataset
        PieDataSet dataSet = new PieDataSet(yVals, "report");
        dataSet.setSliceSpace(0f);
        dataSet.setDrawValues(false);//不显示百分比
        //扇区选择偏移量
        dataSet.setSelectionShift(0f);
        //饼图扇区颜色
        dataSet.setColors(colors);

        // The value formatter and text styling apply to slice values, which setDrawValues(false)
        // above keeps from being drawn.
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        //图例
        Legend l = reportChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // 禁用图例
        l.setEnabled(false);

        reportChart.setDrawCenterText(false);
        // Setting data does not redraw by itself; invalidate forces the chart to draw the new
        // data.
        reportChart.setData(data);
        reportChart.invalidate();
        String moneyEnd = AsdUtility.getFormatNumber(sumSalary);
        // The centre text shrinks from 18 to 13 when the formatted total has more than 10
        // characters. A 10-character string keeps 18, and an 11-character one gets 13.
        int size = 18;
        if (moneyEnd.length() > 10) {
            size = 13;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总共扣除工资");
        tvReportChartCenterDown.setText(moneyEnd);//组装中心文部
        mGroup.setVisibility(View.VISIBLE);
    }


    /**
     * Forwards the uri to mListener when one is set and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

   @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters at detach so no further events reach this fragment, then drops the listener
        // reference.
        EventCenter.unRegister(this);
        mListener = null;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread. The isInit guard skips refreshes that
     * arrive before the views are created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(PriceModelChangedEvent event) {
        if (isInit) {
            updateData();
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

    /**
     * Supplies one row per chart entry under the chart header, using the ViewHolder pattern.
     */
    class ListViewAdapter extends BaseAdapter {

        private ArrayList<ChartData> rData;

        /**
         * Keeps the passed list itself, not a copy.
         */
        ListViewAdapter(ArrayList<ChartData> data) {
            this.rData = data;
        }

        /**
         * Replaces the contents in place, then notifies the ListView so visible rows rebind.
         */
        public void setrData(ArrayList<ChartData> data) {
            this.rData.clear();
            this.rData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is treated as zero rows.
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
            final ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if(convertView == null) {
                convertView = (LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item,null));
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            ChartData chartData = rData.get(position);
            // The price model is looked up by the entry's uuid to supply the unit name shown next
            // to the time.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(rData.get(position).getColor());
            holder.time.setTextColor(rData.get(position).getColor());
            holder.typeDesc.setText(rData.get(position).getTypeDesc());
            // Each number is checked by its formatted text. A value that formats as "0" is
            // blanked; otherwise, for example, the multiple appears as "(x" plus the formatted
            // value plus ")".
            if (!AsdUtility.getFormatNumber(chartData.getMultiple()).equals("0")) {
                holder.multiple.setText("(x"+AsdUtility.getFormatNumber(chartData.getMultiple())+")");
            } else {
                holder.multiple.setText("");
            }
            if (!AsdUtility.getFormatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText(AsdUtility.getFormatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }
            if (!AsdUtility.getFormatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(AsdUtility.getFormatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            // A new listener is attached on every bind so the captured position matches the row
            // currently shown. It reads the fragment's chartDataList at click time.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid",chartData.getPrice_uuid());
                    intent.putExtra("sum_salary",chartData.getSumSalary());
                    intent.putExtra("sum_hour",chartData.getSumHour());
                    // Passes the selected month's time, which has its day set to 1 once the
                    // selector has reported a month change.
                    intent.putExtra("time", calendarCur.getTimeInMillis());

                    // Title and unit are fixed strings for this report type, not values taken from
                    // the price model.
                    intent.putExtra("title", "天数");
                    intent.putExtra("unit", "天");

                    getActivity().startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Holds the row's views, bound once by ButterKnife when the row is inflated and reused on
         * every later bind.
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

            ViewHolder (View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
