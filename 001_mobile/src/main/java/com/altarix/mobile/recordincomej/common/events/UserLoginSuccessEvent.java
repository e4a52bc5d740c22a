package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 用户登录成功事件*/
public class UserLoginSuccessEvent extends BaseEvent{

}
