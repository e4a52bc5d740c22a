/*
 * Event carrying the day to return to when the add-record screen closes, plus animation and edit
 * flags.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

import java.util.Calendar;

/** 关闭添加记录界面事件*/
public class AddRecordClosedEvent extends BaseEvent{

	public Calendar calendarCur ; 
	public boolean isNeedAnimate = true;
	public boolean isEdit = false;
	
	public AddRecordClosedEvent(Calendar calendar) {
		calendarCur = calendar;
		// A null calendar becomes the current time, so calendarCur is set after construction.
		if(calendarCur == null){
			calendarCur = Calendar.getInstance();
		}
	}
}
