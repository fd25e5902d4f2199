/*
 * Static factories for the navigation actions leaving the welcome intro. Global actions pass
 * through to WelcomeGraphDirections, and the inside-home and login actions need no arguments, so
 * they return ActionOnlyNavDirections. The outside-home action is its own NavDirections class with
 * one optional propertyIds argument kept in a map. That argument is set by chaining setPropertyIds
 * and is turned into a Bundle by getArguments.
 */
package com.calvitia.template_core.ui.welcome;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.WelcomeGraphDirections;

import java.util.HashMap;

public class WelcomeIntroFragmentDirections {
  /**
   * Private, so only the static methods are used.
   */
  private WelcomeIntroFragmentDirections() {
  }

  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return WelcomeGraphDirections.actionGlobalBuildingsFragment();
  }

  /**
   * Arguments are forwarded unchanged into the typed global action.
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
   * Navigate From Welcome Intro to Inside Home Fragment
   */
  public static NavDirections actionWelcomeIntroFragmentToInsideHomeFragment() {
    // Carries only the action id, so its arguments Bundle is empty.
    return new ActionOnlyNavDirections(R.id.action_welcome_intro_fragment_to_inside_home_fragment);
  }

  /**
   * Navigate From Welcome Intro to Login Fragment
   */
  public static NavDirections actionWelcomeIntroFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcome_intro_fragment_to_login_fragment);
  }

  /**
   * Navigate From Welcome Intro to Outside Home Fragment
   */
  public static ActionWelcomeIntroFragmentToOutsideHomeFragment actionWelcomeIntroFragmentToOutsideHomeFragment(
      ) {
    // Starts with no propertyIds set; getArguments still supplies the key with a null value.
    return new ActionWelcomeIntroFragmentToOutsideHomeFragment();
  }

  public static class ActionWelcomeIntroFragmentToOutsideHomeFragment implements NavDirections {
    /**
     * Holds only the arguments that were set, so a missing propertyIds key stays distinct from an
     * explicit null.
     */
    private final HashMap arguments = new HashMap();

    private ActionWelcomeIntroFragmentToOutsideHomeFragment() {
    }

    @SuppressWarnings("unchecked")
    public ActionWelcomeIntroFragmentToOutsideHomeFragment setPropertyIds(
        @Nullable String propertyIds) {
      // Returns this so the call can be chained on the factory result; a null value still counts
      // as set.
      this.arguments.put("propertyIds", propertyIds);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The key is put in both branches, with null when it was never set, so the destination finds
      // propertyIds in its Bundle either way.
      if (arguments.containsKey("propertyIds")) {
        String propertyIds = (String) arguments.get("propertyIds");
        __outArguments.putString("propertyIds", propertyIds);
      } else {
        __outArguments.putString("propertyIds", null);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_welcome_intro_fragment_to_outside_home_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPropertyIds() {
      // Gives null both when the argument was never set and when it was set to null.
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
      ActionWelcomeIntroFragmentToOutsideHomeFragment that = (ActionWelcomeIntroFragmentToOutsideHomeFragment) object;
      // An action whose propertyIds was set, even to null, is not equal to one where it was never
      // set.
      if (arguments.containsKey("propertyIds") != that.arguments.containsKey("propertyIds")) {
        return false;
      }
      // A null-safe string comparison: two nulls match, and null never matches a non-null value.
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
      // The hash ignores whether the key was set, which still agrees with equals because equal
      // objects hash alike; for example, null propertyIds gives 31 after this step and 961 plus
      // the action id at the end.
      result = 31 * result + (getPropertyIds() != null ? getPropertyIds().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and propertyIds, giving propertyIds=null when the argument is unset.
      return "ActionWelcomeIntroFragmentToOutsideHomeFragment(actionId=" + getActionId() + "){"
          + "propertyIds=" + getPropertyIds()
          + "}";
    }
  }
}
