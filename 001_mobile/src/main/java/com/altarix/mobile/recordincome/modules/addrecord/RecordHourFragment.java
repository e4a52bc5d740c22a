/*
 * Implements the workload (记工) entry page of the add-record screen, editing one HourValueModel
 * that is either passed in through setData or created fresh with the default price mode. The
 * layout is built lazily the first time the page is selected, and each input updates the model and
 * then calls onPageSelected. That call recomputes the money shown on the OK button and copies
 * date, note and photo into static fields of SpinnerPopupView_More. EventBus subscribers,
 * registered for the fragment's lifetime, take results from the more-button views, and the OK
 * listener validates the record before saving it through DataCenter and posting
 * CloseAddRecordEvent.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.HourDataChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewHourSalaryButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewRecordHourSelect;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 记工页fragment
 */

public class RecordHourFragment extends Anp_BaseFragment {
    public static String PAGE_NAME = "记工";
    /**
     * Stored as the record's hv type uuid on save, and compared against each more-button event so
     * that events from other pages are ignored.
     */
    public static String PAGE_ID = "2";

    @ViewInject(R.id.anp_rh_btn_hs)
    ViewHourSalaryButton anp_rh_btn_hs;

    @ViewInject(R.id.anp_rh_tools_1)
    ViewKeyboard anp_rh_tools_1;

    @ViewInject(R.id.anp_rh_tools_2)
    ViewRecordHourSelect anp_rh_tools_2;

    @ViewInject(R.id.anp_rh_btn_more)
    ViewMoreButton anp_rh_btn_more;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Price mode uuid used whenever the record has none.
     */
    public static String DEFAULT_PRICEMODE_UUID = "2001";

    private HourValueModel hvDataNew; //上一页传的改过Rtime的  /  该页最终编辑好的model
    /**
     * Kept as the keyboard's raw string and parsed with Double.parseDouble only when the keyboard
     * view is switched back in.
     */
    private String tools1Number = "0"; //键盘的工作量
    /**
     * Total hours derived from the hour-select struct through
     * ViewRecordHourSelect.getHoursFromStruct.
     */
    private float tools2Number = 0;//时钟工的工作量
    /**
     * Current price model, read by onPageSelected to compute money and by the keyboard for its
     * unit text.
     */
    private PriceModel hvMultiple;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with unRegister in onDestroy, so subscribers receive events from creation until
        // destruction.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Views are built only on first selection, guarded by the base class's isInit flag.
        if (!isInit){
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

    public void initCur(){
        init();
        // The layout must be inflated into mContainer before inject, otherwise the @ViewInject
        // fields stay unbound.
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_rh, null));

        ViewUtility.inject(this, getActivity());

