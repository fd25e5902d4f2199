/*
 * Holds the ten navigation arguments of the map screen in one name-keyed map and converts them
 * between a Bundle, a SavedStateHandle and typed getters. fromBundle and fromSavedStateHandle fill
 * every key, storing false, -1 or null for any key the source lacks. toBundle and
 * toSavedStateHandle write those same defaults back for any key the map lacks, so a round trip
 * through either form gives an equal object. Builder assembles an instance either from nothing or
 * from a copy of an existing one. equals, hashCode and toString read values through the getters,
 * so they see what callers see.
 */
package com.calvitia.template_core.ui.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TemplateCoreMapFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to a boxed Boolean, Integer or String. The key strings are repeated
   * as literals in every method here, so renaming an argument means changing it in each reader,
   * writer, getter, equals and the Builder; a missed spot makes that value quietly fall back to
   * its default.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle, fromSavedStateHandle or Builder.build, which
   * are the only places that fill arguments.
   */
  private TemplateCoreMapFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TemplateCoreMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TemplateCoreMapFragmentArgs __result = new TemplateCoreMapFragmentArgs();
    // Points the bundle at this class's loader before anything is read from it, because
    // unparcelling a bundle needs a class loader for any class-typed values it holds.
    bundle.setClassLoader(TemplateCoreMapFragmentArgs.class.getClassLoader());
    // Each key is read only when present and otherwise gets its default: false for flags, -1 for
    // ints, null for the JSON string. As a result the returned object always holds all ten keys,
    // and no getter finds a missing entry. A present key holding another type makes getBoolean
    // return false instead of failing.
    if (bundle.containsKey("isTag")) {
      boolean isTag;
      isTag = bundle.getBoolean("isTag");
      __result.arguments.put("isTag", isTag);
    } else {
      __result.arguments.put("isTag", false);
    }
    // getInt returns 0, not -1, when the key holds a value of another type, so such a bundle
    // yields tagId 0 here. The same applies to every int key below.
    if (bundle.containsKey("tagId")) {
      int tagId;
      tagId = bundle.getInt("tagId");
      __result.arguments.put("tagId", tagId);
    } else {
      __result.arguments.put("tagId", -1);
    }
    if (bundle.containsKey("isAddItinerary")) {
      boolean isAddItinerary;
      isAddItinerary = bundle.getBoolean("isAddItinerary");
      __result.arguments.put("isAddItinerary", isAddItinerary);
    } else {
      __result.arguments.put("isAddItinerary", false);
    }
    if (bundle.containsKey("isEmergency")) {
      boolean isEmergency;
      isEmergency = bundle.getBoolean("isEmergency");
      __result.arguments.put("isEmergency", isEmergency);
    } else {
      __result.arguments.put("isEmergency", false);
    }
    if (bundle.containsKey("mapDataTypeInt")) {
      int mapDataTypeInt;
      mapDataTypeInt = bundle.getInt("mapDataTypeInt");
      __result.arguments.put("mapDataTypeInt", mapDataTypeInt);
    } else {
      __result.arguments.put("mapDataTypeInt", -1);
    }
    if (bundle.containsKey("propertyId")) {
      int propertyId;
      propertyId = bundle.getInt("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    if (bundle.containsKey("buildingId")) {
      int buildingId;
      buildingId = bundle.getInt("buildingId");
      __result.arguments.put("buildingId", buildingId);
    } else {
      __result.arguments.put("buildingId", -1);
    }
    if (bundle.containsKey("floorId")) {
      int floorId;
      floorId = bundle.getInt("floorId");
      __result.arguments.put("floorId", floorId);
    } else {
      __result.arguments.put("floorId", -1);
    }
    if (bundle.containsKey("entityId")) {
      int entityId;
      entityId = bundle.getInt("entityId");
      __result.arguments.put("entityId", entityId);
    } else {
      __result.arguments.put("entityId", -1);
    }
    if (bundle.containsKey("arbitraryLocationJson")) {
      String arbitraryLocationJson;
      // getString returns null both for a stored null and for a value of another type, so either
      // case looks the same as an absent key to later readers.
      arbitraryLocationJson = bundle.getString("arbitraryLocationJson");
      __result.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
    } else {
      __result.arguments.put("arbitraryLocationJson", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TemplateCoreMapFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TemplateCoreMapFragmentArgs __result = new TemplateCoreMapFragmentArgs();
    // There is no type fallback here, unlike in fromBundle. get returns the stored object as is,
    // and assigning it to a boolean or int unboxes it. A value of another type throws
    // ClassCastException, and a stored null throws NullPointerException.
    if (savedStateHandle.contains("isTag")) {
      boolean isTag;
      isTag = savedStateHandle.get("isTag");
      __result.arguments.put("isTag", isTag);
    } else {
      __result.arguments.put("isTag", false);
    }
    if (savedStateHandle.contains("tagId")) {
      int tagId;
      tagId = savedStateHandle.get("tagId");
      __result.arguments.put("tagId", tagId);
    } else {
      __result.arguments.put("tagId", -1);
    }
    if (savedStateHandle.contains("isAddItinerary")) {
      boolean isAddItinerary;
      isAddItinerary = savedStateHandle.get("isAddItinerary");
      __result.arguments.put("isAddItinerary", isAddItinerary);
    } else {
      __result.arguments.put("isAddItinerary", false);
    }
    if (savedStateHandle.contains("isEmergency")) {
      boolean isEmergency;
      isEmergency = savedStateHandle.get("isEmergency");
      __result.arguments.put("isEmergency", isEmergency);
    } else {
      __result.arguments.put("isEmergency", false);
    }
    if (savedStateHandle.contains("mapDataTypeInt")) {
      int mapDataTypeInt;
      mapDataTypeInt = savedStateHandle.get("mapDataTypeInt");
      __result.arguments.put("mapDataTypeInt", mapDataTypeInt);
    } else {
      __result.arguments.put("mapDataTypeInt", -1);
    }
    if (savedStateHandle.contains("propertyId")) {
      int propertyId;
      propertyId = savedStateHandle.get("propertyId");
      __result.arguments.put("propertyId", propertyId);
    } else {
      __result.arguments.put("propertyId", -1);
    }
    if (savedStateHandle.contains("buildingId")) {
      int buildingId;
      buildingId = savedStateHandle.get("buildingId");
      __result.arguments.put("buildingId", buildingId);
    } else {
      __result.arguments.put("buildingId", -1);
    }
    if (savedStateHandle.contains("floorId")) {
      int floorId;
      floorId = savedStateHandle.get("floorId");
      __result.arguments.put("floorId", floorId);
    } else {
      __result.arguments.put("floorId", -1);
    }
    if (savedStateHandle.contains("entityId")) {
      int entityId;
      entityId = savedStateHandle.get("entityId");
      __result.arguments.put("entityId", entityId);
    } else {
      __result.arguments.put("entityId", -1);
    }
    if (savedStateHandle.contains("arbitraryLocationJson")) {
      String arbitraryLocationJson;
      // A stored null passes straight through, because the String is only cast and never unboxed.
      arbitraryLocationJson = savedStateHandle.get("arbitraryLocationJson");
      __result.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
    } else {
      __result.arguments.put("arbitraryLocationJson", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsTag() {
    // Unboxes the stored value. Objects from fromBundle or fromSavedStateHandle always hold this
    // key. An object built from a no-argument Builder without setIsTag has no entry, and unboxing
    // that null throws NullPointerException. The same rule holds for every primitive getter below.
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
    // The only getter that can return null without throwing, since the value is cast to String
    // rather than unboxed.
    return (String) arguments.get("arbitraryLocationJson");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Any key missing from the map is written with the same default fromBundle would use, so
    // fromBundle(toBundle()) equals this object. Example: new
    // Builder().setTagId(5).build().toBundle() holds isTag false, tagId 5, every other int -1 and
    // a null JSON string.
    Bundle __result = new Bundle();
    if (arguments.containsKey("isTag")) {
      boolean isTag = (boolean) arguments.get("isTag");
      __result.putBoolean("isTag", isTag);
    } else {
      __result.putBoolean("isTag", false);
    }
    if (arguments.containsKey("tagId")) {
      int tagId = (int) arguments.get("tagId");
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
      int mapDataTypeInt = (int) arguments.get("mapDataTypeInt");
      __result.putInt("mapDataTypeInt", mapDataTypeInt);
    } else {
      __result.putInt("mapDataTypeInt", -1);
    }
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.putInt("propertyId", propertyId);
    } else {
      __result.putInt("propertyId", -1);
    }
    if (arguments.containsKey("buildingId")) {
      int buildingId = (int) arguments.get("buildingId");
      __result.putInt("buildingId", buildingId);
    } else {
      __result.putInt("buildingId", -1);
    }
    if (arguments.containsKey("floorId")) {
      int floorId = (int) arguments.get("floorId");
      __result.putInt("floorId", floorId);
    } else {
      __result.putInt("floorId", -1);
    }
    if (arguments.containsKey("entityId")) {
      int entityId = (int) arguments.get("entityId");
      __result.putInt("entityId", entityId);
    } else {
      __result.putInt("entityId", -1);
    }
    if (arguments.containsKey("arbitraryLocationJson")) {
      String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
      // putString accepts null, so a present-but-null entry and an absent one both end up as a
      // null string stored under the key.
      __result.putString("arbitraryLocationJson", arbitraryLocationJson);
    } else {
      __result.putString("arbitraryLocationJson", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Writes into a new handle using the same defaults as toBundle, so fromSavedStateHandle on the
    // result restores all ten values.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isTag")) {
      boolean isTag = (boolean) arguments.get("isTag");
      __result.set("isTag", isTag);
    } else {
      __result.set("isTag", false);
    }
    if (arguments.containsKey("tagId")) {
      int tagId = (int) arguments.get("tagId");
      __result.set("tagId", tagId);
    } else {
      __result.set("tagId", -1);
    }
    if (arguments.containsKey("isAddItinerary")) {
      boolean isAddItinerary = (boolean) arguments.get("isAddItinerary");
      __result.set("isAddItinerary", isAddItinerary);
    } else {
      __result.set("isAddItinerary", false);
    }
    if (arguments.containsKey("isEmergency")) {
      boolean isEmergency = (boolean) arguments.get("isEmergency");
      __result.set("isEmergency", isEmergency);
    } else {
      __result.set("isEmergency", false);
    }
    if (arguments.containsKey("mapDataTypeInt")) {
      int mapDataTypeInt = (int) arguments.get("mapDataTypeInt");
      __result.set("mapDataTypeInt", mapDataTypeInt);
    } else {
      __result.set("mapDataTypeInt", -1);
    }
    if (arguments.containsKey("propertyId")) {
      int propertyId = (int) arguments.get("propertyId");
      __result.set("propertyId", propertyId);
    } else {
      __result.set("propertyId", -1);
    }
    if (arguments.containsKey("buildingId")) {
      int buildingId = (int) arguments.get("buildingId");
      __result.set("buildingId", buildingId);
    } else {
      __result.set("buildingId", -1);
    }
    if (arguments.containsKey("floorId")) {
      int floorId = (int) arguments.get("floorId");
      __result.set("floorId", floorId);
    } else {
      __result.set("floorId", -1);
    }
    if (arguments.containsKey("entityId")) {
      int entityId = (int) arguments.get("entityId");
      __result.set("entityId", entityId);
    } else {
      __result.set("entityId", -1);
    }
    if (arguments.containsKey("arbitraryLocationJson")) {
      String arbitraryLocationJson = (String) arguments.get("arbitraryLocationJson");
      __result.set("arbitraryLocationJson", arbitraryLocationJson);
    } else {
      __result.set("arbitraryLocationJson", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TemplateCoreMapFragmentArgs that = (TemplateCoreMapFragmentArgs) object;
    // For each argument, presence in both maps must match before the values are compared. The
    // checks run in declaration order and stop at the first difference.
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
    // Null-aware comparison: two nulls are equal, null against a string differs, and otherwise
    // String.equals decides.
    if (getArbitraryLocationJson() != null ? !getArbitraryLocationJson().equals(that.getArbitraryLocationJson()) : that.getArbitraryLocationJson() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the values in the same order as equals with multiplier 31: booleans count as 1 or 0,
    // ints as themselves, and the string as its hash or 0 for null. The arithmetic wraps on int
    // overflow. Example: isTag true and then tagId 7 give 31*1+1=32, then 31*32+7=999, before the
    // next field is folded in. Presence is not hashed, so equal objects still get equal hashes.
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
    return result;
  }

  @Override
  public String toString() {
    // Built entirely from the getters, so every primitive key must hold a value for it to succeed.
    return "TemplateCoreMapFragmentArgs{"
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
   * Mutable collector of argument values. build copies its map into a new instance, so setter
   * calls made afterwards do not change objects that were already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(TemplateCoreMapFragmentArgs original) {
      // Copies every entry of original. The values are immutable boxes and Strings, so the two
      // maps share no mutable state.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts with no entries at all, not with the defaults. A key never set stays absent in the
     * built object: toBundle and toSavedStateHandle supply its default, but its getter throws.
     */
    public Builder() {
    }

    @NonNull
    public TemplateCoreMapFragmentArgs build() {
      TemplateCoreMapFragmentArgs result = new TemplateCoreMapFragmentArgs();
      result.arguments.putAll(arguments);
      return result;
    }

    @NonNull
    public Builder setIsTag(boolean isTag) {
      // Each setter overwrites one entry and returns this for chaining. If a key is set twice, the
      // last value wins.
      this.arguments.put("isTag", isTag);
      return this;
    }

    @NonNull
    public Builder setTagId(int tagId) {
      this.arguments.put("tagId", tagId);
      return this;
    }

    @NonNull
    public Builder setIsAddItinerary(boolean isAddItinerary) {
      this.arguments.put("isAddItinerary", isAddItinerary);
      return this;
    }

    @NonNull
    public Builder setIsEmergency(boolean isEmergency) {
      this.arguments.put("isEmergency", isEmergency);
      return this;
    }

    @NonNull
    public Builder setMapDataTypeInt(int mapDataTypeInt) {
      this.arguments.put("mapDataTypeInt", mapDataTypeInt);
      return this;
    }

    @NonNull
    public Builder setPropertyId(int propertyId) {
      this.arguments.put("propertyId", propertyId);
      return this;
    }

    @NonNull
    public Builder setBuildingId(int buildingId) {
      this.arguments.put("buildingId", buildingId);
      return this;
    }

    @NonNull
    public Builder setFloorId(int floorId) {
      this.arguments.put("floorId", floorId);
      return this;
    }

    @NonNull
    public Builder setEntityId(int entityId) {
      this.arguments.put("entityId", entityId);
      return this;
    }

    @NonNull
    public Builder setArbitraryLocationJson(@Nullable String arbitraryLocationJson) {
      // A null argument is still stored as an entry, so the key counts as present for equals,
      // toBundle and toSavedStateHandle.
      this.arguments.put("arbitraryLocationJson", arbitraryLocationJson);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTag() {
      // Reads back what has been set so far, using the same unboxing rule as the outer getters. On
      // a no-argument Builder, calling a primitive getter before its setter throws
      // NullPointerException.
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
  }
}
