/*
 * Supplies the navigation actions that start from the feed screen as NavDirections objects, each
 * pairing an action id from the shared R class with a Bundle of arguments. Two actions, to the
 * explore screen and the map screen, are defined here. Their optional arguments sit in an untyped
 * map: setters record values, and getArguments turns them into a Bundle, filling each unset
 * argument with null, false or -1. The remaining static methods forward to
 * NavigationGraphDirections and return its global actions unchanged, passing through any required
 * arguments. A caller gets an action from a factory, chains setters, then hands it to navigation,
 * which reads getActionId and getArguments.
 */
package com.calvitia.locmarketing.ui.feed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class FeedFragmentDirections {
  /**
   * The class offers only static factories and is never instantiated.
   */
  private FeedFragmentDirections() {
  }

  @NonNull
  public static ActionFeedFragmentToExploreFragment actionFeedFragmentToExploreFragment() {
    return new ActionFeedFragmentToExploreFragment();
  }

  @NonNull
  public static ActionFeedFragmentToMapFragment actionFeedFragmentToMapFragment() {
    // Returns a fresh action with none of its ten arguments set.
    return new ActionFeedFragmentToMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment(
      ) {
    // Forwards to the shared graph directions; the object returned is that class's own global
    // action, so its id and arguments come from NavigationGraphDirections.
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment(
      ) {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    // Typed only as NavDirections, so callers get no argument setters for this destination.
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(
      int propertyId) {
    // propertyId is required for this destination and is passed straight through.
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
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
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      String categoryJson, int propertyId) {
    // Both arguments are required and are forwarded unchanged in the same order.
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      String poiJson) {
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment(
      ) {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  /**
   * Action to the explore screen. Its arguments live in a map, so an unset argument can be told
   * apart from one set to its default value; getArguments fills in the unset ones.
   */
  public static class ActionFeedFragmentToExploreFragment implements NavDirections {
    /**
     * Keys are categoryJson, a String that may be null, and propertyId, a boxed Integer.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionFeedFragmentToExploreFragment.
     */
    private ActionFeedFragmentToExploreFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToExploreFragment setCategoryJson(@Nullable String categoryJson) {
      this.arguments.put("categoryJson", categoryJson);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToExploreFragment setPropertyId(int propertyId) {
      // Autoboxes propertyId into the map. An explicit -1 looks like an unset value in the Bundle,
      // but not to equals, which also checks presence.
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Every key is written whether it was set or not, so the destination always receives both.
      // Example: after setPropertyId(7) alone the bundle holds categoryJson null and propertyId 7;
      // with no setter called it holds null and -1.
      if (arguments.containsKey("categoryJson")) {
        String categoryJson = (String) arguments.get("categoryJson");
        __result.putString("categoryJson", categoryJson);
      } else {
        __result.putString("categoryJson", null);
      }
      if (arguments.containsKey("propertyId")) {
        // Cast to Integer and then unboxed; setPropertyId is the only writer and stores an
        // autoboxed int.
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id comes from the shared R class, through which the navigation graph identifies this
      // action.
      return R.id.action_feed_fragment_to_explore_fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryJson() {
      return (String) arguments.get("categoryJson");
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      // Unboxes the stored value, so it throws NullPointerException unless setPropertyId was
      // called. getArguments does not go through this getter, so it works either way.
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
      ActionFeedFragmentToExploreFragment that = (ActionFeedFragmentToExploreFragment) object;
      // Presence is compared first: an unset categoryJson and one set to null differ here,
      // although both getters return null.
      if (arguments.containsKey("categoryJson") != that.arguments.containsKey("categoryJson")) {
        return false;
      }
      if (getCategoryJson() != null ? !getCategoryJson().equals(that.getCategoryJson()) : that.getCategoryJson() != null) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      // The presence check guards the unboxing in getPropertyId, so two actions without propertyId
      // compare equal without calling it.
      if (arguments.containsKey("propertyId") && getPropertyId() != that.getPropertyId()) {
        return false;
      }
      // The id is a constant of this class, so for two instances of it this check always passes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCategoryJson() != null ? getCategoryJson().hashCode() : 0);
      // Reads getPropertyId without a presence check, so hashing needs setPropertyId to have been
      // called. Example: with categoryJson null and propertyId 7 the result runs 1, 31, 968, then
      // 30008 plus the action id.
      result = 31 * result + getPropertyId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Also calls getPropertyId, so the value must be set here as well.
      return "ActionFeedFragmentToExploreFragment(actionId=" + getActionId() + "){"
          + "categoryJson=" + getCategoryJson()
          + ", propertyId=" + getPropertyId()
          + "}";
    }
  }

  /**
   * Action to the map screen, with ten optional arguments: three flags (isTag, isAddItinerary,
   * isEmergency), six ints and one JSON string.
   */
  public static class ActionFeedFragmentToMapFragment implements NavDirections {
    /**
     * Flags and ints are stored boxed; arbitraryLocationJson is a String that may be null.
     */
    private final HashMap arguments = new HashMap();

    private ActionFeedFragmentToMapFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setIsTag(boolean isTag) {
      // Each setter overwrites its key and returns this, so calls chain. Setting a value equal to
      // its default still marks the key present for equals.
      this.arguments.put("isTag", isTag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setTagId(int tagId) {
      this.arguments.put("tagId", tagId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setIsAddItinerary(boolean isAddItinerary) {
      this.arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setIsEmergency(boolean isEmergency) {
      this.arguments.put("isEmergency", isEmergency);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      this.arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setBuildingId(int buildingId) {
      this.arguments.put("buildingId", buildingId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setFloorId(int floorId) {
      this.arguments.put("floorId", floorId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setEntityId(int entityId) {
      this.arguments.put("entityId", entityId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFeedFragmentToMapFragment setArbitraryLocationJson(
        @Nullable String arbitraryLocationJson) {
      // Storing null still makes the key present, unlike never calling this setter. The Bundle
      // gets null either way, but equals treats the two cases differently.
      this.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // All ten keys are always written: unset flags become false, unset ints -1 and the string
      // null. Example: after setIsTag(true).setTagId(12) the bundle holds isTag true, tagId 12,
      // isAddItinerary and isEmergency false, the other four ints -1, and arbitraryLocationJson
      // null.
      if (arguments.containsKey("isTag")) {
        boolean isTag = (boolean) arguments.get("isTag");
        __result.putBoolean("isTag", isTag);
      } else {
        __result.putBoolean("isTag", false);
      }
      if (arguments.containsKey("tagId")) {
        int tagId = (Integer) arguments.get("tagId");
        __result.putInt("tagId", tagId);
      } else {
        __result.putInt("tagId", -1);
      }
      if (arguments.containsKey("isAddItinerary")) {
        boolean isAddItinerary = (boolean) arguments.get("isAddItinerary");
        __result.putBoolean("isAddItinerary", isAddItinerary);
      } else {
        __result.putBoolean("isAddItinerary", false);
      }
      if (arguments.containsKey("isEmergency")) {
        boolean isEmergency = (boolean) arguments.get("isEmergency");
        __result.putBoolean("isEmergency", isEmergency);
      } else {
        __result.putBoolean("isEmergency", false);
      }
      if (arguments.containsKey("mapDataTypeInt")) {
        int mapDataTypeInt = (Integer) arguments.get("mapDataTypeInt");
        __result.putInt("mapDataTypeInt", mapDataTypeInt);
      } else {
        __result.putInt("mapDataTypeInt", -1);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (Integer) arguments.get("propertyId");
        __result.putInt("propertyId", propertyId);
      } else {
        __result.putInt("propertyId", -1);
      }
      if (arguments.containsKey("buildingId")) {
        int buildingId = (Integer) arguments.get("buildingId");
        __result.putInt("buildingId", buildingId);
      } else {
        __result.putInt("buildingId", -1);
      }
      if (arguments.containsKey("floorId")) {
        int floorId = (Integer) arguments.get("floorId");
        __result.putInt("floorId", floorId);
      } else {
        __result.putInt("floorId", -1);
      }
      if (arguments.containsKey("entityId")) {
        int entityId = (Integer) arguments.get("entityId");
        __result.putInt("entityId", entityId);
      } else {
        __result.putInt("entityId", -1);
      }
      if (arguments.containsKey("arbitraryLocationJson")) {
        String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
        __result.putString("arbitraryLocationJson", arbitraryLocationJson);
      } else {
        __result.putString("arbitraryLocationJson", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_feed_fragment_to_map_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      // Like every primitive getter of this class, it unboxes the stored value and throws
      // NullPointerException when the key was never set.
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

    @SuppressWarnings("unchecked")
    @Nullable
    public String getArbitraryLocationJson() {
      return (String) arguments.get("arbitraryLocationJson");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFeedFragmentToMapFragment that = (ActionFeedFragmentToMapFragment) object;
      // For each argument, presence must match, and only when the argument is present are the
      // primitive values compared, so equals never calls a primitive getter for an unset key.
      if (arguments.containsKey("isTag") != that.arguments.containsKey("isTag")) {
        return false;
      }
      if (arguments.containsKey("isTag") && getIsTag() != that.getIsTag()) {
        return false;
      }
      if (arguments.containsKey("tagId") != that.arguments.containsKey("tagId")) {
        return false;
      }
      if (arguments.containsKey("tagId") && getTagId() != that.getTagId()) {
        return false;
      }
      if (arguments.containsKey("isAddItinerary") != that.arguments.containsKey("isAddItinerary")) {
        return false;
      }
      if (arguments.containsKey("isAddItinerary") && getIsAddItinerary() != that.getIsAddItinerary()) {
        return false;
      }
      if (arguments.containsKey("isEmergency") != that.arguments.containsKey("isEmergency")) {
        return false;
      }
      if (arguments.containsKey("isEmergency") && getIsEmergency() != that.getIsEmergency()) {
        return false;
      }
      if (arguments.containsKey("mapDataTypeInt") != that.arguments.containsKey("mapDataTypeInt")) {
        return false;
      }
      if (arguments.containsKey("mapDataTypeInt") && getMapDataTypeInt() != that.getMapDataTypeInt()) {
        return false;
      }
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (arguments.containsKey("propertyId") && getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (arguments.containsKey("buildingId") != that.arguments.containsKey("buildingId")) {
        return false;
      }
      if (arguments.containsKey("buildingId") && getBuildingId() != that.getBuildingId()) {
        return false;
      }
      if (arguments.containsKey("floorId") != that.arguments.containsKey("floorId")) {
        return false;
      }
      if (arguments.containsKey("floorId") && getFloorId() != that.getFloorId()) {
        return false;
      }
      if (arguments.containsKey("entityId") != that.arguments.containsKey("entityId")) {
        return false;
      }
      if (arguments.containsKey("entityId") && getEntityId() != that.getEntityId()) {
        return false;
      }
      if (arguments.containsKey("arbitraryLocationJson") != that.arguments.containsKey("arbitraryLocationJson")) {
        return false;
      }
      // After the presence check the string is compared by value, with null on both sides counting
      // as a match.
      if (getArbitraryLocationJson() != null ? !getArbitraryLocationJson().equals(that.getArbitraryLocationJson()) : that.getArbitraryLocationJson() != null) {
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
      // Hashes every argument through its getter with no presence checks, so all nine primitive
      // arguments must be set before hashCode is called. The string contributes 0 when it is null
      // or unset.
      result = 31 * result + (getIsTag() ? 1 : 0);
      result = 31 * result + getTagId();
      result = 31 * result + (getIsAddItinerary() ? 1 : 0);
      result = 31 * result + (getIsEmergency() ? 1 : 0);
      result = 31 * result + getMapDataTypeInt();
      result = 31 * result + getPropertyId();
      result = 31 * result + getBuildingId();
      result = 31 * result + getFloorId();
      result = 31 * result + getEntityId();
      result = 31 * result + (getArbitraryLocationJson() != null ? getArbitraryLocationJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads every getter, so like hashCode it needs all primitive arguments to be set.
      return "ActionFeedFragmentToMapFragment(actionId=" + getActionId() + "){"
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
  }
}
