/*
 * Builds one work-quantity record for page id "8", laying out its page on first selection and
 * filling it from any record given earlier through setData. The amount is entered either with a
 * number keyboard or with an hour-structure selector, and a price model is chosen from the record,
 * a cached history id or a default. Input callbacks and EventBus events write into hvDataNew and
 * then call onPageSelected, which recomputes the money, relabels the save button and copies date,
 * note and photo into static fields of SpinnerPopupView_More. Saving validates the record, caches
 * the price uuid, then either hands the record to AddRecordActivity's multiple-date save or
 * updates or inserts it through DataCenter.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.base.MoneyModel;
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
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.HourDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewRecordHourSelect;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewTempHourButton;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class TemporaryHourFragment extends Anp_BaseFragment {

    /**
     * Used when the record has no price uuid and no cached history id, and again when a lookup
     * returns a model whose uuid is empty.
     */
    public static String DEFAULT_PRICEMODE_UUID = "8002";
    public static String PAGE_NAME = "小时工";
    /**
     * Compared with hvTypeUuid on incoming events so this page ignores results meant for other
     * pages; it is also set on the more button and stamped on the saved record.
     */
    public static String PAGE_ID = "8";

    @ViewInject(R.id.anp_th_btn_ths)
    ViewTempHourButton anp_th_btn_ths;

    @ViewInject(R.id.anp_rh_btn_more)
    ViewMoreButton anp_rh_btn_more;

    @ViewInject(R.id.anp_rh_tools_1)
    ViewKeyboard anp_rh_tools_1;
    @ViewInject(R.id.anp_rh_tools_2)
    ViewRecordHourSelect anp_rh_tools_2;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Record being edited; it stays null until setData supplies one or initCur creates an empty
     * one.
     */
    private HourValueModel hvDataNew;
    /**
     * Selected price model; it supplies the unit name and getFakeMon for the money calculation and
     * is null until updateHvMultiple runs.
     */
    private PriceModel hvMultiple;


    /**
     * The two input views keep separate values so that switching views can put that view's own
     * value back into the record.
     */
    private double tools1Number = 0;
    private float tools2Number = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events can arrive
        // before the views are injected; the handlers check for null views for that reason.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Builds the page only while the base class flag isInit is false.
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

        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_th, null));


        // Injection has to follow the inflate, because the @ViewInject fields are looked up in the
        // newly added layout and stay null before it.
        ViewUtility.inject(this, getActivity());

        // Without a record from setData a new empty one is made and both input views keep their
        // layout defaults.
        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();
        } else {
            // An empty hour structure marks a keyboard entry, so the keyboard gets the hour and
            // the cached switch value (0 for keyboard) picks the visible view; a non-empty
            // structure always shows the selector and derives tools2Number from it.
            if (TextUtils.isEmpty(hvDataNew.getHour_constitution())) {
                anp_rh_tools_1.setNumber(hvDataNew.getHour());
                tools1Number = hvDataNew.getHour();
                if (new CacheUtility(getContext(), "OperationHistory").readIntCache("OH_ANP_RH_SWITCH_VALUE") == 0) {
                    anp_rh_tools_1.setVisibility(View.VISIBLE);
                    anp_rh_tools_2.setVisibility(View.GONE);
                } else {
                    anp_rh_tools_1.setVisibility(View.GONE);
                    anp_rh_tools_2.setVisibility(View.VISIBLE);
                }
            } else {
                anp_rh_tools_1.setVisibility(View.GONE);
                anp_rh_tools_2.setVisibility(View.VISIBLE);
                anp_rh_tools_2.setHoursStruct(hvDataNew.getHour_constitution());
                tools2Number = ViewRecordHourSelect.getHoursFromStruct(hvDataNew.getHour_constitution());
            }
        }

        //工种选择
        updateHvMultiple();
        anp_th_btn_ths.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel aModel) {
                // Picking another price model moves its uuid into the record and its unit into the
                // keyboard, then recomputes the money.
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());

                anp_rh_tools_1.setUnitText(hvMultiple.getUnit_name());
                onPageSelected();
            }
        });

        anp_rh_tools_1.setMaxNumber(9999);
        anp_rh_tools_1.setTipText("工作量");
        anp_rh_tools_1.setUnitText(hvMultiple.getUnit_name());
        anp_rh_tools_1.setCallBack(new NumberKeyboardCallback() {
            @Override
            public void onCompleted(double result) {
                // Clearing the hour structure marks the value as typed, which is what initCur
                // checks when the record is shown again.
                tools1Number = result;
                hvDataNew.setHour(tools1Number);
                hvDataNew.setHour_constitution("");
                onPageSelected();
            }
        });

        anp_rh_tools_2.setOnHourSelectedHandlerListener(new ViewRecordHourSelect.onHourSelectedHandler() {
            @Override
            public void onHourSelected(String hoursStruct) {
                // The selector stores both the derived hours and the structure string, so the
                // structure can be restored later.
                tools2Number = ViewRecordHourSelect.getHoursFromStruct(hoursStruct);
                hvDataNew.setHour(tools2Number);
                hvDataNew.setHour_constitution(hoursStruct);
                onPageSelected();
            }
        });

        //更多按钮
        updateMoreButtonData();
        anp_rh_btn_more.setHvTypeUuid(PAGE_ID);

        GuideUtility.setCurPageName(PAGE_NAME);
        setGuideTip();
    }

    public void updateHvMultiple() {
        // A record that already names a price model keeps it; otherwise the order is the cached
        // history id, then the default.
        if (!hvDataNew.getPrice_uuid().equals("")) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            String hisId = CacheUtility.readStringCache("RecordTypeHistory", "RTH_XiaoShiGong");
            if (hisId.isEmpty()) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            } else {
                hvMultiple = DataCenter.getInstance().getPriceModel(hisId);
            }

            if (TextUtils.isEmpty(hvMultiple.getUuid())) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }

            // Written back so the record carries the uuid that was actually resolved.
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        anp_th_btn_ths.setData(hvMultiple);
    }

    //---新手指引
    private void setGuideTip() {
        GuideUtility.showGuideTip(anp_th_btn_ths,
                new IDGuideTip_JiGong(IDGuideTip_JiGong.JiGong_GONGZI),
                "选择工种");

        anp_rh_btn_more.setShowGuideTip();

        GuideUtility.showGuideTip(anp_rh_btn_more,
                new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_switch),
                "可以按时选择，不用键盘",
                GuideUtility.tipTimeGap,
                true);
    }


    //region 事件接收

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewSwitchButtonResultEvent(ViewSwitchButtonResultEvent evt) {
        // Switch events can arrive before initCur has injected the views.
        if (anp_rh_tools_1 == null) {
            return;
        }
        // Switch value 1 shows the selector and puts tools2Number back into the record; any other
        // value shows the keyboard with tools1Number. For example, 5 typed and 8 picked: switching
        // to the keyboard sets the hour to 5. The hour structure is left unchanged.
        if (evt.switchValue == 1) {
            hvDataNew.setHour(tools2Number);
            anp_rh_tools_1.setVisibility(View.GONE);
            anp_rh_tools_2.setVisibility(View.VISIBLE);
        } else {
            hvDataNew.setHour(tools1Number);
            anp_rh_tools_1.setVisibility(View.VISIBLE);
            anp_rh_tools_2.setVisibility(View.GONE);
        }

        //保存当前选择
        CacheUtility cacheUtility = new CacheUtility(getContext(), "OperationHistory");
        // Read back in initCur to choose the visible view when an existing typed record is shown.
        cacheUtility.saveCache("OH_ANP_RH_SWITCH_VALUE", evt.switchValue);

        onPageSelected();
        updateMoreButtonData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        // Only results tagged with this page's id change the record.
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
        // Before initCur the button is null and onPageSelected would fail on it.
        if (anp_btn_ok == null) {
            return;
        }
        onPageSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPriceModelChange(GlobalDataChangedEvent event) {
        if (anp_btn_ok == null) {
            return;
        }
        // Shared data changed, so the price model is looked up again and the money is recomputed.
        updateHvMultiple();
        onPageSelected();
    }

    //endregion

    //region 父类方法

    @Override
    public void setData(HourValueModel aData) {
        // Only stores the record; initCur reads it when the page is first built, so this must come
        // before that.
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);

        //金额
        if (hvDataNew.getHour() == 0) {
            anp_btn_ok.setText("保 存");
        } else {
            // Money is fake_hour times the price's fakeMon, divided by MoneyModel.fakeLenDouble,
            // using the DataUtility helpers.
            hvDataNew.setMoney(DataUtility.divide(
                    DataUtility.multiply(
                            hvDataNew.getFake_hour(),
                            hvMultiple.getFakeMon()
                    ),
                    MoneyModel.fakeLenDouble
            ));

            // A computed amount of zero, such as from a zero price, also falls back to the plain
            // label.
            if (hvDataNew.getMoney() != 0) {
                anp_btn_ok.setText("保存 " + hvDataNew.getMoney() + "元");
            } else {
                anp_btn_ok.setText("保 存");
            }
        }

        //记录时间
        updateMoreButtonData();
    }

    @Override
    public void onOkClick(View view) {
        // Hands the click to the OnAClickListener field below, whose onClickQ does the save.
        onOkClick.onClick(view);
    }

    //endregion


    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {
            // Stops the save when SettingHelper reports that this price model has not been set up.
            if (!SettingHelper.getInstance().isPriceModelSetted(getBaseActivity(), hvMultiple.getUuid(), "亲，你还没设置小时工资哟", "小时工资")) {
                return;
            }

            // The hour must be positive; zero and negative values each show their own toast and
            // stop here.
            if (hvDataNew.getHour() == 0) {
                AsdUtility.showToast("工作量不能为空哦");
                return;
            } else if (hvDataNew.getHour() < 0) {
                AsdUtility.showToast("工作量不能为负数哦");
                return;
            }

            hvDataNew.setHv_type_uuid(PAGE_ID);

            // The cached id is the record's price uuid as it stands before it is replaced from the
            // button's data below; updateHvMultiple reads this cache for the next new record.
            CacheUtility cacheUtility = new CacheUtility(getContext(), "RecordTypeHistory");
            cacheUtility.saveCache("RTH_XiaoShiGong", hvDataNew.getPrice_uuid());
            if (anp_th_btn_ths.getData() != null) {
                hvDataNew.setPrice_uuid(anp_th_btn_ths.getData().getUuid());
            }

            // In multiple-date mode the record is handed off as it is, with no default time and no
            // database call here.
            if (AddRecordActivity.isMutiplesDateModel()) {
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            } else {
                // A time of 0 means no date was chosen, so the current time is used.
                if (hvDataNew.getRtime() == 0) {
                    hvDataNew.setRtime(System.currentTimeMillis());
                }
                // Type 1 updates an existing row; any other type inserts a new one.
                if (AddRecordActivity.type == 1) {
                    // Success and failure both post CloseAddRecordEvent with the record's date, so
                    // the page closes either way; failure also logs the exception.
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

    /**
     * The popup's date, note and photo are static, so whichever page called this last decides what
     * the popup shows; a record time of 0 gives a calendar at the epoch.
     */
    public void updateMoreButtonData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = calendar;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }
}
