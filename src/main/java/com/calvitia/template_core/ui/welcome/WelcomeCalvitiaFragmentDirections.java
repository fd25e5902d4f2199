/*
 * Static factories for the navigation actions available from the first welcome screen. Global
 * actions are passed through to WelcomeGraphDirections and keep their typed results and arguments.
 * The three local actions return ActionOnlyNavDirections, which carry an action id and no
 * arguments. The results are NavDirections objects for use with a NavController.
 */
package com.calvitia.template_core.ui.welcome;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.WelcomeGraphDirections;

public class WelcomeCalvitiaFragmentDirections {
  /**
   * Private, so the class only holds the static factories.
   */
  private WelcomeCalvitiaFragmentDirections() {
  }

  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalBuildingsFragment();
  }

  /**
   * categoryJson and divId are forwarded unchanged into the typed global action.
   */
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String categoryJson, int divId) {
    return WelcomeGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, divId);
  }

  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalExploreFragment();
  }

  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalFeedFragment();
  }

  public static NavDirections actionGlobalInsideHomeFragment() {
    return WelcomeGraphDirections.actionGlobalInsideHomeFragment();
  }

  public static NavDirections actionGlobalLoginFragment() {
    return WelcomeGraphDirections.actionGlobalLoginFragment();
  }

  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalMapFragment();
  }

  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalOutsideHomeFragment();
  }

  public static NavDirections actionGlobalProfileFragment() {
    return WelcomeGraphDirections.actionGlobalProfileFragment();
  }

  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalPropertyListFragment();
  }

  /**
   * divId is the one argument the search action takes.
   */
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int divId) {
    return WelcomeGraphDirections.actionGlobalSearchFragment(divId);
  }

  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poiJson) {
    return WelcomeGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  public static NavDirections actionGlobalWelcomeGraph() {
    return WelcomeGraphDirections.actionGlobalWelcomeGraph();
  }

  /**
   * Navigate From Welcome Calvitia to Welcome Intro Fragment
   */
  public static NavDirections actionWelcomeCalvitiaFragmentToWelcomeIntroFragment() {
    // Matches the navigateToWelcomeIntroFragment callback of WelcomeCalvitiaFragmentListener.
    return new ActionOnlyNavDirections(R.id.action_welcome_calvitia_fragment_to_welcome_intro_fragment);
  }

  /**
   * Navigate From Welcome Calvitia to Privacy Policy Fragment
   */
  public static NavDirections actionWelcomeCalvitiaFragmentToWelcomePrivacyPolicyFragment() {
    // Like the intro action, this and the terms action take no arguments, so getArguments on the
    // result gives an empty Bundle.
    return new ActionOnlyNavDirections(R.id.action_welcome_calvitia_fragment_to_welcome_privacy_policy_fragment);
  }

  /**
   * Navigate From Welcome Calvitia to Term Fragment
   */
  public static NavDirections actionWelcomeCalvitiaFragmentToWelcomeTermsFragment() {
    // Matches the navigateToWelcomeTermsFragment callback of WelcomeCalvitiaFragmentListener, as
    // the privacy action matches navigateToWelcomePrivacyPolicyFragment.
    return new ActionOnlyNavDirections(R.id.action_welcome_calvitia_fragment_to_welcome_terms_fragment);
  }
}
