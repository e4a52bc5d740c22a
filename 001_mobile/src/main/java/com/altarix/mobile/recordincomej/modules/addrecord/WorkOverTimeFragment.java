/*
 * Builds and drives the page for entering one overtime record: an hour picked from a five-column
 * grid, a pay multiple chosen from a popup, a tag, and a date, note and photo that arrive as
 * event-bus results. Every handler writes into the shared hvDataNew record. The grid listener, the
 * multiple popup, the calendar handler and the salary handler call onPageSelected after changing
 * it, and onPageSelected recomputes money from the hour and hvMultiple and relabels the save
 * button. initCur builds the layout lazily on first selection, but event registration already
 * starts in onCreate. onOkClick checks the hour, then either hands the record to multiple-date
 * mode or inserts or updates it through DataCenter and posts CloseAddRecordEvent.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.NumberSelectView;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_Anp_Common;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_Wot;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewSalaryMultipleTimes;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewWotTagButton;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.model.PhotoPickerParameterInfo;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Jiaban;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class WorkOverTimeFragment extends Anp_BaseFragment {

    /**
     * Same value as the literal "1" that onOkClick writes with setHv_type_uuid and that the event
     * handlers compare against.
     */
    public static final String PAGE_ID = "1";
    public static final String PAGE_NAME = "记加班";
    public static final String TAG = "WorkOverTimeFragment";

    private int itemWidth;
    /**
     * Hour choices shown by NumberSelectView, filled by createHours; empty strings are
     * placeholders that keep every row five cells wide.
     */
    private String[] mDates;
    public ArrayList<TextHolder> viewsHolder;
    /**
     * Index in mDates preselected in the grid; it stays 0 when the record's hour matches no cell.
     */
    private int startPos;
    /**
     * Record being built or edited. The grid listener, the multiple popup, the event handlers and
     * onOkClick all write into this one object, so it must be non-null before any of them run.
     */
    public HourValueModel hvDataNew;
    /**
     * Price model for the pay multiple; onPageSelected reads it to compute money, so initCur sets
     * it before the first onPageSelected call.
     */
    public PriceModel hvMultiple;
    public PriceModel hvTag;
    public SpinnerPopupView_Anp_Common toolTip;

    @ViewInject(R.id.anp_wot_txt_xuanze)
    TextView anp_wot_txt_xuanze;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    @ViewInject(R.id.anp_wot_text_result_hour)
    TextView anp_wot_text_result_hour;

    @ViewInject(R.id.anp_wot_text_result_min)
    TextView anp_wot_text_result_min;

    @ViewInject(R.id.anp_wot_text_result_unit1)
    TextView anp_wot_text_result_unit1;

    @ViewInject(R.id.anp_wot_text_result_unit2)
    TextView anp_wot_text_result_unit2;

    @ViewInject(R.id.anp_wot_units_scrollview)
    NumberSelectView anp_wot_units_scrollview;

    @ViewInject(R.id.anp_wot_btn_beishu)
    ViewSalaryMultipleTimes anp_wot_btn_beishu;

    @ViewInject(R.id.anp_wot_btn_banbie)
    ViewWotTagButton anp_wot_btn_banbie;

    @ViewInject(R.id.anp_wot_btn_more)
    ViewMoreButton anp_wot_btn_more;


    /**
     * Used when editing an existing record. A fragment recreated by the system goes through the
     * no-argument constructor instead, which leaves hvDataNew null until setData or initCur fills
     * it.
     */
    @SuppressLint("ValidFragment")
    public WorkOverTimeFragment(HourValueModel hvDataNew) {
        this.hvDataNew = hvDataNew;
    }

    public WorkOverTimeFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so the @Subscribe handlers receive
        // events for the whole fragment lifetime, including before initCur has built the page.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // The page is built lazily the first time the tab is selected; later selections skip this
        // while isInit stays set.
        if (!isInit) {
            initCur();
        }
    }

    @Override
    public void onFragmentSelectCancel() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds a 55-cell hour grid of 11 rows of five, with the largest values at the top; for
     * example the cell "2.5" is index 41 (row 8, column 1).
     */
    public void createHours() {
        // 加班小时数，每行五个，空串为占位
        mDates = new String[]{

                "21.5", "22.5", "23.5", "", "",
                "21", "22", "23", "24", "",
                "16.5", "17.5", "18.5", "19.5", "20.5",
                "16", "17", "18", "19", "20",
                "11.5", "12.5", "13.5", "14.5", "15.5",
                "11", "12", "13", "14", "15",



                "6.5", "7.5", "8.5", "9.5", "10.5",
                "6", "7", "8", "9", "10",
                "1.5", "2.5", "3.5", "4.5", "5.5",
                "1", "2", "3", "4", "5",
                "0.5", "", "", "", ""
        };
        viewsHolder = new ArrayList<>();
    }

    /**
     * Inflates the layout into mContainer, injects the views, resolves the record's hour, tag and
     * multiple, then wires the grid and the multiple button. Inflate and inject come first because
     * every later step writes to the bound views.
     */
    public void initCur() {
        init();
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_wot, null));
        ViewUtility.inject(this, getActivity());

        createHours();

        // 加班时间
        startPos = 0;

        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();
            //TODO: 初始加班班别
            hvDataNew.setTag_uuid(getTagUuid());
        }
        else {
            // Finds the grid cell whose value equals the stored hour. Half-hour values are exact
            // in float, so 2.5 matches "2.5" at index 41. Empty cells are skipped because
            // parseFloat throws on them.
            for (int i = 0; i < mDates.length; i++) {
                if (TextUtils.isEmpty(mDates[i]))
                    continue;

                if (Float.parseFloat(mDates[i]) == (float) hvDataNew.getHour()) {
                    startPos = i;
                }
            }

            //toDo: 优先级2： 最近一次输入
            if (TextUtils.isEmpty(hvDataNew.getTag_uuid())) {
                // An empty tag falls back first to the tag that onOkClick cached under RTH_Jiaban
                // on the last save, and only when that cached value is empty to the time-of-day
                // default from getTagUuid.
                CacheUtility cacheUtility = new CacheUtility(this.getContext(), "RecordTypeHistory");
                if (cacheUtility.readStringCache("RTH_Jiaban").equals(""))

               		//toDo: 优先级3： 默认
                    hvDataNew.setTag_uuid(getTagUuid());
                else
                    hvDataNew.setTag_uuid(cacheUtility.readStringCache("RTH_Jiaban"));
            }
        }

        // 获取班别
        hvTag = DataCenter.getInstance().getPriceModel(hvDataNew.getTag_uuid());


        if (hvDataNew.getRtime() == 0) {
            Calendar tempC = Calendar.getInstance();
            tempC.setTimeInMillis(hvDataNew.getRtime());
        }

        // The result labels start blank and the unit labels hidden; the grid listener fills them
        // once a cell is selected.
        anp_wot_text_result_hour.setText("");
        anp_wot_text_result_min.setText("");

        anp_wot_text_result_unit1.setVisibility(View.GONE);
        anp_wot_text_result_unit2.setVisibility(View.GONE);

        // 5 is the column count that matches the row layout of mDates; startPos preselects the
        // record's current hour.
        anp_wot_units_scrollview.setData(mDates, 5, startPos);
        anp_wot_units_scrollview.setOnItemSelectedListener(new NumberSelectView.onItemSelected() {
            @Override
            public void onSelected(int aIndex, String aData) {

                // The selected value is formatted by TimeUtility and split on ':'. Part 0 fills
                // the hour label and part 1 the minute label; the minute label and its unit are
                // hidden when part 1 is "0".
                String[] timeStrAry = TimeUtility.timeNumber2Str(aData).split(":");

                anp_wot_text_result_hour.setText(timeStrAry[0]);
                anp_wot_text_result_unit1.setVisibility(View.VISIBLE);
                if (!timeStrAry[1].equals("0")) {
                    anp_wot_text_result_min.setText(timeStrAry[1]);
                    anp_wot_text_result_min.setVisibility(View.VISIBLE);
                    anp_wot_text_result_unit2.setVisibility(View.VISIBLE);
                } else {

                    anp_wot_text_result_min.setVisibility(View.GONE);
                    anp_wot_text_result_unit2.setVisibility(View.GONE);
                }
                anp_wot_txt_xuanze.setText("加班时间:");
                // Placeholder cells carry empty strings, so this guard leaves the hour and money
                // unchanged for them; otherwise the hour is stored and onPageSelected recomputes
                // money and the save label.
                if (!TextUtils.isEmpty(aData)) {
                    double hours = DataUtility.castToDouble(aData);
                    hvDataNew.setHour(hours);

                    onPageSelected();
                }

                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_shijian));
            }
        });

        // An existing multiple is reloaded and money computed right away. A new record instead
        // takes the multiple of its date's work type and stores that uuid; money is computed
        // later, once an hour is picked.
        if (!hvDataNew.getPrice_uuid().equals("")) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
            onPageSelected();
        }
        else {
            //若不存在，设置为当时上班状态
            Calendar calendar = hvDataNew.getRtimeCalendar();
            PriceModel dayWorkTypeModel = DataCenter.getDayWorkType_priceModelUuid(calendar);
            hvMultiple = DataCenter.getInstance().getPriceModel(dayWorkTypeModel.getUuid());
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        TextView textViewMul = (TextView) anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_text);
        TextView textViewIc = (TextView) anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_icon);
        textViewMul.setText(hvMultiple.getName());
        // The multiplier badge starts visible only when AddRecordActivity.type is 1, the same
        // value that makes onOkClick update instead of insert; the popup and calendar handlers
        // always show it.
        if (AddRecordActivity.type == 1)
        {
            textViewIc.setText(hvMultiple.getMultipleStr() + "倍");
            textViewIc.setVisibility(View.VISIBLE);
        } else
            textViewIc.setVisibility(View.GONE);

        anp_wot_btn_beishu.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(final View view) {
                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_gongzi));
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                // A new popup is created on each click, preselecting the current multiple's uuid,
                // or none when hvMultiple is null.
                WorkOverTimeFragment.this.toolTip = new SpinnerPopupView_Wot(WorkOverTimeFragment.this.getContext(), true,
                        "1", 0,
                        WorkOverTimeFragment.this.hvMultiple != null ? WorkOverTimeFragment.this.hvMultiple.getUuid() : "");

                // Centres the popup horizontally on the button and places it 3dp below the
                // button's top; e.g. a button at x=100, 200px wide, with a 150px popup gives x =
                // 100 + 100 - 75 = 125.
                WorkOverTimeFragment.this.toolTip.show(view, loc[0] + view.getWidth() / 2 - WorkOverTimeFragment.this
                                .toolTip.getWidth() /
                                2,

                        loc[1] + AsdUtility.dip2px(3));
                WorkOverTimeFragment.this.toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        // Choosing a multiple updates the button labels, then the record's price
                        // uuid, then the money. onPageSelected reads hvMultiple, so it must be
                        // assigned first.
                        WorkOverTimeFragment.this.hvMultiple = aModel;

                        TextView textViewMul = (TextView) WorkOverTimeFragment.this.anp_wot_btn_beishu.findViewById
                                (R.id.anp_smt_btn_text);
                        TextView textViewIc = (TextView) WorkOverTimeFragment.this.anp_wot_btn_beishu.findViewById
                                (R.id.anp_smt_btn_icon);
                        textViewIc.setText(WorkOverTimeFragment.this.hvMultiple.getMultipleStr() + "倍");
                        textViewIc.setVisibility(View.VISIBLE);
                        textViewMul.setText(WorkOverTimeFragment.this.hvMultiple.getName());

                        WorkOverTimeFragment.this.hvDataNew.setPrice_uuid(aModel.getUuid());

                        WorkOverTimeFragment.this.onPageSelected();
                    }
                });
            }
        });
        // When SpinnerPopupView_More.rtimes holds more than one entry, the multiple button is
        // hidden and the multiple resolved above is kept.
        if (SpinnerPopupView_More.rtimes != null && SpinnerPopupView_More.rtimes.length > 1) {
            anp_wot_btn_beishu.setVisibility(View.GONE);
        }

        anp_wot_btn_banbie.setData(hvTag);


        // Pushes the record's date, note and photo into the static fields of SpinnerPopupView_More
        // before the more button can be used.
        updateMoreButtonData();
        anp_wot_btn_more.setHvTypeUuid("1");

        GuideUtility.setCurPageName("记加班");
        setGuideTip();
    }

    /**
     * 根据当前时间返回默认班别uuid
     */

    public String getTagUuid() {
        // Picks a default tag from the current hour. 13 gives "1501"; any other hour from 4 to 18
        // gives "1500" (e.g. 12 or 14); hours 19 to 3 give "1502". Only hour 13 satisfies h > 12
        // && h < 14.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String result = "";

        if (h >= 4 && h <= 18) {

            if (h > 12 && h < 14)
                result = "1501";
            else
                result = "1500";
        }
        else
            result = "1502";

        return result;
    }

    /**
     * 设置新手引导提示
     */

    public void setGuideTip() {
        GuideUtility.showGuideTip(anp_wot_btn_beishu, new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_gongzi), "选择加班工资倍数");
        anp_wot_btn_more.setShowGuideTip();
    }


    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {

        GuideUtility.setCurPageName("记加班");
        // With no hour picked, the money is left as it is and the button shows the plain save
        // label.
        if (hvDataNew.getHour() == 0)
            anp_btn_ok.setText("保 存");
        else {
            // money = getFake_hour() times hvMultiple.getFakeMon(), divided by
            // MoneyModel.fakeLenDouble, using DataUtility's multiply and divide on the array
            // operands; a zero result also falls back to the plain label.
            hvDataNew.setMoney(
                    DataUtility.divide(new double[]{
                            DataUtility.multiply(
                                    new double[]{

                                            hvDataNew.getFake_hour(),

                                            hvMultiple.getFakeMon()

                                    }

                            ), MoneyModel.fakeLenDouble}));

            if (hvDataNew.getMoney() != 0) {
                anp_btn_ok.setText("保存 " + hvDataNew.getMoney() + "元");
            } else
                anp_btn_ok.setText("保 存");
        }

        // Refreshed here as well, so the more button sees the current date, note and photo after
        // any change that recomputes money.
        updateMoreButtonData();
    }

    @Override
    public void onOkClick(View view) {
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {

            // Returns without saving whenever SettingHelper reports true for isMonthSalarySetted.
            if (SettingHelper.getInstance().isMonthSalarySetted(getBaseActivity()))
                return;

            // A record needs a nonzero hour; otherwise only a toast is shown and nothing is saved.
            if (hvDataNew.getHour() == 0) {

                AsdUtility.showToast("请选择加班时间哦");

            } else {
                hvDataNew.setHv_type_uuid("1");

                // Logs the minute, second and millisecond of the record time.
                Logger.d("hvmRtime", hvDataNew.getRtimeCalendar().get(Calendar.MINUTE)
                        + ":" + hvDataNew.getRtimeCalendar().get(Calendar.SECOND)
                        + "." + hvDataNew.getRtimeCalendar().get(Calendar.MILLISECOND)

                );

                // The tag held by the tag button replaces the one resolved in initCur, if the
                // button holds one.
                if (anp_wot_btn_banbie.getData() != null)
                    hvDataNew.setTag_uuid(anp_wot_btn_banbie.getData().getUuid());

                // In multiple-date mode the record goes to AddRecordActivity and none of the steps
                // below run: no default time, no tag cache write and no database call here.
                if (AddRecordActivity.isMutiplesDateModel()) {
                    AddRecordActivity.onMutiplesDateSave(hvDataNew);
                } //添加记录或修改记录
                else {
                    if (hvDataNew.getRtime() == 0)
                    {

                        // A record without a time is stamped with the current moment, so the close
                        // event below carries a real date.
                        hvDataNew.setRtime(System.currentTimeMillis());
                    }
                    // Remembers this tag under RTH_Jiaban; initCur reads it back as the second
                    // choice when an edited record has no tag.
                    CacheUtility cacheUtility = new CacheUtility(getContext(), "RecordTypeHistory");
                    cacheUtility.saveCache("RTH_Jiaban", hvDataNew.getTag_uuid());

                    // Type 1 updates the existing row and any other type inserts a new one. Both
                    // handlers post CloseAddRecordEvent with the record's date whether the SQL
                    // succeeds or fails, and failures are also logged.
                    if (AddRecordActivity.type == 1)
                        DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(calendar));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(calendar));
                                Logger.e(e);
                            }
                        });

                    else {
                        DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(calendar));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(calendar));
                                Logger.e(e);
                            }
                        });

                    }
                }
            }
        }
    };

    /**
     * Holds an item view and its parts; itemView must be a RelativeLayout containing both unit
     * ids, or the cast throws.
     */
    class TextHolder {
        public FrameLayout bg;
        public RelativeLayout container;
        public TextView textView;
        public String data;

        public TextHolder(View itemView, String aData) {
            data = aData;
            bg = (FrameLayout) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_bg);
            container = (RelativeLayout) itemView;
            textView = (TextView) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_text);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Events for other record types are ignored. A new date resets the multiple to that day's work
     * type and drops any multiple picked before; the money follows the new multiple.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals("1")) {
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            PriceModel dayWorkTypeModel = DataCenter.getDayWorkType_priceModelUuid(evt.calendar);
            hvMultiple = DataCenter.getInstance().getPriceModel(dayWorkTypeModel.getUuid());
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());

            TextView textViewMul = (TextView) anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_text);
            TextView textViewIc = (TextView) anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_icon);
            textViewMul.setText(hvMultiple.getName());
            textViewIc.setText(hvMultiple.getMultipleStr() + "倍");
            textViewIc.setVisibility(View.VISIBLE);

            onPageSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt) {
        // Stores the note only for this page's type, then refreshes the shared more-button state
        // so the popup shows it.
        if (evt.hvTypeUuid.equals("1")) {

            //设置备注数据
            hvDataNew.setContent(evt.noteContent);
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        // The photo path comes only from this event; onActivityResult does not set it on the
        // record.
        if (evt.hvTypeUuid.equals("1")) {

            //设置照片路径
            hvDataNew.setPhoto(evt.path);

            Log.d(TAG, evt.path);

            updateMoreButtonData();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSalarySet(MonthSalaryChangedEvent evt) {
        // Skipped until the page has been built, since hvMultiple and the views are set up in
        // initCur. The multiple is reloaded by uuid, so money is recomputed from the price model
        // DataCenter returns after the salary change.
        if (!isInit)
            return;
        hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        onPageSelected();
    }

    public void updateMoreButtonData() {
        // These are static fields, so the last fragment to call this decides what the more popup
        // shows; each change to date, note or photo calls it afterwards.
        SpinnerPopupView_More.mCalendar = hvDataNew.getRtimeCalendar();
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.getPhoto();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this fragment.
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is treated as a cancel and ignored.
        if (resultCode != Activity.RESULT_OK) {
            // cancel
            return;
        }

        switch (requestCode) {
            // Request 300 carries a PhotoPickerParameterInfo under extra_photo_picker_parameter. A
            // missing one is replaced by an empty instance, only the first image path is logged,
            // and exceptions while reading it are caught and dropped.
            case 300:
                try {

                    PhotoPickerParameterInfo extraDinicParameter = (PhotoPickerParameterInfo) data.getSerializableExtra
                            ("extra_photo_picker_parameter");

                    if (extraDinicParameter == null) {
                        extraDinicParameter = new PhotoPickerParameterInfo();
                    }

                    ArrayList<String> mAlSDCardPath = extraDinicParameter.getImage_list();

                    if (mAlSDCardPath != null && mAlSDCardPath.size() > 0) {
                        String imgName = mAlSDCardPath.get(0);
                        Log.d(TAG, "image_path:" + imgName);
                    }

                } catch (Exception ex) {

                }

                break;
        }
    }


}
