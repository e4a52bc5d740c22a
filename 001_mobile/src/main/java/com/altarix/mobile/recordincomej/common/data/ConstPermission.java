/*
 * Fixed integer codes 1 to 9, one for each permission group. Code that matches a returned code
 * against these constants relies on every value staying distinct.
 */
package com.altarix.mobile.recordincomej.common.data;

public class ConstPermission {

    public static final int PERMISSIONS_REQUEST_CALENDAR = 1;
    public static final int PERMISSIONS_REQUEST_CAMERA = 2;
    public static final int PERMISSIONS_REQUEST_CONTACTS = 3;
    public static final int PERMISSIONS_REQUEST_LOCATION = 4;
    public static final int PERMISSIONS_REQUEST_MICROPHONE = 5;
    public static final int PERMISSIONS_REQUEST_PHONE = 6;
    public static final int PERMISSIONS_REQUEST_SENSORS = 7;
    public static final int PERMISSIONS_REQUEST_SMS = 8;
    public static final int PERMISSIONS_REQUEST_STORAGE = 9;
}
