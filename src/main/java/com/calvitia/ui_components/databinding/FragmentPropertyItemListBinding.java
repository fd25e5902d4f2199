/*
 * Wraps the fragment_property_item_list layout: a ConstraintLayout root with a ProgressBar, a
 * RecyclerView and an included title layout bound through LayoutPropertylistTitleBinding. inflate
 * creates the tree and calls bind, which looks up each child in turn and constructs the binding,
 * or throws a NullPointerException naming the first missing id.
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
 * The type Fragment property item list binding.
 */
public final class FragmentPropertyItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Progress rv.
   */
  @NonNull
  public final ProgressBar progressRv;

  /**
   * The Property list rv.
   */
  @NonNull
  public final RecyclerView propertyListRv;

  /**
   * The Title property.
   */
  @NonNull
  public final LayoutPropertylistTitleBinding titleProperty;

  private FragmentPropertyItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressRv, @NonNull RecyclerView propertyListRv,
      @NonNull LayoutPropertylistTitleBinding titleProperty) {
    this.rootView = rootView;
    this.progressRv = progressRv;
    this.propertyListRv = propertyListRv;
    this.titleProperty = titleProperty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertyItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout parameters, while attaching waits for
    // addView; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_property_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyItemListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so leaving the block early keeps the id of the view that
    // was not found.
    missingId: {
      id = R.id.progressRv;
      ProgressBar progressRv = ViewBindings.findChildViewById(rootView, id);
      if (progressRv == null) {
        break missingId;
      }

      id = R.id.propertyListRv;
      RecyclerView propertyListRv = ViewBindings.findChildViewById(rootView, id);
      if (propertyListRv == null) {
        break missingId;
      }

      // The included title is found under R.id.title_property and then wrapped in its own binding.
      id = R.id.title_property;
      View titleProperty = ViewBindings.findChildViewById(rootView, id);
      if (titleProperty == null) {
        break missingId;
      }
      LayoutPropertylistTitleBinding binding_titleProperty = LayoutPropertylistTitleBinding.bind(titleProperty);

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentPropertyItemListBinding((ConstraintLayout) rootView, progressRv,
          propertyListRv, binding_titleProperty);
    }
    // Example: with no RecyclerView in the tree, id is R.id.propertyListRv here, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
