package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 顶部导航栏下次工资更新时候发生的事件
 */
public class SalaryReportDataChangedEvent extends BaseEvent {
}
