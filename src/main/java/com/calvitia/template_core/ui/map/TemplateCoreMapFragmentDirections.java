/*
 * Gathers every navigation action reachable from the map screen as static factories that return
 * NavDirections. The one action with arguments, to the search dialog, has its own class; it keeps
 * them in a name-keyed map and writes them into a Bundle when the navigation library asks. The
 * argument-free local action is wrapped in ActionOnlyNavDirections. The global actions delegate to
 * NavigationGraphDirections, so callers can reach them through this class as well.
 */
package com.calvitia.template_core.ui.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class TemplateCoreMapFragmentDirections {
  /**
   * Private, because the class only groups static factories.
   */
  private TemplateCoreMapFragmentDirections() {
  }

  @NonNull
  public static ActionMapFragmentToSearchDialogFragment actionMapFragmentToSearchDialogFragment(
      int propertyId) {
    // propertyId is required and goes straight into the constructor. The two optional arguments
    // are added afterwards through the chained setters on the returned object.
    return new ActionMapFragmentToSearchDialogFragment(propertyId);
  }

  @NonNull
  public static NavDirections actionMapFragmentToEntityDetailFragment() {
    // Carries only the action id, so its arguments bundle is empty.
    return new ActionOnlyNavDirections(R.id.action_map_fragment_to_entity_detail_fragment);
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    // Global actions are forwarded unchanged: the returned object and its action id both come from
    // NavigationGraphDirections.
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    // Both values pass through unchanged to the global action. categoryJson is declared non-null.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment(
      ) {
    return NavigationGraphDirections.actionGlobalProfileFragment();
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
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  /**
   * Pairs the search-dialog action id with its arguments, held in a raw map keyed by argument
   * name. The constructor is private, so instances come only from
   * actionMapFragmentToSearchDialogFragment.
   */
  public static class ActionMapFragmentToSearchDialogFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMapFragmentToSearchDialogFragment(int propertyId) {
      // Storing propertyId here makes it always present, which is why getArguments writes it
      // without a fallback.
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    public ActionMapFragmentToSearchDialogFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionMapFragmentToSearchDialogFragment setShowMyLocation(boolean showMyLocation) {
      this.arguments.put("showMyLocation", showMyLocation);
      return this;
    }

    @NonNull
    public ActionMapFragmentToSearchDialogFragment setIsSelectADestination(int isSelectADestination) {
      // Stored as an int. getArguments falls back to -1 when it was never set.
      this.arguments.put("isSelectADestination", isSelectADestination);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // propertyId is copied only if present, which the constructor guarantees. showMyLocation and
      // isSelectADestination are always written, defaulting to false and -1. Example:
      // actionMapFragmentToSearchDialogFragment(3) with no setters yields propertyId 3,
      // showMyLocation false and isSelectADestination -1.
      Bundle __result = new Bundle();
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      if (arguments.containsKey("showMyLocation")) {
        boolean showMyLocation = (boolean) arguments.get("showMyLocation");
        __result.putBoolean("showMyLocation", showMyLocation);
      } else {
        __result.putBoolean("showMyLocation", false);
      }
      if (arguments.containsKey("isSelectADestination")) {
        int isSelectADestination = (int) arguments.get("isSelectADestination");
        __result.putInt("isSelectADestination", isSelectADestination);
      } else {
        __result.putInt("isSelectADestination", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed for this class. equals and hashCode include it, so it is part of their contract even
      // though it cannot differ between two instances of the class.
      return R.id.action_map_fragment_to_search_dialog_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowMyLocation() {
      // No default is applied here, unlike in getArguments. If setShowMyLocation was never called,
      // the map has no entry and unboxing the null throws NullPointerException.
      return (boolean) arguments.get("showMyLocation");
    }

    @SuppressWarnings("unchecked")
    public int getIsSelectADestination() {
      // Same rule: this reads the raw entry, so it needs setIsSelectADestination to have been
      // called first.
      return (int) arguments.get("isSelectADestination");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMapFragmentToSearchDialogFragment that = (ActionMapFragmentToSearchDialogFragment) object;
      // Compares presence and then value for each argument in turn, and finally the action id.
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
      if (arguments.containsKey("isSelectADestination") != that.arguments.containsKey("isSelectADestination")) {
        return false;
      }
      if (getIsSelectADestination() != that.getIsSelectADestination()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the values with multiplier 31, counting the boolean as 1 or 0. Example: propertyId
      // 3, showMyLocation false and isSelectADestination -1 give 31+3=34, then 31*34+0=1054, then
      // 31*1054-1=32673; the last step is 31*32673 plus the action id.
      int result = 1;
      result = 31 * result + getPropertyId();
      result = 31 * result + (getShowMyLocation() ? 1 : 0);
      result = 31 * result + getIsSelectADestination();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads through the getters, so both optional arguments must have been set for it to
      // succeed.
      return "ActionMapFragmentToSearchDialogFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + ", showMyLocation=" + getShowMyLocation()
          + ", isSelectADestination=" + getIsSelectADestination()
          + "}";
    }
  }
}
