package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 相机按钮点击后触发的事件
 */
public class ViewCameraButtonClickEvent extends BaseEvent{

}
