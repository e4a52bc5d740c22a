package com.altarix.mobile.recordincomej.common.events;

/** Item 删除操作事件*/
public interface OnItemDeletedListener {
	/** 执行了删除操作*/
	void onItemDeleted();
	/**撤消了删除操作*/
	void onItemRevoked();
}
