/*
 * Builds the navigation requests that the category list screen can issue, each pairing an action
 * id with a Bundle of arguments for the destination. Two actions belong to this screen and are
 * built here as nested classes. Each holds its arguments in a map until getArguments copies them
 * into a Bundle. Every other factory forwards to NavigationGraphDirections for the graph-wide
 * actions. Callers get an object from a static factory, can chain setters on it, and pass it to a
 * NavController, which reads getActionId and getArguments.
 */
package com.calvitia.template_core.ui.category;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

/**
 * Holds static factories only and is never instantiated.
 */
public class CategoryListFragmentDirections {
  private CategoryListFragmentDirections() {
  }

  /**
   * Both arguments are required here because CategoryStoreListFragmentArgs.fromBundle rejects a
   * Bundle without them; a null categoryJson throws IllegalArgumentException from the constructor.
   */
  @NonNull
  public static ActionCategoryListFragmentToCategoryStoreListFragment actionCategoryListFragmentToCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    return new ActionCategoryListFragmentToCategoryStoreListFragment(categoryJson, propertyId);
  }

  /**
   * Starts with no arguments; categoryJson and propertyId can be added through the returned
   * object's setters, and getArguments fills in null and -1 for any left unset.
   */
  @NonNull
  public static ActionCategoryListFragmentToExploreFragment actionCategoryListFragmentToExploreFragment(
      ) {
    return new ActionCategoryListFragmentToExploreFragment();
  }

  /**
   * The global actions are reachable from any destination in the graph, so these methods only
   * forward to NavigationGraphDirections and return its objects unchanged.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment(
      ) {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  /**
   * The declared return type is plain NavDirections, so callers get only the action id and the
   * argument Bundle, with no typed setters.
   */
  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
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
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  /**
   * propertyId is forwarded as given; no range check happens at this level.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  /**
   * poiJson is passed through without a null check at this level.
   */
  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  /**
   * Both required arguments are stored at construction and no method removes a key, so
   * getArguments writes both keys for every instance.
   */
  public static class ActionCategoryListFragmentToCategoryStoreListFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; the values are a String and a boxed Integer, cast back when
     * read.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the static factory, which forwards both values.
     */
    private ActionCategoryListFragmentToCategoryStoreListFragment(@NonNull String categoryJson,
        int propertyId) {
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      this.arguments.put("propertyId", propertyId);
    }

    /**
     * Replaces the stored category JSON and rejects null the same way as the constructor, keeping
     * the non-null value that getCategoryJson promises.
     */
    @NonNull
    public ActionCategoryListFragmentToCategoryStoreListFragment setCategoryJson(
        @NonNull String categoryJson) {
      if (categoryJson == null) {
        throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionCategoryListFragmentToCategoryStoreListFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    /**
     * Copies the map into a fresh Bundle on each call, so later setter calls do not alter a Bundle
     * already handed out.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArgs = new Bundle();
      // The containsKey checks keep keys that were never stored out of the Bundle, although both
      // keys are always present in this class.
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __outArgs.putString("categoryJson", categoryJson);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __outArgs.putInt("propertyId", propertyId);
      }
      return __outArgs;
    }

    /**
     * Fixed id of this action in the navigation resources; equals compares it and hashCode mixes
     * it in.
     */
    @Override
    public int getActionId() {
      return R.id.action_category_list_fragment_to_category_store_list_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    /**
     * Two instances are equal when they agree on which keys are present, on the values, and on the
     * action id; the class check keeps the two nested action types from matching each other even
     * when their arguments are the same.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoryListFragmentToCategoryStoreListFragment that = (ActionCategoryListFragmentToCategoryStoreListFragment) object;
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      // Null-aware comparison: two nulls count as equal, while a null and a non-null value do not.
      if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the values with the multiplier 31, starting from 1. For categoryJson null,
     * propertyId 5 and action id A: 31*1+0 = 31, then 31*31+5 = 966, then 31*966+A = 29946+A.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Builds a readable form for logging, reading both values through the getters.
     */
    @Override
    public String toString() {
      return "ActionCategoryListFragmentToCategoryStoreListFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Action toward the explore screen. Unlike the store list action, it starts empty and all its
   * arguments are optional.
   */
  public static class ActionCategoryListFragmentToExploreFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCategoryListFragmentToExploreFragment() {
    }

    /**
     * Unlike the store list action, this setter accepts null; a stored null is written to the
     * Bundle as a null string.
     */
    @NonNull
    public ActionCategoryListFragmentToExploreFragment setCategoryJson(
        @Nullable String categoryJson) {
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @NonNull
    public ActionCategoryListFragmentToExploreFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Writes every key even when it was never set, so the destination always receives both keys.
      Bundle __outArgs = new Bundle();
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __outArgs.putString("categoryJson", categoryJson);
      } else {
        // An unset category falls back to an explicit null entry.
        __outArgs.putString("categoryJson", null);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __outArgs.putInt("propertyId", propertyId);
      } else {
        // An unset property id falls back to -1; for example, calling only setCategoryJson("x")
        // yields a Bundle with categoryJson "x" and propertyId -1.
        __outArgs.putInt("propertyId", -1);
      }
      return __outArgs;
    }

    @Override
    public int getActionId() {
      return R.id.action_category_list_fragment_to_explore_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    /**
     * Reads the map directly rather than the Bundle defaults, so it reflects only what a setter
     * stored.
     */
    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    /**
     * Uses the same rules as the store list action: key presence, values and action id must all
     * match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoryListFragmentToExploreFragment that = (ActionCategoryListFragmentToExploreFragment) object;
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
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
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCategoryListFragmentToExploreFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }
}
