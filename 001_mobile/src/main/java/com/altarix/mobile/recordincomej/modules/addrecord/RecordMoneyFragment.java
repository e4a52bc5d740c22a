/*
 * Drives the plain amount entry page. The user types a sum of money on the keyboard and picks a
 * tag through the tag button, and the amount is stored on the record as entered, with no price
 * calculation. initCur, run lazily on first selection, inflates the views and resolves hvMultiple
 * from the record's price uuid, the cached last choice or a default, in that order. Calendar,
 * photo and note results from the more button are applied only when tagged with this page's id,
 * and are mirrored into SpinnerPopupView_More's static fields. Saving rejects a zero amount and
 * caches the chosen uuid, then hands the record to multi-date save or writes it; only a successful
 * write closes the page.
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
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.MoneyDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewRecordMoneyTagButton;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class RecordMoneyFragment extends Anp_BaseFragment {

    /**
     * Page id "4" marks saved records as amount entries and filters the more button's result
     * events.
     */
    public static final String PAGE_ID = "4";
    public static final String PAGE_NAME = "记钱";
    @ViewInject(R.id.anp_rm_btn_tag)
    ViewRecordMoneyTagButton anp_rm_btn_tag;
    @ViewInject(R.id.anp_rm_keyboard_container)
    ViewKeyboard anp_rm_keyboard_container;
    @ViewInject(R.id.anp_rm_btn_more)
    ViewMoreButton anp_rm_btn_more;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Record being built or edited. setData may supply it before initCur, and its money field
     * holds the typed amount.
     */
    private HourValueModel hvDataNew;
    private PriceModel hvMultiple;

    /**
     * Fallback price model uuid, used when neither the record nor the cache names a usable model.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "4000";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment stays registered for its lifetime and is released in onDestroy, so bus
        // events may arrive before initCur has run.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Views are built once, on first selection, while the base class's isInit flag is false.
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
        super.init();
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_rm, null));
        ViewUtility.inject(this, getActivity());

        if (hvDataNew == null)
            hvDataNew = new HourValueModel();
        else {
            // An edited record with a non-zero amount shows that amount on the keyboard.
            if (hvDataNew.getMoney() != 0)
                anp_rm_keyboard_container.setNumber(hvDataNew.getMoney());
        }

        // The resolution order is the record's own price uuid, then the uuid cached on the last
        // save, then the default.
        if (!hvDataNew.getPrice_uuid().equals("")) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            // This cache name and key are written by the save path below.
            String RecordJianGeGongCache_UUID = CacheUtility.readStringCache("RecordTypeHistory", "RTH_JiQian");
            if (!RecordJianGeGongCache_UUID.isEmpty())
                hvMultiple = DataCenter.getInstance().getPriceModel(RecordJianGeGongCache_UUID);
            else
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            // A looked-up model with an empty uuid is swapped for the default before its uuid is
            // copied into the record.
            if (TextUtils.isEmpty(hvMultiple.getUuid())) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());

        }

        anp_rm_btn_tag.setData(hvMultiple);
        anp_rm_btn_tag.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel aModel) {
                // The tag only labels the record, so a new choice changes the price uuid without
                // recomputing anything.
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
            }
        });

        anp_rm_keyboard_container.setCallBack(new NumberKeyboardCallback() {
            @Override
            public void onCompleted(double result) {
                // The typed amount is stored directly as the record's money.
                hvDataNew.setMoney(result);
                onPageSelected();
            }
        });

        anp_rm_keyboard_container.setTipText("金额");
        anp_rm_keyboard_container.setUnitText("元");

        updateMoreButtonData();
        // Tags the more button with this page's id so its calendar, photo and note results route
        // back here.
        anp_rm_btn_more.setHvTypeUuid(PAGE_ID);

        GuideUtility.setCurPageName(PAGE_NAME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        // Result events are shared across add-record pages; only those carrying this page's id are
        // applied.
        if (evt.hvTypeUuid.equals(PAGE_ID)) {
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

    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // The save label stays plain; the amount is not echoed on the button.
        anp_btn_ok.setText("保 存");
        updateMoreButtonData();
    }

    /**
     * Copies the record's date, note and photo path into SpinnerPopupView_More's static fields; a
     * zero time becomes a Calendar at the epoch.
     */
    public void updateMoreButtonData() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = c;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(MoneyDataChangedEvent evt) {
        onPageSelected();
    }

    @Override
    public void onOkClick(View view) {
        // Delegates to the OnAClickListener field, whose onClickQ holds the save logic.
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {
            // Only a zero amount is rejected; no price-setting check runs on this page.
            if (hvDataNew.getMoney() == 0) {
                AsdUtility.showToast("请输入金额哦");
            } else {
                hvDataNew.setHv_type_uuid(PAGE_ID);

                CacheUtility cacheUtility = new CacheUtility(getContext(),"RecordTypeHistory");
                // Remembers the chosen uuid so the next new record on this page preselects it.
                cacheUtility.saveCache("RTH_JiQian", hvDataNew.getPrice_uuid());

                // Multiple-date mode passes the record to the activity without defaulting its time
                // or writing it here.
                if (AddRecordActivity.isMutiplesDateModel()) AddRecordActivity.onMutiplesDateSave(hvDataNew);
                else {
                    // A zero time means no date was chosen, so the record is dated now.
                    if (hvDataNew.getRtime() == 0) hvDataNew.setRtime(System.currentTimeMillis());

                    // Type 1 goes through DataCenter.update; any other value goes through insert.
                    if (AddRecordActivity.type == 1) {
                        DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                            @Override
                            public void onSuccess() {
                                Calendar c = Calendar.getInstance();
                                c.setTimeInMillis(hvDataNew.getRtime());
                                // On success, the close event carries the record's date as a
                                // Calendar.
                                EventCenter.post(new CloseAddRecordEvent(c));
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // On failure the page stays open, showing a toast and logging the
                                // exception.
                                AsdUtility.showToast("保存失败");
                                Logger.e(e);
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
        EventCenter.unRegister(this);
        super.onDestroy();
    }

}
