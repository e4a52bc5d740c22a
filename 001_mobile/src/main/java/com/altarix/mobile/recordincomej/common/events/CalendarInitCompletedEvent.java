package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 首页 日历渲染完成后触发事件
 */
public class CalendarInitCompletedEvent extends BaseEvent{

}
