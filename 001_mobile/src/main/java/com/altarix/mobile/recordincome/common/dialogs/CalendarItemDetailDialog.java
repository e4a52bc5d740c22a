/*
 * Dialog that shows one record (a HourValueModel): its date, weekday, type, hours, money, note and
 * photo, with edit, cancel and delete actions. The title, type name and icon come from DataCenter
 * lookups of the record's price model and of that price's hv type. Delete sets the record's
 * is_deleted column on a background task, calls the listener, posts UpdateDetailListEvent and
 * closes. It then shows a BottomTipDialog whose button reverses the flag the same way. onCreate
 * sets the content view before initView binds and fills the fields.
 */
package com.altarix.mobile.recordincome.common.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincome.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincome.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincome.modules.addrecord.PhotoCheckActivity;

import java.io.File;
import java.util.Calendar;

/**
 * Holds the launching activity, the record and an optional delete listener; delete and undo change
 * the record object in place.
 */
public class CalendarItemDetailDialog extends BaseDialog {

    @BindView(R.id.dialog_titlebar_title)
    TextViewCustomTF dialogTitlebarTitle;
    @BindView(R.id.tv_dialog_calendar_date)
    TextViewCustomTF tvDialogCalendarDate;
    @BindView(R.id.tv_dialog_calendar_week)
    TextViewCustomTF tvDialogCalendarWeek;
    @BindView(R.id.tv_dialog_calendar_hour)
    TextViewCustomTF tvDialogCalendarHour;
    @BindView(R.id.tv_dialog_calendar_hour_unit)
    TextViewCustomTF tvDialogCalendarHourUnit;
    @BindView(R.id.tv_dialog_calendar_money)
    TextViewCustomTF tvDialogCalendarMoney;
    @BindView(R.id.tv_dialog_calendar_note)
    TextViewCustomTF tvDialogCalendarNote;
    @BindView(R.id.iv_dialog_calendar)
    FrescoImageView ivDialogCalendar;
    @BindView(R.id.ic_dialog_calendar_type)
    TextViewFontIcon icDialogCalendarType;
    @BindView(R.id.tv_dialog_calendar_type_name)
    TextViewCustomTF tvDialogCalendarTypeName;
    @BindView(R.id.tv_dialog_calendar_des)
    TextViewCustomTF tvDialogCalendarDes;
    @BindView(R.id.setting_dialog_item1)
    LinearLayout settingDialogItem1;
    @BindView(R.id.setting_dialog_item2)
    LinearLayout settingDialogItem2;
    @BindView(R.id.dialog_titlebar_right_text)
    TextViewCustomTF dialogTitlebarRightText;
    @BindView(R.id.setting_dialog_cacel)
    TextViewCustomTF settingDialogCacel;
    @BindView(R.id.setting_dialog_confirm)
    TextViewCustomTF settingDialogConfirm;
    private Activity mActivity;
    private HourValueModel hourValueModel;
    private OnItemDeletedListener deletedListener;

