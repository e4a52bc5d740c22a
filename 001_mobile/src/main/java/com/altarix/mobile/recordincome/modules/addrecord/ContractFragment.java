/*
 * Builds and saves a piecework record. A price model is chosen through ViewContractButton, a
 * quantity comes from a keyboard, and both are kept on one HourValueModel. The layout is inflated
 * and wired in initCur the first time the page is selected while isInit is false; setData can hand
 * in an existing record beforehand for editing. Date, photo and note arrive as EventBus events,
 * filtered by PAGE_ID. onPageSelected recomputes the amount and the OK label, and
 * updateMoreButtonData copies date, note and photo into static fields of SpinnerPopupView_More. OK
 * validates the quantity and then hands the record to batch mode, updates it, or inserts it.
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
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewContractButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class ContractFragment extends Anp_BaseFragment {

    public static String PAGE_NAME ="包工";
    /**
     * Compared with the tag on each incoming event, and written to the record as its hv_type_uuid
     * on save.
     */
    public static String PAGE_ID = "7";
    /**
     * The price model uuid given to new records, and to edited ones whose uuid is empty.
     */
    public static String DEFAULT_PRICEMODE_UUID = "7000";

    @ViewInject(R.id.anp_c_btn_more)
    ViewMoreButton anp_c_btn_more;

    @ViewInject(R.id.anp_c_btns)
    ViewContractButton anp_c_btns;

    @ViewInject(R.id.anp_c_keyboard)
    ViewKeyboard anp_c_keyboard;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    private HourValueModel hvDataNew;
    private PriceModel hvMultiple; //要做乘数2。

    /**
     * Holds the last string the keyboard sent.
     */
    private String tools1Number ="0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // for the fragment's whole lifetime, including before initCur has run.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Defers building the page until it is first selected; isInit comes from the base class.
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

        // The layout is added to mContainer and only then injected, so no annotated view field can
        // be used before ViewUtility.inject.
        mContainer.addView(View.inflate(getContext(),R.layout.addrecordpage_fragment_contract,null));
        ViewUtility.inject(this, getActivity());

        // A null record means setData was not called, so a new entry gets the default price uuid.
        // Otherwise this is an edit: the stored quantity is shown on the keyboard, and a null or
        // empty price uuid gets the default.
        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();
            hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
        } else { //更改时
            anp_c_keyboard.setNumber((float)hvDataNew.getHour());
            anp_c_keyboard.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(hvDataNew.getPrice_uuid())) {
                hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
            }
        }

        // Resolves the record's price uuid to the model that supplies the unit name and pricing.
        if (!hvDataNew.getPrice_uuid().equals("")) {
            this.hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            this.hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        anp_c_btns.setData(hvMultiple);
        anp_c_btns.setOnTagSelectedListener(new ViewContractButton.onTagSelected() {
            @Override
            public void onSelect(PriceModel aModel) {
                // Choosing a tag switches the model, the record's uuid and the keyboard unit, and
                // then recomputes the amount.
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                anp_c_keyboard.setUnitText(hvMultiple.getUnit_name());
                onPageSelected();
            }
        });

        // Caps the keyboard entry at 4, and labels the entry as a work quantity in the current
        // model's unit.
        anp_c_keyboard.setMaxLen(4);
        anp_c_keyboard.setTipText("工作量");
        anp_c_keyboard.setUnitText(hvMultiple.getUnit_name());
        anp_c_keyboard.setCallBack(new ViewKeyboard.showResultCallBack() {
            @Override
            public void onShowResultCallBack(String aNumber) { //键盘回调。
                tools1Number = aNumber;

                // The quantity is stored through setHour, and hour_constitution is cleared on
                // every entry. parseDouble throws on text that is not a number.
                hvDataNew.setHour(  Double.parseDouble(aNumber));
                hvDataNew.setHour_constitution("");
                onPageSelected();
            }
        });


        updateMoreButtonData();
        // Gives the more button this page's PAGE_ID, the same value the event handlers below
        // compare against.
        anp_c_btn_more.setHvTypeUuid( this.PAGE_ID );
        GuideUtility.setCurPageName(PAGE_NAME);
        setGuideTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        // Events tagged with another page's id are ignored. A matching date is stored and then
        // pushed to the more button's shared fields.
        if ( evt.hvTypeUuid.equals(PAGE_ID)) {
            hvDataNew.setRtime(  evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            // The photo path is stored without refreshing the more button data, unlike the date
            // and note handlers.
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

    /**
     * Ignored until initCur has set hvMultiple.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  ViewDataEvent(HourDataChangedEvent evt) {
        if (hvMultiple == null) {
            return;
        }
        onPageSelected();
    }

    @Override
    public void setData(HourValueModel aData) {
        this.hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // A quantity of 0 shows the plain label without computing money. Otherwise money is
        // fake_hour × the model's fakeMon / MoneyModel.fakeLenDouble, narrowed to float, and shown
        // in the label only when it is nonzero.
        if ( hvDataNew.getHour() == 0) {
            anp_btn_ok.setText("保 存");
        } else {
            double fakeValue = hvDataNew.getFake_hour()*hvMultiple.getFakeMon() / MoneyModel.fakeLenDouble;
            hvDataNew.setMoney((float)(fakeValue));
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
        // Routes through the same listener, so both paths get the same validation.
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {

            // A zero or negative quantity blocks the save with a toast, before anything else is
            // written to the record.
            if  (hvDataNew.getHour() == 0) {
                AsdUtility.showToast("工作量不能为空哦");
                return;
            }

            if (hvDataNew.getHour() < 0) {
                AsdUtility.showToast("工作量不能为负数哦");
                return;
            }

            // The type uuid is set before the batch hand-off, so batched records carry it too.
            hvDataNew.setHv_type_uuid( PAGE_ID );
            // In batch mode the record goes to AddRecordActivity and nothing below runs: no
            // default date, no price uuid from the buttons and no database write.
            if (AddRecordActivity.isMutiplesDateModel() == true) { //批量模式，由上级处理
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            } else {

                if (hvDataNew.getRtime() == 0) {
                    hvDataNew.setRtime( System.currentTimeMillis());
                }

                // The buttons' current model, when present, overrides the uuid already stored on
                // the record.
                if (anp_c_btns.getData() != null) {
                    hvDataNew.setPrice_uuid(anp_c_btns.getData().getUuid());
                }

                if ( AddRecordActivity.type == 1) {
                    // Edit mode uses the static DataCenter.update. Either outcome closes the page
                    // with a Calendar at the record's date, and a failure is also logged.
                    DataCenter.update( hvDataNew, new DataCenter.OnSqlExecutedHandler() {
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
                    // New records are inserted, with the same close-on-either-outcome handling as
                    // an update.
                    DataCenter.getInstance().insert(  hvDataNew, new DataCenter.OnSqlExecutedHandler() {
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
    };

    public void updateMoreButtonData() {
        // These are static fields, so any later caller overwrites them. An rtime that is still 0
        // yields a Calendar at the epoch.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar =calendar;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

    private void setGuideTip() {
        // Anchors the job-type guide tip (选择工种) to the contract buttons.
        GuideUtility.showGuideTip(anp_c_btns, new IDGuideTip_JiGong(IDGuideTip_JiGong.JiGong_GONGZI) , "选择工种");
    }
}
