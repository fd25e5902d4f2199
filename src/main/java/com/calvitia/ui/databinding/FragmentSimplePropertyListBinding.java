/*
 * Holds the views of the fragment_simple_property_list layout: a ConstraintLayout root with a
 * loading ProgressBar, a RecyclerView, a SearchView and a TextView. The two inflate overloads
 * create the hierarchy and forward it to bind. bind resolves the four children in a fixed order
 * and returns the holder only when all are present; otherwise it throws, naming the first missing
 * ID. The holder keeps only references to the views and no state of its own.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentSimplePropertyListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class once every child has been
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvPropertyDataList;

  /**
   * android.widget.SearchView, the platform class, not the AppCompat one; the layout's view with
   * this ID must be that class or a subclass for the lookup result to be assigned.
   */
  @NonNull
  public final SearchView svPropertyListTitle;

  @NonNull
  public final TextView tvNoPropertyFound;

  /**
   * Private, so instances can only be made by bind, after every argument has been checked against
   * null.
   */
  private FragmentSimplePropertyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvPropertyDataList,
      @NonNull SearchView svPropertyListTitle, @NonNull TextView tvNoPropertyFound) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rvPropertyDataList = rvPropertyDataList;
    this.svPropertyListTitle = svPropertyListTitle;
    this.tvNoPropertyFound = tvNoPropertyFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplePropertyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplePropertyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params. Attaching is done
    // separately with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_simple_property_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplePropertyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order is pb_loading, rv_property_data_list, sv_property_list_title,
      // tv_no_property_found. For example, if the last two are both missing, only
      // sv_property_list_title is reported.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_property_data_list;
      RecyclerView rvPropertyDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvPropertyDataList == null) {
        break missingId;
      }

      id = R.id.sv_property_list_title;
      SearchView svPropertyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (svPropertyListTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_property_found;
      TextView tvNoPropertyFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPropertyFound == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all four lookups, so a wrongly typed root with
      // every child present throws a ClassCastException, not the missing-view exception.
      return new FragmentSimplePropertyListBinding((ConstraintLayout) rootView, pbLoading,
          rvPropertyDataList, svPropertyListTitle, tvNoPropertyFound);
    }
    // Reached only by a break, with id holding the failed lookup's ID; getResourceName expands it
    // to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
