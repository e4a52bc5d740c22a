package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 意见反馈已读事件
 */
public class FeedBackReadEvent extends BaseEvent {

}
