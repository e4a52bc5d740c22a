/*
 * Event announcing that shared data changed, tagged with a type string and a flag saying whether
 * the change should be synced.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 全局数据发生变化的时候触发 数据同步时候可同步使用
 */
public class GlobalDataChangedEvent extends BaseEvent{

	public static final String EVENT_TYPE_RECORD_CHANGED = "EVENT_TYPE_RECORD_CHANGED";
	public static final String EVENT_TYPE_HV_TYPE_CHANGED = "EVENT_TYPE_HV_TYPE_CHANGED";
	public static final String EVENT_TYPE_USER_INFO_CHANGED = "EVENT_TYPE_USER_INFO_CHANGED";
	public static final String EVENT_TYPE_PRICE_MODEL = "EVENT_TYPE_PRICE_MODEL";
	/**
	 * The type is not checked against the EVENT_TYPE constants; any string is stored.
	 */
	public String type = "";
	private boolean shouldSync = true;

	public GlobalDataChangedEvent(String aType, boolean aShouldSync) {
		type = aType;
		shouldSync = aShouldSync;
	}
	
	/**
	 * Keeps shouldSync at its default of true.
	 */
	public GlobalDataChangedEvent(String aType) {
		type = aType;
	}

	/**修改过的数据是否需要同步 默认为true */
	public boolean shouldSync() {
		return shouldSync;
	}

	public void setShouldSync(boolean aShouldSync) {
		shouldSync = aShouldSync;
	}
	/**添加记录列表界面关闭操作对象*/
	public AddRecordClosedEvent evt_addrecord;
}
