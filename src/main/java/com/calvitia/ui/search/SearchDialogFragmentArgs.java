/*
 * Carries the search dialog's navigation arguments as a map from argument name to boxed value.
 * There is a required int propertyId, an optional showMyLocation flag that defaults to false and
 * an optional isSelectADestination int that defaults to -1. Arguments are read from a Bundle or
 * SavedStateHandle, written back to either, and built or copied through the nested Builder. Typed
 * getters unbox the values from the map, and equality and hashing depend on all three.
 */
package com.calvitia.ui.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchDialogFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the getters cast its values back to int or boolean, so each
   * key must hold a value of the matching type.
   */
  private final HashMap arguments = new HashMap();

  private SearchDialogFragmentArgs() {
  }

  private SearchDialogFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later builder changes do not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SearchDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SearchDialogFragmentArgs __result = new SearchDialogFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(SearchDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      // propertyId has no default, so a bundle without it is rejected.
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("showMyLocation")) {
      boolean showMyLocation;
      showMyLocation = bundle.getBoolean("showMyLocation");
      __result.arguments.put("showMyLocation", showMyLocation);
    } else {
      // Absent optional arguments are stored with their defaults, so the getters find a value
      // after fromBundle.
      __result.arguments.put("showMyLocation", false);
    }
    if (bundle.containsKey("isSelectADestination")) {
      int isSelectADestination;
      isSelectADestination = bundle.getInt("isSelectADestination");
      __result.arguments.put("isSelectADestination", isSelectADestination);
    } else {
      __result.arguments.put("isSelectADestination", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SearchDialogFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SearchDialogFragmentArgs __result = new SearchDialogFragmentArgs();
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      // Values come back as objects and are unboxed through the Integer and Boolean casts.
      propertyId = (Integer) savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("showMyLocation")) {
      boolean showMyLocation;
      showMyLocation = (Boolean) savedStateHandle.get("showMyLocation");
      __result.arguments.put("showMyLocation", showMyLocation);
    } else {
      __result.arguments.put("showMyLocation", false);
    }
    if (savedStateHandle.contains("isSelectADestination")) {
      int isSelectADestination;
      isSelectADestination = (Integer) savedStateHandle.get("isSelectADestination");
      __result.arguments.put("isSelectADestination", isSelectADestination);
    } else {
      __result.arguments.put("isSelectADestination", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getIsSelectADestination() {
    return (int) arguments.get("isSelectADestination");
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowMyLocation() {
    return (boolean) arguments.get("showMyLocation");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SearchDialogFragmentArgs that = (SearchDialogFragmentArgs) object;
    // For each argument, presence of the key is compared first, then its value.
    if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
      return false;
    }
    if (getPropertyId() != that.getPropertyId()) {
      return false;
    }
    if (arguments.containsKey("showMyLocation") != that.arguments.containsKey("showMyLocation")) {
      return false;
    }
    if (getShowMyLocation() != that.getShowMyLocation()) {
      return false;
    }
    if (arguments.containsKey("isSelectADestination") != that.arguments.containsKey("isSelectADestination")) {
      return false;
    }
    if (getIsSelectADestination() != that.getIsSelectADestination()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Mixes the three values with the usual multiplier 31. For example, propertyId 7,
    // showMyLocation true and isSelectADestination -1 give 38, then 1179, then 36548.
    result = 31 * result + getPropertyId();
    result = 31 * result + (getShowMyLocation() ? 1 : 0);
    result = 31 * result + getIsSelectADestination();
    return result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // propertyId is written only when present, while the optional arguments fall back to false and
    // -1 when absent.
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    }
    if (arguments.containsKey("showMyLocation")) {
      boolean showMyLocation = (boolean) arguments.get("showMyLocation");
      __result.putBoolean("showMyLocation", showMyLocation);
    } else {
      __result.putBoolean("showMyLocation", false);
    }
    if (arguments.containsKey("isSelectADestination")) {
      int isSelectADestination = (int) arguments.get("isSelectADestination");
      __result.putInt("isSelectADestination", isSelectADestination);
    } else {
      __result.putInt("isSelectADestination", -1);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, writing the same keys and defaults into a new SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    }
    if (arguments.containsKey("showMyLocation")) {
      boolean showMyLocation = (boolean) arguments.get("showMyLocation");
      __result.set("showMyLocation", showMyLocation);
    } else {
      __result.set("showMyLocation", false);
    }
    if (arguments.containsKey("isSelectADestination")) {
      int isSelectADestination = (int) arguments.get("isSelectADestination");
      __result.set("isSelectADestination", isSelectADestination);
    } else {
      __result.set("isSelectADestination", -1);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "SearchDialogFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + ", showMyLocation=" + getShowMyLocation()
        + ", isSelectADestination=" + getIsSelectADestination()
        + "}";
  }

  public static final class Builder {
    /**
     * The builder's own map, which starts from a copy of another instance's arguments or from a
     * propertyId alone.
     */
    private final HashMap arguments = new HashMap();

    public Builder(SearchDialogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int propertyId) {
      // Only propertyId is stored here; the optional arguments stay absent until their setters are
      // called.
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public SearchDialogFragmentArgs build() {
      // The private constructor copies the current map, so this builder can go on being changed
      // and reused.
      SearchDialogFragmentArgs result = new SearchDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPropertyId(int propertyId) {
      // Each setter overwrites the value under its key and returns this builder for chaining.
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public Builder setShowMyLocation(boolean showMyLocation) {
      this.arguments.put("showMyLocation", showMyLocation);
      return this;
    }

    @NonNull
    public Builder setIsSelectADestination(int isSelectADestination) {
      this.arguments.put("isSelectADestination", isSelectADestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getIsSelectADestination() {
      return (int) arguments.get("isSelectADestination");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowMyLocation() {
      return (boolean) arguments.get("showMyLocation");
    }
  }
}
