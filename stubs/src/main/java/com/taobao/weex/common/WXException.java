// Stand-in for Weex's WXException (not served by Maven Central): only the members this app calls.
package com.taobao.weex.common;

/**
 * Thrown when the engine refuses a registration.
 */
public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
