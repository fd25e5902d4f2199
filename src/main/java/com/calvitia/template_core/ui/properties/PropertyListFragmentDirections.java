/*
 * Exposes the navigation actions reachable from the property list as static factories. The one
 * action specific to this screen wraps a destination id in an ActionOnlyNavDirections with no
 * arguments. Every other method forwards to the matching global action in
 * NavigationGraphDirections and passes any arguments straight through.
 */
package com.calvitia.template_core.ui.properties;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

public class PropertyListFragmentDirections {
  /**
   * The private constructor means the class only serves its static factories.
   */
  private PropertyListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPropertyListFragmentToInsideHomeFragment() {
    // Carries only the action id, so the target screen receives no arguments from this action.
    return new ActionOnlyNavDirections(R.id.action_property_list_fragment_to_inside_home_fragment);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
    // Return types stay as the global classes, so callers get the same object
    // NavigationGraphDirections builds.
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String category, int propertyId) {
    // Both category and propertyId go to the global action unchanged.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(category,propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poi) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poi);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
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
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(int propertyId) {
    // The propertyId is forwarded untouched to the global search action.
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
    // Leads back to this same screen through the global action, which takes no arguments here.
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }
}
