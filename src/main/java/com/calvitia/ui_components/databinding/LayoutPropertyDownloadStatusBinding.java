/*
 * Binds the layout_property_download_status layout as typed fields: its progress and text status
 * groups, status and stop icons, a TiledProgressView, the percent text and the root container.
 * Both inflate overloads build the tree and hand the root to bind. bind resolves seven children by
 * id in a fixed order and throws a NullPointerException naming the first one absent.
 * updateMapLayout is the root itself and is never looked up. bind can also be used on a tree
 * inflated elsewhere, as long as its root is a ConstraintLayout.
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
import com.calvitia.ui_components.presentation.util.TiledProgressView;

public final class LayoutPropertyDownloadStatusBinding implements ViewBinding {
  /**
   * Root of the tree and the same object as updateMapLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProgressStatus;

  @NonNull
  public final ConstraintLayout clTextStatus;

  @NonNull
  public final ImageView ivDownloadStatus;

  @NonNull
  public final ImageView ivPropertyStop;

  /**
   * Declared as TiledProgressView from the presentation.util package. The view with id
   * pvPropertyDownload must be of that class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TiledProgressView pvPropertyDownload;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final ConstraintLayout updateMapLayout;

  private LayoutPropertyDownloadStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgressStatus, @NonNull ConstraintLayout clTextStatus,
      @NonNull ImageView ivDownloadStatus, @NonNull ImageView ivPropertyStop,
      @NonNull TiledProgressView pvPropertyDownload, @NonNull TextView tvDownloadStatus,
      @NonNull TextView tvProgressPercent, @NonNull ConstraintLayout updateMapLayout) {
    this.rootView = rootView;
    this.clProgressStatus = clProgressStatus;
    this.clTextStatus = clTextStatus;
    this.ivDownloadStatus = ivDownloadStatus;
    this.ivPropertyStop = ivPropertyStop;
    this.pvPropertyDownload = pvPropertyDownload;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvProgressPercent = tvProgressPercent;
    this.updateMapLayout = updateMapLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPropertyDownloadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPropertyDownloadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the inflater never attaches. The addView below is
    // the single attach point and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_property_download_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPropertyDownloadStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the error names
      // clProgressStatus before any later one.
      id = R.id.clProgressStatus;
      ConstraintLayout clProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (clProgressStatus == null) {
        break missingId;
      }

      id = R.id.clTextStatus;
      ConstraintLayout clTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (clTextStatus == null) {
        break missingId;
      }

      id = R.id.ivDownloadStatus;
      ImageView ivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.ivPropertyStop;
      ImageView ivPropertyStop = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyStop == null) {
        break missingId;
      }

      id = R.id.pvPropertyDownload;
      TiledProgressView pvPropertyDownload = ViewBindings.findChildViewById(rootView, id);
      if (pvPropertyDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadStatus;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tvProgressPercent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      // The root doubles as updateMapLayout. It is cast rather than searched, so a root of another
      // type throws ClassCastException here.
      ConstraintLayout updateMapLayout = (ConstraintLayout) rootView;

      return new LayoutPropertyDownloadStatusBinding((ConstraintLayout) rootView, clProgressStatus,
          clTextStatus, ivDownloadStatus, ivPropertyStop, pvPropertyDownload, tvDownloadStatus,
          tvProgressPercent, updateMapLayout);
    }
    // Converts the failed id to its resource entry name. For example, a missing tvProgressPercent
    // gives a message ending in id/tvProgressPercent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
