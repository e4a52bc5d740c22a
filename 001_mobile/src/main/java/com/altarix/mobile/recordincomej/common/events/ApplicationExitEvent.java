package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**退出App事件*/
public class ApplicationExitEvent extends BaseEvent{

}
