/*
 * Builds the navigation requests that leave the outside-home screen, each a NavDirections that
 * pairs an action id with a Bundle of arguments. Static factory methods are the entry points.
 * Plain actions return an ActionOnlyNavDirections, actions with arguments return one of the nested
 * builder classes, and global actions are forwarded unchanged to NavigationGraphDirections. Each
 * nested class keeps its arguments in a private map, filled by its constructor and by chained
 * setters. getArguments later copies that map into a Bundle and fills declared defaults for keys
 * that were never set. Required arguments are taken by the factory method; optional ones are added
 * with setters before the object is handed to the navigator.
 */
package com.calvitia.template_core.ui.outsidehome;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

/**
 * Holds only static members, and the private constructor stops instantiation, so every direction
 * is obtained through the static methods.
 */
public class OutsideHomeFragmentDirections {
    private OutsideHomeFragmentDirections() {
    }

    /**
     * This action carries no arguments, so the library's ActionOnlyNavDirections is enough: it
     * supplies this action id and an empty Bundle.
     */
    public static NavDirections actionOutsideHomeFragmentToInsideHomeFragment() {
        return new ActionOnlyNavDirections(R.id.action_outside_home_fragment_to_inside_home_fragment);
    }

    /**
     * Every map argument is optional, so the factory takes none; chain the setters on the returned
     * object to fill them in.
     */
    public static ActionOutsideHomeFragmentToMapFragment actionOutsideHomeFragmentToMapFragment() {
        return new ActionOutsideHomeFragmentToMapFragment();
    }

    public static ActionOutsideHomeFragmentToCategoryListFragment actionOutsideHomeFragmentToCategoryListFragment() {
        return new ActionOutsideHomeFragmentToCategoryListFragment();
    }

    /**
     * categoryJson is required, and a null value makes the private constructor throw
     * IllegalArgumentException before any object is returned. propertyId stays optional and
     * defaults to -1 in the Bundle.
     */
    public static ActionOutsideHomeFragmentToCategoryStoreListFragment actionOutsideHomeFragmentToCategoryStoreListFragment(String categoryJson) {
        return new ActionOutsideHomeFragmentToCategoryStoreListFragment(categoryJson);
    }

    /**
     * Unlike the category actions, propertyId is required here, and it is stored at construction
     * so getArguments always includes it.
     */
    public static ActionOutsideHomeFragmentToSearchFragment actionOutsideHomeFragmentToSearchFragment(int propertyId) {
        return new ActionOutsideHomeFragmentToSearchFragment(propertyId);
    }

    /**
     * The global actions below only forward to NavigationGraphDirections, which defines their ids,
     * keys and defaults. These copies let code on this screen reach the global destinations
     * through this one class.
     */
    public static NavDirections actionGlobalInsideHomeFragment() {
        return NavigationGraphDirections.actionGlobalInsideHomeFragment();
    }

