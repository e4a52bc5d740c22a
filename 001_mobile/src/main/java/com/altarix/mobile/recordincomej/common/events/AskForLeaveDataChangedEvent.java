package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 调休数据修改事件*/
public class AskForLeaveDataChangedEvent extends BaseEvent{
	
}