        // No record was passed in, so this is a new record with the default price mode, and tool
        // visibility is left at the layout default.
        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();
            hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
        } else {
            // A non-empty hour constitution marks a record entered through the hour selector, so
            // that view is shown and restored from the struct.
            if (!TextUtils.isEmpty(hvDataNew.getHour_constitution())) {
                anp_rh_tools_1.setVisibility(View.GONE);
                anp_rh_tools_2.setVisibility(View.VISIBLE);
                anp_rh_tools_2.setHoursStruct(hvDataNew.getHour_constitution());
                tools2Number = ViewRecordHourSelect.getHoursFromStruct(hvDataNew.getHour_constitution());
            } else {
                // For a keyboard-entered record, the number is restored, but which tool is visible
                // follows the last switch choice cached under OperationHistory: 0 shows the
                // keyboard, anything else the selector.
                anp_rh_tools_1.setNumber((float) hvDataNew.getHour());
                tools1Number = String.valueOf(hvDataNew.getHour());
                CacheUtility cacheUtility = new CacheUtility(getContext(), "OperationHistory");
                int switchValue = cacheUtility.readIntCache("OH_ANP_RH_SWITCH_VALUE");
                if (switchValue == 0) {
                    anp_rh_tools_1.setVisibility(View.VISIBLE);
                    anp_rh_tools_2.setVisibility(View.GONE);
                } else {
                    anp_rh_tools_1.setVisibility(View.GONE);
                    anp_rh_tools_2.setVisibility(View.VISIBLE);
                }
            }

            // Guarantees a non-empty price uuid before the lookup below.
            if (TextUtils.isEmpty(hvDataNew.getPrice_uuid())) {
                hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
            }
        }

        if (!hvDataNew.getPrice_uuid().equals("")) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            hvMultiple = DataCenter.getInstance().getPriceModel(RecordHourFragment.DEFAULT_PRICEMODE_UUID);
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        anp_rh_btn_hs.setData(hvMultiple);

        // Choosing another price mode updates the record's uuid and the keyboard unit, then
        // recomputes the money label.
        anp_rh_btn_hs.setOnTagSelectedListener(new ViewHourSalaryButton.onTagSelected() {
            @Override
            public void onSelect(PriceModel aModel) {
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                anp_rh_tools_1.setUnitText(hvMultiple.getUnit_name());
                onPageSelected();
            }
        });

        anp_rh_tools_1.setMaxLen(4);
        anp_rh_tools_1.setTipText("工作量");
        anp_rh_tools_1.setUnitText(hvMultiple.getUnit_name());
        // Each keyboard result clears hour_constitution, so a later initCur treats the record as
        // keyboard-entered.
        anp_rh_tools_1.setCallBack(new ViewKeyboard.showResultCallBack() {
            @Override
            public void onShowResultCallBack(String aNumber) {
                tools1Number = aNumber;
                hvDataNew.setHour(Double.parseDouble(aNumber));
                hvDataNew.setHour_constitution("");
                onPageSelected();
            }
        });

        // Both the total and the struct string are stored, so reopening the record restores the
        // exact selection.
        anp_rh_tools_2.setOnHourSelectedHandlerListener(new ViewRecordHourSelect.onHourSelectedHandler() {
            @Override
            public void onHourSelected(String hoursStruct) {
                tools2Number = ViewRecordHourSelect.getHoursFromStruct(hoursStruct);
                hvDataNew.setHour(tools2Number);
                hvDataNew.setHour_constitution(hoursStruct);
                onPageSelected();
            }
        });

        updateMoreButtonData();
        // Tags the more button with PAGE_ID so that its calendar, camera and note events pass the
        // filters below.
        anp_rh_btn_more.setHvTypeUuid(PAGE_ID);
        //设置引导模块
        GuideUtility.setCurPageName(PAGE_NAME);
        setGuideTip();
    }

    /**
     * Registers guide tips for the salary button and the more button's switch option.
     */
    private void setGuideTip() {
        GuideUtility.showGuideTip(anp_rh_btn_hs, new IDGuideTip_JiGong(IDGuideTip_JiGong.JiGong_GONGZI),"选择工种");
        anp_rh_btn_more.setShowGuideTip();
        GuideUtility.showGuideTip(anp_rh_btn_more, new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_switch),
                "可以按时选择，不用键盘",GuideUtility.tipTimeGap,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewSwitchButtonResultEvent(ViewSwitchButtonResultEvent evt) {
        if (evt.switchValue == 1) {
            hvDataNew.setHour(tools2Number);
            anp_rh_tools_1.setVisibility(View.GONE);
            anp_rh_tools_2.setVisibility(View.VISIBLE);
        } else {
            hvDataNew.setHour(Double.parseDouble(tools1Number));
            anp_rh_tools_1.setVisibility(View.VISIBLE);
            anp_rh_tools_2.setVisibility(View.GONE);
        }

        // Persisting the choice lets initCur show the same tool the next time a keyboard-entered
        // record opens.
        CacheUtility cacheUtility = new CacheUtility(getContext(), "OperationHistory");
        cacheUtility.saveCache("OH_ANP_RH_SWITCH_VALUE", evt.switchValue);
        onPageSelected();
        updateMoreButtonData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        // Other pages share these event types, so only events carrying this page's id change the
        // record.
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            hvDataNew.setPhoto(evt.path);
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
    public void ViewDataEvent(HourDataChangedEvent evt) {
        onPageSelected();
    }

    /**
     * Rejects a zero or negative hour with a toast and returns without saving or closing.
     */
    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {
            if (hvDataNew.getHour() == 0) {
                AsdUtility.showToast("工作量不能为空哦");
                return;
            } else if (hvDataNew.getHour() < 0) {
                AsdUtility.showToast("工作量不能为负数哦");
                return;
            }

            hvDataNew.setHv_type_uuid(PAGE_ID);

            // In multiple-date mode the activity receives the record as is, with no default date
            // or price uuid applied here.
            if (AddRecordActivity.isMutiplesDateModel()) {
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            } else {
                // An rtime of 0 means no date was picked, so the current time is used.
                if (hvDataNew.getRtime() == 0) {
                    hvDataNew.setRtime(System.currentTimeMillis());
                }

                if (anp_rh_btn_hs.getData() != null) {
                    hvDataNew.setPrice_uuid(anp_rh_btn_hs.getData().getUuid());
                }

                // Type 1 updates an existing record and any other type inserts a new one; in both
                // branches, success and failure alike post CloseAddRecordEvent with the record's
                // date, so the screen closes either way and failures are only logged.
                if (AddRecordActivity.type == 1) {
                    DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                        @Override
                        public void onSuccess() {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendar));
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendar));
                            Logger.e(ex);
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
                        public void onFailure(Exception ex) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendar));
                            Logger.e(ex);
                        }
                    });
                }

            }
        }
    };

    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        if (hvDataNew.getHour() == 0) {
            anp_btn_ok.setText("保 存");
        } else {
            hvDataNew.setMoney((float) (hvDataNew.getFake_hour() * hvMultiple.getFakeMon() / MoneyModel.fakeLenDouble));
            if (hvDataNew.getMoney() != 0) {
                anp_btn_ok.setText("保存 " + hvDataNew.getMoney() + "元");
            } else {
                anp_btn_ok.setText("保 存");
            }
        }

        updateMoreButtonData();
    }

    @Override
    public void onOkClick(View view) {
        onOkClick.onClick(view);
    }

    public void updateMoreButtonData() {
        // Static fields are shared by every popup instance, so this must run after any date, note
        // or photo change for the popup to show this record; an rtime of 0 yields a calendar at
        // the epoch.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = calendar;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }
}
