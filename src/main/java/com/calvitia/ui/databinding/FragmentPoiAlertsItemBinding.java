/*
 * Wraps a layout whose root is itself a FragmentContainerView, so the binding has no child lookups
 * to make. bind checks that the root is non-null, casts it, and stores the same view as both the
 * root and alertsFragmentContainer, which means the two fields always refer to one object. inflate
 * builds the view without attaching it, optionally adds it to the parent, and then binds it.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.calvitia.ui.R;

public final class FragmentPoiAlertsItemBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView alertsFragmentContainer;

  private FragmentPoiAlertsItemBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView alertsFragmentContainer) {
    this.rootView = rootView;
    this.alertsFragmentContainer = alertsFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiAlertsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiAlertsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the container itself; when attachToParent is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_poi_alerts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiAlertsItemBinding bind(@NonNull View rootView) {
    // This is the only failure path for a null root, since there are no child ids that could be
    // reported missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FragmentContainerView.
    FragmentContainerView alertsFragmentContainer = (FragmentContainerView) rootView;

    return new FragmentPoiAlertsItemBinding((FragmentContainerView) rootView,
        alertsFragmentContainer);
  }
}
