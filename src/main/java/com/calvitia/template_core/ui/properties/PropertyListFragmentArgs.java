/*
 * Carries the single optional propertyId navigation argument for the property list, stored in a
 * map under the key "propertyId". It is read from a Bundle or SavedStateHandle, written back to
 * either, and compared by value. Wherever the key is absent while reading or writing, -1 is used.
 * Builder lets a caller set the id and build a new instance from a copy of its map.
 */
package com.calvitia.template_core.ui.properties;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PropertyListFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key used is "propertyId", holding a boxed Integer.
   */
  private final HashMap arguments = new HashMap();

  private PropertyListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PropertyListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PropertyListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PropertyListFragmentArgs __result = new PropertyListFragmentArgs();
    // Sets the class loader before reading so the bundle can unmarshal its contents.
    bundle.setClassLoader(PropertyListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      // -1 is the value PropertyListFragment treats as showing every property.
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PropertyListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PropertyListFragmentArgs __result = new PropertyListFragmentArgs();
    if (savedStateHandle.contains("propertyId")) {
      Integer propertyId;
      propertyId = savedStateHandle.get("propertyId");
      // Unboxing here makes a stored null fail at once with a NullPointerException instead of
      // later in getPropertyId.
      propertyId.intValue();
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    // Casts the boxed map value back to int.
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
    PropertyListFragmentArgs that = (PropertyListFragmentArgs) object;
    // Two instances are equal only if both have the key or both lack it, and their ids match.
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
    // With id 7 the hash is 31 * 1 + 7 = 38.
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  public String toString() {
    return "PropertyListFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PropertyListFragmentArgs original) {
      // Copies the entries, so changes made through the builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public PropertyListFragmentArgs build() {
      PropertyListFragmentArgs result = new PropertyListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPropertyId(int propertyId) {
      // Replaces any earlier value, so the last call wins.
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
        return (int)arguments.get("propertyId");
    }
  }
}
