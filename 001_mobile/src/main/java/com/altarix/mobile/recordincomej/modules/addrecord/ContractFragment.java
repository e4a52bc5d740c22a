/*
 * Records one contract-work entry on a page that builds its content lazily into mContainer the
 * first time it is selected, through initCur. It is registered on EventCenter from onCreate to
 * onDestroy, and its handlers take date, photo and note results only when they carry this page's
 * PAGE_ID, writing them into the shared hvDataNew. initCur picks the price model from the record,
 * then the cached history, then the default. The keyboard sets the quantity, and onPageSelected
 * recomputes the money and the OK caption. Saving checks the quantity, remembers the chosen price
 * model, and then either hands the record to multi-date mode or updates or inserts it.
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
import com.altarix.mobile.recordincomej.common.events.HourDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewContractButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 包工
 */
public class ContractFragment extends Anp_BaseFragment {
    /**
     * Fallback price model id, used when neither the record nor the cached history gives a usable
     * one.
     */
    public static String DEFAULT_PRICEMODE_UUID = "7000";
    public static String PAGE_NAME = "包工";
    /**
     * Compared with each result event's hvTypeUuid, passed to the more button, and stamped on the
     * record as its type on save.
     */
    public static String PAGE_ID = "7";
    /**
     * The record being edited; setData may supply it before initCur, otherwise initCur creates an
     * empty one.
     */
    private HourValueModel hvDataNew;
    private PriceModel hvMultiple;

    @ViewInject(R.id.anp_c_keyboard)
    ViewKeyboard anp_c_keyboard;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    @ViewInject(R.id.anp_c_btns)
    ViewContractButton anp_c_btns;

