package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 获取网络配置数据成功后触发的事件*/
public class OnlineConfigGotEvent extends BaseEvent{

}
