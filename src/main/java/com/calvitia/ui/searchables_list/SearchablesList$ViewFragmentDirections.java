/*
 * Exposes the app navigation graph's global actions as static methods for the searchables list
 * view fragment. Each method passes its arguments unchanged to the method of the same name on
 * NavigationGraphDirections and returns that result, so argument checks and destinations are
 * decided there. The private constructor keeps the class from being instantiated.
 */
package com.calvitia.ui.searchables_list;

import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;

public class SearchablesList$ViewFragmentDirections {
  /**
   * The class has only static members, so no instance is ever needed.
   */
  private SearchablesList$ViewFragmentDirections() {
  }

  /**
   * poiSpecGroup and storesPropertyId are passed on in the same order they are received.
   */
  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String poiSpecGroup, int storesPropertyId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(poiSpecGroup, storesPropertyId);
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  /**
   * Returns plain NavDirections rather than a nested action type, as the profile, login and
   * welcome graph actions do too. Callers of these four methods see only the NavDirections
   * interface.
   */
  @SuppressWarnings("unchecked")
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  /**
   * Takes a single string argument, poiSpecGroup, and passes it through unchanged.
   */
  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poiSpecGroup) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiSpecGroup);
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @SuppressWarnings("unchecked")
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }
}
