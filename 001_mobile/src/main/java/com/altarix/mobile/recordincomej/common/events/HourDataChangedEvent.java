package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 小时制统计页面 数据更新事件*/
public class HourDataChangedEvent extends BaseEvent{

}
