/*
 * Exposes build identification values for this package as public static fields that are not final,
 * so any code can reassign them at runtime.
 */
package com.calvitia.app_template;

public class LibraryInfo {
  public static long VERSION_CODE = 6003000;
  public static String VERSION_NAME = "6.0.3-rc-9";
  public static String PACKAGE_NAME = "com.calvitia.app_template";
  public static String CREATED = "2024-11-14-21:37:54 IST";
}
