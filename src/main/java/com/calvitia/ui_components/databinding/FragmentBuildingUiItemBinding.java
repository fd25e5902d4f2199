/*
 * Wraps the fragment_building_ui_item layout, whose ConstraintLayout root holds an image, a name
 * text, an operation-hours text, a MaterialCardView and a divider view. inflate builds the view
 * tree and passes it to bind, which finds each child and constructs the binding. The first child
 * that is not found stops the search and raises a NullPointerException naming its id. The root is
 * exposed twice, through getRoot and through buildingItemContainer.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calvitia.ui_components.R;

/**
 * The type Fragment building ui item binding.
 */
public final class FragmentBuildingUiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Building image.
   */
  @NonNull
  public final ImageView buildingImage;

  /**
   * The Building item container.
   */
  @NonNull
  public final ConstraintLayout buildingItemContainer;

  /**
   * The Building name.
   */
  @NonNull
  public final TextView buildingName;

  /**
   * The Card.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * The Divider.
   */
  @NonNull
  public final View divider;

  /**
   * The Operation hours.
   */
  @NonNull
  public final TextView operationHours;

  private FragmentBuildingUiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buildingImage, @NonNull ConstraintLayout buildingItemContainer,
      @NonNull TextView buildingName, @NonNull MaterialCardView card, @NonNull View divider,
      @NonNull TextView operationHours) {
    this.rootView = rootView;
    this.buildingImage = buildingImage;
    this.buildingItemContainer = buildingItemContainer;
    this.buildingName = buildingName;
    this.card = card;
    this.divider = divider;
    this.operationHours = operationHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildingUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildingUiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but never attaches there; attaching
    // happens only through addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_building_ui_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildingUiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and the first missing view ends the search, so if both
      // buildingImage and divider are absent, only buildingImage is reported.
      id = R.id.buildingImage;
      ImageView buildingImage = ViewBindings.findChildViewById(rootView, id);
      if (buildingImage == null) {
        break missingId;
      }

      // The container is the root view itself, so it is cast rather than searched for, because
      // ViewBindings.findChildViewById only looks below the given view and would not match it. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout buildingItemContainer = (ConstraintLayout) rootView;

      id = R.id.buildingName;
      TextView buildingName = ViewBindings.findChildViewById(rootView, id);
      if (buildingName == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.operationHours;
      TextView operationHours = ViewBindings.findChildViewById(rootView, id);
      if (operationHours == null) {
        break missingId;
      }

      return new FragmentBuildingUiItemBinding((ConstraintLayout) rootView, buildingImage,
          buildingItemContainer, buildingName, card, divider, operationHours);
    }
    // The id left from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
