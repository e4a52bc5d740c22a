package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 用户地点变化后触发，可能需要获取重新色彩方案事件 当迁移到国内的时候 需要重新获取
 */
public class UserLocationChangedEvent extends BaseEvent{
}
