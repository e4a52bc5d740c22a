package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**登出成功事件*/
public class UserLogoutSuccessEvent extends BaseEvent{

}
