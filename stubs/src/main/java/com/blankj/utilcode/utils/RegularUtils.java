// Stand-in for AndroidUtilCode's RegularUtils, old package com.blankj.utilcode.utils (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

/**
 * Input checks with regular expressions.
 */
public class RegularUtils {

    /**
     * A mainland China mobile number: 11 digits, "1" then 3 to 9, e.g. 13812345678.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegularUtils() {
    }

    public static boolean isMobileExact(String string) {
        // This stub accepts any 1 followed by 3 to 9 and nine digits, wider than AndroidUtilCode's
        // listed carrier prefixes.
        return string != null && MOBILE_EXACT.matcher(string).matches();
    }
}
