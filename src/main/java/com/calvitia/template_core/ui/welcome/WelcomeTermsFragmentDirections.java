/*
 * Static factory for the navigation actions available from the terms screen. All global actions
 * delegate to WelcomeGraphDirections with the same parameters and return its result as is. Only
 * the last method creates a new ActionOnlyNavDirections, with no arguments, for the move back to
 * the welcome screen. Because the constructor is private, the class is only reached through these
 * static methods.
 */
package com.calvitia.template_core.ui.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.WelcomeGraphDirections;

public class WelcomeTermsFragmentDirections {
  /**
   * Private so the class cannot be instantiated.
   */
  private WelcomeTermsFragmentDirections() {
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    // Both arguments go straight through; the JSON string is neither parsed nor checked here.
    return WelcomeGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return WelcomeGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    // Returned as plain NavDirections, so the caller has no typed setters for arguments.
    return WelcomeGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return WelcomeGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return WelcomeGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return WelcomeGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    // The property id is the single argument forwarded to the global search action.
    return WelcomeGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    // poiJson is forwarded unchanged as the action's only argument.
    return WelcomeGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    // Gives the action that opens the welcome graph from this screen.
    return WelcomeGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavDirections actionWelcomeTermsFragmentToWelcomeCalvitiaFragment() {
    // Builds an action with only an id and no argument bundle; if the id is not declared for this
    // screen in the navigation graph, navigation fails at run time.
    return new ActionOnlyNavDirections(R.id.action_welcome_terms_fragment_to_welcome_calvitia_fragment);
  }
}
