/*
 * Builds the leave page of the record sheet lazily on first selection. A number picker chooses the
 * leave days, which are stored in the record's hour field, and a reason button chooses a
 * PriceModel whose multiple scales the deduction. onPageSelected turns days × monthly salary ÷
 * 21.75 × multiple into a negative money value and shows it on the OK button. The OK handler saves
 * the record as type "5", by update in edit mode or by insert otherwise, and posts
 * CloseAddRecordEvent either way. Camera, note and calendar results from the "more" button arrive
 * as events filtered by PAGE_ID and are copied into the record and into SpinnerPopupView_More's
 * static fields.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.AskForLeaveDataChangedEvent;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewASLButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.NumberSelectView;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewLeaveReasonButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class AskForLeaveFragment extends Anp_BaseFragment {

    /**
     * Supplied through setData before the page is built; otherwise initCur creates a new record.
     */
    public HourValueModel hvDataNew;

    private String[] numbers;

    /**
     * Picker index selected first; stays 0 when the record's days match no cell.
     */
    private int startPos = 0;

    /**
     * Current leave reason; its multiple scales the deduction in onPageSelected.
     */
    public PriceModel hvMultiple;

    @ViewInject(R.id.anp_afl_btn_shijia)
    ViewLeaveReasonButton anp_afl_btn_shijia;


    @ViewInject(R.id.anp_afl_units_scrollview)
    NumberSelectView anp_afl_units_scrollview;


    @ViewInject(R.id.anp_afl_btn_more)
    ViewMoreButton anp_afl_btn_more;

    @ViewInject(R.id.anp_afl_text_result)
    TextView anp_afl_text_result;

    @ViewInject(R.id.anp_afl_text_result_unit)
    TextView anp_afl_text_result_unit;

    @ViewInject(R.id.anp_afl_text_des)
    TextView anp_afl_text_des;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Price model used when the record has no price uuid.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "5002";


    public static final String PAGE_NAME = "请假";

    /**
     * Written as the record's type uuid on save, and compared with each result event's hvTypeUuid
     * so only this page's events are applied.
     */
    public static final String PAGE_ID = "5";

    public String curDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers before super.onCreate, so this fragment receives events from creation until
        // onDestroy.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Builds the view only while isInit is false, so later selections reuse the same widgets
        // and record.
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
        // Day values from 0.5 to 20.5, listed in groups of five. The four empty strings pad the
        // last group and are skipped both when matching and when selected.
        numbers = new String[]{"16.5", "17.5", "18.5", "19.5", "20.5", "16", "17", "18", "19", "20",
                "11.5", "12.5", "13.5", "14.5", "15.5", "11", "12", "13", "14", "15",
                "6.5", "7.5", "8.5", "9.5", "10.5", "6", "7", "8", "9", "10",
                "1.5", "2.5", "3.5", "4.5", "5.5", "1", "2", "3", "4", "5",
                "0.5", "", "", "", ""};
        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();
        } else {
            // Keeps the last cell whose value equals the stored days. For example, 3.5 days
            // matches "3.5" at index 32. Half-day steps are exact in float, so == works for these
            // values.
            for (int i = 0; i < numbers.length; i++) {
                if (!TextUtils.isEmpty(numbers[i]) &&
                        Float.parseFloat(numbers[i]) == (float) hvDataNew.getHour()) {
                    startPos = i;
                }
            }
            // Older records with no price uuid get the default reason.
            if (TextUtils.isEmpty(hvDataNew.getPrice_uuid())) {
                hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
            }

        }
        // An empty price uuid falls back to the default model, whose uuid is then written back to
        // the record.
        if(!hvDataNew.getPrice_uuid().equals("")) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }
        anp_afl_btn_shijia.setData(hvMultiple);
        // Choosing a reason replaces the multiple and recomputes the deduction at once.
        anp_afl_btn_shijia.setOnTypeSelectedListener(new ViewLeaveReasonButton.onTypeSelected() {
            @Override
            public void onSelect(PriceModel aModel) {
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                onPageSelected();
            }
        });


        anp_afl_units_scrollview.setData(numbers, 5, startPos);
        // Updates the labels for any cell, but only a non-empty cell changes the record. Picking
        // "2.5" stores 2.5 in the hour field and recomputes the button text.
        anp_afl_units_scrollview.setOnItemSelectedListener(new NumberSelectView.onItemSelected() {
            @Override
            public void onSelected(int aIndex, String aData) {
                anp_afl_text_des.setText("请假天数");
                anp_afl_text_result.setText(aData);
                anp_afl_text_result_unit.setText("天");
                if (!TextUtils.isEmpty(aData)) {
                    double hours = Double.parseDouble(aData);
                    hvDataNew.setHour(hours);
                    onPageSelected();
                }
            }
        });
        // Seeds the more popup with the record's date, note and photo, and tags the more button
        // with PAGE_ID, the id the event handlers below filter on.
        updateMoreButtonData();
        anp_afl_btn_more.setHvTypeUuid(PAGE_ID);
    }

    OnAClickListener onOkClick = new OnAClickListener() {

        @Override
        public void onClickQ(View view) {
            if (!new DCCommonMethod(getActivity()).isMonthSalarySetted()) {
                // With zero days the save is refused and a toast asks for a choice.
                if (hvDataNew.getHour() == 0) {
                    AsdUtility.showToast("请选择请假天数哦");
                } else {
                    hvDataNew.setHv_type_uuid("5");
                    // In multiple-date mode saving is handed to AddRecordActivity and nothing is
                    // written here.
                    if (AddRecordActivity.isMutiplesDateModel()) {
                        AddRecordActivity.onMutiplesDateSave(hvDataNew);
                    } else {

                        // A record with no time is dated now, so the close event below always
                        // carries a real date.
                        if (hvDataNew.getRtime() == 0) {
                            hvDataNew.setRtime(System.currentTimeMillis());
                        }


                        // Type 1 updates the existing row; any other value inserts a new one.
                        if (AddRecordActivity.type == 1) {
                            // Both the success and failure callbacks post CloseAddRecordEvent with
                            // the record's date, so the sheet closes either way; a failure is also
                            // logged.
                            DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                                @Override
                                public void onSuccess() {
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
                                }

                                @Override
                                public void onFailure(Exception failure) {
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
                                    Logger.e(failure);
                                }
                            });
                        } else {
                            DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                                @Override
                                public void onSuccess() {
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
                                }

                                @Override
                                public void onFailure(Exception failure) {
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
                                    Logger.e(failure);
                                }
                            });
                        }
                    }

                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(AskForLeaveFragment.PAGE_ID)) {
            hvDataNew.setPhoto(evt.path);
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt) {
        if (evt.hvTypeUuid.equals(AskForLeaveFragment.PAGE_ID)) {
            hvDataNew.setContent(evt.noteContent);
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(AskForLeaveFragment.PAGE_ID)) {
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    /**
     * Not filtered by page, and it does not recompute money; the new multiple takes effect on the
     * next onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewASLButtonResultEvent(ViewASLButtonResultEvent evt) {
        hvMultiple = evt.aData;
        hvDataNew.setPrice_uuid(hvMultiple.getUuid());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(AskForLeaveDataChangedEvent evt) {
        onPageSelected();
    }

    /**
     * SpinnerPopupView_More's fields are static and shared by all pages, so the last page to call
     * this decides what the popup shows. A time of 0 gives a calendar at the epoch.
     */
    public void updateMoreButtonData() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = c;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // With no days chosen, the button only offers to save and the money stays unchanged.
        if (hvDataNew.getHour() == 0) {
            anp_btn_ok.setText("保 存");
        } else {
            // daily wage: monthly salary spread over 21.75 working days
            float onedaystand = (float) DataCenter.getInstance().getMonthSalaryData().getMonth_salary() / 21.75f;
            // The money value is negative because leave deducts pay. For example, a monthly salary
            // of 4350 gives 200 per day, so 2 days with multiple 1 set money to -400.
            hvDataNew.setMoney(-hvDataNew.getHour() * onedaystand * hvMultiple.getMultiple());
            anp_btn_ok.setText("扣 " + hvDataNew.getMoney() + "元");
        }
        // Refreshes the popup's shared fields each time the page is shown again.
        updateMoreButtonData();
    }

    @Override
    public void onOkClick(View view) {
        // Routes the click through the onOkClick listener above.
        onOkClick.onClick(view);
    }

    @Override
    public void setData(HourValueModel aData) {
        // Takes effect only if called before initCur, which otherwise creates a new record.
        hvDataNew = aData;
    }
}
