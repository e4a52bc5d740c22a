/*
 * Lists the calendar's date selection modes; the calendar fragment switches between SINGLE and
 * MULTIPLE.
 */
package com.altarix.mobile.recordincomej.modules.calendar.cons;

/**
 * 日历控件的日期选择模式 SINGLE为选择单个日期，MULTIPLE为选择多个日期
 */
public enum DateSelectMode {
	SINGLE, MULTIPLE , NONE
}
