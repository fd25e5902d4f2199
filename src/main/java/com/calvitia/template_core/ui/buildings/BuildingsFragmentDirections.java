/*
 * Builds the navigation actions that lead away from the buildings screen, as NavDirections objects
 * that carry an action resource id and an argument Bundle. Static factories create one of three
 * nested action types, or forward to NavigationGraphDirections for the actions shared across the
 * whole graph. Each nested type keeps its arguments in a private map that chained setters fill.
 * getArguments then copies them into a Bundle, putting a default in for any key that was never
 * set. equals, hashCode and toString read the same map through the getters, so two actions match
 * only when their action id and every stored argument agree.
 */
package com.calvitia.template_core.ui.buildings;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;

import java.util.HashMap;

/**
 * Holds only static members; the nested classes are the only types here that hold state.
 */
public class BuildingsFragmentDirections {
  /**
   * Private so the class is used only through its static factories and is never instantiated.
   */
  private BuildingsFragmentDirections() {
  }

  /**
   * Takes no arguments because both of this action's arguments are optional; add them afterwards
   * with setCategoryJson and setPropertyId.
   */
  @NonNull
  public static ActionBuildingsFragmentToExploreFragment actionBuildingsFragmentToExploreFragment(
      ) {
    return new ActionBuildingsFragmentToExploreFragment();
  }

  /**
   * propertyId is the one required argument, so it is passed straight to the constructor rather
   * than left to a setter.
   */
  @NonNull
  public static ActionBuildingsFragmentToCategoryListFragment actionBuildingsFragmentToCategoryListFragment(
      int propertyId) {
    return new ActionBuildingsFragmentToCategoryListFragment(propertyId);
  }

  /**
   * Every argument of the map action is optional and is added through the returned object's
   * setters.
   */
  @NonNull
  public static ActionBuildingsFragmentToMapFragment actionBuildingsFragmentToMapFragment() {
    return new ActionBuildingsFragmentToMapFragment();
  }

