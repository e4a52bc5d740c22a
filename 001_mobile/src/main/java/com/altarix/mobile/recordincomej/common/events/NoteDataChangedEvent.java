package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**备注数据更新事件*/
public class NoteDataChangedEvent extends BaseEvent {

}
