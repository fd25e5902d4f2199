/*
 * Wraps the views of the fragment_property_select_item layout so callers reach its address text,
 * select icon and label through typed fields. Either inflate overload builds the tree and hands
 * its root to bind, which finds each child by id and throws a NullPointerException naming the
 * first one absent. bind also works on a tree inflated elsewhere.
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

import com.calvitia.ui_components.R;

public final class FragmentPropertySelectItemBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout only after all lookups succeed, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView propertyAddress;

  @NonNull
  public final ImageView selectProperty;

  @NonNull
  public final TextView selectPropertyLabel;

  private FragmentPropertySelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView propertyAddress, @NonNull ImageView selectProperty,
      @NonNull TextView selectPropertyLabel) {
    this.rootView = rootView;
    this.propertyAddress = propertyAddress;
    this.selectProperty = selectProperty;
    this.selectPropertyLabel = selectPropertyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertySelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertySelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the layout params fit it. Attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_property_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertySelectItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.propertyAddress;
      TextView propertyAddress = ViewBindings.findChildViewById(rootView, id);
      if (propertyAddress == null) {
        break missingId;
      }

      id = R.id.select_property;
      ImageView selectProperty = ViewBindings.findChildViewById(rootView, id);
      if (selectProperty == null) {
        break missingId;
      }

      id = R.id.select_property_label;
      TextView selectPropertyLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectPropertyLabel == null) {
        break missingId;
      }

      return new FragmentPropertySelectItemBinding((ConstraintLayout) rootView, propertyAddress,
          selectProperty, selectPropertyLabel);
    }
    // id still holds the lookup that failed. For example, if only select_property is absent, the
    // message names that entry in the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
