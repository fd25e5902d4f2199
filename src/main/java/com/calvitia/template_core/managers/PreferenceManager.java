/*
 * Keeps one app-wide store for login data: three provider or account id strings and a user
 * profile. Each id string sits in its own preferences file, whose name is the same string resource
 * used as its key. The profile is stored as Gson JSON under USER_PROFILE in the
 * MallmAppPreferences file. Every method reopens its file and reassigns mSharedPreferences before
 * use, so nothing carries over between calls. Writes go through apply, so a following read sees
 * the new value at once while the disk write happens later.
 */
package com.calvitia.template_core.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.profile.UserProfile;

import java.util.Objects;

/**
 * Manager class to help read, write, modify and change Preferences in
 * app
 */
public class PreferenceManager {

  /**
   * Created lazily on the first getInstance call; the synchronized method stops two threads from
   * each building one.
   */
  private static PreferenceManager mPreferenceManager;
  /**
   * Only a scratch slot: each method overwrites it with the file it needs, so it holds whichever
   * file was used last.
   */
  private SharedPreferences mSharedPreferences;
  private final Context context;

  private final String MALL_MAPP_PREFERENCES = "MallmAppPreferences";
  private final String USER_PROFILE = "UserProfile";

  /**
   * Keeps the application context rather than the caller's, so the process-long singleton does not
   * hold on to an activity.
   */
  private PreferenceManager(Context applicationContext) {
    this.context = applicationContext.getApplicationContext();
  }

  // Singleton
  public static synchronized PreferenceManager getInstance(Context context) {
    // Only the first caller's context is used; the context passed on later calls is ignored.
    if (mPreferenceManager == null) {
      mPreferenceManager = new PreferenceManager(context.getApplicationContext());
    }
    return mPreferenceManager;
  }

  // add facebook access token in shared preferences
  public void addFacebookTokenId(String value) {
    // The file name and the key are the same resource string, so this token is the only entry in
    // its own file.
    mSharedPreferences = Objects.requireNonNull(context).getSharedPreferences(
        context.getString(R.string.facebook_token_id), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putString(context.getString(R.string.facebook_token_id), value);
    // apply updates the in-memory map at once, so getFacebookTokenId right after returns this
    // value even before the file is written.
    editor.apply();
  }

  // add google token in shared preferences
  public void addGoogleTokenId(String value) {
    mSharedPreferences = Objects.requireNonNull(context).getSharedPreferences(
        context.getString(R.string.google_token_id), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putString(context.getString(R.string.google_token_id), value);
    editor.apply();
  }

  // add calvitia id in shared preferences
  public void addCalvitiaIdPostLogin(String value) {
    mSharedPreferences = Objects.requireNonNull(context).getSharedPreferences(
        context.getString(R.string.calvitia_id), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    // Null removes the key, so getCalvitiaId returns null again. Logout relies on this.
    if (value == null) {
      editor.remove(context.getString(R.string.calvitia_id));
    } else {
      editor.putString(context.getString(R.string.calvitia_id), value);
    }
    editor.apply();
  }

  // Fetch facebook access token from shared preferences
  public String getFacebookTokenId() {
    mSharedPreferences = Objects.requireNonNull(context).getSharedPreferences(
        context.getString(R.string.facebook_token_id), Context.MODE_PRIVATE);
    // Returns null when nothing has been stored under the key.
    return mSharedPreferences.getString(context.getString(R.string.facebook_token_id), null);
  }

  // Fetch google token id from shared preferences
  public String getGoogleTokenId() {
    mSharedPreferences = Objects.requireNonNull(context).getSharedPreferences(
        context.getString(R.string.google_token_id), Context.MODE_PRIVATE);
    return mSharedPreferences.getString(context.getString(R.string.google_token_id), null);
  }

  // Fetch Calvitia Id from shared preferences
  public String getCalvitiaId() {
    mSharedPreferences = Objects.requireNonNull(context).getSharedPreferences(
        context.getString(R.string.calvitia_id), Context.MODE_PRIVATE);
    return mSharedPreferences.getString(context.getString(R.string.calvitia_id), null);
  }

  public UserProfile getUserProfile() {
    mSharedPreferences = Objects.requireNonNull(context)
        .getSharedPreferences(MALL_MAPP_PREFERENCES, Context.MODE_PRIVATE);
    // A missing entry comes back as null and is returned as is, so callers must handle a null
    // profile.
    String userProfile = mSharedPreferences.getString(USER_PROFILE, null);
    if (userProfile == null) {
      return null;
    }

    // Fields absent from the stored JSON are left at their Java defaults in the rebuilt object.
    return new Gson().fromJson(userProfile, UserProfile.class);
  }

  public void storeUserProfile(UserProfile userProfile) {
    mSharedPreferences = Objects.requireNonNull(context)
        .getSharedPreferences(MALL_MAPP_PREFERENCES, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    // Passing null deletes the entry, so getUserProfile returns null afterwards; logout uses this
    // to clear the profile.
    if (userProfile == null) {
      editor.remove(USER_PROFILE);
    } else {
      editor.putString(USER_PROFILE, new Gson().toJson(userProfile));
    }
    editor.apply();
  }
}
