/*
 * Holds the two required string navigation arguments of the searchables list view fragment in a
 * key-to-value map, and converts them to and from a Bundle and a SavedStateHandle. fromBundle and
 * fromSavedStateHandle check that both keys are present and non-null and throw
 * IllegalArgumentException otherwise, so an instance they return carries both values. The nested
 * Builder starts either from two non-null strings or from a copy of an existing instance, and
 * build passes its map to the private constructor. toBundle and toSavedStateHandle write the same
 * key names that the readers expect, including the "_className" suffix, which differs from the
 * getter name.
 */
package com.calvitia.ui.searchables_list;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchablesList$ViewFragmentArgs implements NavArgs {
  /**
   * Keyed by "argSearchableList" and "argSearchableList_className". The map is raw, so values come
   * back as Object and each getter casts them to String.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SearchablesList$ViewFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so later setter calls on the Builder that
    // built it do not change it.
    arguments.putAll(argumentsMap);
  }

  /**
   * Starts empty; fromBundle and fromSavedStateHandle fill it one key at a time.
   */
  @SuppressWarnings({"unchecked", "MissingPermission"})
  private SearchablesList$ViewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SearchablesList$ViewFragmentArgs fromBundle(Bundle bundle) {
    SearchablesList$ViewFragmentArgs __result = new SearchablesList$ViewFragmentArgs();
    bundle.setClassLoader(SearchablesList$ViewFragmentArgs.class.getClassLoader());
    // A missing key and a key mapped to null are both rejected, each with its own message;
    // checking containsKey first is what tells the two cases apart.
    if (bundle.containsKey("argSearchableList")) {
      String argSearchableList;
      argSearchableList = bundle.getString("argSearchableList");
      if (argSearchableList == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("argSearchableList", argSearchableList);
    } else {
      throw new IllegalArgumentException("Required argument \"argSearchableList\" is missing and does not have an android:defaultValue");
    }
    // The second required key is stored as "argSearchableList_className", while its getter is
    // named getArgSearchableListClassName.
    if (bundle.containsKey("argSearchableList_className")) {
      String argSearchableListClassName;
      argSearchableListClassName = bundle.getString("argSearchableList_className");
      if (argSearchableListClassName == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList_className\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("argSearchableList_className", argSearchableListClassName);
    } else {
      throw new IllegalArgumentException("Required argument \"argSearchableList_className\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SearchablesList$ViewFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    SearchablesList$ViewFragmentArgs __result = new SearchablesList$ViewFragmentArgs();
    // Applies the same presence and null checks as fromBundle, reading from the handle instead of
    // a bundle.
    if (savedStateHandle.contains("argSearchableList")) {
      String argSearchableList;
      // The generic get is assigned to String, so a non-string value stored under this key fails
      // with ClassCastException at this assignment.
      argSearchableList = savedStateHandle.get("argSearchableList");
      if (argSearchableList == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("argSearchableList", argSearchableList);
    } else {
      throw new IllegalArgumentException("Required argument \"argSearchableList\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("argSearchableList_className")) {
      String argSearchableListClassName;
      argSearchableListClassName = savedStateHandle.get("argSearchableList_className");
      if (argSearchableListClassName == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList_className\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("argSearchableList_className", argSearchableListClassName);
    } else {
      throw new IllegalArgumentException("Required argument \"argSearchableList_className\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Casts the stored Object back to String. Every creation path shown stores a non-null value
   * here.
   */
  public String getArgSearchableList() {
    return (String) arguments.get("argSearchableList");
  }

  public String getArgSearchableListClassName() {
    return (String) arguments.get("argSearchableList_className");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guard skips a key that was never stored instead of writing null. With the
    // creation paths shown, both keys are always present.
    if (arguments.containsKey("argSearchableList")) {
      String argSearchableList = (String) arguments.get("argSearchableList");
      __result.putString("argSearchableList", argSearchableList);
    }
    if (arguments.containsKey("argSearchableList_className")) {
      String argSearchableListClassName = (String) arguments.get("argSearchableList_className");
      __result.putString("argSearchableList_className", argSearchableListClassName);
    }
    return __result;
  }

  /**
   * Mirrors toBundle, but writes into a new SavedStateHandle so the arguments can feed
   * fromSavedStateHandle.
   */
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("argSearchableList")) {
      String argSearchableList = (String) arguments.get("argSearchableList");
      __result.set("argSearchableList", argSearchableList);
    }
    if (arguments.containsKey("argSearchableList_className")) {
      String argSearchableListClassName = (String) arguments.get("argSearchableList_className");
      __result.set("argSearchableList_className", argSearchableListClassName);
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
    SearchablesList$ViewFragmentArgs that = (SearchablesList$ViewFragmentArgs) object;
    // For each key, compares its presence first and then its value with a null-aware check. Two
    // instances are equal only when both keys match in presence and in content.
    if (arguments.containsKey("argSearchableList") != that.arguments.containsKey("argSearchableList")) {
      return false;
    }
    if (getArgSearchableList() != null ? !getArgSearchableList().equals(that.getArgSearchableList()) : that.getArgSearchableList() != null) {
      return false;
    }
    if (arguments.containsKey("argSearchableList_className") != that.arguments.containsKey("argSearchableList_className")) {
      return false;
    }
    if (getArgSearchableListClassName() != null ? !getArgSearchableListClassName().equals(that.getArgSearchableListClassName()) : that.getArgSearchableListClassName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two hashes with the 31 multiplier. When both values are null, the result goes
    // 1, then 31*1+0 = 31, then 31*31+0 = 961.
    int result = 1;
    result = 31 * result + (getArgSearchableList() != null ? getArgSearchableList().hashCode() : 0);
    result = 31 * result + (getArgSearchableListClassName() != null ? getArgSearchableListClassName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels the second value with the getter's name rather than with the stored key.
    return "SearchablesList$ViewFragmentArgs{"
        + "argSearchableList=" + getArgSearchableList()
        + ", argSearchableListClassName=" + getArgSearchableListClassName()
        + "}";
  }

  /**
   * Mutable counterpart for making a new instance or copying and editing one. Each build copies
   * the map, so one builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SearchablesList$ViewFragmentArgs original) {
      // Copies the original's entries, so setter calls here leave the original unchanged.
      arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String argSearchableList, String argSearchableListClassName) {
      // A null first argument throws before anything is stored. A null second argument throws
      // after the first is stored, but the builder is never returned in that case.
      if (argSearchableList == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("argSearchableList", argSearchableList);
      if (argSearchableListClassName == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList_className\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("argSearchableList_className", argSearchableListClassName);
    }

    /**
     * Each call makes a fresh instance from the current entries.
     */
    public SearchablesList$ViewFragmentArgs build() {
      SearchablesList$ViewFragmentArgs result = new SearchablesList$ViewFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null, like fromBundle does, and returns this so calls can be chained.
     */
    @SuppressWarnings("unchecked")
    public Builder setArgSearchableList(String argSearchableList) {
      if (argSearchableList == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("argSearchableList", argSearchableList);
      return this;
    }

    /**
     * Same null rule as setArgSearchableList, for the class-name key.
     */
    @SuppressWarnings("unchecked")
    public Builder setArgSearchableListClassName(String argSearchableListClassName) {
      if (argSearchableListClassName == null) {
        throw new IllegalArgumentException("Argument \"argSearchableList_className\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("argSearchableList_className", argSearchableListClassName);
      return this;
    }

    public String getArgSearchableList() {
      return (String) arguments.get("argSearchableList");
    }

    public String getArgSearchableListClassName() {
      return (String) arguments.get("argSearchableList_className");
    }
  }
}
