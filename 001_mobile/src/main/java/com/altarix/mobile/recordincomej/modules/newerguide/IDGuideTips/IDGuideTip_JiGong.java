/*
 * Guide-tip identifier whose page name comes from RecordHourFragment.PAGE_NAME instead of a
 * literal, so it follows that constant, while the id is whatever the caller passes.
 */
package com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips;

import com.altarix.mobile.recordincomej.modules.addrecord.RecordHourFragment;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;

public class IDGuideTip_JiGong extends IDGuideTip {
    public static String JiGong_GONGZI = "Jiaban_GONGZI";

    public IDGuideTip_JiGong(String name) {
        this.pageName = RecordHourFragment.PAGE_NAME;
        this.id = name;
    }

}
