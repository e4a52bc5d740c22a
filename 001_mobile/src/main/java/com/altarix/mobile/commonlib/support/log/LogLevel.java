/*
 * Two logging levels, FULL or NONE, with nothing between them.
 */
package com.altarix.mobile.commonlib.support.log;

public enum LogLevel {
    FULL,
    NONE
}
