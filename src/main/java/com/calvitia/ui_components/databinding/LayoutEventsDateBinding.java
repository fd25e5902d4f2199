/*
 * Binds the layout_events_date layout, giving typed access to the date text and the two date
 * images inside its container. Inflation goes through bind, which first takes the root as the
 * container. It then looks up iv_new_date, iv_old_date and todaysDate in that order, throwing a
 * NullPointerException that names the first one missing. Callers may also call bind on a tree they
 * inflated themselves.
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

public final class LayoutEventsDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not a separate child, so dateContainer and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final ImageView ivNewDate;

  @NonNull
  public final ImageView ivOldDate;

  @NonNull
  public final TextView todaysDate;

  private LayoutEventsDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dateContainer, @NonNull ImageView ivNewDate,
      @NonNull ImageView ivOldDate, @NonNull TextView todaysDate) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.ivNewDate = ivNewDate;
    this.ivOldDate = ivOldDate;
    this.todaysDate = todaysDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventsDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attaches nothing. The explicit addView below
    // does that only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_events_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventsDateBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // lookup runs.
      ConstraintLayout dateContainer = (ConstraintLayout) rootView;

      id = R.id.iv_new_date;
      ImageView ivNewDate = ViewBindings.findChildViewById(rootView, id);
      if (ivNewDate == null) {
        break missingId;
      }

      id = R.id.iv_old_date;
      ImageView ivOldDate = ViewBindings.findChildViewById(rootView, id);
      if (ivOldDate == null) {
        break missingId;
      }

      id = R.id.todaysDate;
      TextView todaysDate = ViewBindings.findChildViewById(rootView, id);
      if (todaysDate == null) {
        break missingId;
      }

      return new LayoutEventsDateBinding((ConstraintLayout) rootView, dateContainer, ivNewDate,
          ivOldDate, todaysDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
