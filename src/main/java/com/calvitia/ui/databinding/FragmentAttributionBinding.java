/*
 * Binds the views of the fragment_attribution layout without data binding: a ConstraintLayout root
 * holding a FrameLayout and a RecyclerView. Both inflate overloads inflate the layout and then
 * call bind. bind looks up each required child by id and builds the binding only when all are
 * present; otherwise it throws with the missing id's resource name. The binding holds no state
 * beyond the three view references.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.calvitia.ui.R;

public final class FragmentAttributionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAttribution;

  @NonNull
  public final RecyclerView rvLibraries;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private FragmentAttributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAttribution, @NonNull RecyclerView rvLibraries) {
    this.rootView = rootView;
    this.flAttribution = flAttribution;
    this.rvLibraries = rvLibraries;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters, but attachment is always false here, so the view
    // is added separately below.
    View root = inflater.inflate(R.layout.fragment_attribution, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttributionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null result breaks out of this block, leaving id holding the id that failed. That value
    // feeds the error message after the block.
    missingId: {
      id = R.id.fl_attribution;
      FrameLayout flAttribution = ViewBindings.findChildViewById(rootView, id);
      if (flAttribution == null) {
        break missingId;
      }

      id = R.id.rvLibraries;
      RecyclerView rvLibraries = ViewBindings.findChildViewById(rootView, id);
      if (rvLibraries == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here.
      return new FragmentAttributionBinding((ConstraintLayout) rootView, flAttribution, rvLibraries);
    }
    // Converts the failing numeric id to its resource name, such as the name for R.id.rvLibraries,
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
