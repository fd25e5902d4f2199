/*
 * Abstract binding for calvitia_map_activity, exposing two FrameLayouts and a ProgressBar that are
 * all final and set once in the constructor. The non-deprecated factories pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads hand the
 * layout id to ViewDataBinding.inflateInternal or to bind, and the concrete subclass supplies the
 * views.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class CalvitiaMapActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBaseMap;

  @NonNull
  public final FrameLayout flMapUi;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The views arrive in field order, which the subclass's super call must match.
   */
  protected CalvitiaMapActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBaseMap,
      FrameLayout flMapUi,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBaseMap = flBaseMap;
    this.flMapUi = flMapUi;
    this.progressBar = progressBar;
  }

  @NonNull
  public static CalvitiaMapActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalvitiaMapActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalvitiaMapActivityBinding>inflateInternal(inflater, R.layout.calvitia_map_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CalvitiaMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters on the XML root are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalvitiaMapActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CalvitiaMapActivityBinding>inflateInternal(inflater, R.layout.calvitia_map_activity, null, false, component);
  }

  public static CalvitiaMapActivityBinding bind(@NonNull View view) {
    // Expects a view inflated from calvitia_map_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalvitiaMapActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding made for this layout id.
    return (CalvitiaMapActivityBinding)bind(component, view, R.layout.calvitia_map_activity);
  }
}
