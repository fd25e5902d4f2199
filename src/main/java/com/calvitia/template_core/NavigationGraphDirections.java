/*
 * Builds the navigation requests that open the app's top-level destinations from anywhere in the
 * navigation graph, each pairing a global action id from R.id with a Bundle of arguments.
 * Destinations that take no arguments get a plain ActionOnlyNavDirections. The rest get a nested
 * NavDirections class that keeps its values in a raw HashMap filled through chaining setters.
 * Required arguments enter through the static factory and the private constructor, and optional
 * ones are chained on afterward. When navigation reads getArguments, each key is copied into a new
 * Bundle, with a fixed default where one is defined.
 */
package com.calvitia.template_core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavigationGraphDirections {
  /**
   * The private constructor stops instances of the outer class; callers only use its static
   * factories and nested types.
   */
  private NavigationGraphDirections() {
  }

  /**
   * Global actions can be fired from any destination, so each factory needs only the action id
   * and, where present, the required arguments.
   */
  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    // No arguments travel with this action, so the library's ActionOnlyNavDirections, which
    // supplies an empty Bundle, is enough.
    return new ActionOnlyNavDirections(R.id.action_global_login_fragment);
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    // Same pattern as the login action: the id alone identifies the target, with nothing passed to
    // it.
    return new ActionOnlyNavDirections(R.id.action_global_welcome_graph);
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    // Carries only the action id; any data the target needs must come from somewhere other than
    // this request.
    return new ActionOnlyNavDirections(R.id.action_global_inside_home_fragment);
  }

  @NonNull
  public static ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
    // No argument is required here; propertyIds stays absent until setPropertyIds is chained, and
    // getArguments then sends null for it.
    return new ActionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
    // Both arguments are optional, so the builder starts empty and getArguments falls back to
    // false and -1 for keys never set.
    return new ActionGlobalBuildingsFragment();
  }

  @NonNull
  public static ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
    // propertyId is optional; if it is never set, the destination receives -1 for it.
    return new ActionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    // Carries only the action id, with no arguments.
    return new ActionOnlyNavDirections(R.id.action_global_profile_fragment);
  }

  @NonNull
  public static ActionGlobalSearchFragment actionGlobalSearchFragment(int propertyId) {
    // propertyId is required, so it goes through the constructor and the key exists from the
    // start; the two booleans stay optional setters.
    return new ActionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    // poiJson is required, and a null value makes the constructor throw IllegalArgumentException
    // before any object is returned.
    return new ActionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    // Both values are required and stored by the constructor, so the returned object always holds
    // both keys.
    return new ActionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static ActionGlobalFeedFragment actionGlobalFeedFragment() {
    // All four feed arguments are optional and start unset.
    return new ActionGlobalFeedFragment();
  }

  @NonNull
  public static ActionGlobalExploreFragment actionGlobalExploreFragment() {
    // Both explore arguments are optional and start unset.
    return new ActionGlobalExploreFragment();
  }

  @NonNull
  public static ActionGlobalMapFragment actionGlobalMapFragment() {
    // Every map argument is optional; the builder starts empty and getArguments fills each missing
    // key with its default.
    return new ActionGlobalMapFragment();
  }

  /**
   * Navigation request for the outside-home destination with one optional, nullable string
   * argument.
   */
  public static class ActionGlobalOutsideHomeFragment implements NavDirections {
    /**
     * Holds only the keys a caller has set. Whether a key is present is what lets getArguments
     * choose a default and lets equals tell set from unset.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that instances come only from actionGlobalOutsideHomeFragment.
     */
    private ActionGlobalOutsideHomeFragment() {
    }

    @NonNull
    public ActionGlobalOutsideHomeFragment setPropertyIds(@Nullable String propertyIds) {
      // Putting null still creates the key, so containsKey turns true even for a null value. This
      // matters to equals, not to getArguments.
      arguments.put("propertyIds", propertyIds);
      // Returns this so setters can be chained onto the factory call.
      return this;
    }

    @Override
    public int getActionId() {
      // The id is a constant for the class, so every instance targets the same graph action.
      return R.id.action_global_outside_home_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes a caller makes to it never reach this
      // object's map.
      Bundle __result = new Bundle();
      // Both branches write the key, so the destination always finds propertyIds, holding null
      // when it was never set.
      if (arguments.containsKey("propertyIds")) {
        __result.putString("propertyIds", (String) arguments.get("propertyIds"));
      } else {
        __result.putString("propertyIds", null);
      }
      return __result;
    }

    /**
     * Returns null both when the key is unset and when it was set to null; the two cases differ
     * only to equals.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getPropertyIds() {
      return (String) arguments.get("propertyIds");
    }

    /**
     * Two requests are equal only when they are the same class, agree on which keys are set, and
     * hold equal values for those keys.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Requires the exact same class, not a subclass, so equality stays symmetric.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalOutsideHomeFragment that = (ActionGlobalOutsideHomeFragment) object;
      // Set-versus-unset is checked before the value. A request made with setPropertyIds(null) is
      // therefore not equal to a fresh one, even though both produce the same Bundle.
      if (arguments.containsKey("propertyIds") != that.arguments.containsKey("propertyIds")) {
        return false;
      }
      // A null-safe comparison: two nulls match, and a null never matches a non-null string.
      if (getPropertyIds() != null ? !getPropertyIds().equals(that.getPropertyIds()) : that.getPropertyIds() != null) {
        return false;
      }
      // After the class check the ids are always the same constant, so this test never changes the
      // result here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines field values only, ignoring which keys are set. Objects that equals accepts still
     * hash alike, because equals also requires equal values.
     */
    @Override
    public int hashCode() {
      // Worked example: with propertyIds null, the value is 31*1+0 = 31, then 31*31 + actionId =
      // 961 + actionId.
      int result = 1;
      result = 31 * result + (getPropertyIds() != null ? getPropertyIds().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and the current argument, printing null when it is unset.
      return "ActionGlobalOutsideHomeFragment(actionId=" + getActionId() + "){"
          + "propertyIds=" + getPropertyIds()
          + "}";
    }
  }

  /**
   * Navigation request for the buildings destination with an optional title flag and an optional
   * property id.
   */
  public static class ActionGlobalBuildingsFragment implements NavDirections {
    /**
     * Values are stored boxed as Boolean and Integer, since the raw map holds only objects.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalBuildingsFragment() {
    }

    @NonNull
    public ActionGlobalBuildingsFragment setShowScreenTitle(boolean showScreenTitle) {
      // The boolean is autoboxed to Boolean on insert, and getArguments later casts it back.
      arguments.put("showScreenTitle", showScreenTitle);
      return this;
    }

    @NonNull
    public ActionGlobalBuildingsFragment setPropertyId(int propertyId) {
      arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_buildings_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("showScreenTitle")) {
        // The cast to Boolean followed by unboxing relies on the setter being the only writer of
        // this key.
        boolean showScreenTitle = (Boolean) arguments.get("showScreenTitle");
        __result.putBoolean("showScreenTitle", showScreenTitle);
      } else {
        // An unset flag is sent as false.
        __result.putBoolean("showScreenTitle", false);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        // An unset property id is sent as -1, so the destination can tell it apart from a real id
        // only if real ids are never -1.
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    /**
     * Unlike getArguments, this applies no default. It reads the map directly, so
     * setShowScreenTitle must have been called first; otherwise the cast unboxes null.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowScreenTitle() {
      return (Boolean) arguments.get("showScreenTitle");
    }

    /**
     * Same rule as getShowScreenTitle: it needs setPropertyId first, because the unboxed Integer
     * must exist.
     */
    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (Integer) arguments.get("propertyId");
    }

    /**
     * Compares set-versus-unset and then the value, for each argument in turn; the values are read
     * through the getters.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalBuildingsFragment that = (ActionGlobalBuildingsFragment) object;
      // A mismatch in which keys were set ends the check before either getter runs.
      if (arguments.containsKey("showScreenTitle") != that.arguments.containsKey("showScreenTitle")) {
        return false;
      }
      if (getShowScreenTitle() != that.getShowScreenTitle()) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      // Ints are compared with != directly because the getter has already unboxed them.
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Reads every argument through its getter, so the same set-first rule applies. Worked example:
     * showScreenTitle true and propertyId 7 give 31+1 = 32, then 31*32+7 = 999, then 31*999 +
     * actionId = 30969 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShowScreenTitle() ? 1 : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Builds its text through the getters as well, so both arguments must be set before this is
      // called.
      return "ActionGlobalBuildingsFragment(actionId=" + getActionId() + "){"
          + "showScreenTitle=" + getShowScreenTitle()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Navigation request for the property list destination with one optional property id.
   */
  public static class ActionGlobalPropertyListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalPropertyListFragment() {
    }

    @NonNull
    public ActionGlobalPropertyListFragment setPropertyId(int propertyId) {
      // The int is autoboxed to Integer on insert.
      arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_property_list_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Uses the stored value when present; otherwise it falls back to -1 below.
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        // An unset id is sent as -1.
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    /**
     * Reads the map with no default, so setPropertyId must come first.
     */
    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (Integer) arguments.get("propertyId");
    }

    /**
     * Checks that the key is set in both or neither, then compares the unboxed ids.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalPropertyListFragment that = (ActionGlobalPropertyListFragment) object;
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example: propertyId 5 gives 31*1+5 = 36, then 31*36 + actionId = 1116 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads the id through its getter, so it needs setPropertyId to have run.
      return "ActionGlobalPropertyListFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Navigation request for the search destination with one required property id and two optional
   * display flags.
   */
  public static class ActionGlobalSearchFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalSearchFragment(int propertyId) {
      // Storing the required id here means the key always exists, which is why getArguments has no
      // fallback for it.
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public ActionGlobalSearchFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionGlobalSearchFragment setShowMyLocation(boolean showMyLocation) {
      // Boxed on insert; getArguments sends false when this is never called.
      this.arguments.put("showMyLocation", showMyLocation);
      return this;
    }

    @NonNull
    public ActionGlobalSearchFragment setShowToolbar(boolean showToolbar) {
      // Boxed on insert; getArguments sends true when this is never called.
      this.arguments.put("showToolbar", showToolbar);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_search_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle for each call; the defaults differ by key, as described below.
      Bundle __result = new Bundle();
      // The constructor always sets this key, so this branch always runs and needs no default.
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      if (arguments.containsKey("showMyLocation")) {
        // Casting the Object to the primitive boolean unboxes through Boolean, the same as the
        // explicit Boolean casts in the other classes.
        boolean showMyLocation = (boolean) arguments.get("showMyLocation");
        __result.putBoolean("showMyLocation", showMyLocation);
      } else {
        __result.putBoolean("showMyLocation", false);
      }
      if (arguments.containsKey("showToolbar")) {
        boolean showToolbar = (boolean) arguments.get("showToolbar");
        __result.putBoolean("showToolbar", showToolbar);
      } else {
        // The toolbar defaults to shown, unlike every other boolean default in this file, which is
        // false.
        __result.putBoolean("showToolbar", true);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Always safe after construction, because the constructor put the key.
      return (Integer) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowMyLocation() {
      // Reads the map with no default, so setShowMyLocation must have been called first.
      return (boolean) arguments.get("showMyLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowToolbar() {
      // Reads the map with no default, so setShowToolbar must have been called first; the true
      // default exists only in getArguments.
      return (boolean) arguments.get("showToolbar");
    }

    /**
     * Compares each key's presence and then its value, in the same order getArguments writes them.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalSearchFragment that = (ActionGlobalSearchFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example: propertyId 2 with both flags true gives 31+2 = 33, then 31*33+1 = 1024, then
     * 31*1024+1 = 31745, then 31*31745 + actionId. Large ids can overflow int, which only wraps
     * the hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getPropertyId();
      result = 31 * result + (getShowMyLocation() ? 1 : 0);
      result = 31 * result + (getShowToolbar() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads all three values through the getters, so both flags must be set before this is
      // called.
      return "ActionGlobalSearchFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + ", showMyLocation=" + getShowMyLocation()
          + ", showToolbar=" + getShowToolbar()
          + "}";
    }
  }

  /**
   * Navigation request for the store property list destination with a required poiJson string, an
   * optional property id and an optional search data string.
   */
  public static class ActionGlobalStorePropertyListFragment implements NavDirections {
    /**
     * poiJson is always present once the constructor returns; the other two keys appear only if
     * their setters are called.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalStorePropertyListFragment(@NonNull String poiJson) {
      // The @NonNull annotation is not checked at run time, so a Java caller could pass null; this
      // check stops that at construction.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
    }

    @NonNull
    public ActionGlobalStorePropertyListFragment setPropertyId(int propertyId) {
      // Boxed on insert; getArguments sends -1 when this is never called.
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionGlobalStorePropertyListFragment setPoiJson(@NonNull String poiJson) {
      // Applies the same null check as the constructor, so poiJson can never be replaced with
      // null.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
      return this;
    }

    @NonNull
    public ActionGlobalStorePropertyListFragment setSearchDataJson(
        @NonNull String searchDataJson) {
      // Stores the string as given; getArguments sends an empty string when this is never called.
      this.arguments.put("searchDataJson", searchDataJson);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_store_property_list_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Sends the stored id or -1.
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      // Always true after construction, so poiJson is always copied into the Bundle.
      if (arguments.containsKey("poiJson")) {
        String poiJson = (String) arguments.get("poiJson");
        __result.putString("poiJson", poiJson);
      }
      if (arguments.containsKey("searchDataJson")) {
        String searchDataJson = (String) arguments.get("searchDataJson");
        __result.putString("searchDataJson", searchDataJson);
      } else {
        // The fallback here is an empty string rather than null, so an unset value never reaches
        // the destination as null.
        __result.putString("searchDataJson", "");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Reads the map with no default, so setPropertyId must come first.
      return (Integer) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPoiJson() {
      // Never null, because both the constructor and setPoiJson reject null.
      return (String) arguments.get("poiJson");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchDataJson() {
      // Applies no default, so if setSearchDataJson was never called this returns the map's null,
      // not the empty string that getArguments sends.
      return (String) arguments.get("searchDataJson");
    }

    /**
     * Compares presence and value for each of the three keys in turn; the strings use a null-safe
     * equals.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalStorePropertyListFragment that = (ActionGlobalStorePropertyListFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the id, the two string hashes (0 for a null string) and the action id, using the
     * same multiplier of 31 at each step.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getPropertyId();
      result = 31 * result + (getPoiJson() != null ? getPoiJson().hashCode() : 0);
      result = 31 * result + (getSearchDataJson() != null ? getSearchDataJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads every value through the getters, so setPropertyId must have run before this is
      // called.
      return "ActionGlobalStorePropertyListFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + ", poiJson=" + getPoiJson()
          + ", searchDataJson=" + getSearchDataJson()
          + "}";
    }
  }

  /**
   * Navigation request for the category store list destination where both arguments are required
   * and always set.
   */
  public static class ActionGlobalCategoryStoreListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks for null before storing anything, so a failed call leaves no half-built object.
     */
    private ActionGlobalCategoryStoreListFragment(@NonNull String categoryJson, int propertyId) {
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      // The id is boxed and stored as well, so both keys exist for the whole life of the object.
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public ActionGlobalCategoryStoreListFragment setCategoryJson(@NonNull String categoryJson) {
      // Applies the same rule as the constructor: categoryJson can be replaced but never set to
      // null.
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionGlobalCategoryStoreListFragment setPropertyId(int propertyId) {
      // Replaces the id given to the factory.
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_category_store_list_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys always exist, so both branches run and no default is needed.
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __result.putString("categoryJson", categoryJson);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryJson() {
      // Never null, because null is rejected on every path that writes this key.
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Always safe to call, because the constructor stored the id.
      return (Integer) arguments.get("propertyId");
    }

    /**
     * Since both keys are always set, the presence checks always match, and the result rests on
     * the two values.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalCategoryStoreListFragment that = (ActionGlobalCategoryStoreListFragment) object;
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example: categoryJson hash h and propertyId 4 give 31+h, then 31*(31+h)+4 = 965+31h,
     * then 31*(965+31h) + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Safe to call at any time, because both values are present from construction.
      return "ActionGlobalCategoryStoreListFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Navigation request for the feed destination with three optional nullable strings and one
   * optional title flag.
   */
  public static class ActionGlobalFeedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalFeedFragment() {
    }

    @NonNull
    public ActionGlobalFeedFragment setFeedUid(@Nullable String feedUid) {
      // A null value still creates the key, which counts as set for equals.
      arguments.put("feedUid", feedUid);
      return this;
    }

    @NonNull
    public ActionGlobalFeedFragment setPropertyIdsListJson(@Nullable String propertyIdsListJson) {
      // Same rule: null is stored as a present key.
      arguments.put("propertyIdsListJson", propertyIdsListJson);
      return this;
    }

    @NonNull
    public ActionGlobalFeedFragment setShowScreenTitle(boolean showScreenTitle) {
      // Boxed on insert; getArguments sends false when this is never called.
      arguments.put("showScreenTitle", showScreenTitle);
      return this;
    }

    @NonNull
    public ActionGlobalFeedFragment setScreenTitle(@Nullable String screenTitle) {
      // Same rule as the other string setters: null is stored as a present key.
      arguments.put("screenTitle", screenTitle);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_feed_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Every branch below writes its key, so the destination always finds all four keys, with
      // null or false for any left unset.
      Bundle __result = new Bundle();
      if (arguments.containsKey("feedUid")) {
        __result.putString("feedUid", (String) arguments.get("feedUid"));
      } else {
        __result.putString("feedUid", null);
      }
      if (arguments.containsKey("propertyIdsListJson")) {
        __result.putString("propertyIdsListJson", (String) arguments.get("propertyIdsListJson"));
      } else {
        __result.putString("propertyIdsListJson", null);
      }
      if (arguments.containsKey("showScreenTitle")) {
        // Relies on setShowScreenTitle being the only writer, so the value is a Boolean.
        boolean showScreenTitle = (Boolean) arguments.get("showScreenTitle");
        __result.putBoolean("showScreenTitle", showScreenTitle);
      } else {
        __result.putBoolean("showScreenTitle", false);
      }
      if (arguments.containsKey("screenTitle")) {
        __result.putString("screenTitle", (String) arguments.get("screenTitle"));
      } else {
        __result.putString("screenTitle", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFeedUid() {
      // Returns null for both unset and explicitly null values.
      return (String) arguments.get("feedUid");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPropertyIdsListJson() {
      return (String) arguments.get("propertyIdsListJson");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowScreenTitle() {
      // Reads the map with no default, so setShowScreenTitle must have been called first.
      return (Boolean) arguments.get("showScreenTitle");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScreenTitle() {
      return (String) arguments.get("screenTitle");
    }

    /**
     * Compares presence and then value for each key, in the order feedUid, propertyIdsListJson,
     * showScreenTitle, screenTitle.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalFeedFragment that = (ActionGlobalFeedFragment) object;
      if (arguments.containsKey("feedUid") != that.arguments.containsKey("feedUid")) {
        return false;
      }
      if (getFeedUid() != null ? !getFeedUid().equals(that.getFeedUid()) : that.getFeedUid() != null) {
        return false;
      }
      if (arguments.containsKey("propertyIdsListJson") != that.arguments.containsKey("propertyIdsListJson")) {
        return false;
      }
      if (getPropertyIdsListJson() != null ? !getPropertyIdsListJson().equals(that.getPropertyIdsListJson()) : that.getPropertyIdsListJson() != null) {
        return false;
      }
      if (arguments.containsKey("showScreenTitle") != that.arguments.containsKey("showScreenTitle")) {
        return false;
      }
      if (getShowScreenTitle() != that.getShowScreenTitle()) {
        return false;
      }
      if (arguments.containsKey("screenTitle") != that.arguments.containsKey("screenTitle")) {
        return false;
      }
      if (getScreenTitle() != null ? !getScreenTitle().equals(that.getScreenTitle()) : that.getScreenTitle() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Null strings add 0. Because the flag is read through its getter, setShowScreenTitle must
     * have run before hashing.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFeedUid() != null ? getFeedUid().hashCode() : 0);
      result = 31 * result + (getPropertyIdsListJson() != null ? getPropertyIdsListJson().hashCode() : 0);
      result = 31 * result + (getShowScreenTitle() ? 1 : 0);
      result = 31 * result + (getScreenTitle() != null ? getScreenTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints null for unset strings, but reads the flag through its getter, so that flag must be
      // set first.
      return "ActionGlobalFeedFragment(actionId=" + getActionId() + "){"
          + "feedUid=" + getFeedUid()
          + ", propertyIdsListJson=" + getPropertyIdsListJson()
          + ", showScreenTitle=" + getShowScreenTitle()
          + ", screenTitle=" + getScreenTitle()
          + "}";
    }
  }

  /**
   * Navigation request for the explore destination with an optional nullable category string and
   * an optional property id.
   */
  public static class ActionGlobalExploreFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalExploreFragment() {
    }

    @NonNull
    public ActionGlobalExploreFragment setCategoryJson(@Nullable String categoryJson) {
      // Accepts null, and stores it as a present key.
      arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionGlobalExploreFragment setPropertyId(int propertyId) {
      // Boxed on insert; getArguments sends -1 when this is never called.
      arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_explore_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Uses the stored string, which may be null; when the key is absent it falls back to null
      // below.
      if (arguments.containsKey("categoryJson")) {
        __result.putString("categoryJson", (String) arguments.get("categoryJson"));
      } else {
        __result.putString("categoryJson", null);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        // An unset id is sent as -1.
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryJson() {
      // Returns null for both unset and explicitly null values.
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Reads the map with no default, so setPropertyId must come first.
      return (Integer) arguments.get("propertyId");
    }

    /**
     * Two requests with the same category but one with an id set and one without are never equal,
     * even if the set id is -1.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalExploreFragment that = (ActionGlobalExploreFragment) object;
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Null category adds 0; the id is read through the getter, so setPropertyId must have run
     * first.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Needs setPropertyId to have run, because the id is unboxed for printing.
      return "ActionGlobalExploreFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Navigation request for the map destination with ten optional arguments: three flags, six ints
   * and one string.
   */
  public static class ActionGlobalMapFragment implements NavDirections {
    /**
     * Starts empty; each of the ten keys appears only when its setter is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalMapFragment() {
    }

    @NonNull
    public ActionGlobalMapFragment setIsTag(boolean isTag) {
      // Each flag setter boxes to Boolean; getArguments sends false for any flag never set.
      arguments.put("isTag", isTag);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setTagId(int tagId) {
      // Each int setter boxes to Integer; getArguments sends -1 for any int never set.
      arguments.put("tagId", tagId);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setIsAddItinerary(boolean isAddItinerary) {
      arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setIsEmergency(boolean isEmergency) {
      arguments.put("isEmergency", isEmergency);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setPropertyId(int propertyId) {
      arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setBuildingId(int buildingId) {
      arguments.put("buildingId", buildingId);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setFloorId(int floorId) {
      arguments.put("floorId", floorId);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setEntityId(int entityId) {
      arguments.put("entityId", entityId);
      return this;
    }

    @NonNull
    public ActionGlobalMapFragment setArbitraryLocationJson(String arbitraryLocationJson) {
      // This setter carries no nullness annotation; whatever is passed is stored, and getArguments
      // sends null when it is never called.
      arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_map_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Writes all ten keys on every call, so the destination never finds a key missing, only a
      // default.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isTag")) {
        boolean isTag = (Boolean) arguments.get("isTag");
        __result.putBoolean("isTag", isTag);
      } else {
        // Unset flags become false, the same as isAddItinerary and isEmergency below.
        __result.putBoolean("isTag", false);
      }
      if (arguments.containsKey("tagId")) {
        int tagId = (Integer) arguments.get("tagId");
        __result.putInt("tagId", tagId);
      } else {
        // Unset ints become -1. The same fallback applies to mapDataTypeInt, propertyId,
        // buildingId, floorId and entityId below.
        __result.putInt("tagId", -1);
      }
      if (arguments.containsKey("isAddItinerary")) {
        boolean isAddItinerary = (Boolean) arguments.get("isAddItinerary");
        __result.putBoolean("isAddItinerary", isAddItinerary);
      } else {
        __result.putBoolean("isAddItinerary", false);
      }
      if (arguments.containsKey("isEmergency")) {
        boolean isEmergency = (Boolean) arguments.get("isEmergency");
        __result.putBoolean("isEmergency", isEmergency);
      } else {
        __result.putBoolean("isEmergency", false);
      }
      if (arguments.containsKey("mapDataTypeInt")) {
        int mapDataTypeInt = (Integer) arguments.get("mapDataTypeInt");
        __result.putInt("mapDataTypeInt", mapDataTypeInt);
      } else {
        __result.putInt("mapDataTypeInt", -1);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      if (arguments.containsKey("buildingId")) {
        int buildingId = (Integer) arguments.get("buildingId");
        __result.putInt("buildingId", buildingId);
      } else {
        __result.putInt("buildingId", -1);
      }
      if (arguments.containsKey("floorId")) {
        int floorId = (Integer) arguments.get("floorId");
        __result.putInt("floorId", floorId);
      } else {
        __result.putInt("floorId", -1);
      }
      if (arguments.containsKey("entityId")) {
        int entityId = (Integer) arguments.get("entityId");
        __result.putInt("entityId", entityId);
      } else {
        __result.putInt("entityId", -1);
      }
      if (arguments.containsKey("arbitraryLocationJson")) {
        String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
        __result.putString("arbitraryLocationJson", arbitraryLocationJson);
      } else {
        // The only string argument, which falls back to null.
        __result.putString("arbitraryLocationJson", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      // Like every primitive getter below, this reads the map with no default, so the matching
      // setter must be called first.
      return (Boolean) arguments.get("isTag");
    }

    @SuppressWarnings("unchecked")
    public int getTagId() {
      return (Integer) arguments.get("tagId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAddItinerary() {
      return (Boolean) arguments.get("isAddItinerary");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEmergency() {
      return (Boolean) arguments.get("isEmergency");
    }

    @SuppressWarnings("unchecked")
    public int getMapDataTypeInt() {
      return (Integer) arguments.get("mapDataTypeInt");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (Integer) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public int getBuildingId() {
      return (Integer) arguments.get("buildingId");
    }

    @SuppressWarnings("unchecked")
    public int getFloorId() {
      return (Integer) arguments.get("floorId");
    }

    @SuppressWarnings("unchecked")
    public int getEntityId() {
      return (Integer) arguments.get("entityId");
    }

    @SuppressWarnings("unchecked")
    public String getArbitraryLocationJson() {
      // Returns null for both unset and explicitly null values; no setter is needed first.
      return (String) arguments.get("arbitraryLocationJson");
    }

    /**
     * Walks all ten keys in declaration order, comparing presence and then value, and stops at the
     * first difference.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalMapFragment that = (ActionGlobalMapFragment) object;
      if (arguments.containsKey("isTag") != that.arguments.containsKey("isTag")) {
        return false;
      }
      if (getIsTag() != that.getIsTag()) {
        return false;
      }
      if (arguments.containsKey("tagId") != that.arguments.containsKey("tagId")) {
        return false;
      }
      if (getTagId() != that.getTagId()) {
        return false;
      }
      if (arguments.containsKey("isAddItinerary") != that.arguments.containsKey("isAddItinerary")) {
        return false;
      }
      if (getIsAddItinerary() != that.getIsAddItinerary()) {
        return false;
      }
      if (arguments.containsKey("isEmergency") != that.arguments.containsKey("isEmergency")) {
        return false;
      }
      if (getIsEmergency() != that.getIsEmergency()) {
        return false;
      }
      if (arguments.containsKey("mapDataTypeInt") != that.arguments.containsKey("mapDataTypeInt")) {
        return false;
      }
      if (getMapDataTypeInt() != that.getMapDataTypeInt()) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (arguments.containsKey("buildingId") != that.arguments.containsKey("buildingId")) {
        return false;
      }
      if (getBuildingId() != that.getBuildingId()) {
        return false;
      }
      if (arguments.containsKey("floorId") != that.arguments.containsKey("floorId")) {
        return false;
      }
      if (getFloorId() != that.getFloorId()) {
        return false;
      }
      if (arguments.containsKey("entityId") != that.arguments.containsKey("entityId")) {
        return false;
      }
      if (getEntityId() != that.getEntityId()) {
        return false;
      }
      if (arguments.containsKey("arbitraryLocationJson") != that.arguments.containsKey("arbitraryLocationJson")) {
        return false;
      }
      // The one null-safe comparison in this method, because it is the only object-typed argument.
      if (getArbitraryLocationJson() != null ? !getArbitraryLocationJson().equals(that.getArbitraryLocationJson()) : that.getArbitraryLocationJson() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the ten values and the action id with the multiplier 31. Worked example for the first
     * steps: isTag true gives 31+1 = 32, then tagId 3 gives 31*32+3 = 995. Every primitive getter
     * is called, so all nine primitive setters must have run first.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getIsTag() ? 1 : 0);
      result = 31 * result + getTagId();
      result = 31 * result + (getIsAddItinerary() ? 1 : 0);
      result = 31 * result + (getIsEmergency() ? 1 : 0);
      result = 31 * result + getMapDataTypeInt();
      result = 31 * result + getPropertyId();
      result = 31 * result + getBuildingId();
      result = 31 * result + getFloorId();
      result = 31 * result + getEntityId();
      result = 31 * result + (getArbitraryLocationJson() != null ? getArbitraryLocationJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints all ten values through the getters, so the same set-first rule applies to the nine
      // primitives.
      return "ActionGlobalMapFragment(actionId=" + getActionId() + "){"
          + "isTag=" + getIsTag()
          + ", tagId=" + getTagId()
          + ", isAddItinerary=" + getIsAddItinerary()
          + ", isEmergency=" + getIsEmergency()
          + ", mapDataTypeInt=" + getMapDataTypeInt()
          + ", propertyId=" + getPropertyId()
          + ", buildingId=" + getBuildingId()
          + ", floorId=" + getFloorId()
          + ", entityId=" + getEntityId()
          + ", arbitraryLocationJson=" + getArbitraryLocationJson()
          + "}";
    }
  }
}
