/*
 * Guide-tip identifier for the 明细 page: four id constants, each prefixed List_, name its tips, and
 * the constructor pairs whichever id it receives with that fixed page name.
 */
package com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips;

import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;

public class IDGuideTip_Mingxi extends IDGuideTip {
    public static String List_jiyibi = "List_jiyibi";
    public static String List_shijian = "List_shijian";
    public static String List_leibie = "List_leibie";
    public static String List_bianji = "List_bianji";

    public IDGuideTip_Mingxi(String name) {
        this.pageName = "明细";
        this.id = name;
    }
}
