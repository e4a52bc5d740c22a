package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 首页打开的时候是可流程时候所触发的事件*/
public class HvTypeOpenedEvent extends BaseEvent{

}
