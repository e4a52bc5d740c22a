/*
 * Abstract palette for a calendar theme, where each method returns one packed int color for one
 * drawn part. The parts include backgrounds, titles, the chosen text, today, weekends, holidays
 * and days outside the month.
 */
package com.altarix.mobile.recordincomej.modules.calendar.bizs.themes;

public abstract class DPTheme {
	public abstract int colorBG();
	public abstract int colorTitleBG();
	public abstract int colorBGRect();
	public abstract int colorTitle();  //周日至周六、上一月、下一月
	public abstract int colorChooseText();
	public abstract int colorF();//阳历色
	public abstract int colorG();
	public abstract int colorTodayText();
	public abstract int colorOtherDay();  //非本月的天数
	public abstract int colorWeekend();  //周末
	public abstract int colorHoliday();
	public abstract int colorToday();
}
