/*
 * Event carrying the PriceModel chosen after the ASL button; the field shares the parameter's
 * name, hence this.aData.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

/**
 * 查看ASL按钮点击发生变化后触发的事件
 */
public class ViewASLButtonResultEvent extends BaseEvent{
	public ViewASLButtonResultEvent(PriceModel aData) {
		this.aData = aData;
	}
	public PriceModel aData;
}
