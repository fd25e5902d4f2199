/*
 * Integer ids for bindable properties and variables, used as the variableId argument of
 * setVariable and the fieldId of change callbacks. Values run from 0 to 26 in name order.
 */
package androidx.databinding.library.baseAdapters;

public class BR {
  /**
   * 0 is reserved for _all, which signals that every property of an object changed.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int baseUrl = 2;

  public static final int bio = 3;

  public static final int buildingInfo = 4;

  public static final int data = 5;

  public static final int distance = 6;

  public static final int distanceKm = 7;

  public static final int distanceTime = 8;

  public static final int downloadStatus = 9;

  public static final int email = 10;

  public static final int imageUrl = 11;

  public static final int item = 12;

  public static final int keepEditData = 13;

  public static final int listener = 14;

  public static final int mall = 15;

  public static final int name = 16;

  public static final int navgraph = 17;

  public static final int phoneNumber = 18;

  public static final int photo = 19;

  public static final int profileImageUrl = 20;

  public static final int propertyImageUrl = 21;

  public static final int selectedCategory = 22;

  public static final int selectedRoute = 23;

  public static final int surname = 24;

  /**
   * viewModel and viewmodel differ only in case and are separate ids; a layout matches the exact
   * spelling.
   */
  public static final int viewModel = 25;

  public static final int viewmodel = 26;
}
