/*
 * Guide-tip identifier for the 记加班 page, with one id constant for each of three tips; the
 * constructor pairs the id it is given with that fixed page name.
 */
package com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips;

import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;

public class IDGuideTip_Jiaban extends IDGuideTip {
    public static String Jiaban_shijian = "Jiaban_shijian";
    public static String Jiaban_gongzi = "Jiaban_gongzi";
    public static String Jiaban_banbie = "Jiaban_banbie";



    public IDGuideTip_Jiaban(String name) {
        this.pageName = "记加班";
        this.id = name;

    }

}
