/*
 * Collects the navigation actions that can start from the explore screen as static factories that
 * return NavDirections objects. The one local action, to the category list, carries a property id
 * in a nested class that supplies its action id and argument Bundle. Every other factory forwards
 * its parameters unchanged to the matching global action in NavigationGraphDirections. The
 * returned objects expose the action id and the argument Bundle that a NavController navigates
 * with.
 */
package com.calvitia.template_core.ui.explore;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class ExploreFragmentDirections {
  /**
   * No instances are made; the class only groups the static factories.
   */
  private ExploreFragmentDirections() {
  }

  @NonNull
  public static ActionExploreFragmentToCategoryListFragment actionExploreFragmentToCategoryListFragment(
      int propertyId) {
    // The property id is required when the action is created; it can still be replaced afterwards
    // through setPropertyId on the returned object.
    return new ActionExploreFragmentToCategoryListFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @Nullable String categoryJson, int propertyId) {
    // categoryJson may be null; both values are handed to the global action as they are.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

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
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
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
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @Nullable String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  public static class ActionExploreFragmentToCategoryListFragment implements NavDirections {
    /**
     * Always holds "propertyId", because the only constructor puts it and setPropertyId only
     * replaces it.
     */
    private final HashMap arguments = new HashMap();

    private ActionExploreFragmentToCategoryListFragment(int propertyId) {
      this.arguments.put("propertyId", propertyId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionExploreFragmentToCategoryListFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Resource id of this action in the navigation graph, the same for every instance.
      return R.id.action_explore_fragment_to_category_list_fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores the key, so the Bundle always receives the property id under
      // the name "propertyId".
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      }
      return __result;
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
      ActionExploreFragmentToCategoryListFragment that = (ActionExploreFragmentToCategoryListFragment) object;
      // Key presence is compared before the value, matching the pattern used for optional
      // arguments.
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      // The action id is compared as well, although all instances of this class return the same
      // one.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: propertyId 3 gives 31 * 1 + 3 = 34, and the next line makes it 31 * 34 + actionId
      // = 1054 + actionId.
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionExploreFragmentToCategoryListFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + "}";
    }
  }
}
