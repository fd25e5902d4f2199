/*
 * Lists the navigation actions available from the forgot-password screen. Only one route is local:
 * the route back to login, which is identified by a resource id and carries no arguments. Every
 * other factory forwards unchanged to NavigationGraphDirections, so screen code can use this
 * single class for all exits. The class holds no state and cannot be instantiated.
 */
package com.calvitia.template_core.ui.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

public class ForgotPasswordFragmentDirections {
    /**
     * The private constructor keeps this a holder of static factories only.
     */
    private ForgotPasswordFragmentDirections() {
    }

    /**
     * ActionOnlyNavDirections sends only the action id with an empty Bundle, which is all the
     * login route needs.
     */
    public static NavDirections actionForgotPasswordFragmentToLoginFragment() {
        return new ActionOnlyNavDirections(R.id.action_forgot_password_fragment_to_login_fragment);
    }

    /**
     * This and the following global factories return whatever NavigationGraphDirections builds,
     * with no changes here.
     */
    public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
        return NavigationGraphDirections.actionGlobalBuildingsFragment();
    }

    public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
        return NavigationGraphDirections.actionGlobalPropertyListFragment();
    }

    public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
        return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
    }

    public static NavDirections actionGlobalInsideHomeFragment() {
        return NavigationGraphDirections.actionGlobalInsideHomeFragment();
    }

    public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
        return NavigationGraphDirections.actionGlobalExploreFragment();
    }

    public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
        return NavigationGraphDirections.actionGlobalFeedFragment();
    }

    /**
     * poiJson is forwarded as given, and it is neither checked nor parsed at this point.
     */
    public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
            String poiJson) {
        return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
    }

    /**
     * The property id is passed straight through to the search action.
     */
    public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
            int propertyId) {
        return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
    }

    public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
        return NavigationGraphDirections.actionGlobalMapFragment();
    }

    public static NavDirections actionGlobalProfileFragment() {
        return NavigationGraphDirections.actionGlobalProfileFragment();
    }

    public static NavDirections actionGlobalLoginFragment() {
        return NavigationGraphDirections.actionGlobalLoginFragment();
    }

    /**
     * The category JSON and the property id are forwarded in the same order they are received.
     */
    public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
            String categoryJson, int propertyId) {
        return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
    }

    /**
     * Targets the welcome graph rather than a single screen, and like the other global actions it
     * is delegated unchanged.
     */
    public static NavDirections actionGlobalWelcomeGraph() {
        return NavigationGraphDirections.actionGlobalWelcomeGraph();
    }
}
