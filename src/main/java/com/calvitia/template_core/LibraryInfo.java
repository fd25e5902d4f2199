/*
 * Build constants for this module: version name, package name, creation stamp and numeric version
 * code.
 */
package com.calvitia.template_core;

public class LibraryInfo {
    public static String VERSION_NAME = "6.0.3-rc-9";

    public static String PACKAGE_NAME = "com.calvitia.template_core";

    public static String CREATED = "2024-11-14-21:36:34 IST";

    public static long VERSION_CODE = 6003000;
}
