// Stand-in for AndroidUtilCode's TimeUtils, old package com.blankj.utilcode.utils (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.utils;

import java.util.Date;

/**
 * Time helpers.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The time between date and now, always positive, in whole units (truncated), e.g. a date
     * 1500 ms ago gives 1500 in MSEC and 1 in SEC.
     */
    public static long getIntervalByNow(Date date, ConstUtils.TimeUnit unit) {
        return Math.abs(System.currentTimeMillis() - date.getTime()) / unit.millis;
    }
}
