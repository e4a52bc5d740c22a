package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 月薪信息更新时触发事件
 */
public class MonthSalaryChangedEvent extends BaseEvent{
}
