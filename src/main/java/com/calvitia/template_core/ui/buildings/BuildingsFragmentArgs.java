/*
 * Holds the two navigation arguments of the buildings screen, showScreenTitle and propertyId, in a
 * string-keyed map and converts them to and from a Bundle or a SavedStateHandle. Reading from
 * either source fills in false and -1 for a missing key, so args made that way always hold both
 * values. Builder lets callers set the values one at a time and builds a new instance from a copy
 * of its map. equals, hashCode and toString all read through the typed getters.
 */
package com.calvitia.template_core.ui.buildings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BuildingsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, holding boxed Boolean and Integer values. The getters unbox
   * these values, so a missing key makes a getter throw.
   */
  private final HashMap arguments = new HashMap();

  private BuildingsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BuildingsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BuildingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BuildingsFragmentArgs __result = new BuildingsFragmentArgs();
    // Sets this class's loader on the bundle before reading, which Bundle uses for any parcelled
    // values it unpacks.
    bundle.setClassLoader(BuildingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("showScreenTitle")) {
      boolean showScreenTitle;
      showScreenTitle = bundle.getBoolean("showScreenTitle");
      __result.arguments.put("showScreenTitle", showScreenTitle);
    } else {
      __result.arguments.put("showScreenTitle", false);
    }
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BuildingsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BuildingsFragmentArgs __result = new BuildingsFragmentArgs();
    // Uses the same defaults as fromBundle: false when showScreenTitle is absent and -1 when
    // propertyId is absent.
    if (savedStateHandle.contains("showScreenTitle")) {
      boolean showScreenTitle;
      showScreenTitle = savedStateHandle.get("showScreenTitle");
      __result.arguments.put("showScreenTitle", showScreenTitle);
    } else {
      __result.arguments.put("showScreenTitle", false);
    }
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  public boolean getShowScreenTitle() {
    return (boolean) arguments.get("showScreenTitle");
  }

  public int getPropertyId() {
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes defaults for absent keys, so a bundle from an empty Builder still carries false and
    // -1.
    if (arguments.containsKey("showScreenTitle")) {
      boolean showScreenTitle = (boolean) arguments.get("showScreenTitle");
      __result.putBoolean("showScreenTitle", showScreenTitle);
    } else {
      __result.putBoolean("showScreenTitle", false);
    }
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    } else {
      __result.putInt("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("showScreenTitle")) {
      boolean showScreenTitle = (boolean) arguments.get("showScreenTitle");
      __result.set("showScreenTitle", showScreenTitle);
    } else {
      __result.set("showScreenTitle", false);
    }
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    } else {
      __result.set("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    BuildingsFragmentArgs that = (BuildingsFragmentArgs) object;
    // Two args are equal only if the same keys are present and the values read through the getters
    // match.
    if (arguments.containsKey("showScreenTitle") != that.arguments.containsKey("showScreenTitle")) {
      return false;
    }
    if (getShowScreenTitle() != that.getShowScreenTitle()) {
      return false;
    }
    if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
      return false;
    }
    return getPropertyId() == that.getPropertyId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the values with a multiplier of 31, so showScreenTitle true and propertyId 5 give
    // 31 * (31 * 1 + 1) + 5 = 997.
    result = 31 * result + (getShowScreenTitle() ? 1 : 0);
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  public String toString() {
    return "BuildingsFragmentArgs{"
        + "showScreenTitle=" + getShowScreenTitle()
        + ", propertyId=" + getPropertyId()
        + "}";
  }

  /**
   * Starts empty or from a copy of existing args, and each setter returns the builder for
   * chaining. build() copies the map into a new args object, so later setter calls do not change
   * it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(BuildingsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public BuildingsFragmentArgs build() {
      BuildingsFragmentArgs result = new BuildingsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public BuildingsFragmentArgs.Builder setShowScreenTitle(boolean showScreenTitle) {
      arguments.put("showScreenTitle", showScreenTitle);
      return this;
    }

    @NonNull
    public BuildingsFragmentArgs.Builder setPropertyId(int propertyId) {
      arguments.put("propertyId", propertyId);
      return this;
    }

    /**
     * Reads the value set so far; with the empty constructor, the key must have been set first.
     */
    public boolean getShowScreenTitle() {
      return (boolean) arguments.get("showScreenTitle");
    }

    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }
  }
}
