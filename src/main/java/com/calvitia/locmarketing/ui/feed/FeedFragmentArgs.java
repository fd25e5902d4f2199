/*
 * Holds the four navigation arguments of the feed screen (feedUid, propertyIdsListJson,
 * showScreenTitle, screenTitle) in one untyped map keyed by argument name, and converts them to
 * and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle fill every key,
 * writing null for a missing string and false for a missing flag, so instances made by them answer
 * every getter. toBundle and toSavedStateHandle write the same defaults back for any absent key.
 * Builder either copies an existing instance or starts empty, and build copies its map into a new
 * instance, so later builder edits do not reach instances already built.
 */
package com.calvitia.locmarketing.ui.feed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FeedFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value: the three strings are stored as String, possibly null, and
   * showScreenTitle as a boxed Boolean. Whether a key is present matters to equals, not only its
   * value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static factories, which then fill every key themselves.
   */
  private FeedFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FeedFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so this instance does not share its map with the Builder that
    // made it.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static FeedFragmentArgs fromBundle(Bundle bundle) {
    FeedFragmentArgs __result = new FeedFragmentArgs();
    // Gives the bundle this class's loader for any unparcelling that its reads trigger.
    bundle.setClassLoader(FeedFragmentArgs.class.getClassLoader());
    // Each key is copied when present, and a present key holding a null string stays null. Absent
    // keys get the same defaults that toBundle writes, so a round trip through toBundle and then
    // fromBundle keeps every value.
    if (bundle.containsKey("feedUid")) {
      String feedUid;
      feedUid = bundle.getString("feedUid");
      __result.arguments.put("feedUid", feedUid);
    } else {
      __result.arguments.put("feedUid", null);
    }
    if (bundle.containsKey("propertyIdsListJson")) {
      String propertyIdsListJson;
      propertyIdsListJson = bundle.getString("propertyIdsListJson");
      __result.arguments.put("propertyIdsListJson", propertyIdsListJson);
    } else {
      __result.arguments.put("propertyIdsListJson", null);
    }
    if (bundle.containsKey("showScreenTitle")) {
      boolean showScreenTitle;
      // getBoolean returns false when the stored value is not a boolean, which matches the
      // absent-key default.
      showScreenTitle = bundle.getBoolean("showScreenTitle");
      __result.arguments.put("showScreenTitle", showScreenTitle);
    } else {
      __result.arguments.put("showScreenTitle", false);
    }
    if (bundle.containsKey("screenTitle")) {
      String screenTitle;
      screenTitle = bundle.getString("screenTitle");
      __result.arguments.put("screenTitle", screenTitle);
    } else {
      __result.arguments.put("screenTitle", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static FeedFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    FeedFragmentArgs __result = new FeedFragmentArgs();
    if (savedStateHandle.contains("feedUid")) {
      String feedUid;
      feedUid = savedStateHandle.get("feedUid");
      __result.arguments.put("feedUid", feedUid);
    } else {
      __result.arguments.put("feedUid", null);
    }
    if (savedStateHandle.contains("propertyIdsListJson")) {
      String propertyIdsListJson;
      propertyIdsListJson = savedStateHandle.get("propertyIdsListJson");
      __result.arguments.put("propertyIdsListJson", propertyIdsListJson);
    } else {
      __result.arguments.put("propertyIdsListJson", null);
    }
    if (savedStateHandle.contains("showScreenTitle")) {
      boolean showScreenTitle;
      // The stored Object is unboxed into a primitive, so the handle must hold a Boolean under
      // this key; a stored null throws NullPointerException here.
      showScreenTitle = savedStateHandle.get("showScreenTitle");
      __result.arguments.put("showScreenTitle", showScreenTitle);
    } else {
      __result.arguments.put("showScreenTitle", false);
    }
    if (savedStateHandle.contains("screenTitle")) {
      String screenTitle;
      screenTitle = savedStateHandle.get("screenTitle");
      __result.arguments.put("screenTitle", screenTitle);
    } else {
      __result.arguments.put("screenTitle", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getFeedUid() {
    return (String) arguments.get("feedUid");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getPropertyIdsListJson() {
    return (String) arguments.get("propertyIdsListJson");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowScreenTitle() {
    // Unboxes the stored Boolean. Instances from fromBundle, fromSavedStateHandle or a Builder
    // copied from one always hold it, but an empty Builder needs setShowScreenTitle before build,
    // or this getter, and equals, hashCode and toString that call it, throw NullPointerException.
    return (boolean) arguments.get("showScreenTitle");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getScreenTitle() {
    return (String) arguments.get("screenTitle");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys are written with their defaults, so the bundle always carries all four keys;
    // only an instance built from an empty Builder can lack any of them.
    if (arguments.containsKey("feedUid")) {
      String feedUid = (String) arguments.get("feedUid");
      __result.putString("feedUid", feedUid);
    } else {
      __result.putString("feedUid", null);
    }
    if (arguments.containsKey("propertyIdsListJson")) {
      String propertyIdsListJson = (String) arguments.get("propertyIdsListJson");
      __result.putString("propertyIdsListJson", propertyIdsListJson);
    } else {
      __result.putString("propertyIdsListJson", null);
    }
    if (arguments.containsKey("showScreenTitle")) {
      boolean showScreenTitle = (boolean) arguments.get("showScreenTitle");
      __result.putBoolean("showScreenTitle", showScreenTitle);
    } else {
      __result.putBoolean("showScreenTitle", false);
    }
    if (arguments.containsKey("screenTitle")) {
      String screenTitle = (String) arguments.get("screenTitle");
      __result.putString("screenTitle", screenTitle);
    } else {
      __result.putString("screenTitle", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, writing the same four keys and defaults into a fresh handle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("feedUid")) {
      String feedUid = (String) arguments.get("feedUid");
      __result.set("feedUid", feedUid);
    } else {
      __result.set("feedUid", null);
    }
    if (arguments.containsKey("propertyIdsListJson")) {
      String propertyIdsListJson = (String) arguments.get("propertyIdsListJson");
      __result.set("propertyIdsListJson", propertyIdsListJson);
    } else {
      __result.set("propertyIdsListJson", null);
    }
    if (arguments.containsKey("showScreenTitle")) {
      boolean showScreenTitle = (boolean) arguments.get("showScreenTitle");
      __result.set("showScreenTitle", showScreenTitle);
    } else {
      __result.set("showScreenTitle", false);
    }
    if (arguments.containsKey("screenTitle")) {
      String screenTitle = (String) arguments.get("screenTitle");
      __result.set("screenTitle", screenTitle);
    } else {
      __result.set("screenTitle", null);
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
    FeedFragmentArgs that = (FeedFragmentArgs) object;
    // Each argument must be present in both instances or absent in both before the values are
    // compared. An unset feedUid and one set to null both read as null through getFeedUid, yet
    // they make the two instances unequal.
    if (arguments.containsKey("feedUid") != that.arguments.containsKey("feedUid")) {
      return false;
    }
    if (getFeedUid() != null ? !getFeedUid().equals(that.getFeedUid()) : that.getFeedUid() != null) {
      return false;
    }
    if (arguments.containsKey("propertyIdsListJson") != that.arguments.containsKey("propertyIdsListJson")) {
      return false;
    }
    if (getPropertyIdsListJson() != null ? !getPropertyIdsListJson().equals(that.getPropertyIdsListJson()) : that.getPropertyIdsListJson() != null) {
      return false;
    }
    if (arguments.containsKey("showScreenTitle") != that.arguments.containsKey("showScreenTitle")) {
      return false;
    }
    // Compared as primitives, which unboxes the value on both sides.
    if (getShowScreenTitle() != that.getShowScreenTitle()) {
      return false;
    }
    if (arguments.containsKey("screenTitle") != that.arguments.containsKey("screenTitle")) {
      return false;
    }
    if (getScreenTitle() != null ? !getScreenTitle().equals(that.getScreenTitle()) : that.getScreenTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the four values together by multiplying by 31 at each step, reading through the
    // getters so that absent and null strings both add 0. With all strings null and the flag false
    // the result runs 1, 31, 961, 29791, then 923521. Presence is not hashed, which stays
    // consistent with equals because a presence mismatch only makes more pairs unequal.
    result = 31 * result + (getFeedUid() != null ? getFeedUid().hashCode() : 0);
    result = 31 * result + (getPropertyIdsListJson() != null ? getPropertyIdsListJson().hashCode() : 0);
    result = 31 * result + (getShowScreenTitle() ? 1 : 0);
    result = 31 * result + (getScreenTitle() != null ? getScreenTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Builds the text from the getters, so it also unboxes showScreenTitle.
    return "FeedFragmentArgs{"
        + "feedUid=" + getFeedUid()
        + ", propertyIdsListJson=" + getPropertyIdsListJson()
        + ", showScreenTitle=" + getShowScreenTitle()
        + ", screenTitle=" + getScreenTitle()
        + "}";
  }

  /**
   * Mutable staging area for a FeedFragmentArgs; each setter returns the builder, so calls chain.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(FeedFragmentArgs original) {
      // Copies the entries, so edits made through this builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public FeedFragmentArgs build() {
      // The constructor copies the map, so this builder can keep being changed and built again
      // without affecting this result.
      FeedFragmentArgs result = new FeedFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFeedUid(@Nullable String feedUid) {
      this.arguments.put("feedUid", feedUid);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPropertyIdsListJson(@Nullable String propertyIdsListJson) {
      this.arguments.put("propertyIdsListJson", propertyIdsListJson);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowScreenTitle(boolean showScreenTitle) {
      this.arguments.put("showScreenTitle", showScreenTitle);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setScreenTitle(@Nullable String screenTitle) {
      this.arguments.put("screenTitle", screenTitle);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFeedUid() {
      return (String) arguments.get("feedUid");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPropertyIdsListJson() {
      return (String) arguments.get("propertyIdsListJson");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowScreenTitle() {
      // Unboxes like the outer getter and needs showScreenTitle to have been set or copied in.
      return (boolean) arguments.get("showScreenTitle");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getScreenTitle() {
      return (String) arguments.get("screenTitle");
    }
  }
}
