/*
 * Base for report pages that holds one current Calendar; ReportActivity.setCurrentItem hands its
 * IncomeReportFragment's calendarCur to the page it opens, and the setter stores that reference,
 * not a copy.
 */
package com.altarix.mobile.recordincomej.modules.report;

import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;

import java.util.Calendar;

public class BaseReportFragment extends BaseFragment
{
    
    /*=========================================================
      所需依赖以及成员属 声明     ↓↓↓
     =========================================================*/
    protected Calendar calendarCur;
    
    public Calendar getCalendarCur() {
        return calendarCur;
    }
    
    public void setCalendarCur(Calendar calendarCur) {
        this.calendarCur = calendarCur;
    }
}
