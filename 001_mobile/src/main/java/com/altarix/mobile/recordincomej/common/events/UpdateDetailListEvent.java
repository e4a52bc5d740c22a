package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/** 更新详情页面数据*/
public class UpdateDetailListEvent extends BaseEvent{

}
