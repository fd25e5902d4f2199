/*
 * Holds this screen's single navigation argument, propertyId, in a map keyed by the argument name.
 * It converts the argument to and from a Bundle and a SavedStateHandle. Reading from either source
 * stores -1 when the key is absent, and writing back puts -1 when the map lacks the key. Builder
 * starts either empty or from a copy of an existing instance's map. Reading propertyId needs the
 * key to be present, because the stored Integer is unboxed.
 */
package com.calvitia.template_core.ui.favorites;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FavoritesFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value. Every accessor casts its entry back to int.
   */
  private final HashMap arguments = new HashMap();

  private FavoritesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FavoritesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FavoritesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FavoritesFragmentArgs __result = new FavoritesFragmentArgs();
    // Sets the class loader so the bundle can unparcel its values with this app's classes before
    // they are read.
    bundle.setClassLoader(FavoritesFragmentArgs.class.getClassLoader());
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
  public static FavoritesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FavoritesFragmentArgs __result = new FavoritesFragmentArgs();
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      // The stored Integer is unboxed into an int, so the handle must hold a non-null value under
      // this key.
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  public int getPropertyId() {
    // Unboxing throws NullPointerException if the key was never put, which can happen with an
    // empty Builder whose setPropertyId was not called.
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    } else {
      __result.set("propertyId", -1);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FavoritesFragmentArgs that = (FavoritesFragmentArgs) object;
    // Two instances are equal only when both have, or both lack, the key and their property ids
    // match.
    if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
      return false;
    }
    if (getPropertyId() != that.getPropertyId()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Uses only the property id. For example, id 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  public String toString() {
    return "FavoritesFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder(FavoritesFragmentArgs original) {
      // Copies the entries into the Builder's own map, so later setter calls don't change the
      // original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public FavoritesFragmentArgs build() {
      FavoritesFragmentArgs result = new FavoritesFragmentArgs(arguments);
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
