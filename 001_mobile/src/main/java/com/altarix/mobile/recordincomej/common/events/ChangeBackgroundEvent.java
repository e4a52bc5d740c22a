/*
 * An event that carries a background id, fixed when the event is created.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

public class ChangeBackgroundEvent extends BaseEvent {

	public int bgId = 0;

	public ChangeBackgroundEvent(int bgId) {
		super();
		this.bgId = bgId;
	}
}
