/*
 * Records a leave entry: the user picks a date, writes a note, types a number of days on an
 * on-screen keyboard and picks a leave type. Each of these changes is written into one
 * HourValueModel owned by the fragment. The number of days and the chosen PriceModel feed
 * setResultMoney, which stores a negative amount and shows it on the OK button. All listeners are
 * wired in onActivityCreated, after view injection. Pressing OK updates the record on a background
 * task when AddRecordActivity.type is 1, or inserts it otherwise, and posts CloseAddRecordEvent
 * from both the success and the failure callbacks.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_Anp_Common;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewCalendarButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewLeaveReasonButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewWriteNoteButton;
import com.altarix.mobile.recordincome.modules.mainpage.MainPageController_userwholecard;

import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

public class AskForLeaveFragment_keyboard extends BaseFragment {

    /**
     * Holds the last string the keyboard sent, exactly as typed.
     */
    public String curDay;

    @ViewInject(R.id.anp_afl_keyboard_container)
    ViewKeyboard anp_afl_keyboard_container;

    @ViewInject(R.id.anp_afl_btn_beizhu_container)
    ViewWriteNoteButton anp_afl_btn_beizhu_container;

    @ViewInject(R.id.anp_afl_btn_riqi)
    ViewCalendarButton anp_afl_btn_riqi;

    @ViewInject(R.id.anp_afl_btn_shijia)
    ViewLeaveReasonButton anp_afl_btn_shijia;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * The price model uuid used when the record has no price uuid yet; that model supplies the
     * multiplier for setResultMoney.
     */
    public static final String DEFAULT_MULTIPLE_UUID ="5002";
    public PriceModel hvMultiple; //要做乘数2。
    /**
     * The record being built; it is created in onActivityCreated if still null, and every listener
     * below writes into it.
     */
    private HourValueModel hvDataNew;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This only inflates the layout; the annotated fields stay unset until ViewUtility.inject
        // runs in onActivityCreated.
        View view = inflater.inflate(R.layout.addrecordpage_fragment_afl_keyboard, container, false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any annotated view field is used, because it fills those fields from the
        // inflated layout.
        ViewUtility.inject(this);

        if (hvDataNew == null) {
            hvDataNew = new HourValueModel();
        }
        // An rtime of 0 means no date has been chosen yet, so the button shows the current day;
        // otherwise it shows the stored millis.
        if (hvDataNew.getRtime() == 0) {
            anp_afl_btn_riqi.setDate(Calendar.getInstance());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(hvDataNew.getRtime());
            anp_afl_btn_riqi.setDate(calendar);
        }

        anp_afl_btn_riqi.setOnDateSelectedListener(new ViewCalendarButton.onDateSelected() {
            @Override
            public void onSelected(Calendar calendar) {
                // The picked date goes straight into the record, so OK saves it without reading
                // the button again.
                hvDataNew.setRtime(calendar.getTimeInMillis());
            }
        });
        anp_afl_btn_beizhu_container.setOnNoteWritedListener(new ViewWriteNoteButton.onNoteWrited() {
            public void onWrited(String aStr) {
                hvDataNew.setContent(aStr);
            }
        });

        // The keyboard is labelled in days (天), but the entered value is stored through setHour,
        // so the record's hour field holds days here.
        anp_afl_keyboard_container.setUnitText("天");
        anp_afl_keyboard_container.setTipText("请输入");
        anp_afl_keyboard_container.setCallBack(new ViewKeyboard.showResultCallBack() {
            public void onShowResultCallBack(String aNumber) { //键盘回调。
                curDay = aNumber;
                // A zero entry sets the hour to zero and works the amount out again.
                // parseFloat throws on text that is not a number, so the keyboard must
                // only send numeric strings.
                if (Float.parseFloat(curDay) != 0) {
                    double hours = Double.parseDouble(curDay);

                    hvDataNew.setHour(hours);
                    setResultMoney();
                } else {
                    hvDataNew.setHour(0d);
                    setResultMoney();
                }
            }
        });

        // A stored price uuid selects its model. An empty uuid falls back to DEFAULT_MULTIPLE_UUID
        // and writes that model's uuid back, so the record and hvMultiple agree. setResultMoney
        // reads hvMultiple, so it must be set before the first keyboard or type callback.
        if (!hvDataNew.getPrice_uuid().equals("")) {
            this.hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        } else {
            this.hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_MULTIPLE_UUID);
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }

        anp_afl_btn_shijia.setOnClickListener(onTypeSelect);
        anp_btn_ok.setOnClickListener(onOkClick);
    }

    OnAClickListener onTypeSelect = new OnAClickListener() {
        public SpinnerPopupView_Anp_Common toolTip;

        @Override
        public void onClickQ(View view) {
            // The popup receives the current price uuid, or an empty string while hvMultiple is
            // null.
            toolTip = new SpinnerPopupView_Anp_Common(getContext(), "5",0, hvMultiple != null ? hvMultiple.getUuid() : "");
            toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());
            toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                @Override
                public void onSelected(PriceModel aModel) {
                    // A choice replaces the multiplier, relabels the button, stores the uuid on
                    // the record and then recomputes the amount. The multiplier must change first,
                    // because setResultMoney reads hvMultiple.
                    hvMultiple = aModel;

                    TextView textView = (TextView) anp_afl_btn_shijia.findViewById(R.id.common_button_text);
                    textView.setText(aModel.getName());

                    hvDataNew.setPrice_uuid( aModel.getUuid() );

                    setResultMoney();
                }
            });
        }
    };

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View view) {
            // A record saved without a chosen date gets the time at which OK is pressed.
            if (hvDataNew.getRtime() == 0) {
                hvDataNew.setRtime( System.currentTimeMillis());
            }

            if ( AddRecordActivity.type == 1) {
                // The update runs off the main thread. runOperate posts the close event itself,
                // and onOperatedEnd posts it again and logs the exception it receives.
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        DataCenter.getInstance().update( hvDataNew);
                        EventCenter.post(new CloseAddRecordEvent());
                    }
                    @Override
                    public void onOperatedEnd(Exception e){
                        EventCenter.post(new CloseAddRecordEvent());
                        Logger.e(e);
                    }
                });
            } else {
                // New records are inserted; both callbacks close the page, and a failure is only
                // logged.
                DataCenter.getInstance().insert(  hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                    @Override
                    public void onSuccess() {
                        EventCenter.post(new CloseAddRecordEvent());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventCenter.post(new CloseAddRecordEvent());
                        Logger.e(e);
                    }
                });
            }

        }
    };

    /**
     * Computes amount = -(days × monthly salary / 21.75 × multiplier), stored negative as a
     * deduction. With testMonSalary 2175 the day value is 100, so 2 days at multiplier 1 gives
     * -200.
     */
    private void setResultMoney() {
        float dayvalue = MainPageController_userwholecard.testMonSalary / 21.75f;
        hvDataNew.setMoney(-hvDataNew.getHour() * dayvalue * hvMultiple.getMultiple());
        anp_btn_ok.setText("扣 " + hvDataNew.getMoney() + "元");
    }

}
