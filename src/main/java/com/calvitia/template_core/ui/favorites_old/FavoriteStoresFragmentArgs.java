/*
 * Carries one boolean navigation argument, fromCreateAccount, for the favorite-stores screen and
 * keeps it in a raw HashMap under that name. Instances come from fromBundle, from
 * fromSavedStateHandle or from the Builder. toBundle and toSavedStateHandle write the value back
 * out. Both readers and both writers fall back to false when the key is absent, so a read followed
 * by a write always yields a present key.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FavoriteStoresFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
private FavoriteStoresFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
private FavoriteStoresFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's map, so later changes to that Builder do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
public static FavoriteStoresFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FavoriteStoresFragmentArgs __result = new FavoriteStoresFragmentArgs();
    // The loader is set before any read so that values unparcelled from the bundle resolve against
    // this app's classes.
    bundle.setClassLoader(FavoriteStoresFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fromCreateAccount")) {
      boolean fromCreateAccount;
      fromCreateAccount = bundle.getBoolean("fromCreateAccount");
      __result.arguments.put("fromCreateAccount", fromCreateAccount);
    } else {
      // A missing key is stored as false rather than left absent, so getFromCreateAccount has a
      // value to unbox.
      __result.arguments.put("fromCreateAccount", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FavoriteStoresFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FavoriteStoresFragmentArgs __result = new FavoriteStoresFragmentArgs();
    if (savedStateHandle.contains("fromCreateAccount")) {
      boolean fromCreateAccount;
      // The stored object is unboxed straight into a primitive boolean.
      fromCreateAccount = savedStateHandle.get("fromCreateAccount");
      __result.arguments.put("fromCreateAccount", fromCreateAccount);
    } else {
      __result.arguments.put("fromCreateAccount", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
public boolean getFromCreateAccount() {
    // Casts and unboxes the stored Boolean; fromBundle and fromSavedStateHandle always store one.
    return (boolean) arguments.get("fromCreateAccount");
  }

  @SuppressWarnings("unchecked")
public @NonNull Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("fromCreateAccount")) {
      boolean fromCreateAccount = (boolean) arguments.get("fromCreateAccount");
      __result.putBoolean("fromCreateAccount", fromCreateAccount);
    } else {
      // The same false default as the readers, so a Bundle written here and read back by
      // fromBundle gives an equal instance.
      __result.putBoolean("fromCreateAccount", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public @NonNull SavedStateHandle toSavedStateHandle() {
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
    FavoriteStoresFragmentArgs that = (FavoriteStoresFragmentArgs) object;
    // Presence of the key is compared first, and only then the values.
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
    // Example: true gives 31*1+1 = 32, false gives 31*1+0 = 31.
    result = 31 * result + (getFromCreateAccount() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "FavoriteStoresFragmentArgs{"
        + "fromCreateAccount=" + getFromCreateAccount()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder(FavoriteStoresFragmentArgs original) {
      // Starts from a copy of the given instance's arguments, so setters on this builder leave
      // that instance untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public FavoriteStoresFragmentArgs build() {
      // The private constructor copies this map, so the builder can keep being changed and reused
      // after build.
      FavoriteStoresFragmentArgs result = new FavoriteStoresFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFromCreateAccount(boolean fromCreateAccount) {
      this.arguments.put("fromCreateAccount", fromCreateAccount);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromCreateAccount() {
      return (boolean) arguments.get("fromCreateAccount");
    }
  }
}
