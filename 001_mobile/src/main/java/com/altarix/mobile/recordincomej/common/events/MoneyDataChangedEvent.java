package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 工资数据页面 数据修改事件*/
public class MoneyDataChangedEvent extends BaseEvent{

}
