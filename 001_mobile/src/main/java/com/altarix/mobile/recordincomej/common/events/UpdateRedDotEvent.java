package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**选项按钮数据项点击发生变化时发生事件 去更新选项按钮的小红点情况*/
public class UpdateRedDotEvent extends BaseEvent {

}
