/*
 * Builds the leave-request page of the add-record screen: the user picks a number from a grid and
 * a price model, and the page computes the amount to deduct and saves the record. initCur inflates
 * the views lazily on the first selection while isInit is false, using the record passed in
 * through setData or a new one. The record hvDataNew and the price model hvMultiple are the shared
 * state. Grid picks, price picks and bus events tagged with this page's id update them, and
 * onPageSelected recomputes the money and button text from them. The OK handler inserts or updates
 * the record through DataCenter and then posts CloseAddRecordEvent.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SettingModel;
import com.altarix.mobile.recordincomej.common.events.AskForLeaveDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewASLButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.NumberSelectView;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewLeaveReasonButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class AskForLeaveFragment extends Anp_BaseFragment {
    public static final String PAGE_NAME = "请假";
    /**
     * Stored on saved records as their type id; bus events carry a hvTypeUuid, and only those
     * equal to this id are handled here.
     */
    public static final String PAGE_ID = "5";
    /**
     * Fallback price model, used when neither the record nor the cache provides one.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "5002";
    @ViewInject(R.id.anp_afl_text_des)
    TextView anp_afl_text_des;
    @ViewInject(R.id.anp_afl_units_scrollview)
    NumberSelectView anp_afl_units_scrollview;
    @ViewInject(R.id.anp_afl_btn_more)
    ViewMoreButton anp_afl_btn_more;
    @ViewInject(R.id.anp_afl_btn_shijia)
    ViewLeaveReasonButton anp_afl_btn_shijia;
    @ViewInject(R.id.anp_afl_text_result)
    TextView anp_afl_text_result;
    @ViewInject(R.id.anp_afl_text_result_unit)
    TextView anp_afl_text_result_unit;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;
    public HourValueModel hvDataNew;
    public String curDay;
    private String[] numbers;
    /**
     * Grid index preselected in the number view; it stays 0 when the record has no matching value.
     */
    private int startPos = 0;
    public PriceModel hvMultiple;

    /*Setting*/
    private SettingModel modelSetting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime, from onCreate to onDestroy.
        EventCenter.register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Builds the page only once; later selections do nothing here.
        if (!isInit) {
            initCur();
        }
    }

    @Override
    public void onFragmentSelectCancel() {

    }

    @Override
    public void onDestroy() {
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initCur() {
        init();
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_afl, null));
        ViewUtility.inject(this, getActivity());
        // 45 entries read as 9 rows of 5, matching the column count passed to setData below. The
        // four trailing empty strings pad the last row and are skipped wherever a value is parsed.
        numbers = new String[]{"16.5", "17.5", "18.5", "19.5", "20.5", "16", "17", "18", "19", "20", "11.5", "12.5", "13.5", "14.5", "15.5", "11", "12", "13", "14", "15", "6.5", "7.5", "8.5", "9.5", "10.5", "6", "7", "8", "9", "10", "1.5", "2.5", "3.5", "4.5", "5.5", "1", "2", "3", "4", "5", "0.5", "", "", "", ""};

        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();

        } else {
            for (int i = 0; i < numbers.length; i++) {
                // Finds the grid cell whose value equals the record's amount in its own unit; for
                // example, an amount of 8 selects index 27. Empty cells are skipped so parseFloat
                // never sees them.
                if (!TextUtils.isEmpty(numbers[i]) && Float.parseFloat(numbers[i]) == (float) hvDataNew.getHourByUnit()) {
                    startPos = i;
                }
            }
        }


        //读取缓存数据
        if (!hvDataNew.getPrice_uuid().equals("")) {
            //如果获取传入Model id就用传入的
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            //如果获取不到就用上次缓存的，如果缓存为空，就用默认值
            CacheUtility cacheUtility = new CacheUtility(getContext(), "RecordTypeHistory");
            if (cacheUtility.readStringCache("RTH_QingJia").equals("")) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            } else {
                hvMultiple = DataCenter.getInstance().getPriceModel(cacheUtility.readStringCache("RTH_QingJia"));
            }
            //如果从PriceModel获取的Model id为空就使用默认值
            if (TextUtils.isEmpty(this.hvMultiple.getUuid())) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }
            // Written back so the saved record names the model actually used.
            this.hvDataNew.setPrice_uuid(this.hvMultiple.getUuid());
        }
        //读取缓存数据 end

        modelSetting = DataCenter.getInstance().getSettingModel();
        if (TextUtils.isEmpty(hvDataNew.getUnit_name())) {
            // The unit name comes from settings only when the record has none.
            hvDataNew.setUnit_name(modelSetting.getLeaveUnitName());
        }

        anp_afl_btn_shijia.setData(hvMultiple);
        // Picking a price model updates the record and recomputes the amount immediately.
        anp_afl_btn_shijia.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel aModel) {
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                onPageSelected();
            }
        });
        anp_afl_text_des.setText("选择请假" + hvDataNew.getUnit_name() + "数");
        // Five columns, opening at startPos.
        anp_afl_units_scrollview.setData(numbers, 5, startPos);
        anp_afl_units_scrollview.setOnItemSelectedListener(new NumberSelectView.onItemSelected() {
            @Override
            public void onSelected(int aIndex, String aData) {
                anp_afl_text_des.setText("请假" + hvDataNew.getUnit_name() + "数");
                anp_afl_text_result.setText(aData);
                anp_afl_text_result_unit.setText(hvDataNew.getUnit_name());
                // Empty padding cells update the labels but leave the record's hours unchanged.
                if (!TextUtils.isEmpty(aData)) {
                    double hours = DataUtility.castToDouble(aData);
                    // The record always holds hours. With unit 天, the picked number is multiplied
                    // by 8, so picking 1.5 stores 12; any other unit name stores the number as
                    // picked.
                    if (hvDataNew.getUnit_name().equals("天")) {
                        hours = DataUtility.multiply(hours, 8);
                    }
                    hvDataNew.setHour(hours);
                    onPageSelected();
                }
            }
        });
        updateMoreButtonData();
        anp_afl_btn_more.setHvTypeUuid(PAGE_ID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        // Only events tagged with this page's id apply.
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            hvDataNew.setPhoto(evt.path);
            updateMoreButtonData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt) {
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            hvDataNew.setContent(evt.noteContent);
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewASLButtonResultEvent(ViewASLButtonResultEvent evt) {
        // Not filtered by PAGE_ID and does not recompute the amount; the button text catches up on
        // the next onPageSelected.
        hvMultiple = evt.aData;
        hvDataNew.setPrice_uuid(hvMultiple.getUuid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(AskForLeaveDataChangedEvent evt) {
        onPageSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateMoreButtonData() {
        // Publishes the record's date, note and photo through static fields of
        // SpinnerPopupView_More, so the popup shows the data of whichever page called this last.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = calendar;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = this.hvDataNew.photo;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // With no hours chosen the button just reads as save; otherwise it shows the deduction.
        if (hvDataNew.getHour() == 0) {
            anp_btn_ok.setText("保 存");
        } else {
            // When leave_unit is 1, the model's money is divided by 8 to give an hourly rate: 12
            // hours at 200 gives 12 × 25 = 300. Otherwise the money is hours times the model's
            // money directly, so 12 hours at 25 also gives 300.
            if (modelSetting.getLeave_unit() == 1) {
                hvDataNew.setMoney(DataUtility.multiply(hvDataNew.getHour(), DataUtility.divide(hvMultiple.getMoney(), 8d)));
            }else{
                hvDataNew.setMoney(DataUtility.multiply(hvDataNew.getHour(), hvMultiple.getMoney()));
            }
            anp_btn_ok.setText("扣 " + hvDataNew.getMoney() + "元");
        }
        updateMoreButtonData();
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            // Returns without saving whenever isMonthSalarySetted reports true.
            if (SettingHelper.getInstance().isMonthSalarySetted(getBaseActivity())) {
                return;
            }
            if (hvDataNew.getHour() == 0) {
                AsdUtility.showToast("请选择请假天数哦");
            } else {
                hvDataNew.setHv_type_uuid(PAGE_ID);
                // In multiple-date mode the record is passed to AddRecordActivity to save,
                // skipping the time default, the cache write and the database call below.
                if (AddRecordActivity.isMutiplesDateModel()) {
                    AddRecordActivity.onMutiplesDateSave(hvDataNew);
                } else {
                    // An unset time of 0 is replaced by the current time.
                    if (hvDataNew.getRtime() == 0) {
                        hvDataNew.setRtime(System.currentTimeMillis());
                    }
                    CacheUtility cacheUtility = new CacheUtility(getContext(), "RecordTypeHistory");
                    // Remembers this price model so the next new leave record preselects it;
                    // initCur reads it back.
                    cacheUtility.saveCache("RTH_QingJia", hvDataNew.getPrice_uuid());
                    // AddRecordActivity.type equal to 1 selects update; any other value inserts a
                    // new row.
                    if (AddRecordActivity.type == 1) {

                        // Both outcomes of update and insert post CloseAddRecordEvent with the
                        // record's time, so the screen closes whether or not the write succeeded;
                        // failures are only logged.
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
                    } else {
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

    @Override
    public void onOkClick(View view) {
        // Delegates to onOkClick, whose onClickQ holds the save logic.
        onOkClick.onClick(view);
    }

    @Override
    public void setData(HourValueModel aData) {
        // A record set before initCur is edited in place and used to preselect the grid; without
        // one, initCur creates a fresh record.
        hvDataNew = aData;
    }
}
