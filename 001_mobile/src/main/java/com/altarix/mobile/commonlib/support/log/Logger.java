/*
 * A debug logging helper that forwards to android.util.Log only while the static IS_DEBUG switch
 * is on. It has overloads for a default tag, a tag taken from a class name, stack-trace output and
 * Throwable logging. loggerAppTimeCost keeps two static timestamps to print the time since the
 * previous step and since the first step, and it updates them even when logging is off.
 */
package com.altarix.mobile.commonlib.support.log;

import android.os.SystemClock;
import android.util.Log;

/**
 * 日志工具，只有IS_DEBUG为true时才输出
 */
public class Logger {

    /**
     * Public and mutable, so any caller can silence every method here at runtime.
     */
    public static boolean IS_DEBUG = true;

    private static final String TAG = "Logger";
    private static final String TAG_TIME_COST = "AppTimeCost";

    /**
     * 第一次调用loggerAppTimeCost的时间
     */
    private static long firstTimeCost = 0;
    /**
     * 上一次调用loggerAppTimeCost的时间
     */
    private static long lastTimeCost = 0;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(Class<?> cls, String msg) {
        d(cls.getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 输出日志，并附带调用处往上的stackDepth层调用栈
     */
    public static void d(String tag, String msg, int stackDepth) {
        if (IS_DEBUG) {
            StringBuilder sb = new StringBuilder(String.valueOf(msg));
            StackTraceElement[] elements = new Throwable().getStackTrace();
            // elements[0]为本方法
            for (int i = 1; i < elements.length && i <= stackDepth; i++) {
                // With stackDepth 2 the loop appends frames 1 and 2, the direct caller and its
                // caller; a depth of zero or less adds no frames.
                sb.append("\n\tat ").append(elements[i].toString());
            }
            Log.d(tag, sb.toString());
        }
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable e) {
        // A null Throwable is skipped; the trace is logged under the default tag.
        if (IS_DEBUG && e != null) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 输出App启动等过程的耗时：距上一次调用以及距第一次调用的毫秒数
     *
     * @param step 步骤名
     */
    public static void loggerAppTimeCost(String step) {
        long now = SystemClock.elapsedRealtime();
        // A value of zero marks the first call, so both stamps start at now and the first step
        // prints cost:0ms total:0ms.
        if (firstTimeCost == 0) {
            firstTimeCost = now;
            lastTimeCost = now;
        }
        if (IS_DEBUG) {
            Log.d(TAG_TIME_COST, step + " cost:" + (now - lastTimeCost) + "ms total:" + (now - firstTimeCost) + "ms");
        }
        // Example: calls at 1000, 1250 and 1600 ms print 0/0, then cost 250 total 250, then cost
        // 350 total 600.
        lastTimeCost = now;
    }
}
