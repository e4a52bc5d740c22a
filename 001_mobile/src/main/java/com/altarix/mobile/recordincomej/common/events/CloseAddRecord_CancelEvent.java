package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 关闭添加记录界面事件,取消操作的时候触发*/
public class CloseAddRecord_CancelEvent extends BaseEvent{

}
