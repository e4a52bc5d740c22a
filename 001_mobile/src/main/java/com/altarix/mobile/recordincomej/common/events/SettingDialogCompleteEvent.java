/*
 * Mutable holder for the settings dialog result: a list position, a type code and three text
 * entries, all filled through setters after construction.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 设置 页面 多性质考勤对话框输入内容后触发事件
 */
public class SettingDialogCompleteEvent extends BaseEvent {
	/**
	 * Nothing is set at construction, so unset ints read 0 and unset strings null.
	 */
	private int position;
	private String item1Content;
	private String item2Content;
	private String item3Content;
	private int type;

	public String getItem3Content() {
		return item3Content;
	}
	public void setItem3Content(String aItem3Content) {
		item3Content = aItem3Content;
	}
	public void setType(int aType) {
		type = aType;
	}
	public int getType() {
		return type;
	}
	public String getItem1Content() {
		return item1Content;
	}
	public void setItem1Content(String aItem1Content) {
		item1Content = aItem1Content;
	}
	public String getItem2Content() {
		return item2Content;
	}
	public void setItem2Content(String aItem2Content) {
		item2Content = aItem2Content;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int aPosition) {
		position = aPosition;
	}

}