  /**
   * This and each static method below forward unchanged to NavigationGraphDirections, so code that
   * holds only this class can still reach the graph-wide actions. Their return types are those of
   * NavigationGraphDirections.
   */
  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    // propertyId is passed through as given; no range check happens at this level.
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String categoryJson, int propertyId) {
    // Both arguments reach the global action in the same order; categoryJson is handed over as a
    // plain string.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poiJson) {
    // poiJson is forwarded as is, with no parsing or null check here.
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  /**
   * Action to the explore screen with two optional arguments, categoryJson and propertyId.
   */
  public static class ActionBuildingsFragmentToExploreFragment implements NavDirections {
    /**
     * Raw map keyed by argument name that holds boxed values. It holds a key only after its setter
     * is called, and nothing removes keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionBuildingsFragmentToExploreFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so changing it does not change this action's stored
      // arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __result.putString("categoryJson", categoryJson);
      } else {
        // An unset categoryJson still yields the key, holding null, so the destination always
        // finds it.
        __result.putString("categoryJson", null);
      }
      if (arguments.containsKey("propertyId")) {
        // The stored value is an Integer boxed by setPropertyId, and the cast unboxes it.
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        // -1 is the fallback when propertyId was never set.
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // A fixed resource id, the same for every instance of this class, so equals and hashCode
      // never tell two instances apart by it.
      return com.calvitia.template_core.R.id.action_buildings_fragment_to_explore_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryJson() {
      // Returns null both when the key is absent and when null was stored explicitly.
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Unboxes whatever setPropertyId stored; the -1 fallback of getArguments is not applied
      // here.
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
      ActionBuildingsFragmentToExploreFragment that = (ActionBuildingsFragmentToExploreFragment) object;
      // Presence is compared before value, so an action given setCategoryJson(null) is not equal
      // to one where the setter was never called, even though both Bundles hold null.
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      // Null-safe string comparison: two nulls match, and one null against a string does not.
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
      // Standard 31-multiplier hash that wraps silently on int overflow. Example: null
      // categoryJson and propertyId 3 give 31*1+0=31, then 31*31+3=964, then 31*964 plus the
      // action id.
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Example output: ActionBuildingsFragmentToExploreFragment(actionId=<id>){categoryJson=null,
      // propertyId=3}.
      return "ActionBuildingsFragmentToExploreFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }

    @NonNull
    public ActionBuildingsFragmentToExploreFragment setCategoryJson(@Nullable String categoryJson) {
      // put overwrites any earlier value, so the last call wins. Passing null still stores the
      // key, which changes the result of equals as described above.
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToExploreFragment setPropertyId(int propertyId) {
      // Autoboxes the int; returning this lets calls be chained, as in
      // setCategoryJson(json).setPropertyId(7).
      this.arguments.put("propertyId", propertyId);
      return this;
    }
  }

  /**
   * Action to the category list screen; propertyId is its only argument, and it is required.
   */
  public static class ActionBuildingsFragmentToCategoryListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The constructor is private so instances come only from
     * actionBuildingsFragmentToCategoryListFragment, which always supplies propertyId.
     */
    private ActionBuildingsFragmentToCategoryListFragment(int propertyId) {
      // Storing the key here keeps propertyId present for the object's whole life.
      this.arguments.put("propertyId", propertyId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // This check always passes because the constructor stores the key and nothing removes it,
      // which is why there is no default branch.
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id that identifies this action in the navigation graph.
      return com.calvitia.template_core.R.id.action_buildings_fragment_to_category_list_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Always finds a value, since the constructor stored one.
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
      ActionBuildingsFragmentToCategoryListFragment that = (ActionBuildingsFragmentToCategoryListFragment) object;
      // Both sides always hold the key, so this comparison never returns false, but it is kept in
      // step with the other action types.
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
      // Example: propertyId 5 gives 31*1+5=36, then the result is 31*36=1116 plus the action id.
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Example output:
      // ActionBuildingsFragmentToCategoryListFragment(actionId=<id>){propertyId=5}.
      return "ActionBuildingsFragmentToCategoryListFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + "}";
    }

    @NonNull
    public ActionBuildingsFragmentToCategoryListFragment setPropertyId(int propertyId) {
      // Replaces the value given to the constructor; the last call wins.
      this.arguments.put("propertyId", propertyId);
      return this;
    }
  }

  /**
   * Action to the map screen with ten optional arguments: three flags, six int ids and one JSON
   * string.
   */
  public static class ActionBuildingsFragmentToMapFragment implements NavDirections {
    /**
     * Starts empty because the constructor stores nothing; only setter calls add keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionBuildingsFragmentToMapFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Defaults for unset keys are false for the flags, -1 for every int and null for
      // arbitraryLocationJson. Example: setFloorId(4) alone yields floorId 4, the other five ints
      // -1, all flags false and a null location string.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isTag")) {
        // Unboxes the Boolean stored by setIsTag.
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
        // The key is always written, holding null when unset, so the receiver can read it without
        // checking presence first.
        __result.putString("arbitraryLocationJson", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // A fixed id shared by all instances of this action.
      return com.calvitia.template_core.R.id.action_buildings_fragment_to_map_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      // Each getter reads the map directly and unboxes the value, so the defaults from
      // getArguments never show up through the getters.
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
      // Returns null for both an absent key and an explicit null.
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
      ActionBuildingsFragmentToMapFragment that = (ActionBuildingsFragmentToMapFragment) object;
      // Checks each argument's presence and then its value, in the same order as getArguments, and
      // compares the action id last.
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
      // Null-safe comparison of the optional location string.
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
      int result = 1;
      // Booleans add 1 for true and 0 for false. Example: isTag true gives 31*1+1=32 before tagId
      // is folded in.
      result = 31 * result + (getIsTag() ? 1 : 0);
      result = 31 * result + getTagId();
      result = 31 * result + (getIsAddItinerary() ? 1 : 0);
      result = 31 * result + (getIsEmergency() ? 1 : 0);
      result = 31 * result + getMapDataTypeInt();
      result = 31 * result + getPropertyId();
      result = 31 * result + getBuildingId();
      result = 31 * result + getFloorId();
      result = 31 * result + getEntityId();
      // A null location string adds 0, the same as in the explore action's hash.
      result = 31 * result + (getArbitraryLocationJson() != null ? getArbitraryLocationJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists every argument in declaration order after the action id, calling each getter in
      // turn.
      return "ActionBuildingsFragmentToMapFragment(actionId=" + getActionId() + "){"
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

    @NonNull
    public ActionBuildingsFragmentToMapFragment setIsTag(boolean isTag) {
      // Setters return this so calls chain, as in setBuildingId(2).setFloorId(7); repeating a
      // setter overwrites the earlier value.
      this.arguments.put("isTag", isTag);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setTagId(int tagId) {
      this.arguments.put("tagId", tagId);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setIsAddItinerary(boolean isAddItinerary) {
      this.arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setIsEmergency(boolean isEmergency) {
      this.arguments.put("isEmergency", isEmergency);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      // The int is stored as given with no range check; -1 is only what getArguments uses when the
      // key is unset.
      this.arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setBuildingId(int buildingId) {
      this.arguments.put("buildingId", buildingId);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setFloorId(int floorId) {
      this.arguments.put("floorId", floorId);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setEntityId(int entityId) {
      this.arguments.put("entityId", entityId);
      return this;
    }

    @NonNull
    public ActionBuildingsFragmentToMapFragment setArbitraryLocationJson(@Nullable String arbitraryLocationJson) {
      // Storing null still marks the key as present, so equals treats this action differently from
      // one where the setter was never called.
      this.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }
  }
}
