/*
 * Event carrying the text entered in the note dialog and its hvTypeUuid.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 备注
 * 对话框 编辑内容产生后触发的事件
 */
public class ViewWriteNoteResultEvent extends  BaseEvent{
	
	public String noteContent;

	public String hvTypeUuid;
}
