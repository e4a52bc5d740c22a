package com.altarix.mobile.recordincomej.modules.calendar.data;

/**
 * How days can be selected in the calendar view.
 */
public enum DateSelectMode {
	SINGLE,  // 单选模式
	MULTIPLE, // 多选模式
	NONE  // 无选中模式
}
