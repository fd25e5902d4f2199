/*
 * Builds the navigation actions that can leave the create-account screen. Local actions name a
 * destination by resource id. The two local actions that carry an argument are nested builder
 * classes that keep their values in a map and copy them into a fresh Bundle when the navigation
 * library asks for arguments. Every global action forwards unchanged to NavigationGraphDirections,
 * so screen code can reach all routes through this one class. A caller gets an object from a
 * static factory, may chain a setter, and then passes the result to a NavController.
 */
package com.calvitia.template_core.ui.login;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class CreateAccountFragmentDirections {
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * factories.
     */
    private CreateAccountFragmentDirections() {
    }

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle, because
     * this route to login takes no arguments.
     */
    public static NavDirections actionCreateAccountFragmentToLoginFragment() {
        return new ActionOnlyNavDirections(R.id.action_create_account_fragment_to_login_fragment);
    }

    /**
     * Each call returns a new builder with propertyIds unset, so setting a value on one result
     * never affects another.
     */
    public static ActionCreateAccountFragmentToOutsideHomeFragment actionCreateAccountFragmentToOutsideHomeFragment() {
        return new ActionCreateAccountFragmentToOutsideHomeFragment();
    }

    /**
     * Like the login route, this action passes no arguments to the inside home screen.
     */
    public static NavDirections actionCreateAccountFragmentToInsideHomeFragment() {
        return new ActionOnlyNavDirections(R.id.action_create_account_fragment_to_inside_home_fragment);
    }

    /**
     * The new builder starts without fromCreateAccount, and getArguments then sends false unless
     * the caller chains the setter.
     */
    public static ActionCreateAccountFragmentToFavoriteMallsFragment actionCreateAccountFragmentToFavoriteMallsFragment() {
        return new ActionCreateAccountFragmentToFavoriteMallsFragment();
    }

    /**
     * The global factories below forward to NavigationGraphDirections, which creates the object
     * and sets the action id.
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
     * poiJson is passed through unchanged, so any parsing of it happens at the destination.
     */
    public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
            String poiJson) {
        return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
    }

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
     * Both arguments are forwarded in the same order, with the category JSON first and the
     * property id second.
     */
    public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
            String categoryJson, int propertyId) {
        return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
    }

    public static NavDirections actionGlobalWelcomeGraph() {
        return NavigationGraphDirections.actionGlobalWelcomeGraph();
    }

    public static class ActionCreateAccountFragmentToOutsideHomeFragment implements NavDirections {
        /**
         * The map holds only the arguments that were set explicitly, and equals treats a missing
         * key differently from a key stored with a null value.
         */
        private final HashMap arguments = new HashMap();

        private ActionCreateAccountFragmentToOutsideHomeFragment() {
        }

        /**
         * A null is accepted and stored as a present key, and the method returns this so the call
         * can be chained onto the factory.
         */
        public ActionCreateAccountFragmentToOutsideHomeFragment setPropertyIds(String propertyIds) {
            this.arguments.put("propertyIds", propertyIds);
            return this;
        }

        /**
         * Returns null both when the argument was never set and when it was set to null.
         */
        public String getPropertyIds() {
            return (String) this.arguments.get("propertyIds");
        }

        public int getActionId() {
            return R.id.action_create_account_fragment_to_outside_home_fragment;
        }

        /**
         * A new Bundle is built on every call, and propertyIds is always written, as null when
         * unset, so the destination always finds the key.
         */
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("propertyIds")) {
                __result.putString("propertyIds", (String) this.arguments.get("propertyIds"));
            } else {
                __result.putString("propertyIds", null);
            }

            return __result;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionCreateAccountFragmentToOutsideHomeFragment that = (ActionCreateAccountFragmentToOutsideHomeFragment) object;
                // If one object was given setPropertyIds(null) and the other was never set, they
                // are unequal here even though both getters return null.
                if (this.arguments.containsKey("propertyIds") != that.arguments.containsKey("propertyIds")) {
                    return false;
                } else {
                    // The null checks avoid calling equals on a null string, so two present null
                    // values count as equal.
                    if (this.getPropertyIds() != null) {
                        if (!this.getPropertyIds().equals(that.getPropertyIds())) {
                            return false;
                        }
                    } else if (that.getPropertyIds() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // With propertyIds null, result becomes 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961
            // + actionId.
            result = 31 * result + (this.getPropertyIds() != null ? this.getPropertyIds().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionCreateAccountFragmentToOutsideHomeFragment(actionId=" + this.getActionId()
                    + "){propertyIds=" + this.getPropertyIds() + "}";
        }
    }

    /**
     * Carries a single flag to the favorite-malls destination, using the same map-then-Bundle
     * pattern as the outside home action.
     */
    public static class ActionCreateAccountFragmentToFavoriteMallsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionCreateAccountFragmentToFavoriteMallsFragment() {
        }

        public ActionCreateAccountFragmentToFavoriteMallsFragment setFromCreateAccount(
                boolean fromCreateAccount) {
            // The boolean is boxed into the map, so a later call overwrites the earlier value.
            this.arguments.put("fromCreateAccount", fromCreateAccount);
            return this;
        }

        public boolean getFromCreateAccount() {
            return (Boolean) this.arguments.get("fromCreateAccount");
        }

        public int getActionId() {
            return R.id.action_create_account_fragment_to_favorite_malls_fragment;
        }

        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("fromCreateAccount")) {
                // The stored Boolean is unboxed when it is copied into the Bundle as a primitive.
                __result.putBoolean("fromCreateAccount", (Boolean) this.arguments.get("fromCreateAccount"));
            } else {
                // When the flag was never set, the destination still receives fromCreateAccount
                // with the value false.
                __result.putBoolean("fromCreateAccount", false);
            }

            return __result;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionCreateAccountFragmentToFavoriteMallsFragment that = (ActionCreateAccountFragmentToFavoriteMallsFragment) object;
                // The presence check runs before the values are compared, so objects that differ
                // in which keys they set are unequal.
                if (this.arguments.containsKey("fromCreateAccount") != that.arguments.containsKey("fromCreateAccount")) {
                    return false;
                } else if (this.getFromCreateAccount() != that.getFromCreateAccount()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // For fromCreateAccount true, result becomes 31 * 1 + 1 = 32, then 32 * 31 + actionId
            // = 992 + actionId.
            result = 31 * result + (this.getFromCreateAccount() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionCreateAccountFragmentToFavoriteMallsFragment(actionId=" + this.getActionId()
                    + "){fromCreateAccount=" + this.getFromCreateAccount() + "}";
        }
    }
}
