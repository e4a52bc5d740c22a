/*
 * Guide-tip identifier for the 日历 page; RILI_DUOXUAN is its only declared id, and the constructor
 * stores any id passed in.
 */
package com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips;

import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;

/**
 * 对应日历界面
 */


public class IDGuideTip_Rili extends IDGuideTip {

    public static String RILI_DUOXUAN = "RILI_DUOXUAN";

    public IDGuideTip_Rili(String name) {
        this.pageName = "日历";
        this.id = name;
    }

}
