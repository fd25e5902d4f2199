/*
 * Binds the layout_building_list_title layout, exposing its search box, title text and container
 * as typed fields. The inflate overloads build the tree and pass its root to bind. bind resolves
 * the search view and title by id and throws a NullPointerException naming the first one it cannot
 * find. The container is the root itself, so it needs no lookup.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

public final class LayoutBuildingListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleBuilding;

  /**
   * This is the same object as rootView. The root carries this id, so bind reuses the cast root
   * rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  private LayoutBuildingListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView searchView, @NonNull TextView titleBuilding,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.titleBuilding = titleBuilding;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuildingListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuildingListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for its layout params. Attaching happens on the next
    // step, and with attachToParent true a null parent would throw at addView.
    View root = inflater.inflate(R.layout.layout_building_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuildingListTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.titleBuilding;
      TextView titleBuilding = ViewBindings.findChildViewById(rootView, id);
      if (titleBuilding == null) {
        break missingId;
      }

      // The root is the container, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than reporting a missing id.
      ConstraintLayout titleContainer = (ConstraintLayout) rootView;

      return new LayoutBuildingListTitleBinding((ConstraintLayout) rootView, searchView,
          titleBuilding, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
