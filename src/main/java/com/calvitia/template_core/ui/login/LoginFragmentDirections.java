/*
 * Builds the navigation actions that leave the login destination: action-only directions for plain
 * moves, two classes that carry one argument each, and pass-throughs to the global actions of the
 * navigation graph. Each argument class stores a value in its map only once a setter is called,
 * and getArguments copies it into a Bundle, writing a default when the key was never set. equals
 * and hashCode compare the argument together with the action id.
 */
package com.calvitia.template_core.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class LoginFragmentDirections {
  /**
   * Private, so the class only holds static factories.
   */
  private LoginFragmentDirections() {
  }

  /**
   * Returns a new direction with fromCreateAccount unset, which getArguments sends as false.
   */
  public static ActionLoginFragmentToFavoriteMallsFragment actionLoginFragmentToFavoriteMallsFragment(
      ) {
    return new ActionLoginFragmentToFavoriteMallsFragment();
  }

  /**
   * Directions with no arguments use ActionOnlyNavDirections, which carries only the action id and
   * an empty argument Bundle.
   */
  public static NavDirections actionLoginFragmentToCreateAccountFragment() {
    return new ActionOnlyNavDirections(R.id.action_login_fragment_to_create_account_fragment);
  }

  public static NavDirections actionLoginFragmentToForgotPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_login_fragment_to_forgot_password_fragment);
  }

  public static NavDirections actionLoginFragmentToInsideHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_login_fragment_to_inside_home_fragment);
  }

  /**
   * propertyIds starts unset and is sent as null unless setPropertyIds is called.
   */
  public static ActionLoginFragmentToOutsideHomeFragment actionLoginFragmentToOutsideHomeFragment(
      ) {
    return new ActionLoginFragmentToOutsideHomeFragment();
  }

  /**
   * Global actions are defined on the graph and can be used from any destination; these methods
   * only forward to NavigationGraphDirections, passing any arguments through unchanged.
   */
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String categoryJson, int propId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propId);
  }

  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propId);
  }

  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  public static class ActionLoginFragmentToFavoriteMallsFragment implements NavDirections {
    /**
     * Raw map holding only the arguments that were set; the casts on read rely on each key always
     * being stored with the same type.
     */
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToFavoriteMallsFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToFavoriteMallsFragment setFromCreateAccount(boolean fromCreateAccount) {
      // Returns this, so the setter can be chained onto the factory call.
      this.arguments.put("fromCreateAccount", fromCreateAccount);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset flag is written as false, so the receiving side always finds the key.
      if (arguments.containsKey("fromCreateAccount")) {
        boolean fromCreateAccount = (boolean) arguments.get("fromCreateAccount");
        __result.putBoolean("fromCreateAccount", fromCreateAccount);
      } else {
        __result.putBoolean("fromCreateAccount", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_login_fragment_to_favorite_malls_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromCreateAccount() {
      return (boolean) arguments.get("fromCreateAccount");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginFragmentToFavoriteMallsFragment that = (ActionLoginFragmentToFavoriteMallsFragment) object;
      // A set flag and an unset flag are never equal, even when the set value is false.
      if (arguments.containsKey("fromCreateAccount") != that.arguments.containsKey("fromCreateAccount")) {
        return false;
      }
      if (getFromCreateAccount() != that.getFromCreateAccount()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the flag as 1 or 0 with the action id using the usual 31 multiplier; true gives
      // 992 + actionId and false gives 961 + actionId.
      result = 31 * result + (getFromCreateAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginFragmentToFavoriteMallsFragment(actionId=" + getActionId() + "){"
          + "fromCreateAccount=" + getFromCreateAccount()
          + "}";
    }
  }

  public static class ActionLoginFragmentToOutsideHomeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToOutsideHomeFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoginFragmentToOutsideHomeFragment setPropertyIds(@Nullable String propertyIds) {
      // null is an allowed value and still counts as set.
      this.arguments.put("propertyIds", propertyIds);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Unset and set-to-null both put a null string, so the receiver gets the same Bundle either
      // way.
      if (arguments.containsKey("propertyIds")) {
        String propertyIds = (String) arguments.get("propertyIds");
        __result.putString("propertyIds", propertyIds);
      } else {
        __result.putString("propertyIds", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_login_fragment_to_outside_home_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPropertyIds() {
      return (String) arguments.get("propertyIds");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginFragmentToOutsideHomeFragment that = (ActionLoginFragmentToOutsideHomeFragment) object;
      // equals checks key presence first, so unset and set-to-null count as different here even
      // though their Bundles match.
      if (arguments.containsKey("propertyIds") != that.arguments.containsKey("propertyIds")) {
        return false;
      }
      // Null-safe string comparison: two null values match.
      if (getPropertyIds() != null ? !getPropertyIds().equals(that.getPropertyIds()) : that.getPropertyIds() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null value contributes 0, giving 961 + actionId; any other value contributes its string
      // hash.
      result = 31 * result + (getPropertyIds() != null ? getPropertyIds().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginFragmentToOutsideHomeFragment(actionId=" + getActionId() + "){"
          + "propertyIds=" + getPropertyIds()
          + "}";
    }
  }
}
