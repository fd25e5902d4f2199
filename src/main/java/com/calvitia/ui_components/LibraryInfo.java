/*
 * Static build metadata for this library: version name and code, package name, and creation time.
 */
package com.calvitia.ui_components;

public class LibraryInfo {
  public static String VERSION_NAME = "6.0.3-rc-9";
  public static long VERSION_CODE = 6003000;
  public static String PACKAGE_NAME = "com.calvitia.ui_components";
  public static String CREATED = "2024-11-14-21:31:59 IST";
}
