/*
 * Builds NavDirections objects for navigating from the splash destination. Two methods wrap the
 * splash screen's own action ids in ActionOnlyNavDirections, which carries no arguments. The
 * others delegate to NavigationGraphDirections for the graph's global actions and pass any
 * arguments through unchanged.
 */
package com.calvitia.template_core.ui.splash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

public class SplashScreenFragmentDirections {
  /**
   * The private constructor allows only the static factory methods to be used.
   */
  private SplashScreenFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplashScreenFragmentToLoginFragment() {
    // Goes to the login screen using this destination's own action id and no arguments.
    return new ActionOnlyNavDirections(R.id.action_splash_screen_fragment_to_login_fragment);
  }

  @NonNull
  public static NavDirections actionSplashScreenFragmentToInsideHomeFragment() {
    // Same as the login action, but targets the inside-home screen.
    return new ActionOnlyNavDirections(R.id.action_splash_screen_fragment_to_inside_home_fragment);
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    // Global actions can be reached from any destination, so these methods just hand back the
    // graph-level directions.
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    // The property id is passed to the search destination as it is.
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String categoryJson, int propertyId) {
    // Both the category JSON string and the property id are passed through without being checked
    // or parsed.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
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
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poiJson) {
    // The POI JSON string is passed through unchanged to the store property list destination.
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }
}
