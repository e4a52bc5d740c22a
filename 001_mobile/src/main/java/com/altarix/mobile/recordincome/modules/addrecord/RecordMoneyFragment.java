/*
 * Runs a page for entering a plain money amount. The keyboard writes the amount straight into the
 * record's money field, and the tag button attaches a PriceModel whose uuid is stored on the
 * record, with no multiplication involved. initCur builds the page when it is selected while
 * isInit is false, using a new HourValueModel or the one given to setData. Date, photo and note
 * results arrive as EventBus events filtered by PAGE_ID and are copied into
 * SpinnerPopupView_More's static fields. Saving validates the amount, then defers to
 * AddRecordActivity's multi-date save or updates or inserts through DataCenter, closing the
 * add-record screen only on success.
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
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.MoneyDataChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewRecordMoneyTagButton;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class RecordMoneyFragment extends Anp_BaseFragment {

    /* ====================================================================================================================
     Final Fields
      ==================================================================================================================== */
    public static final String PAGE_ID = "4";
    public static final String PAGE_NAME = "\u8bb0\u94b1";
    /**
     * Fallback price uuid for any record that has none.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "4000";

    /* ====================================================================================================================
     Binding Fields
      ==================================================================================================================== */
    @ViewInject(R.id.anp_rm_btn_tag)
    ViewRecordMoneyTagButton anp_rm_btn_tag;
    /**
     * Bound by ViewUtility.inject in initCur; these views stay null until the page is first
     * selected.
     */
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;
    @ViewInject(R.id.anp_rm_keyboard_container)
    ViewKeyboard anp_rm_keyboard_container;
    @ViewInject(R.id.anp_rm_btn_more)
    ViewMoreButton anp_rm_btn_more;
    /* ====================================================================================================================
     Private Fields
      ==================================================================================================================== */
    private HourValueModel hvDataNew;
    /**
     * Selected price model; on this page it only supplies the uuid stored on the record, since the
     * amount is typed directly.
     */
    private PriceModel hvMultiple;

    /* ====================================================================================================================
     Override Methods
      ==================================================================================================================== */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate keeps the subscribers below live from creation until
        // unRegister in onDestroy.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Builds the page lazily on selection, only while isInit is false.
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

        // Inflating into mContainer must precede inject, and every bound field used below depends
        // on that order.
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_rm, null));
        ViewUtility.inject(this, getActivity());

        if (hvDataNew == null) {
            // No record came through setData, so a blank one starts with the default price uuid.
            hvDataNew = new HourValueModel();
            hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
        } else {
            // Editing: an empty or null price uuid gets the default, and the keyboard is preloaded
            // with the stored money narrowed to float.
            if (TextUtils.isEmpty(hvDataNew.getPrice_uuid()))
                hvDataNew.setPrice_uuid(DEFAULT_PRICEMODE_UUID);
            anp_rm_keyboard_container.setNumber((float) hvDataNew.getMoney());
        }

        if (!hvDataNew.getPrice_uuid().equals("")) {
            // Resolves the record's price uuid to its PriceModel for the tag button.
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        anp_rm_btn_tag.setData(hvMultiple);
        // Picking a tag updates only hvMultiple and the record's price uuid; the money and button
        // text are left alone because the amount does not depend on the price here.
        anp_rm_btn_tag.setOnTagSelectedListener(new ViewRecordMoneyTagButton.onTagSelected() {
            @Override
            public void onSelect(PriceModel aModel) {
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
            }
        });

        // Each keyboard result becomes the money as a double; a non-numeric string makes
        // parseDouble throw NumberFormatException.
        anp_rm_keyboard_container.setCallBack(new ViewKeyboard.showResultCallBack() {
            @Override
            public void onShowResultCallBack(String aNumber) {
                hvDataNew.setMoney(Double.parseDouble(aNumber));
                onPageSelected();
            }
        });
        anp_rm_keyboard_container.setTipText("\u91d1\u989d");
        anp_rm_keyboard_container.setUnitText("\u5143");

        updateMoreButtonData();
        // The More button gets PAGE_ID, the same id the result handlers below compare against.
        anp_rm_btn_more.setHvTypeUuid(PAGE_ID);

        GuideUtility.setCurPageName(PAGE_NAME);
    }

    /**
     * Handlers run on the main thread, ignore events tagged for other pages, copy the value into
     * the record and refresh the More popup state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
            // Choosing a date is optional, because save stamps a zero rtime with the current time.
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());
            updateMoreButtonData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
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

    /**
     * Only stores the reference; it takes effect when called before initCur first runs, and that
     * object is then edited and saved.
     */
    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    /**
     * The button always shows the plain save label here, with no amount appended; the method also
     * reclaims the guide page name and the shared More popup state for this page.
     */
    @Override
    public void onPageSelected() {

        GuideUtility.setCurPageName(PAGE_NAME);

        anp_btn_ok.setText("保 存");

        updateMoreButtonData();

    }

    /**
     * Overwrites static fields of SpinnerPopupView_More that other pages also write; a zero rtime
     * sets the calendar to the epoch start.
     */
    public void updateMoreButtonData() {

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = day;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

    /**
     * Every MoneyDataChangedEvent refreshes the label and More popup state, with no page-id or
     * isInit filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(MoneyDataChangedEvent evt) {
        onPageSelected();
    }

    @Override
    public void onOkClick(View view) {
        // Delegates to the OnAClickListener below, where the save logic lives.
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {

            // Only a zero amount is rejected; negative amounts pass this check and are saved.
            if (hvDataNew.getMoney() == 0) {
                AsdUtility.showToast("\u8bf7\u8f93\u5165\u91d1\u989d\u54e6");
            } else {

                // Tags the record with this page's id before saving.
                hvDataNew.setHv_type_uuid(PAGE_ID);

                // In multi-date mode the activity saves the record, and rtime is not defaulted on
                // this path.
                if (AddRecordActivity.isMutiplesDateModel()) {
                    AddRecordActivity.onMutiplesDateSave(hvDataNew);
                } else {

                    // A record without a chosen time is stamped with now, so the close event
                    // carries a real date.
                    if (hvDataNew.getRtime() == 0)
                        hvDataNew.setRtime(System.currentTimeMillis());

                    // When AddRecordActivity.type is 1 the record is updated; any other value
                    // inserts it.
                    if (AddRecordActivity.type == 1) {
                        // On success CloseAddRecordEvent carries the record's time. On failure a
                        // toast is shown, the error is logged and no close event is posted, so the
                        // page stays open.
                        DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar temp = Calendar.getInstance();
                                temp.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(temp));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                AsdUtility.showToast("保存失败");
                                Logger.e(e);
                            }
                        });
                    } else {
                        // Insert path, with the same success and failure handling as the update
                        // branch.
                        DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar temp = Calendar.getInstance();
                                temp.setTimeInMillis(hvDataNew.getRtime());
                                EventCenter.post(new CloseAddRecordEvent(temp));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                AsdUtility.showToast("保存失败");
                                Logger.e(e);
                            }
                        });
                    }
                }
            }

        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no events reach a destroyed fragment.
        EventCenter.unRegister(this);
        super.onDestroy();
    }
}
