/*
 * Single-task priorities; ThreadUtility compares them by declaration order, lowest first.
 */
package com.altarix.mobile.commonlib.support.utils.threadmanager;

public enum TASK_PRIORITY {

    LOW_PRIORITY,DEFAULT_PRIORITY,MIDDLE_PRIORITY,HIGH_PRIORITY,TOP_PRIORITY
}
