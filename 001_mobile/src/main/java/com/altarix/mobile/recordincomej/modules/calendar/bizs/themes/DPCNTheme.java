/*
 * Extends DPBaseTheme with two extra fixed color values, colorL and colorDeferred.
 */
package com.altarix.mobile.recordincomej.modules.calendar.bizs.themes;

/**
 * 国内样式
 */
public class DPCNTheme extends DPBaseTheme{
	public int colorL() {
		return 0xEE888888;
	}

	public int colorDeferred() {
		return 0x50B48172;
	}
}
