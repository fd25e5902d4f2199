/*
 * Static factory methods, one per global navigation action, that each return the result of the
 * same-named method on NavigationGraphDirections, so code in the entity-detail screen can build
 * any global action through its own directions class. Methods that take arguments hand them
 * through unchanged, and the rest take none. The class keeps no state, and the objects it returns
 * are handed to a navigation controller by the caller.
 */
package com.calvitia.ui.map.selected_entity;

import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;

public class EntityDetailFragmentDirections {
    /**
     * Private so the class is used only through its static methods.
     */
    private EntityDetailFragmentDirections() {
    }

    public static NavDirections actionGlobalInsideHomeFragment() {
        return NavigationGraphDirections.actionGlobalInsideHomeFragment();
    }

    /**
     * Returns the graph's typed action class, as most methods here do, while the login, profile,
     * inside-home and welcome-graph methods return plain NavDirections.
     */
    public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
        return NavigationGraphDirections.actionGlobalMapFragment();
    }

    public static NavDirections actionGlobalProfileFragment() {
        return NavigationGraphDirections.actionGlobalProfileFragment();
    }

    public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
        return NavigationGraphDirections.actionGlobalBuildingsFragment();
    }

    /**
     * Both arguments go to the graph action unchanged and in the same order; nothing is checked or
     * parsed here.
     */
    public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
            String categoryJson, int propertyId) {
        return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
    }

    public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
        return NavigationGraphDirections.actionGlobalExploreFragment();
    }

    public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
        return NavigationGraphDirections.actionGlobalFeedFragment();
    }

    public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
        return NavigationGraphDirections.actionGlobalPropertyListFragment();
    }

    /**
     * The property id is forwarded as is to the shared search action.
     */
    public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(int propertyId) {
        return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
    }

    public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
        return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
    }

    public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
            String poiJson) {
        return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
    }

    public static NavDirections actionGlobalLoginFragment() {
        return NavigationGraphDirections.actionGlobalLoginFragment();
    }

    public static NavDirections actionGlobalWelcomeGraph() {
        return NavigationGraphDirections.actionGlobalWelcomeGraph();
    }
}