    @ViewInject(R.id.anp_c_btn_more)
    ViewMoreButton anp_c_btn_more;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        // Registration here is paired with unRegister in onDestroy, so the @Subscribe handlers
        // below are live for the fragment's whole life.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // The page content is built only while the base class's isInit is false, which keeps later
        // selections from inflating it again.
        if(!isInit)
            initCur();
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
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initCur() {
        init();
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_contract, null));

        // Injection runs after the layout has been added to mContainer, so the annotated fields
        // can be resolved.
        ViewUtility.inject(this, getActivity());
        if(hvDataNew == null){
            hvDataNew = new HourValueModel();
        }else {
            // For a record supplied through setData, a nonzero hour is preloaded into the
            // keyboard, and the keyboard is made visible.
            if(hvDataNew.getHour() != 0){
                anp_c_keyboard.setNumber(hvDataNew.getHour());
            }
            anp_c_keyboard.setVisibility(View.VISIBLE);
        }

        // Resolution order is the record's own uuid, then the id cached under RTH_BaoGong, then
        // the default. If the resolved model has an empty uuid, the default is used again, and the
        // final uuid is written back into the record.
        if(!hvDataNew.getPrice_uuid().equals("")){
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        }else{
            String hisId = CacheUtility.readStringCache("RecordTypeHistory", "RTH_BaoGong");
            if(hisId.isEmpty()){
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }else{
                hvMultiple = DataCenter.getInstance().getPriceModel(hisId);
            }
            if(TextUtils.isEmpty(hvMultiple.getUuid())){
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }

            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }
        anp_c_btns.setData(hvMultiple);
        // Picking another price model updates the record's uuid and the keyboard unit, then
        // recomputes the money caption.
        anp_c_btns.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel aModel) {
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                anp_c_keyboard.setUnitText(hvMultiple.getUnit_name());
                onPageSelected();
            }
        });

        // Caps keyboard input at 9999 units of work.
        anp_c_keyboard.setMaxNumber(9999);
        anp_c_keyboard.setTipText("工作量");
        anp_c_keyboard.setUnitText(hvMultiple.getUnit_name());
        anp_c_keyboard.setCallBack(new NumberKeyboardCallback() {
            @Override
            public void onCompleted(double result) {
                // Any keyboard result clears hour_constitution, so only the plain quantity is kept
                // alongside the new hour.
                hvDataNew.setHour(result);
                hvDataNew.setHour_constitution("");
                onPageSelected();
            }
        });
        updateMoreButtonData();
        anp_c_btn_more.setHvTypeUuid(PAGE_ID);
        GuideUtility.setCurPageName(PAGE_NAME);
        setGuideTip();
    }

    private void setGuideTip(){
        GuideUtility.showGuideTip(anp_c_btns, new IDGuideTip_JiGong(IDGuideTip_JiGong.JiGong_GONGZI), "选择工种");
    }

    /**
     * Each result handler ignores events whose hvTypeUuid belongs to another page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt){
        if(evt.hvTypeUuid.equals(PAGE_ID)){
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt){
        if(evt.hvTypeUuid.equals(PAGE_ID)){
            hvDataNew.setPhoto(evt.path);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt){
        if(evt.hvTypeUuid.equals(PAGE_ID)){
            hvDataNew.setContent(evt.noteContent);
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(HourDataChangedEvent evt){
        // Recomputes only after initialization, because onPageSelected reads hvMultiple and the
        // injected OK button.
        if(isInit)
            onPageSelected();
    }

    /**
     * The keyboard is prefilled from this record only if it is set before initCur runs.
     */
    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // With no quantity the caption is plain; otherwise money is fake hour times the price
        // model's fake money, divided by MoneyModel.fakeLenDouble, so 2 and 300 give 600 before
        // the division. That result is stored on the record, and a zero amount falls back to the
        // plain caption.
        if(hvDataNew.getHour() == 0){
            anp_btn_ok.setText("保 存");
        }else{
            double fake_money = DataUtility.multiply(new double[]{hvDataNew.getFake_hour(), hvMultiple.getFakeMon()});
            fake_money = DataUtility.divide(new double[]{fake_money, MoneyModel.fakeLenDouble});
            hvDataNew.setMoney(fake_money);
            if(hvDataNew.getMoney() != 0.0){
                anp_btn_ok.setText("保存 "+hvDataNew.getMoney()+"元");
            }else{
                anp_btn_ok.setText("保 存");
            }
        }

        updateMoreButtonData();
    }

    @Override
    public void onOkClick(View view) {
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener(){
        @Override
        public void onClickQ(View view){
            // A zero or negative quantity shows a toast and stops the save before anything is
            // changed.
            if(hvDataNew.getHour() == 0){
                AsdUtility.showToast("工作量不能为空哦");
                return;
            }
            else if(hvDataNew.getHour() < 0){
                AsdUtility.showToast("工作量不能为负数哦");
                return;
            }
            hvDataNew.setHv_type_uuid(PAGE_ID);//std uuid

            // Remembers the chosen price uuid under RecordTypeHistory/RTH_BaoGong; initCur reads
            // it back as the default for the next new record.
            CacheUtility cacheUtility = new CacheUtility(getContext(), "RecordTypeHistory");
            cacheUtility.saveCache("RTH_BaoGong", hvDataNew.getPrice_uuid());

            // The contract button's current model, when present, decides the saved price uuid.
            if(anp_c_btns.getData() != null){
                hvDataNew.setPrice_uuid(anp_c_btns.getData().getUuid());
            }
            // In multi-date mode the record goes to AddRecordActivity, and the time fill-in and
            // database write below are skipped.
            if(AddRecordActivity.isMutiplesDateModel()){
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            }else{
                // A record with no date gets the current time.
                if(hvDataNew.getRtime() == 0){
                    hvDataNew.setRtime(System.currentTimeMillis());
                }

                // Type 1 updates and any other type inserts. Both success and failure post
                // CloseAddRecordEvent carrying the record's date, and failure also logs the
                // exception.
                if(AddRecordActivity.type == 1){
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
                }else{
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
    };

    /**
     * Copies the date, note and photo into static fields of SpinnerPopupView_More, which are
     * shared by every user of that class. An rtime of 0 yields a calendar at the epoch.
     */
    public void updateMoreButtonData(){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = c;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }
}
