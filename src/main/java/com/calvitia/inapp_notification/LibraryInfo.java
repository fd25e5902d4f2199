/*
 * Static build details for this module: version name and code, package name and build time.
 */
package com.calvitia.inapp_notification;

public class LibraryInfo {
    public static String VERSION_NAME = "6.0.3-rc-9";
    public static long VERSION_CODE = 6003000L;
    public static String PACKAGE_NAME = "com.calvitia.inapp_notification";
    public static String CREATED = "2024-11-14-21:34:08 IST";
}
