/*
 * Holds the three navigation arguments of a search screen as boxed values in a string-keyed map.
 * propertyId is required, showMyLocation defaults to false and showToolbar defaults to true.
 * Instances come from a Bundle or a SavedStateHandle, where a missing propertyId throws, or from
 * the Builder. They convert back through toBundle or toSavedStateHandle, which write the defaults
 * for absent flags so a round trip gives the same getter values.
 */
package com.calvitia.template_core.ui.global_search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names; a missing flag key is read as its default by the getters.
   */
  private final HashMap arguments = new HashMap();

  private SearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SearchFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SearchFragmentArgs fromBundle(Bundle bundle) {
    SearchFragmentArgs __result = new SearchFragmentArgs();
    // The Bundle uses this class loader when it unparcels its contents for the reads below.
    bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
    // A bundle without propertyId throws IllegalArgumentException; the flags fall back to defaults
    // instead.
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("showMyLocation")) {
      boolean showMyLocation;
      showMyLocation = bundle.getBoolean("showMyLocation");
      __result.arguments.put("showMyLocation", showMyLocation);
    } else {
      __result.arguments.put("showMyLocation", false);
    }
    if (bundle.containsKey("showToolbar")) {
      boolean showToolbar;
      showToolbar = bundle.getBoolean("showToolbar");
      __result.arguments.put("showToolbar", showToolbar);
    } else {
      __result.arguments.put("showToolbar", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SearchFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    SearchFragmentArgs __result = new SearchFragmentArgs();
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      // The stored value is unboxed into an int, so a key holding null throws NullPointerException
      // here.
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      throw new IllegalArgumentException("Required argument \"propertyId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("showMyLocation")) {
      boolean showMyLocation;
      showMyLocation = savedStateHandle.get("showMyLocation");
      __result.arguments.put("showMyLocation", showMyLocation);
    } else {
      __result.arguments.put("showMyLocation", false);
    }
    if (savedStateHandle.contains("showToolbar")) {
      boolean showToolbar;
      showToolbar = savedStateHandle.get("showToolbar");
      __result.arguments.put("showToolbar", showToolbar);
    } else {
      __result.arguments.put("showToolbar", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    return (int) arguments.get("propertyId");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowMyLocation() {
    // Absent key yields the default: after new Builder(7).build() this returns false.
    return arguments.containsKey("showMyLocation") ? (boolean) arguments.get("showMyLocation") : false;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowToolbar() {
    return arguments.containsKey("showToolbar") ? (boolean) arguments.get("showToolbar") : true;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every factory and Builder constructor shown sets propertyId, so this branch is taken for all
    // instances built through them.
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    }
    // Writing the default when the key is absent keeps the bundle complete for fromBundle.
    if (arguments.containsKey("showMyLocation")) {
      boolean showMyLocation = (boolean) arguments.get("showMyLocation");
      __result.putBoolean("showMyLocation", showMyLocation);
    } else {
      __result.putBoolean("showMyLocation", false);
    }
    if (arguments.containsKey("showToolbar")) {
      boolean showToolbar = (boolean) arguments.get("showToolbar");
      __result.putBoolean("showToolbar", showToolbar);
    } else {
      __result.putBoolean("showToolbar", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    }
    if (arguments.containsKey("showMyLocation")) {
      boolean showMyLocation = (boolean) arguments.get("showMyLocation");
      __result.set("showMyLocation", showMyLocation);
    } else {
      __result.set("showMyLocation", false);
    }
    if (arguments.containsKey("showToolbar")) {
      boolean showToolbar = (boolean) arguments.get("showToolbar");
      __result.set("showToolbar", showToolbar);
    } else {
      __result.set("showToolbar", true);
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
    SearchFragmentArgs that = (SearchFragmentArgs) object;
    // Key presence is compared as well as getter values, so new Builder(5).build() differs from
    // fromBundle of a bundle holding propertyId 5 and showMyLocation false, even though the
    // getters agree.
    if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
      return false;
    }
    if (getPropertyId() != that.getPropertyId()) {
      return false;
    }
    if (arguments.containsKey("showMyLocation") != that.arguments.containsKey("showMyLocation")) {
      return false;
    }
    if (getShowMyLocation() != that.getShowMyLocation()) {
      return false;
    }
    if (arguments.containsKey("showToolbar") != that.arguments.containsKey("showToolbar")) {
      return false;
    }
    if (getShowToolbar() != that.getShowToolbar()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only getter values are hashed, so objects that are unequal only because of key presence
    // share a hash. Example: propertyId 3, false, true gives 34, then 1054, then 32675.
    result = 31 * result + getPropertyId();
    result = 31 * result + (getShowMyLocation() ? 1 : 0);
    result = 31 * result + (getShowToolbar() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Absent flags print as their defaults.
    return "SearchFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + ", showMyLocation=" + getShowMyLocation()
        + ", showToolbar=" + getShowToolbar()
        + "}";
  }

  /**
   * Each Builder owns a separate map, so setters never touch the args it was copied from.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SearchFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int propertyId) {
      // Only propertyId is set; the flags stay absent until their setters run, and build keeps
      // them absent.
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public SearchFragmentArgs build() {
      // The constructor copies the map, so setters called on this builder after build do not
      // change the returned args.
      SearchFragmentArgs result = new SearchFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowMyLocation(boolean showMyLocation) {
      this.arguments.put("showMyLocation", showMyLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowToolbar(boolean showToolbar) {
      this.arguments.put("showToolbar", showToolbar);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowMyLocation() {
      // There is no default here: if showMyLocation was never set and was not copied from an
      // original, the null unboxing throws NullPointerException.
      return (boolean) arguments.get("showMyLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowToolbar() {
      // Same rule as getShowMyLocation: the key must have been set or copied from an original.
      return (boolean) arguments.get("showToolbar");
    }
  }
}
