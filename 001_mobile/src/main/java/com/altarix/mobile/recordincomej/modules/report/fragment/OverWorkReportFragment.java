/*
 * Shows the overtime report for one month: the salary, hour and day totals, a ring chart header
 * and a list with one row per price type. The month lives in the inherited calendarCur, changed by
 * the month picker and its arrows. updateData() is the single refresh path, and it runs at setup,
 * on becoming visible, on a month or group switch, and on a global data-change event. It counts
 * days through a callback and loads per-type chart data in a single task, whose end step fills the
 * totals, chart and adapter or shows the empty layout. The isInit flag keeps refreshes away until
 * onCreateView has created and bound the views.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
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

/**
 * 加班费统计
 */
public class OverWorkReportFragment extends BaseReportFragment {
    private static final String TAG = "OverWorkReportFragment";

    private static final String TIME = "time";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; the displayed month is taken from calendarCur instead.
     */
    private long mCurrentTimeMillis;

    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private ListViewAdapter mAdapter;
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
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.lv_overwork_report)
    ListView lvOverworkReport;

    /*
    chart数据来源
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();

    /**
     * Inflated by hand in initView and added as the list's header, so the chart scrolls with the
     * rows.
     */
    private View chartView;
    /**
     * Root view of the fragment layout; chartInit makes it visible once chart data is shown.
     */
    private View mGroup;

    /**
     * These header views come from chartView by findViewById, not from ButterKnife, because they
     * sit in the separately inflated chart layout.
     */
    protected RelativeLayout reportMainContent;
    protected TextViewFontIcon reportChartRightIcon;
    protected LinearLayout reportChartRightButton;
    protected TextViewCustomTF tvReportChartCenter;
    protected TextViewCustomTF tvReportChartCenterDown;
    protected PieChart reportChart;
    protected LinearLayout reportChartLeftButton;
    protected TextViewFontIcon reportChartLeftIcon;

    /**
     * Only overwritten when the count query returns a row, so it otherwise keeps the value from
     * the previous refresh.
     */
    private int sumDay = 0;//加班天数
    /**
     * Price-type group passed to getAllPriceModels; the two chart header arrows switch it between
     * 0 and 1.
     */
    private int belong_type = 0;

    private boolean isAnim = false;
    /**
     * Set at the end of onCreateView; the visibility hint and the event handler refresh only once
     * it is true.
     */
    private boolean isInit = false;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param time 用来传递时间信息.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OverWorkReportFragment.
     */
    public static OverWorkReportFragment newInstance(long time, String param2) {
        // Arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment.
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
        // Paired with the unregister in onDetach, so events reach this fragment from creation
        // until detach.
        EventCenter.register(this);
        // The report starts on today's month, whatever time was passed in the arguments.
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
        mGroup = inflater.inflate(R.layout.report_overwork, container, false);
        // Binding must come first, because every init step below uses the bound views.
        ButterKnife.bind(this, mGroup);
        initVariable();
        // initView has to run before initEvent, because initEvent attaches listeners to the header
        // icons that initView looks up.
        initView();
        initEvent();
        // initChart triggers the first updateData, so the adapter and header set up above must
        // already exist.
        initChart();
        isInit = true;
        return mGroup;

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 可见时刷新数据
        if(isVisibleToUser && isInit){
            // Skipped until onCreateView has bound the views; updateData touches them directly.
            updateData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the reference only; the screen changes on the next updateData, which pushes
     * calendarCur into the month picker.
     */
    @Override
    public void setCalendarCur(Calendar calendarCur) {
        this.calendarCur = calendarCur;
    }

    private void initVariable() {
    }

    private void initChart(){
        // Starts the picker at calendarCur with mode "1" before the first load.
        tvOverworkReportCurrentMonth.setData("1", calendarCur);
        updateData();
    }

    private void initView() {

        chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
        reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
        reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
        reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
        tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
        tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
        reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
        reportChartLeftIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_left_icon);
        reportChartLeftButton = (LinearLayout) chartView.findViewById(R.id.report_chart_left_button);
        // A header must be added before setAdapter so the ListView wraps the adapter with it.
        lvOverworkReport.addHeaderView(chartView);
        mAdapter = new ListViewAdapter();
        lvOverworkReport.setAdapter(mAdapter);
    }

    private void initEvent() {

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

        // The picker's text is drawn in opaque black.
        tvOverworkReportCurrentMonth.setTextColor(0xff000000);
        tvOverworkReportCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar calendarStart, Calendar calendarToday) {
                // A reload runs only when the picked year or month differs from calendarCur, so
                // picking the current month again does nothing.
                boolean isUpdate = false;
                if(calendarCur.get(Calendar.YEAR)!=calendarToday.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH)!=calendarToday.get(Calendar.MONTH)){
                    isUpdate = true;
                }
                // The day is kept, limited to the last day of the new month.
                TimeUtility.setDate(calendarCur, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH));

                if(isUpdate){
                    updateData();
                }
            }
        });

        // The right arrow switches from group 0 to group 1, reloads, and swaps which arrow is
        // shown, so only the arrow that leads to the other group stays visible.
        reportChartRightIcon.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if(belong_type==0){
                    belong_type=1;
                    updateData();
                    reportChartRightButton.setVisibility(View.GONE);
                    reportChartLeftButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The left arrow is the mirror step: it goes back from group 1 to group 0 and shows the
        // right arrow again.
        reportChartLeftIcon.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if(belong_type==1){
                    belong_type=0;
                    updateData();
                    reportChartLeftButton.setVisibility(View.GONE);
                    reportChartRightButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Refreshes the picker text, zeroes the totals, then starts two independent loads for the same
     * price models: a day count by callback and the chart data in a single task.
     */
    public void updateData() {
        tvOverworkReportCurrentMonth.setCalendarCur(calendarCur);
        tvOverworkReportCurrentMonth.updateText();
        // The totals show "0" until the loads below replace them, so an empty month keeps zeros.
        tvOverworkReportSumSalary.setText("0");
        tvOverworkReportSumHour.setText("0");
        tvOverworkReportSumDay.setText("0");
        tvReportChartCenterDown.setText("0");
        // The models are fetched synchronously with the literal "1" and the current group, and
        // both loads below use this one list.
        final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("1",belong_type); // 这里可以获取到加班的类型
        DCCommonMethod.getMonthSumDay(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                // A null model leaves sumDay unchanged, and the day total is still redrawn from
                // it.
                if(aModel!=null){
                    try {
                        // Reads the column named "count(*)"; a failed read is only logged, and
                        // sumDay keeps its earlier value.
                        sumDay = aModel.getInt("count(*)");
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
        // runOperate only computes the list, and the views are touched only in onOperatedEnd.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // A null or empty result switches from the list to the no-data layout; otherwise
                // the totals, chart and rows are filled first and the list is shown.
                if(chartDataList!=null && chartDataList.size()>0){//数据不为空
                    initDataView();
                    lvOverworkReport.setVisibility(View.VISIBLE);
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                }else {
                    lvOverworkReport.setVisibility(View.GONE);
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The chart and its centre texts are hidden while the data changes; chartInit makes them
     * visible again at its end.
     */
    private void initDataView() {
        reportChart.setVisibility(View.GONE);
        tvReportChartCenter.setVisibility(View.GONE);
        tvReportChartCenterDown.setVisibility(View.GONE);

        // The totals are plain sums over the rows, e.g. rows with 2.5 h/50 and 1.5 h/30 give 4
        // hours and 80.
        double sumSalary = 0;
        double sumHour = 0;
        for (ChartData data:chartDataList){
            sumSalary += data.getSumSalary();
            sumHour +=data.getSumHour();
        }

        tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));
        tvOverworkReportSumHour.setText(DataUtility.formatNumber(sumHour));

        // The adapter copies the list, so it keeps these rows until the next setrData call.
        mAdapter.setrData(chartDataList);

        lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        chartInit(chartDataList, sumSalary);
    }

    /**
     * Draws one pie slice per row, sized by hours, and writes the salary total into the chart
     * centre.
     */
    private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
        // A copy, so the fallback entry below never goes into the caller's list.
        ArrayList<ChartData> rData = new ArrayList<>();
        if(chartDataList!=null && chartDataList.size()!=0){
            rData.addAll(chartDataList);
        }else {
            // With no rows, one grey entry with salary 1 and an empty label stands in, so the
            // chart still has a data set to draw.
            ChartData d = new ChartData();
            d.setSumSalary(1);
            d.setTypeDesc("");
            d.setColor(0x655F5F);
            rData.add(d);
        }

        reportChart.setHoleRadius(63);
        reportChart.setUsePercentValues(true);
        reportChart.setExtraOffsets(5, 0, 5, 0);
        reportChart.setDragDecelerationFrictionCoef(0.95f);
        reportChart.setDrawHoleEnabled(true);
        //圆环中的背景颜色
        reportChart.setHoleColor(Color.WHITE);
        reportChart.setTransparentCircleColor(Color.WHITE);
        //透明颜色大小
        reportChart.setTransparentCircleAlpha(110);
        reportChart.setHoleRadius(58f);
        reportChart.setRotationAngle(0);
        reportChart.setHighlightPerTapEnabled(true);
        //不需要描述
        reportChart.setDescription("");
        reportChart.setDescriptionTextSize(100);
        //不在中间绘制标题
        reportChart.setDrawCenterText(false);

        reportChart.setTransparentCircleRadius(10f);

        reportChart.setRotationEnabled(false);
        reportChart.setLogEnabled(false);
        reportChart.setDrawEntryLabels(false);
        // The animation runs once per raise of isAnim, since the flag is cleared before it starts.
        if(isAnim){
            isAnim = false;
            reportChart.animateXY(500, 500);
        }

        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The slice index becomes the entry's data, and the colours are added in the same order,
        // so slice i takes row i's colour.
        for(int i=0; i<rData.size(); i++){
            ChartData d = rData.get(i);
            yVals.add(new PieEntry((float)d.getSumHour(), i));
            xVals.add(d.getTypeDesc());
            colors.add(d.getColor());
        }
        PieDataSet set = new PieDataSet(yVals, "report");
        set.setSliceSpace(0f);
        // Values and selection shift are off, so slices show neither percentages nor a pop-out
        // when tapped.
        set.setDrawValues(false);
        set.setSelectionShift(0f);
        set.setColors(colors);

        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // The rows below the chart take the place of a legend, so it is turned off.
        reportChart.getLegend().setEnabled(false);
        reportChart.setDrawCenterText(false);
        reportChart.setData(data);
        reportChart.invalidate();

        String moneyEnd = DataUtility.formatNumber(sumSalary);
        int size;
        // Long totals get a smaller font: an 11-character string is drawn at 13, and one of 10
        // characters or fewer at 18.
        if(moneyEnd.length()>10){
            size = 13;
        }else{
            size = 18;
        }
        tvReportChartCenterDown.setTextSize(size);
        tvReportChartCenter.setText("总收入");
        tvReportChartCenterDown.setText(moneyEnd);

        // This undoes the hiding done at the start of initDataView.
        reportChart.setVisibility(View.VISIBLE);
        tvReportChartCenter.setVisibility(View.VISIBLE);
        tvReportChartCenterDown.setVisibility(View.VISIBLE);

        mGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the uri to mListener only when one is set, and otherwise does nothing.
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
        // Ends the event subscription started in onCreate, so detached fragments stop refreshing.
        EventCenter.unRegister(this);
        mListener = null;
    }

    /**
     * EventBus's MAIN mode delivers the event on the main thread, so updateData can touch views
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(GlobalDataChangedEvent event) {
        if (isInit) {//如果还没有初始化，就不需要刷新界面
            updateData();
        }


    }

    /**
     * Adapter over a private copy of the chart rows; each row shows the type name, multiplier,
     * hours with unit and salary.
     */
    class ListViewAdapter extends BaseAdapter {


        private ArrayList<ChartData> rData = new ArrayList<ChartData>();

        public ListViewAdapter() {
        }

        /**
         * Clears the list before copying, so repeated calls replace the rows rather than append
         * them.
         */
        public void setrData(ArrayList<ChartData> data) {
            rData.clear();
            rData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rData==null?0:rData.size();
        }

        @Override
        public Object getItem(int position) {
            return rData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id is not tied to the same row after a reload.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated and given a holder kept in the tag; recycled rows reuse that
            // holder.
            if(convertView==null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ChartData chartData = rData.get(position);
            // The row's unit name comes from the price model looked up by the row's price uuid.
            PriceModel priceModel = DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());

            holder.reportListItemIcon.setTextColor(chartData.getColor());
            holder.time.setTextColor(chartData.getColor());
            holder.typeDesc.setText(chartData.getTypeDesc());

            // Each number is compared in its formatted form, so a value that formats to "0" is
            // treated as zero and its text is cleared.
            if(!DataUtility.formatNumber(chartData.getMultiple()).equals("0")){
                holder.multiple.setText("(x"+ DataUtility.formatNumber(chartData.getMultiple())+")");
            }else{
                holder.multiple.setText("");
            }

            if (!DataUtility.formatNumber(chartData.getSumHour()).equals("0")) {
                holder.time.setText(DataUtility.formatNumber(chartData.getSumHour()));
                holder.time_unit.setText(priceModel.getUnit_name());
            } else {
                holder.time.setText("");
                holder.time_unit.setText("");
            }

            // A zero salary blanks both the amount and the unit; a nonzero salary sets only the
            // amount and leaves the unit text as it was.
            if (!DataUtility.formatNumber(chartData.getSumSalary()).equals("0")) {
                holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
            } else {
                holder.money.setText("");
                holder.money_unit.setText("");
            }

            // A new listener is set on every bind, so a recycled row opens the detail of the
            // position it now shows.
            convertView.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // Reads the fragment's chartDataList rather than the adapter copy; the two
                    // hold the same rows after initDataView.
                    ChartData chartData = chartDataList.get(position);
                    Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
                    intent.putExtra("price_uuid", chartData.getPrice_uuid());
                    intent.putExtra("sum_salary",chartData.getSumSalary());
                    intent.putExtra("sum_hour",chartData.getSumHour());
                    intent.putExtra("time",calendarCur.getTimeInMillis());
                    intent.putExtra("title", "总时间");
                    intent.putExtra("unit", "小时");
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }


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

            /**
             * ButterKnife.bind here fills the fields by way of the generated ViewHolder binding
             * class.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Callback that onButtonPressed uses to pass a uri on to whoever holds mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



}
