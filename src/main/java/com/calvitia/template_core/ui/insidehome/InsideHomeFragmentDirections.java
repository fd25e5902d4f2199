/*
 * Builds the navigation directions that the inside-home screen can follow. Each method returns a
 * NavDirections, which pairs an action id from R.id with a Bundle of arguments. Global actions are
 * forwarded to NavigationGraphDirections unchanged. Local actions are nested classes that collect
 * arguments in a private map through chained setters. A caller gets an instance from a static
 * factory, calls any setters, and passes it to the navigator, which reads getActionId and
 * getArguments. getArguments fills in defaults for keys that were never set, so the map holds only
 * what the caller chose.
 */
package com.calvitia.template_core.ui.insidehome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class InsideHomeFragmentDirections {
  /**
   * The private constructor blocks instances, so the class is only a holder for static factories
   * and the nested action types.
   */
  private InsideHomeFragmentDirections() {
  }

  /**
   * Every global action from here down to actionGlobalSearchFragment returns whatever
   * NavigationGraphDirections builds under the same name. Their action ids and argument defaults
   * are therefore decided there, not in this class, and a change to the global graph shows up here
   * without edits.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment
      actionGlobalOutsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  /**
   * Both arguments are passed through as given, and categoryJson is declared non-null. Checking or
   * supplying defaults for them is left to NavigationGraphDirections.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment
      actionGlobalPropertyListFragment() {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment
      actionGlobalStorePropertyListFragment(@NonNull String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment
      actionGlobalBuildingsFragment() {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  /**
   * The propertyId is forwarded as is, so any range rule for it lives in the global builder.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  /**
   * Action to the search screen. Its one required argument, propertyId, is fixed at construction,
   * and two optional flags are added by setters.
   */
  public static class ActionInsideHomeFragmentToSearchFragment implements NavDirections {
    /**
     * Keys in this raw map are the same strings later used as Bundle keys, and values are boxed. A
     * key being present means a value was stored, which equals and getArguments both depend on.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionInsideHomeFragmentToSearchFragment(int propertyId) {
      this.arguments.put("propertyId", propertyId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToSearchFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToSearchFragment setShowMyLocation(
        boolean showMyLocation) {
      this.arguments.put("showMyLocation", showMyLocation);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToSearchFragment setShowToolbar(boolean showToolbar
        ) {
      this.arguments.put("showToolbar", showToolbar);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so setter calls made afterwards affect the next
      // Bundle and not one already returned. For example, an action built with propertyId 4 and no
      // setters yields propertyId 4, showMyLocation false and showToolbar true.
      Bundle __result = new Bundle();
      // This check always passes here, because the constructor has already stored propertyId.
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      if (arguments.containsKey("showMyLocation")) {
        boolean showMyLocation = (Boolean) arguments.get("showMyLocation");
        __result.putBoolean("showMyLocation", showMyLocation);
      }
      else {
        __result.putBoolean("showMyLocation", false);
      }
      if (arguments.containsKey("showToolbar")) {
        boolean showToolbar = (Boolean) arguments.get("showToolbar");
        __result.putBoolean("showToolbar", showToolbar);
      }
      else {
        __result.putBoolean("showToolbar", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id names the local action from the inside-home screen to search, not the global search
      // action above.
      return R.id.action_inside_home_fragment_to_search_fragment;
    }

    /**
     * The getters read the map, not the Bundle defaults, so each one needs its value to have been
     * stored first. Casting an absent entry to a primitive throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowMyLocation() {
      return (boolean) arguments.get("showMyLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowToolbar() {
      return (boolean) arguments.get("showToolbar");
    }

    /**
     * Two actions are equal only if each key is present in both or absent in both, the stored
     * values match, and the action ids match. So an action with setShowToolbar(true) and one with
     * no call to it are not equal, even though their Bundles are the same.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Matching with getClass means an action of another type with the same arguments is never
      // equal to this one.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionInsideHomeFragmentToSearchFragment that = (ActionInsideHomeFragmentToSearchFragment) object;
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
      // getActionId returns one constant per class, so by this step two instances of this class
      // always agree.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Each field is folded in as result = 31 * result + value, with booleans counted as 1 or 0,
      // and int overflow wraps silently. For propertyId 7, showMyLocation true and showToolbar
      // false, the steps are 1, 38, 1179 and 36549, then 1133019 plus the action id.
      int result = 1;
      result = 31 * result + getPropertyId();
      result = 31 * result + (getShowMyLocation() ? 1 : 0);
      result = 31 * result + (getShowToolbar() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Every getter is called, so all three values must be stored for this string to be built.
      return "ActionInsideHomeFragmentToSearchFragment(actionId=" + getActionId() + "){propertyId=" + getPropertyId() + ", showMyLocation=" + getShowMyLocation() + ", showToolbar=" + getShowToolbar() + "}";
    }
  }

  /**
   * propertyId is required here, and the optional flags are set afterwards on the returned
   * instance.
   */
  @NonNull
  public static ActionInsideHomeFragmentToSearchFragment actionInsideHomeFragmentToSearchFragment(
      int propertyId) {
    return new ActionInsideHomeFragmentToSearchFragment(propertyId);
  }

  /**
   * Action to the explore screen. Both of its arguments are optional, so the map starts empty.
   */
  public static class ActionInsideHomeFragmentToExploreFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionInsideHomeFragmentToExploreFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToExploreFragment setCategoryJson(
        @Nullable String categoryJson) {
      // A null passed here is stored as a present key with a null value. The Bundle gets null
      // either way, but equals still tells this case apart from never calling the setter.
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToExploreFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Missing keys fall back to a null categoryJson and a propertyId of -1. Calling
      // setPropertyId(9) alone yields categoryJson null and propertyId 9.
      Bundle __result = new Bundle();
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __result.putString("categoryJson", categoryJson);
      }
      else {
        __result.putString("categoryJson", null);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      else {
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_inside_home_fragment_to_explore_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryJson() {
      // A null result does not tell an unset key from one set to null, because HashMap.get returns
      // null in both cases. The cast of null to String does not throw.
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Unlike getCategoryJson, this unboxes to int, so propertyId must have been set. The -1
      // default exists only in the Bundle.
      return (int) arguments.get("propertyId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionInsideHomeFragmentToExploreFragment that = (ActionInsideHomeFragmentToExploreFragment) object;
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      // This compares strings null-safely: two nulls match, and a null against a non-null string
      // does not.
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

    @Override
    public int hashCode() {
      int result = 1;
      // A null categoryJson adds 0, which matches how equals treats two nulls as equal.
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInsideHomeFragmentToExploreFragment(actionId=" + getActionId() + "){categoryJson=" + getCategoryJson() + ", propertyId=" + getPropertyId() + "}";
    }
  }

  /**
   * No arguments are needed, and setters on the returned instance add the optional ones.
   */
  @NonNull
  public static ActionInsideHomeFragmentToExploreFragment
      actionInsideHomeFragmentToExploreFragment() {
    return new ActionInsideHomeFragmentToExploreFragment();
  }

  /**
   * Action to the category list screen. It has a single required propertyId that has no default.
   */
  public static class ActionInsideHomeFragmentToCategoryListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionInsideHomeFragmentToCategoryListFragment(int propertyId) {
      // Storing the value at construction keeps the key present for the life of the object.
      this.arguments.put("propertyId", propertyId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToCategoryListFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // There is no else branch, so a missing propertyId would leave the key out of the Bundle.
      // The constructor always stores it, so the key always appears.
      Bundle __result = new Bundle();
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_inside_home_fragment_to_category_list_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // This is safe to call at any time, since the constructor stores the value.
      return (int) arguments.get("propertyId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionInsideHomeFragmentToCategoryListFragment that = (ActionInsideHomeFragmentToCategoryListFragment) object;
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

    @Override
    public int hashCode() {
      // For propertyId 5, the result is 31 * (31 * 1 + 5) + actionId, which is 1116 plus the
      // action id.
      int result = 1;
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInsideHomeFragmentToCategoryListFragment(actionId=" + getActionId() + "){propertyId=" + getPropertyId() + "}";
    }
  }

  /**
   * The factory forwards propertyId to the private constructor. That is the only way to build this
   * action from outside the enclosing class.
   */
  @NonNull
  public static ActionInsideHomeFragmentToCategoryListFragment
      actionInsideHomeFragmentToCategoryListFragment(int propertyId) {
    return new ActionInsideHomeFragmentToCategoryListFragment(propertyId);
  }

  /**
   * Action to the map screen. It carries ten optional arguments, and every one has a fallback in
   * getArguments.
   */
  public static class ActionInsideHomeFragmentToMapFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The map starts empty, so every argument stays at its Bundle default until its setter is
     * called.
     */
    private ActionInsideHomeFragmentToMapFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setIsTag(boolean isTag) {
      // Each setter here stores one boxed value under its own key and returns this. Repeated calls
      // overwrite the key, so the last value wins.
      this.arguments.put("isTag", isTag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setTagId(int tagId) {
      this.arguments.put("tagId", tagId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setIsAddItinerary(
        boolean isAddItinerary) {
      this.arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setIsEmergency(boolean isEmergency
        ) {
      this.arguments.put("isEmergency", isEmergency);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      this.arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setBuildingId(int buildingId) {
      this.arguments.put("buildingId", buildingId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setFloorId(int floorId) {
      this.arguments.put("floorId", floorId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setEntityId(int entityId) {
      this.arguments.put("entityId", entityId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToMapFragment setArbitraryLocationJson(
        @Nullable String arbitraryLocationJson) {
      // A null location is stored as a present key. The Bundle value is null either way, but
      // equals treats this as different from never setting it.
      this.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The defaults are false for the three booleans, -1 for the six ints, and null for the
      // location string. For example, setPropertyId(3).setFloorId(2) yields propertyId 3 and
      // floorId 2, tagId, mapDataTypeInt, buildingId and entityId -1, all three flags false, and
      // arbitraryLocationJson null.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isTag")) {
        boolean isTag = (Boolean) arguments.get("isTag");
        __result.putBoolean("isTag", isTag);
      }
      else {
        __result.putBoolean("isTag", false);
      }
      if (arguments.containsKey("tagId")) {
        int tagId = (Integer) arguments.get("tagId");
        __result.putInt("tagId", tagId);
      }
      else {
        __result.putInt("tagId", -1);
      }
      if (arguments.containsKey("isAddItinerary")) {
        boolean isAddItinerary = (Boolean) arguments.get("isAddItinerary");
        __result.putBoolean("isAddItinerary", isAddItinerary);
      }
      else {
        __result.putBoolean("isAddItinerary", false);
      }
      if (arguments.containsKey("isEmergency")) {
        boolean isEmergency = (Boolean) arguments.get("isEmergency");
        __result.putBoolean("isEmergency", isEmergency);
      }
      else {
        __result.putBoolean("isEmergency", false);
      }
      if (arguments.containsKey("mapDataTypeInt")) {
        int mapDataTypeInt = (Integer) arguments.get("mapDataTypeInt");
        __result.putInt("mapDataTypeInt", mapDataTypeInt);
      }
      else {
        __result.putInt("mapDataTypeInt", -1);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      else {
        __result.putInt("propertyId", -1);
      }
      if (arguments.containsKey("buildingId")) {
        int buildingId = (Integer) arguments.get("buildingId");
        __result.putInt("buildingId", buildingId);
      }
      else {
        __result.putInt("buildingId", -1);
      }
      if (arguments.containsKey("floorId")) {
        int floorId = (Integer) arguments.get("floorId");
        __result.putInt("floorId", floorId);
      }
      else {
        __result.putInt("floorId", -1);
      }
      if (arguments.containsKey("entityId")) {
        int entityId = (Integer) arguments.get("entityId");
        __result.putInt("entityId", entityId);
      }
      else {
        __result.putInt("entityId", -1);
      }
      if (arguments.containsKey("arbitraryLocationJson")) {
        String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
        __result.putString("arbitraryLocationJson", arbitraryLocationJson);
      }
      else {
        __result.putString("arbitraryLocationJson", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id names the local action from the inside-home screen to the map, not the global map
      // action.
      return R.id.action_inside_home_fragment_to_map_fragment;
    }

    /**
     * Each getter from here on reads the raw map. The primitive ones need their setter to have
     * been called, or the unboxing throws NullPointerException. getArbitraryLocationJson returns
     * null when unset.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      return (boolean) arguments.get("isTag");
    }

    @SuppressWarnings("unchecked")
    public int getTagId() {
      return (int) arguments.get("tagId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAddItinerary() {
      return (boolean) arguments.get("isAddItinerary");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEmergency() {
      return (boolean) arguments.get("isEmergency");
    }

    @SuppressWarnings("unchecked")
    public int getMapDataTypeInt() {
      return (int) arguments.get("mapDataTypeInt");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public int getBuildingId() {
      return (int) arguments.get("buildingId");
    }

    @SuppressWarnings("unchecked")
    public int getFloorId() {
      return (int) arguments.get("floorId");
    }

    @SuppressWarnings("unchecked")
    public int getEntityId() {
      return (int) arguments.get("entityId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getArbitraryLocationJson() {
      return (String) arguments.get("arbitraryLocationJson");
    }

    /**
     * Fields are checked in declaration order, presence first and then value, and the first
     * mismatch returns false. Leaving an argument unset on one side and setting it on the other
     * makes the actions unequal, even when the value matches the default.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionInsideHomeFragmentToMapFragment that = (ActionInsideHomeFragmentToMapFragment) object;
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
      // The location strings are compared null-safely, so two absent or null locations count as
      // equal.
      if (getArbitraryLocationJson() != null ? !getArbitraryLocationJson().equals(that.getArbitraryLocationJson()) : that.getArbitraryLocationJson() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Eleven terms are combined with the multiplier 31: ten arguments and the action id.
      // Booleans add 1 or 0, and a null location adds 0. Only values enter the hash, not key
      // presence, so equal actions still get equal hashes.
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
      // Every getter is called, so the string can be built only after all nine primitive arguments
      // have been set.
      return "ActionInsideHomeFragmentToMapFragment(actionId=" + getActionId() + "){isTag=" + getIsTag() + ", tagId=" + getTagId() + ", isAddItinerary=" + getIsAddItinerary() + ", isEmergency=" + getIsEmergency() + ", mapDataTypeInt=" + getMapDataTypeInt() + ", propertyId=" + getPropertyId() + ", buildingId=" + getBuildingId() + ", floorId=" + getFloorId() + ", entityId=" + getEntityId() + ", arbitraryLocationJson=" + getArbitraryLocationJson() + "}";
    }
  }

  /**
   * The factory takes nothing, since all map arguments are optional. Callers chain setters on the
   * result.
   */
  @NonNull
  public static ActionInsideHomeFragmentToMapFragment actionInsideHomeFragmentToMapFragment() {
    return new ActionInsideHomeFragmentToMapFragment();
  }

  /**
   * Action to the favorites screen. Its one optional propertyId falls back to -1.
   */
  public static class ActionInsideHomeFragmentToFavoritesFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionInsideHomeFragmentToFavoritesFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToFavoritesFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // An unset propertyId is written as -1, so the Bundle always contains the key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      else {
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_inside_home_fragment_to_favorites_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // The -1 default is not visible here, so propertyId must be set before this is read.
      return (int) arguments.get("propertyId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionInsideHomeFragmentToFavoritesFragment that = (ActionInsideHomeFragmentToFavoritesFragment) object;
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

    @Override
    public int hashCode() {
      int result = 1;
      // With propertyId 2, the hash is 31 * 33 + actionId, which is 1023 plus the action id.
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInsideHomeFragmentToFavoritesFragment(actionId=" + getActionId() + "){propertyId=" + getPropertyId() + "}";
    }
  }

  /**
   * The instance starts with an empty map, and setPropertyId is the only setter.
   */
  @NonNull
  public static ActionInsideHomeFragmentToFavoritesFragment
      actionInsideHomeFragmentToFavoritesFragment() {
    return new ActionInsideHomeFragmentToFavoritesFragment();
  }

  /**
   * Action to the recent screen, with the same shape and default as the favorites action. Because
   * equals matches on class, a favorites action and a recent action with the same propertyId are
   * never equal, although both give the same Bundle.
   */
  public static class ActionInsideHomeFragmentToRecentFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionInsideHomeFragmentToRecentFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInsideHomeFragmentToRecentFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // propertyId falls back to -1 when unset, the same as the favorites action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      else {
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This resource id is the only thing that sends this action to a different destination from
      // the favorites action.
      return R.id.action_inside_home_fragment_to_recent_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // The getter reads the map, so it needs setPropertyId to have been called first.
      return (int) arguments.get("propertyId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionInsideHomeFragmentToRecentFragment that = (ActionInsideHomeFragmentToRecentFragment) object;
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

    @Override
    public int hashCode() {
      int result = 1;
      // With propertyId -1, the hash is 31 * 30 + actionId, which is 930 plus the action id.
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInsideHomeFragmentToRecentFragment(actionId=" + getActionId() + "){propertyId=" + getPropertyId() + "}";
    }
  }

  /**
   * This returns a new instance on each call, so setters on one returned action never affect
   * another.
   */
  @NonNull
  public static ActionInsideHomeFragmentToRecentFragment actionInsideHomeFragmentToRecentFragment(
      ) {
    return new ActionInsideHomeFragmentToRecentFragment();
  }
}
