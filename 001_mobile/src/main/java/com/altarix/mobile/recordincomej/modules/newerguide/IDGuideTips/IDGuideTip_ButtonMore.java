/*
 * Guide-tip identifier for buttons on the More page: the constructor fixes the page name to a
 * literal and stores the button id it is given, which callers can take from the constants below.
 */
package com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips;

import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;

/**
 * 更多页面的备注 照片按钮 选择日期botton 的指引说明
 */
public class IDGuideTip_ButtonMore extends IDGuideTip {
    public static String More_ZHAOPIAN = "More_ZHAOPIAN";
    public static String More_BEIZHU = "More_BEIZHU";
    public static String More_XUANRIQI = "More_XUANRIQI";
    public static String More_switch = "More_switch";
    /**
     * Holds three of the four ids, in the order BEIZHU, ZHAOPIAN, XUANRIQI, and leaves out
     * More_switch; its entries are read once at class load, so reassigning a field later does not
     * change the array.
     */
    public static String[] more_tips = new String[]{More_BEIZHU, More_ZHAOPIAN, More_XUANRIQI};

    public IDGuideTip_ButtonMore(String buttonName) {
        this.pageName = "记加班 记工 计件";
        this.id = buttonName;
    }
}
