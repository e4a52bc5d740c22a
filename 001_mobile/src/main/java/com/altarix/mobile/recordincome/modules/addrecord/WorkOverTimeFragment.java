/*
 * Records an overtime entry. The user picks a number of hours from a grid, and a pay multiplier
 * comes either from the record, from the chosen day's work type, or from a popup. The fragment
 * then computes the pay and saves the record through DataCenter as an update or an insert.
 * hvDataNew is the single record that every handler edits. EventBus subscriptions tagged "1" feed
 * it the date, note and photo picked in other views. updateMoreButtonData copies the date, note
 * and photo into static fields of SpinnerPopupView_More, so that popup reads whatever this
 * fragment last pushed.
 */
package com.altarix.mobile.recordincome.modules.addrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.NumberSelectView;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_Anp_Common;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.SpinnerPopupView_Wot;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewSalaryMultipleTimes;
import com.altarix.mobile.recordincome.common.uicomponents.addrecord.ViewWotTagButton;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.model.PhotoPickerParameterInfo;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Jiaban;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class WorkOverTimeFragment extends Anp_BaseFragment {

    /**
     * Android recreates fragments through the no-argument constructor, so a record passed here is
     * lost on recreation; initCur then sees a null hvDataNew and starts a fresh record.
     */
    @SuppressLint("ValidFragment")
    public WorkOverTimeFragment(HourValueModel hvData) {
        hvDataNew = hvData;
    }

    public WorkOverTimeFragment() {

    }

    public static final String PAGE_NAME = "记加班";
    public static final String PAGE_ID   = "1";
    public static final String TAG        = "WorkOverTimeFragment";
    /**
     * Tag uuid assigned to any record that arrives without one, in initCur.
     */
    public static final String DEFAULT_TAG_UUID = "1500";

    @ViewInject(R.id.anp_wot_units_scrollview)
    NumberSelectView anp_wot_units_scrollview;

    @ViewInject(R.id.anp_wot_text_result_hour)
    TextView anp_wot_text_result_hour;

    @ViewInject(R.id.anp_wot_text_result_min)
    TextView anp_wot_text_result_min;

    @ViewInject(R.id.anp_wot_text_result_unit1)
    TextView anp_wot_text_result_unit1;

    @ViewInject(R.id.anp_wot_text_result_unit2)
    TextView anp_wot_text_result_unit2;

    @ViewInject(R.id.anp_wot_txt_xuanze)
    TextView anp_wot_txt_xuanze;

    @ViewInject(R.id.anp_wot_btn_beishu)
    ViewSalaryMultipleTimes anp_wot_btn_beishu;

    @ViewInject(R.id.anp_wot_btn_banbie)
    ViewWotTagButton anp_wot_btn_banbie;

    @ViewInject(R.id.anp_wot_btn_more)
    ViewMoreButton anp_wot_btn_more;

    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * Hour labels for the selection grid, built by createHours; empty strings are blank cells.
     */
    private String[] mDates;
    private int     startPos;
    private int     itemWidth;
    /**
     * Created empty in createHours; the shown code never adds to it.
     */
    public ArrayList<TextHolder> viewsHolder;
    public  SpinnerPopupView_Anp_Common toolTip;
    public  PriceModel hvTag;
    public  PriceModel hvMultiple;


    public HourValueModel hvDataNew;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber methods below receive events for the
        // fragment's whole life; onDestroy unregisters it.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect() {
        // Builds the page lazily, the first time it is selected while isInit is false, so repeated
        // selections do not inflate the layout twice.
        if(!isInit){
            initCur();
        }
    }

    @Override
    public void onFragmentSelectCancel() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void createHours(){
        // Entries come in groups of five, matching the 5 passed to setData below. Each group of
        // half hours sits above a group of whole hours, from 24 at the top down to 0.5 in the last
        // group. For example "2.5" is at index 41 and "1" at index 45.
        mDates = new String[]{"21.5", "22.5", "23.5", "", "", "21", "22", "23",
                "24", "", "16.5", "17.5", "18.5", "19.5",
                "20.5", "16", "17", "18", "19", "20", "11.5", "12.5", "13.5",
                "14.5", "15.5", "11", "12", "13", "14", "15", "6.5", "7.5", "8.5",
                "9.5", "10.5", "6", "7", "8", "9", "10",
                "1.5", "2.5", "3.5", "4.5", "5.5", "1", "2", "3", "4", "5",
                "0.5", "", "", "", ""};

        viewsHolder = new ArrayList<>();
    }



    public void initCur(){
        init();
        // The layout is inflated and added before ViewUtility.inject, because the @ViewInject
        // fields can only be bound once their views are in the hierarchy.
        View mRootView  = View.inflate(getContext(), R.layout.addrecordpage_fragment_wot,null);
        mContainer.addView(mRootView);
        ViewUtility.inject(this,getActivity());
        createHours();

        // Position 0 is the default selection when no stored hour matches a grid entry.
        startPos = 0;

        if(hvDataNew == null){
            hvDataNew = new HourValueModel();
            hvDataNew.setTag_uuid(DEFAULT_TAG_UUID);
        }else{
            // Finds the grid cell whose value equals the stored hour, comparing as float. A record
            // with 2.5 hours gives startPos 41. Values are unique, so at most one index matches.
            for(int i = 0; i < mDates.length; i++){
                // Blank cells are skipped because Float.parseFloat("") throws
                // NumberFormatException.
                if(!TextUtils.isEmpty(mDates[i])){
                    if(Float.parseFloat(mDates[i]) == (float)hvDataNew.getHour()){
                        startPos = i;
                    }
                }
            }

            if(TextUtils.isEmpty(hvDataNew.getTag_uuid())){
                hvDataNew.setTag_uuid(DEFAULT_TAG_UUID);
            }

        }
        
        // The shift tag model is looked up after the default uuid is filled in, so the lookup
        // never receives an empty uuid from this path.
        hvTag = DataCenter.getInstance().getPriceModel(hvDataNew.getTag_uuid());



        Calendar calendar = null;
        if(hvDataNew.getRtime() == 0){
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(hvDataNew.getRtime());
        }



        anp_wot_text_result_hour.setText("");
        anp_wot_text_result_min.setText("");
        anp_wot_text_result_unit1.setVisibility(View.GONE);
        anp_wot_text_result_unit2.setVisibility(View.GONE);

        anp_wot_units_scrollview.setData(mDates,5,startPos);

        anp_wot_units_scrollview.setOnItemSelectedListener(new NumberSelectView.onItemSelected() {
            @Override
            public void onSelected(int aIndex, String aData) {
                // The time string is split on ':' into hour and minute parts. The minute label and
                // its unit are shown only when the minute part is not "0".
                String[] times = TimeUtility.timeNumber2Str(aData).split(":");
                anp_wot_text_result_hour.setText(times[0]);
                anp_wot_text_result_unit1.setVisibility(View.VISIBLE);
                if(!times[1].equals("0")){
                    anp_wot_text_result_min.setText(times[1]);
                    anp_wot_text_result_min.setVisibility(View.VISIBLE);
                    anp_wot_text_result_unit2.setVisibility(View.VISIBLE);
                }else{
                    anp_wot_text_result_min.setVisibility(View.GONE);
                    anp_wot_text_result_unit2.setVisibility(View.GONE);
                }
                anp_wot_txt_xuanze.setText("加班时间:");
                // A blank cell leaves the stored hour unchanged, since Double.parseDouble("")
                // would throw. Otherwise the new hour is saved and onPageSelected recomputes the
                // pay and the button label.
                if(!TextUtils.isEmpty(aData)){
                    double hours = Double.parseDouble(aData);
                    hvDataNew.setHour(hours);
                    onPageSelected();
                }
                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_shijian));
            }
        });

        // A record that already names a multiplier keeps it. Otherwise the multiplier comes from
        // the work type of the record's date and is written back into the record. Calendar.MONTH
        // is zero-based, hence the +1: for example, March becomes 3.
        if(! hvDataNew.getPrice_uuid().equals("") ) {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
            onPageSelected();
        }else{
            Calendar dayWork = hvDataNew.getRtimeCalendar();
            PriceModel dayWorkPrice =  DataCenter.getDayWorkType_priceModelUuid(dayWork.get(Calendar.YEAR),dayWork.get(Calendar.MONTH)+1,dayWork.get(Calendar.DAY_OF_MONTH));
            hvMultiple = DataCenter.getInstance().getPriceModel(dayWorkPrice.getUuid());
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }


        final TextView textViewMul  = (TextView)anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_text);
        final TextView textViewIc  = (TextView)anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_icon);
        textViewMul.setText(hvMultiple.getName());

        // The multiplier suffix is shown only for AddRecordActivity.type 1, the same value that
        // makes saving call update instead of insert.
        if(AddRecordActivity.type == 1){
            textViewIc.setText(hvMultiple.getMultipleStr() +"倍");
            textViewIc.setVisibility(View.VISIBLE);
        }else{
            textViewIc.setVisibility(View.GONE);
        }


        anp_wot_btn_beishu.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_gongzi));

                int[] location = new int[2];
                v.getLocationInWindow(location);
                //得到toolTip显示的位置
                toolTip = new SpinnerPopupView_Wot(getContext(),PAGE_ID,0, hvMultiple != null ? hvMultiple.getUuid() : "");
                // Centres the popup over the button, 3 dp below the button's top. A button at
                // x=100 with width 200 and a popup 120 wide gives x = 100 + 100 - 60 = 140.
                toolTip.show(v, location[0] + v.getWidth()/2 - toolTip.getWidth()/2 ,location[1]+AsdUtility.dip2px(3.0F));
                toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        // A picked multiplier replaces both the model and the record's price uuid,
                        // and its label always shows the multiple suffix, whatever the type.
                        hvMultiple = aModel;

                        final TextView textViewMul  = (TextView)anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_text);
                        final TextView textViewIc  = (TextView)anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_icon);


                        textViewIc.setText(hvMultiple.getMultipleStr() +"倍");
                        textViewIc.setVisibility(View.VISIBLE);

                        textViewMul.setText(hvMultiple.getName());
                        hvDataNew.setPrice_uuid(aModel.getUuid());

                        onPageSelected();

                    }
                });
            }
        });

        // The multiplier button is hidden when SpinnerPopupView_More.rtimes holds more than one
        // entry.
        if(SpinnerPopupView_More.rtimes != null && SpinnerPopupView_More.rtimes.length > 1){
            anp_wot_btn_beishu.setVisibility(View.GONE);
        }

        anp_wot_btn_banbie.setData(hvTag);
        // The current date, note and photo are pushed to the shared popup state before the more
        // button is tagged with type "1".
        updateMoreButtonData();
        anp_wot_btn_more.setHvTypeUuid("1");
        GuideUtility.setCurPageName(PAGE_NAME);
        setGuideTip();
    }


    public void setGuideTip(){
        GuideUtility.showGuideTip(anp_wot_btn_beishu, new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_gongzi), "选择加班工资倍数");
        anp_wot_btn_more.setShowGuideTip();
    }

    @Override
    public void setData(HourValueModel aData) {
        hvDataNew = aData;
    }


    @Override
    public void onPageSelected() {
        GuideUtility.setCurPageName(PAGE_NAME);

        // With zero hours, no pay is computed and the button keeps the plain save label. Otherwise
        // the pay is fake_hour times the multiplier's fakeMon, divided by MoneyModel.fakeLenDouble
        // and stored as a float. hvMultiple must already be set before this runs with a non-zero
        // hour.
        if(hvDataNew.getHour() == 0){
            anp_btn_ok.setText("保 存");
        }else{
            hvDataNew.setMoney((float) (hvDataNew.getFake_hour() * hvMultiple.getFakeMon() / MoneyModel.fakeLenDouble));
            if(hvDataNew.getMoney() != 0){
                anp_btn_ok.setText("保存 " + hvDataNew.getMoney()+"元" );
            }else{
                anp_btn_ok.setText("保 存" );
            }
        }
        // Called on every recompute so the shared popup state follows the record's latest date.
        updateMoreButtonData();
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {

            // Saving stops silently whenever isMonthSalarySetted returns true.
            if(new DCCommonMethod(getActivity()).isMonthSalarySetted()){
                return;
            }
            if(hvDataNew.getHour() == 0){
                AsdUtility.showToast("请选择加班时间哦");
                return;
            }

            // Stamps type "1" so the saved record matches the type that the event handlers below
            // filter on.
            hvDataNew.setHv_type_uuid("1");

            // In multiple-dates mode the record is handed to AddRecordActivity, and the date
            // defaulting, tag copy and database write below are skipped.
            if(AddRecordActivity.isMutiplesDateModel()){
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            }else{
                // A record with no date is saved with the current time.
                if(hvDataNew.getRtime() == 0){
                    hvDataNew.setRtime(System.currentTimeMillis());
                }

                Logger.d("hvmRtime",hvDataNew.getRtimeCalendar().get(Calendar.MINUTE) + ":" + hvDataNew.getRtimeCalendar().get(Calendar.SECOND)+ "."  + hvDataNew.getRtimeCalendar().get(Calendar.MILLISECOND));
                // The shift chosen on the button overrides the record's tag only when the button
                // holds a model.
                if(anp_wot_btn_banbie.getData() != null){
                    hvDataNew.setTag_uuid(anp_wot_btn_banbie.getData().getUuid());
                }

                if(AddRecordActivity.type == 1){
                    // Success and failure both post CloseAddRecordEvent with the record's date, so
                    // the add page closes either way; failure also logs the exception.
                    DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                        @Override
                        public void onSuccess() {
                            Calendar calendarEvent = Calendar.getInstance();
                            calendarEvent.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendarEvent));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Calendar calendarEvent = Calendar.getInstance();
                            calendarEvent.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendarEvent));
                            Logger.e(e);
                        }
                    });
                }else{
                    DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                        @Override
                        public void onSuccess() {
                            Calendar calendarEvent = Calendar.getInstance();
                            calendarEvent.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendarEvent));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Calendar calendarEvent = Calendar.getInstance();
                            calendarEvent.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendarEvent));
                            Logger.e(e);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onOkClick(View view) {
        // Routes the host's OK action through the same listener field used for the button, via
        // OnAClickListener.onClick.
        onOkClick.onClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        // Only events tagged "1", the type this fragment stamps on its records, are handled, so
        // results meant for other record types are ignored.
        if(evt.hvTypeUuid.equals("1")){
            hvDataNew.setRtime(evt.calendar.getTimeInMillis());

            // A new date re-derives the multiplier from that day's work type. This replaces any
            // multiplier picked earlier, and the suffix label is shown regardless of type.
            PriceModel dayWorkPrice =  DataCenter.getDayWorkType_priceModelUuid(evt.calendar.get(Calendar.YEAR),evt.calendar.get(Calendar.MONTH)+1,evt.calendar.get(Calendar.DAY_OF_MONTH));
            hvMultiple = DataCenter.getInstance().getPriceModel(dayWorkPrice.getUuid());
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());


            final TextView textViewMul  = (TextView)anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_text);
            final TextView textViewIc  = (TextView)anp_wot_btn_beishu.findViewById(R.id.anp_smt_btn_icon);
            textViewMul.setText(hvMultiple.getName());
            textViewIc.setText(hvMultiple.getMultipleStr() +"倍");
            textViewIc.setVisibility(View.VISIBLE);


            onPageSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt) {
        if(evt.hvTypeUuid.equals("1")){
            hvDataNew.setContent(evt.noteContent);
            updateMoreButtonData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        if(evt.hvTypeUuid.equals("1")){
            hvDataNew.setPhoto(evt.path);
            Log.d(TAG, evt.path);
            updateMoreButtonData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSalarySet(MonthSalaryChangedEvent evt) {
        // Ignored before initCur has run, since the record and views may not exist yet.
        if(!isInit){
            return;
        }
        // Reloads the multiplier by the record's stored uuid so the new salary data is used, then
        // recomputes the pay.
        hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());

        onPageSelected();
    }


    public void updateMoreButtonData(){
        // These static fields are shared through SpinnerPopupView_More itself, so each change to
        // the record's date, note or photo must be pushed here before that popup reads them.
        SpinnerPopupView_More.mCalendar = hvDataNew.getRtimeCalendar();
        SpinnerPopupView_More.mNote =hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.getPhoto();
    }


    /**
     * Holds the views of one grid cell and its label. The item view is cast to RelativeLayout, so
     * it must be one.
     */
    class TextHolder {
        public String                 data;
        public FrameLayout bg;
        public RelativeLayout container;
        public TextView               textView;

        public TextHolder(View itemView, String aData) {
            data = aData;
            bg = (FrameLayout) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_bg);
            container = (RelativeLayout) itemView;
            textView = (TextView) itemView.findViewById(R.id.addrecordpage_wot_gv_unit_text);
        }
    }

    @Override
    public void onDestroy() {
        EventCenter.unRegister(this);
        super.onDestroy();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> image_list;
        PhotoPickerParameterInfo parameters;
        try {
            // Acts only on a successful result for request code 300. When the picker parameter
            // extra is absent, an empty parameter object is used, and only the first image path is
            // logged. Any exception, such as one from a null data intent, is caught and dropped.
            if ((resultCode == Activity.RESULT_OK) && (requestCode == 300)) {
                parameters = (PhotoPickerParameterInfo) data.getSerializableExtra("extra_photo_picker_parameter");
                if (parameters == null) {
                    parameters = new PhotoPickerParameterInfo();
                }
                image_list = parameters.getImage_list();
                if (image_list != null && image_list.size() > 0) {
                    Log.d(TAG, "image_path:" + image_list.get(0));
                }
            }
        } catch (Exception e) {

        }
    }

}
