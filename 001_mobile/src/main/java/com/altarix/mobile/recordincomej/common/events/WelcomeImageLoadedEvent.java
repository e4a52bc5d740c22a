package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 欢迎界面图片加载完成时候触发事件
 */
public class WelcomeImageLoadedEvent extends BaseEvent{

}
