/*
 * Holds the two navigation arguments of the explore screen, a nullable category JSON string and an
 * int property id, in one untyped map keyed by argument name. Instances are built from a Bundle, a
 * SavedStateHandle or the nested Builder, and can be written back out to either container. When a
 * key is absent on reading, categoryJson falls back to null and propertyId to -1, and the writers
 * apply the same fallbacks, so a round trip keeps the defaults. Getters cast entries straight out
 * of the map, so each stored value must match the type its getter returns.
 */
package com.calvitia.template_core.ui.explore;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ExploreFragmentArgs implements NavArgs {
  /**
   * Keys are "categoryJson" and "propertyId"; values are a String (possibly null) and a boxed
   * Integer.
   */
  private final HashMap arguments = new HashMap();

  private ExploreFragmentArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so later changes made through the Builder do
   * not reach an object that was already built.
   */
  private ExploreFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExploreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ExploreFragmentArgs __result = new ExploreFragmentArgs();
    // The class loader is set before any value is read, so values the bundle has to unparcel
    // resolve against this app's classes.
    bundle.setClassLoader(ExploreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("categoryJson")) {
      String categoryJson;
      categoryJson = bundle.getString("categoryJson");
      __result.arguments.put("categoryJson", categoryJson);
    }
    else {
      // An absent key still stores an explicit null, so the key is present in the map and equals
      // treats this the same as a bundle that carried null.
      __result.arguments.put("categoryJson", null);
    }
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    }
    else {
      // -1 is the fallback used whenever no property id was passed.
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ExploreFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ExploreFragmentArgs __result = new ExploreFragmentArgs();
    if (savedStateHandle.contains("categoryJson")) {
      String categoryJson;
      categoryJson = savedStateHandle.get("categoryJson");
      __result.arguments.put("categoryJson", categoryJson);
    }
    else {
      __result.arguments.put("categoryJson", null);
    }
    if (savedStateHandle.contains("propertyId")) {
      Integer propertyId;
      propertyId = savedStateHandle.get("propertyId");
      // A stored null cannot be unboxed into the int that getPropertyId returns, so it is rejected
      // here with an exception instead of failing later in the getter.
      if (propertyId != null) {
        __result.arguments.put("propertyId", propertyId);
      }
      else {
        throw new IllegalArgumentException("Argument \"propertyId\" is marked as non-null but was passed a null value.");
      }
    }
    else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCategoryJson() {
    return (String) arguments.get("categoryJson");
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    // Unboxes the stored Integer; both factory methods always put a value under this key, so
    // instances read from a Bundle or SavedStateHandle always have one.
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("categoryJson")) {
      String categoryJson = (String) arguments.get("categoryJson");
      __result.putString("categoryJson", categoryJson);
    }
    else {
      __result.putString("categoryJson", null);
    }
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    }
    else {
      __result.putInt("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("categoryJson")) {
      String categoryJson = (String) arguments.get("categoryJson");
      __result.set("categoryJson", categoryJson);
    }
    else {
      __result.set("categoryJson", null);
    }
    if (arguments.containsKey("propertyId")) {
      Integer propertyId = (Integer) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    }
    else {
      __result.set("propertyId", -1);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ExploreFragmentArgs that = (ExploreFragmentArgs) object;
    // Key presence is compared before the values, so an instance missing a key differs from one
    // that holds that key, even when the values would compare equal.
    if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
      return false;
    }
    if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
      return false;
    }
    if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
      return false;
    }
    if (getPropertyId() != that.getPropertyId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: categoryJson null and propertyId 5 give 31 * (31 * 1 + 0) + 5 = 966.
    result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  public String toString() {
    return "ExploreFragmentArgs{"
        + "categoryJson=" + getCategoryJson()
        + ", propertyId=" + getPropertyId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's arguments so single values can be changed before
     * build.
     */
    public Builder(ExploreFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public ExploreFragmentArgs build() {
      ExploreFragmentArgs result = new ExploreFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCategoryJson(String categoryJson) {
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }
  }
}
