/*
 * Holds this library's build metadata as public static fields: package name and version values.
 */
package com.calvitia.alerts;

public class LibraryInfo {
    public static String CREATED = "2024-11-14-21:35:40 IST";
    public static String PACKAGE_NAME = "com.calvitia.alerts";
    public static long VERSION_CODE = 6003000L;
    public static String VERSION_NAME = "6.0.3-rc-9";
}
