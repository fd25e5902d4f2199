/*
 * Carries the category list's one navigation argument, an int propertyId, in a map and converts it
 * to and from a Bundle or SavedStateHandle. Both factory methods require the key and throw
 * IllegalArgumentException when it is missing, and the Builder always sets it, so every instance
 * holds a value that getPropertyId can unbox. Equality and hashing depend only on that value.
 */
package com.calvitia.template_core.ui.category;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoryListFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; values are boxed Integers.
   */
  private final HashMap arguments = new HashMap();

  private CategoryListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CategoryListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoryListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryListFragmentArgs __result = new CategoryListFragmentArgs();
    // Sets the class loader before reading, as Bundle needs for unparceling its contents.
    bundle.setClassLoader(CategoryListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static CategoryListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CategoryListFragmentArgs __result = new CategoryListFragmentArgs();
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      // The stored value is unboxed to int here.
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getPropertyId() {
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes propertyId under the same key fromBundle reads, so a round trip gives an equal
    // object.
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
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
    CategoryListFragmentArgs that = (CategoryListFragmentArgs) object;
    // Key presence is compared first, then the int values.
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
    // Example: propertyId 5 gives 31 * 1 + 5 = 36; equal ids give equal hashes, matching equals.
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  public String toString() {
    return "CategoryListFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setting values on the builder leaves the original
     * unchanged.
     */
    public Builder(CategoryListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int propertyId) {
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public CategoryListFragmentArgs build() {
      // The new args object copies the builder's map, so later builder changes do not affect it.
      CategoryListFragmentArgs result = new CategoryListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }
  }
}
