/*
 * Event asking the main screen to switch to the page at index.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 出发切换到页面的事件
 */
public class SwitchMainPageIndexEvent extends BaseEvent{

	public SwitchMainPageIndexEvent(int aIndex) {
		index = aIndex;
	}

	public int index;
}
