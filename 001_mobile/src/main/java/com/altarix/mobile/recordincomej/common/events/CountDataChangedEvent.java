package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 数据统计页面有数据修改事件*/
public class CountDataChangedEvent extends BaseEvent{
	
}
