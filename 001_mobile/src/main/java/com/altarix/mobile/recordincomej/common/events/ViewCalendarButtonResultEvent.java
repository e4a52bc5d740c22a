/*
 * Event carrying the date picked in the calendar dialog and its hvTypeUuid.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

import java.util.Calendar;

/**
 * 查看日历按钮点击后，最终对话框选择日期后触发的事件
 */
public class ViewCalendarButtonResultEvent extends BaseEvent{

	public String hvTypeUuid;
	public Calendar calendar;

}
