/*
 * Runs a page for entering a piece-count record. The keyboard supplies a whole number of pieces
 * and the tag button supplies a PriceModel; onPageSelected multiplies the two into the record's
 * money and shows the result on the OK button. initCur builds the page when it is selected while
 * isInit is false. It either creates a fresh HourValueModel or reuses one handed in through
 * setData, so setData must come first when editing. Calendar, camera and note results arrive as
 * EventBus events filtered by pageId and are mirrored into SpinnerPopupView_More's static fields.
 * Saving either passes the record to AddRecordActivity's multi-date path or updates or inserts it
 * through DataCenter, then posts a CloseAddRecordEvent carrying the record time.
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
import com.altarix.mobile.recordincome.common.events.CountDataChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewRecordMoneyByTagButton;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Jijian;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class RecordMoneyByTagFragment extends Anp_BaseFragment {

    /* ====================================================================================================================
      Final Fields
       ==================================================================================================================== */
    public static final String PAGE_NAME = "\u8bb0\u4ef6";
    /**
     * Price model uuid given to any record that has none; DataCenter resolves it into hvMultiple.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "3000";
    /**
     * Written into the record's hv_type_uuid on save and compared with each incoming event's
     * hvTypeUuid, so events meant for other pages are ignored.
     */
    public static final String pageId = "3";

    /* ====================================================================================================================
     Binding Fields
      ==================================================================================================================== */
    @ViewInject(R.id.anp_rmbt_btn_tag)
    ViewRecordMoneyByTagButton anp_rmbt_btn_tag;
    /**
     * Bound by ViewUtility.inject inside initCur, so these views stay null until the page is first
     * selected; anything touching them must run after that.
     */
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;
    @ViewInject(R.id.anp_rmbt_keyboard_container)
    ViewKeyboard anp_rmbt_keyboard_container;
    @ViewInject(R.id.anp_rmbt_btn_more)
    ViewMoreButton anp_rmbt_btn_more;

    /* ====================================================================================================================
        Private Fields
         ==================================================================================================================== */

    private HourValueModel hvDataNew;
    /**
     * Price model of the record being edited; its getFakeMon is the per-piece factor used in
     * onPageSelected. hvDataNew above is the record itself, created in initCur or supplied by
     * setData.
     */
    private PriceModel hvMultiple;

    /* ====================================================================================================================
        Override Methods
         ==================================================================================================================== */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate so the @Subscribe handlers below are live from creation
        // until the matching unRegister in onDestroy.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // The page is built lazily on selection, and only while isInit is false.
        if (!isInit)
            initCur();

    }

    @Override
    public void onFragmentSelectCancel() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initCur() {
        init();

        // The layout must be inflated into mContainer before inject runs, and inject must run
        // before any bound view below is used.
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_rmbt, null));
        ViewUtility.inject(this, getActivity());

        //new data
        if (hvDataNew == null) {
            // No record was supplied through setData, so a blank one starts with the default price
            // model.
            hvDataNew = new HourValueModel();
            hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
        }
        //edit data
        else {
            // Editing: the keyboard is preloaded with the stored piece count, narrowed to float.
            anp_rmbt_keyboard_container.setNumber((float) hvDataNew.getHour());
            // An existing record whose price uuid is null or empty is given the default.
            if (TextUtils.isEmpty(hvDataNew.getPrice_uuid()))
                hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
        }

        if (!hvDataNew.getPrice_uuid().equals("")) {
            // Resolves the record's price uuid to the PriceModel that onPageSelected multiplies
            // the piece count by.
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        // Choosing another tag replaces hvMultiple, stores its uuid on the record and recomputes
        // the money through onPageSelected.
        anp_rmbt_btn_tag.setData(hvMultiple);
        anp_rmbt_btn_tag.setOnTagSelectedListener(new ViewRecordMoneyByTagButton.onTagSelected() {
            @Override
            public void onSelect(PriceModel aModel) {
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                onPageSelected();
            }
        });

        // piece counts are whole numbers
        anp_rmbt_keyboard_container.setDotlen(0);
        anp_rmbt_keyboard_container.setUnitText("\u4ef6");
        anp_rmbt_keyboard_container.setTipText("\u4ef6\u6570");
        // Each keyboard result is parsed into the record's hour field, which on this page holds
        // the piece count, and the money is then recomputed; a non-numeric string makes
        // parseDouble throw NumberFormatException.
        anp_rmbt_keyboard_container.setCallBack(new ViewKeyboard.showResultCallBack() {
            @Override
            public void onShowResultCallBack(String aNumber) {
                hvDataNew.setHour(Double.parseDouble(aNumber));
                onPageSelected();
            }
        });

        // Seeds the shared More popup state, and gives the More button pageId, the same id the
        // result handlers below filter on.
        updateMoreButtonData();
        anp_rmbt_btn_more.setHvTypeUuid(pageId);

        // Marks this page as current for the guide before its tips are shown.
        GuideUtility.setCurPageName(PAGE_NAME);
        setGuideTip();
    }

    public void setGuideTip() {
        GuideUtility.showGuideTip(anp_rmbt_btn_tag, new IDGuideTip_Jijian(IDGuideTip_Jijian.Jijian_pinzhong), "选择品种单价");
        anp_rmbt_btn_more.setShowGuideTip();
    }

    /**
     * All three result handlers run on the main thread, skip events whose hvTypeUuid is not
     * pageId, copy the value into the record and refresh the More popup state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(pageId)) {
            // Picking a date is optional, because a record time of 0 is replaced by the current
            // time at save.
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(pageId)) {
            hvDataNew.setPhoto(evt.path);
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt) {
        if (evt.hvTypeUuid.equals(pageId)) {
            hvDataNew.setContent(evt.noteContent);
            updateMoreButtonData();
        }
    }

    /**
     * Only stores the reference. initCur reads it, so it takes effect only before the page is
     * first built, and the same object is then mutated in place and saved.
     */
    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {

        GuideUtility.setCurPageName(PAGE_NAME);

        // A piece count of 0 leaves the stored money untouched and shows the plain save label.
        if (hvDataNew.getHour() == 0)
            anp_btn_ok.setText("保 存");
        else {
            // Money is getFake_hour times the price model's getFakeMon divided by
            // MoneyModel.fakeLenDouble, then narrowed to float; with illustrative values 3, 250
            // and 100 this gives 3*250/100 = 7.5.
            hvDataNew.setMoney((float) ((hvDataNew.getFake_hour() * hvMultiple.getFakeMon()) / MoneyModel.fakeLenDouble));
            // A computed money of 0 leaves the button text as it was.
            if (hvDataNew.getMoney() != 0)
                anp_btn_ok.setText("保存 " + hvDataNew.getMoney() + "\u5143");
        }

        updateMoreButtonData();
    }

    /**
     * Delegates to the OnAClickListener below, whose onClickQ holds the save logic.
     */
    @Override
    public void onOkClick(View view) {
        onOkClick.onClick(view);
    }

    /**
     * Recomputes only when isInit is set, because hvMultiple and the bound views are assigned in
     * initCur.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(CountDataChangedEvent evt) {
        if (isInit)
            onPageSelected();
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {

            // Validation: a count of 0 or below shows a toast and nothing is saved.
            if (hvDataNew.getHour() == 0) {
                AsdUtility.showToast("\u8bf7\u8f93\u5165\u4ef6\u6570");
            } else if (hvDataNew.getHour() < 0) {
                AsdUtility.showToast("\u4ef6\u6570\u4e0d\u80fd\u4e3a\u8d1f\u6570\u54e6");
            } else {
                // Tags the record with this page's id before it leaves the fragment.
                hvDataNew.setHv_type_uuid(pageId);

                // In multi-date mode the activity takes over saving, and rtime is not defaulted on
                // this path.
                if (AddRecordActivity.isMutiplesDateModel()) {
                    AddRecordActivity.onMutiplesDateSave(hvDataNew);
                } else {
                    // A record with no chosen time is stamped with now, so the close event below
                    // carries a real date.
                    if (hvDataNew.getRtime() == 0)
                        hvDataNew.setRtime(System.currentTimeMillis());

                    // When AddRecordActivity.type is 1 the record is updated in place; any other
                    // value inserts it.
                    if (AddRecordActivity.type == 1) {
                        // Both success and failure post CloseAddRecordEvent with the record's
                        // time, so the page closes either way; failure is also logged.
                        DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar temp = Calendar.getInstance();
                                temp.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(temp));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Calendar temp = Calendar.getInstance();
                                temp.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(temp));
                                Logger.e(e);
                            }
                        });
                    } else {
                        // Insert path, handled exactly like the update branch above.
                        DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar temp = Calendar.getInstance();
                                temp.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(temp));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Calendar temp = Calendar.getInstance();
                                temp.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(temp));
                                Logger.e(e);
                            }
                        });
                    }
                }

            }
        }
    };

    /**
     * Writes into static fields of SpinnerPopupView_More that every page shares, so the last
     * caller's values win; onPageSelected calls this so the selected page's values are in place.
     * With rtime 0 the calendar is set to the epoch start.
     */
    public void updateMoreButtonData() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = day;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, mirroring onCreate, so no events reach a destroyed
        // fragment.
        EventCenter.unRegister(this);
        super.onDestroy();
    }
}
