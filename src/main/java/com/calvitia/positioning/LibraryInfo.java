/*
 * Static build identifiers. VERSION_NAME also serves as SdkLaunchCounter's preference key, so each
 * version name keeps its own count.
 */
package com.calvitia.positioning;

public class LibraryInfo {
    public static String PACKAGE_NAME = "com.calvitia.positioning";
    public static long VERSION_CODE = 6003000L;
    public static String VERSION_NAME = "6.0.3-rc-9";
    public static String CREATED = "2024-11-14-21:28:06 IST";
}
