/*
 * Builds a report screen for one period that totals pay, hours and days and breaks them down per
 * price entry. onCreate fixes the period in calendarCur, and onCreateView builds the views, puts
 * the pie-chart layout in as the list's header and then calls updateData. updateData clears the
 * totals and starts two lookups that both use calendarCur and the same priceModels list: a day
 * count that fills the day total, and a SingleTask whose runOperate fills chartDataList and whose
 * onOperatedEnd shows either the empty layout or the data. initDataView sums the rows, binds
 * ListViewAdapter and calls chartInit to draw the pie. Tapping a row opens
 * ReportItemDetailActivity for that row's price entry and the same period.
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

public class HourReportFragment extends BaseFragment {

    /**
     * Fragment initialization parameters, matching the factory method
     */
    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";
    private long mCurrentTimeMillis;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    public Calendar calendarCur;
    /**
     * Use this method to create a new instance of the fragment
     */
    public static HourReportFragment newInstance(long time, String param2) {
        HourReportFragment fragment = new HourReportFragment();
        Bundle args = new Bundle();
        args.putLong(TIME, time);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HourReportFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // calendarCur starts at the current time, or at the passed time when one is given, and is
        // the period used by both queries and by the detail screen.
        calendarCur = Calendar.getInstance();
        if (getArguments() != null) {
            mCurrentTimeMillis = getArguments().getLong(TIME);
            // A stored 0 counts as "no time given", so calendarCur keeps the
            // Calendar.getInstance() value taken just above.
            if (mCurrentTimeMillis != 0) {
                calendarCur.setTimeInMillis(mCurrentTimeMillis);
            }
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGroup = inflater.inflate(R.layout.fragment_hour_report, container, false);
        // Binding must come before initView, because initView adds the header to lvOverworkReport,
        // which only exists once ButterKnife has filled it. initView must also run before
        // initChart, because updateData writes to tvReportChartCenterDown, which initView looks
        // up.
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
        updateData();
    }

    protected PieChart reportChart;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected RelativeLayout reportMainContent;
    private View chartView;


    private void initView() {
        // The chart layout is inflated with no parent because it is not placed directly. It
        // becomes a header of the list, so it scrolls together with the rows and is hidden
        // whenever the list is hidden.
        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        // 饼状图
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        // 饼状图右上角的按钮
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);

        // 隐藏右上角的按钮
        reportChartRightButton.setVisibility(View.GONE);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);

        // The header is added here, before initDataView sets an adapter on this list.
        lvOverworkReport.addHeaderView(chartView);
    }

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
     * Each chart query replaces this list with its result. The row click handler reads rows from
     * this field, not from the adapter's own list.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();
    /**
     * Keeps the last count read. If a later query returns null or getInt throws, the previous
     * number is shown again. For example, it stays at 0 on the first load.
     */
    private int sumDay = 0;


    /**
     * update data
     */
    public void updateData( ) {
        // The visible totals go back to "0" before both lookups start, so figures from an earlier
        // period do not stay on screen while the new ones load.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        // The same price-model list feeds the day query and the chart query, so both totals cover
        // the same set of price entries.
        final ArrayList<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("2", 0);
        //查询出天数
        DCCommonMethod.findWOTDays(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                if(aModel != null){
                    try {
                        // The day total is the "count(*)" column of the returned row. If that read
                        // fails, sumDay keeps its old value, and that value is still written to
                        // the view below.
                        sumDay = aModel.getInt("count(*)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumDay));
            }
            @Override
            public void onFailure(Exception e) {}
        });
        // 查询出图表数据
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }
            @Override
            public void onOperatedEnd(Exception e) {
                // With no rows, hiding the list also hides its chart header, so only the no-data
                // layout shows.
                if(chartDataList == null || chartDataList.size() == 0){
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
    /**
     * 初始化数据视图
     */
    private void initDataView() {
        // The chart and its centre texts are hidden while the totals are computed. chartInit makes
        // them visible again once the new data is set.
        reportChart.setVisibility(View.GONE);// 饼图
        tvReportChartCenter.setVisibility(View.GONE); // 饼图文字
        tvReportChartCenterDown.setVisibility(View.GONE); // 饼图文字
        double sumSalary = 0.00;
        double sumHour = 0.00;
        // Both totals are plain sums over the rows. For example, salaries 100 and 50.5 with hours
        // 8 and 2 give 150.5 and 10.
        for (ChartData chartData : chartDataList){
            sumSalary += chartData.getSumSalary();
            sumHour += chartData.getSumHour();
        }
        tvOverworkReportSumSalary.setText(AsdUtility.getFormatNumber(sumSalary));
        tvOverworkReportSumHour.setText(AsdUtility.getFormatNumber(sumHour));

        // On the first load the adapter wraps chartDataList itself. On later loads setrData copies
        // the new rows into the list the adapter already holds.
        if(mAdapter == null){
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
        // 初始化图表
        chartInit(chartDataList, sumSalary);
    }

    class ListViewAdapter extends BaseAdapter{
        private ArrayList<ChartData> rData;
        ListViewAdapter(ArrayList<ChartData> data){
            rData = data;
        }

        /**
         * The adapter's list is emptied and refilled in place rather than replaced, and
         * notifyDataSetChanged then redraws the rows.
         */
        public void setrData(ArrayList<ChartData> rData) {
            this.rData.clear();
            this.rData.addAll(rData);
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
            ViewHolder holder = null;
            // A new row view is inflated only when there is none to recycle. Its ViewHolder is
            // kept in the view's tag so recycled rows skip the findViewById work.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
                holder  = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ChartData chartData = rData.get(position);
            // The price model is looked up by the row's uuid. Here it supplies only the unit name,
            // which is shown when the hours are non-zero.
            final PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());
            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());

            // Each check compares the formatted text with "0", so any value that formats as "0" is
            // treated as absent. For example, a multiple of 0 leaves the field empty, while 1.5
            // shows "(x" plus the formatted number plus ")".
            if(!AsdUtility.getFormatNumber(chartData.getMultiple()).equals("0")){// 有倍率
                holder.multiple.setText("(x"+AsdUtility.getFormatNumber(chartData.getMultiple())+")");
            } else {
                holder.multiple.setText("");
            }
            if(!AsdUtility.getFormatNumber(chartData.getSumSalary()).equals("0")){// 有工资
                holder.money.setText(AsdUtility.getFormatNumber(chartData.getSumSalary()));
            } else {
                // Without pay, both the amount and its unit are blanked.
                holder.money.setText("");
                holder.money_unit.setText("");
            }
            if(!AsdUtility.getFormatNumber(chartData.getSumHour()).equals("0")){// 有时间
                holder.time.setText(AsdUtility.getFormatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }

            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // The row is read again from chartDataList by position when the tap happens,
                    // so the latest query result is the one sent.
                    ChartData tempChartData = chartDataList.get(position);
                    Intent intent =new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", tempChartData.getPrice_uuid());
                    intent.putExtra("sum_salary", tempChartData.getSumSalary());
                    intent.putExtra("sum_hour", tempChartData.getSumHour());
                    // The detail screen gets calendarCur's time, so it reports on the same period
                    // as this screen.
                    intent.putExtra("time", calendarCur.getTimeInMillis());
                    intent.putExtra("title",  "总工作量");
                    intent.putExtra("unit",  "工");
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder{
            @BindView(R.id.report_list_item_icon)
            TextViewFontIcon reportListItemIcon;
            @BindView(R.id.typeDesc)
            TextViewCustomTF typeDesc;
            @BindView(R.id.multiple)
            TextViewCustomTF multiple;
            @BindView(R.id.money)
            TextViewCustomTF money;
            @BindView(R.id.money_unit)
            TextViewCustomTF money_unit;
            @BindView(R.id.time)
            TextViewCustomTF time;
            @BindView(R.id.time_unit)
            TextViewCustomTF time_unit;
            @BindView(R.id.report_list_item)
            LinearLayout reportListItem;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Sets the pie data from the rows and shows the pay total in the chart's centre. An empty or
     * null list is replaced by one grey placeholder row, so the data set always has at least one
     * entry.
     */
    private void chartInit(ArrayList<ChartData> chartDataList,  double sumSalary){
        ArrayList<ChartData> rData = new ArrayList<>();
        if(chartDataList == null || chartDataList.size() == 0){
            ChartData d = new ChartData();
            d.setSumSalary(1.00);
            d.setTypeDesc("");
            d.setColor(0x655F5F);
            rData.add(d);
        } else {
            rData.addAll(chartDataList);
        }
        reportChart.setVisibility(View.VISIBLE);// 饼图
        tvReportChartCenter.setVisibility(View.VISIBLE); // 饼图文字
        tvReportChartCenterDown.setVisibility(View.VISIBLE); // 饼图文字

        reportChart.setHoleRadius(63);// 设置饼图中间白色空心的大小
        reportChart.setUsePercentValues(true); // 启用画百分比标签
        reportChart.setExtraOffsets(5, 0, 5, 0);
        reportChart.setDragDecelerationFrictionCoef(0.95f);
        reportChart.setDrawHoleEnabled(true);// 画出饼图中间白色空心
        reportChart.setHoleColor(Color.WHITE);// 设置饼图中间白色空心的颜色
        reportChart.setTransparentCircleColor(Color.WHITE);
        reportChart.setTransparentCircleAlpha(110);
        // setHoleRadius is called twice, and this later value of 58 is the one that takes effect.
        reportChart.setHoleRadius(58f);// 设置饼图中间白色空心的大小
        reportChart.setRotationAngle(0); // 起始角度
        reportChart.setHighlightPerTapEnabled(true); // 突出点击
        reportChart.setDescription("");
        reportChart.setDescriptionTextSize(100f);
        reportChart.setDrawCenterText(false);
        reportChart.setTransparentCircleRadius(10f);
        reportChart.setRotationEnabled(false);// 禁止手动旋转
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);
        // The flag is cleared as soon as it is used, so each time it is set to true the entry
        // animation plays only once.
        if(isAnim){
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        ArrayList<PieEntry> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();


        for (int i = 0; i < rData.size(); i++) {
            ChartData d = rData.get(i);
            // Slice size comes from each row's hours, and the row index is stored as the entry's
            // data. With setUsePercentValues, hours of 8 and 2 make slices of 80% and 20%.
            yValues.add(new PieEntry((float) d.getSumHour(), i));
            xValues.add(d.getTypeDesc());
            colors.add(d.getColor());
        }

        PieDataSet set1 = new PieDataSet(yValues, "report");
        set1.setSliceSpace(0f);
        set1.setDrawValues(false);
        set1.setSelectionShift(0f);
        // Colours are added in the same order as the entries, so each slice gets its own row's
        // colour.
        set1.setColors(colors);
        PieData data = new PieData(set1);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        Legend l = reportChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is switched off, and the list rows below the chart show the type and colour
        // of each slice instead.
        l.setEnabled(false);

        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();

        String moneyEnd = AsdUtility.getFormatNumber(sumSalary);
        // Long totals get a smaller font. "1234567.89" has 10 characters and stays at 18, while
        // "12345678.90" has 11 and drops to 13.
        int size = (moneyEnd.length()) > 10 ? 13 : 18;
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总工钱");
        tvReportChartCenterDown.setText(moneyEnd);

        // The root view is made visible only after the chart has its data.
        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the uri to the host only when a listener has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach, so onButtonPressed does nothing after the fragment
        // leaves its host.
        mListener = null;
    }

    private View mGroup;
    private boolean isAnim = false;
    /**
     * isInit becomes true once onCreateView has bound the views and started the first load.
     */
    private boolean isInit = false;

    /**
     * Event Setter
     */
    private void initEvent() {
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
