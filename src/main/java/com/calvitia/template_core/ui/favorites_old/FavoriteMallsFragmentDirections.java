/*
 * Static factories for every navigation action available from the favorite-malls screen. Most
 * factories delegate unchanged to the graph-wide global actions in NavigationGraphDirections and
 * pass their arguments straight through. The one local action leads to the favorite-stores screen.
 * It keeps its fromCreateAccount argument in a map, turns it into a Bundle for the NavController,
 * and identifies itself by its action id.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class FavoriteMallsFragmentDirections {
  /**
   * Private, so the class serves only as a holder for its static factories.
   */
  private FavoriteMallsFragmentDirections() {
  }

  /**
   * Returns an action with no argument set. getArguments still sends false, but
   * getFromCreateAccount needs setFromCreateAccount to have been called.
   */
  @NonNull
  public static ActionFavoriteMallsFragmentToFavoriteStoresFragment actionFavoriteMallsFragmentToFavoriteStoresFragment(
      ) {
    return new ActionFavoriteMallsFragmentToFavoriteStoresFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    // Global actions are re-exposed here so code for this screen can reach them through this one
    // class.
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poi) {
    // The poi string is passed through unchanged to the global action.
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poi);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String category, int propertyId) {
    // Both category and propertyId are forwarded in this order.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(category, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int askPropertyId) {
    // The askPropertyId value is forwarded unchanged.
    return NavigationGraphDirections.actionGlobalSearchFragment(askPropertyId);
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    // Actions without arguments are returned as plain NavDirections, the type
    // NavigationGraphDirections gives them.
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  /**
   * Passed to NavController.navigate, which reads the destination from getActionId and the
   * arguments from getArguments.
   */
  public static class ActionFavoriteMallsFragmentToFavoriteStoresFragment implements NavDirections {
    /**
     * Holds the key only after setFromCreateAccount has been called.
     */
    private final HashMap arguments = new HashMap();

    private ActionFavoriteMallsFragmentToFavoriteStoresFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFavoriteMallsFragmentToFavoriteStoresFragment setFromCreateAccount(
        boolean fromCreateAccount) {
      this.arguments.put("fromCreateAccount", fromCreateAccount);
      // Returns this, so the call chains straight from the factory, as FavoriteMallsFragment does.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public boolean getFromCreateAccount() {
      // The cast unboxes the map value, so the setter must have run first.
      return (boolean) arguments.get("fromCreateAccount");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromCreateAccount")) {
        boolean fromCreateAccount = (boolean) arguments.get("fromCreateAccount");
        __result.putBoolean("fromCreateAccount", fromCreateAccount);
      } else {
        // An unset flag is sent as false. The destination's fromBundle therefore reads false
        // either way.
        __result.putBoolean("fromCreateAccount", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Identifies the action declared in the navigation graph resources; equals and hashCode
      // include it.
      return R.id.action_favorite_malls_fragment_to_favorite_stores_fragment;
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
      ActionFavoriteMallsFragmentToFavoriteStoresFragment that = (ActionFavoriteMallsFragmentToFavoriteStoresFragment) object;
      if (arguments.containsKey("fromCreateAccount") != that.arguments.containsKey("fromCreateAccount")) {
        return false;
      }
      if (getFromCreateAccount() != that.getFromCreateAccount()) {
        return false;
      }
      // Two actions with equal arguments still differ if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFromCreateAccount() ? 1 : 0);
      // With true the hash is (31*1+1)*31 + id, that is 992 + id; with false it is 961 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionFavoriteMallsFragmentToFavoriteStoresFragment(actionId=" + getActionId() + "){"
          + "fromCreateAccount=" + getFromCreateAccount()
          + "}";
    }
  }
}
