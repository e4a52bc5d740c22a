/*
 * Builds and runs the note page of the add-record screen, editing one HourValueModel in place. The
 * view is built lazily on the page's first selection, and the date, category, text and photo
 * controls are filled from the record set by setData. The date and category controls write back
 * into the record as soon as they change, and camera results arrive as bus events. The fragment is
 * registered on the event bus from onCreate to onDestroy, and its handlers run on the main thread.
 * On save the record gets its defaults and goes to the multiple-date flow, an update or an insert,
 * and a successful write posts CloseAddRecordEvent.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.altarix.mobile.recordincome.common.events.NoteDataChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_Anp_Common;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewCalendarButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewCameraButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewTagsButton;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class WriteNoteFragment extends Anp_BaseFragment {

    /**
     * Category uuid used when the record has none; if DataCenter has no model for it, an empty
     * PriceModel is used instead.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "6000";
    public static final String PAGE_NAME = "记事";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Guards against building the page twice, because initCur runs only while isInit is false.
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
        // The layout must be in mContainer before ViewUtility.inject, so that the @ViewInject
        // fields below can bind to its views.
        mContainer .addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_wn, null));
        ViewUtility.inject(this, getActivity());
        // A record passed in through setData is edited in place; only when there is none is a new
        // one created.
        if (hvDataNew == null)
            hvDataNew = new HourValueModel();

        // Picking a date stores its millis in the record at once, so the save sees it without
        // reading the button.
        anp_wn_btn_riqi.setOnDateSelectedListener(new ViewCalendarButton.onDateSelected() {
            @Override
            public void onSelected(Calendar calendar) {
                hvDataNew.setRtime(calendar.getTimeInMillis());
                anp_wn_btn_riqi.setDate(calendar);
            }
        });
        // An rtime of 0 means no time is set yet, so the button shows the current time; the record
        // keeps 0 until the save fills it in.
        if (hvDataNew.getRtime() == 0) {
            anp_wn_btn_riqi.setDate(Calendar.getInstance(), SpinnerPopupView_More.rtimes);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(hvDataNew.getRtime());
            anp_wn_btn_riqi.setDate(calendar, SpinnerPopupView_More.rtimes);
        }


        // An existing category uuid is kept as is. If the lookup returns null, hvMultiple stays
        // null, and the label further down is left empty.
        if (!TextUtils.isEmpty(hvDataNew.getPrice_uuid())) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            if(hvMultiple==null)
                hvMultiple = new PriceModel();
            // The record takes the uuid of whichever model was chosen, so a later reopening takes
            // the lookup branch above.
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        anp_wn_btn_guilei.setOnClickListener(new OnAClickListener() {
            public SpinnerPopupView_Anp_Common toolTip;

            @Override
            public void onClickQ(View view) {
                // The popup is given the current category uuid so it can mark the selection, or an
                // empty string when there is no category.
                toolTip = new SpinnerPopupView_Anp_Common(getContext(), "6", 0, hvMultiple == null ? "" : hvMultiple.getUuid());
                toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        // The field, the button label and the record's uuid are updated together,
                        // so the three stay in step.
                        hvMultiple = aModel;
                        TextView textView = (TextView) anp_wn_btn_guilei.findViewById(R.id.common_button_text);
                        textView.setText(aModel.getName());
                        hvDataNew.setPrice_uuid(aModel.getUuid());
                    }
                });
            }
        });
        // Shows the initial category name, or nothing when the lookup found no model.
        TextView textView = (TextView) anp_wn_btn_guilei.findViewById(R.id.common_button_text);
        textView.setText(hvMultiple == null ? "" : hvMultiple.getName());

        anp_wn_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key-down of Enter hides the keyboard and is consumed, so that press is not
                // handled by the EditText; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AsdUtility.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });

        // When an existing record is opened, its text and photo are restored into the views.
        if (!TextUtils.isEmpty(hvDataNew.getContent())) anp_wn_text.setText(hvDataNew.getContent());

        if (!TextUtils.isEmpty(hvDataNew.getPhoto())) {
            anp_afl_btn_paizhao_container.setPath(hvDataNew.getPhoto());
        }
    }

    /**
     * The currently selected category, shared by the popup listener and the label code in initCur.
     */
    public PriceModel hvMultiple;

    /**
     * The record being edited; every control writes into it, and the save listener sends it on.
     */
    private HourValueModel hvDataNew;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    @ViewInject(R.id.anp_wn_btn_riqi)
    ViewCalendarButton anp_wn_btn_riqi;


    @ViewInject(R.id.anp_wn_btn_paizhao_container)
    ViewCameraButton anp_afl_btn_paizhao_container;

    @ViewInject(R.id.anp_wn_btn_guilei)
    ViewTagsButton anp_wn_btn_guilei;

    @ViewInject(R.id.anp_wn_text)
    EditText anp_wn_text;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        // Only camera results tagged "6" belong to this page; the save stores the same code as the
        // record's type.
        if (evt.hvTypeUuid.equals("6")) {
            hvDataNew.setPhoto(evt.path);
            anp_afl_btn_paizhao_container.setPath(evt.path);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the reference is replaced here and no view is refreshed; initCur reads the record when
     * it runs.
     */
    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }


    @Override
    public void onPageSelected() {
        // The page name, the save label and the menu data are set on every selection, because
        // other pages change them in between.
        GuideUtility.setCurPageName(PAGE_NAME);
        anp_btn_ok.setText("保 存");
        updateMoreButtonData();
    }

    //region 事件
    /**
     * 更获取更多菜单数据并绑定
     */
    public void updateMoreButtonData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = calendar;
        // The content is written into the record only on save, so text typed since the last save
        // is not included here.
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(NoteDataChangedEvent evt) {
        // A data change re-runs the page setup, so the shared menu fields pick up the record's
        // current values.
        onPageSelected();
    }


    @Override
    public void onOkClick(View view) {
        // Delegates to the onOkClick listener field, so both click paths share one save routine.
        onOkClick.onClick(view);
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            // Defaults are filled before saving: the current time if none was picked, type "6",
            // the text box content and an hour value of 1.
            if (hvDataNew.getRtime() == 0) hvDataNew.setRtime(System.currentTimeMillis());
            hvDataNew.setHv_type_uuid("6");
            hvDataNew.setContent( anp_wn_text.getText().toString());
            hvDataNew.setHour(1);

            // In multiple-date mode the record is handed to AddRecordActivity, and nothing is
            // written to the database here.
            if (AddRecordActivity.isMutiplesDateModel()) {
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            } else { //处理编辑
                // When AddRecordActivity.type is 1, the existing record is updated; otherwise it
                // is inserted as a new one.
                if (AddRecordActivity.type == 1) {
                    DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                        @Override
                        public void onSuccess() {
                            // The close event carries the record's time as a Calendar, so the
                            // receiver gets the saved record's date.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendar));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On failure no close event is posted, so the page stays open with its
                            // input and the user can retry.
                            AsdUtility.showToast("保存失败");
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
                            AsdUtility.showToast("保存失败");
                            Logger.e(e);
                        }
                    });
                }
            }

        }
    };


    //endregion


}
