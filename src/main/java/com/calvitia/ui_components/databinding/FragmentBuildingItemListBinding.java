/*
 * Wraps the fragment_building_item_list layout: a ConstraintLayout root holding a RecyclerView, a
 * ProgressBar and an included title layout that gets its own LayoutBuildingListTitleBinding.
 * inflate creates the view tree and then calls bind, which looks up each required child and builds
 * the instance through the private constructor. A missing child ends in a NullPointerException
 * naming its resource id.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

/**
 * The type Fragment building item list binding.
 */
public final class FragmentBuildingItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Building list rv.
   */
  @NonNull
  public final RecyclerView buildingListRv;

  /**
   * The Progress rv.
   */
  @NonNull
  public final ProgressBar progressRv;

  /**
   * The Title building.
   */
  @NonNull
  public final LayoutBuildingListTitleBinding titleBuilding;

  private FragmentBuildingItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView buildingListRv, @NonNull ProgressBar progressRv,
      @NonNull LayoutBuildingListTitleBinding titleBuilding) {
    this.rootView = rootView;
    this.buildingListRv = buildingListRv;
    this.progressRv = progressRv;
    this.titleBuilding = titleBuilding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildingItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildingItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is always left to addView below; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_building_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildingItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so when a lookup returns null and the block is left,
    // id still names the missing view for the error below.
    missingId: {
      id = R.id.buildingListRv;
      RecyclerView buildingListRv = ViewBindings.findChildViewById(rootView, id);
      if (buildingListRv == null) {
        break missingId;
      }

      id = R.id.progressRv;
      ProgressBar progressRv = ViewBindings.findChildViewById(rootView, id);
      if (progressRv == null) {
        break missingId;
      }

      id = R.id.titleBuilding;
      View titleBuilding = ViewBindings.findChildViewById(rootView, id);
      if (titleBuilding == null) {
        break missingId;
      }
      LayoutBuildingListTitleBinding binding_titleBuilding = LayoutBuildingListTitleBinding.bind(titleBuilding);

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentBuildingItemListBinding((ConstraintLayout) rootView, buildingListRv,
          progressRv, binding_titleBuilding);
    }
    // For example, if progressRv is absent, getResourceName yields a name of the form
    // package:id/progressRv, and the message reads Missing required view with ID: followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
