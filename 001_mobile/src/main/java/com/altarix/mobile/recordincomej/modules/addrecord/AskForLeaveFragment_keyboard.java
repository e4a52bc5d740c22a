/*
 * Collects one leave record through a keyboard page and saves it as an HourValueModel. Nothing is
 * wired until onActivityCreated: it injects the widgets first, then attaches listeners that each
 * write into the shared hvDataNew. The date button sets rtime, the note button sets content, the
 * keyboard sets hour, and the leave-type popup sets the price uuid and hvMultiple. The OK button
 * fills a missing time with the current time, then updates or inserts the record depending on
 * AddRecordActivity.type, and posts CloseAddRecordEvent when the work ends.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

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
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.CloseAddRecordEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_Anp_Common;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCalendarButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewLeaveReasonButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewWriteNoteButton;

import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

public class AskForLeaveFragment_keyboard extends BaseFragment {
	//默认价格模型的UUID
	public static final String DEFAULT_MULTIPLE_UUID = "5002";
	/**
	 * The record being edited, which every listener below writes into; if it is still null when
	 * onActivityCreated runs, a fresh model is created there.
	 */
	private HourValueModel hvDataNew;
	/**
	 * The price model chosen for the record, resolved from the record's price uuid or the default;
	 * the type popup uses its uuid to mark the current choice.
	 */
	public PriceModel hvMultiple;
	
	/**
	 * These annotated view fields stay null until ViewUtility.inject runs in onActivityCreated.
	 */
	@ViewInject(R.id.anp_afl_keyboard_container)
	ViewKeyboard anp_afl_keyboard_container; 
	
	@ViewInject(R.id.anp_afl_btn_riqi)
	ViewCalendarButton anp_afl_btn_riqi; 
	
	@ViewInject(R.id.anp_btn_ok)
	TextView anp_btn_ok;
	
	@ViewInject(R.id.anp_afl_btn_beizhu_container)
	ViewWriteNoteButton anp_afl_btn_beizhu_container; 

	@ViewInject(R.id.anp_afl_btn_shijia)
	ViewLeaveReasonButton anp_afl_btn_shijia;	
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState){
		// The layout is inflated without attaching to the container, and widgets are looked up
		// later, in onActivityCreated.
		View view = inflater.inflate(R.layout.addrecordpage_fragment_afl_keyboard, container, false);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// Must run before any annotated widget field is used below, or those fields are still
		// null.
		ViewUtility.inject(this);
		
		if(hvDataNew == null){
			hvDataNew = new HourValueModel();
		}
		
		//初始化日历
		if(hvDataNew.getRtime() == 0){
			anp_afl_btn_riqi.setDate(Calendar.getInstance());
		}else{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(hvDataNew.getRtime());
			anp_afl_btn_riqi.setDate(c);
		}

		anp_afl_btn_riqi.setOnDateSelectedListener(new ViewCalendarButton.onDateSelected(){
				@Override
				public void onSelected(Calendar calendar){
					hvDataNew.setRtime(calendar.getTimeInMillis());
				}
		});
		
		anp_afl_btn_beizhu_container.setOnNoteWritedListener(new ViewWriteNoteButton.onNoteWrited(){
				@Override
				public void onWrited(String aStr){
					hvDataNew.setContent(aStr);
				}
			});
		
			anp_afl_keyboard_container.setUnitText("天");
			anp_afl_keyboard_container.setTipText("请输入");
		anp_afl_keyboard_container.setCallBack(new NumberKeyboardCallback(){
			@Override
			public void onCompleted(double result){
				//禁止负数和0
				if(result > 0){
					hvDataNew.setHour(result);
					setResultMoney();
				}
			}
		});
			
		// With an empty price uuid the default model is used and its uuid is written back, so the
		// saved record always names a price model.
		if(!hvDataNew.getPrice_uuid().equals("")){
			hvMultiple = DataCenter.getInstance().getPriceModel(hvDataNew.getPrice_uuid());
		}else{
				hvMultiple = DataCenter.getInstance().getPriceModel(DEFAULT_MULTIPLE_UUID);
				hvDataNew.setPrice_uuid(hvMultiple.getUuid());
		}

		anp_afl_btn_shijia.setOnClickListener(onTypeSelect);
		anp_btn_ok.setOnClickListener(onOkClick);
	}
	
	//选择请假类型
	OnAClickListener onTypeSelect = new OnAClickListener(){
		public SpinnerPopupView_Anp_Common toolTip;
		@Override
		public void onClickQ(View view){
			// A new popup is built on each click, and the current uuid, or an empty string when
			// none is set, is passed in so it can mark the selection.
			toolTip = new SpinnerPopupView_Anp_Common( getContext(), true, "5", 0, hvMultiple!=null?hvMultiple.getUuid():"");
			toolTip.show_AnpPopView( view, toolTip.getWidth(),toolTip.getHeight());
			toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected(){
				@Override
				public void onSelected(PriceModel aModel){
							// A choice replaces the price model, the button caption and the
							// record's uuid, then refreshes the money shown on OK.
							hvMultiple = aModel;
						TextView tvCaption = (TextView) anp_afl_btn_shijia.findViewById(R.id.common_button_text);
						tvCaption.setText(aModel.getName());
						hvDataNew.setPrice_uuid(aModel.getUuid());
						setResultMoney();
				}
			});
		}
	};

	
	OnAClickListener onOkClick=new OnAClickListener(){
		@Override
		public void onClickQ(View view){
			//无修改
			if(hvDataNew.getRtime() == 0){
				hvDataNew.setRtime(System.currentTimeMillis());
			} 
			
			// Type 1 updates an existing record on a background task; any other type inserts a new
			// one through a callback.
			if(AddRecordActivity.type == 1){
				ThreadUtility.startSingleTask(new SingleTask(){
						@Override
						public void runOperate()throws Exception{
							DataCenter.getInstance().update(hvDataNew);
							EventCenter.post(new CloseAddRecordEvent());
						}

						@Override
						public void onOperatedEnd(Exception e){
							EventCenter.post(new CloseAddRecordEvent());
							Logger.e(e);
						}
					}); 
			}else{
				DataCenter.getInstance().insert(hvDataNew, new DataCenter.OnSqlExecutedHandler(){
						@Override
						public void onSuccess(){
								EventCenter.post(new CloseAddRecordEvent());	
						}
						@Override
						public void onFailure(Exception e){
								EventCenter.post(new CloseAddRecordEvent());
								Logger.e(e); 
						}
					});
			}
		}
	};
	
	/**
	 * Shows on the OK button whatever amount the model's getMoney returns, between the "扣" prefix
	 * and the "元" suffix.
	 */
	private void setResultMoney(){
		anp_btn_ok.setText("扣 " + hvDataNew.getMoney() + "元");
	}

}
