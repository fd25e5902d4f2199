/*
 * Carries the two arguments of the category store list screen, categoryJson and propertyId,
 * between a Bundle or a SavedStateHandle and typed getters. Instances come from fromBundle,
 * fromSavedStateHandle or the Builder. fromBundle, fromSavedStateHandle and the Builder's
 * two-value constructor all demand both values and a non-null categoryJson, so getters and
 * toBundle see a complete map. toBundle and toSavedStateHandle write the same keys back.
 */
package com.calvitia.template_core.ui.category;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoryStoreListFragmentArgs implements NavArgs {
  /**
   * Raw map used by every reader and writer in this class; the keys are the argument names and the
   * values are a String and a boxed Integer.
   */
  private final HashMap arguments = new HashMap();

  private CategoryStoreListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CategoryStoreListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CategoryStoreListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryStoreListFragmentArgs __result = new CategoryStoreListFragmentArgs();
    // Sets the class loader before any value is read from the Bundle.
    bundle.setClassLoader(CategoryStoreListFragmentArgs.class.getClassLoader());
    // Both keys are required and have no default: a missing key or a null categoryJson throws
    // IllegalArgumentException instead of returning partial arguments.
    if (bundle.containsKey("categoryJson")) {
      String categoryJson;
      categoryJson = bundle.getString("categoryJson");
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryJson", categoryJson);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryJson\" is missing and does not have an android:defaultValue");
    }
    // Any int is accepted, including -1, which CategoryStoreListFragment treats as no single
    // property.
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
  public static CategoryStoreListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CategoryStoreListFragmentArgs __result = new CategoryStoreListFragmentArgs();
    // Applies the same rules as fromBundle, reading from a SavedStateHandle instead.
    if (savedStateHandle.contains("categoryJson")) {
      String categoryJson;
      categoryJson = savedStateHandle.get("categoryJson");
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryJson", categoryJson);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryJson\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategoryJson() {
    return (String) arguments.get("categoryJson");
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    return (int) arguments.get("propertyId");
  }

  /**
   * Writes a new Bundle on each call; passing the result to fromBundle gives an equal object, so
   * categoryJson "{}" with propertyId 3 round-trips unchanged.
   */
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("categoryJson")) {
      String categoryJson = (String) arguments.get("categoryJson");
      __result.putString("categoryJson", categoryJson);
    }
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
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
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    }
    return __result;
  }

  /**
   * Compares key presence and values only; unlike the direction classes, there is no action id to
   * compare.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoryStoreListFragmentArgs that = (CategoryStoreListFragmentArgs) object;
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

  /**
   * Uses the same scheme as the direction classes without the action id: categoryJson null and
   * propertyId 5 give 31*(31*1+0)+5 = 966.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  public String toString() {
    return "CategoryStoreListFragmentArgs{"
        + "categoryJson=" + getCategoryJson()
        + ", propertyId=" + getPropertyId()
        + "}";
  }

  /**
   * Mutable builder; build snapshots its map into a new args object.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's arguments, so setter calls change only the
     * builder.
     */
    public Builder(@NonNull CategoryStoreListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires both values up front, matching the required arguments that fromBundle checks.
     */
    public Builder(@NonNull String categoryJson, int propertyId) {
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public CategoryStoreListFragmentArgs build() {
      CategoryStoreListFragmentArgs result = new CategoryStoreListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCategoryJson(@NonNull String categoryJson) {
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public Builder setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }
  }
}
