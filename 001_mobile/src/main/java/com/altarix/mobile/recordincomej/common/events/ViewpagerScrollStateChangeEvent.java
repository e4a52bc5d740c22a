/*
 * Event carrying whether ViewPager scrolling is allowed; the constructor always overwrites the
 * true default.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * ViewPager 滚动状态变化时候触发的事件
 */
public class ViewpagerScrollStateChangeEvent extends BaseEvent{
	public ViewpagerScrollStateChangeEvent(boolean aCanScroll) {
		canScroll = aCanScroll;
	}
	public boolean canScroll = true;
}
