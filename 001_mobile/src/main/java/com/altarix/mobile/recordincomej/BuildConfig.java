package com.altarix.mobile.recordincomej;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.altarix.mobile.recordincomej";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "hiapk";
    public static final int VERSION_CODE = 10000;
    public static final String VERSION_NAME = "1.0.0";
    // Fields from the variant
    public static final boolean LOG_DEBUG = false;
}
