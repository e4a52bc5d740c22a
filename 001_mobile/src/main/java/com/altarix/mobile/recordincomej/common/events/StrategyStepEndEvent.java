package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 流程选择界面 点击下一步时候触发*/
public class StrategyStepEndEvent extends BaseEvent{

}