    /**
     * Returns the NavigationGraphDirections builder type, so the setters defined there stay
     * available on the result.
     */
    public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
        return NavigationGraphDirections.actionGlobalMapFragment();
    }

    public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
        return NavigationGraphDirections.actionGlobalFeedFragment();
    }

    public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
        return NavigationGraphDirections.actionGlobalExploreFragment();
    }

    public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
        return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
    }

    public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
        return NavigationGraphDirections.actionGlobalBuildingsFragment();
    }

    public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
        return NavigationGraphDirections.actionGlobalPropertyListFragment();
    }

    /**
     * Takes the same required propertyId as the local search action, but the action id comes from
     * the global action in NavigationGraphDirections.
     */
    public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(int propertyId) {
        return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
    }

    public static NavDirections actionGlobalLoginFragment() {
        return NavigationGraphDirections.actionGlobalLoginFragment();
    }

    public static NavDirections actionGlobalProfileFragment() {
        return NavigationGraphDirections.actionGlobalProfileFragment();
    }

    public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(String categoryJson, int propertyId) {
        return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
    }

    public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(String poiJson) {
        return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
    }

    public static NavDirections actionGlobalWelcomeGraph() {
        return NavigationGraphDirections.actionGlobalWelcomeGraph();
    }

    /**
     * Builder for the map action with ten optional arguments. Values live in the map as boxed
     * Boolean, Integer or String objects, keyed by their Bundle key. A key is present only after
     * its setter has run, and that presence is what getArguments and equals test.
     */
    public static class ActionOutsideHomeFragmentToMapFragment implements NavDirections {
        /**
         * The map is raw and untyped, and each getter casts its entry back, so each key must only
         * ever hold the type its getter expects.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from the enclosing factory method; the map starts empty,
         * meaning every argument is at its default.
         */
        private ActionOutsideHomeFragmentToMapFragment() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Writes every key, whether set or not, so the destination always finds all ten. Unset
            // flags become false, unset ints -1, and the unset JSON string null. Example: a new
            // object with only setPropertyId(7) yields propertyId 7, buildingId -1, isTag false
            // and arbitraryLocationJson null.
            Bundle result = new Bundle();
            // Every key follows the same pattern: copy the stored value when present, otherwise
            // write the default, so each Bundle entry always has its declared type.
            if (arguments.containsKey("isTag")) {
                boolean isTag = (boolean) arguments.get("isTag");
                result.putBoolean("isTag", isTag);
            } else {
                result.putBoolean("isTag", false);
            }
            if (arguments.containsKey("tagId")) {
                int tagId = (int) arguments.get("tagId");
                result.putInt("tagId", tagId);
            } else {
                // -1 fills every absent integer in this method, including tagId and
                // mapDataTypeInt, not only the ids.
                result.putInt("tagId", -1);
            }
            if (arguments.containsKey("isAddItinerary")) {
                boolean isAddItinerary = (boolean) arguments.get("isAddItinerary");
                result.putBoolean("isAddItinerary", isAddItinerary);
            } else {
                result.putBoolean("isAddItinerary", false);
            }
            if (arguments.containsKey("isEmergency")) {
                boolean isEmergency = (boolean) arguments.get("isEmergency");
                result.putBoolean("isEmergency", isEmergency);
            } else {
                result.putBoolean("isEmergency", false);
            }
            if (arguments.containsKey("mapDataTypeInt")) {
                int mapDataTypeInt = (int) arguments.get("mapDataTypeInt");
                result.putInt("mapDataTypeInt", mapDataTypeInt);
            } else {
                result.putInt("mapDataTypeInt", -1);
            }
            if (arguments.containsKey("propertyId")) {
                int propertyId = (int) arguments.get("propertyId");
                result.putInt("propertyId", propertyId);
            } else {
                result.putInt("propertyId", -1);
            }
            if (arguments.containsKey("buildingId")) {
                int buildingId = (int) arguments.get("buildingId");
                result.putInt("buildingId", buildingId);
            } else {
                result.putInt("buildingId", -1);
            }
            if (arguments.containsKey("floorId")) {
                int floorId = (int) arguments.get("floorId");
                result.putInt("floorId", floorId);
            } else {
                result.putInt("floorId", -1);
            }
            if (arguments.containsKey("entityId")) {
                int entityId = (int) arguments.get("entityId");
                result.putInt("entityId", entityId);
            } else {
                result.putInt("entityId", -1);
            }
            if (arguments.containsKey("arbitraryLocationJson")) {
                String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
                result.putString("arbitraryLocationJson", arbitraryLocationJson);
            } else {
                // An absent string is written as an explicit null entry, so the key exists in the
                // Bundle even though its value is null.
                result.putString("arbitraryLocationJson", null);
            }
            return result;
        }

        @Override
        public int getActionId() {
            // Resource id of this action in the navigation graph; the navigation library pairs it
            // with getArguments when navigating.
            return R.id.action_outside_home_fragment_to_map_fragment;
        }

        /**
         * The getters read the raw map and do not apply the getArguments defaults. On a key that
         * was never set, get returns null and the unboxing cast throws NullPointerException. Call
         * a primitive getter only after its setter.
         */
        @SuppressWarnings("unchecked")
        public boolean getIsTag() {
            return (boolean) arguments.get("isTag");
        }

        @SuppressWarnings("unchecked")
        public int getTagId() {
            return (int) arguments.get("tagId");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsAddItinerary() {
            return (boolean) arguments.get("isAddItinerary");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsEmergency() {
            return (boolean) arguments.get("isEmergency");
        }

        @SuppressWarnings("unchecked")
        public int getMapDataTypeInt() {
            return (int) arguments.get("mapDataTypeInt");
        }

        @SuppressWarnings("unchecked")
        public int getPropertyId() {
            return (int) arguments.get("propertyId");
        }

        @SuppressWarnings("unchecked")
        public int getBuildingId() {
            return (int) arguments.get("buildingId");
        }

        @SuppressWarnings("unchecked")
        public int getFloorId() {
            return (int) arguments.get("floorId");
        }

        @SuppressWarnings("unchecked")
        public int getEntityId() {
            return (int) arguments.get("entityId");
        }

        /**
         * Unlike the primitive getters, this one returns null for an unset key instead of
         * throwing, because no unboxing happens.
         */
        @SuppressWarnings("unchecked")
        public String getArbitraryLocationJson() {
            return (String) arguments.get("arbitraryLocationJson");
        }

        /**
         * Two actions are equal only when each key is set on both or on neither, the values match,
         * and then the action ids match. An unset key and a key set to its default differ here,
         * even though getArguments gives the same Bundle. For example, setTagId(-1) against no
         * call compares containsKey true with false and returns false. The value checks call the
         * getters, so every primitive argument has to be set on both objects before comparing.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Uses a getClass comparison rather than instanceof, so an object of any other class,
            // even a subclass, is unequal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionOutsideHomeFragmentToMapFragment that = (ActionOutsideHomeFragmentToMapFragment) object;
            // For each key, presence is compared before the value, in the same order the getters
            // are declared.
            if (arguments.containsKey("isTag") != that.arguments.containsKey("isTag")) {
                return false;
            }
            if (getIsTag() != that.getIsTag()) {
                return false;
            }
            if (arguments.containsKey("tagId") != that.arguments.containsKey("tagId")) {
                return false;
            }
            if (getTagId() != that.getTagId()) {
                return false;
            }
            if (arguments.containsKey("isAddItinerary") != that.arguments.containsKey("isAddItinerary")) {
                return false;
            }
            if (getIsAddItinerary() != that.getIsAddItinerary()) {
                return false;
            }
            if (arguments.containsKey("isEmergency") != that.arguments.containsKey("isEmergency")) {
                return false;
            }
            if (getIsEmergency() != that.getIsEmergency()) {
                return false;
            }
            if (arguments.containsKey("mapDataTypeInt") != that.arguments.containsKey("mapDataTypeInt")) {
                return false;
            }
            if (getMapDataTypeInt() != that.getMapDataTypeInt()) {
                return false;
            }
            if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
                return false;
            }
            if (getPropertyId() != that.getPropertyId()) {
                return false;
            }
            if (arguments.containsKey("buildingId") != that.arguments.containsKey("buildingId")) {
                return false;
            }
            if (getBuildingId() != that.getBuildingId()) {
                return false;
            }
            if (arguments.containsKey("floorId") != that.arguments.containsKey("floorId")) {
                return false;
            }
            if (getFloorId() != that.getFloorId()) {
                return false;
            }
            if (arguments.containsKey("entityId") != that.arguments.containsKey("entityId")) {
                return false;
            }
            if (getEntityId() != that.getEntityId()) {
                return false;
            }
            if (arguments.containsKey("arbitraryLocationJson") != that.arguments.containsKey("arbitraryLocationJson")) {
                return false;
            }
            // Null-aware comparison: two null JSON strings are equal; otherwise String.equals
            // decides.
            if (getArbitraryLocationJson() != null ? !getArbitraryLocationJson().equals(that.getArbitraryLocationJson()) : that.getArbitraryLocationJson() != null) {
                return false;
            }
            // Both sides return the same constant, so this check passes whenever all the argument
            // checks did.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same fields that equals compares, using 31 as the multiplier, so equal
            // objects hash equally. Booleans count as 1 or 0, and int overflow simply wraps. Like
            // equals, it reads every getter and so needs every primitive argument set.
            int result = 1;
            result = 31 * result + (getIsTag() ? 1 : 0);
            result = 31 * result + getTagId();
            result = 31 * result + (getIsAddItinerary() ? 1 : 0);
            result = 31 * result + (getIsEmergency() ? 1 : 0);
            result = 31 * result + getMapDataTypeInt();
            result = 31 * result + getPropertyId();
            result = 31 * result + getBuildingId();
            result = 31 * result + getFloorId();
            result = 31 * result + getEntityId();
            // A null JSON string contributes 0, which matches equals treating two nulls as equal.
            result = 31 * result + (getArbitraryLocationJson() != null ? getArbitraryLocationJson().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Reads every getter, so the same rule applies: an unset primitive argument throws
            // instead of printing.
            return "ActionOutsideHomeFragmentToMapFragment(actionId=" + getActionId() + "){"
                    + "isTag=" + getIsTag()
                    + ", tagId=" + getTagId()
                    + ", isAddItinerary=" + getIsAddItinerary()
                    + ", isEmergency=" + getIsEmergency()
                    + ", mapDataTypeInt=" + getMapDataTypeInt()
                    + ", propertyId=" + getPropertyId()
                    + ", buildingId=" + getBuildingId()
                    + ", floorId=" + getFloorId()
                    + ", entityId=" + getEntityId()
                    + ", arbitraryLocationJson=" + getArbitraryLocationJson()
                    + "}";
        }

        /**
         * Each setter boxes the value into the map and returns this so calls can chain, for
         * example actionOutsideHomeFragmentToMapFragment().setPropertyId(7).setFloorId(2). Calling
         * the same setter twice keeps the last value.
         */
        public ActionOutsideHomeFragmentToMapFragment setIsTag(boolean isTag) {
            arguments.put("isTag", isTag);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setTagId(int tagId) {
            arguments.put("tagId", tagId);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setIsAddItinerary(boolean isAddItinerary) {
            arguments.put("isAddItinerary", isAddItinerary);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setIsEmergency(boolean isEmergency) {
            arguments.put("isEmergency", isEmergency);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
            arguments.put("mapDataTypeInt", mapDataTypeInt);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setPropertyId(int propertyId) {
            arguments.put("propertyId", propertyId);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setBuildingId(int buildingId) {
            arguments.put("buildingId", buildingId);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setFloorId(int floorId) {
            arguments.put("floorId", floorId);
            return this;
        }

        public ActionOutsideHomeFragmentToMapFragment setEntityId(int entityId) {
            arguments.put("entityId", entityId);
            return this;
        }

        /**
         * Accepts null without a check. A stored null still counts as set: containsKey becomes
         * true, so equals sees it as different from an object where the setter was never called,
         * although both give a null Bundle entry.
         */
        public ActionOutsideHomeFragmentToMapFragment setArbitraryLocationJson(String arbitraryLocationJson) {
            arguments.put("arbitraryLocationJson", arbitraryLocationJson);
            return this;
        }
    }

    /**
     * Builder for the category list action, with propertyId as its only, optional, argument.
     */
    public static class ActionOutsideHomeFragmentToCategoryListFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionOutsideHomeFragmentToCategoryListFragment() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // propertyId falls back to -1 when never set, so the Bundle always has the key.
            Bundle result = new Bundle();
            if (arguments.containsKey("propertyId")) {
                int propertyId = (int) arguments.get("propertyId");
                result.putInt("propertyId", propertyId);
            } else {
                result.putInt("propertyId", -1);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_outside_home_fragment_to_category_list_fragment;
        }

        /**
         * Throws NullPointerException from unboxing if setPropertyId was never called;
         * getArguments is the path that applies the default.
         */
        @SuppressWarnings("unchecked")
        public int getPropertyId() {
            return (int) arguments.get("propertyId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionOutsideHomeFragmentToCategoryListFragment that = (ActionOutsideHomeFragmentToCategoryListFragment) object;
            // Presence is checked first, so a set and an unset propertyId are unequal even when
            // the set value is -1.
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
            // Worked example: propertyId 5 gives 31*1+5 = 36, then 31*36 plus the action id, that
            // is 1116 + actionId.
            int result = 1;
            result = 31 * result + getPropertyId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOutsideHomeFragmentToCategoryListFragment(actionId=" + getActionId() + "){"
                    + "propertyId=" + getPropertyId()
                    + "}";
        }

        public ActionOutsideHomeFragmentToCategoryListFragment setPropertyId(int propertyId) {
            arguments.put("propertyId", propertyId);
            return this;
        }
    }

    /**
     * Builder for the category store list action. categoryJson is required and supplied at
     * construction; propertyId is optional.
     */
    public static class ActionOutsideHomeFragmentToCategoryStoreListFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionOutsideHomeFragmentToCategoryStoreListFragment(String categoryJson) {
            // The null check runs before the put, so an instance never holds a null categoryJson;
            // setCategoryJson enforces the same rule.
            if (categoryJson == null) {
                throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("categoryJson", categoryJson);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("propertyId")) {
                int propertyId = (int) arguments.get("propertyId");
                result.putInt("propertyId", propertyId);
            } else {
                result.putInt("propertyId", -1);
            }
            // The constructor always stores this key and nothing removes it, so this branch always
            // runs and categoryJson needs no default.
            if (arguments.containsKey("categoryJson")) {
                String categoryJson = (String) arguments.get("categoryJson");
                result.putString("categoryJson", categoryJson);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_outside_home_fragment_to_category_store_list_fragment;
        }

        @SuppressWarnings("unchecked")
        public int getPropertyId() {
            return (int) arguments.get("propertyId");
        }

        @SuppressWarnings("unchecked")
        public String getCategoryJson() {
            return (String) arguments.get("categoryJson");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionOutsideHomeFragmentToCategoryStoreListFragment that = (ActionOutsideHomeFragmentToCategoryStoreListFragment) object;
            // Uses the same presence-then-value test as the other builders. categoryJson is
            // present on both sides from construction, so only its value can differ.
            if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
                return false;
            }
            if (getPropertyId() != that.getPropertyId()) {
                return false;
            }
            if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
                return false;
            }
            if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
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
            result = 31 * result + getPropertyId();
            result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOutsideHomeFragmentToCategoryStoreListFragment(actionId=" + getActionId() + "){"
                    + "propertyId=" + getPropertyId()
                    + ", categoryJson=" + getCategoryJson()
                    + "}";
        }

        public ActionOutsideHomeFragmentToCategoryStoreListFragment setPropertyId(int propertyId) {
            arguments.put("propertyId", propertyId);
            return this;
        }

        /**
         * Replaces the required JSON. A null value is rejected with the same
         * IllegalArgumentException before the put, which leaves the previous value in place.
         */
        public ActionOutsideHomeFragmentToCategoryStoreListFragment setCategoryJson(String categoryJson) {
            if (categoryJson == null) {
                throw new IllegalArgumentException("Argument \"categoryJson\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("categoryJson", categoryJson);
            return this;
        }
    }

    /**
     * Builder for the search action. propertyId is required; showMyLocation and showToolbar are
     * optional.
     */
    public static class ActionOutsideHomeFragmentToSearchFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionOutsideHomeFragmentToSearchFragment(int propertyId) {
            this.arguments.put("propertyId", propertyId);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // propertyId is present from construction, so no default branch is needed.
            if (arguments.containsKey("propertyId")) {
                int propertyId = (int) arguments.get("propertyId");
                result.putInt("propertyId", propertyId);
            }
            if (arguments.containsKey("showMyLocation")) {
                boolean showMyLocation = (boolean) arguments.get("showMyLocation");
                result.putBoolean("showMyLocation", showMyLocation);
            } else {
                result.putBoolean("showMyLocation", false);
            }
            if (arguments.containsKey("showToolbar")) {
                boolean showToolbar = (boolean) arguments.get("showToolbar");
                result.putBoolean("showToolbar", showToolbar);
            } else {
                // This is the only default of true: an unset showToolbar comes out on, while an
                // unset showMyLocation stays off.
                result.putBoolean("showToolbar", true);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_outside_home_fragment_to_searchFragment;
        }

        @SuppressWarnings("unchecked")
        public int getPropertyId() {
            return (int) arguments.get("propertyId");
        }

        /**
         * The same unboxing rule applies: both flag getters throw NullPointerException until their
         * setter runs, even though getArguments has defaults for them.
         */
        @SuppressWarnings("unchecked")
        public boolean getShowMyLocation() {
            return (boolean) arguments.get("showMyLocation");
        }

        @SuppressWarnings("unchecked")
        public boolean getShowToolbar() {
            return (boolean) arguments.get("showToolbar");
        }

        /**
         * equals, hashCode and toString here read both flag getters, so they need
         * setShowMyLocation and setShowToolbar called first.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionOutsideHomeFragmentToSearchFragment that = (ActionOutsideHomeFragmentToSearchFragment) object;
            // propertyId is set on both objects from construction, so this presence check always
            // matches; only the flags can differ in presence.
            if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
                return false;
            }
            if (getPropertyId() != that.getPropertyId()) {
                return false;
            }
            if (arguments.containsKey("showMyLocation") != that.arguments.containsKey("showMyLocation")) {
                return false;
            }
            if (getShowMyLocation() != that.getShowMyLocation()) {
                return false;
            }
            if (arguments.containsKey("showToolbar") != that.arguments.containsKey("showToolbar")) {
                return false;
            }
            if (getShowToolbar() != that.getShowToolbar()) {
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
            // Fold order is propertyId, showMyLocation, showToolbar, then the action id. Example
            // with 3, false, true: 31+3 = 34, 34*31+0 = 1054, 1054*31+1 = 32675, and the result is
            // 32675*31 + actionId = 1012925 + actionId.
            result = 31 * result + getPropertyId();
            result = 31 * result + (getShowMyLocation() ? 1 : 0);
            result = 31 * result + (getShowToolbar() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOutsideHomeFragmentToSearchFragment(actionId=" + getActionId() + "){"
                    + "propertyId=" + getPropertyId()
                    + ", showMyLocation=" + getShowMyLocation()
                    + ", showToolbar=" + getShowToolbar()
                    + "}";
        }

        /**
         * Replaces the required id; an int cannot be null, so unlike categoryJson there is nothing
         * to reject.
         */
        public ActionOutsideHomeFragmentToSearchFragment setPropertyId(int propertyId) {
            this.arguments.put("propertyId", propertyId);
            return this;
        }

        public ActionOutsideHomeFragmentToSearchFragment setShowMyLocation(boolean showMyLocation) {
            this.arguments.put("showMyLocation", showMyLocation);
            return this;
        }

        public ActionOutsideHomeFragmentToSearchFragment setShowToolbar(boolean showToolbar) {
            this.arguments.put("showToolbar", showToolbar);
            return this;
        }
    }
}
