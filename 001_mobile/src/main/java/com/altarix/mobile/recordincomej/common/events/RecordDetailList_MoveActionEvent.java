/*
 * Event telling listeners which way the detail list moved; the constructor sets the direction
 * flag.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 详情页面滚动动作移动
 */
public class RecordDetailList_MoveActionEvent extends BaseEvent{

	public RecordDetailList_MoveActionEvent(boolean aIsMoveUp) {
		isMoveUp = aIsMoveUp;
	}

	/** false为向下移动，否则为向上移动*/
	public boolean isMoveUp = false;

}
