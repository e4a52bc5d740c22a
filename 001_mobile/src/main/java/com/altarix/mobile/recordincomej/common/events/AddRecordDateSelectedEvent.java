package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 弹出日历选择界面 时间选定后触发
 */
public class AddRecordDateSelectedEvent extends BaseEvent{

}