    public CalendarItemDetailDialog(Activity activity, HourValueModel hourValueModel, OnItemDeletedListener deletedListener) {
        super(activity);
        this.mActivity = activity;
        this.hourValueModel = hourValueModel;
        this.deletedListener = deletedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar_detail);
        // Set after setContentView so the window spans the full width, with a height that fits the
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        initView();
        initEvent();
    }

    private void initView() {

        // Must run before any @BindView field is read below; the ids resolve because onCreate has
        // already set the layout.
        ButterKnife.bind(this);
        // getToday only supplies a Calendar instance; its time is then replaced with the record's
        // rtime in milliseconds.
        Calendar calendar = TimeUtility.getToday();
        calendar.setTimeInMillis(hourValueModel.getRtime());
        String dateStr = TimeUtility.getFormatMonthDate(calendar);
        tvDialogCalendarDate.setText(dateStr);

        String weekStr = TimeUtility.getFormatWeek(calendar);
        tvDialogCalendarWeek.setText(weekStr);

        // The title comes from the hv type linked to the record's price model, not from the
        // record's own hv_type_uuid.
        PriceModel priceModel = DataCenter.getInstance().getPriceModel(hourValueModel.getPrice_uuid());
        HVtypeModel hvTypeModel = DataCenter.getInstance().getHvTypeModel(priceModel.getHv_type_uuid());

        dialogTitlebarTitle.setText(hvTypeModel.getName());

        //类型为"1"的记录显示标签

        if (hourValueModel.getHv_type_uuid().equals("1")) {
            // For records whose hv_type_uuid is "1", tag_uuid is looked up as a second price
            // model. The tag gives the type name and icon, and the record's own price name moves
            // to the description line.
            PriceModel tagPriceModel = DataCenter.getInstance().getPriceModel(hourValueModel.getTag_uuid());
            tvDialogCalendarDes.setVisibility(View.VISIBLE);
            tvDialogCalendarDes.setText(priceModel.getName());
            tvDialogCalendarTypeName.setText(tagPriceModel.getName());
            icDialogCalendarType.setText(tagPriceModel.getImg());

        } else {
            // Other records hide the description and take the name and icon from their own price
            // model.
            tvDialogCalendarDes.setVisibility(View.GONE);
            tvDialogCalendarTypeName.setText(priceModel.getName());
            icDialogCalendarType.setText(priceModel.getImg());

        }

        // Hours are hidden when their formatted text is exactly "0" or when the price's hv type
        // uuid is "6". Otherwise they are shown with the price's unit name.
        if (AsdUtility.getFormatNumber(hourValueModel.getHour()).equals("0") || hvTypeModel.getUuid().equals("6")) {
            tvDialogCalendarHour.setVisibility(View.GONE);
            tvDialogCalendarHourUnit.setVisibility(View.GONE);
        } else {
            tvDialogCalendarHour.setVisibility(View.VISIBLE);
            tvDialogCalendarHourUnit.setVisibility(View.VISIBLE);
            tvDialogCalendarHour.setText(AsdUtility.getFormatNumber(hourValueModel.getHour()));
            tvDialogCalendarHourUnit.setText(priceModel.getUnit_name());
        }
        // Money follows the same zero test on its formatted text; when shown it gets the 元 suffix.
        if (AsdUtility.getFormatNumber(hourValueModel.getMoney()).equals("0")) {
            tvDialogCalendarMoney.setVisibility(View.GONE);
        } else {
            tvDialogCalendarMoney.setVisibility(View.VISIBLE);
            tvDialogCalendarMoney.setText(AsdUtility.getFormatNumber(hourValueModel.getMoney()) + "元");
        }

        if (!TextUtils.isEmpty(hourValueModel.getContent())) {
            tvDialogCalendarNote.setVisibility(View.VISIBLE);
            tvDialogCalendarNote.setText(hourValueModel.getContent());
        } else {
            tvDialogCalendarNote.setVisibility(View.GONE);
        }

        // The photo view is shown only when the path is not empty. Tapping it opens
        // PhotoCheckActivity with isDelete false, so the photo can only be viewed there.
        if (!TextUtils.isEmpty(hourValueModel.getPhoto())) {
            ivDialogCalendar.setVisibility(View.VISIBLE);
            ivDialogCalendar.setLocalFile(hourValueModel.getPhoto());

            ivDialogCalendar.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    Intent i = new Intent(mActivity, PhotoCheckActivity.class);
                    i.putExtra("path", hourValueModel.getPhoto());
                    i.putExtra("isDelete", false);
                    mActivity.startActivity(i);
                }
            });

        } else {
            ivDialogCalendar.setVisibility(View.GONE);
        }

    }

    private void handleImageView() {

        String url = hourValueModel.getPhoto();

        if(!url.startsWith("http") && new File(url).exists()){
            url = "file://16842794";
        }

        // setOldController hands the view's current controller to Fresco, so the new request
        // replaces it on the same view.
        PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .setOldController(ivDialogCalendar.getController());

        ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Falls back to 500x300 when the pipeline reports a zero size; otherwise the
                // reported size is doubled.
                int imageWidth = 500;
                int imageHeight = 300;
                if (imageInfo.getWidth() != 0) {
                    imageWidth = imageInfo.getWidth() * 2;
                }
                if (imageInfo.getHeight() != 0) {
                    imageHeight = imageInfo.getHeight() * 2;
                }
                // The target width is the screen width minus a 30dp margin. Example at a density
                // where 30dp is 90 px, on a 1080 px screen: the width is 990. An 800x600 image
                // becomes 1600x1200, which is wider than 990, so the height is 990/1600*1200 = 742
                // and the view is 990x742. A 300x200 image becomes 600x400 and keeps that size.
                int displayWidth = AsdUtility.getDisplayWidth() - AsdUtility.dip2px(30);
                int displayHeight = imageHeight;
                if (imageWidth < displayWidth) {
                    displayWidth = imageWidth;
                } else {
                    displayHeight = (int) ((float) displayWidth / imageWidth * imageHeight);
                }

                // The cast requires the image view's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivDialogCalendar.getLayoutParams();

                layoutParams.width = displayWidth;
                layoutParams.height = displayHeight;

                ivDialogCalendar.setLayoutParams(layoutParams);
                // CENTER_CROP fills the resized bounds; the box computed above already keeps the
                // image's aspect ratio when it is scaled down.
                ivDialogCalendar.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);


                Log.d("AppMonitorDelegate", "displayWidth:" + (AsdUtility.getDisplayWidth() - AsdUtility.dip2px(30)) + "," +
                                "2*imageWidth:" + (2 * imageWidth) + ",2*imageHeight:" + (2 * imageHeight) + ",layoutParams.width:" + layoutParams.width
                        + ",layoutParams.height:" + layoutParams.height);

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                Log.d("CalendarItemDatail", "displayImage fialed");
                throwable.printStackTrace();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.d("CalendarItemDatail", "displayImage fialed");
                throwable.printStackTrace();
            }

            @Override
            public void onRelease(String id) {

            }
        };
        controller.setControllerListener(controllerListener);
        ivDialogCalendar.setController(controller.build());

    }

    private void initEvent() {

        // Edit opens AddRecordActivity with the record uuid and type 1, plays a slide-from-bottom
        // transition, then closes this dialog.
        settingDialogConfirm.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Intent i = new Intent(mActivity, AddRecordActivity.class);
                i.putExtra("uuid", hourValueModel.getUuid());
                i.putExtra("type", 1);
                mActivity.startActivity(i);
                mActivity.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
                CalendarItemDetailDialog.this.dismiss();


            }
        });


        settingDialogCacel.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                CalendarItemDetailDialog.this.dismiss();

            }
        });

        dialogTitlebarRightText.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Delete runs off the main thread and writes only the is_deleted column, so the
                // row stays in place and undo can restore it with the same one-column update.
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        hourValueModel.setIs_deteted(1);

                        DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {

                        //回调接口
                        if (deletedListener != null) {
                            deletedListener.onItemDeleted();
                        }

                        //通知列表刷新
                        EventCenter.post(new UpdateDetailListEvent());
                        CalendarItemDetailDialog.this.dismiss();

                        //还原
                        BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                            @Override
                            public void onClick(Object params) {
                                // Undo mirrors delete: it sets the flag back to 0 with the same
                                // one-column update, then posts the refresh event and calls
                                // onItemRevoked.
                                ThreadUtility.startSingleTask(new SingleTask() {
                                    @Override
                                    public void runOperate() throws Exception {
                                        hourValueModel.setIs_deteted(0);

                                        DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                                    }

                                    @Override
                                    public void onOperatedEnd(Exception e) {
                                        EventCenter.post(new UpdateDetailListEvent());
                                        if (deletedListener != null) {
                                            deletedListener.onItemRevoked();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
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
