/*
 * Guide-tip identifier with the fixed page name 计件 and a caller-supplied id; Jijian_pinzhong is
 * the only id constant declared.
 */
package com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips;

import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;

public class IDGuideTip_Jijian extends IDGuideTip {

    public IDGuideTip_Jijian(String name) {
        this.pageName = "计件";
        this.id = name;
    }

    public static String Jijian_pinzhong = "Jijian_pinzhong";
}
