package com.calvitia.geofence_offline;

/**
 * Basic information about library
 */
public class LibraryInfo {

    /**
     * Library package name
     */
    public static String PACKAGE_NAME = "com.calvitia.geofence_offline";

    /**
     * Library version number
     */
    public static String VERSION_NAME = "6.0.3-rc-9";

    /**
     * Library version code
     */
    public static long VERSION_CODE = 6003000L;

    /**
     * Create date of build
     */
    public static String CREATED = "2024-11-14-21:33:42 IST";
}
