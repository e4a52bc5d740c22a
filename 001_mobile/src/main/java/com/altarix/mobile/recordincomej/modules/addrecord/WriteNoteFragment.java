/*
 * Builds and saves a note record that has text, a date, a category (PriceModel) and an optional
 * photo. The page is laid out lazily: the first onFragmentSelect while isInit is false inflates
 * the layout into mContainer, injects the views and fills them from hvDataNew. Any record passed
 * to setData must arrive before that first build. Event-bus subscriptions take camera results and
 * note changes while the fragment lives between onCreate and onDestroy. Saving remembers the
 * chosen category in the cache for the next new note. It then hands the record to multi-date mode
 * or updates or inserts it, closing the screen with the record's date on success.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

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
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.Anp_BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.NoteDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCalendarButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCameraButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewTagsButton;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class WriteNoteFragment extends Anp_BaseFragment
{


    /**
     * Category id used when neither the record nor the history cache supplies one, or when the
     * history lookup yields a model without a uuid.
     */
    public static final String DEFAULT_PRICEMODE_UUID = "6000";
    public static final String PAGE_NAME = "记事";

    @ViewInject(R.id.anp_wn_text)
    EditText anp_wn_text;
    @ViewInject(R.id.anp_wn_btn_paizhao_container)
    ViewCameraButton anp_afl_btn_paizhao_container;
    @ViewInject(R.id.anp_wn_btn_riqi)
    ViewCalendarButton anp_wn_btn_riqi;
    @ViewInject(R.id.anp_wn_btn_guilei)
    ViewTagsButton anp_wn_btn_guilei;
    @ViewInject(R.id.anp_btn_ok)
    TextView anp_btn_ok;

    /**
     * The category currently shown; each change is mirrored into hvDataNew's price uuid.
     */
    public PriceModel hvMultiple;
    /**
     * Supplied by setData for an existing record, or created in initCur when none was supplied.
     */
    private HourValueModel hvDataNew;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Registered here and unregistered in onDestroy so the camera and note-change subscribers
        // receive events only during the fragment's lifetime.
        EventCenter.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentSelect(){
        // The view tree is built only on the first selection while isInit is false.
        if(!isInit){
            initCur();
        }
    }

    @Override
    public void onFragmentSelectCancel() {
    }

    @Override
    public void onDestroy()
    {
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initCur()
    {
        init();


        // The layout is inflated into the base class container and then injected against the
        // activity before any field is used.
        mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_wn, null));
        ViewUtility.inject(this,getActivity());

        if(hvDataNew == null)
        {
            hvDataNew = new HourValueModel();
        }

        anp_wn_btn_riqi.setOnDateSelectedListener(new ViewCalendarButton.onDateSelected() {
            @Override
            public void onSelected(Calendar date) {
                hvDataNew.setRtime(date.getTimeInMillis());
                anp_wn_btn_riqi.setDate(date);
            }
        });

        // An rtime of 0 means no date yet, so the button shows the current date.
        if(hvDataNew.getRtime() == 0)
        {
            anp_wn_btn_riqi.setDate( Calendar.getInstance(),SpinnerPopupView_More.rtimes);
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(hvDataNew.getRtime());
            anp_wn_btn_riqi.setDate(calendar,SpinnerPopupView_More.rtimes);
        }

        // ------------------------ 初始化价格模型
        if (!TextUtils.isEmpty(hvDataNew.getPrice_uuid()))
        {
            hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
        }
        else
        {
            // With no category on the record, the id last saved from this page is reused; an empty
            // cache value falls back to DEFAULT_PRICEMODE_UUID, then to an empty PriceModel.
            String hisId = CacheUtility.readStringCache("RecordTypeHistory", "RTH_JiShi");
            if(hisId.equals(""))
            {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
                if(hvMultiple == null){
                    hvMultiple = new PriceModel();
                }
            }
            else
                hvMultiple = DataCenter.getInstance().getPriceModel(hisId);
            // A model with an empty uuid, such as the empty PriceModel above, triggers one more
            // lookup of the default id.
            if (TextUtils.isEmpty(hvMultiple.getUuid()))
            {
                hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
            }
            // The record takes the chosen category's uuid, so saving without touching the button
            // keeps this choice.
            hvDataNew.setPrice_uuid(hvMultiple.getUuid());
        }


        TextView tvBtn = (TextView) anp_wn_btn_guilei.findViewById(R.id.common_button_text);

        // The button label and its data both start from the same model, and the selection callback
        // below keeps them and hvDataNew in step.
        tvBtn.setText(hvMultiple.getName());
        anp_wn_btn_guilei.setPriceModelData(hvMultiple);
        anp_wn_btn_guilei.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
            @Override
            public void onSelected(PriceModel data) {
                hvMultiple = data;

                TextView tvBtn = (TextView) anp_wn_btn_guilei.findViewById(R.id.common_button_text);
                tvBtn.setText(data.getName());
                hvDataNew.setPrice_uuid(data.getUuid());
            }
        });

        anp_wn_text.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean b = false;
                // Consumes the press-down of Enter after hiding the soft keyboard, so that press
                // is not passed on to the text field.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN)
                {
                    AsdUtility.hideSoftInput(getActivity());
                    b = true;
                }
                return b;
            }
        });

        // Restores an existing record's text and photo into the freshly built views.
        if(!TextUtils.isEmpty(hvDataNew.getContent()))
        {
            anp_wn_text.setText(hvDataNew.getContent());
        }
        if(!TextUtils.isEmpty(hvDataNew.getPhoto()))
        {
            anp_afl_btn_paizhao_container.setPath(hvDataNew.getPhoto());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent  evt)
    {
        // Only camera results tagged "6", the same type id onOkClick writes, are taken as this
        // note's photo.
        if(evt.hvTypeUuid.equals("6"))
        {
            hvDataNew.setPhoto(evt.path);
            anp_afl_btn_paizhao_container.setPath(evt.path);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void setData(HourValueModel aData)
    {
        // Only stores the record; the views read it when initCur builds the page.
        hvDataNew = aData;
    }

    @Override
    public void onPageSelected()
    {
        // Each time the page is shown it sets the OK label and pushes the record's data into the
        // popup's static fields.
        GuideUtility.setCurPageName(PAGE_NAME);

        anp_btn_ok.setText("保 存");
        updateMoreButtonData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewDataEvent(NoteDataChangedEvent  evt)
    {
       // A note change elsewhere reruns the page-selected refresh so the popup's static fields
       // stay current.
       onPageSelected();
    }

    OnAClickListener onOkClick = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            if(hvDataNew.getRtime() == 0)
            {
                hvDataNew.setRtime(System.currentTimeMillis());
            }
            // A note is always saved with type "6" and an hour of 1, and its text is read from the
            // field at save time, not as it changes.
            hvDataNew.setHv_type_uuid("6");


            hvDataNew.setContent(anp_wn_text.getText().toString());

            hvDataNew.setHour(1);

            CacheUtility cacheUtility = new CacheUtility(getContext(),"RecordTypeHistory");
            // Written to the same cache group and key that initCur reads, so the next new note
            // starts with this category.
            cacheUtility.saveCache("RTH_JiShi",hvDataNew.getPrice_uuid());

            // In multi-date mode the record is handed off, and nothing is saved or closed here.
            if(AddRecordActivity.isMutiplesDateModel())
            {
                AddRecordActivity.onMutiplesDateSave(hvDataNew);
            }
            else
            {
                if(AddRecordActivity.type == 1)
                {
                    // Both branches close the screen with the record's date once saved; a failed
                    // save stays open with a message.
                    DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                        @Override
                        public void onSuccess() {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendar));

                        }

                        @Override
                        public void onFailure(Exception exception) {
                            AsdUtility.showToast("保存失败");
                            Logger.e(exception);
                        }
                    });//update
                }
                else
                {
                    DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
                        @Override
                        public void onSuccess() {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(hvDataNew.getRtime());
                            EventCenter.post(new CloseAddRecordEvent(calendar));
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            AsdUtility.showToast("保存失败");
                            Logger.e(exception);
                        }
                    });//insert
                }
            }

        }
    };

    @Override
    public void onOkClick(View v)
    {
        // Routes the base class OK action through the same listener, so there is one save path.
        onOkClick.onClick(v);
    }


    public void updateMoreButtonData()
    {
        // While rtime is still 0 the calendar is set to the epoch.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hvDataNew.getRtime());
        SpinnerPopupView_More.mCalendar = calendar;
        SpinnerPopupView_More.mNote = hvDataNew.getContent();
        SpinnerPopupView_More.mPath = hvDataNew.photo;
    }

}
