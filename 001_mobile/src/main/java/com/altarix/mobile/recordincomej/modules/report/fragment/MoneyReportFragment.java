/*
 * Shows one month's money report: a donut chart of per-type totals placed as the list header, one
 * list row per type, and summary fields for the total money and a day count. onCreateView binds
 * the views, builds the chart header, wires month switching and then loads the current month.
 * updateData resets the totals and starts two loads. One is a day-count query answered through a
 * callback. The other is a chart-data task whose result, stored in chartDataList, feeds
 * initDataView, the adapter and chartInit. calendarCur holds the selected month and is read by
 * both loads and by row clicks, and data change events reload only after the views exist.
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

public class MoneyReportFragment extends BaseReportFragment {

  /**
   * Argument keys written by newInstance and read back in onCreate.
   */
  private static final String TIME = "time";
  private static final String ARG_PARAM2 = "param2";
  @BindView(R.id.lv_overwork_report)
  ListView lvOverworkReport;
  @BindView(R.id.rl_overwork_report_no_data_layout)
  RelativeLayout rlOverworkReportNoDataLayout;
  @BindView(R.id.tv_overwork_report_empty_text)
  TextViewCustomTF tvOverworkReportEmptyText;
  /**
   * Read from the arguments in onCreate; the month that is shown comes from calendarCur instead.
   */
  private long mCurrentTimeMillis;
  private String mParam2;

  /**
   * Root of the inflated chart layout, added as the list header so that the chart scrolls with the
   * rows.
   */
  private View chartView;
  private View mGroup;

  protected LinearLayout reportChartRightButton;
  protected TextViewFontIcon reportChartRightIcon;
  protected TextViewCustomTF tvReportChartCenter;
  protected PieChart reportChart;
  protected TextViewCustomTF tvReportChartCenterDown;
  protected RelativeLayout reportMainContent;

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
  private OnFragmentInteractionListener mListener;

  /**
   * Replaced on each chart-data load. Row clicks look up entries here by position, so this list
   * has to match what the adapter shows.
   */
  private ArrayList<ChartData> chartDataList = new ArrayList<>();
  /**
   * updateData does not reset this. If the count query returns a null model or the read throws,
   * the count from the previous load is shown again.
   */
  private int sumDay = 0;
  /**
   * Set when the user picks a different month and cleared by chartInit, so only the first chart
   * drawn after a month change is animated.
   */
  private boolean isAnim = false;
  /**
   * Becomes true only after onCreateView has bound every view; onPriceModelChanged checks it
   * before touching them.
   */
  private boolean isInit = false;
  private ListViewAdapter mAdapter;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param time Time in milliseconds.
   * @param param2 Parameter 2.
   * @return A new instance of fragment MoneyReportFragment.
   */
  public static MoneyReportFragment newInstance(long time, String param2) {
    MoneyReportFragment fragment = new MoneyReportFragment();
    Bundle args = new Bundle();
    args.putLong(TIME, time);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  public MoneyReportFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDetach. Events can arrive before onCreateView has run,
    // which is why onPriceModelChanged checks isInit.
    EventCenter.register(this);
    // The report starts on today's month; the TIME argument read below does not change
    // calendarCur.
    calendarCur = TimeUtility.getToday();

    if (getArguments() != null) {
      mCurrentTimeMillis = getArguments().getLong(TIME);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    mGroup = inflater.inflate(R.layout.report_money, container, false);
    // Fills the @BindView fields from the inflated layout; every init step below depends on them.
    ButterKnife.bind(this, mGroup);

    // Order matters here. initView must create the chart header views before initChart calls
    // updateData, because updateData writes to tvReportChartCenterDown.
    initVariable();
    initView();
    initEvent();
    initChart();

    // Set last so that onPriceModelChanged never calls updateData against unbound views.
    isInit = true;
    return mGroup;
  }

  private void initVariable() {
  }

  private void initChart() {
    // Gives the selector the same "4" value that updateData passes to getAllPriceModels, together
    // with calendarCur, and then loads the first month.
    tvOverworkReportCurrentMonth.setData("4", calendarCur);
    updateData();
  }

  @NonNull
  private String getCurMonthStr() {
    // Calendar.MONTH counts from 0, hence the +1: month index 0 is written as 1月.
    return calendarCur.get(Calendar.YEAR) + "年" + String.valueOf(calendarCur.get(Calendar.MONTH) + 1) + "月";
  }

  private void initView() {
    // Inflated with no parent so it can be attached as a list header. The right button of the
    // chart layout is hidden.
    chartView = getActivity().getLayoutInflater().inflate(R.layout.report_chart, null);
    reportChart = (PieChart) chartView.findViewById(R.id.report_chart);
    reportChartRightIcon = (TextViewFontIcon) chartView.findViewById(R.id.report_chart_right_icon);
    reportChartRightButton = (LinearLayout) chartView.findViewById(R.id.report_chart_right_button);
    reportChartRightButton.setVisibility(View.GONE);
    tvReportChartCenter = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center);
    tvReportChartCenterDown = (TextViewCustomTF) chartView.findViewById(R.id.tv_report_chart_center_down);
    reportMainContent = (RelativeLayout) chartView.findViewById(R.id.report_main_content);
    // The header is added here, before initDataView first calls setAdapter; older ListView
    // versions require this order.
    lvOverworkReport.addHeaderView(chartView);
  }

  private void initEvent() {
    // The arrows only call the selector's switch methods; no data is loaded here directly.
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

    //选择时将时间更新
    tvOverworkReportCurrentMonth.setTextColor(Color.BLACK);
    tvOverworkReportCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
      @Override
      public void onSelected(Calendar calendarStart, Calendar calendarToday) {
        // A reload and animation happen only when the year or month differs. For example, moving
        // from month index 4 to 5 sets both flags, while picking another day in month 4 sets
        // neither.
        boolean isUpdate = false;
        if (calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR)
            || calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH)) {
          isUpdate = true;
          isAnim = true;
        }
        // The day is kept, limited to the last day of the new month.
        TimeUtility.setDate(calendarCur, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH));

        if (isUpdate) {
          updateData();
        }
      }
    });
  }

  public void updateData() {

    // The visible totals are set to 0 first, so no figures from the previous month stay on screen
    // while the loads run. A failed count query leaves this 0 in place.
    tvOverworkReportSumSalary.setText("0");
    tvOverworkReportSumDay.setText("0");
    tvReportChartCenterDown.setText("0");
    tvOverworkReportCurrentMonth.updateText();

    // Both loads share this price model list and read calendarCur, so calendarCur must already
    // hold the new month when updateData is called.
    final List<PriceModel> priceModels = DataCenter.getInstance().getAllPriceModels("4", 0);
    DCCommonMethod.getMonthSumDay(calendarCur, priceModels, new DataCenter.OnFindFirstDbModelHandler() {
      @Override
      public void onSuccess(DbModel aModel) {
        if (null != aModel) {
          try {
            // The day count is read from the result's count(*) column.
            sumDay = aModel.getInt("count(*)");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        tvOverworkReportSumDay.setText(DataUtility.formatNumber(sumDay));
      }

      @Override
      public void onFailure(Exception exception) {

      }
    });
    //查询chart数据
    ThreadUtility.startSingleTask(new SingleTask() {
      @Override
      public void runOperate() throws Exception {
        // chartDataList is replaced here and read in onOperatedEnd. The exception passed to
        // onOperatedEnd is not inspected; the null-or-empty test below decides what is shown.
        chartDataList = DCCommonMethod.getChartData(calendarCur, priceModels);
      }

      @Override
      public void onOperatedEnd(Exception e) {

        // Null or empty data hides the list, and with it the chart header, and shows the no-data
        // layout instead.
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
    // The chart views stay hidden until chartInit has set the new data and shows them again.
    reportChart.setVisibility(View.GONE);
    tvReportChartCenter.setVisibility(View.GONE);
    tvReportChartCenterDown.setVisibility(View.GONE);
    double sumSalary = 0, sumHour = 0;
    for (ChartData data : chartDataList) {
      sumSalary += data.getSumSalary();
      sumHour += data.getSumHour();
    }
    tvOverworkReportSumSalary.setText(DataUtility.formatNumber(sumSalary));
    //************************** init listview
    if (mAdapter == null) {
      // The first adapter holds chartDataList itself. Later loads copy the new list into the
      // adapter's own list through setrData.
      mAdapter = new ListViewAdapter(chartDataList);
    } else {
      mAdapter.setrData(chartDataList);
    }

    // setAdapter runs on every load, so the list is rebound each time. Taps are handled by
    // listeners that getView sets on each row, not by this empty item listener.
    lvOverworkReport.setAdapter(mAdapter);
    lvOverworkReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
    chartInit(chartDataList, sumSalary);
  }

  private void chartInit(ArrayList<ChartData> chartDataList, double sumSalary) {
    // The chart draws a copy of the list. An empty input gets one grey slice of value 1, so the
    // ring is still drawn whole.
    ArrayList<ChartData> rData = new ArrayList<>();
    if (chartDataList != null && chartDataList.size() != 0) {
      rData.addAll(chartDataList);
    } else {
      ChartData d = new ChartData();
      d.setSumSalary(1);
      d.setTypeDesc("");
      d.setColor(0x655F5F);
      rData.add(d);
    }

    reportChart.setVisibility(View.VISIBLE);
    tvReportChartCenter.setVisibility(View.VISIBLE);
    tvReportChartCenterDown.setVisibility(View.VISIBLE);

    reportChart.setHoleRadius(63f);
    // With percent values the slices are relative: totals of 300 and 100 fill 75% and 25% of the
    // ring.
    reportChart.setUsePercentValues(true);
    reportChart.setExtraOffsets(5, 0, 5, 0);
    reportChart.setDragDecelerationFrictionCoef(0.95f);
    reportChart.setDrawHoleEnabled(true);
    reportChart.setHoleColor(Color.WHITE);
    reportChart.setTransparentCircleColor(Color.WHITE);
    reportChart.setTransparentCircleAlpha(110);
    // The hole radius is set twice; this later value of 58 is the one in effect.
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

    // Animates once per month change. Later redraws of the same month, such as after a data change
    // event, are not animated.
    if (isAnim) {
      isAnim = false;
      reportChart.animateXY(500, 500);
    }

    ArrayList<PieEntry> yVals = new ArrayList<>();
    ArrayList<String> xVals = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();

    for (int i = 0; i < rData.size(); i++) {
      ChartData d = rData.get(i);
      // Each slice's value is the type's money and its entry data is the list index. Colors are
      // added in the same order, so slice i takes the color of rData item i.
      yVals.add(new PieEntry((float) d.getSumSalary(), i));
      xVals.add(d.getTypeDesc());
      colors.add(d.getColor());
    }

    PieDataSet set = new PieDataSet(yVals, "report");
    set.setSliceSpace(0);
    // Slice values, entry labels and the legend are all switched off, so the per-type figures
    // appear only in the list rows.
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
    l.setEnabled(false);

    reportChart.setDrawCenterText(false);
    reportChart.setData(data);
    reportChart.invalidate();

    // The center text size drops from 18 to 13 when the formatted total is longer than 10
    // characters, for example an 11-character string.
    int size = 18;
    String moneyEnd = DataUtility.formatNumber(sumSalary);
    if (moneyEnd.length() > 10) {
      size = 13;
    }
    tvReportChartCenterDown.setTextSize(size);

    tvReportChartCenter.setText("总金额");
    tvReportChartCenterDown.setText(moneyEnd);

    mGroup.setVisibility(View.VISIBLE);
  }

  public void onButtonPressed(Uri uri) {
    // Forwards the call only when a listener has been set.
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Matches the register call in onCreate.
    EventCenter.unRegister(this);
    mListener = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPriceModelChanged(GlobalDataChangedEvent event) {
    // An event that arrives before the views are bound is ignored.
    if (isInit) {
      updateData();
    }
  }

  /**
   * Row adapter over the per-type chart data. Each row repeats a slice's color, name, multiple and
   * money, and opens the detail screen when tapped.
   */
  class ListViewAdapter extends BaseAdapter {
    private ArrayList<ChartData> rData;

    ListViewAdapter(ArrayList<ChartData> data) {
      this.rData = data;
    }

    public void setrData(ArrayList<ChartData> data) {
      // Clears and refills the list passed to the constructor, so data must not be that same
      // object, or clear would empty it before the copy.
      rData.clear();
      rData.addAll(data);
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      // A null list counts as empty; getItem and getView do not repeat this check.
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
      // Rows are recycled. A new row is inflated and tagged with its holder only when convertView
      // is null; otherwise the stored holder is reused.
      if (convertView == null) {
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.report_list_item, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      ChartData chartData = rData.get(position);
      DataCenter.getInstance().getPriceModel(chartData.getPrice_uuid());

      // The icon and time text take the slice color, so each row matches its chart segment.
      holder.reportListItemIcon.setTextColor(chartData.getColor());
      holder.time.setTextColor(chartData.getColor());


      holder.typeDesc.setText(chartData.getTypeDesc());

      // The multiple is shown only when it formats to something other than "0". If formatNumber
      // renders 1.5 as "1.5", the text becomes "(x1.5)".
      if (!DataUtility.formatNumber(chartData.getMultiple()).equals("0")) {
        holder.multiple.setText("(x" + DataUtility.formatNumber(chartData.getMultiple()) + ")");
      } else {
        holder.multiple.setText("");
      }

      // The time fields are always blanked in this money report.
      holder.time.setText("");
      holder.time_unit.setText("");

      // A total that formats to "0" blanks both the amount and its unit.
      if (!DataUtility.formatNumber(chartData.getSumSalary()).equals("0")) {
        holder.money.setText(DataUtility.formatNumber(chartData.getSumSalary()));
      } else {
        holder.money.setText("");
        holder.money_unit.setText("");
      }

      convertView.setOnClickListener(new OnAClickListener() {
        @Override
        public void onClickQ(View view) {
          // Looks up the fragment's chartDataList, not rData, by the captured position. The extras
          // carry the price uuid, its money, a zero hour value, the selected month's time, and
          // fixed title and unit strings.
          ChartData chartData = chartDataList.get(position);
          Intent intent = new Intent(getActivity(), ReportItemDetailActivity.class);
          intent.putExtra("price_uuid", chartData.getPrice_uuid());
          intent.putExtra("sum_salary", chartData.getSumSalary());
          intent.putExtra("sum_hour", 0);
          intent.putExtra("time", calendarCur.getTimeInMillis());
          intent.putExtra("title", "天数");
          intent.putExtra("unit", "天");
          getActivity().startActivity(intent);
        }
      });

      return convertView;
    }

    /**
     * Filled by the generated ViewHolder binder, which ButterKnife.bind creates.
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

  /**
   * Callback used by onButtonPressed, which calls it only while mListener is non-null.
   */
  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }
}
