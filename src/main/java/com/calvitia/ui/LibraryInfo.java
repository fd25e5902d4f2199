/*
 * Build identity of the library, exposed as public static fields that are not final.
 */
package com.calvitia.ui;

public class LibraryInfo {
    public static String VERSION_NAME = "6.0.3-rc-9";
    public static long VERSION_CODE = 6003000L;
    public static String PACKAGE_NAME = "com.calvitia.ui";
    public static String CREATED = "2024-11-14-21:30:23 IST";
}
