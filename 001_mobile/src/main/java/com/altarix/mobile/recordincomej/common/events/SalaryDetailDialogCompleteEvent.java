/*
 * Event raised when the salary detail dialog completes, carrying the salary model and the actual
 * salary figure.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;

/**
 * 薪资明细页面
 */
public class SalaryDetailDialogCompleteEvent extends BaseEvent {
	private SalaryModel salaryModel;
	public SalaryDetailDialogCompleteEvent(SalaryModel aModel,double aActuallySalary) {
		super();
		salaryModel = aModel;
		actuallySalary = aActuallySalary;
	}
	/**
	 * This initializer runs before the constructor body despite its position, so the constructor
	 * argument always replaces 0.00.
	 */
	private double actuallySalary = 0.00;
	public SalaryModel getSalaryModel() {
		return salaryModel;
	}
	public void setSalaryModel(SalaryModel aModel) {
		salaryModel = aModel;
	}
	public double getActuallySalary() {
		return actuallySalary;
	}
	public void setActuallySalary(double aActuallySalary) {
		actuallySalary = aActuallySalary;
	}

}
