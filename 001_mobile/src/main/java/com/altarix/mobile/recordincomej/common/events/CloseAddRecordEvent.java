/*
 * Event asking the add-record screen to close, optionally with a calendar date.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

import java.util.Calendar;

/** 关闭添加记录界面事件*/
public class CloseAddRecordEvent extends BaseEvent{
	public CloseAddRecordEvent(Calendar aCalendar) {
		calendar = aCalendar;
	}
	/**
	 * Leaves calendar null; no current-time fallback is applied here.
	 */
	public CloseAddRecordEvent() {
	}

	public Calendar calendar;
}
