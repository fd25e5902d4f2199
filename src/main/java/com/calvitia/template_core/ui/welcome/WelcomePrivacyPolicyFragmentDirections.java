/*
 * Static factory for the navigation actions available from the privacy policy screen. Every global
 * action forwards to WelcomeGraphDirections, passing its arguments through unchanged, so both
 * classes return the same action objects. Only the last method builds its own action, a bare
 * ActionOnlyNavDirections for the route back to the welcome screen. The private constructor means
 * the class is only used through its static methods.
 */
package com.calvitia.template_core.ui.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.WelcomeGraphDirections;

public class WelcomePrivacyPolicyFragmentDirections {
  /**
   * No instances are needed, since every member is static.
   */
  private WelcomePrivacyPolicyFragmentDirections() {
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    // categoryJson and propertyId are passed on in the same order; nothing here checks or parses
    // the JSON text.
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
    // Declared as plain NavDirections rather than a typed action class, so the result offers no
    // argument setters.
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
    // propertyId is the only argument this action takes.
    return WelcomeGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    // poiJson is passed through as a string; nothing here checks that it is valid JSON.
    return WelcomeGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    // Returns the action that targets the welcome graph itself.
    return WelcomeGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavDirections actionWelcomePrivacyPolicyFragmentToWelcomeCalvitiaFragment() {
    // The action carries only its id and no arguments; the id must match an action declared for
    // this screen in the navigation graph, or navigating with it fails at run time.
    return new ActionOnlyNavDirections(R.id.action_welcome_privacy_policy_fragment_to_welcome_calvitia_fragment);
  }
}
