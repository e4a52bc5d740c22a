/*
 * Issues increasing millisecond-based ids; a clock value not above the last id becomes the last id
 * plus one.
 */
package com.altarix.mobile.commonlib.support.utils;

public class UUidUtility {
    private static long lastuuid = 0;

    public static synchronized long getUuidNew() {
        long uuid = System.currentTimeMillis();
        while (uuid <= lastuuid) {
            uuid++;
        }
        lastuuid = uuid;
        return uuid;
    }
}
