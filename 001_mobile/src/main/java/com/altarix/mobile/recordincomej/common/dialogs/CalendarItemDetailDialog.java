/*
 * Full-screen dialog that shows one saved record from the HourValueModel passed in: its date and
 * weekday, category title, price type button, hours with unit, money, note and photo, with details
 * looked up through DataCenter. onCreate fills the views in initView and then wires the buttons in
 * initEvent, so the views and mPriceModel exist before any listener runs. Picking another price in
 * the type button edits the same record object in place, recomputes money for some types,
 * refreshes the money line and saves the record. The confirm button opens AddRecordActivity, and
 * the title bar's right area soft-deletes the record and offers an undo; a successful picker save
 * and the delete and undo tasks each post a GlobalDataChangedEvent.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewPriceModelTypeButton;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.model.AnimationRect;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.MultiImageView;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.PhotoCheckActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds one record for the dialog's lifetime; the constructor only stores it, and nothing is read
 * from it until onCreate.
 */
public class CalendarItemDetailDialog extends BaseDialog {

    /**
     * Outer full-screen backdrop; a tap on it closes the dialog (see initEvent).
     */
    @BindView(R.id.dialog_calendar_container)
    View dialog_calendar_container;
    /**
     * Inner card; it gets its own empty click listener so taps inside it are consumed and never
     * reach the backdrop.
     */
    @BindView(R.id.dialog_calendar_content_container)
    View dialog_calendar_content_container;

    @BindView(R.id.dialog_titlebar_title)
    TextViewCustomTF dialogTitlebarTitle;
    @BindView(R.id.ll_dialog_titlebar_right)
    LinearLayout llDialogTitlebarRight;

    @BindView(R.id.tv_dialog_calendar_date)
    TextViewCustomTF tvDialogCalendarDate;
    @BindView(R.id.tv_dialog_calendar_week)
    TextViewCustomTF tvDialogCalendarWeek;
    @BindView(R.id.tv_dialog_calendar_des)
    TextViewCustomTF tvDialogCalendarDes;

    /**
     * Price picker for the record; initView gives it the type uuid, the price model to show and
     * the record's time, and listens for a new selection.
     */
    @BindView(R.id.tv_dailog_calendar_type_container)
    ViewPriceModelTypeButton tv_dailog_calendar_type_container;

    @BindView(R.id.tv_dialog_calendar_hour)
    TextViewCustomTF tvDialogCalendarHour;
    @BindView(R.id.tv_dialog_calendar_hour_unit)
    TextViewCustomTF tvDialogCalendarHourUnit;
    @BindView(R.id.tv_dialog_calendar_money)
    TextViewCustomTF tvDialogCalendarMoney;

    @BindView(R.id.tv_dialog_calendar_note)
    TextViewCustomTF tvDialogCalendarNote;
    @BindView(R.id.iv_dialog_calendar)
    MultiImageView ivDialogCalendar;
    @BindView(R.id.setting_dialog_cacel)
    TextViewCustomTF settingDialogCacel;
    @BindView(R.id.setting_dialog_confirm)
    TextViewCustomTF settingDialogConfirm;
    @BindView(R.id.setting_dialog_item1)
    LinearLayout settingDialogItem1;
    @BindView(R.id.setting_dialog_item2)
    LinearLayout settingDialogItem2;

    /**
     * Used to start PhotoCheckActivity and AddRecordActivity and to set the transition animation,
     * which need an Activity rather than a plain Context.
     */
    private Activity mActivity;

    /**
     * The record shown; the picker, delete and undo change this same object in place and save it
     * back each time.
     */
    private HourValueModel hourValueModel;
    /**
     * Price model of the record, looked up in initView even when its category is deleted;
     * initEvent checks its deleted flag before allowing an edit.
     */
    private PriceModel mPriceModel;

