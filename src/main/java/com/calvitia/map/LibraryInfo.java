/*
 * Holds this library's version name and version code as public static fields.
 */
package com.calvitia.map;

/**
 * Build metadata of this library.
 */
public class LibraryInfo {
    public static String VERSION_NAME = "6.0.3-rc-9";
    public static long VERSION_CODE = 6003000L;
}
