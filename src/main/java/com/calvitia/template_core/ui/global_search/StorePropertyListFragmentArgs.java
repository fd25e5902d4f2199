/*
 * Holds the navigation arguments for the store property list screen in a string-keyed map and
 * converts them to and from a Bundle or a SavedStateHandle. Both readers fill propertyId with -1
 * and searchDataJson with an empty string when those keys are absent, and they reject a missing or
 * null poiJson, so an instance read this way holds all three keys. The writers emit the same keys
 * with the same defaults, so a read followed by a write gives back the values that were read. The
 * nested Builder starts from a poiJson or an existing instance, lets setters overwrite entries,
 * and copies its map into a new instance on build.
 */
package com.calvitia.template_core.ui.global_search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Equality, hashing and the string form all go through the getters, so two instances compare by
 * their three argument values and, in equals, also by which keys are present.
 */
public class StorePropertyListFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; propertyId is stored as a boxed Integer and the two JSON arguments as
   * String, and each getter casts its value back.
   */
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private StorePropertyListFragmentArgs() {
  }

  /**
   * Copies the entries rather than sharing the map, so setters called on a Builder after build()
   * do not change an instance it already produced.
   */
  @SuppressWarnings("unchecked")
  private StorePropertyListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StorePropertyListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StorePropertyListFragmentArgs __result = new StorePropertyListFragmentArgs();
    // Sets the loader the Bundle uses to unparcel its contents before any key is read from it.
    bundle.setClassLoader(StorePropertyListFragmentArgs.class.getClassLoader());
    // containsKey is checked first, so an absent propertyId becomes -1 rather than the 0 that
    // getInt would return for a missing key.
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    // poiJson has no default: absence or an explicit null aborts the whole read with
    // IllegalArgumentException, so no partly filled instance is returned.
    if (bundle.containsKey("poiJson")) {
      String poiJson;
      poiJson = bundle.getString("poiJson");
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("poiJson", poiJson);
    } else {
      throw new IllegalArgumentException("Required argument \"poiJson\" is missing and does not have an android:defaultValue");
    }
    // The empty-string default applies only when the key is absent; a key present with a null
    // value is stored as null.
    if (bundle.containsKey("searchDataJson")) {
      String searchDataJson;
      searchDataJson = bundle.getString("searchDataJson");
      __result.arguments.put("searchDataJson", searchDataJson);
    } else {
      __result.arguments.put("searchDataJson", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static StorePropertyListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    StorePropertyListFragmentArgs __result = new StorePropertyListFragmentArgs();
    // Same defaults and checks as fromBundle, applied to a SavedStateHandle; the typed get takes
    // its int and String types from the assignment targets.
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    if (savedStateHandle.contains("poiJson")) {
      String poiJson;
      poiJson = savedStateHandle.get("poiJson");
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("poiJson", poiJson);
    } else {
      throw new IllegalArgumentException("Required argument \"poiJson\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("searchDataJson")) {
      String searchDataJson;
      searchDataJson = savedStateHandle.get("searchDataJson");
      __result.arguments.put("searchDataJson", searchDataJson);
    } else {
      __result.arguments.put("searchDataJson", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPropertyId() {
    // Returns -1 when the key is absent, the same default that fromBundle and toBundle use.
    Object propertyId = arguments.get("propertyId");
    return propertyId != null ? (int) propertyId : -1;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPoiJson() {
    return (String) arguments.get("poiJson");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSearchDataJson() {
    return (String) arguments.get("searchDataJson");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes propertyId and searchDataJson even when absent from the map, using the readers'
    // defaults; poiJson is written only if the map holds it.
    Bundle __result = new Bundle();
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    } else {
      __result.putInt("propertyId", -1);
    }
    if (arguments.containsKey("poiJson")) {
      String poiJson = (String) arguments.get("poiJson");
      __result.putString("poiJson", poiJson);
    }
    if (arguments.containsKey("searchDataJson")) {
      String searchDataJson = (String) arguments.get("searchDataJson");
      __result.putString("searchDataJson", searchDataJson);
    } else {
      __result.putString("searchDataJson", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, so a SavedStateHandle produced here reads back through
    // fromSavedStateHandle with the same values.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    } else {
      __result.set("propertyId", -1);
    }
    if (arguments.containsKey("poiJson")) {
      String poiJson = (String) arguments.get("poiJson");
      __result.set("poiJson", poiJson);
    }
    if (arguments.containsKey("searchDataJson")) {
      String searchDataJson = (String) arguments.get("searchDataJson");
      __result.set("searchDataJson", searchDataJson);
    } else {
      __result.set("searchDataJson", "");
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
    StorePropertyListFragmentArgs that = (StorePropertyListFragmentArgs) object;
    // Key presence is compared before each value, so a map holding propertyId -1 and a map with no
    // propertyId compare unequal, even though both getters return -1.
    if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
      return false;
    }
    if (getPropertyId() != that.getPropertyId()) {
      return false;
    }
    if (arguments.containsKey("poiJson") != that.arguments.containsKey("poiJson")) {
      return false;
    }
    if (getPoiJson() != null ? !getPoiJson().equals(that.getPoiJson()) : that.getPoiJson() != null) {
      return false;
    }
    if (arguments.containsKey("searchDataJson") != that.arguments.containsKey("searchDataJson")) {
      return false;
    }
    if (getSearchDataJson() != null ? !getSearchDataJson().equals(that.getSearchDataJson()) : that.getSearchDataJson() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Folds the three getter values in with a multiplier of 31 starting from 1; propertyId 5 gives
    // 31 * 1 + 5 = 36 before the two string hashes are added.
    int result = 1;
    result = 31 * result + getPropertyId();
    result = 31 * result + (getPoiJson() != null ? getPoiJson().hashCode() : 0);
    result = 31 * result + (getSearchDataJson() != null ? getSearchDataJson().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "StorePropertyListFragmentArgs{"
        + "propertyId=" + getPropertyId()
        + ", poiJson=" + getPoiJson()
        + ", searchDataJson=" + getSearchDataJson()
        + "}";
  }

  /**
   * Mutable counterpart for assembling arguments before build(); both constructors set poiJson,
   * while propertyId and searchDataJson stay absent until their setters run.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull StorePropertyListFragmentArgs original) {
      // Copies the original's entries, so later edits to this Builder leave the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String poiJson) {
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public StorePropertyListFragmentArgs build() {
      StorePropertyListFragmentArgs result = new StorePropertyListFragmentArgs(arguments);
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
    public Builder setPoiJson(@NonNull String poiJson) {
      // Rejects null here as the constructor does, so poiJson can be replaced but not cleared.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSearchDataJson(@NonNull String searchDataJson) {
      this.arguments.put("searchDataJson", searchDataJson);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPoiJson() {
      return (String) arguments.get("poiJson");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchDataJson() {
      return (String) arguments.get("searchDataJson");
    }
  }
}
