/*
 * Event raised when an income report item is deleted, carrying the deletion stage and the affected
 * SalaryReportModel.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;

/**
 * 收入报表页面删除列表项目后触发的事件
 */
public class OnIncomeReportItemDeletedEvent extends BaseEvent{
	/**完成删除操作*/
	public static final int DELETED = 1;
	/**执行删除操作，可以撤消*/
	public static final int INVOKED = 2;
	private SalaryReportModel model;

	public SalaryReportModel getModel() {
		return model;
	}
	public void setModel(SalaryReportModel aModel) {
		model = aModel;
	}
	public int getType() {
		return type;
	}
	/**
	 * The DELETED default is always replaced by the constructor argument; the model stays null
	 * until setModel.
	 */
	private int type = DELETED;

	public OnIncomeReportItemDeletedEvent(int aType) {
		type = aType;
	}
	
}
