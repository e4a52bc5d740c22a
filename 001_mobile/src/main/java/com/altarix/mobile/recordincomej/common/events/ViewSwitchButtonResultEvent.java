/*
 * Event carrying the switch button's chosen value, 1 by default, and hvTypeUuid.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 切换类型按钮点击事件
 */
public class ViewSwitchButtonResultEvent extends BaseEvent{
	public int switchValue = 1;
	public String hvTypeUuid;
}
