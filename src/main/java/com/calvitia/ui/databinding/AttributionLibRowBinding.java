/*
 * View binding for the attribution_lib_row layout, a card whose text views show a library's title,
 * author, description, license and URL. inflate creates the row and bind collects its children by
 * id. If any child is absent, bind fails with that id's resource name, so every public field is
 * non-null once an instance exists.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class AttributionLibRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final CardView cvLibrary;

  @NonNull
  public final LinearLayout llLibMainLayout;

  @NonNull
  public final TextView tvLibAuthor;

  @NonNull
  public final TextView tvLibDesc;

  @NonNull
  public final TextView tvLibLicense;

  @NonNull
  public final TextView tvLibTitle;

  @NonNull
  public final TextView tvLibUrl;

  private AttributionLibRowBinding(@NonNull CardView rootView, @NonNull CardView cvLibrary,
      @NonNull LinearLayout llLibMainLayout, @NonNull TextView tvLibAuthor,
      @NonNull TextView tvLibDesc, @NonNull TextView tvLibLicense, @NonNull TextView tvLibTitle,
      @NonNull TextView tvLibUrl) {
    this.rootView = rootView;
    this.cvLibrary = cvLibrary;
    this.llLibMainLayout = llLibMainLayout;
    this.tvLibAuthor = tvLibAuthor;
    this.tvLibDesc = tvLibDesc;
    this.tvLibLicense = tvLibLicense;
    this.tvLibTitle = tvLibTitle;
    this.tvLibUrl = tvLibUrl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributionLibRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributionLibRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent gives the row the parent's
    // layout params, and the view is added afterwards only when asked.
    View root = inflater.inflate(R.layout.attribution_lib_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributionLibRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root view is the card itself, so this cast throws ClassCastException if the layout
      // root is not a CardView.
      CardView cvLibrary = (CardView) rootView;

      id = R.id.ll_lib_mainLayout;
      LinearLayout llLibMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLibMainLayout == null) {
        break missingId;
      }

      id = R.id.tv_lib_author;
      TextView tvLibAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvLibAuthor == null) {
        break missingId;
      }

      id = R.id.tv_lib_desc;
      TextView tvLibDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLibDesc == null) {
        break missingId;
      }

      id = R.id.tv_lib_license;
      TextView tvLibLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLibLicense == null) {
        break missingId;
      }

      id = R.id.tv_lib_title;
      TextView tvLibTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLibTitle == null) {
        break missingId;
      }

      id = R.id.tv_lib_url;
      TextView tvLibUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLibUrl == null) {
        break missingId;
      }

      // Reached only when all six child lookups found a view, and rootView is passed twice, as the
      // binding's root and as cvLibrary.
      return new AttributionLibRowBinding((CardView) rootView, cvLibrary, llLibMainLayout,
          tvLibAuthor, tvLibDesc, tvLibLicense, tvLibTitle, tvLibUrl);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. For example it is
    // R.id.tv_lib_desc when the author view was found but the description view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
