/*
 * Binds the layout_property_list layout, whose views are inflated straight into a parent the
 * caller supplies rather than under a root of their own. That parent serves as the binding's root.
 * bind finds the rv_properties list beneath it, or throws a NullPointerException naming the
 * missing id.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

public final class LayoutPropertyListBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent container, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvProperties;

  private LayoutPropertyListBinding(@NonNull View rootView, @NonNull RecyclerView rvProperties) {
    this.rootView = rootView;
    this.rvProperties = rvProperties;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPropertyListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent
    // directly. Its return value is ignored, and bind then searches parent for the list.
    inflater.inflate(R.layout.layout_property_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPropertyListBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rv_properties;
      RecyclerView rvProperties = ViewBindings.findChildViewById(rootView, id);
      if (rvProperties == null) {
        break missingId;
      }

      return new LayoutPropertyListBinding(rootView, rvProperties);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
