/*
 * Counts how many times in a row the keyboard is opened within 3 seconds of page initialization,
 * keeping the count and an open-directly flag in the GlobalLocalConfig cache.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.content.Context;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.modules.startstrategy.PagesInitStep;

/**
 * Description:
 * <p>判断本地键盘打开的时间
 * <p>计数逻辑:
 * <li>   1.启动本程序
 * <li>   2.如果记录时间>3s则清零
 * <li>   3.本程序键盘输入
 */

public class OpenAnpDirectlyUtility {

    /**
     * Within 3000 ms of PagesInitStep.pageInitedTime the stored count goes up by one; a later call
     * resets it to 0.
     */
    public static void countTime(Context context) {
        if (System.currentTimeMillis() - PagesInitStep.pageInitedTime < 3000) {
            CacheUtility cacheUtility = new CacheUtility(context, "GlobalLocalConfig");
            int times = cacheUtility.readIntCache("OPEN_ANP_IME_TIME") + 1;
            Logger.d("OpenAnpDirectlyUtility", "times:" + times);
            cacheUtility.saveCache("OPEN_ANP_IME_TIME", times);
        } else {
            Logger.d("OpenAnpDirectlyUtility", "清零");
            CacheUtility cacheUtility = new CacheUtility(context, "GlobalLocalConfig");
            cacheUtility.saveCache("OPEN_ANP_IME_TIME", 0);
        }
    }

    /**
     * True only when the count is exactly 3, so a count of 2 or 4 returns false.
     */
    public static boolean isTimesEnough(Context context) {
        return new CacheUtility(context, "GlobalLocalConfig").readIntCache("OPEN_ANP_IME_TIME") == 3;
    }

    public static boolean isOpenDirectly(Context context) {
        return new CacheUtility(context, "GlobalLocalConfig").readBooleanCache("OPEN_ANP_DIRECTLY");
    }

    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    public static void setOpenDirectly(Context context) {
        new CacheUtility(context, "GlobalLocalConfig").saveCache("OPEN_ANP_DIRECTLY", true);
    }
}
