/*
 * Holds the single boolean navigation argument fromCreateAccount in a map and converts it to and
 * from a Bundle or a SavedStateHandle. Both readers store false when the key is missing, and both
 * writers emit false when the map lacks it, so the argument always crosses a boundary with a
 * value. The Builder assembles an instance from scratch or from a copy of an existing one.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FavoriteMallsFragmentArgs implements NavArgs {
  /**
   * The key is always present after fromBundle or fromSavedStateHandle. After Builder.build it is
   * present only if setFromCreateAccount was called.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private FavoriteMallsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FavoriteMallsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FavoriteMallsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FavoriteMallsFragmentArgs __result = new FavoriteMallsFragmentArgs();
    // Sets the loader that the bundle uses when it unparcels its values.
    bundle.setClassLoader(FavoriteMallsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fromCreateAccount")) {
      boolean fromCreateAccount;
      fromCreateAccount = bundle.getBoolean("fromCreateAccount");
      __result.arguments.put("fromCreateAccount", fromCreateAccount);
    } else {
      // Opening the fragment without this key gives getFromCreateAccount() false.
      __result.arguments.put("fromCreateAccount", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FavoriteMallsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FavoriteMallsFragmentArgs __result = new FavoriteMallsFragmentArgs();
    if (savedStateHandle.contains("fromCreateAccount")) {
      boolean fromCreateAccount;
      // The stored value is unboxed into a boolean, so the key must hold a Boolean.
      fromCreateAccount = savedStateHandle.get("fromCreateAccount");
      __result.arguments.put("fromCreateAccount", fromCreateAccount);
    } else {
      __result.arguments.put("fromCreateAccount", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getFromCreateAccount() {
    // Unboxing the map value requires the key to be present; a null from get would throw
    // NullPointerException.
    return (boolean) arguments.get("fromCreateAccount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The output always carries the key, so a later fromBundle reads the same value.
    if (arguments.containsKey("fromCreateAccount")) {
      boolean fromCreateAccount = (boolean) arguments.get("fromCreateAccount");
      __result.putBoolean("fromCreateAccount", fromCreateAccount);
    } else {
      __result.putBoolean("fromCreateAccount", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("fromCreateAccount")) {
      boolean fromCreateAccount = (boolean) arguments.get("fromCreateAccount");
      __result.set("fromCreateAccount", fromCreateAccount);
    } else {
      __result.set("fromCreateAccount", false);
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
    FavoriteMallsFragmentArgs that = (FavoriteMallsFragmentArgs) object;
    if (arguments.containsKey("fromCreateAccount") != that.arguments.containsKey("fromCreateAccount")) {
      return false;
    }
    if (getFromCreateAccount() != that.getFromCreateAccount()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Only the boolean feeds the hash, matching the value comparison in equals: true gives 31*1+1
    // = 32 and false gives 31.
    result = 31 * result + (getFromCreateAccount() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "FavoriteMallsFragmentArgs{"
        + "fromCreateAccount=" + getFromCreateAccount()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    /**
     * Filled from another instance's entries or by the setter. It is a separate map, so changes
     * here never reach the original.
     */
    private final HashMap arguments = new HashMap();

    public Builder(FavoriteMallsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public FavoriteMallsFragmentArgs build() {
      // The private constructor copies the builder's entries, so later setter calls do not alter
      // an instance already built.
      FavoriteMallsFragmentArgs result = new FavoriteMallsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFromCreateAccount(boolean fromCreateAccount) {
      this.arguments.put("fromCreateAccount", fromCreateAccount);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public boolean getFromCreateAccount() {
      // Has the same precondition as the outer getter: the setter must have run first.
      return (boolean) arguments.get("fromCreateAccount");
    }
  }
}
