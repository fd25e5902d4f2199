/*
 * Binds the saved_route_toolbar layout without data binding: bind looks up the back image, the
 * title and the SearchView under a ConstraintLayout root. It returns a binding only when all three
 * are present. inflate creates the view tree and then always goes through bind, so both paths
 * enforce the same check.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.calvitia.ui.R;

public final class SavedRouteToolbarBinding implements ViewBinding {
  /**
   * getRoot returns this exact view. bind casts the given root to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView savedRouteTitle;

  @NonNull
  public final SearchView searchView;

  /**
   * Private, so every instance passes the missing-view check in bind.
   */
  private SavedRouteToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView savedRouteTitle, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.savedRouteTitle = savedRouteTitle;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedRouteToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and takes no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedRouteToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It always inflates with attach false, because attaching would make inflate return the parent
    // rather than the toolbar root that bind expects.
    View root = inflater.inflate(R.layout.saved_route_toolbar, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedRouteToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the view that was not found. The code
    // after the block turns that id into the error.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.savedRouteTitle;
      TextView savedRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (savedRouteTitle == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // This return is reached only when all three views were found.
      return new SavedRouteToolbarBinding((ConstraintLayout) rootView, ivBack, savedRouteTitle, searchView);
    }
    // The resource name of the failing id goes into the exception message. For example, a missing
    // searchView gives a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
