/*
 * Supplies the navigation directions available from the favorite-stores screen as static
 * factories. Two actions are local: one leads to the outside home screen and can carry an optional
 * propertyIds string, and one leads to the inside home screen and carries no arguments. Every
 * other factory forwards its parameters unchanged to the matching global action in
 * NavigationGraphDirections, so those actions' arguments and ids are defined there. Each returned
 * object implements NavDirections, exposing an action id and an argument Bundle.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class FavoriteStoresFragmentDirections {
  /**
   * The private constructor leaves the class as a holder of static factories that is never
   * instantiated.
   */
  private FavoriteStoresFragmentDirections() {
  }

  @NonNull
  public static ActionFavoriteStoresFragmentToOutsideHomeFragment actionFavoriteStoresFragmentToOutsideHomeFragment(
      ) {
    // The result starts with no propertyIds set; call setPropertyIds on it to add one.
    return new ActionFavoriteStoresFragmentToOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionFavoriteStoresFragmentToInsideHomeFragment() {
    // ActionOnlyNavDirections carries just the action id and an empty argument bundle.
    return new ActionOnlyNavDirections(R.id.action_favorite_stores_fragment_to_inside_home_fragment);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    // propertyId is passed through as given; the global action decides how it is stored.
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    // categoryJson is declared non-null, while poiJson in actionGlobalStorePropertyListFragment
    // may be null.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
    return NavigationGraphDirections.actionGlobalExploreFragment();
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
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @Nullable String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  /**
   * Directions for the local move to the outside home screen. The optional propertyIds stays in a
   * HashMap until getArguments builds the Bundle.
   */
  public static class ActionFavoriteStoresFragmentToOutsideHomeFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances are obtained only through
     * actionFavoriteStoresFragmentToOutsideHomeFragment.
     */
    private ActionFavoriteStoresFragmentToOutsideHomeFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFavoriteStoresFragmentToOutsideHomeFragment setPropertyIds(
        @Nullable String propertyIds) {
      // Stores the value, null included, and returns this so the call can be chained onto the
      // factory.
      this.arguments.put("propertyIds", propertyIds);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("propertyIds")) {
        String propertyIds = (String) arguments.get("propertyIds");
        __result.putString("propertyIds", propertyIds);
      } else {
        // The key is written even when it was never set, holding null, so the destination always
        // finds propertyIds in its bundle.
        __result.putString("propertyIds", null);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // This fixed id of the local action also takes part in equals and hashCode.
      return R.id.action_favorite_stores_fragment_to_outside_home_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPropertyIds() {
      return (String) arguments.get("propertyIds");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFavoriteStoresFragmentToOutsideHomeFragment that = (ActionFavoriteStoresFragmentToOutsideHomeFragment) object;
      // Because presence is compared before the value, an instance whose propertyIds was
      // explicitly set to null differs from one where it was never set.
      if (arguments.containsKey("propertyIds") != that.arguments.containsKey("propertyIds")) {
        return false;
      }
      // A null-safe string comparison: two nulls count as equal, but a null and a non-null value
      // do not.
      if (getPropertyIds() != null ? !getPropertyIds().equals(that.getPropertyIds()) : that.getPropertyIds() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPropertyIds() != null ? getPropertyIds().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionFavoriteStoresFragmentToOutsideHomeFragment(actionId=" + getActionId() + "){"
          + "propertyIds=" + getPropertyIds()
          + "}";
    }
  }
}
