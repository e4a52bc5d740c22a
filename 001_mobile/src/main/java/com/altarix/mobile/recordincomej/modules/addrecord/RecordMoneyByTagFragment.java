/*
 * Drives the piece-count entry page. The user picks a priced item through the tag button and types
 * a whole-number count on the keyboard, and the page multiplies the two into the money shown on
 * the save button. hvDataNew is the record being built and hvMultiple the selected price model.
 * initCur must run first, lazily from onFragmentSelect, because it builds the views and fills both
 * fields that the event handlers and onPageSelected read. Calendar, photo and note results arrive
 * over the event bus and are applied only when tagged with this page's id. Saving validates the
 * count and caches the chosen price uuid, then either hands the record to the activity's
 * multi-date save or writes it and posts a close event.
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
import com.altarix.mobile.recordincomej.common.events.CountDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewRecordMoneyByTagButton;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Jijian;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class RecordMoneyByTagFragment extends Anp_BaseFragment {

    /**
     * Page id "3" marks saved records as piece-count entries and is handed to the more button,
     * whose calendar, photo and note result events are matched against it.
     */
    public static final String pageId = "3";
    public static final String PAGE_NAME = "计件";

    @ViewInject(R.id.anp_rmbt_btn_tag)
    ViewRecordMoneyByTagButton anp_rmbt_btn_tag;
    @ViewInject(R.id.anp_rmbt_keyboard_container)
    ViewKeyboard anp_rmbt_keyboard_container;
    @ViewInject(R.id.anp_rmbt_btn_more)
    ViewMoreButton anp_rmbt_btn_more;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Record being built or edited. setData may supply it before initCur runs; otherwise initCur
     * creates an empty one. The count is stored in its hour field.
     */
    private HourValueModel hvDataNew;
    /**
     * Price model currently chosen for the record; it stays null until initCur resolves it, which
     * is why the count-change handler checks it.
     */
    private PriceModel hvMultiple;

    public static final String DEFAULT_PRICEMODE_UUID = "3000";//默认计件记账品种uuid

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment stays registered for its whole lifetime and is released in onDestroy, so
        // bus events can arrive before initCur has built the views and fields.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Views are built lazily the first time the page is selected, while the base class's
        // isInit flag is false.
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
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_rmbt, null));
        ViewUtility.inject(this, getActivity());

        if (hvDataNew == null)
            hvDataNew = new HourValueModel();
        else {
            // An existing record with a non-zero count shows that count on the keyboard; a zero
            // count leaves the keyboard empty.
            if (hvDataNew.getHour() != 0)
                anp_rmbt_keyboard_container.setNumber(hvDataNew.getHour());
        }

        // This must follow the record setup above, since the price model is resolved from the
        // record's price uuid.
        updateHvMultiple();

        anp_rmbt_btn_tag.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel aModel) {
                // Changing the price model updates the record's price uuid and recomputes the
                // money for the current count.
                hvMultiple = aModel;
                hvDataNew.setPrice_uuid(hvMultiple.getUuid());
                onPageSelected();
            }
        });

        //小数位长度  0，整数    2，两位小数
        anp_rmbt_keyboard_container.setDotlen(0);
        anp_rmbt_keyboard_container.setUnitText("件");
        anp_rmbt_keyboard_container.setTipText("件数");
        // Each completed entry stores the count in the record's hour field and reprices the
        // record.
        anp_rmbt_keyboard_container.setCallBack(new NumberKeyboardCallback() {
            @Override
            public void onCompleted(double result) {
                hvDataNew.setHour(result);
                onPageSelected();
            }
        });


        updateMoreButtonData();
        // Tags the more button with this page's id so its result events can be filtered in the
        // handlers below.
        anp_rmbt_btn_more.setHvTypeUuid(pageId);

        GuideUtility.setCurPageName(PAGE_NAME);

        setGuideTip();
    }

    public void setGuideTip() {
        GuideUtility.showGuideTip(anp_rmbt_btn_tag,new IDGuideTip_Jijian(IDGuideTip_Jijian.Jijian_pinzhong),"选择品种单价");
        anp_rmbt_btn_more.setShowGuideTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        // These result events are shared by all add-record pages; only those tagged with this
        // page's id are applied.
        if (evt.hvTypeUuid.equals(pageId)) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPriceModelChange(GlobalDataChangedEvent event) {
        // Skips data-change events that arrive before initCur has injected the tag button and
        // created the record.
        if (anp_rmbt_btn_tag == null || hvDataNew == null)
            return;
        updateHvMultiple();
        onPageSelected();
    }

    private void updateHvMultiple() {
        //1、选过单价，使用选过的数据。
        //2、没选过的话，读取缓存，
        //3、如果缓存也没有的话，使用默认数据
        if (!hvDataNew.getPrice_uuid().equals(""))
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        else {
            // Reads the uuid that the save path stores under the same cache name and key.
            String RecordJiJianCache_UUID = CacheUtility.readStringCache("RecordTypeHistory", "RTH_JiJian");
            if (RecordJiJianCache_UUID.isEmpty()) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            } else {
                hvMultiple = DataCenter.getInstance().getPriceModel(RecordJiJianCache_UUID);
            }
            // Whichever model was found, one with an empty uuid is replaced by the default before
            // its uuid is written back into the record.
            if (TextUtils.isEmpty(hvMultiple.getUuid())) {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }
        anp_rmbt_btn_tag.setData(hvMultiple);
    }

    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);
        // A zero count computes no money and shows only the bare save label. Otherwise the money
        // is the record's fake hour times the model's fake money, divided by
        // MoneyModel.fakeLenDouble through DataUtility, and the result is stored on the record.
        if (hvDataNew.getHour() == 0) {
            anp_btn_ok.setText("保 存");
        } else {
            //计算钱数
            hvDataNew.setMoney(
                    DataUtility.divide(
                            new double[]{
                                    DataUtility.multiply(
                                            new double[]{
                                                    hvDataNew.getFake_hour(),
                                                    hvMultiple.getFakeMon()
                                            }
                                    ),
                                    MoneyModel.fakeLenDouble
                            }
                    )
            );

            // When the computed money is zero, the button keeps whatever text it already had.
            if (hvDataNew.getMoney() != 0) anp_btn_ok.setText("保存 " + hvDataNew.getMoney() + "元");
        }
        // Keeps the more popup's shared state in step with this record after every refresh.
        updateMoreButtonData();
    }

    @Override
    public void onOkClick(View view) {
        // Routes the click through the OnAClickListener field below, whose onClickQ holds the save
        // logic.
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        // This runs only when SettingHelper reports the selected model's price as set, passing the
        // prompt and title it may show. After that, a zero count and a negative count each stop
        // with a toast before anything is saved.
        @Override
        public void onClickQ(View view) {
            //检查是否已设置单价
            if (SettingHelper.getInstance().isPriceModelSetted(getBaseActivity(), hvMultiple.getUuid(), "亲，你还没设置品种的工钱哟", "品种工钱"))
                if (hvDataNew.getHour() == 0) {
                    AsdUtility.showToast("请输入件数");
                } else if (hvDataNew.getHour() < 0) {
                    AsdUtility.showToast("件数不能为负数哦");
                } else {

                    hvDataNew.setHv_type_uuid(pageId);

                    CacheUtility cacheUtility = new CacheUtility(getContext(),"RecordTypeHistory");
                    // Remembers the chosen price uuid so updateHvMultiple preselects it the next
                    // time a new record opens on this page.
                    cacheUtility.saveCache("RTH_JiJian", hvDataNew.getPrice_uuid());

                    // In multiple-date mode the record goes to the activity as is, without a
                    // default time or a database write here.
                    if (AddRecordActivity.isMutiplesDateModel()) AddRecordActivity.onMutiplesDateSave(hvDataNew);
                    else {
                        // A zero time means no date was picked, so the record is dated now.
                        if (hvDataNew.getRtime() == 0) hvDataNew.setRtime(System.currentTimeMillis());
                        // Type 1 goes through DataCenter.update; any other type goes through
                        // insert.
                        if (AddRecordActivity.type == 1) {
                            DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                                @Override
                                public void onSuccess() {
                                    // The close event carries the record's date as a Calendar.
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    // A failed write closes the page the same way a success does,
                                    // only adding a log entry.
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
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
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis(hvDataNew.getRtime());
                                    EventCenter.post(new CloseAddRecordEvent(c));
                                    Logger.e(e);
                                }
                            });
                        }


                    }
                }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(CountDataChangedEvent evt) {
        // Ignores count changes until initCur has injected the button and resolved both the record
        // and the model.
        if (anp_btn_ok == null || hvDataNew == null || hvMultiple == null)
            return;
        onPageSelected();
    }

    /**
     * Publishes this record's date, note and photo path into SpinnerPopupView_More's static
     * fields, so every page writes to the same values and the last caller wins. A zero time yields
     * a Calendar at the epoch.
     */
    public void updateMoreButtonData() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = c;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }


    @Override
    public void onDestroy() {
        EventCenter.unRegister(this);
        super.onDestroy();
    }

}
