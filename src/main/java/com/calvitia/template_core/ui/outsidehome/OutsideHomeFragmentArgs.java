/*
 * Carries this screen's single optional navigation argument, the string "propertyIds", in a
 * private map and converts it to and from a Bundle or SavedStateHandle. Reading from either source
 * always stores the key, with null when absent, and writing always emits it, so a round trip keeps
 * the key present. Builder copies an existing instance's map or starts empty, and build hands its
 * map to a constructor that copies it again.
 */
package com.calvitia.template_core.ui.outsidehome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OutsideHomeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OutsideHomeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OutsideHomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OutsideHomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OutsideHomeFragmentArgs __outputArgs = new OutsideHomeFragmentArgs();
    bundle.setClassLoader(OutsideHomeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("propertyIds")) {
      String propertyIds;
      propertyIds = bundle.getString("propertyIds");
      __outputArgs.arguments.put("propertyIds", propertyIds);
    } else {
      __outputArgs.arguments.put("propertyIds", null);
    }
    return __outputArgs;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OutsideHomeFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    OutsideHomeFragmentArgs __outputArgs = new OutsideHomeFragmentArgs();
    if (savedStateHandle.contains("propertyIds")) {
      String propertyIds;
      propertyIds = savedStateHandle.get("propertyIds");
      __outputArgs.arguments.put("propertyIds", propertyIds);
    } else {
      __outputArgs.arguments.put("propertyIds", null);
    }
    return __outputArgs;
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  @Nullable
  public String getPropertyIds() {
    return (String) arguments.get("propertyIds");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("propertyIds")) {
      String propertyIds = (String) arguments.get("propertyIds");
      __outBundle.putString("propertyIds", propertyIds);
    } else {
      __outBundle.putString("propertyIds", null);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("propertyIds")) {
      String propertyIds = (String) arguments.get("propertyIds");
      __outSavedStateHandle.set("propertyIds", propertyIds);
    } else {
      __outSavedStateHandle.set("propertyIds", null);
    }
    return __outSavedStateHandle;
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
    OutsideHomeFragmentArgs that = (OutsideHomeFragmentArgs) object;
    if (arguments.containsKey("propertyIds") != that.arguments.containsKey("propertyIds")) {
      return false;
    }
    if (getPropertyIds() != null ? !getPropertyIds().equals(that.getPropertyIds()) : that.getPropertyIds() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPropertyIds() != null ? getPropertyIds().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OutsideHomeFragmentArgs{"
        + "propertyIds=" + getPropertyIds()
        + "}";
  }

  @SuppressWarnings({"unchecked", "GrazieInspection"})
  public static final class Builder {
    // Builder(original) copies the original's entries, so setters here never change it.
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull OutsideHomeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public OutsideHomeFragmentArgs build() {
      // The private constructor copies the map, so later setter calls on this Builder do not alter
      // an instance already built.
      OutsideHomeFragmentArgs result = new OutsideHomeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPropertyIds(@Nullable String propertyIds) {
      this.arguments.put("propertyIds", propertyIds);
      return this;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Nullable
    public String getPropertyIds() {
      return (String) arguments.get("propertyIds");
    }
  }
}
