/*
 * Binds the layout_property_view layout, giving typed access to a main and a small icon, a
 * determinate and an indeterminate progress bar, a percent text and a title. The inflate overloads
 * create the tree and pass its root to bind. bind looks up all six children by id in that order
 * and throws a NullPointerException naming the first one it cannot find. The root must be a
 * ConstraintLayout, and bind works the same on a tree inflated elsewhere.
 * LayoutPropertyViewWideBinding looks up these same ids and adds further views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

public final class LayoutPropertyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final ImageView ivSmallIcon;

  /**
   * Both progress bars are required children, so the layout must include each of them or bind
   * throws.
   */
  @NonNull
  public final ProgressBar progressDeterminate;

  @NonNull
  public final ProgressBar progressIndeterminate;

  @NonNull
  public final TextView tvPct;

  @NonNull
  public final TextView tvTitle;

  private LayoutPropertyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMainIcon, @NonNull ImageView ivSmallIcon,
      @NonNull ProgressBar progressDeterminate, @NonNull ProgressBar progressIndeterminate,
      @NonNull TextView tvPct, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMainIcon = ivMainIcon;
    this.ivSmallIcon = ivSmallIcon;
    this.progressDeterminate = progressDeterminate;
    this.progressIndeterminate = progressIndeterminate;
    this.tvPct = tvPct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_property_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPropertyViewBinding bind(@NonNull View rootView) {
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

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      return new LayoutPropertyViewBinding((ConstraintLayout) rootView, ivMainIcon, ivSmallIcon,
          progressDeterminate, progressIndeterminate, tvPct, tvTitle);
    }
    // For example, if tv_pct is missing, id equals R.id.tv_pct and the message ends with
    // id/tv_pct. tv_title is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