    public CalendarItemDetailDialog(Activity activity, HourValueModel aModel) {
        super(activity);
        mActivity = activity;
        hourValueModel = aModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar_detail);
        // Width and height of -1 are MATCH_PARENT, so the window fills the screen and the backdrop
        // can catch taps outside the card.
        getWindow().setLayout(-1, -1);
        // initView must run before initEvent because it binds the views and loads mPriceModel,
        // which the listeners read.
        initView();
        initEvent();
    }


    private void initView() {
        // Binds the @BindView fields through CalendarItemDetailDialog_ViewBinding, looking them up
        // in this dialog's window; every view field is null before this line.
        ButterKnife.bind(this);

        // getToday only supplies a Calendar instance; setTimeInMillis then replaces its time with
        // the record's rtime, so the date and weekday shown are the record's own.
        Calendar calendar = TimeUtility.getToday();
        calendar.setTimeInMillis(hourValueModel.getRtime());
        String dateStr = TimeUtility.getFormatMonthDate(calendar);
        tvDialogCalendarDate.setText(dateStr);
        String weekStr = TimeUtility.getFormatWeek(calendar);
        tvDialogCalendarWeek.setText(weekStr);
        // Looks up price_uuid including deleted categories, so a record whose category was removed
        // still opens.
        mPriceModel = DataCenter.getInstance().getPriceModelIncludeDeleted(hourValueModel.getPrice_uuid());
        // The title comes from the type model of the price, not of the record; when no such type
        // exists, the title keeps the layout's text.
        HVtypeModel hvTypeModel = DataCenter.getInstance().getHvTypeModel((mPriceModel.getHv_type_uuid()));
        if (hvTypeModel != null) {
            dialogTitlebarTitle.setText(hvTypeModel.getName());
        }

        // For type "1" the record carries two price links: tag_uuid feeds the picker, while
        // price_uuid's name is shown as the description line. Other types hide the description,
        // and the picker uses the record's own price.
        if (hourValueModel.getHv_type_uuid().equals("1")) {
            PriceModel tagPriceModel = DataCenter.getInstance().getPriceModelIncludeDeleted(hourValueModel.getTag_uuid());
            tv_dailog_calendar_type_container.setHvTypeUuid(hourValueModel.getHv_type_uuid(), tagPriceModel, hourValueModel.getRtimeCalendar());
            tvDialogCalendarDes.setVisibility(View.VISIBLE);
            tvDialogCalendarDes.setText(mPriceModel.getName());
        } else {
            tvDialogCalendarDes.setVisibility(View.GONE);
            tv_dailog_calendar_type_container.setHvTypeUuid(hourValueModel.getHv_type_uuid(), mPriceModel, hourValueModel.getRtimeCalendar());
        }


        tv_dailog_calendar_type_container.setOnPriceModelSelectedListener(new ViewPriceModelTypeButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel aModel) {
                // Replaces the link that the picker controls for this type (tag for "1", price
                // otherwise), following the same branch as initView.
                if (hourValueModel.getHv_type_uuid().equals("1")) {
                    hourValueModel.setTag_uuid(aModel.getUuid());
                } else {
                    hourValueModel.setPrice_uuid(aModel.getUuid());
                }
                // Types "1" and "4" keep their stored money. For the others money is recalculated
                // from fixed-point values, for example fake hour 80000 times fake money 1500000
                // divided by a fakeLenDouble of 10000 gives 12000000, under the assumption that
                // these are scaled integers. A leave record ("5") in day units has a per-day price,
                // split over 8 hours as the leave page does.
                if (!hourValueModel.getHv_type_uuid().equals("4") && !hourValueModel.getHv_type_uuid().equals("1")) {
                    double hoursPerPrice = hourValueModel.getHv_type_uuid().equals("5") && DataCenter.getInstance().getSettingModel().getLeave_unit() == 1 ? 8d : 1d;
                    hourValueModel.setMoney((float) (hourValueModel.getFake_hour() * aModel.getFakeMon() / MoneyModel.fakeLenDouble / hoursPerPrice));
                }
                // Runs before the save call, so the money shown follows the selection whatever the
                // save outcome.
                updateMoney();


                // Writes the whole modified record; the change event is posted only on success, so
                // other screens reload it.
                DataCenter.update(hourValueModel, new DataCenter.OnSqlExecutedHandler() {
                    @Override
                    public void onSuccess() {
                        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }
        });
        typeButtonInit();

        // Hours show only when the formatted hour is not "0" and the price's type is not "6". The
        // test uses getHour, but the value shown is getHourByUnit, with the unit name taken from
        // the price model.
        if (!DataUtility.formatNumber(hourValueModel.getHour()).equals("0") && (hvTypeModel == null || !hvTypeModel.getUuid().equals("6"))) {
            tvDialogCalendarHour.setVisibility(View.VISIBLE);
            tvDialogCalendarHourUnit.setVisibility(View.VISIBLE);
            tvDialogCalendarHour.setText(DataUtility.formatNumber(hourValueModel.getHourByUnit()));
            tvDialogCalendarHourUnit.setText(hourValueModel.getUnit_name(mPriceModel));
        } else {
            tvDialogCalendarHour.setVisibility(View.GONE);
            tvDialogCalendarHourUnit.setVisibility(View.GONE);
        }
        // First fill of the money line; the picker listener calls it again after each change.
        updateMoney();

        if (!TextUtils.isEmpty(hourValueModel.getContent())) {
            tvDialogCalendarNote.setVisibility(View.VISIBLE);
            tvDialogCalendarNote.setText(hourValueModel.getContent());
        } else {
            tvDialogCalendarNote.setVisibility(View.GONE);
        }
        // The single photo path is wrapped in a one-item list because setImageUrls takes a list; a
        // tap opens PhotoCheckActivity for that path with isDelete set to false.
        if (!TextUtils.isEmpty(hourValueModel.getPhoto())) {
            ivDialogCalendar.setVisibility(View.VISIBLE);
            List<String> urlList = new ArrayList<>();
            urlList.add(hourValueModel.getPhoto());
            ivDialogCalendar.setShowFull(true);
            ivDialogCalendar.setImageUrls(urlList);
            ivDialogCalendar.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
                @Override
                public void onImageClick(ArrayList<String> photoPathList, ArrayList<AnimationRect> imageInfoList, int postion) {
                    Intent intent = new Intent(mActivity, PhotoCheckActivity.class);
                    intent.putExtra("path", hourValueModel.getPhoto());
                    intent.putExtra("isDelete", false);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            ivDialogCalendar.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the formatted text with "0", not the float: whatever formatNumber renders as "0"
     * hides the line, and any other value is shown with the 元 suffix.
     */
    public void updateMoney() {
        if (!DataUtility.formatNumber(hourValueModel.getMoney()).equals("0")) {
            tvDialogCalendarMoney.setVisibility(View.VISIBLE);
            tvDialogCalendarMoney.setText(DataUtility.formatNumber(hourValueModel.getMoney()) + "元");
        } else {
            tvDialogCalendarMoney.setVisibility(View.GONE);
        }
    }

    public void typeButtonInit() {
    }

    /**
     * The listeners read mPriceModel and hourValueModel as initView left them or as the picker
     * later changed them.
     */
    private void initEvent() {
        settingDialogConfirm.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // A record whose category is deleted cannot be edited; the alert only informs,
                // both of its callbacks do nothing, and this dialog stays open.
                if (mPriceModel.getIs_deleted() == 1) {
                    AlertBuilderQn.showAlertDialog(getContext(), "'" + mPriceModel.getName() + "'这个类别已经删除\n不能编辑哟\n\n恢复方法:新建同名的类别",
                            "提示", "", "知道了", new AlertBuilderQn.AlertBuilderOperateHandler() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {

                                }
                            });
                } else {
                    // Otherwise the record uuid and type 1 go to AddRecordActivity, the slide-up
                    // animation is set right after startActivity, and this dialog closes.
                    Intent intent = new Intent(mActivity, AddRecordActivity.class);
                    intent.putExtra("uuid", hourValueModel.getUuid());
                    intent.putExtra("type", 1);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
                    dismiss();
                }
            }
        });
        settingDialogCacel.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismiss();
            }
        });
        llDialogTitlebarRight.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                // Delete is a soft delete: the flag is set on the shared record, and update_im
                // writes only the is_deleted column inside a SingleTask.
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        hourValueModel.setIs_deleted(1);
                        DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                    }

                    @Override
                    public void onOperatedEnd(Exception exception) {
                        // After the task ends the event is posted, the dialog closes and a bottom
                        // tip offers undo; undo sets the same object's flag back to 0, saves that
                        // column again and posts the event.
                        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                        dismiss();
                        BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                            @Override
                            public void onClick(Object params) {
                                ThreadUtility.startSingleTask(new SingleTask() {
                                    @Override
                                    public void runOperate() throws Exception {
                                        hourValueModel.setIs_deleted(0);
                                        DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                                    }

                                    @Override
                                    public void onOperatedEnd(Exception exception) {
                                        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        // Tapping the backdrop outside the card closes the dialog.
        dialog_calendar_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Consumes clicks on the card so they do not fall through to the backdrop and close the
        // dialog.
        dialog_calendar_content_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
