/*
 * Holds typed references to the views of the property list fragment layout and builds that binding
 * either from an existing view or by inflating the layout. The non-deprecated factories fill in
 * the default binding component from DataBindingUtil and pass on to the deprecated overloads.
 * Those overloads give the layout resource to the ViewDataBinding helpers and cast the result back
 * to this type. The constructor only stores the references it receives; a subclass looks the views
 * up and passes them in.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.R;

public abstract class PropertyListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final TextView noConnectionSign;

  @NonNull
  public final RecyclerView propertyListRecycler;

  @NonNull
  public final ConstraintLayout radiusFilterContainer;

  /**
   * A binding of the included radius filter layout rather than a plain view, so it carries its own
   * views and its own pending bindings.
   */
  @NonNull
  public final RadiusFilterLayoutBinding radiusFilterLayout;

  /**
   * Called by a subclass with views it has already found in the layout; _localFieldCount is the
   * number of observed fields that subclass tracks.
   */
  protected PropertyListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline marginLeft, Guideline marginRight, TextView noConnectionSign,
      RecyclerView propertyListRecycler, ConstraintLayout radiusFilterContainer,
      RadiusFilterLayoutBinding radiusFilterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.noConnectionSign = noConnectionSign;
    this.propertyListRecycler = propertyListRecycler;
    this.radiusFilterContainer = radiusFilterContainer;
    this.radiusFilterLayout = radiusFilterLayout;
  }

  @NonNull
  public static PropertyListFragmentBinding bind(@NonNull View view) {
    // The default component is process-wide and is null when none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource tells the helper which binding to build for the view; the cast assumes
    // that binding is this type.
    return (PropertyListFragmentBinding)bind(component, view, R.layout.property_list_fragment);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return (PropertyListFragmentBinding)inflateInternal(inflater, R.layout.property_list_fragment, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is detached and gets no layout params from a parent.
    return (PropertyListFragmentBinding)inflateInternal(inflater, R.layout.property_list_fragment, null, false, component);
  }
}
