/*
 * Gives typed access to the menu details layout, a LinearLayout root holding twelve LinearLayout
 * menu rows and an event-list TextView. inflate builds the view tree and passes it to bind. bind
 * looks up each required child by id and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException that names the first missing id. No values are bound
 * and no state changes after construction.
 */
package com.calvitia.app_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.app_template.R;

public final class MenuDetailsFragmentBinding implements ViewBinding {
  /**
   * The same object as menuItemsContainer, since bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAlert;

  @NonNull
  public final LinearLayout llCampusTour;

  @NonNull
  public final LinearLayout llChooseProperty;

  @NonNull
  public final LinearLayout llEventNews;

  @NonNull
  public final LinearLayout llFavourite;

  @NonNull
  public final LinearLayout llMyProfile;

  @NonNull
  public final LinearLayout llSavedRoute;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llShareLocation;

  @NonNull
  public final LinearLayout llStopShareLocation;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayout llUpdateHistory;

  /**
   * This is the root LinearLayout itself, not a child looked up by id.
   */
  @NonNull
  public final LinearLayout menuItemsContainer;

  @NonNull
  public final TextView txtEventList;

  /**
   * Private, so instances come only from bind, which has already checked that no view is null.
   */
  private MenuDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAlert,
      @NonNull LinearLayout llCampusTour, @NonNull LinearLayout llChooseProperty,
      @NonNull LinearLayout llEventNews, @NonNull LinearLayout llFavourite,
      @NonNull LinearLayout llMyProfile, @NonNull LinearLayout llSavedRoute,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llShareLocation,
      @NonNull LinearLayout llStopShareLocation, @NonNull LinearLayout llTag,
      @NonNull LinearLayout llUpdateHistory, @NonNull LinearLayout menuItemsContainer,
      @NonNull TextView txtEventList) {
    this.rootView = rootView;
    this.llAlert = llAlert;
    this.llCampusTour = llCampusTour;
    this.llChooseProperty = llChooseProperty;
    this.llEventNews = llEventNews;
    this.llFavourite = llFavourite;
    this.llMyProfile = llMyProfile;
    this.llSavedRoute = llSavedRoute;
    this.llSetting = llSetting;
    this.llShareLocation = llShareLocation;
    this.llStopShareLocation = llStopShareLocation;
    this.llTag = llTag;
    this.llUpdateHistory = llUpdateHistory;
    this.menuItemsContainer = menuItemsContainer;
    this.txtEventList = txtEventList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root of the inflated or bound tree, which is what a fragment hands back as its
    // view.
    return rootView;
  }

  @NonNull
  public static MenuDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and inflated without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent. It
    // is added by hand below, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.menu_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the tree and fails fast if any required child is absent.
    return bind(root);
  }

  @NonNull
  public static MenuDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.ll_alert;
      // findChildViewById searches below rootView, and a null result means this layout lacks the
      // view.
      LinearLayout llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.ll_campus_tour;
      LinearLayout llCampusTour = ViewBindings.findChildViewById(rootView, id);
      if (llCampusTour == null) {
        break missingId;
      }

      id = R.id.ll_choose_property;
      LinearLayout llChooseProperty = ViewBindings.findChildViewById(rootView, id);
      if (llChooseProperty == null) {
        break missingId;
      }

      id = R.id.ll_event_news;
      LinearLayout llEventNews = ViewBindings.findChildViewById(rootView, id);
      if (llEventNews == null) {
        break missingId;
      }

      id = R.id.ll_favourite;
      LinearLayout llFavourite = ViewBindings.findChildViewById(rootView, id);
      if (llFavourite == null) {
        break missingId;
      }

      id = R.id.ll_my_profile;
      LinearLayout llMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (llMyProfile == null) {
        break missingId;
      }

      id = R.id.ll_saved_route;
      LinearLayout llSavedRoute = ViewBindings.findChildViewById(rootView, id);
      if (llSavedRoute == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_share_location;
      LinearLayout llShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (llShareLocation == null) {
        break missingId;
      }

      id = R.id.ll_stop_share_location;
      LinearLayout llStopShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (llStopShareLocation == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_update_history;
      LinearLayout llUpdateHistory = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateHistory == null) {
        break missingId;
      }

      // No lookup is needed, because the container is the root itself. A root that is not a
      // LinearLayout fails this cast with ClassCastException.
      LinearLayout menuItemsContainer = (LinearLayout) rootView;

      id = R.id.txtEventList;
      // This is the last required child, and the only TextView among them.
      TextView txtEventList = ViewBindings.findChildViewById(rootView, id);
      if (txtEventList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every field passed here is non-null.
      return new MenuDetailsFragmentBinding((LinearLayout) rootView, llAlert, llCampusTour,
          llChooseProperty, llEventNews, llFavourite, llMyProfile, llSavedRoute, llSetting,
          llShareLocation, llStopShareLocation, llTag, llUpdateHistory, menuItemsContainer,
          txtEventList);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so that the message
    // shows, for example, the ll_tag entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, so a layout edit that drops or renames an
    // id fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
