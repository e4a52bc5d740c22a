/*
 * Supplies the calendar's localized labels (month names, week names and a few titles) through
 * abstract getters, served from one shared instance that is created on first use.
 */
package com.altarix.mobile.recordincomej.modules.calendar.bizs.languages;

public abstract class DPLManager {
	public abstract String[] titleMonth();
	public abstract String   titleEnsure();
	public abstract String   titleBC();
	public abstract String[] titleWeek();

	private static DPLManager sLanguage = null;
	/**
	 * Returns the cached instance, building a CN on the first call; every later call returns that
	 * same object.
	 */
	public static DPLManager getInstance() {
		if (sLanguage == null) {
			sLanguage = new CN();
		}
		return sLanguage;
	}
}
