/*
 * Builds the navigation actions that leave the category store list screen. The global actions are
 * forwarded unchanged to NavigationGraphDirections. The two local actions are built here as
 * NavDirections objects. Each keeps its arguments in a map filled by chained setters, and
 * getArguments turns that map into a Bundle, filling a default for any argument that was never
 * set. A caller gets one from a static factory, sets what it needs, and hands it to
 * NavController.navigate, which reads getActionId and getArguments. equals, hashCode and toString
 * work over the same map plus the action id.
 */
package com.calvitia.template_core.ui.category;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;

import java.util.HashMap;

public class CategoryStoreListFragmentDirections {
  /**
   * The private constructor blocks instances, so every action is reached through the static
   * methods.
   */
  private CategoryStoreListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalWelcomeGraph() {
    // Each global action is forwarded, so code on this screen can reach the shared graph actions
    // through this one class.
    return NavigationGraphDirections.actionGlobalWelcomeGraph();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return NavigationGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalPropertyListFragment actionGlobalPropertyListFragment() {
    return NavigationGraphDirections.actionGlobalPropertyListFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalMapFragment actionGlobalMapFragment() {
    return NavigationGraphDirections.actionGlobalMapFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalSearchFragment actionGlobalSearchFragment(int propertyId) {
    // propertyId is the only required argument of this action and is passed straight through to
    // the global builder.
    return NavigationGraphDirections.actionGlobalSearchFragment(propertyId);
  }

  @NonNull
  public static NavDirections actionGlobalInsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalInsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalOutsideHomeFragment actionGlobalOutsideHomeFragment() {
    return NavigationGraphDirections.actionGlobalOutsideHomeFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalBuildingsFragment actionGlobalBuildingsFragment() {
    return NavigationGraphDirections.actionGlobalBuildingsFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalFeedFragment actionGlobalFeedFragment() {
    return NavigationGraphDirections.actionGlobalFeedFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalExploreFragment actionGlobalExploreFragment() {
    return NavigationGraphDirections.actionGlobalExploreFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavigationGraphDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalStorePropertyListFragment actionGlobalStorePropertyListFragment(
      @NonNull String poiJson) {
    // poiJson is required by the global action, so it has to be supplied here rather than set
    // later.
    return NavigationGraphDirections.actionGlobalStorePropertyListFragment(poiJson);
  }

  @NonNull
  public static NavigationGraphDirections.ActionGlobalCategoryStoreListFragment actionGlobalCategoryStoreListFragment(
      @NonNull String categoryJson, int propertyId) {
    return NavigationGraphDirections.actionGlobalCategoryStoreListFragment(categoryJson, propertyId);
  }

  @NonNull
  public static ActionCategorySearchEntityListFragmentToMapFragment actionCategorySearchEntityListFragmentToMapFragment(
      ) {
    // This action has no required arguments, so the object starts with an empty map. All ten
    // arguments take their defaults in getArguments until a setter is called.
    return new ActionCategorySearchEntityListFragmentToMapFragment();
  }

  @NonNull
  public static ActionCategorySearchEntityListFragmentToStorePropertyListFragment actionCategorySearchEntityListFragmentToStorePropertyListFragment(
      @NonNull String poiJson) {
    // poiJson is required, so the constructor takes it and rejects null before any setter can run.
    return new ActionCategorySearchEntityListFragmentToStorePropertyListFragment(poiJson);
  }

  public static class ActionCategorySearchEntityListFragmentToMapFragment implements androidx.navigation.NavDirections {
    /**
     * The raw map is keyed by argument name and holds boxed values. A key's presence records that
     * the argument was set explicitly, and getArguments, the getters and equals all rely on that.
     */
    private final HashMap arguments = new HashMap();

    private ActionCategorySearchEntityListFragmentToMapFragment() {
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setIsTag(boolean isTag) {
      // Each setter boxes and stores its value, overwriting any earlier call, and returns this for
      // chaining. For example,
      // actionCategorySearchEntityListFragmentToMapFragment().setPropertyId(5).setFloorId(2)
      // leaves two keys in the map.
      arguments.put("isTag", isTag);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setTagId(int tagId) {
      arguments.put("tagId", tagId);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setIsAddItinerary(
        boolean isAddItinerary) {
      arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setIsEmergency(boolean isEmergency) {
      arguments.put("isEmergency", isEmergency);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setMapDataTypeInt(int mapDataTypeInt) {
      arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setPropertyId(int propertyId) {
      arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setBuildingId(int buildingId) {
      arguments.put("buildingId", buildingId);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setFloorId(int floorId) {
      arguments.put("floorId", floorId);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setEntityId(int entityId) {
      arguments.put("entityId", entityId);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToMapFragment setArbitraryLocationJson(
        @Nullable String arbitraryLocationJson) {
      // null is accepted here. It is stored as a real entry, so containsKey reports true and
      // equals treats it as set.
      arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, and every one of the ten keys is always written,
      // whether set or not. For example, after only setPropertyId(5), the Bundle holds propertyId
      // 5, -1 for tagId, mapDataTypeInt, buildingId, floorId and entityId, false for the three
      // flags, and a null arbitraryLocationJson.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isTag")) {
        boolean isTag = (boolean) arguments.get("isTag");
        __outBundle.putBoolean("isTag", isTag);
      } else {
        __outBundle.putBoolean("isTag", false);
      }
      if (arguments.containsKey("tagId")) {
        int tagId = (int) arguments.get("tagId");
        __outBundle.putInt("tagId", tagId);
      } else {
        __outBundle.putInt("tagId", -1);
      }
      if (arguments.containsKey("isAddItinerary")) {
        boolean isAddItinerary = (boolean) arguments.get("isAddItinerary");
        __outBundle.putBoolean("isAddItinerary", isAddItinerary);
      } else {
        __outBundle.putBoolean("isAddItinerary", false);
      }
      if (arguments.containsKey("isEmergency")) {
        boolean isEmergency = (boolean) arguments.get("isEmergency");
        __outBundle.putBoolean("isEmergency", isEmergency);
      } else {
        __outBundle.putBoolean("isEmergency", false);
      }
      if (arguments.containsKey("mapDataTypeInt")) {
        int mapDataTypeInt = (int) arguments.get("mapDataTypeInt");
        __outBundle.putInt("mapDataTypeInt", mapDataTypeInt);
      } else {
        __outBundle.putInt("mapDataTypeInt", -1);
      }
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __outBundle.putInt("propertyId", propertyId);
      } else {
        __outBundle.putInt("propertyId", -1);
      }
      if (arguments.containsKey("buildingId")) {
        int buildingId = (int) arguments.get("buildingId");
        __outBundle.putInt("buildingId", buildingId);
      } else {
        __outBundle.putInt("buildingId", -1);
      }
      if (arguments.containsKey("floorId")) {
        int floorId = (int) arguments.get("floorId");
        __outBundle.putInt("floorId", floorId);
      } else {
        __outBundle.putInt("floorId", -1);
      }
      if (arguments.containsKey("entityId")) {
        int entityId = (int) arguments.get("entityId");
        __outBundle.putInt("entityId", entityId);
      } else {
        __outBundle.putInt("entityId", -1);
      }
      if (arguments.containsKey("arbitraryLocationJson")) {
        String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
        __outBundle.putString("arbitraryLocationJson", arbitraryLocationJson);
      } else {
        // The key is written even when unset, holding null, so the receiving side always finds the
        // entry present.
        __outBundle.putString("arbitraryLocationJson", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The action id comes from the generated R resources and takes part in equals and hashCode,
      // so two actions with equal arguments but different ids never compare equal.
      return R.id.action_categorySearchEntityListFragment_to_map_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      // The getters read the raw map value by casting and unboxing it. They do not apply the
      // defaults that getArguments supplies for unset keys.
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
      ActionCategorySearchEntityListFragmentToMapFragment that = (ActionCategorySearchEntityListFragmentToMapFragment) object;
      // For each argument, equals first compares whether the key is set and only then compares
      // values. An argument never set and one explicitly set to its default value therefore make
      // the objects unequal.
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
      // The string argument is compared null-aware, so two null values count as equal.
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
      // The hash is a 31-based polynomial over the same fields, in the same order as equals, with
      // booleans counted as 1 or 0. For example, starting from 1, isTag true gives 31*1+1 = 32,
      // then tagId 4 gives 31*32+4 = 996, and so on.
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
      result = 31 * result + (getArbitraryLocationJson() != null ? getArbitraryLocationJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // toString lists every argument through the getters, in the same order as the hash.
      return "ActionCategorySearchEntityListFragmentToMapFragment(actionId=" + getActionId() + "){"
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

  public static class ActionCategorySearchEntityListFragmentToStorePropertyListFragment implements androidx.navigation.NavDirections {
    /**
     * This map plays the same role as in the map action. Here poiJson is always present from
     * construction, while propertyId and searchDataJson appear only once set.
     */
    private final HashMap arguments = new HashMap();

    private ActionCategorySearchEntityListFragmentToStorePropertyListFragment(
        @NonNull String poiJson) {
      // The non-null annotation is not enforced at runtime, so the explicit check throws
      // IllegalArgumentException on null.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToStorePropertyListFragment setPoiJson(
        @NonNull String poiJson) {
      // The setter repeats the constructor's null check, so poiJson can never hold null through
      // either path.
      if (poiJson == null) {
        throw new IllegalArgumentException("Argument \"poiJson\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiJson", poiJson);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToStorePropertyListFragment setPropertyId(
        int propertyId) {
      // The value is boxed and stored. Calling the setter again replaces the previous value.
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public ActionCategorySearchEntityListFragmentToStorePropertyListFragment setSearchDataJson(
        @NonNull String searchDataJson) {
      // The value is stored exactly as given.
      this.arguments.put("searchDataJson", searchDataJson);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("propertyId")) {
        int propertyId = (int) arguments.get("propertyId");
        __outBundle.putInt("propertyId", propertyId);
      } else {
        // Without an explicit value, propertyId reaches the destination as -1.
        __outBundle.putInt("propertyId", -1);
      }
      // This branch has no else. Construction always puts poiJson into the map, so the key is
      // present whenever this runs.
      if (arguments.containsKey("poiJson")) {
        String poiJson = (String) arguments.get("poiJson");
        __outBundle.putString("poiJson", poiJson);
      }
      if (arguments.containsKey("searchDataJson")) {
        String searchDataJson = (String) arguments.get("searchDataJson");
        __outBundle.putString("searchDataJson", searchDataJson);
      } else {
        // Without an explicit value, searchDataJson reaches the destination as an empty string
        // rather than null.
        __outBundle.putString("searchDataJson", "");
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The action id is the resource for this local action and is part of equals and hashCode.
      return R.id.action_categorySearchEntityListFragment_to_storePropertyListFragment;
    }

    @SuppressWarnings("unchecked")
    public int getPropertyId() {
      return (int) arguments.get("propertyId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPoiJson() {
      return (String) arguments.get("poiJson");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchDataJson() {
      return (String) arguments.get("searchDataJson");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategorySearchEntityListFragmentToStorePropertyListFragment that = (ActionCategorySearchEntityListFragmentToStorePropertyListFragment) object;
      // equals follows the same set-then-value rule per key as the map action, so an unset
      // propertyId and an explicit -1 are not equal.
      if (arguments.containsKey("propertyId") != that.arguments.containsKey("propertyId")) {
        return false;
      }
      if (getPropertyId() != that.getPropertyId()) {
        return false;
      }
      if (arguments.containsKey("poiJson") != that.arguments.containsKey("poiJson")) {
        return false;
      }
      if (getPoiJson() != null ? !getPoiJson().equals(that.getPoiJson()) : that.getPoiJson() != null) {
        return false;
      }
      if (arguments.containsKey("searchDataJson") != that.arguments.containsKey("searchDataJson")) {
        return false;
      }
      if (getSearchDataJson() != null ? !getSearchDataJson().equals(that.getSearchDataJson()) : that.getSearchDataJson() != null) {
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
      // The hash covers propertyId, poiJson, searchDataJson and the action id, in the same order
      // that equals checks them.
      result = 31 * result + getPropertyId();
      result = 31 * result + (getPoiJson() != null ? getPoiJson().hashCode() : 0);
      result = 31 * result + (getSearchDataJson() != null ? getSearchDataJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text lists the action id and then the three arguments as the getters return them.
      return "ActionCategorySearchEntityListFragmentToStorePropertyListFragment(actionId=" + getActionId() + "){"
          + "propertyId=" + getPropertyId()
          + ", poiJson=" + getPoiJson()
          + ", searchDataJson=" + getSearchDataJson()
          + "}";
    }
  }
}
