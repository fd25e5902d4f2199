/*
 * Builds navigation requests for leaving the search screen. Static factories return action
 * objects, each pairing a fixed action id with a map of named arguments, and callers chain setters
 * on them before navigating. Four nested actions lead from search to the store list for a point,
 * the category store list, explore and the map. The remaining factories forward to
 * NavigationGraphDirections for app-wide actions. Each action stores only what it is given;
 * getArguments turns that map into a Bundle and fills defaults for optional keys left unset, while
 * the getters apply no defaults.
 */
package com.calvitia.template_core.ui.global_search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class SearchFragmentDirections {
  /**
   * Private, so the outer class is only a holder of static factories and is never instantiated.
   */
  private SearchFragmentDirections() {
  }

  /**
   * poiJson is the required argument and goes through the constructor; propertyId and
   * searchDataJson are optional and are set by chaining on the returned object.
   */
  @NonNull
  public static ActionSearchFragmentToStorePropertyListFragment actionSearchFragmentToStorePropertyListFragment(
      @NonNull String poiJson) {
    return new ActionSearchFragmentToStorePropertyListFragment(poiJson);
  }

  /**
   * Both arguments of the category list action are required, so both are taken here and put into
   * the action's map together.
   */
  @NonNull
  public static ActionSearchFragmentToCategoryStoreListFragment actionSearchFragmentToCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    return new ActionSearchFragmentToCategoryStoreListFragment(categoryJson, propertyId);
  }

  /**
   * Takes no arguments because every key of the explore action is optional and gets a default in
   * its getArguments.
   */
  @NonNull
  public static ActionSearchFragmentToExploreFragment actionSearchFragmentToExploreFragment() {
    return new ActionSearchFragmentToExploreFragment();
  }

  /**
   * Takes no arguments; all ten map keys are optional and are set by chaining, for example
   * actionSearchFragmentToMapFragment().setPropertyId(3).setFloorId(12).
   */
  @NonNull
  public static ActionSearchFragmentToMapFragment actionSearchFragmentToMapFragment() {
    return new ActionSearchFragmentToMapFragment();
  }

  /**
   * The global factories from here down only forward to NavigationGraphDirections, so the search
   * screen can start app-wide actions through this same class; their arguments and return types
   * follow that class.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  /**
   * Declared as plain NavDirections, so callers get only the action id and Bundle, with no typed
   * setters.
   */
  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  /**
   * propertyId is passed through unchanged as the only argument of the global search action.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  /**
   * Leads to the store list for a point of interest. poiJson is required, while propertyId and
   * searchDataJson fall back to -1 and an empty string in the Bundle when unset.
   */
  public static class ActionSearchFragmentToStorePropertyListFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value. A key is present only once its value was given,
     * which getArguments and equals both rely on.
     */
    private final HashMap arguments = new HashMap();

    private ActionSearchFragmentToStorePropertyListFragment(@NonNull String poiJson) {
      // The runtime check backs up the NonNull annotation, which alone does not stop a null
      // caller; without it a null would be stored as a present key.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
    }

    @NonNull
    public ActionSearchFragmentToStorePropertyListFragment setPropertyId(int propertyId) {
      // Boxes the int into the map. Returning this lets calls chain, e.g.
      // actionSearchFragmentToStorePropertyListFragment(json).setPropertyId(7).
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionSearchFragmentToStorePropertyListFragment setPoiJson(@NonNull String poiJson) {
      // Repeats the constructor's null check, so poiJson stays non-null after any replacement.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
      return this;
    }

    @NonNull
    public ActionSearchFragmentToStorePropertyListFragment setSearchDataJson(
        @NonNull String searchDataJson) {
      this.arguments.put("searchDataJson", searchDataJson);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so later setter calls show up in the next Bundle.
      // Example: built with only poiJson, the Bundle holds poiJson, propertyId -1 and an empty
      // searchDataJson.
      Bundle __result = new Bundle();
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      // No default branch for poiJson, because the constructor always puts it.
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

    @Override
    public int getActionId() {
      // The id the navigation component uses to look up this action in the navigation graph;
      // equals and hashCode include it too.
      return R.id.action_search_fragment_to_store_property_list_fragment;
    }

    /**
     * Reads the map directly with no default, unlike getArguments. setPropertyId must have run
     * first, since the cast unboxes the stored Integer.
     */
    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPoiJson() {
      return (String) arguments.get("poiJson");
    }

    /**
     * Returns null, not the empty default, when setSearchDataJson was never called; that default
     * exists only in the Bundle.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchDataJson() {
      return (String) arguments.get("searchDataJson");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass rather than instanceof stops an instance of a subclass from comparing equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchFragmentToStorePropertyListFragment that = (ActionSearchFragmentToStorePropertyListFragment) object;
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (arguments.containsKey("poiJson") != that.arguments.containsKey("poiJson")) {
        return false;
      }
      // Null-aware comparison, so two null values count as equal.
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
      return "ActionSearchFragmentToStorePropertyListFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + ", poiJson=" + getPoiJson()
          + ", searchDataJson=" + getSearchDataJson()
          + "}";
    }
  }

  /**
   * Leads to the stores of a category. The constructor puts both keys, so the map always holds
   * them and getArguments needs no defaults.
   */
  public static class ActionSearchFragmentToCategoryStoreListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSearchFragmentToCategoryStoreListFragment(@NonNull String categoryJson,
        int propertyId) {
      // Same runtime null check as the other required JSON arguments, repeated in setCategoryJson
      // below.
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public ActionSearchFragmentToCategoryStoreListFragment setCategoryJson(
        @NonNull String categoryJson) {
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionSearchFragmentToCategoryStoreListFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Copies whichever keys exist. After construction both always exist, so in practice both are
      // always written.
      Bundle __result = new Bundle();
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __result.putString("categoryJson", categoryJson);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_search_fragment_to_category_store_list_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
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
      ActionSearchFragmentToCategoryStoreListFragment that = (ActionSearchFragmentToCategoryStoreListFragment) object;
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
      return "ActionSearchFragmentToCategoryStoreListFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Explore action with two optional arguments: categoryJson defaults to null and propertyId to -1
   * in the Bundle.
   */
  @SuppressWarnings("unchecked")
  public static class ActionSearchFragmentToExploreFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSearchFragmentToExploreFragment() {
    }

    @NonNull
    public ActionSearchFragmentToExploreFragment setCategoryJson(@Nullable String categoryJson) {
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionSearchFragmentToExploreFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // The else branch writes an explicit null, so the key exists in the Bundle with a null value
      // rather than being absent.
      Bundle __result = new Bundle();
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __result.putString("categoryJson", categoryJson);
      } else {
        __result.putString("categoryJson", null);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_search_fragment_to_explore_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // No default here, so setPropertyId must have run before this unboxing read.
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
      ActionSearchFragmentToExploreFragment that = (ActionSearchFragmentToExploreFragment) object;
      // Same presence-then-value comparison as the other actions, here over categoryJson and
      // propertyId, then the action id.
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

    @Override
    public int hashCode() {
      // Example: categoryJson unset (contributes 0) and propertyId 2 give 31*(31*(31*1+0)+2)+a,
      // which is 29853 plus the action id a.
      int result = 1;
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchFragmentToExploreFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Map action with ten optional arguments: three flags default to false, six ints default to -1
   * and arbitraryLocationJson defaults to null.
   */
  public static class ActionSearchFragmentToMapFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSearchFragmentToMapFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setIsTag(boolean isTag) {
      this.arguments.put("isTag", isTag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setTagId(int tagId) {
      this.arguments.put("tagId", tagId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setIsAddItinerary(boolean isAddItinerary) {
      this.arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setIsEmergency(boolean isEmergency) {
      this.arguments.put("isEmergency", isEmergency);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      this.arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setBuildingId(int buildingId) {
      this.arguments.put("buildingId", buildingId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setFloorId(int floorId) {
      this.arguments.put("floorId", floorId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setEntityId(int entityId) {
      this.arguments.put("entityId", entityId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchFragmentToMapFragment setArbitraryLocationJson(
        @Nullable String arbitraryLocationJson) {
      this.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isTag")) {
        boolean isTag = (boolean) arguments.get("isTag");
        __result.putBoolean("isTag", isTag);
      } else {
        __result.putBoolean("isTag", false);
      }
      if (arguments.containsKey("tagId")) {
        int tagId = (int) arguments.get("tagId");
        __result.putInt("tagId", tagId);
      } else {
        __result.putInt("tagId", -1);
      }
      if (arguments.containsKey("isAddItinerary")) {
        boolean isAddItinerary = (boolean) arguments.get("isAddItinerary");
        __result.putBoolean("isAddItinerary", isAddItinerary);
      } else {
        __result.putBoolean("isAddItinerary", false);
      }
      if (arguments.containsKey("isEmergency")) {
        boolean isEmergency = (boolean) arguments.get("isEmergency");
        __result.putBoolean("isEmergency", isEmergency);
      } else {
        __result.putBoolean("isEmergency", false);
      }
      if (arguments.containsKey("mapDataTypeInt")) {
        int mapDataTypeInt = (int) arguments.get("mapDataTypeInt");
        __result.putInt("mapDataTypeInt", mapDataTypeInt);
      } else {
        __result.putInt("mapDataTypeInt", -1);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      if (arguments.containsKey("buildingId")) {
        int buildingId = (int) arguments.get("buildingId");
        __result.putInt("buildingId", buildingId);
      } else {
        __result.putInt("buildingId", -1);
      }
      if (arguments.containsKey("floorId")) {
        int floorId = (int) arguments.get("floorId");
        __result.putInt("floorId", floorId);
      } else {
        __result.putInt("floorId", -1);
      }
      if (arguments.containsKey("entityId")) {
        int entityId = (int) arguments.get("entityId");
        __result.putInt("entityId", entityId);
      } else {
        __result.putInt("entityId", -1);
      }
      if (arguments.containsKey("arbitraryLocationJson")) {
        String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
        __result.putString("arbitraryLocationJson", arbitraryLocationJson);
      } else {
        __result.putString("arbitraryLocationJson", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id for search to map. equals compares it last, after the arguments.
      return R.id.action_search_fragment_to_map_fragment;
    }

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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchFragmentToMapFragment that = (ActionSearchFragmentToMapFragment) object;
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
      // Booleans add 1 for true and 0 for false, ints add themselves and the string adds its hash
      // or 0, each after the total is multiplied by 31; the getters need every key set.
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
      // Prints the action id and all ten arguments in declaration order, through the same getters,
      // so each key must be set.
      return "ActionSearchFragmentToMapFragment(actionId=" + getActionId() + "){"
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
