package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 选项根据主题变化而发生改动的时候*/
public class ThemeChangedEvent extends BaseEvent{

}
