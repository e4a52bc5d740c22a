// Stand-in for AndroidUtilCode's ConstUtils, old package com.blankj.utilcode.utils (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.utils;

/**
 * Shared constants of the util classes.
 */
public class ConstUtils {

    private ConstUtils() {
    }

    /**
     * Units of a time interval, each with its length in milliseconds.
     */
    public enum TimeUnit {
        MSEC(1L),
        SEC(1000L),
        MIN(60 * 1000L),
        HOUR(60 * 60 * 1000L),
        DAY(24 * 60 * 60 * 1000L);

        final long millis;

        TimeUnit(long millis) {
            this.millis = millis;
        }
    }
}
