/*
 * Carries the fragment's single navigation argument, an int propertyId, between a Bundle or
 * SavedStateHandle and typed access. Reading and writing both turn a missing key into -1, so
 * instances from fromBundle or fromSavedStateHandle always hold a value. Values are kept in an
 * untyped HashMap keyed by the argument name and unboxed with casts on read.
 */
package com.calvitia.template_core.ui.recent;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RecentFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private RecentFragmentArgs() {
  }

  private RecentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RecentFragmentArgs fromBundle(Bundle bundle) {
    RecentFragmentArgs __result = new RecentFragmentArgs();
    bundle.setClassLoader(RecentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static RecentFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    RecentFragmentArgs __result = new RecentFragmentArgs();
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    // Needs a stored value. The two factory methods always store one, while a Builder must have
    // setPropertyId called before build for this to succeed.
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // Writes -1 when nothing is stored, matching the read default, so a round trip through a
    // Bundle keeps the same id.
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __outBundle.putInt("propertyId", propertyId);
    } else {
      __outBundle.putInt("propertyId", -1);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __outSavedStateHandle.set("propertyId", propertyId);
    } else {
      __outSavedStateHandle.set("propertyId", -1);
    }
    return __outSavedStateHandle;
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
    RecentFragmentArgs that = (RecentFragmentArgs) object;
    // Compares key presence first and then the unboxed ids; two instances read from bundles
    // without the key both hold -1 and are equal.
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
    // Uses only propertyId, consistent with equals; for id 7 the result is 31 * 1 + 7 = 38.
    int result = 1;
    result = 31 * result + getPropertyId();
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "RecentFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + "}";
  }

  /**
   * The copy constructor copies the original's map, and build copies again, so setter calls after
   * build do not change an instance already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RecentFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public RecentFragmentArgs build() {
      RecentFragmentArgs result = new RecentFragmentArgs(arguments);
      return result;
    }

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
