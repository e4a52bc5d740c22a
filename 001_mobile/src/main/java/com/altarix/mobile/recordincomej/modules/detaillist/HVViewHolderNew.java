/*
 * Binds one income record (HourValueModel) to a RecyclerView row and wires the row's interactions.
 * The constructor binds the views and attaches one shared listener that opens AddRecordActivity
 * for the row's date. Each bind through updateItemtContent fills in the note, amount, photo and
 * category, then stores the record in dataModel and tags the content view with this holder. The
 * click and long-press handlers read that tag to find the record. A touch listener saves the press
 * position in mouseX and mouseY, and the long-press popup uses it to place itself. Long-press
 * offers edit, or a soft delete with undo.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewNumberFont;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewScrollNumber;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.BaseRelativeLayout;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.PhotoCheckActivity;
import com.altarix.mobile.recordincomej.modules.mainpage.EditButtonsPopupView;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.Calendar;

public class HVViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    @BindView(R.id.mainpage_rv_container)
    RelativeLayout mainpage_rv_container;
    // 日历格内容容器
    @BindView(R.id.mainpage_rv_unit_content_container)
    RelativeLayout mainpageRvUnitContentContainer;
    @BindView(R.id.mainpage_rv_unit_marginbottom)
    View mainpage_rv_unit_marginbottom;
    @BindView(R.id.mainpage_rv_root_container)
    View mainpage_rv_root_container;

    /**
     * 时间区域
     **/
    @BindView(R.id.mainpage_rv_unit_date_container)  // 时间区域   时间显示区域容器
            LinearLayout mainpageRvUnitDateContainer;
    @BindView(R.id.mainpage_rv_unit_date_img_ban)
    ImageView mainpageRvUnitDateImgBan;
    @BindView(R.id.mainpage_rv_unit_date_img_xiu)
    ImageView mainpageRvUnitDateImgXiu;
    @BindView(R.id.mainpage_rv_unit_txt_date)
    TextViewCustomTF mainpageRvUnitTxtDate;

    @BindView(R.id.mainpage_rv_unit_txt_day)
    TextViewCustomTF mainpageRvUnitTxtDay;
    @BindView(R.id.mainpage_rv_unit_tag_txt_day)
    TextView mainpage_rv_unit_tag_txt_day;
    @BindView(R.id.mainpage_rv_unit_tag_container)
    View mainpage_rv_unit_tag_container;

    @BindView(R.id.mainpage_rv_unit_txt_today)
    TextView mainpage_rv_unit_txt_today;

    @BindView(R.id.mainpage_rv_unit_txt_sum)
    TextViewCustomTF mainpageRvUnitTxtSum;


    /**
     * 内容区域
     **/
    @BindView(R.id.mainpage_rv_unit_content_mask_click_area)
    View mainpage_rv_unit_content_mask_click_area;

    @BindView(R.id.mainpage_rv_unit_content)
    BaseRelativeLayout mainpageRvUnitContent;

    @BindView(R.id.mainpage_rv_unit_hv_unit_left_container)
    LinearLayout mainpageRvUnitHvUnitLeftContainer;
    @BindView(R.id.mainpage_rv_unit_hv_unit_img)
    FrescoImageView mainpageRvUnitHvUnitImg;
    @BindView(R.id.mainpage_rv_unit_hv_unit_type_container)
    LinearLayout mainpageRvUnitHvUnitTypeContainer;
    @BindView(R.id.mainpage_rv_unit_hv_unit_icon)
    TextViewFontIcon mainpageRvUnitHvUnitIcon;
    @BindView(R.id.mainpage_rv_unit_hv_unit_txt_typename)
    TextViewCustomTF mainpageRvUnitHvUnitTxtTypename;


    @BindView(R.id.mainpage_rv_unit_hv_unit_money_container)
    View mainpage_rv_unit_hv_unit_money_container;
    @BindView(R.id.mainpage_rv_unit_hv_unit_money_unit)
    LinearLayout mainpageRvUnitHvUnitMoneyUnit;


    @BindView(R.id.mainpage_rv_unit_hv_unit_txt_hour_container)
    RelativeLayout mainpageRvUnitHvUnitTxtHourContainer;
    @BindView(R.id.mainpage_rv_unit_hv_unit_txt_hour)
    TextViewScrollNumber mainpageRvUnitHvUnitTxtHour;
    @BindView(R.id.mainpage_rv_unit_hv_unit_txt_unit)
    TextViewCustomTF mainpageRvUnitHvUnitTxtUnit;
    @BindView(R.id.mainpage_rv_unit_hv_unit_txt_money)
    TextViewNumberFont mainpageRvUnitHvUnitTxtMoney;

    @BindView(R.id.mainpage_rv_unit_hv_unit_txt_note)
    TextView mainpageRvUnitHvUnitTxtNote;

    /**
     * 底层交互部分
     **/
    @BindView(R.id.mainpage_rv_unit_date_container_click_area)
    View mainpage_rv_unit_date_container_click_area;
    @BindView(R.id.mainpage_rv_unit_line_middle_down)
    View mainpage_rv_unit_line_middle_down;

    /**
     * Set at the end of each updateItemtContent call; the long-press and detail-dialog handlers
     * read it through the content view's tag, not from a captured local.
     */
    public HourValueModel dataModel;
    public Calendar calendarCur;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the content view; a value of 0 for mouseX
     * makes the long-press popup center itself on the view.
     */
    public float mouseX,mouseY;
    private final BaseActivity mAty;
    /**
     * Guard flag for the detail dialog click; it is set before show() and cleared right after
     * show() returns.
     */
    private boolean isDialogVisible =false;
    boolean isUpdated = false;

    /**
     * Shared by the date click area and the content mask click area; it opens AddRecordActivity to
     * add a record at the current clock time on the day held in calendarCur.
     */
    OnAClickListener clickListener = new OnAClickListener(String.valueOf(this.listType)) {
        @Override
        public void onClickQ(View view) {
            // Marks this guide tip as used, so tapping here counts as having learned it.
            GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_jiyibi));
            Intent intent = new Intent(mAty,AddRecordActivity.class);
            Calendar cTime = Calendar.getInstance();
            // Keeps the current time of day but replaces year, month and day with calendarCur's,
            // so a tap on a past day adds a record on that day at the current time. When
            // calendarCur is null the current date is used.
            if(calendarCur!=null) {
                cTime.set(Calendar.DATE, calendarCur.get(Calendar.DATE));
                cTime.set(Calendar.YEAR, calendarCur.get(Calendar.YEAR));
                cTime.set(Calendar.MONTH, calendarCur.get(Calendar.MONTH));
            }
            // The time is passed as a one-element long array under the "time" key.
            intent.putExtra("time",new long[]{cTime.getTimeInMillis()});
            mAty.startActivity(intent);
            mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
        }
    };

    private int listType;
    public HVViewHolderNew(BaseActivity aAty, View itemview,int aType){
        super(itemview);
        listType = aType;
        mAty = aAty;
        // Binding must happen before the image view is configured below, because the @BindView
        // fields are null until then.
        ButterKnife.bind(this,itemView);
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(AsdUtility.dip2px(5));
        // setRoundAsCircle makes the image a circle, so the corner radius passed to
        // fromCornersRadius has no visible effect.
        roundingParams.setRoundAsCircle(true);
        mainpageRvUnitHvUnitImg.getHierarchy().setRoundingParams(roundingParams);
        mainpageRvUnitHvUnitImg.setAlpha(0.5f);

        mainpage_rv_unit_date_container_click_area.setOnClickListener(clickListener);

        mainpage_rv_unit_content_mask_click_area.setOnClickListener(clickListener);
    }

    /**
     * One long-press listener object is reused across binds; it finds the pressed record through
     * view.getTag(), which updateItemtContent sets to this holder.
     */
    View.OnLongClickListener longLnser = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji));
            final HVViewHolderNew hvUnitHolder = (HVViewHolderNew) view.getTag();
            final HourValueModel pressedModel = hvUnitHolder.dataModel;
            EditButtonsPopupView popupView = new EditButtonsPopupView(mAty);
            popupView.setOnBtnClickListener(new EditButtonsPopupView.onBtnClick() {
                @Override
                public void onBianji() {
                    // The lookup includes deleted categories so that a record whose category was
                    // deleted can still be found and reported.
                    PriceModel priceModel = DataCenter.getInstance().getPriceModelIncludeDeleted(pressedModel.getPrice_uuid());

                    // If the record's category is deleted (is_deleted == 1), an alert explains
                    // that editing is blocked, and both alert buttons do nothing.
                    if(priceModel.getIs_deleted()==1){
                        AlertBuilderQn.showAlertDialog(ContextGlobal.getInstance().getCurrentRunningActivity(),
                                "'"+priceModel.getName()+"'这个类别已经删除\n"+
                                        "不能编辑哟\n\n"+
                                        "恢复方法:新建同名的类别",
                                "提示", "", "知道了", new AlertBuilderQn.AlertBuilderOperateHandler() {
                                    @Override
                                    public void onCancelClick() {
                                    }
                                    @Override
                                    public void onConfirmClick() {
                                    }
                                });
                    }else {
                        Intent intent = new Intent(mAty,AddRecordActivity.class);
                        // Opens AddRecordActivity in edit mode: the record's uuid plus type 1.
                        intent.putExtra("uuid",pressedModel.getUuid());
                        intent.putExtra("type",1);
                        mAty.startActivity(intent);
                        mAty.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
                        popupView.dismiss();
                    }
                }

                @Override
                public void onShanchu() {
                    // Soft delete: on a worker task only the is_deleted column is set to 1, and
                    // the list is not touched directly. onOperatedEnd then posts a change event
                    // for listeners to reload from.
                    ThreadUtility.startSingleTask(new SingleTask() {
                        @Override
                        public void runOperate() throws Exception {
                            pressedModel.setIs_deleted(1);
                            DataCenter.update_im(pressedModel,new String[]{"is_deleted"});
                        }
                        @Override
                        public void onOperatedEnd(Exception e) {
                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                            // The undo tip gets pressedModel as its params; undo clears
                            // is_deleted, writes only that column back, and posts the change event
                            // again once the write succeeds.
                            BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                @Override
                                public void onClick(Object params) {
                                    if (params != null) {
                                        HourValueModel dataTmp = (HourValueModel) params;
                                        dataTmp.setIs_deleted(0);
                                        DataCenter.update(dataTmp, new DataCenter.OnSqlExecutedHandler() {
                                            @Override
                                            public void onSuccess() {
                                                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                e.printStackTrace();
                                            }
                                        },"is_deleted");
                                    }
                                }
                            }, pressedModel);
                        }
                    });
                    // Dismissed right after the task is started, without waiting for the database
                    // write to finish.
                    popupView.dismiss();
                }
            });
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            // When no press position was recorded, the popup is centered above the view, e.g.
            // loc[0]=100, view width 200, popup width 120 gives x = 100 - 60 + 100 = 140.
            // Otherwise it is centered on the press x. In both cases its bottom sits 5dp below the
            // view's top.
            if( mouseX == 0 ){
                popupView.show(view,loc[0] - popupView.getWidth()/2+view.getWidth()/2,loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
            }else {
                popupView.show(view,(int)mouseX - popupView.getWidth()/2,loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
            }
            // Returning true consumes the long press, so the content view's click listener does
            // not also fire.
            return true;
        }
    };

    /**
     * Interface stubs; the listeners in use are the separate OnAClickListener and longLnser
     * objects, and this onLongClick returns false, so it consumes nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * ButterKnife binds this empty handler to the row container's clicks.
     */
    @OnClick(R.id.mainpage_rv_container)
    public void onClick() {
    }


    /**
     * Called on every bind, including for recycled holders, so every view whose state a previous
     * record could have changed is set again here.
     */
    public void updateItemtContent(HourValueModel elementData,int viewDate,boolean isToday, boolean isFirst,boolean isLast){
        mainpageRvUnitContent.setOnLongClickListener(longLnser);
        // A new click listener is made on each bind; it reads the holder from the tag to open a
        // detail dialog for the current record.
        mainpageRvUnitContent.setOnClickListener(new OnAClickListener(listType+"") {
            @Override
            public void onClickQ(View view) {
                if(isDialogVisible)return;
                HVViewHolderNew hourValueModel = (HVViewHolderNew) view.getTag();
                isDialogVisible = true;
                CalendarItemDetailDialog detailDialog = new CalendarItemDetailDialog(mAty, hourValueModel.dataModel);
                detailDialog.show();
                isDialogVisible = false;
            }
        });

        mainpageRvUnitContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the down position is recorded; returning false leaves the event for the
                // click and long-click listeners.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    mouseX = motionEvent.getRawX();
                    mouseY = motionEvent.getRawY();
                }
                return false;
            }
        });

        if(!TextUtils.isEmpty(elementData.getContent())){
            mainpageRvUnitHvUnitTxtNote.setText(elementData.getContent());
            mainpageRvUnitHvUnitTxtNote.setVisibility(View.VISIBLE);
        }else {
            mainpageRvUnitHvUnitTxtNote.setVisibility(View.GONE);
        }

        // Made visible again on each bind because unitTypeHandler hides this container for type
        // "4", and a recycled row would otherwise keep it hidden.
        mainpageRvUnitHvUnitTxtHourContainer.setVisibility(View.VISIBLE);
        // The hour value animates from 0 only for the first row when HVAdapterNew.isAddRecord is
        // set and the row is for today. The static flag is then cleared, so the animation and the
        // "long-press to edit" guide tip appear once per added record.
        if(isFirst&&HVAdapterNew.isAddRecord&&isToday){
            mainpageRvUnitHvUnitTxtHour.setText("0");
            mainpageRvUnitHvUnitTxtHour.setNumber(0,(float)elementData.getHourByUnit(),500,500);
            HVAdapterNew.isAddRecord = false;
            GuideUtility.showGuideTip(mainpageRvUnitContent,new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_bianji),"长按可以编辑和删除",1,0,"relative",GuideUtility.tipTimeGap,1);
        }else {
            mainpageRvUnitHvUnitTxtHour.setText(DataUtility.formatNumber(elementData.getHourByUnit()));
        }

        // With no photo path the image is hidden; otherwise the file is loaded at the view's
        // layout size, and the path is stored in the tag for the viewer opened on click.
        if(TextUtils.isEmpty(elementData.getPhoto())){
            mainpageRvUnitHvUnitImg.setVisibility(View.GONE);
        }else {
            mainpageRvUnitHvUnitImg.setVisibility(View.VISIBLE);
            mainpageRvUnitHvUnitImg.setLocalFile(elementData.getPhoto(),mainpageRvUnitHvUnitImg.getLayoutParams().width,mainpageRvUnitHvUnitImg.getLayoutParams().height);
            mainpageRvUnitHvUnitImg.setTag(elementData.getPhoto());
            mainpageRvUnitHvUnitImg.setOnClickListener(new OnAClickListener(listType+"") {
                @Override
                public void onClickQ(View view) {
                    Intent intent = new Intent(mAty,PhotoCheckActivity.class);
                    try {
                        // The viewer gets the path read back from the view's tag and opens with
                        // isDelete false.
                        intent.putExtra("path",String.valueOf(view.getTag()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    intent.putExtra("isDelete",false);
                    mAty.startActivity(intent);
                }
            });
        }

        // A zero amount hides both the amount text and the money unit; any other value is
        // formatted and followed by "元".
        if(elementData.getMoney() != 0){
            mainpageRvUnitHvUnitTxtMoney.setText(DataUtility.formatNumber(elementData.getMoney())+"元");
            mainpageRvUnitHvUnitTxtMoney.setVisibility(View.VISIBLE);
        }else {
            mainpageRvUnitHvUnitTxtMoney.setVisibility(View.GONE);
        }

        // Reset to 12dip on each bind because type "4" raises it to 14dip in unitTypeHandler.
        mainpageRvUnitHvUnitTxtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if(elementData.getMoney() == 0){
            mainpageRvUnitHvUnitMoneyUnit.setVisibility(View.GONE);
        }else {
            mainpageRvUnitHvUnitMoneyUnit.setVisibility(View.VISIBLE);
        }

        // A failed category lookup, or an exception thrown in unitTypeHandler (for example a null
        // type string in its switch), is caught and printed. The icon, type name and unit then
        // keep whatever the previous bind left.
        try {
            PriceModel model = DataCenter.getInstance().getPriceModelIncludeDeleted(elementData.getPrice_uuid());
            // The category icon is set first; type "1" in unitTypeHandler overwrites it with the
            // tag category's icon.
            mainpageRvUnitHvUnitIcon.setText(model.getImg());
            unitTypeHandler(model,elementData);
        }catch (Exception e){
            e.printStackTrace();
        }

        mainpage_rv_unit_line_middle_down.setVisibility(View.GONE);
        dataModel = elementData;
        // Tagging the content view with this holder lets the click and long-press handlers reach
        // dataModel from the view alone.
        mainpageRvUnitContent.setTag(this);
    }

    /**
     * Fills the type name, unit and money area according to the category's type string. Each case
     * sets only what it changes, which relies on updateItemtContent having reset the shared
     * visibility and text size first.
     */
    public void unitTypeHandler(PriceModel model,HourValueModel elementData){
        // Made visible again each time because type "6" hides it.
        mainpage_rv_unit_hv_unit_money_container.setVisibility(View.VISIBLE);
        switch (model.getHv_type_uuid()) {
            case "1"://加班
                // Name and icon come from the record's tag category, not from its price category.
                PriceModel modelJiaban = DataCenter.getInstance().getPriceModelIncludeDeleted(elementData.getTag_uuid());
                mainpageRvUnitHvUnitIcon.setText(modelJiaban.getImg());
                mainpageRvUnitHvUnitTxtTypename.setText(modelJiaban.getName());
                break;
            case "4":
                // Only the amount is shown for this type: larger text, no hour value.
                mainpageRvUnitHvUnitTxtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mainpageRvUnitHvUnitTxtHourContainer.setVisibility(View.GONE);
                mainpageRvUnitHvUnitTxtTypename.setText(model.getName());
                break;
            case "5":
                mainpageRvUnitHvUnitTxtTypename.setText(model.getName());
                // The unit name comes from the record itself here, but from the category in the
                // default case.
                mainpageRvUnitHvUnitTxtUnit.setText(elementData.getUnit_name());
                break;
            case "6":
                mainpageRvUnitHvUnitTxtTypename.setText(model.getName());
                // isAnimating is cleared before the hour text is blanked; the hour and money texts
                // are emptied and the money container is hidden.
                mainpageRvUnitHvUnitTxtHour.isAnimating = false;
                mainpageRvUnitHvUnitTxtHour.setText("");
                mainpageRvUnitHvUnitTxtMoney.setText("");
                mainpage_rv_unit_hv_unit_money_container.setVisibility(View.GONE);
                break;
            default:
                mainpageRvUnitHvUnitTxtTypename.setText(model.getName());
                mainpageRvUnitHvUnitTxtUnit.setText(model.getUnit_name());
                break;
        }
    }

}
