/*
 * An event with no payload, whose type alone carries its meaning.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

public class PriceModelChangedEvent extends BaseEvent {

	public PriceModelChangedEvent() {
		super();
	}
}
