package com.altarix.mobile.commonlib.baseclass;

/**
 * 阻止导航引导气泡显示的flag
 */
public class GlobalTrigger {
    /**
     * 阻止导航引导气泡显示
     */
    public static boolean blockGuideTip = false;
}
