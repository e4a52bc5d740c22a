/*
 * Event carrying the photo file path and hvTypeUuid produced by the camera action.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 拍照 相关按钮点击后，相片产生后触发事件
 */
public class ViewCameraButtonResultEvent extends BaseEvent{

	public ViewCameraButtonResultEvent(String aPath,String aHvtyTuuid){
		path = aPath;
		hvTypeUuid = aHvtyTuuid;
	}
	
	public ViewCameraButtonResultEvent() {
	}
	
	/**
	 * Neither constructor sets type, so it stays null unless assigned.
	 */
	public String type;
	public String path;
	public String hvTypeUuid;

}
