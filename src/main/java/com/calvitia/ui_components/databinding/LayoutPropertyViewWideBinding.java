/*
 * Binds the layout_property_view_wide layout, which has the same icon, progress bar, percent and
 * title ids as LayoutPropertyViewBinding. It adds two guidelines, an arrow icon and the root
 * container. Both inflate overloads build the tree and pass its root to bind. bind looks up nine
 * children by id in a fixed order and throws a NullPointerException naming the first missing one.
 * propertyListItemParent is taken from the root rather than searched.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

public final class LayoutPropertyViewWideBinding implements ViewBinding {
  /**
   * Root of the tree, shared with propertyListItemParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final ImageView ivSmallIcon;

  /**
   * Guidelines are looked up like any other child, so they must keep these ids in the layout or
   * bind fails.
   */
  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final Guideline marginTop;

  @NonNull
  public final ProgressBar progressDeterminate;

  @NonNull
  public final ProgressBar progressIndeterminate;

  @NonNull
  public final ImageView propertyListItemArrow;

  /**
   * Same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout propertyListItemParent;

  @NonNull
  public final TextView tvPct;

  @NonNull
  public final TextView tvTitle;

  private LayoutPropertyViewWideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMainIcon, @NonNull ImageView ivSmallIcon,
      @NonNull Guideline marginBottom, @NonNull Guideline marginTop,
      @NonNull ProgressBar progressDeterminate, @NonNull ProgressBar progressIndeterminate,
      @NonNull ImageView propertyListItemArrow,
      @NonNull ConstraintLayout propertyListItemParent, @NonNull TextView tvPct,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMainIcon = ivMainIcon;
    this.ivSmallIcon = ivSmallIcon;
    this.marginBottom = marginBottom;
    this.marginTop = marginTop;
    this.progressDeterminate = progressDeterminate;
    this.progressIndeterminate = progressIndeterminate;
    this.propertyListItemArrow = propertyListItemArrow;
    this.propertyListItemParent = propertyListItemParent;
    this.tvPct = tvPct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPropertyViewWideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPropertyViewWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params, and the inflater does not attach. The addView below
    // attaches when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_property_view_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPropertyViewWideBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_main_icon;
      ImageView ivMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainIcon == null) {
        break missingId;
      }

      id = R.id.iv_small_icon;
      ImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallIcon == null) {
        break missingId;
      }

      // Guideline is a View subclass, so findChildViewById can return it. A view with this id of
      // another type would throw ClassCastException at this assignment.
      id = R.id.margin_bottom;
      Guideline marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = R.id.margin_top;
      Guideline marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      id = R.id.progress_determinate;
      ProgressBar progressDeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressDeterminate == null) {
        break missingId;
      }

      id = R.id.progress_indeterminate;
      ProgressBar progressIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressIndeterminate == null) {
        break missingId;
      }

      id = R.id.property_list_item_arrow;
      ImageView propertyListItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (propertyListItemArrow == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. A root that is not a ConstraintLayout
      // throws ClassCastException once the first seven children are found, before tv_pct and
      // tv_title are checked.
      ConstraintLayout propertyListItemParent = (ConstraintLayout) rootView;

      id = R.id.tv_pct;
      TextView tvPct = ViewBindings.findChildViewById(rootView, id);
      if (tvPct == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPropertyViewWideBinding((ConstraintLayout) rootView, ivMainIcon, ivSmallIcon,
          marginBottom, marginTop, progressDeterminate, progressIndeterminate,
          propertyListItemArrow, propertyListItemParent, tvPct, tvTitle);
    }
    // Reports the id held at the break. For example, if only property_list_item_arrow is missing,
    // the message ends with id/property_list_item_arrow and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
