package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 用户登出事件*/
public class UserLogoutEvent extends BaseEvent{

}
