/*
 * Work-hours page of the add-record flow: it fills an HourValueModel and saves it through
 * DataCenter. The hour comes either from a number keyboard (tools_1) or an hour picker (tools_2);
 * a switch event toggles between them and the choice is cached under "OperationHistory". EventBus
 * events for date, photo, note and price data are filtered by PAGE_ID before they touch the
 * record. The page is built lazily on first selection by initCur, and each change reruns
 * onPageSelected, which recomputes the money and the save label. The record's date, note and photo
 * are copied into static fields of SpinnerPopupView_More for the more-button popup.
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
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.HourDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.BasePriceModelButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewHourSalaryButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewRecordHourSelect;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class RecordHourFragment extends Anp_BaseFragment {

	/**
	 * Used when neither the record nor the cached history yields a usable price model.
	 */
	public static String DEFAULT_PRICEMODE_UUID = "2001";
	public static String PAGE_NAME = "记工";
	/**
	 * Serves as the record's hv_type_uuid on save and as the filter for events shared by all
	 * pages.
	 */
	public static String PAGE_ID = "2";
	
	/**
	 * Record being edited or created; setData may supply it before initCur, otherwise initCur
	 * creates a new one.
	 */
	private HourValueModel hvDataNew;
	/**
	 * Price model whose fake money value drives the amount computed in onPageSelected.
	 */
	private PriceModel hvMultiple;
	
	/**
	 * Last value from each input mode, so switching modes restores that mode's hour into the
	 * record.
	 */
	private double tools1Number = 0;
	private float tools2Number = 0;
	
	@ViewInject(R.id.anp_btn_ok)
	TextView anp_btn_ok;
	@ViewInject(R.id.anp_rh_btn_hs)
	ViewHourSalaryButton anp_rh_btn_hs;
	@ViewInject(R.id.anp_rh_btn_more)
	ViewMoreButton anp_rh_btn_more;
	@ViewInject(R.id.anp_rh_tools_1)
	ViewKeyboard anp_rh_tools_1;
	@ViewInject(R.id.anp_rh_tools_2)
	ViewRecordHourSelect anp_rh_tools_2;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		EventCenter.register(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onFragmentSelect() {
		// The view is built once, the first time the page is selected while isInit is still false.
		if(!isInit){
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
		// Inflation must come before injection so the @ViewInject fields resolve to the new views.
		mContainer.addView(View.inflate(getContext(), R.layout.addrecordpage_fragment_rh, null));
		ViewUtility.inject(this, getActivity());
		
		// Three cases: no record means a new one; no hour_constitution means a keyboard-entered
		// hour, with the cached switch value choosing the visible input (0 is keyboard); otherwise
		// the picker is forced and its struct restored. Example: hour 8, empty constitution,
		// cached switch 1 puts 8 in the keyboard but shows the picker.
		if (hvDataNew == null){
			hvDataNew = new HourValueModel();
		}else if(TextUtils.isEmpty(hvDataNew.getHour_constitution())){
			tools1Number = hvDataNew.getHour();
			// Zero is left out so the keyboard stays blank instead of showing 0.
			if(hvDataNew.getHour() != 0)
				anp_rh_tools_1.setNumber(hvDataNew.getHour());
			if(new CacheUtility(getContext(), "OperationHistory").readIntCache("OH_ANP_RH_SWITCH_VALUE").intValue() == 0) {
				anp_rh_tools_1.setVisibility(View.VISIBLE);
				anp_rh_tools_2.setVisibility(View.GONE);
			} else { 
				anp_rh_tools_1.setVisibility(View.GONE);
				anp_rh_tools_2.setVisibility(View.VISIBLE);
			}
		} else {
			anp_rh_tools_1.setVisibility(View.GONE);
			anp_rh_tools_2.setVisibility(View.VISIBLE);
			anp_rh_tools_2.setHoursStruct(hvDataNew.getHour_constitution());
			tools2Number = ViewRecordHourSelect.getHoursFromStruct(hvDataNew.getHour_constitution());
		}
		
		// Must run before setUnitText below, which reads hvMultiple.
		updateHvMultiple();
		anp_rh_btn_hs.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
			@Override
			public void onSelected(PriceModel aModel){
				// Choosing a price model updates the record's uuid and the keyboard unit, then
				// recomputes the amount.
				hvMultiple = aModel;
				hvDataNew.setPrice_uuid(hvMultiple.getUuid());
				anp_rh_tools_1.setUnitText(hvMultiple.getUnit_name());
				onPageSelected();
			}
		});

		anp_rh_tools_1.setMaxNumber(9999);
		anp_rh_tools_1.setTipText("工作量");
		anp_rh_tools_1.setUnitText(hvMultiple.getUnit_name());
		anp_rh_tools_1.setCallBack(new NumberKeyboardCallback() {
			@Override
			public void onCompleted(double result) {
				// Clearing the constitution marks the hour as keyboard-entered, so a later initCur
				// takes the keyboard branch.
				tools1Number = result;
				hvDataNew.setHour(result);
				hvDataNew.setHour_constitution("");
				onPageSelected();
			}
		});
		
		anp_rh_tools_2.setOnHourSelectedHandlerListener(new ViewRecordHourSelect.onHourSelectedHandler() {
			@Override
			public void onHourSelected(String structs) {
				// The picker reports a struct string; the total hours are derived from it and the
				// struct is kept so it can be restored.
				tools2Number = ViewRecordHourSelect.getHoursFromStruct(structs);
				hvDataNew.setHour(tools2Number);
				hvDataNew.setHour_constitution(structs);
				onPageSelected();
			}
		});
		
		updateMoreButtonData();
		
		anp_rh_btn_more.setHvTypeUuid(PAGE_ID);
		GuideUtility.setCurPageName(PAGE_NAME);
		setGuideTip();
	}

	private void setGuideTip() {
		GuideUtility.showGuideTip(anp_rh_btn_hs, new IDGuideTip_JiGong(IDGuideTip_JiGong.JiGong_GONGZI), "选择工种");
		anp_rh_btn_more.setShowGuideTip();
		GuideUtility.showGuideTip(anp_rh_btn_more, new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_switch),
                "可以按时选择，不用键盘", GuideUtility.tipTimeGap, true);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ViewSwitchButtonResultEvent(ViewSwitchButtonResultEvent evt){
		if (!isInit) {
			return;
		}
		// Value 1 selects the picker, anything else the keyboard. Example: keyboard 5 and picker
		// 3, switching to 1 sets the hour to 3. The constitution is left unchanged here.
		if(evt.switchValue == 1){
			hvDataNew.setHour(tools2Number);
			anp_rh_tools_1.setVisibility(View.GONE);
			anp_rh_tools_2.setVisibility(View.VISIBLE);
		} else {
			hvDataNew.setHour(tools1Number);
			anp_rh_tools_1.setVisibility(View.VISIBLE);
			anp_rh_tools_2.setVisibility(View.GONE);
		}
		CacheUtility cacheUtility = new CacheUtility(getContext(), "OperationHistory");
		// Persisted so the next initCur of a keyboard-entered record opens in the same mode.
		cacheUtility.saveCache("OH_ANP_RH_SWITCH_VALUE", Integer.valueOf(evt.switchValue));	
		onPageSelected();
		updateMoreButtonData();
	}	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt){
		// Each page receives these broadcasts, so only events tagged with this page's id are
		// applied.
		if (evt.hvTypeUuid.equals(PAGE_ID)){
			hvDataNew.setRtime(evt.calendar.getTimeInMillis());
			updateMoreButtonData();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ViewCameraEvent(ViewCameraButtonResultEvent evt){
		if (evt.hvTypeUuid.equals(PAGE_ID)){
			// An empty path, posted by the photo viewer's delete, clears the photo; an undo
			// reposts the path.
			hvDataNew.setPhoto(evt.path);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ViewNoteEvent(ViewWriteNoteResultEvent evt){
		if (evt.hvTypeUuid.equals(PAGE_ID)){
			hvDataNew.setContent(evt.noteContent);
			updateMoreButtonData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnPriceModelChange(GlobalDataChangedEvent event) {
		// The page reads the price model itself when it is first built.
		if (!isInit) {
			return;
		}
		updateHvMultiple();
		onPageSelected();
	}
	
	private void updateHvMultiple(){
		// A record that already names a price model keeps it; otherwise the last saved choice
		// under "RTH_JiGong" is tried, then the default.
		if(!hvDataNew.getPrice_uuid().equals("")){
			hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
		}
		else{
			// Fall back to the last used price model, then to the default one
			String hisId = CacheUtility.readStringCache("RecordTypeHistory", "RTH_JiGong");
			if(hisId.isEmpty()){
				hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
			}else{
				hvMultiple = DataCenter.getInstance().getPriceModel(hisId);
			}
			// A cached id that resolves to a model without a uuid falls back to the default as
			// well.
			if (TextUtils.isEmpty(hvMultiple.getUuid())){
				hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_PRICEMODE_UUID);
			}
			// Writing the uuid back makes later calls take the first branch.
			hvDataNew.setPrice_uuid(hvMultiple.getUuid());
		}
		anp_rh_btn_hs.setData(hvMultiple);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ViewDataEvent(HourDataChangedEvent evt){
		onPageSelected();
	}
	
	@Override
	public void setData(HourValueModel aData) {
		// Only stores the record; initCur reads it when the page is first built.
		hvDataNew = aData;
	}

	@Override
	public void onPageSelected() {
		GuideUtility.setCurPageName(PAGE_NAME);
		// Zero hours skip the money calculation and show the plain save label.
		if(hvDataNew.getHour() == 0) {
			anp_btn_ok.setText("保 存");
		} else {
			// money = fake_hour × fakeMon ÷ MoneyModel.fakeLenDouble, computed through
			// DataUtility's multiply and divide.
			double money = DataUtility.divide(
					new double[]{
						DataUtility.multiply(new double[]{
							hvDataNew.getFake_hour(),
							hvMultiple.getFakeMon()
					}), 
					MoneyModel.fakeLenDouble });
			hvDataNew.setMoney(money);
			// A computed amount of zero shows the plain label; otherwise the label carries the
			// amount.
			if (hvDataNew.getMoney() != 0) {
				anp_btn_ok.setText("保存 " + hvDataNew.getMoney() + "元");
			}else{
				anp_btn_ok.setText("保 存");
			}
		}
		updateMoreButtonData();
	}
	OnAClickListener onOkClick = new OnAClickListener(){
		@Override
		public void onClickQ(View v) {
			// Saving goes on only when SettingHelper reports the price model as set; that call
			// takes the prompt text shown otherwise.
			if(SettingHelper.getInstance().isPriceModelSetted(getBaseActivity(), hvMultiple.getUuid(), "亲，你还没设置小时工钱哟", "小时工钱")){
				// Zero and negative hours are rejected with a toast and nothing is saved.
				if(hvDataNew.getHour() == 0) AsdUtility.showToast("工作量不能为空哦");
				else if(hvDataNew.getHour() < 0) AsdUtility.showToast("工作量不能为负数哦");
				else{
					hvDataNew.setHv_type_uuid(PAGE_ID);
					CacheUtility cacheUtility = new CacheUtility(getContext(), "RecordTypeHistory");
					// Caches the record's current price uuid before it is synced from the button,
					// for updateHvMultiple on the next new record.
					cacheUtility.saveCache("RTH_JiGong", hvDataNew.getPrice_uuid());
					if(anp_rh_btn_hs.getData()!=null){
						hvDataNew.setPrice_uuid(anp_rh_btn_hs.getData().getUuid());
					}
					// In multi-date mode the record is handed to AddRecordActivity instead of
					// being saved here, and its time is not defaulted.
					if (AddRecordActivity.isMutiplesDateModel()) {
						AddRecordActivity.onMutiplesDateSave(hvDataNew);
					}else{
						// A record without a time is dated now.
						if (hvDataNew.getRtime() == 0) {
							hvDataNew.setRtime(System.currentTimeMillis());
						}
						// Type 1 updates an existing record; any other type inserts a new one.
						if (AddRecordActivity.type == 1) {
							DataCenter.update(hvDataNew, new DataCenter.OnSqlExecutedHandler() {

								@Override
								public void onSuccess() {
									Calendar calendar = Calendar.getInstance();
									calendar.setTimeInMillis(hvDataNew.getRtime());
									// Both outcomes post CloseAddRecordEvent with the record's
									// date, so the screen closes either way.
									EventCenter.post(new CloseAddRecordEvent(calendar));
								}

								@Override
								public void onFailure(Exception e) {
									Calendar calendar = Calendar.getInstance();
									calendar.setTimeInMillis(hvDataNew.getRtime());
									EventCenter.post(new CloseAddRecordEvent(calendar));
									// A failed update is also logged.
									Logger.e(e);
								}
							});
						}else{
							DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler() {
	
								@Override
								public void onSuccess() {
									Calendar calendar = Calendar.getInstance();
									calendar.setTimeInMillis(hvDataNew.getRtime());
									EventCenter.post(new CloseAddRecordEvent(calendar));
								}
	
								@Override
								public void onFailure(Exception e) {
									Calendar calendar = Calendar.getInstance();
									calendar.setTimeInMillis(hvDataNew.getRtime());
									EventCenter.post(new CloseAddRecordEvent(calendar));
									// A failed insert is also logged.
									Logger.e(e);
								}
							});
						}
					}
				}
			}
		}
	};
	@Override
	public void onOkClick(View v) {
		// Delegates to the listener field of the same name, which holds the whole
		// validate-and-save path.
		onOkClick.onClick(v);
	}
	
	/**
	 * These fields are static and shared, so they reflect whichever page called this method last.
	 */
	public void updateMoreButtonData() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(hvDataNew.getRtime());
		SpinnerPopupView_More.mCalendar = calendar;
		SpinnerPopupView_More.mNote = hvDataNew.getContent();
		SpinnerPopupView_More.mPath = hvDataNew.photo;
	}
}
