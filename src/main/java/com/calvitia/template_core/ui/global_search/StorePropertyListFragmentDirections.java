/*
 * Offers static factories for the navigation actions available from the store property list
 * screen. The global actions forward straight to NavigationGraphDirections and return its objects
 * unchanged, while the one local action, toward the map screen, is built by the nested class. That
 * class collects optional arguments through chained setters into a map, and getArguments turns the
 * map into a Bundle in which all ten keys are present, unset ones taking false, -1 or null. The
 * getters, equals, hashCode and toString apply the same defaults, so an action reports the same
 * values whether a setter ran with a default or never ran.
 */
package com.calvitia.template_core.ui.global_search;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class StorePropertyListFragmentDirections {
  /**
   * Private so that the class serves only as a holder of static factory methods.
   */
  private StorePropertyListFragmentDirections() {
  }

  /**
   * Delegates to the graph-wide factory, so both the returned action and the destination it leads
   * to come from NavigationGraphDirections rather than from this class.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  /**
   * Passes categoryJson, which may be null, and propertyId straight through with no checks or
   * defaults applied here.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @Nullable String categoryJson, int propertyId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  /**
   * Declared with the plain NavDirections return type, so callers get no argument setters on the
   * result.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  /**
   * propertyId is a required parameter here, so no -1 default is involved at this call.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  /**
   * Returns an action with no arguments set; every getter then reports its default until a setter
   * is called.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static ActionStorePropertyListFragmentToMapFragment actionStorePropertyListFragmentToMapFragment(
      ) {
    return new ActionStorePropertyListFragmentToMapFragment();
  }

  /**
   * Argument values live in a map so that an unset key can be told apart from one explicitly set
   * to its default; each setter returns this so calls can be chained before navigating.
   */
  public static class ActionStorePropertyListFragmentToMapFragment implements NavDirections {
    /**
     * Holds only the arguments whose setters were called, as boxed Boolean, Integer or String
     * values.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionStorePropertyListFragmentToMapFragment() {
    }

    /**
     * Each setter replaces any earlier value for its key, so calling the same setter twice keeps
     * only the last value.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setIsTag(boolean isTag) {
      this.arguments.put("isTag", isTag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setTagId(int tagId) {
      this.arguments.put("tagId", tagId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setIsAddItinerary(boolean isAddItinerary) {
      this.arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setIsEmergency(boolean isEmergency) {
      this.arguments.put("isEmergency", isEmergency);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      this.arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    /**
     * propertyId is optional for this action and reads as -1 when its setter was never called.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setBuildingId(int buildingId) {
      this.arguments.put("buildingId", buildingId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setFloorId(int floorId) {
      this.arguments.put("floorId", floorId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setEntityId(int entityId) {
      this.arguments.put("entityId", entityId);
      return this;
    }

    /**
     * Accepts null and stores it as a present key, which equals treats as different from never
     * calling this setter.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionStorePropertyListFragmentToMapFragment setArbitraryLocationJson(
        @Nullable String arbitraryLocationJson) {
      this.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    /**
     * Fixed resource id of this action in the navigation graph, identical for every instance of
     * this class.
     */
    @Override
    @SuppressWarnings("unchecked")
    @IdRes
    public int getActionId() {
      return R.id.action_store_property_list_fragment_to_map_fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so changing the action afterwards does not alter a
      // Bundle already returned; for example, after only setPropertyId(7) the Bundle holds
      // propertyId 7, buildingId -1 and isTag false.
      Bundle __result = new Bundle();
      // Boolean flags default to false when unset, matching what getIsTag and the other flag
      // getters report.
      if (arguments.containsKey("isTag")) {
        boolean isTag = (boolean) arguments.get("isTag");
        __result.putBoolean("isTag", isTag);
      } else {
        __result.putBoolean("isTag", false);
      }
      // Integer arguments default to -1 when unset, the same value their getters return.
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
        // putString with a null value still creates the key, so arbitraryLocationJson is always
        // present in the Bundle, mapped to null when unset.
        __result.putString("arbitraryLocationJson", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      // Checks for the key before casting, so an unset flag yields false without unboxing a
      // missing value.
      return arguments.containsKey("isTag") ? (boolean) arguments.get("isTag") : false;
    }

    @SuppressWarnings("unchecked")
    public int getTagId() {
      return arguments.containsKey("tagId") ? (int) arguments.get("tagId") : -1;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAddItinerary() {
      return arguments.containsKey("isAddItinerary") ? (boolean) arguments.get("isAddItinerary") : false;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEmergency() {
      return arguments.containsKey("isEmergency") ? (boolean) arguments.get("isEmergency") : false;
    }

    @SuppressWarnings("unchecked")
    public int getMapDataTypeInt() {
      return arguments.containsKey("mapDataTypeInt") ? (int) arguments.get("mapDataTypeInt") : -1;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return arguments.containsKey("propertyId") ? (int) arguments.get("propertyId") : -1;
    }

    @SuppressWarnings("unchecked")
    public int getBuildingId() {
      return arguments.containsKey("buildingId") ? (int) arguments.get("buildingId") : -1;
    }

    @SuppressWarnings("unchecked")
    public int getFloorId() {
      return arguments.containsKey("floorId") ? (int) arguments.get("floorId") : -1;
    }

    @SuppressWarnings("unchecked")
    public int getEntityId() {
      return arguments.containsKey("entityId") ? (int) arguments.get("entityId") : -1;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getArbitraryLocationJson() {
      // HashMap.get yields null for an absent key, which matches the null default written by
      // getArguments.
      return (String) arguments.get("arbitraryLocationJson");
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
      ActionStorePropertyListFragmentToMapFragment that = (ActionStorePropertyListFragmentToMapFragment) object;
      // For each argument, presence is compared before the value; an action after setTagId(-1)
      // therefore differs from one with no tagId, although both getTagId calls return -1.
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
      // Handles a null on either side, so two actions that both hold null or both lack the key
      // pass this check.
      if (getArbitraryLocationJson() != null ? !getArbitraryLocationJson().equals(that.getArbitraryLocationJson()) : that.getArbitraryLocationJson() != null) {
        return false;
      }
      // getActionId is the same constant for any two objects of the same runtime class, so this
      // check passes whenever the class check above did.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      // Hashes getter values only, with booleans as 1 or 0, so key presence does not change the
      // hash; with isTag true and all else unset, the first steps give 31 * 1 + 1 = 32, then 32 *
      // 31 + (-1) = 991 after tagId.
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
    @SuppressWarnings("unchecked")
    public String toString() {
      // Prints getter values, so unset arguments appear with their defaults and look the same as
      // arguments set to those defaults.
      return "ActionStorePropertyListFragmentToMapFragment(actionId=" + getActionId() + "){"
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
